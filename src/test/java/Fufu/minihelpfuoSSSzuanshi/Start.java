package Fufu.minihelpfuoSSSzuanshi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app under Robolectric, its host here; not part of the test run (see README):
 * mvn -B -ntp test -Dtest=Start [-Dscreen=MainActivity] [-Dstorage=folder laid in as external storage]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The given folder is copied onto external storage first, so the screen sees those files.
		String storage = System.getProperty("storage", "");
		if (!storage.isEmpty())
			new FileDeal().copyFiletoDir(new File(storage), Environment.getExternalStorageDirectory().getPath(), false, false);
		// OpActivity is the default screen when no screen property is given.
		String screen = System.getProperty("screen", "OpActivity");
		Activity a = Robolectric.buildActivity(Class.forName("Fufu.minihelpfuoSSSzuanshi." + screen).asSubclass(Activity.class)).setup().get();
		// Posted steps run for the seconds property, 10 by default.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("seconds", 10)));
		System.out.println("== " + screen + (a.isFinishing() ? " (closed)" : ""));
		show(a.getWindow().getDecorView());
		Intent next = shadowOf(a).getNextStartedActivity();
		System.out.println("== next: " + (next == null ? "none" : next.getComponent() != null ? next.getComponent().getShortClassName() : next.toString()));
	}

	private static void show(View v) {
		if (!v.isShown())
			return;
		// Hidden views and their children print nothing; a text view prints only non-empty text,
		// and other views print only when they are groups.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null)
			System.out.println("[image]");
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				show(((ViewGroup) v).getChildAt(i));
	}
}

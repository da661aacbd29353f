package Fufu.minihelpfuoSSSzuanshi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** What the screen tests share: mounted storage, touches, posted steps and save folders. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String EDITION = "com.game.mini";
	/**
	 * ID is above 2^32, so its high word (2) is not zero and both halves are exercised.
	 */
	static final long ID = 12345678901L;

	@Before
	public void mount() {
		// Every test runs with external storage reported mounted, since the screens read and write
		// there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static File sd(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	static void write(String path, byte[] data) throws IOException {
		File f = sd(path);
		// Parents are made so a nested save path can be written in one call.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
	}

	static void write(String path, String text) throws IOException {
		write(path, text.getBytes("UTF-8"));
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(sd(path).toPath()), "UTF-8");
	}

	static <T extends Activity> T start(Class<T> c) {
		// setup() takes the activity through create, start and resume, so onCreate work is done on
		// return.
		return Robolectric.buildActivity(c).setup().get();
	}

	static void idle(long ms) {
		// Delayed posts on the main looper run only when the test advances its clock here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static void touch(View v, int action) {
		long t = SystemClock.uptimeMillis();
		// Coordinates are 0,0; the handlers under test look only at the action.
		MotionEvent e = MotionEvent.obtain(t, t, action, 0, 0, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A press: down, then up. */
	static void tap(View v) {
		touch(v, MotionEvent.ACTION_DOWN);
		touch(v, MotionEvent.ACTION_UP);
	}

	static String data(long id) {
		return "/miniplay/" + EDITION + "/data/w" + id;
	}

	/**
	 * Lays in a save w<id> of the edition, chosen in /.path: a wdesc.fb that holds the id with
	 * number 1000, type byte 5 (mode at byte 77: 2, head at 78: 7) and the five texts, a wglobal.fb
	 * whose value word is word 4, and a thumbnail.
	 */
	static void save(long id) throws IOException {
		write("/.path", EDITION);
		// Words are written big-endian below, so reverseBytes puts 1000 into the file
		// little-endian.
		int number = Integer.reverseBytes(1000);
		int[] head = new int[30];
		head[0] = 0x48000000;
		head[3] = 0x05000800;
		// Word 19 covers bytes 76 to 79, putting 2 at byte 77 and 7 at byte 78.
		head[19] = 0x00020700;
		head[22] = number;
		head[23] = 0x11111111;
		// The id is split into low word 24 and high word 25, each little-endian.
		head[24] = Integer.reverseBytes((int) id);
		head[25] = Integer.reverseBytes((int) (id >>> 32));
		head[26] = number;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int w : head)
			out.write(new byte[] { (byte) (w >>> 24), (byte) (w >>> 16), (byte) (w >>> 8), (byte) w });
		for (String s : new String[] { "s0", "v1", "a2", "i3", "n4" }) {
			// Each text is laid in as bytes 2,0,0,0, its two UTF-8 bytes, then two zero bytes.
			out.write(new byte[] { 2, 0, 0, 0 });
			out.write(s.getBytes("UTF-8"));
			out.write(new byte[2]);
		}
		write(data(id) + "/wdesc.fb", out.toByteArray());
		// 24 bytes make six words; word 4, bytes 16 to 19, starts at zero.
		write(data(id) + "/wglobal.fb", new byte[] { 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", sd(data(id) + "/thumb.png"));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}

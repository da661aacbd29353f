package Fufu.minihelpfuoSSSzuanshi;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;

/**
 * Each test starts Worlds against files on the test storage and checks the intent it starts next.
 */
public class WorldsTest extends AppTest {

	@Test
	public void listsTheSavesWithTheirTextsAndOpensOne() throws Exception {
		save(ID);
		Worlds w = start(Worlds.class);
		idle(1000);
		LinearLayout rows = (LinearLayout) w.findViewById(R.id.worldsLinearLayout1);
		assertEquals(1, rows.getChildCount());
		String about = text(w, R.id.txt);
		assertTrue(about, about.startsWith("【号码】1000\n【作者】a2"));
		assertTrue(about, about.contains("【名称】n4") && about.contains("【介绍】i3") && about.contains("【种子】s0") && about.contains("【版本】v1"));
		ImageView img = (ImageView) w.findViewById(3000);
		assertNotNull(img.getDrawable());
		img.performClick();
		assertEquals(World.class.getName(), next(w).getComponent().getClassName());
		// Opening a save records its folder, its listed text and a help flag for the World screen.
		assertEquals("w" + ID, read("/.pathw"));
		assertEquals(about, read("/.pabout"));
		assertEquals("1", read("/.helpcache/i"));
	}

	@Test
	public void reloadsChangesFolderAndGoesBack() throws Exception {
		save(ID);
		Worlds w = start(Worlds.class);
		idle(1000);
		tap(w.findViewById(R.id.worldsTextViewc));
		idle(1000);
		assertEquals(1, ((LinearLayout) w.findViewById(R.id.worldsLinearLayout1)).getChildCount());
		w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(w.isFinishing());
		w = start(Worlds.class);
		idle(1000);
		tap(w.findViewById(R.id.worldsTextViewa));
		// Choosing the folder again deletes /.path, so MainActivity asks for it anew.
		assertFalse(sd("/.path").exists());
		assertEquals(MainActivity.class.getName(), next(w).getComponent().getClassName());
	}

	@Test
	public void clearsAllOfTheAppsFiles() throws Exception {
		save(ID);
		write("/.pathw", "w" + ID);
		write("/.helpsave/me", "x");
		Worlds w = start(Worlds.class);
		idle(1000);
		tap(w.findViewById(R.id.worldsTextViewdelall));
		idle(300);
		// Clearing deletes the app's own files but must keep the save data.
		assertFalse(sd("/.path").exists() || sd("/.pathw").exists() || sd("/.helpsave/me").exists());
		assertTrue(sd(data(ID)).exists());
		assertEquals(MainActivity.class.getName(), next(w).getComponent().getClassName());
		assertTrue(w.isFinishing());
	}

	@Test
	public void withNoSaveTheFolderCanStillBeChangedAndBackCloses() throws Exception {
		write("/.path", EDITION);
		// A folder under data that is not a save gives an empty list.
		sd("/miniplay/" + EDITION + "/data/notasave").mkdirs();
		Worlds w = start(Worlds.class);
		idle(1000);
		assertEquals("无存档！点击重选文件夹", text(w, R.id.worldsTextViewa));
		tap(w.findViewById(R.id.worldsTextViewa));
		assertFalse(sd("/.path").exists());
		assertEquals(MainActivity.class.getName(), next(w).getComponent().getClassName());
		w = start(Worlds.class);
		w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(w.isFinishing());
	}

	@Test
	public void joinsTheQQGroup() throws Exception {
		save(ID);
		Worlds w = start(Worlds.class);
		tap(w.findViewById(R.id.worldsTextViewb));
		// Only the action is checked, not the target address.
		assertEquals("android.intent.action.VIEW", next(w).getAction());
	}
}

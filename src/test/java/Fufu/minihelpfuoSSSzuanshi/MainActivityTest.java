package Fufu.minihelpfuoSSSzuanshi;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;

public class MainActivityTest extends AppTest {

	@Test
	public void choosesAnEditionFolderAndOpensWorlds() throws Exception {
		sd("/miniplay/" + EDITION + "/data").mkdirs();
		sd("/miniplay/com.game.other/data").mkdirs();
		// A folder without data is not offered, so only two rows show.
		sd("/miniplay/com.game.nodata").mkdirs();
		MainActivity m = start(MainActivity.class);
		assertEquals(View.VISIBLE, m.findViewById(R.id.main1).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.main2).getVisibility());
		// Which of the first two rows holds 官方版 depends on the order the folders are listed.
		int chosen = text(m, R.id.main0).equals("官方版") ? R.id.main0 : R.id.main1;
		assertEquals("官方版", text(m, chosen));
		// A press alone is enough: the row acts on ACTION_DOWN.
		touch(m.findViewById(chosen), android.view.MotionEvent.ACTION_DOWN);
		assertEquals(EDITION, read("/.path"));
		assertEquals(Worlds.class.getName(), next(m).getComponent().getClassName());
	}

	@Test
	public void aValidPathSkipsToWorlds() throws Exception {
		write("/.path", EDITION);
		sd("/miniplay/" + EDITION + "/data").mkdirs();
		MainActivity m = start(MainActivity.class);
		assertEquals(Worlds.class.getName(), next(m).getComponent().getClassName());
		assertTrue(m.isFinishing());
	}

	@Test
	public void saysWhenMiniplayIsMissingOrEmptyAndShowsNoItems() {
		MainActivity m = start(MainActivity.class);
		assertEquals("未检测到游戏文件夹！", text(m, R.id.mainTextViewtxt));
		assertEquals(View.GONE, m.findViewById(R.id.main0).getVisibility());
		assertNull(next(m));
		// An empty miniplay folder gives the same message as a missing one.
		sd("/miniplay").mkdirs();
		m = start(MainActivity.class);
		assertEquals("未检测到游戏文件夹！", text(m, R.id.mainTextViewtxt));
		assertEquals(View.GONE, m.findViewById(R.id.main9).getVisibility());
	}

	@Test
	public void looksAtEveryEntryUntilTenFoldersAreFound() throws Exception {
		// Twelve edition folders mixed with twelve others; the ten rows must all be edition
		// folders, whatever the listing order.
		for (int i = 0; i < 12; i++) {
			sd("/miniplay/com.game.e" + i + "/data").mkdirs();
			sd("/miniplay/other" + i).mkdirs();
		}
		MainActivity m = start(MainActivity.class);
		for (int i = 0; i < 10; i++)
			assertTrue(text(m, R.id.main0 + i).startsWith("com.game.e"));
	}
}

package Fufu.minihelpfuoSSSzuanshi;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/** Player makes a custom player, ExPlayer lists the saved ones and writes them into the save. */
public class PlayerTest extends AppTest {

	@Before
	public void chooseSave() throws Exception {
		save(ID);
		write("/.pathw", "w" + ID);
	}

	/**
	 * Taps every key whose label equals k.
	 */
	private static void key(Player p, String k) {
		ViewGroup keys = (ViewGroup) p.findViewById(R.id.playerGridLayoutkeys);
		for (int i = 0; i < keys.getChildCount(); i++)
			if (((TextView) keys.getChildAt(i)).getText().toString().equals(k))
				tap(keys.getChildAt(i));
	}

	private static void enter(Player p, int box, String keys) {
		// Box ids are 7000 plus the index, as Player numbers them.
		tap(p.findViewById(7000 + box));
		for (char c : keys.toCharArray())
			key(p, String.valueOf(c));
	}

	private static String[] record(Player p) {
		String[] r = new String[67];
		for (int i = 0; i < 67; i++)
			r[i] = ((TextView) p.findViewById(7000 + i)).getText().toString();
		return r;
	}

	private static ExPlayer list() {
		ExPlayer e = start(ExPlayer.class);
		idle(500);
		return e;
	}

	@Test
	public void makesAPlayerThatExPlayerWritesIntoTheSave() throws Exception {
		ExPlayer e = start(ExPlayer.class);
		// With no saved players, ExPlayer opens Player and closes itself.
		assertEquals(Player.class.getName(), next(e).getComponent().getClassName());
		assertTrue(e.isFinishing());
		Player p = start(Player.class);
		((TextView) p.findViewById(7000)).setText("me");
		// Box 0 is an EditText and was set directly, since keys never reach it.
		enter(p, 1, "123456");
		enter(p, 3, "7");
		enter(p, 8, "-3");
		enter(p, 12, "5");
		enter(p, 13, "7:26");
		tap(p.findViewById(R.id.playerTextViewsave));
		assertEquals("完成", ((TextView) p.findViewById(R.id.playerTextViewsave)).getText().toString());
		// Saving rewrites the record: 7 in box 3 becomes 2, empty box 10 becomes 0, "5" becomes
		// "5:0,0,0,0,0" and "7:26" becomes "7:25,0,0,0,0".
		String[] r = record(p);
		assertEquals("123456", r[1]);
		assertEquals("2", r[3]);
		assertEquals("-3", r[8]);
		assertEquals("0", r[10]);
		assertEquals("5:0,0,0,0,0", r[12]);
		assertEquals("7:25,0,0,0,0", r[13]);
		// The file holds the rewritten record joined with ○, not the raw input.
		assertEquals(new ByteDeal().getmarkString(r, "○"), read("/.helpsave/me"));

		e = list();
		// Saved names are listed from id 5000; tapping one writes it into the save.
		assertEquals("me", ((TextView) e.findViewById(5000)).getText().toString());
		tap(e.findViewById(5000));
		assertEquals("已存入游戏存档", ((TextView) e.findViewById(5000)).getText().toString());
		// The roles file is named after box 1, 123456, and holds exactly what getbtx makes of the
		// record.
		byte[] roles = Files.readAllBytes(sd(data(ID) + "/roles/u123456.p").toPath());
		assertArrayEquals(new SaveUxxxp().getbtx(r), roles);
	}

	@Test
	public void anEmptyNameIsNotSaved() {
		Player p = start(Player.class);
		enter(p, 1, "1234");
		tap(p.findViewById(R.id.playerTextViewsave));
		assertEquals("失败", ((TextView) p.findViewById(R.id.playerTextViewsave)).getText().toString());
		// The folder may exist, but it must stay empty.
		assertFalse(sd("/.helpsave").exists() && sd("/.helpsave").list().length > 0);
		idle(1000);
		assertEquals("保存", ((TextView) p.findViewById(R.id.playerTextViewsave)).getText().toString());
		tap(p.findViewById(R.id.playerTextViewid));
		assertEquals(SearchId.class.getName(), next(p).getComponent().getClassName());
	}

	@Test
	public void renamesAndDeletesSavedPlayers() throws Exception {
		// The ids below assume a is listed before b: 6000+i renames, 5000+i shows the name and
		// 4000+i deletes.
		write("/.helpsave/a", "x");
		write("/.helpsave/b", "y");
		ExPlayer e = list();
		tap(e.findViewById(6000));
		assertEquals(View.VISIBLE, e.findViewById(R.id.explayerLinearLayout2).getVisibility());
		((TextView) e.findViewById(R.id.explayerEditText1)).setText("b");
		tap(e.findViewById(R.id.explayerTextView2));
		// Renaming onto an existing name is refused, and both files keep their contents.
		assertEquals("该文件已存在！", text(e, R.id.explayerTextView3));
		((TextView) e.findViewById(R.id.explayerEditText1)).setText("c");
		tap(e.findViewById(R.id.explayerTextView2));
		assertEquals("y", read("/.helpsave/b"));
		assertEquals("x", read("/.helpsave/c"));
		assertEquals("c", ((TextView) e.findViewById(5000)).getText().toString());
		assertEquals(View.GONE, e.findViewById(R.id.explayerLinearLayout2).getVisibility());
		tap(e.findViewById(4001));
		assertFalse(sd("/.helpsave/b").exists());
		// One row remains after b is deleted.
		assertEquals(1, ((LinearLayout) e.findViewById(R.id.explayerLinearLayout1)).getChildCount());
		touch(e.findViewById(R.id.explayerTextViewa), android.view.MotionEvent.ACTION_DOWN);
		assertEquals(Player.class.getName(), next(e).getComponent().getClassName());
	}
}

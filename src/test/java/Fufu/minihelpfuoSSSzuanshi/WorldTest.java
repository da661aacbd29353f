package Fufu.minihelpfuoSSSzuanshi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WorldTest extends AppTest {
	/**
	 * COPY differs from ID only in its high word: 3 instead of 2.
	 */
	static final long COPY = ID + (1L << 32);
	ActivityController<World> controller;
	World w;

	@Before
	public void open() throws Exception {
		save(ID);
		write("/.pathw", "w" + ID);
		// .pabout is shown exactly as written.
		write("/.pabout", "【号码】1000");
		write("/.helpcache/i", "1");
		controller = Robolectric.buildActivity(World.class).setup();
		w = controller.get();
	}

	private String modify(int key, String input) {
		// World's keys act on ACTION_UP, unlike screens that act on a press.
		touch(w.findViewById(key), MotionEvent.ACTION_UP);
		((EditText) w.findViewById(R.id.worldEditText1)).setText(input);
		touch(w.findViewById(R.id.worldTextViewa), MotionEvent.ACTION_UP);
		idle(700);
		return text(w, R.id.worldTextViewa);
	}

	private byte[] desc(long id) throws Exception {
		return Files.readAllBytes(sd(data(id) + "/wdesc.fb").toPath());
	}

	@Test
	public void showsTheDetailsAndChangesTheThumbnail() throws Exception {
		assertEquals("【号码】1000", text(w, R.id.worldTextView1));
		assertEquals("1", text(w, R.id.worldTextViewitxt));
		assertTrue(text(w, R.id.worldTextViewtxt).startsWith("开发进度"));
		assertNotNull(((ImageView) w.findViewById(R.id.worldImageView1)).getDrawable());
		touch(w.findViewById(R.id.worldTextView2), MotionEvent.ACTION_UP);
		Intent pick = next(w);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		Uri picked = Uri.fromFile(sd(data(ID) + "/thumb.png"));
		shadowOf(w).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// The picked image is stored beside the save as thumb.png_.
		assertTrue(sd(data(ID) + "/thumb.png_").length() > 0);
	}

	@Test
	public void sharesAndJoinsTheQQGroup() throws Exception {
		assertEquals("分享给好友", text(w, R.id.worldTextViewshare));
		touch(w.findViewById(R.id.worldTextViewshare), MotionEvent.ACTION_DOWN);
		Intent share = next(w);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("我在用这个存档助手修改存档，一起来试试吧！", share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(sd("/.helpcache/share").exists());
		// Coming back after a share marks it done and shows 已分享.
		controller.pause().resume();
		assertEquals("已分享", text(w, R.id.worldTextViewshare));
		assertTrue(sd("/.helpcache/shared").exists());
		// A further resume no longer shows 已分享.
		controller.pause().resume();
		assertNotEquals("已分享", text(w, R.id.worldTextViewshare));
		touch(w.findViewById(R.id.worldTextView8), MotionEvent.ACTION_DOWN);
		Intent join = next(w);
		assertEquals(Intent.ACTION_VIEW, join.getAction());
		assertEquals("https://example.com/qq-group", join.getDataString());
	}

	@Test
	public void changesHeadAndModeWithinTheirBounds() throws Exception {
		// Head is bounded: 300 is stored as 255 at byte 78.
		assertEquals("完成", modify(R.id.worldTextView3, "300"));
		assertEquals((byte) 255, desc(ID)[78]);
		// Mode 9 is stored as 5 at byte 77, and head stays 255.
		assertEquals("完成", modify(R.id.worldTextView4, "9"));
		assertEquals(5, desc(ID)[77]);
		assertEquals((byte) 255, desc(ID)[78]);
	}

	@Test
	public void changesTheExistenceTime() throws Exception {
		// Entering 2 stores 36000 in word 4, little-endian.
		assertEquals("完成", modify(R.id.worldTextView5, "2"));
		byte[] global = Files.readAllBytes(sd(data(ID) + "/wglobal.fb").toPath());
		assertEquals(36000, new ByteDeal().intTurn(new ByteDeal().bytexTointx(global)[4]));
	}

	@Test
	public void updatesTheRoomNumberAndRemovesTheMods() throws Exception {
		sd(data(ID) + "/mods/m").mkdirs();
		// The room number goes into both words 22 and 26, and the mods folder is removed.
		assertEquals("完成", modify(R.id.worldTextView6, "4321"));
		int[] words = new ByteDeal().bytexTointx(desc(ID));
		assertEquals(Integer.reverseBytes(4321), words[22]);
		assertEquals(Integer.reverseBytes(4321), words[26]);
		assertFalse(sd(data(ID) + "/mods").exists());
		// After 4321, entering 12 still reports 完成, and word 26 holds 1000 again.
		assertEquals("完成", modify(R.id.worldTextView6, "12"));
		assertEquals(Integer.reverseBytes(1000), new ByteDeal().bytexTointx(desc(ID))[26]);
	}

	@Test
	public void aSaveWithoutItsIdCannotBeChanged() throws Exception {
		// With no wdesc.fb the id can't be read, so every change fails.
		sd(data(ID) + "/wdesc.fb").delete();
		assertEquals("失败", modify(R.id.worldTextView3, "9"));
		assertEquals("失败", modify(R.id.worldTextView4, "1"));
		// 80 zero bytes don't hold the save's id, so changes fail as well.
		Files.write(sd(data(ID) + "/wdesc.fb").toPath(), new byte[80]);
		assertEquals("失败", modify(R.id.worldTextView3, "9"));
		assertEquals("失败", modify(R.id.worldTextView6, "4321"));
	}

	@Test
	public void copiesTheSaveUnderANewId() throws Exception {
		tap(w.findViewById(R.id.worldTextViewcop));
		idle(200);
		assertEquals("复制成功", text(w, R.id.worldTextViewcop));
		int[] words = new ByteDeal().bytexTointx(desc(COPY));
		// The copy gets the new id in words 24 and 25, each little-endian.
		assertEquals(Integer.reverseBytes((int) COPY), words[24]);
		assertEquals(Integer.reverseBytes((int) (COPY >>> 32)), words[25]);
		assertTrue(sd(data(COPY) + "/thumb.png").exists());
		// The button shows 复制存档 again about 1.6 seconds later.
		idle(1600);
		assertEquals("复制存档", text(w, R.id.worldTextViewcop));
	}

	@Test
	public void changesAfterACopyOrAnotherChangeStartFromTheFile() throws Exception {
		tap(w.findViewById(R.id.worldTextViewcop));
		idle(2000);
		// Changes after a copy still act on ID's own file and keep its high word.
		assertEquals("完成", modify(R.id.worldTextView3, "9"));
		assertEquals(Integer.reverseBytes((int) (ID >>> 32)), new ByteDeal().bytexTointx(desc(ID))[25]);
		assertEquals("完成", modify(R.id.worldTextView6, "4321"));
		// The head set before the room change is still there, so each change reads the file
		// afresh.
		assertEquals(9, desc(ID)[78]);
		assertEquals(Integer.reverseBytes((int) (ID >>> 32)), new ByteDeal().bytexTointx(desc(ID))[25]);
	}

	@Test
	public void deletesTheSaveOnASecondTap() throws Exception {
		tap(w.findViewById(R.id.worldTextViewdel));
		// The first tap only asks for confirmation, and the request lapses after about 1.6
		// seconds.
		assertEquals("确认删除", text(w, R.id.worldTextViewdel));
		idle(1600);
		assertEquals("删除存档", text(w, R.id.worldTextViewdel));
		// Two taps inside the window delete the save folder and close the screen.
		tap(w.findViewById(R.id.worldTextViewdel));
		tap(w.findViewById(R.id.worldTextViewdel));
		assertEquals("正在删除", text(w, R.id.worldTextViewdel));
		idle(1600);
		assertFalse(sd(data(ID)).exists());
		assertTrue(w.isFinishing());
	}

	@Test
	public void entersTheGameThroughExPlayerAndOpensTheModEditor() {
		tap(w.findViewById(R.id.worldTextView7));
		assertEquals(ExPlayer.class.getName(), next(w).getComponent().getClassName());
		tap(w.findViewById(R.id.worldTextViewmod));
		assertEquals(Model.class.getName(), next(w).getComponent().getClassName());
	}
}

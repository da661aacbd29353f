package Fufu.minihelpfuoSSSzuanshi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

public class ModelTest extends AppTest {
	/**
	 * Opening Model makes this folder for the chosen save, as the first check after start reads
	 * its manifest.
	 */
	static final String MOD = data(ID) + "/mods/mapdefault_0.1_2b96d66d-509b-475b-96fe-7fc131bc2b90";

	@Before
	public void chooseSave() throws Exception {
		save(ID);
		write("/.pathw", "w" + ID);
		sd("/.helpcache").mkdirs(); // made by World, which opens Model
	}

	private static void set(Model m, int id, String s) {
		((TextView) m.findViewById(id)).setText(s);
	}

	private static void importEntry(Model m) {
		tap(m.findViewById(R.id.bein));
		// The result shows once the posted import has run, and the label returns to 导入 a second
		// later.
		idle(100);
		assertEquals("完成", text(m, R.id.bein));
		idle(1000);
		assertEquals("导入", text(m, R.id.bein));
	}

	@Test
	public void savesAnEntryWithItsImageAndKeepsItsValues() throws Exception {
		Model m = start(Model.class);
		assertTrue(read(MOD + "/pack_manifest.json").contains("mapdefault"));
		assertEquals("公主床", text(m, R.id.model9));
		// Choosing an entry copies its label into the name field.
		touch(m.findViewById(R.id.model3), MotionEvent.ACTION_DOWN);
		assertEquals(text(m, R.id.model3), text(m, R.id.name));
		set(m, R.id.edtlif, "1234567");
		set(m, R.id.edtmod, "100003");
		set(m, R.id.edtscl, "15");
		m.findViewById(R.id.img).performClick();
		Intent pick = next(m);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(m).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sd(data(ID) + "/thumb.png"))));
		importEntry(m);
		String json = read(MOD + "/behavior/block/Wolf.json");
		// A seven-digit life is kept as its first six digits, 123456, and scale 15 is stored as
		// 10.
		assertTrue(json, json.contains("\"life\": 123456,") && json.contains("\"model\": \"100003\""));
		assertTrue(json, json.contains("\"model_scale\": 10,\n  \"texture\": \"a0\","));
		assertTrue(sd(MOD + "/resource/textures/entity/a0.png_").exists());

		// A fresh screen reads the saved values back from the entry's JSON.
		m = start(Model.class);
		touch(m.findViewById(R.id.model3), MotionEvent.ACTION_DOWN);
		assertEquals("123456", text(m, R.id.edtlif));
		assertEquals("100003", text(m, R.id.edtmod));
		assertEquals("10", text(m, R.id.edtscl));
		// Another entry shows its own default life, so nothing carries over from the last one.
		touch(m.findViewById(R.id.model4), MotionEvent.ACTION_DOWN);
		assertEquals("10000", text(m, R.id.edtlif));
	}

	@Test
	public void deletesTheEntryAndClearsTheTextures() throws Exception {
		write(MOD + "/behavior/block/Chicken.json", "{}");
		write(MOD + "/resource/textures/entity/a0.png_", "x");
		Model m = start(Model.class);
		tap(m.findViewById(R.id.indel));
		idle(20);
		assertFalse(sd(MOD + "/behavior/block/Chicken.json").exists());
		assertEquals("完成", text(m, R.id.indel));
		idle(1000);
		assertEquals("删除", text(m, R.id.indel));
		// A long press on the image clears the entity textures.
		m.findViewById(R.id.img).performLongClick();
		assertEquals("已清空！", text(m, R.id.modelTextViewtxt));
		assertFalse(sd(MOD + "/resource/textures/entity/a0.png_").exists());
	}

	@Test
	public void searchesTheModelIdsAndShowsThemAll() {
		Model m = start(Model.class);
		set(m, R.id.modelEditTextedt, "野人");
		// Each tap shows the next hit; after the last it shows 未找到！.
		for (String hit : new String[] { "100001 野人", "100002 野人猎手", "100003 野人祭司", "未找到！" }) {
			tap(m.findViewById(R.id.modelTextViewser));
			idle(20);
			assertEquals(hit, text(m, R.id.modelTextViewtxt));
		}
		tap(m.findViewById(R.id.modelTextViewall));
		assertEquals(SearchMod.class.getName(), next(m).getComponent().getClassName());
	}
}

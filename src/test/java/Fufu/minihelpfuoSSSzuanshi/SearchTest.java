package Fufu.minihelpfuoSSSzuanshi;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

/** SearchId's item-id lists and reference texts, and SearchMod's model list. */
public class SearchTest extends AppTest {

	@Test
	public void searchesTheItemIdsHitByHit() {
		SearchId s = start(SearchId.class);
		// Idle first so anything posted at start has run before the first search.
		idle(200);
		((TextView) s.findViewById(R.id.searchidEditText1)).setText("石");
		String[] hits = { "11002 石镐", "12002 石剑", "104 石头", "未找到！" };
		for (String hit : hits) {
			touch(s.findViewById(R.id.searchidTextView1), MotionEvent.ACTION_DOWN);
			idle(20);
			assertEquals(hit, text(s, R.id.searchidTextView2));
		}
		// After 未找到！ the button reads 搜索 again; one more press and a new word start the hits from
		// the first.
		assertEquals("搜索", text(s, R.id.searchidTextView1));
		touch(s.findViewById(R.id.searchidTextView1), MotionEvent.ACTION_DOWN);
		idle(20);
		((TextView) s.findViewById(R.id.searchidEditText1)).setText("木");
		touch(s.findViewById(R.id.searchidTextView1), MotionEvent.ACTION_DOWN);
		idle(20);
		assertEquals("11001 木镐", text(s, R.id.searchidTextView2));
		((TextView) s.findViewById(R.id.searchidEditText1)).setText("☆");
		touch(s.findViewById(R.id.searchidTextView1), MotionEvent.ACTION_DOWN);
		// A symbol matching no list gives 请正确输入！ at once, with no idle needed.
		assertEquals("请正确输入！", text(s, R.id.searchidTextView2));
	}

	@Test
	public void showsAndHidesTheReferenceTexts() {
		SearchId s = start(SearchId.class);
		idle(200);
		assertTrue(text(s, R.id.searchidTextViewc).startsWith("输入框"));
		assertTrue(text(s, R.id.searchidTextViewd).startsWith("按键"));
		assertEquals("", text(s, R.id.searchidTextViewa));
		View all = s.findViewById(R.id.searchidTextViewall);
		// The first press fills the reference texts and relabels the button 隐藏; the second hides
		// them; the third shows them again.
		touch(all, MotionEvent.ACTION_DOWN);
		idle(200);
		assertTrue(text(s, R.id.searchidTextViewa).startsWith("附魔代码"));
		assertTrue(text(s, R.id.searchidTextViewb).startsWith("状态代码"));
		assertEquals("隐藏", text(s, R.id.searchidTextViewall));
		touch(all, MotionEvent.ACTION_DOWN);
		assertEquals(View.GONE, s.findViewById(R.id.searchidTextViewa).getVisibility());
		assertEquals("查看全部", text(s, R.id.searchidTextViewall));
		touch(all, MotionEvent.ACTION_DOWN);
		idle(20);
		assertEquals(View.VISIBLE, s.findViewById(R.id.searchidTextViewb).getVisibility());
	}

	@Test
	public void searchModShowsTheModelListAndATouchClosesIt() {
		SearchMod s = start(SearchMod.class);
		assertTrue(text(s, R.id.searchmodTextView2).contains("☆100001 野人"));
		touch(s.findViewById(R.id.searchmodTextView1), MotionEvent.ACTION_DOWN);
		assertTrue(s.isFinishing());
	}
}

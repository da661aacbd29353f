package Fufu.minihelpfuoSSSzuanshi;

import static org.junit.Assert.*;

import android.widget.TextView;

import org.junit.Test;

public class OpActivityTest extends AppTest {

	@Test
	public void refusesARawTextWhoseHashIsNotListedAndCloses() {
		OpActivity op = start(OpActivity.class);
		// RawTxt returns texts undecoded, so the hash check fails; the message shows within a
		// second and the screen closes about five seconds later.
		idle(1000);
		assertEquals("校验失败！请下载使用正版", ((TextView) op.findViewById(R.id.opTextViewb)).getText().toString());
		idle(5000);
		assertTrue(op.isFinishing());
		assertNull(next(op));
	}
}

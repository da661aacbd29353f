package Fufu.minihelpfuoSSSzuanshi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import unnamed.LogCatBroadcaster;

/**
 * The custom-player editor: 67 boxes, indexes as SaveUxxxp.getbtx reads them. Box 0 (the save's
 * name) takes text from the keyboard; the others are chosen by a tap and filled with the keys.
 */
public class Player extends BaseActivity implements View.OnTouchListener {
	private TextView[] boxes = new TextView[67];
	private TextView txtsave;
	private int chosen = 1;
	Handler hdl = new Handler();
	Runnable resetSaveRunnable = new ResetSaveRunnable();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogCatBroadcaster.start(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		LinearLayout lnl = findViewById(R.id.playerLinearLayout1);
		String[] labels = getResources().getStringArray(R.array.player);
		// labels must hold at least 67 entries, one per box.
		for (int i = 0; i < 67; i++) {
			TextView label = new TextView(this);
			label.setText(labels[i]);
			lnl.addView(label);
			boxes[i] = i == 0 ? new EditText(this) : new TextView(this);
			boxes[i].setBackgroundColor(0xffffffff);
			// Box ids are 7000 + index, as the other screens number their rows.
			boxes[i].setId(7000 + i);
			// Box 0 is left to the keyboard; only boxes 1 to 66 react to a tap.
			if (i != 0)
				boxes[i].setOnTouchListener(this);
			lnl.addView(boxes[i]);
		}
		ViewGroup keys = findViewById(R.id.playerGridLayoutkeys);
		for (int i = 0; i < keys.getChildCount(); i++)
			keys.getChildAt(i).setOnTouchListener(this);
		txtsave = findViewById(R.id.playerTextViewsave);
		// chosen starts at 1, so key taps never reach box 0.
		boxes[chosen].setBackgroundColor(0xffdddddd);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the lift acts; returning true on the press keeps the rest of the gesture coming to
		// this listener.
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		int id = v.getId();
		TextView box = boxes[chosen];
		// Read from the box chosen before this tap, so a box tap leaves the old box's text alone.
		String text = box.getText().toString();
		// 7001 to 7066 are boxes 1 to 66; 7000 is left out so box 0 can't be chosen.
		if (id > 7000 && id < 7067) {
			box.setBackgroundColor(0xffffffff);
			chosen = id - 7000;
			boxes[chosen].setBackgroundColor(0xffdddddd);
		} else if (id == R.id.playerTextViewclr) {
			box.setText("");
		} else if (id == R.id.playerTextViewsave) {
			save();
		} else if (id == R.id.playerTextViewid) {
			startActivity(new Intent(this, SearchId.class));
		} else {
			String key = ((TextView) v).getText().toString();
			// Digit keys go through InputRight.getinput with the box index and current text; other
			// keys are appended as typed.
			if (Character.isDigit(key.charAt(0))) {
				try {
					box.setText(new InputRight().getinput(key.charAt(0) - '0', chosen, text));
				} catch (NumberFormatException e) {
					// A character key put the text out of the box's form; it stays as it is.
				}
			} else
				box.setText(text + key);
		}
		return true;
	}

	//修复输入并写入/.helpsave/<存档名>
	private void save() {
		String[] record = new String[67];
		for (int i = 0; i < 67; i++)
			record[i] = boxes[i].getText().toString();
		// Stays 失败 when the name is empty or the write throws.
		String sure = "失败";
		if (record[0].length() > 0) {
			// checkstrx can rewrite fields, and the rewritten values are shown back before the
			// file is written.
			record = new InputRight().checkstrx(record);
			for (int i = 0; i < 67; i++)
				boxes[i].setText(record[i]);
			FileDeal fd = new FileDeal();
			fd.makeDirbyPath("/.helpsave", 1);
			try {
				// Fields are stored with ○ before, between and after them, the form getmarkStringx
				// splits; box 0 names the file.
				fd.saveStringinFile2(new ByteDeal().getmarkString(record, "○"), "/.helpsave/" + record[0], 1);
				sure = "完成";
			} catch (IOException e) {
			}
		}
		txtsave.setText(sure);
		// The outcome shows for one second, then ResetSaveRunnable puts 保存 back.
		hdl.postDelayed(resetSaveRunnable, 1000);
	}

	class ResetSaveRunnable implements Runnable {
		public void run() {
			txtsave.setText("保存");
		}
	}
}

package Fufu.minihelpfuoSSSzuanshi;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import unnamed.LogCatBroadcaster;

/**
 * Shows one decoded raw text. Any touch on txta closes the screen.
 */
public class SearchMod extends BaseActivity implements View.OnTouchListener {
    private TextView txta,txtb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogCatBroadcaster.start(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchmod);
        txta=findViewById(R.id.searchmodTextView1);txta.setOnTouchListener(this);
        txtb=findViewById(R.id.searchmodTextView2);
        FileDeal fd=new FileDeal();
        txtb.setText(RawTxt.base64DecodeStr(fd.RawFiletoString(R.raw.model,this)));
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Finishes on the first touch event of any action, and consumes it.
        finish();return true;
    }
}

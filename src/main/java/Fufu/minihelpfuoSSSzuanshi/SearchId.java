package Fufu.minihelpfuoSSSzuanshi;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.LogCatBroadcaster;

public class SearchId extends BaseActivity implements View.OnTouchListener {
    private TextView txtsearch,txt,txtall;
    private EditText edt;
    private TextView[] txtx=new TextView[4];
    private String str_edt,search;
    /**
     * Touches are acted on only while unloading is true. It is cleared while a posted runnable
     * works and set again when that runnable finishes.
     */
    private boolean unloading=true,isab=false;
    Handler hdl=new Handler();
    Runnable showAbRunnable = new ShowAbRunnable();
    private boolean istxt=false;
    Runnable loadFirstRunnable = new LoadFirstRunnable();
    Runnable loadSecondRunnable = new LoadSecondRunnable();
    private int op=0;
    private boolean unsearch=true;
    Runnable searchRunnable = new SearchRunnable();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogCatBroadcaster.start(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchid);
        edt=findViewById(R.id.searchidEditText1);
        txtsearch=findViewById(R.id.searchidTextView1);txtsearch.setOnTouchListener(this);
        txt=findViewById(R.id.searchidTextView2);
        txtall=findViewById(R.id.searchidTextViewall);
        txtall.setOnTouchListener(this);
        for(int i=0;i<4;i++) {
            // Relies on four consecutive view ids starting at searchidTextViewa.
            txtx[i]=findViewById(R.id.searchidTextViewa+i);
        }
        // Touches stay blocked until LoadSecondRunnable has filled txtx[2] and txtx[3].
        unloading=false;
        txtall.setText("正在加载...请等待");
        hdl.postDelayed(loadSecondRunnable, 10);
    }
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if(unloading&&arg1.getAction()==MotionEvent.ACTION_DOWN) {
        switch(arg0.getId()) {
            case R.id.searchidTextView1:
                // ☆ separates entries in search, so a query containing it could match across two
                // entries.
                String last=str_edt;
                str_edt=edt.getText().toString().replaceAll("☆","");
                if(!str_edt.equals(last))op=0;
                if(str_edt==null||str_edt.equals("")||str_edt.length()<=0) {
                    txt.setText("请正确输入！");
                }
                else {
                    unloading=false;
                    txt.setText("正在搜索...请等待");
                    hdl.postDelayed(searchRunnable, 10);
                }
            break;
            case R.id.searchidTextViewall:
                if(!istxt) {
                    unloading=false;
                    txtall.setText("正在加载...请等待");
                    hdl.postDelayed(loadFirstRunnable, 10);
                }
                else txtab();
            break;
        }
        }
        return true;
    }
    /**
     * Hiding happens at once. Showing is posted and does not block further taps.
     */
    private void txtab() {
        if(isab) {
            txtx[0].setVisibility(View.GONE);txtx[1].setVisibility(View.GONE);
            isab=false;txtall.setText("查看全部");

        }
        else {
            txtall.setText("正在加载...请等待");
            hdl.postDelayed(showAbRunnable, 10);
        }
    }
    class SearchRunnable implements Runnable {
        @Override
        public void run() {
            // The two resources are decoded once and cached in search.
            if(unsearch) {
            FileDeal fdsub=new FileDeal();
            String searchsub=RawTxt.base64DecodeStr(fdsub.RawFiletoString(R.raw.txtsa,SearchId.this))
                    +"☆";
            String searchsubb=RawTxt.base64DecodeStr(fdsub.RawFiletoString(R.raw.txtsb,SearchId.this))
                    +"☆";
            // Drops the first five characters of each decoded text. The appended ☆ closes the last
            // entry, so the indexOf below always finds a separator.
            search=searchsub.substring(5,searchsub.length())
                    +searchsubb.substring(5,searchsubb.length());
            unsearch=false;
            }
            // op resumes after the previous hit. It resets to 0 on a miss or a changed query.
            int i=search.indexOf(str_edt,op);
            if(i==-1) {
                txt.setText("未找到！");op=0;txtsearch.setText("搜索");
            }
            else {txtsearch.setText("继续");
            // a is 0 when no ☆ precedes the hit. b stops one character before the next ☆. In
            // "x☆abc\n☆" a hit in abc shows "abc", and op moves to the closing ☆.
            int a=search.lastIndexOf("☆",i)+1;
            int b=search.indexOf("☆",i)-1;
            txt.setText(search.substring(a,b));op=b+1;
            }
            unloading=true;
        }
    }
    /**
     * Reposts itself every 50 ms to fill txtx[0] and txtx[1]. It then sets istxt so later taps
     * only toggle visibility. scount never resets, so this loads once per activity.
     */
    class LoadFirstRunnable implements Runnable {
        int scount=0;
        public void run() {
                if(scount<2) {
                   FileDeal fdsub=new FileDeal();
                   txtx[scount].setText(RawTxt.base64DecodeStr(fdsub.RawFiletoString(R.raw.enchant+scount,
                                SearchId.this)));
                   scount++;
                   hdl.postDelayed(this, 50);
                }
                else {
                   txtall.setText("隐藏");
                   isab=true;istxt=true;unloading=true;
                   hdl.removeCallbacks(this);
                } }
    }
    /**
     * Fills txtx[2] and txtx[3] one per 50 ms step, then re-enables touches.
     */
    class LoadSecondRunnable implements Runnable {
        int rcount=0;
        public void run() {
                if(rcount<2) {
                   FileDeal fdsub=new FileDeal();
                   txtx[rcount+2].setText(RawTxt.base64DecodeStr(fdsub.RawFiletoString(R.raw.boxes+rcount,
                                SearchId.this)));
                   rcount++;
                   hdl.postDelayed(this, 50);
                }
                else {
                   txtall.setText("查看全部");
                   unloading=true;
                   hdl.removeCallbacks(this);
                }
        }
    }
    class ShowAbRunnable implements Runnable {
        public void run() {
            txtx[0].setVisibility(View.VISIBLE);txtx[1].setVisibility(View.VISIBLE);
            isab=true;txtall.setText("隐藏");
        }
    }
}

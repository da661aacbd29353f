/*
 * Shows one saved world folder under miniplay and lets the user edit fields of its wdesc.fb and
 * wglobal.fb files, replace its thumbnail, copy it to a new folder or delete it. loadWorld builds
 * worldpath from the .path and .pathw text files on external storage and fills the main page. A
 * button sets code and opens the modify page, and the confirm button parses the input into
 * int_input and posts ModifyTask. About_Go, Get06 and Get_loc fill shared parsed state (intx_all,
 * btx_all, long_loc, loc_mode, loc_head) guarded by isalready and isalget06, which writes and
 * onResume clear so the next action rereads the file. Copy, delete and modify results run as
 * Handler-posted steps on the UI thread, with iscopordel blocking touches meanwhile.
 */
package Fufu.minihelpfuoSSSzuanshi;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

import unnamed.LogCatBroadcaster;

public class World extends BaseActivity implements View.OnTouchListener {
    private int int_input;
    private int long_loc;/*在int[]中的位置*/
    private boolean isget;/*获得，在根据mac在数据中寻找并寻找到*/
    private boolean isget06;/*获得06，即找到mode或者昵称的位置*/
    private boolean isalready=false;/*是否已拿"钥匙"就是取得并获取了几个信息*/
    private boolean isalget06=false;/*是否已获取06信息*/
    private boolean isModifyPage;/*是否已经移动到指针2，是则可以点返回到指针1*/
    private boolean unloading=true;/*防多点击*/
    private boolean iscopordel=false;/*是否正在复制或删除*/
	/**
	 * Byte view of intx_all made by Get06; Get_loc and ModifyTask codes 1 and 2 edit it in place,
	 * then write it whole back to wdesc.fb.
	 */
	private byte[] btx_all;
    /**
     * Contents of wdesc.fb as ints, loaded by About_Go; long_loc and long_loc+1 index the two ints
     * of the world id inside it.
     */
    private int[] intx_all=null;
    final String SDpath=Environment.getExternalStorageDirectory()
            .getPath();/*sd卡路径*/
    private ImageView img;/*头像*/
    private EditText inputField;
    private TextView
            txt_about,itxt,txt_txt, /*PS：关于，提示，开发进度*/
            txt_share, txt_qq,txt_cop,
            txt_del,txt_mod;/*PS：分享，qq群，复制，删除*/
    private TextView[] txtx=new TextView[6];
    /**PS：六个功能按钮*/
    private TextView[] txtx_ab=new TextView[2];
    /**PS：确定(1)，返回(2)*/
    private LinearLayout [] lnlx=new LinearLayout[2];
    /**0是主页，1是修改指针*/
    private int code;/**修改内容编号*/
    /**
     * Byte offsets into btx_all: loc_06 is the type byte (12 or 16 by header), loc_mode and
     * loc_head are found from it by Get_loc.
     */
    private int loc_06,loc_mode,loc_head;
    /**
     * Pieces of the decoded strx resource split on ☞; indexes 1 to 4 are used for the group link,
     * share text and share labels.
     */
    private String[] strxtxtx;
    private String worldpath;
    /**
     * Created with the activity, so every posted task runs on the UI thread one after another and
     * the flags they share are never touched concurrently.
     */
    Handler handler=new Handler();

    private void loadWorld(){
        FileDeal fd=new FileDeal();
        ByteDeal hb=new ByteDeal();
        // The resource is base64 decoded, read as UTF-8, then split into strxtxtx before anything
        // that indexes it, such as pr_Share at the end.
        strxtxtx=hb.getmarkStringx(
                EncodingUtils.getString(RawTxt.base64Decode(fd.RawFiletoString(R.raw.strx, this)), "UTF-8")
                ,"☞");

        /*创建缓存文件夹*/
        fd.makeDirbyPath(SDpath+"/.helpcache",0);

        txt_txt.setText(RawTxt.base64DecodeStr(fd.RawFiletoString(R.raw.txt, this)));
        showMainPage();

        // Both path parts are the text content of marker files; the result is
        // SDpath/miniplay/<.path>/data/<.pathw>, reused by every file action below.
        worldpath=SDpath+"/miniplay/"+fd.FiletoString(new File(SDpath+"/.path"))+"/data/"/**数据文件夹*/+fd.FiletoString(new File(SDpath+"/.pathw"));
        File[]foldx=fd.getListinFile(new File(worldpath));
        int find0=999/*未找到*/;
        // No break, so the last name starting with thumb.png wins; the prefix match also finds
        // thumb.png_ written by onActivityResult.
        for(int n=0;n<foldx.length;n++){
            if (foldx[n].getName().startsWith("thumb.png")) {
                find0=n;
            }
        }
        /*如果有缩略图则显示*/
        if (find0!=999) {
            Bitmap mapp = BitmapFactory.decodeFile(worldpath + "/" + foldx[find0].getName());
            img.setImageBitmap(mapp);
        }

        txt_about.setText(fd.FiletoString(new File(SDpath+"/.pabout")));

        itxt.setText(fd.FiletoString(new File(SDpath + "/.helpcache/i")));

            /*检查是否分享过*/
        pr_Share();
    }
	/**
	 * Loads wdesc.fb into intx_all and looks for the world id there, setting isget on success;
	 * isalready stops callers reloading until a write clears it.
	 */
	private void About_Go(){
        isalready=true;
        FileDeal fm=new FileDeal();
        ByteDeal hb=new ByteDeal();
		String dfn=worldpath+"/wdesc.fb";
		File tmm=new File(dfn);
		if(tmm!=null&&tmm.exists()) {
            try {
                // On IOException intx_all keeps its old value and the search below runs on it.
                intx_all=hb.bytexTointx(fm.Filetobytex(tmm));
            } catch (IOException e) {
            }

            /*由存档文件夹名得到mac*/
            int[]mac=longTointx(Long.parseLong("0"+new File(worldpath).getName().replaceAll("[^0-9]","")));
            // The folder name's digits form the id; the "0" prefix keeps parseLong working when
            // there are none. For folder w123, mac is {2063597568, 0}.
            long_loc=hb.indexArrayOf(intx_all,mac);
            // A zero half counts as no match, so w123 above gives isget false even if the pair is
            // found.
            if(long_loc!=(-1)&&mac[0]!=0&&mac[1]!=0) {
                isget = true;
            } else isget=false;
        } else isget=false;
    }
	private void resetInput(){
        int_input=0;
    }
    /**
     * Rebuilds btx_all from intx_all and picks the type byte offset from the file header; with
     * neither header Get_loc is skipped and isget06 stays false.
     */
    private void Get06(){
        isalget06 =true;
        isget06=false;
        ByteDeal bytd=new ByteDeal();
        btx_all=bytd.intxTobytex(intx_all);
        // 72 and 76 are the ASCII codes for H and L; each header also needs the byte 8 two places
        // after its type byte.
        if(btx_all[0]==72/**H*/&& btx_all[14]==8){
            loc_06=12;
            Get_loc();
        }else if(btx_all[0]==76/**L*/&& btx_all[18]==8){
            loc_06=16;
            Get_loc();
        }
    }
    private void Get_loc(){
        int  a=loc_06;byte b=btx_all[a];
        // Type 4 to 6 puts mode at a+60+b and head right after; with a=12 and b=5, mode is 77 and
        // head 78.
        if(b>3&&b< 7){isget06=true;loc_mode=a+60+b;loc_head=loc_mode+1;/*mode和头像*/}
        else if(b==0 /**普通类型*/){
            int i=0;
            /*数连续的0，最多5个*/
            while(btx_all[a+64+i]==0&&i<5){
                i++;
            }
            if(i<4 && i>0){
                isget06=true;
                loc_head=a+64+i;loc_mode=loc_head-1;/*mode和头像*/
                // Writes type 3+i so the file matches the other branch next time: a=12, i=2 gives
                // head 78, mode 77 and type 5, and 12+60+5 is again 77.
                btx_all[a]=(byte) ((3+i)<<24>>>24);
            }
        }
    }


    /**
     * Runs one change chosen by code using int_input, clamps the value to the field's range,
     * writes the file and shows 完成 or 失败 on the confirm button.
     */
    class ModifyTask implements Runnable {
        String sure;
        public void run() {
            FileDeal fd=new FileDeal();
            switch (code){/**code=1: modify head; 2: modify mode; 3: modify existence; 4: update room*/
                case 1:/*modify head*/
                if(!isalready) About_Go();/**拿到isget*/
                if(isget&&!isalget06) Get06();/**拿到isget06*/
                if(isget&&isget06){
                    if(int_input<1) int_input=1;
                    if(int_input>255) int_input=255;/***** unsigned caution *****/
                    // The shift pair keeps the low 8 bits, so 255 is stored as the byte 0xFF.
                    btx_all[loc_head]= (byte) (int_input<<24>>>24);/***** unsigned caution *****/
                    fd.saveBytexinFile(btx_all,worldpath+"/wdesc.fb",0);
                        sure="完成";
                }else{
                        sure="失败";
                }

                    break;
                case 2:/*modify mode*/
                    if(!isalready) About_Go();/**拿到isget*/
                    if(isget&&!isalget06) Get06();/**拿到isget06*/
                    if(isget&&isget06){
                        if(int_input<0) int_input=0;
                        if(int_input>5) int_input=5;/***** unsigned caution *****/
                        // Mode is clamped to 0 to 5 and stored the same way as the head.
                        btx_all[loc_mode]= (byte) (int_input<<24>>>24);/***** unsigned caution *****/
                        fd.saveBytexinFile(btx_all,worldpath+"/wdesc.fb",0);
                        sure="完成";
                    }else{
                        sure="失败";
                    }

                    break;
                case 3:/*modify existence*/
                    sure="失败";
                    File f0=new File(worldpath+"/wglobal.fb");
                    if(f0.exists()){
                        if (int_input < 1) int_input = 1;
                        if (int_input > 178956) int_input = 178956;
                        ByteDeal hb=new ByteDeal();
                        try {
                            int[] intx_global = hb.bytexTointx(fd.Filetobytex(f0));
                            // The slot index comes from the top byte of the first int. Above 89478
                            // the int product wraps negative, but its bit pattern still equals the
                            // unsigned value, since 178956*24000-12000 = 4294932000 is below 2^32;
                            // input 2 gives 36000.
                            intx_global[(intx_global[0]>>>24)/4+2] = hb.intTurn(int_input * 24000 - 12000);
                            fd.saveBytexinFile(hb.intxTobytex(intx_global), worldpath + "/wglobal.fb", 0);
                            sure = "完成";
                        } catch (IOException e) {
                            sure = "失败";
                        }
                    }
                    break;
                case 4:/*update room*/
                    if(!isalready) About_Go();//需要get
                if(isget) {
                // Values below 1000 are raised to 1000 before saveAbout writes them at long_loc.
                if (int_input < 1000) int_input = 1000;/**边界锁*/

                    new MyWorldMor_About().saveAbout(int_input,intx_all,long_loc,worldpath+"/wdesc.fb");
                    fd.delFile(new File(worldpath +"/mods"), 1);
                    fd.delFile(new File(worldpath + "/mod"), 1);
                    sure = "完成";
                } else sure = "失败";
                    break;
                default:
                    break;
            }
            // The next change reads wdesc.fb again, as this one may have written it.
            isalready=false;isalget06=false;
            txtx_ab[0].setText(sure);/**按钮显示结果*/
			handler.removeCallbacks(this);
            // The button keeps its result for 500 ms, then ResetUiTask returns to the main page.
            handler.postDelayed(resetUiTask, 500);
        }
    }
    /**
     * Ends a modify round; restoring unloading lets the confirm button start a new ModifyTask.
     */
    class ResetUiTask implements Runnable{/*复位并回到首页*/
        public void run(){
            txtx_ab[0].setBackgroundColor(0xffffffff);/**按钮复位*/
            showMainPage();
            unloading=true;/*接下来可以点击修改*/
        }
    }
    /**
     * Reverses the byte order of each 32-bit half: n[0] from the low half, n[1] from the high. For
     * 0x0000000100000002, n[0] is 0x02000000 and n[1] is 0x01000000; halves with a top byte of 128
     * or more wrap to negative ints.
     */
    public static int[] longTointx(long m){
        int[]n=new int[2];
        n[0]=(int)((m<<56>>>56)*16777216+(m<<48>>>56)*65536+(m<<40>>>56)*256+(m<<32>>>56));
        n[1]=(int)((m<<24>>>56)*16777216+(m<<16>>>56)*65536+(m<<8>>>56)*256+(m>>>56));
        return n;
    }
    private void to_player(){
        startActivity(new Intent(this, ExPlayer.class));
    }
    /**
     * Sets the share label from two marker files: share is written when the share button is
     * touched, shared on the first check after that.
     */
    private void pr_Share(){
        FileDeal fd=new FileDeal();
            /*分享状态*/
        if(new File(SDpath+"/.helpcache/share").exists()
                &&new File(SDpath+"/.helpcache/shared").exists()){
            txt_share.setText(RawTxt.base64DecodeStr("\u271a\u2715\u273b\u273a\u271a\u2726\u25cf\u2605\u25cb\u2726\u271c\u2734\u271a\u2726\u2733\u271c\u271a\u25cc\u2733\u2716\u271a\u25c6\u25bc\u25c8\u271a\u2715\u25a0\u2726"));
        }else{
            // Shared once but not yet checked: shows strxtxtx[3] and writes the shared marker, so
            // later calls take the branch above.
            if(new File(SDpath+"/.helpcache/share").exists()){
                txt_share.setText(strxtxtx[3]);
                try {
                    fd.saveStringinFile2("null",SDpath+"/.helpcache/shared", 0);
                } catch (IOException e) {}
            }else
                txt_share.setText(strxtxtx[4]);
        }
    }
    /**
     * Switching pages resets int_input to 0 through resetInput.
     */
    private void showMainPage(){
        lnlx[1].setVisibility(View.GONE);
        lnlx[0].setVisibility(View.VISIBLE);
        isModifyPage=false;
        resetInput();
    }
    /**
     * Empties the input field and restores the confirm label, which ModifyTask may have changed to
     * a result.
     */
    private void showModifyPage(){
        lnlx[0].setVisibility(View.GONE);
        lnlx[1].setVisibility(View.VISIBLE);
        isModifyPage=true;
        inputField.setText("");
        txtx_ab[0].setText("确认");
        resetInput();
    }
    /**
     * Delete state: 0 idle, 1 waiting for a second tap, 2 confirmed.
     */
    private int idel=0/**初始*/;
    Runnable deleteTask =new DeleteTask();
    
    /**
     * Runs 1500 ms after the first tap; with no second tap idel is still 1 and the button resets,
     * while a confirmed delete happens here, not on the tap.
     */
    class DeleteTask implements Runnable{
        public void run(){
            if(idel==1/**转换时*/){
                idel=0;
                txt_del.setText("删除存档");
                iscopordel=false;
                handler.removeCallbacks(this);
            }else if(idel==2){
                // Removes the whole world folder, then closes the activity since nothing is left
                // to show.
                new FileDeal().delFile(new File(worldpath), 1);
                finish();
            }
        }
    }
    Runnable copyTask = new CopyTask();
    /**
     * Copy steps, each posted on the handler: 0 copies the folder, 1 writes the new id into the
     * copy's wdesc.fb, 2 shows the result for 1500 ms, and the last resets the button and
     * iscopordel.
     */
    class CopyTask implements Runnable {
        int icop=0;
        String scop="复制成功";
        String datapath="";
        long ldir0=0;
        public void run() {
            if(icop==0) {
                try{
                    /**复制文件夹，也就是粘贴信息，与删除相反*/
                    FileDeal fd = new FileDeal();
                    String n=fd.FiletoString(new File(SDpath+"/.pathw"));
                    // The .pathw text minus its first character is the source folder's number.
                    ldir0=Long.parseLong(n.substring(1,n.length()));
                    datapath=SDpath+"/miniplay/"+fd.FiletoString(new File(SDpath+"/.path"))+"/data";
                    /*寻找未被占用的路径，每次高32位加1*/while(true) {
                        // Each try adds 2^32, changing only the high half of the id; if w5 exists
                        // the next try is w4294967301.
                        File tmpa = new File(datapath + "/w" + ldir0);
                        if (!tmpa.exists()) {
                            break;
                        } else ldir0+=4294967296L;
                    }
                    fd.makeDirbyPath(datapath + "/w" + ldir0, 0);
                    fd.copyFiletoDir(new File(worldpath), datapath + "/w" + ldir0,
                            false, false);
                    icop++;
                    handler.postDelayed(this, 50);
                }catch(IOException io){
                    scop="复制失败";icop=2;
                    handler.postDelayed(this, 50);
                }
            }else if(icop==1){
                if(!isalready) About_Go();
                if(isget){
                    // The low half equals the source's, so maccop[0] matches the source id and
                    // only maccop[1] differs.
                    int[]maccop=longTointx(ldir0);
                    intx_all[long_loc]=maccop[0];
                    intx_all[long_loc+1]=maccop[1];
                    FileDeal fd=new FileDeal();
                    ByteDeal hb=new ByteDeal();
                    fd.delFile(new File(datapath+"/u"+hb.intTurn(maccop[0])+".acc"),0);
					// Only the copy's wdesc.fb gets the new id; the source file is not rewritten,
					// though intx_all in memory now holds the copy's id.
					fd.saveBytexinFile(hb.intxTobytex(intx_all),datapath+"/w"+ldir0+"/wdesc.fb",0);
                    // intx_all now holds the copy's id, so the next change reads the source again.
                    isalready=false;isalget06=false;

                    icop++;
                    handler.postDelayed(this, 50);
                } else{scop="复制失败";icop=2;
                    handler.postDelayed(this, 50);}
            }else if(icop==2) {
                txt_cop.setText(scop);
                handler.postDelayed(this, 1500);icop++;
            }
        else {
				/*重置*/
                iscopordel=false;
                icop=0;txt_cop.setText("复制存档");
                handler.removeCallbacks(this);}
        }
    }

    Runnable  modifyTask =new  ModifyTask();
    Runnable  resetUiTask =new  ResetUiTask();
    /**
     * Saves the picked image as thumb.png_ in the world folder and shows it; requestCode is not
     * checked, and a cancelled pick changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {//是否选择，没选择就不会继续
            try {
            Uri uri = data.getData();//返回的是Android URI，得到图片的地址
            ContentResolver cr = this.getContentResolver();
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                new FileDeal().saveFilebyBitmap(bitmap, worldpath+"/thumb.png_",0);
                img.setImageBitmap(bitmap);
            } catch (IOException e) {}
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks up views and starts loadWorld; worldpath and strxtxtx are empty until loadWorld runs.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        LogCatBroadcaster.start(this);//log 调试工具
        super.onCreate(savedInstanceState);
        setContentView(R.layout.world);
        lnlx[0]= findViewById(R.id.worldLinearLayout1);
        lnlx[1]= findViewById(R.id.worldLinearLayout2);
        img= findViewById(R.id.worldImageView1);
        txt_about = findViewById(R.id.worldTextView1);
        txt_share = findViewById(R.id.worldTextViewshare);
        txt_share.setOnTouchListener (this);
        txt_qq = findViewById(R.id.worldTextView8);
        txt_qq.setOnTouchListener (this);
        txt_txt = findViewById(R.id.worldTextViewtxt);
        itxt = findViewById(R.id.worldTextViewitxt);
        txt_cop= findViewById(R.id.worldTextViewcop);
        txt_cop.setOnTouchListener (this);
        txt_del = findViewById(R.id.worldTextViewdel);
        txt_del.setOnTouchListener (this);
        txt_mod = findViewById(R.id.worldTextViewmod);
        txt_mod.setOnTouchListener (this);
        for(int i=0;i<6;i++){
            // Ids are found by adding i to the first id, so the six button ids and the two ids
            // below must be consecutive integers.
            txtx[i]= findViewById(R.id.worldTextView2+i);
            txtx[i].setOnTouchListener(this);
        }
        for(int i=0;i<2;i++){
            txtx_ab[i]= findViewById(R.id.worldTextViewa+i);
            txtx_ab[i].setOnTouchListener(this);
        }
        /**下面是输入框**/
        inputField=findViewById(R.id.worldEditText1);/**输入框*/
        loadWorld();
    }
    
    /**
     * Back on the modify page returns to the main page; held-key repeats are ignored.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if(isModifyPage) showMainPage(); /******返回******/
            else finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears cached parse state so the next action rereads files instead of reusing data from
     * before the pause, and refreshes the share label.
     */
    @Override
    protected void onResume() {
        isalready =false;
        isalget06=false;
        isget=false;
        isget06=false;
        pr_Share();

        super.onResume();
    }

    /**
     * Down greys a pressed button, while share and the group link act right away; up runs the
     * button's action. Every event is consumed by returning true.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {switch(event.getAction()){default:break;
        case MotionEvent.ACTION_DOWN:
            // While a copy or delete runs, all touches are ignored.
            if(iscopordel) break;else{
                if(v.getId()>=R.id.worldTextView2&&v.getId()<=R.id.worldTextView7){
                    txtx[v.getId()-R.id.worldTextView2].setBackgroundColor(0xFFDDDDDD);}/**置背景*/
                else if(v.getId()>=R.id.worldTextViewa&&v.getId()<=R.id.worldTextViewb){
                    txtx_ab[v.getId()-R.id.worldTextViewa].setBackgroundColor(0xFFDDDDDD);
                }else if(v.getId()==R.id.worldTextViewcop){
                    txt_cop.setBackgroundColor(0xFFDDDDDD);/**置背景*/}
                else if(v.getId()==R.id.worldTextViewdel){
                    txt_del.setBackgroundColor(0xFFDDDDDD);/**置背景*/}
                else if(v.getId()==R.id.worldTextViewmod){
                    txt_mod.setBackgroundColor(0xFFDDDDDD);/**置背景*/}
                else{
                    switch(v.getId()){default:break;
                        case R.id.worldTextViewshare:
                            new BasicWay().shareQQ(World.this, strxtxtx[2]);
                            FileDeal fd=new FileDeal();
                            try {
                                fd.saveStringinFile2("null", SDpath + "/.helpcache/share", 0);
                            } catch (IOException e) {
                            }
                            break;
                        case R.id.worldTextView8:
                            new BasicWay().joinQQGroup(strxtxtx[1],this);
                            break;
                    }
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if(iscopordel) break;else{switch(v.getId()){
                case R.id.worldTextView2:/**修改名片*/
                    txtx[0].setBackgroundColor(0xffffffff);/**置背景*/
                    Intent getImage = new Intent();
                    getImage.setType("image/*");
                    getImage.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(getImage, 0);
                    break;
                case R.id.worldTextView3:/**修改头像*/
                    txtx[1].setBackgroundColor(0xffffffff);/**置背景*/
                    code=1;
                    showModifyPage();
                    break;
                case R.id.worldTextView4:/**修改模式*/
                    txtx[2].setBackgroundColor(0xffffffff);/**置背景*/
                    code=2;
                    showModifyPage();
                    break;
                case R.id.worldTextView5:
                    txtx[3].setBackgroundColor(0xffffffff);/**置背景*/
                    code=3;
                    showModifyPage();
                    break;
                case R.id.worldTextView6:
                    txtx[4].setBackgroundColor(0xffffffff);/**置背景*/
                    code=4;
                    showModifyPage();
                    break;
                case R.id.worldTextView7:/**进入游戏*/
                    txtx[5].setBackgroundColor(0xffffffff);/**置背景*/
                    to_player();
                    break;
                case R.id.worldTextViewcop:/*复制*/
                    txt_cop.setText("正在复制");
                    iscopordel=true;
                    txt_cop.setBackgroundColor(0xffffffff);/**置背景*/
                    handler.postDelayed(copyTask, 10);
                    break;
                case R.id.worldTextViewdel:/***删除*******/
                    // The first tap arms delete and starts the 1500 ms timer; a second tap before
                    // it fires marks it confirmed.
                    if(idel==0/**初始*/){
                        idel=1;
                        txt_del.setText("确认删除");
                        txt_del.setBackgroundColor(0xffffffff);/**置背景*/
                        handler.postDelayed(deleteTask, 1500);
                    }else if(idel==1/**转换时*/){
                        iscopordel=true;
                        idel=2;
                        txt_del.setBackgroundColor(0xffffffff);/**置背景*/
                        txt_del.setText("正在删除");
                    }
                    break;
                case R.id.worldTextViewmod:/*创建重建世界*/
                    txt_mod.setBackgroundColor(0xffffffff);/**置背景*/
                    startActivity(new Intent(World.this, Model.class));
                    break;
                case R.id.worldTextViewa:/**修改指针确定*/
                    // unloading blocks more confirm taps until ResetUiTask runs.
                    if(unloading){//防多点
                        unloading=false;
                        /*只取数字，最多11位*/
                        String input=("0"+inputField.getText().toString()).replaceAll("[^0-9]","");
                        // The "0" prefix keeps parse valid for empty input, and at most 11 digits
                        // are parsed, so ten typed digits at most; "12a34" gives 1234.
                        long linput=Long.parseLong(input.substring(0,input.length()>11?11:input.length()));
                        if(linput>Integer.MAX_VALUE) linput=Integer.MAX_VALUE;
                        // The value is at most Integer.MAX_VALUE here, so keeping the low 32 bits
                        // does not change it.
                        int_input=(int)(linput<<32>>>32);
                        txtx_ab[0].setText("等待");
                        handler.postDelayed(modifyTask, 100);
                    }
                    break;
                case R.id.worldTextViewb:/**修改指针返回*/
                    txtx_ab[1].setBackgroundColor(0xffffffff);/**置背景*/
                    showMainPage();
                    break;

            }
            }
    }return true;
    }

}

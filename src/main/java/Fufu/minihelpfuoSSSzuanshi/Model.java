/*
 * Lets the user edit sixteen entity entries and export the selected one into a game mod folder.
 * The parallel arrays hold each entry's image URI, life, model id and scale, and num selects which
 * slot is read and written. onCreate loads cached arrays, works out the mod's block and texture
 * folders, and makes sure a pack manifest exists there. onTouch drives the buttons, and show()
 * refreshes the editor for num. Slow work runs as Runnables posted on the main-thread Handler, and
 * touch input stays off until each one turns unloading back on.
 */
package Fufu.minihelpfuoSSSzuanshi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import unnamed.LogCatBroadcaster;

public class Model extends BaseActivity implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {
	private EditText edtlif, edtmod, edtscl, edt;
	private TextView txtname, txtbein, txt, txtindel, txtdel, txtall, txtser;
	private ImageView img;
	/**
	 * JSON file base name per entry index, so entry 0 is written to Chicken.json.
	 */
	private String[] strx_file={"Chicken" , "Cow" , "Pig" , "Wolf" , "Penguin" , "WildOstrich" , "WildIcebear" , "WildRaptor" , "Fantom" , "Savage" , "Cutebaby" , "SpearGoblin" , "Spider" , "BoomEgg" , "Magmadron" , "SulfurArcher" };
	private TextView[] txtx=new TextView[16];
	private final String[] strx_name={"测试-无限钻石配件" , "配件-加载了无限钻石插件必须加载此插件，否则用不了！","测试-无限化石龙配件" , "配件-加载了无限化石龙插件必须加载此插件，否则用不了！" , "打开的保险箱[大]" , "打开的保险箱[小]" , "免费熔岩留言板" , "身体-未知，自己试" ,"四肢-未知，自己试" , "公主床" , "未更新-错误代码:11" , "未更新-错误代码12","未更新-错误代码13" , "未更新-错误代码14" , "未更新-错误代码15" , "示例作者制作QQ:0000000000" };
	/**
	 * A single space means "no image"; show, the delete button and SaveRunnable all test equals("
	 * ").
	 */
	private String[] strx_imgpath={" "," "," "," "," "," "," "," "," "," "," "," "," "," "," "," "};
	private String[] strx_life={"10000","10000","10000","10000","10000","10000","10000","10000","10000","10000","10000","10000","10000","10000","10000","10000",};
	private String[] strx_model={"100008","100008","100008","100008","100008","100008","100008","100008","100008","100008","100008","100008","100008","100008","100008","100008"};
	private String[] strx_scale={"1","1","1","1","1","1","1","1","1","1","1","1","1","1","1","1"};
	/**
	 * Touch input is handled only while this is true; it is cleared before posting a runnable and
	 * set again by SearchRunnable, ResetSaveRunnable and DeleteRunnable.
	 */
	private boolean unloading=true;
	/**
	 * Template JSON text that SaveRunnable loads, geted edits, and SaveRunnable then writes out.
	 */
	private String savstr="";
	Handler hdl = new Handler();
	Runnable deleteRunnable=new DeleteRunnable();
	private String savimgpath;
	private String savjsopath;
	/**
	 * Base name of the texture saved by the current export, for example "a2", which geted inserts
	 * when istt is true.
	 */
	private String textures="a";
	private boolean istt=false;
	private boolean issaved=true;
	Runnable saveRunnable=new SaveRunnable();
	Runnable resetSaveRunnable=new ResetSaveRunnable();
	Runnable clearMessageRunnable=new ClearMessageRunnable();
	/**
	 * Offset in search where the next indexOf starts, so repeated searches step through the
	 * matches.
	 */
	private int op=0;
	/**
	 * True until the first search decodes the raw resource; later searches reuse the cached text.
	 */
	private boolean unsearch=true;
	Runnable searchRunnable=new SearchRunnable();
	private String search;
	private String str_edt;
	/**
	 * Selected entry index, 0 to 15.
	 */
	private int num=0;
	public Model(){
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick changes nothing; on an IOException the previous image and path stay as
		// they were.
		if (resultCode == RESULT_OK) {
			try {
				Uri uri = data.getData();
				Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				// The URI is stored against whichever entry is selected when the result arrives.
				strx_imgpath[num]=uri.toString();
				img.setImageBitmap(bm);
			} catch (IOException e) {
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 0);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogCatBroadcaster.start(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.model);
		txtall = findViewById(R.id.modelTextViewall);
		txtall.setOnTouchListener(this);
		txtser=findViewById(R.id.modelTextViewser);
		txtser.setOnTouchListener(this);
		txt=findViewById(R.id.modelTextViewtxt);
		edt=findViewById(R.id.modelEditTextedt);
		txtname = findViewById(R.id.name);
		txtdel = findViewById(R.id.del);
		txtdel.setOnTouchListener(this);
		txtbein = findViewById(R.id.bein);
		txtbein.setOnTouchListener(this);
		txtindel = findViewById(R.id.indel);
		txtindel.setOnTouchListener(this);
		edtlif=findViewById(R.id.edtlif);
		edtmod=findViewById(R.id.edtmod);
		edtscl=findViewById(R.id.edtscl);
		img = findViewById(R.id.img);
		img.setOnClickListener(this);
		img.setOnLongClickListener(this);
		// the 16 entry views have consecutive ids starting at model0
		for(int i=0;i<16;i++){
			txtx[i]=findViewById(R.id.model0+i);
			txtx[i].setOnTouchListener(this);
			txtx[i].setText(strx_name[i]);
		}
		FileDeal f = new FileDeal();
		ByteDeal b=new ByteDeal();
		File t0=f.PathtoFile("/.helpcache/f0");
		File t1=f.PathtoFile("/.helpcache/f1");
		File t2=f.PathtoFile("/.helpcache/f2");
		File t3=f.PathtoFile("/.helpcache/f3");
		if(t0.exists()){
			// Each cache file holds one array joined with "○", the same format SaveRunnable step 2
			// writes; a missing file keeps the built-in defaults.
			strx_imgpath=b.getmarkStringx(f.FiletoString(t0), "○");
		}
		if(t1.exists()){
			strx_life=b.getmarkStringx(f.FiletoString(t1), "○");
		}
		if(t2.exists()){
			strx_model=b.getmarkStringx(f.FiletoString(t2), "○");
		}
		if(t3.exists()){
			strx_scale=b.getmarkStringx(f.FiletoString(t3), "○");
		}
		// Fallback mod folder name, used when mods has no folder whose name starts with
		// "mapdefault".
		String m="mapdefault_0.1_2b96d66d-509b-475b-96fe-7fc131bc2b90";
		String pathlist = "/miniplay/" + f.FiletoString(f.PathtoFile("/.path")) + "/data";
		File list=f.PathtoFile(pathlist+"/mods");
		if(list.exists()){
			String[] mlist=list.list();
			if(mlist!=null){
				if(mlist.length>0){
					int z=0;
					// Takes the first listed name that starts with "mapdefault"; File.list gives
					// no guaranteed order.
					while(z<mlist.length&&!mlist[z].startsWith("mapdefault")){
						z++;
					}
					if(z<mlist.length){
						m=mlist[z];
					}
				}
			}
		}
		// The contents of the /.path and /.pathw files become path segments.
		String name = pathlist + "/" +f.FiletoString(f.PathtoFile("/.pathw"))+"/mods/"+m;
		savjsopath = name + "/behavior/block";
		savimgpath = name + "/resource/textures/entity";
		f.makeDirbyPath(savjsopath, 1);
		f.makeDirbyPath(savimgpath, 1);
		File m1=f.PathtoFile(pathlist + "/mods/"+m+"/pack_manifest.json");
		File m2=f.PathtoFile(name+"/pack_manifest.json");
		// If a manifest exists at the mods level but not in the target folder, it is copied over;
		// if neither exists, asset "z" is copied in; copy failures are ignored.
		if(m1.exists()||m2.exists()){
			if(!m2.exists()){
				try {
					f.copyFiletoFile(m1, m2);
				} catch (IOException e) {
				}
			}
		}else{
			try {
				f.copyAssetsFileToFile("z",name+"/pack_manifest.json", this, 1);
			} catch (IOException e) {
			}
		}
		show();
	}
	private void show() {
		// Grey marks the selected entry; onTouch resets the previous one to white before it
		// changes num.
		txtx[num].setBackgroundColor(0xffDDDDDD);
		txtname.setText(strx_name[num]);
		if(!strx_imgpath[num].equals(" ")){
			try {
				Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(strx_imgpath[num]));
				img.setImageBitmap(bm);
			} catch (Exception e) {
				img.setImageDrawable(null);
				// An unreadable image URI is forgotten so later saves skip the texture.
				strx_imgpath[num]=" ";
			}
		}else{
			img.setImageDrawable(null);
		}
		edtlif.setText(strx_life[num]);
		edtmod.setText(strx_model[num]);
		edtscl.setText(strx_scale[num]);
	}
	// writes life, model and scale (and texture if an image was saved) into the template json
	private void geted(){
		// Each value is swapped in by locating the key, then the ":" after it, then the next ",";
		// for example "life": 500, with life "10000" becomes "life": 10000, so the template must
		// contain each key followed by a comma.
		int start11=savstr.indexOf("\"life\"");
		int start1=savstr.indexOf(":",start11)+1;
		int start2=savstr.indexOf(",",start1);
		savstr=savstr.substring(0,start1)+" "+strx_life[num]+savstr.substring(start2,savstr.length());
		int start33=savstr.indexOf("\"model\"");
		// Adding 7 skips the 7 characters of "model" with its quotes, so the next quote found
		// opens the value string.
		int start3=savstr.indexOf("\"",start33+7)+1;
		int start4=savstr.indexOf("\"",start3);
		savstr=savstr.substring(0,start3)+strx_model[num]+savstr.substring(start4,savstr.length());
		int start55=savstr.indexOf("\"model_scale\"");
		int start5=savstr.indexOf(":",start55)+1;
		int start6=savstr.indexOf(",",start5);
		if(istt==true){
			// With a saved texture, a "texture" line naming textures is inserted right after the
			// scale value.
			savstr=savstr.substring(0,start5)+" "+strx_scale[num]+",\n  \"texture\": \""+textures+"\""+savstr.substring(start6,savstr.length());
		}else{
			savstr=savstr.substring(0,start5)+" "+strx_scale[num]+savstr.substring(start6,savstr.length());
		}
	}
	/**
	 * Input longer than 6 characters is cut to 6, and empty input becomes "1"; the stored value is
	 * written back into the field so the user sees what will be saved.
	 */
	private void getlife() {
		String e = edtlif.getText().toString();
		if (e != null) {
			if (e.length() > 0) {
				int l = e.length();
				if (l > 6) {
					e = e.substring(0, 6);
				}
				strx_life[num] = e;
			} else {
				strx_life[num] = "1";
			}
		} else {
			strx_life[num] = "1";
		}
		edtlif.setText(strx_life[num]);
	}
	/**
	 * Same rules as getlife, but empty input becomes "100001".
	 */
	private void getmodel() {
		String e = edtmod.getText().toString();
		if (e != null) {
			if (e.length() > 0) {
				int l = e.length();
				if (l > 6) {
					e = e.substring(0, 6);
				}
				strx_model[num] = e;
			} else {
				strx_model[num] = "100001";
			}
		} else {
			strx_model[num] = "100001";
		}
		edtmod.setText(strx_model[num]);
	}
	/**
	 * Keeps at most 3 characters; "1.5" and ".5" stay, while "25" (no dot, length over 1) and
	 * "12." (dot at index 2) both become "10".
	 */
	private void getscale() {
		String e = edtscl.getText().toString();
		if (e != null) {
			if (e.length() > 0) {
				int l = e.length();
				if (l > 3) {
					e = e.substring(0, 3);
				}
				if ((e.indexOf(".") == -1 && e.length() > 1) || e.indexOf(".") > 1) {
					strx_scale[num] = "10";
				} else {
					strx_scale[num] = e;
				}
			} else {
				strx_scale[num] = "1";
			}
		} else {
			strx_scale[num] = "1";
		}
		edtscl.setText(strx_scale[num]);
	}
	@Override
	public boolean onLongClick(View v) {
		FileDeal f=new FileDeal();
		File fi=f.PathtoFile(savimgpath);
		// Clears the texture folder; the message is wiped after 800 ms by ClearMessageRunnable.
		f.delFile(fi, 0);
		txt.setText("已清空！");
		hdl.postDelayed(clearMessageRunnable, 800);
		return true;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN && unloading) {
			int a=view.getId();
			// IDs below model0 are buttons and the rest are the sixteen entry rows, so this
			// depends on the ordering of the generated IDs.
			if(a<R.id.model0){
				// Buttons turn a darker yellow while pressed and go back to yellow on release.
				view.setBackgroundColor(0xFFDFDF00);
			}else{
				txtx[num].setBackgroundColor(0xFFFFFFFF);
				num=view.getId()-R.id.model0;
				show();
			}
		}
		if (action == MotionEvent.ACTION_UP && unloading) {
			int v=view.getId();
			if(v<R.id.model0){
				view.setBackgroundColor(0xFFFFF900);
				switch (view.getId()) {
				case R.id.modelTextViewall:
					startActivity(new Intent(this, SearchMod.class));
					break;
				case R.id.modelTextViewser:
					String p=edt.getText().toString();
					p=p.replaceAll("☆", "");
					// A new query restarts the search from the beginning.
					if(!p.equals(str_edt))op=0;
					str_edt=p;
					if(p!=null){
						if(!p.equals("")){
							if(p.length()>0){
								unloading=false;
								txt.setText("正在搜索...请等待");
								hdl.postDelayed(searchRunnable, 10);
							}else{
								txt.setText("请正确输入！");
							}
						}else{
							txt.setText("请正确输入！");
						}
					}else{
						txt.setText("请正确输入！");
					}
					break;
				case R.id.indel:
					unloading = false;
					txtindel.setText("等待");
					hdl.postDelayed(deleteRunnable, 10);
					break;
				case R.id.del:
					// Only the in-memory path is cleared; the cache file changes on the next save.
					strx_imgpath[num]=" ";
					img.setImageDrawable(null);
					break;
				case R.id.bein:
					unloading = false;
					// The fields are read before the post, so SaveRunnable exports the values as
					// edited.
					getlife();
					getmodel();
					getscale();
					txtbein.setText("等待");
					hdl.postDelayed(saveRunnable, 10);
					break;
				}
			}
		}
		// Returning true consumes every event, including when input is disabled.
		return true;
	}
	class SearchRunnable implements Runnable {
		@Override
		public void run() {
			// first search: decode the model list from the raw resource
			if(unsearch){
				FileDeal f=new FileDeal();
				// A trailing "☆" is added so the last record also has a closing marker, and
				// everything before the "☆100001" record is dropped.
				String si=RawTxt.base64DecodeStr(f.RawFiletoString(R.raw.model, Model.this))+"☆";
				int start=si.indexOf("☆100001");
				si=si.substring(start, si.length());
				search=si;
				unsearch=false;
			}
			int start=search.indexOf(str_edt, op);
			if(start==-1){
				txt.setText("未找到！");
				op=0;
				txtser.setText("搜索");
			}else{
				txtser.setText("继续");
				// The match is widened to the "☆" markers around it, so the displayed text is the
				// whole record containing the query.
				int s1=search.lastIndexOf("☆", start)+1;
				int e1=search.indexOf("☆", start)-1;
				txt.setText(search.substring(s1, e1));
				// The next search starts at the closing "☆"; a miss or a changed query resets op to 0
				// so searching starts over.
				op=e1+1;
			}
			unloading=true;			
		}
	}
	class ClearMessageRunnable implements Runnable {
		public void run() {
			txt.setText("");
			hdl.removeCallbacks(this);
		}
	}

	// saves the picked image and the entity json in several steps
	class SaveRunnable implements Runnable {
		/**
		 * One instance is reused, so step persists between posts; each run does one stage and then
		 * reposts itself after 10 ms.
		 */
		int step = 0;
		public void run() {
			FileDeal f = new FileDeal();
			if (step == 0) {
				issaved = true;
				if(!strx_imgpath[num].equals(" ")){
					istt=true;
					int e=0;
					// find the first unused texture file name
					while(f.PathtoFile(savimgpath+"/a"+e+".png_").exists()){
						e++;
					}
					textures="a"+e;
					try {
						f.saveFilebyBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(strx_imgpath[num])),savimgpath+"/a"+e+".png_", 1);
					} catch (IOException e1) {
						// If the bitmap can't be read, the JSON is written without a texture line.
						istt=false;
					}
				}else{
					istt=false;
				}
				step++;
				hdl.postDelayed(this, 10);
			} else if (step == 1) {
				try {
					// Each entry has its own template asset, "t1" to "t16".
					savstr = f.AssetsFileToString("t" + (num + 1),Model.this);
					geted();
					f.saveStringinFile2(savstr, savjsopath + "/" + strx_file[num] + ".json", 1);
				} catch (IOException e) {
					issaved = false;
				}
				step++;
				hdl.postDelayed(this, 10);
			} else if (step == 2) {
				ByteDeal b = new ByteDeal();
				try {
					// The cache is written even if the JSON step failed; any failure makes the
					// final label show failure.
					f.saveStringinFile2(b.getmarkString(strx_imgpath, "○"), "/.helpcache/f0", 1);
					f.saveStringinFile2(b.getmarkString(strx_life, "○"), "/.helpcache/f1", 1);
					f.saveStringinFile2(b.getmarkString(strx_model, "○"), "/.helpcache/f2", 1);
					f.saveStringinFile2(b.getmarkString(strx_scale, "○"), "/.helpcache/f3", 1);
				} catch (IOException e) {
					issaved = false;
				}
				step++;
				hdl.postDelayed(this, 10);
			} else {
				// step goes back to 0 so the next save starts at the image step; ResetSaveRunnable
				// re-enables input after 1 s.
				step = 0;
				if (issaved) {
					txtbein.setText("完成");
				} else {
					txtbein.setText("失败");
				}
				hdl.removeCallbacks(this);
				hdl.postDelayed(resetSaveRunnable, 1000);
			}
		}
	}
	class ResetSaveRunnable implements Runnable {
		public void run() {
			txtbein.setText("导入");
			unloading = true;
			hdl.removeCallbacks(this);
		}
	}
		class DeleteRunnable implements Runnable {
			/**
			 * Two phases: delete right away, then 1 s later restore the label and touch input.
			 */
			int idel = 0;
			public void run() {
				if (idel == 0) {
					FileDeal f = new FileDeal();
						// Removes only the selected entry's exported JSON; textures stay until a
						// long press clears the folder.
						f.delFile(f.PathtoFile(savjsopath + "/" + strx_file[num] + ".json"), 0);
					txtindel.setText("完成");
					idel++;
					hdl.postDelayed(this, 1000);
				} else {
					idel = 0;
					txtindel.setText("删除");
					unloading = true;
					hdl.removeCallbacks(this);
				}
			}
		}
}

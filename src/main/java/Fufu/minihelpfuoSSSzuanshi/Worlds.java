/*
 * Lists the game's save folders found under a data directory on external storage and builds one
 * row per folder, each with a thumbnail and details read from the folder's wdesc.fb file. The rows
 * are built gradually: loadWorldList filters and sorts the names, then WorldLoader is posted on
 * the Handler and adds one row per run, with icount shared between WorldLoader and About_Go as the
 * index of the current folder. Tapping a finished row's image saves the chosen folder to small
 * files and opens World. The touch buttons reselect the folder, refresh the list, run an update
 * check, or delete all saved paths and return to MainActivity. The isloading flag blocks these
 * actions while rows are being built or files deleted.
 */
package Fufu.minihelpfuoSSSzuanshi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.apache.http.util.EncodingUtils;

import unnamed.LogCatBroadcaster;

public class Worlds extends BaseActivity implements View.OnClickListener, View.OnTouchListener{

	/**
	 * Number of accepted save folders, capped at 500, and the length of imgx and txtx.
	 */
	private int count;
	/**
	 * Index of the next row to build; About_Go reads mapname[icount], so it must run before icount
	 * is incremented.
	 */
	private int icount;
	private LinearLayout item;
	private ScrollView scr;
	private LinearLayout lnl;
	private ImageView[] imgx;
	private TextView txtdel;
	private TextView txtnew;
	private TextView[] txtx;
	private TextView txtc;
	private TextView txtb;
	private TextView txta;
	private String fold;
	private String[] exmapname;
	private String[] mapname;
	private int mininum;
	/**
	 * Position in intx_all where the folder's id pair was found, or -1 when it is absent.
	 */
	private int long_loc;
    private String[] strx_about;
    private int[] intx_all = null;
    /**
     * Index of the thumbnail in the folder listing; 999 means no thumbnail was found.
     */
    private int thumb;
    /**
     * Set by About_Go to say whether mininum and strx_about hold valid data for the current row.
     */
    private boolean isget;
	
	final String SDpath = Environment.getExternalStorageDirectory().getPath();
	
	/**
	 * True while rows are built or a delete is pending; it gates the back key, folder reselect,
	 * refresh and delete.
	 */
	private boolean isloading;
	
	Handler hdl = new Handler();
	
	Runnable worldLoader = new WorldLoader();
	
	/**
	 * Allows one update check at a time; cleared on tap and set again by ResetNewRunnable.
	 */
	private boolean unnewing = true;
	
	Runnable updateChecker = new UpdateChecker();
	/**
	 * Marker-separated strings from the raw resource; UpdateChecker uses entries 5 to 8.
	 */
	private String[] strxtxtx;
	
	Runnable resetNewRunnable = new ResetNewRunnable();
	
	private boolean isdelling = false;
	Runnable deleteFilesRunnable = new DeleteFilesRunnable();
	
	Runnable openMainRunnable = new OpenMainRunnable();
	
	private void loadWorldList()
	{
		FileDeal fil = new FileDeal();
		
		// The folder name stored in /.path selects which subfolder of miniplay holds the saves.
		fold = SDpath + "/miniplay/" + fil.FiletoString(new File(SDpath+"/.path")) + "/data";
		
		fil.makeDirbyPath("/.helpcache", 1);
		
		File[] file = fil.getListinFile(new File(fold));
		// An empty or unreadable folder leaves isloading false, so tapping the message can
		// reselect the folder.
		if(file == null || file.length <= 0)
		{
			txta.setText("无存档！点击重选文件夹");
			return;
		}
		exmapname = new String[file.length];
		
		count = 0;
		
		int i = 0;
		String ftx = "";
		do {
			ftx = file[i].getName();
			// Accepts only directories that start with 'w', are longer than 10 characters and
			// contain exactly one non-digit, which must be the 'w'. For example, "w1234567890" has
			// 10 digits, and 10 + 1 equals its length of 11, so it passes.
			if(ftx.startsWith("w") && ftx.length() > 10 && file[i].isDirectory())
			{
				if(ftx.replaceAll("[^0-9]", "").length() + 1 == ftx.length())
				{
					exmapname[count] = ftx;
					count ++;
				}
			}
			i++;
		} while(i<file.length);
		
		if(count == 0)
		{
			txta.setText("无存档！点击重选文件夹");
			return;
		}
		
		mapname = new String[count];
		
		for(i = 0; i<count; i++)
		{
			mapname[i] = exmapname[i];
		}
		
		// This is a string sort, so names of equal length come out in numeric order, but "w10…"
		// sorts before "w9…".
		Arrays.sort(mapname);
		
		// The cap is applied after sorting, so only the first 500 sorted names get rows, while
		// mapname keeps all of them.
		count = count < 500 ? count : 500;
		
		imgx = new ImageView[count];
		txtx = new TextView[count];
		
		icount = 0;
		
		// The grey backgrounds mark the buttons as disabled until WorldLoader's final run restores
		// them to white.
		isloading = true;
		txta.setBackgroundColor(0xffdddddd);
		txtc.setBackgroundColor(0xffdddddd);
		hdl.postDelayed(worldLoader, 20);
		
	}
    
    /**
     * A missing wdesc.fb gives isget false. A digit string too long for a long makes parseLong
     * throw, and WorldLoader's catch shows its fallback text.
     */
    private void About_Go()//通过wid从wdesc.fb获取存档信息
    {
    	FileDeal fd = new FileDeal();
    	ByteDeal bd = new ByteDeal();
        MyWorldMor_About ori = new MyWorldMor_About();
        File f = new File(fold + "/" + mapname[icount] + "/wdesc.fb");
        if(f == null || !f.exists())
        {
        	isget = false;
        	return;
        }
        try {
			intx_all = bd.bytexTointx(fd.Filetobytex(f));
		} catch (IOException e) {}
		
		int[] intx = longTointx(Long.parseLong(("0"+mapname[icount].replaceAll("[^0-9]", ""))));
		
		long_loc = bd.indexArrayOf(intx_all, intx);
		
		// An id pair that is absent, or that has either half zero, counts as no info. For example,
		// any id below 2^32 gives intx[1] == 0.
		if(long_loc == -1 || intx[0] == 0 || intx[1] == 0)
		{
			isget = false;
		}
		else
		{
			mininum = ori.getNumber(intx_all, long_loc);

	        strx_about = ori.getAbout(intx_all, long_loc);
	        
	        isget = true;
		}
    	
    }
    
	private void loadStrings()
	{
		FileDeal fd = new FileDeal();
		ByteDeal bd = new ByteDeal();
		strxtxtx = bd.getmarkStringx(EncodingUtils.getString(RawTxt.base64Decode(fd.RawFiletoString(R.raw.strx,this)),"UTF-8"),"☞");
	}
	
	/**
	 * Splits a 64-bit value into two ints, reading each group of four bytes lowest byte first so
	 * it becomes the most significant byte. For example, 0x0102 gives byte0=2 and byte1=1, so
	 * intArray[0] = 2·2^24 + 1·2^16 = 0x02010000 and intArray[1] = 0. The sums are computed as
	 * long values and then truncated by the int cast.
	 */
	public static int[] longTointx(long value) {
        int[] intArray = new int[2];

        intArray[0] = (int) ( 
        		( ( value << 56 ) >>> 56 ) * 256 * 256 * 256
        		+ 
        		( ( value << 48 ) >>> 56 ) * 256 * 256
        		+ 
        		( ( value << 40 ) >>> 56 ) * 256
        		+
        		( ( value << 32 ) >>> 56 )
        		);
        intArray[1] = (int) ( 
        		( ( value << 24 ) >>> 56 ) * 256 * 256 * 256
        		+ 
        		( ( value << 16 ) >>> 56 ) * 256 * 256
        		+ 
        		( ( value << 8 ) >>> 56 ) * 256
        		+
        		( ( value ) >>> 56 )
        		);
        
        return intArray;
    }
	
	@Override
	public void onClick(View view)
	{
		// Row images get ids of 3000 + row index in WorldLoader, so this recovers the index into
		// mapname and txtx.
		int i = view.getId() - 3000;
		
		FileDeal fil = new FileDeal();
		try {
			fil.saveStringinFile2(mapname[i], "/.pathw", 1);
			fil.saveStringinFile2(txtx[i].getText().toString(), "/.pabout", 1);
			// Stores the row number as 1-based, so row index 0 is saved as "1".
			fil.saveStringinFile2((i+1)+"", "/.helpcache/i", 1);
		} catch (IOException e) {}
		
		
        startActivity(new Intent(Worlds.this, World.class));
	}
	
	public void onCreate(Bundle savedInstanceState) {
		LogCatBroadcaster.start(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worlds);
		
		// Disk and network access on the main thread is only logged, but the VM policy ends the
		// process on a leaked SQLite or closable object.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
        .detectDiskReads()
        .detectDiskWrites()
        .detectNetwork()
        .penaltyLog()
        .build());

StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
        .detectLeakedSqlLiteObjects()
        .detectLeakedClosableObjects()
        .penaltyLog()
        .penaltyDeath()
        .build());
	
	txta = findViewById(R.id.worldsTextViewa);
	txta.setOnTouchListener(this);
	
	txtb = findViewById(R.id.worldsTextViewb);
	txtb.setOnTouchListener(this);
	
	txtnew = findViewById(R.id.worldsTextViewnew);
	txtnew.setOnTouchListener(this);
	
	txtc = findViewById(R.id.worldsTextViewc);
	txtc.setOnTouchListener(this);
	
	txtdel = findViewById(R.id.worldsTextViewdelall);
	txtdel.setOnTouchListener(this);
	
	scr = findViewById(R.id.worldsScrollView1);
	
	lnl = findViewById(R.id.worldsLinearLayout1);
	
	// The first row is only posted here, so loadStrings still runs before any Handler task,
	// including the UpdateChecker that needs strxtxtx.
	loadWorldList();
	
	loadStrings();
	
	}
	/**
	 * Builds one row per run and reposts itself every 100 ms, so the UI keeps responding between
	 * rows until icount reaches count.
	 */
	class WorldLoader implements Runnable
	{
		public void run()
		{
			if(icount < count)
			{
				int i = icount;
				
				txta.setText(("正在加载:"+(i+1)+"/"+count)+"(请等待！)");
				
				LayoutInflater flat = LayoutInflater.from(Worlds.this);
				
				item = (LinearLayout)flat.inflate(R.layout.itemworld, null);
				
				lnl.addView(item);
				
				imgx[i] = item.findViewById(R.id.img);
				
				imgx[i].setId(3000+i);
				
				// setOnClickListener makes the view clickable, so setClickable(false) must come
				// after it to block taps until loading ends.
				imgx[i].setOnClickListener(Worlds.this);
				imgx[i].setClickable(false);
				
				txtx[i] = item.findViewById(R.id.txt);
				
				txtx[i].setOnTouchListener(Worlds.this);
				
				((TextView)item.findViewById(R.id.itxt)).setText(""+(i+1));
				
				
				FileDeal fil = new FileDeal();
				
				File[] fis = fil.getListinFile(new File(fold + "/" + mapname[i]));
				
				thumb = 999;
				for(int is = 0; is<fis.length; is++)
				{
					// When several names match, the last matching file in the listing wins.
					if(fis[is].getName().startsWith("thumb.png"))
					{
						thumb = is;
					}
				}
				
				
				if(thumb != 999)
				{
					Bitmap mp = BitmapFactory.decodeFile(fold + "/" + mapname[i] + "/" + fis[thumb].getName());
					imgx[i].setImageBitmap(mp);
				}
				
				try
				{
					About_Go();
					if(isget)
					{
						txtx[i].setText(("【号码】"+mininum+"\n【作者】"+strx_about[2]+"\n【名称】"+strx_about[4]+"\n【介绍】"+strx_about[3]+"\n【种子】"+strx_about[0]+"\n【版本】"+strx_about[1]));
					}
					else
					{
						txtx[i].setText(RawTxt.base64DecodeStr("\u25cb\u273e\u25cb\u2719\u271a\u2715\u25a0\u25bc\u271a\u25c6\u272d\u2736\u25cb\u2726\u272d\u25ce"));
					}
				}
				catch(Exception e)
				{
					txtx[i].setText(RawTxt.base64DecodeStr("\u25cb\u274b\u2737\u273c\u271a\u2742\u25cb\u272b\u271a\u2715\u2737\u25cb\u25cb\u2716\u272d\u2716\u2726\u25a1\u25c6\u2732\u2742\u25a1\u25bc\u2732\u25b2\u25a1\u25c6\u203b\u272f\u25a0\u25bc\u272a\u2605\u25a0\u273b\u25b3\u2734\u2737\u25c6\u2740\u272f\u25a1\u25c6\u2749\u25ce\u2737\u272d\u2600\u2605\u2733\u25c6\u2741\u2733\u272b=="));
				}
				
				icount++;
				
				hdl.postDelayed(this, 100);
			}
			else
			{
				// Final run: it clears isloading, restores the button backgrounds and enables
				// every row image.
				txta.setText(RawTxt.base64DecodeStr("\u271a\u2742\u2733\u274a\u271a\u2742\u272d\u271a\u271a\u2605\u273b\u2720\u271a\u272f\u273b\u272a\u271a\u2742\u25c6\u273d\u271a\u2726\u2733\u271c\u271a\u25c6\u272d\u271a"));
				isloading = false;
				
				txta.setBackgroundColor(0xffffffff);
				txtc.setBackgroundColor(0xffffffff);
				
				for(int i=0;i<count;i++)
				{
					imgx[i].setClickable(true);
				}
				
				hdl.removeCallbacks(this);
			}
		}
		
	}
	
	
	/**
	 * Runs on the main thread through the Handler. It reads the text between the "minihelpmsg"
	 * markers in the fetched page. "无" means there is no maintenance message, and the
	 * "minihelpnew" value is then checked against "5".
	 */
	class UpdateChecker implements Runnable
	{
		public void run()
		{
			try {
				String s = "";
				ByteDeal bd = new ByteDeal();
				String html = HtmlService.getHtml(strxtxtx[5]);
				s = bd.getBetweenString(html, "minihelpmsg", "minihelpmsg", 0, false);
				if(s.equals("无"))
				{
					if(bd.getBetweenString(html, "minihelpnew", "minihelpnew", 0, false).equals("5"))
					{
						txtnew.setText(strxtxtx[6]);
					}
					else
					{
						txtnew.setText(strxtxtx[7]);
					}
				}
				else
				{
					txtnew.setText("更新中....预计"+s+"完成");
				}
			} catch (Exception e) {
				// Any failure, including a fetch or parse exception, shows strxtxtx[8], and the
				// reset below is still scheduled.
				txtnew.setText(strxtxtx[8]);
			}
			// After 5 seconds the label is restored and another check is allowed.
			hdl.postDelayed(resetNewRunnable, 5000);			        
			hdl.removeCallbacks(this);
		}
	}
	
	class ResetNewRunnable  implements Runnable
	{
		public void run()
		{
			txtnew.setText(RawTxt.base64DecodeStr("\u271a\u25cf\u25a1\u25bd\u271a\u2742\u25a0\u25ce\u271a\u2742\u2733\u274a\u271a\u2742\u25c6\u2735"));
			   
			unnewing = true;
			
			hdl.removeCallbacks(this);
		}
	}
	
	/**
	 * Clears and reloads in three runs 100 ms apart: first a wait, then removeAllViews, then
	 * loadWorldList. It resets iredel to 0 so the same instance can be posted again.
	 */
	class ClearListRunnable  implements Runnable
	{
		int iredel = 0;
		public void run()
		{
			if(iredel == 0)
			{
				iredel++;
				hdl.postDelayed(this, 100);
				
			}
			else if(iredel == 1)
			{
				iredel++;
				lnl.removeAllViews();
				hdl.postDelayed(this, 100);
			}
			else
			{
				iredel = 0;
				hdl.removeCallbacks(this);
				loadWorldList();
			}
		}
	}
	
	/**
	 * Removes the stored path and selection files and both cache folders, then opens MainActivity
	 * 100 ms later.
	 */
	class DeleteFilesRunnable  implements Runnable
	{
		public void run()
		{
			FileDeal fd = new FileDeal();
			fd.delFile(new File(SDpath+"/.path"), 1);
			fd.delFile(new File(SDpath+"/.pathw"), 1);
			fd.delFile(new File(SDpath+"/.pabout"), 1);
			fd.delFile(new File(SDpath+"/.helpcache"), 0);
			fd.delFile(new File(SDpath+"/.helpsave"), 0);
			
			hdl.postDelayed(openMainRunnable, 100);
			hdl.removeCallbacks(this);
		}
	}
	
	class OpenMainRunnable  implements Runnable
	{
		public void run()
		{
        	startActivity(new Intent(Worlds.this, MainActivity.class));
        	finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		boolean b;
		// The back key is always consumed, but it only closes the screen when no load or delete is
		// running. Repeated key events go to the superclass.
		if( key == KeyEvent.KEYCODE_BACK && event.getRepeatCount()== 0)
		{
			if(!isloading)
			{
				finish();
			}
			b = true;
		}
		else
		{
			b = super.onKeyDown(key, event);
		}
		return b;
	} 
	
	/**
	 * Acts only on ACTION_DOWN for the buttons and returns true for every event, so the touched
	 * views consume the whole gesture.
	 */
	@Override 
	public boolean onTouch(View view, MotionEvent event) { 
		
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{ 
			if(view.getId() == R.id.worldsTextViewa)
			{
				if(!isloading)
				{
					FileDeal fil = new FileDeal();
					// Deleting /.path makes MainActivity ask for the folder again.
					fil.delFile(new File(SDpath+"/.path"), 0);
					
	            	startActivity(new Intent(Worlds.this, MainActivity.class));
	            	finish();
				}
	        }
			else if(view.getId() == R.id.worldsTextViewb)
			{
				BasicWay bi = new BasicWay();
				bi.joinQQGroup(RawTxt.base64DecodeStr("\u2723\u2740\u2745\u2736\u2723\u2719\u2721\u25ce\u2723\u2573\u2729\u25c7\u25c6\u271c\u2745\u2735\u25c6\u272e\u272f\u2734\u2726\u271c\u273f\u2742\u2737\u25c7\u2745\u2573\u2716\u25bc\u271a\u274a\u2726\u2719\u2745\u2732\u2726\u2719\u2745\u2748\u272a\u2719\u2743\u2748\u2723\u25b3\u271b\u272f\u2725\u273d\u272c\u2735\u273f\u272e\u2729\u2721\u273f\u272e\u273f\u273a\u273f\u272e\u273f\u273a\u2724\u25bc\u274a\u2733\u2724\u2740\u2744\u2733\u2715\u271c\u25c8\u2732\u273f\u272e\u273f\u273a\u2715\u271c\u2725\u2742\u2726\u25bc\u273f\u2742\u2723\u273b\u2741\u2748\u272c\u2573\u2745\u2732\u273f\u272e\u273f\u273a\u2724\u2740\u273e\u25ce\u2727\u274a\u2716\u25b2\u2724\u25b2\u25c8\u2732\u273f\u272e\u2729\u2744\u2715\u2740\u2721\u2735\u273f\u272e\u273e\u271c\u2724\u2756\u2741\u2749\u272c\u273a\u2745\u2733\u2716\u273d\u273f\u2734\u25c6\u25bc\u272b\u25ce\u2727\u273c\u2716\u2605\u273f\u272e\u2729\u2744\u2729\u274a\u2720\u271c\u25c6\u25bc\u272f\u2720\u2723\u274a\u2735\u271c\u272d\u273a\u272c\u2720\u2724\u2743\u25ce\u274b\u272c\u25b2\u2727\u271a\u2725\u2741\u2724\u2748\u2729\u25ce\u2721\u25bc\u2743\u272e\u2716\u2748\u25c6\u273c\u2724\u2732\u2715\u25bc\u272f="), this);
			}
			else if(view.getId() == R.id.worldsTextViewnew)
			{
				if(unnewing)
				{
					unnewing = false;
					
					txtnew.setText("正在联网查询....请稍后");
					
					hdl.postDelayed(updateChecker, 100);
				}
	        }
			else if(view.getId() == R.id.worldsTextViewdelall)
			{
				if(!isloading && !isdelling)
				{
					// isdelling is never cleared here because the activity finishes once the
					// deletion completes.
					isdelling = true;
					isloading = true;
					txtdel.setText(("正在清空....请稍后"));
					
					hdl.postDelayed(deleteFilesRunnable, 100);
				}
	        }
			else if(view.getId() == R.id.worldsTextViewc)
			{
				if(!isloading)
				{
					// Refresh runs at once on this thread, and loadWorldList sets isloading again
					// before any new rows are built.
					lnl.removeAllViews();
					loadWorldList();
				}
	        }
			else
			{
				// For row texts, the scroll view stops intercepting while the finger is down, so
				// the drag reaches the text rather than scrolling the list.
				scr.requestDisallowInterceptTouchEvent(true);
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			if(view.getId() == R.id.worldsTextViewa || view.getId() == R.id.worldsTextViewb)
			{
				
			}
			else
			{
				scr.requestDisallowInterceptTouchEvent(true);
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			if(view.getId() == R.id.worldsTextViewa || view.getId() == R.id.worldsTextViewb)
			{
				
			}
			else
			{
				// Lifting the finger gives the scroll view back its scrolling, except for txta and
				// txtb, which never changed it.
				scr.requestDisallowInterceptTouchEvent(false);
			}
		}
		return true;
	}
}

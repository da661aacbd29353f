/*
 * Finds game data folders under the miniplay directory on external storage and lists up to ten of
 * them in fixed text slots. A folder name saved in /.path is tried first, and if its data folder
 * exists the activity goes straight to Worlds. Otherwise each qualifying folder name is stored in
 * foldname at the same index as the slot that shows it. Touching a slot saves that name to /.path
 * and opens Worlds.
 */
package Fufu.minihelpfuoSSSzuanshi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import unnamed.LogCatBroadcaster;

public class MainActivity extends BaseActivity implements View.OnTouchListener
{
	final String SDpath=Environment.getExternalStorageDirectory().getPath();
	/**
	 * Ten slots, looked up by the consecutive ids that start at R.id.main0.
	 */
	private TextView[] items=new TextView[10];
	private TextView txt;
	/**
	 * Holds the folder name for each visible slot, in slot order.
	 */
	private String[] foldname;
	private void ShowList()
	{
		FileDeal f=new FileDeal();
		String PATH_name="null";
		if((new File(SDpath+"/.path")).exists()==true)
		{
			// The saved selection is a folder name, and its data subfolder is what must exist.
			PATH_name=SDpath+"/miniplay/"+f.FiletoString(new File(SDpath+"/.path"))+"/data";
		}
		//若data不存在，则在miniplay中查找含data的文件夹
		if(PATH_name.equals("null") || (new File(PATH_name)).exists()!=true)
		{
		// This status text is replaced below if no game folder exists at all.
		String msg=RawTxt.base64DecodeStr("\u25cb\u274b\u25a0\u2719\u25cb\u2715\u2756\u273f\u271a\u272f\u2733\u2742\u271a\u2605\u273b\u2720\u271a\u272f\u273b\u272a\u271a\u2742\u25c6\u273d\u271a\u2726\u2733\u271c\u271a\u25c6\u272d\u271a");
		txt.setText(msg);
		if((new File(SDpath+"/miniplay"))
				.exists()!=true)
		{
			txt.setText("未检测到游戏文件夹！");
			for(int v=0;v<10;v++)items[v].setVisibility(View.GONE);
		}else
		{
		
			File[] entries=f.getListinFile(new File(SDpath+"/miniplay"));
		// A null listing counts as empty. Entries are examined until 10 folders qualify.
		int entryCount = (entries == null ? 0 : entries.length);
		if(entryCount!=0 )
		{
			foldname=new String[10];
			int o=0;
		for(int v=0;v<entryCount && o<10;v++)
		{
				// A folder qualifies only if its name starts with "com.", it is a directory, and
				// it has a data subfolder.
				if(entries[v].getName().startsWith("com.")==true && entries[v].isDirectory())
				{
					if((new File(SDpath+"/miniplay/"+entries[v].getName()+"/data")).exists()==true)
					{
					foldname[o]=entries[v].getName();
					items[o].setText((packageToname(foldname[o])));
					o++;
					}
				}
		}
		// Hides slots o through 9; with 3 matches, slots 3 to 9 are hidden.
		for(int v=0;v<10-o;v++)
		{items[o+v].setVisibility(View.GONE);}//隐藏掉不需要的项
		}else{txt.setText("未检测到游戏文件夹！");
			for(int v=0;v<10;v++)items[v].setVisibility(View.GONE);}
		}
		}else{
			openWorlds();
		}
	}
	private void openWorlds()
	{
		startActivity(new Intent(MainActivity.this, Worlds.class));
		// Finishing here keeps this chooser off the back stack.
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	  {
			LogCatBroadcaster.start(this); 
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main);
			txt=findViewById(R.id.mainTextViewtxt);
			 for(int ll=0;ll<10;ll++)
			  {
				  // This assumes the ten slot ids are consecutive integers.
				  items[ll] = this.findViewById(R.id.main0+ll);
				  items[ll].setOnTouchListener(this);
			  }
		     ShowList();
	  }

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
	    if(event.getAction()==MotionEvent.ACTION_DOWN)
		{ 
		  int viewWidgetId = v.getId();
		  //按下的项对应的文件夹序号
		  
		  int num = viewWidgetId-R.id.main0;
		  FileDeal f=new FileDeal();
		  
		  try
		{
			// A failed write is ignored and Worlds still opens.
			f.saveStringinFile2(foldname[num], "/.path", 1);
		}
		catch (IOException e)
		{
		}
		    openWorlds();
	    
		} 
		// Returning true consumes every touch event on the slots.
		return true;
	}
	private String packageToname(String str)
	{
		// Known package names, read from string resources, are swapped for short labels; any other
		// name is returned unchanged.
		if(str.equals(getResources().getString(R.string.tenc)))str="应用宝";
		else if(str.equals(getResources().getString(R.string.worl)))
			str="国际版";
		else if(str.equals(getResources().getString(R.string.test)))
			str="内测版";
		else if(str.equals(getResources().getString(R.string.m439)))
			str="4399";
		else if(str.equals(getResources().getString(R.string.mini)))
			str="官方版";
		else if(str.equals(getResources().getString(R.string.vivo)))
			str="vivo";
		else if(str.equals(getResources().getString(R.string.oppo)))
			str="oppo";
		else if(str.equals(getResources().getString(R.string.mimo)))
			str="小米";
		
		return str;
	}
}

/*
 * Shows the player files saved under /.helpsave on external storage as a list, and lets the user
 * delete one, write one into the game's roles folder, or rename one. The list is built one row at
 * a time by a Handler task, and touches are ignored until it finishes. Each row's three buttons
 * get ids 4000, 5000 or 6000 plus the row index, and onTouch decodes that id back into
 * selectedIndex and selectedAction. The rename panel acts on whichever row was touched last. If
 * there are no saved files, the activity goes straight to Player and closes itself.
 */
package Fufu.minihelpfuoSSSzuanshi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import unnamed.LogCatBroadcaster;

public class ExPlayer extends BaseActivity implements View.OnTouchListener{
	
	//第一个列表，两个重命名的控件，一个重命名编辑框
	private LinearLayout renamePanel, playerListLayout;
	private TextView titleText, cancelText, confirmText, renameStatusText;
	private EditText nameInput;
	
	/**
	 * Set while the rename panel is visible, so the back key hides the panel instead of closing
	 * the activity.
	 */
	private boolean isRenamePanelShown = false;
	
	private String[] playerNames;
	
	/**
	 * Parallel arrays indexed like playerNames, so row i's controls, label and file name all share
	 * index i.
	 */
	private TextView[] deleteTexts, playerTexts, nameTexts;
	private LinearLayout[] itemLayouts;
	
	private int playerCount = 0;
	/**
	 * True while rows are still being added; in that state onTouch ignores all touches because the
	 * arrays still hold unfilled entries.
	 */
	private boolean isLoading = false;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		LogCatBroadcaster.start(this);
        
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.explayer);  
        
        //获取控件
        titleText = this.findViewById(R.id.explayerTextViewa);
        titleText.setOnTouchListener(this);
        cancelText = this.findViewById(R.id.explayerTextView1);
        cancelText.setOnTouchListener(new RenamePanelListener());
        confirmText = this.findViewById(R.id.explayerTextView2);
        confirmText.setOnTouchListener(new RenamePanelListener());
        renameStatusText = this.findViewById(R.id.explayerTextView3);
        renameStatusText.setOnTouchListener(new RenamePanelListener());
        
        nameInput = this.findViewById(R.id.explayerEditText1);
        
        this.playerListLayout = this.findViewById(R.id.explayerLinearLayout1);
        this.renamePanel = this.findViewById(R.id.explayerLinearLayout2);
        
        //取得保存的游戏数量，生成列表
        this.loadSavedPlayers();
    }
	
	
	//加载保存的游戏列表，并为列表的每一个项目添加监听器
	private void loadSavedPlayers(){
		
		FileDeal fileDeal = new FileDeal();
		
		//确认路径是否存在，
		fileDeal.makeDirbyPath("/.helpsave", 1);
		
		//没有保存的游戏则直接进入游戏界面
		playerNames = fileDeal.PathtoFile("/.helpsave").list();
		// list() gives null when the folder is missing, for example when the SD card is not
		// mounted and makeDirbyPath created nothing.
		if(playerNames == null || playerNames.length <= 0){
			openPlayerActivity();
		}
		else{
			//给名称排序
			Arrays.sort(playerNames);
			
			isLoading = true;
			
			//初始化所需的控件
			playerCount = playerNames.length;
			
			deleteTexts = new TextView[playerCount];
			playerTexts = new TextView[playerCount];
			nameTexts = new TextView[playerCount];
			
			itemLayouts = new LinearLayout[playerCount];
			
			// Rows are built one per run, 10 ms apart, so the title can show progress between
			// rows.
			handler.postDelayed(loaderTask, 10);
		}
	}
	
	Handler handler = new Handler();
	Runnable loaderTask = new PlayerListLoader();
	
	class PlayerListLoader implements Runnable{
		
		int loadedCount = 0;
		
		@Override
		public void run() {
			
			// Each run inflates and wires one row, then reposts itself; after the last row it
			// clears isLoading and resets its counter to 0.
			if(loadedCount < playerCount){
				LayoutInflater inflater = LayoutInflater.from(ExPlayer.this);
				
				// The row is inflated with no parent and then added to the list explicitly, so
				// rows appear in sorted order.
				itemLayouts[loadedCount] = (LinearLayout)inflater.inflate(R.layout.itemplayer, null);
				playerListLayout.addView(itemLayouts[loadedCount]);
				
				//删除游戏按钮
				deleteTexts[loadedCount] = itemLayouts[loadedCount].findViewById(R.id.itemplayerTextViewdel);
				// The layout id is replaced by 4000 + index so the shared onTouch can work out
				// which row and which button was pressed.
				deleteTexts[loadedCount].setId(4000 + loadedCount);
				deleteTexts[loadedCount].setOnTouchListener(ExPlayer.this);
				
				//选择游戏按钮
				playerTexts[loadedCount] = itemLayouts[loadedCount].findViewById(R.id.itemplayerTextViewtxt);
				playerTexts[loadedCount].setId(5000 + loadedCount);
				playerTexts[loadedCount].setText(playerNames[loadedCount]);
				playerTexts[loadedCount].setOnTouchListener(ExPlayer.this);
				
				//重命名按钮
				nameTexts[loadedCount] = itemLayouts[loadedCount].findViewById(R.id.itemplayerTextViewnam);
				nameTexts[loadedCount].setId(6000 + loadedCount);
				nameTexts[loadedCount].setOnTouchListener(ExPlayer.this);
				
				loadedCount++;
				titleText.setText("正在加载:" + loadedCount + "/" + playerCount + "(请等待)");
				
				//每10毫秒载入一个游戏列表项
				handler.postDelayed(this, 10);
			} 
			else
			{
				//完成初始化过程，可用
				isLoading = false;
				
				loadedCount = 0;
				
				titleText.setText("点击" + "进入" + "自定义" + "玩家");
				
				//移除载入循环
				handler.removeCallbacks(this);
				
				
			}
		}
		
	}
	
	//绕过该Activity，打开Player Activity
	private void openPlayerActivity(){
		//打开游戏主界面
	    this.startActivity(new Intent(ExPlayer.this, Player.class));
	    // Finishing here means the back key in Player does not return to this list.
	    finish();
	}
	
	
	//获取当前列表选择的项目，及其动作
	private int selectedIndex = 1000, selectedAction = 0;
    //selectedAction 1代表删除游戏动作，2代表选择游戏动作，其余代表重命名动作
    
    private void computeSelection(int targetid){
    	selectedIndex = 1000;
    	// Subtracts 4000, 5000 and so on until the result drops below 1000. Example: id 5003 gives
    	// 1003 at i=4, then 3 at i=5, so the index is 3 and the action is 2 (select). An id of
    	// 6000 or more gives action 3, which means rename.
    	for(int i=4;selectedIndex >= 1000;i++){
    		selectedIndex = targetid - 1000 * (i);
    		selectedAction = i - 3;
    	}
    }
	
	// 按钮主要响应函数
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		int id = v.getId();
		
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{	
			//没有加载列表，则控件不可用
			if(isLoading)
				return true;
			
			// The title opens Player directly; it is checked before computeSelection because its
			// id is not in the 4000–6999 range.
			if(id == R.id.explayerTextViewa){
				openPlayerActivity();
				return true;
			}
			
			//按下瞬间改回原色
			if(selectedIndex != 1000){
				deleteTexts[selectedIndex].setBackgroundColor(0xfffff900);
				playerTexts[selectedIndex].setBackgroundColor(0xffffffff);
				nameTexts[selectedIndex].setBackgroundColor(0xfffff900);
			}
			
			//计算当前选择
			computeSelection(id);
			
			if(selectedAction == 1)
				deleteTexts[selectedIndex].setBackgroundColor(0xffc7ca00);
			else if(selectedAction == 2)
				playerTexts[selectedIndex].setBackgroundColor(0xffdddddd);
			else
				nameTexts[selectedIndex].setBackgroundColor(0xffc7ca00);
		}
		
		// On release the action decoded on the matching ACTION_DOWN is carried out, so
		// selectedIndex and selectedAction must still hold those values.
		if(event.getAction() == MotionEvent.ACTION_UP)
			if((id != R.id.explayerTextViewa) && !isLoading)
			{	
				FileDeal fileDeal = new FileDeal();
				
				if(selectedAction == 1){
					deleteTexts[selectedIndex].setBackgroundColor(0xfffff900);
					// With selfDel 0, a plain file is still deleted (see delFile); only the view
					// is removed, and the array entries for this row are left in place.
					fileDeal.delFile(fileDeal.PathtoFile("/.helpsave/" + playerNames[selectedIndex]), 0);
					
					//把此项目从UI控件中清除
					playerListLayout.removeView(itemLayouts[selectedIndex]);
				} 
				else
					if(selectedAction == 2){
						
						//把保存的玩家写入游戏的roles目录
						String playerFilePath = "/miniplay/" + fileDeal.FiletoString(fileDeal.PathtoFile("/.path")) + "/data/";
						
						// The target becomes /miniplay/<text of /.path>/data/<text of
						// /.pathw>/roles, relative to the SD root.
						playerFilePath += fileDeal.FiletoString(fileDeal.PathtoFile("/.pathw")) + "/roles";
						
						fileDeal.makeDirbyPath(playerFilePath, 1);
						
						playerTexts[selectedIndex].setBackgroundColor(0xffffffff);
						
						String playerString = fileDeal.FiletoString(fileDeal.PathtoFile(
							"/.helpsave/" + playerNames[selectedIndex]));
						
						// The saved text is handed to ByteDeal with the ○ marker; names[1] becomes
						// part of the output file name u<names[1]>.p, and SavePlayer builds that
						// file's bytes from the same array.
						String names[] = new ByteDeal().getmarkStringx(playerString, "○"); 
						
						fileDeal.saveBytexinFile(new SavePlayer().getbtx(names), playerFilePath + "/u" + names[1] + ".p", 1);							
						
						playerTexts[selectedIndex].setText("已存入游戏存档");
					}
					else
					{	
						//清除重命名项目状态
						nameTexts[selectedIndex].setBackgroundColor(0xfffff900);
						
						//显示重命名编辑框
						renamePanel.setVisibility(View.VISIBLE);
						// The panel's confirm button later renames playerNames[selectedIndex], so
						// that index must not change while the panel is open.
						isRenamePanelShown = true;
					}
			}
			
		return true;
	}
	
	//重命名按钮的各种响应动作
	class RenamePanelListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				  if (v.getId() == R.id.explayerTextView1){
					  cancelText.setBackgroundColor(0xffc7ca00);
				  }
				  else
					if (v.getId() == R.id.explayerTextView2){
					  confirmText.setBackgroundColor(0xffc7ca00);
				  }
			   }
			if(event.getAction() == MotionEvent.ACTION_UP){
				
				if (v.getId() == R.id.explayerTextView1){
				  cancelText.setBackgroundColor(0xfffff900);
				  
				  //取消重命名编辑，则隐藏编辑框
				  isRenamePanelShown = false;
				  renamePanel.setVisibility(View.GONE);
				}
				else
				if (v.getId() == R.id.explayerTextView2){
				
				  confirmText.setBackgroundColor(0xfffff900);
				  
				  String newInput = nameInput.getText().toString();
				  
				  // Empty input is silently ignored and leaves the panel open.
				  if(newInput != null && newInput.length() > 0)
				  {
					  FileDeal fileDeal = new FileDeal();
					  
					  //准备重命名文件
					  File renameFile = fileDeal.PathtoFile("/.helpsave/" + playerNames[selectedIndex]);
					  File newFile = fileDeal.PathtoFile("/.helpsave/" + newInput);
					
					  //新文件名已经存在
					  if(newFile.exists()){
						  renameStatusText.setText("该文件已存在！"); 
					  }
					  else
					  {
						  //进行重命名
						  if(renameFile.renameTo(newFile)){
							  //重命名相关信息
							  renameStatusText.setText("");
							  isRenamePanelShown = false;
							  renamePanel.setVisibility(View.GONE);
							  playerTexts[selectedIndex].setText(newInput);
							  
							  // Updating the name array keeps later delete, select and rename
							  // actions pointed at the renamed file.
							  playerNames[selectedIndex] = newInput;
						  }
						  else
							  renameStatusText.setText("重命名失败！"); 
					  }
				  }
			   }
			}
			
			return true;
		} 
	}
	
	//按下手机back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // A repeat count of 0 reacts only to the first key event, so holding back does not close
	    // the panel and then the activity.
	    if (keyCode == KeyEvent.KEYCODE_BACK &&
	        event.getRepeatCount() == 0) {
	    	if(isRenamePanelShown){
		    	isRenamePanelShown = false;
				renamePanel.setVisibility(View.GONE);
	    	}
	    	else
	    		finish();//finish掉当前的activity
	      return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

}

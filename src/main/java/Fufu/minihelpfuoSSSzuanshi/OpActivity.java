/*
 * Runs a startup check on the app's own raw resources before showing the folder chooser. onCreate
 * decodes a list of accepted hashes from raw resource abcde and schedules ResourceCheckTask. Each
 * run of the task checks one raw resource, found by reflection on R$raw, and then schedules itself
 * again after 100 ms. On the first hash that is not in the list, a failure message is shown and
 * FinishTask closes the activity after 5 seconds. Once every resource has passed, MainActivity is
 * started and this activity finishes.
 */
package Fufu.minihelpfuoSSSzuanshi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.apache.http.util.EncodingUtils;

import unnamed.LogCatBroadcaster;

public class OpActivity extends BaseActivity
{

	Runnable resourceCheckTask;
	Handler handler;
	TextView authorText;
	TextView verifyText;
	String t="小禾的黑QQ:123456789";
	String t1="小禾的黑QQ:123456789";
	String t2="小禾的黑QQ:123456789";
	String t3="6666";
	Runnable failTask;
	private String validHashes;
	String unlicensedText="请下载使用正版";
	
	class FinishTask implements Runnable
	{

		private final OpActivity owner;
		FinishTask()
		{
			owner=OpActivity.this;
		}
		
		@Override
		public void run()
		{
			owner.finish();
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		LogCatBroadcaster.start(this);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.op);
		authorText=(TextView) findViewById(R.id.opTextViewa);
		verifyText=(TextView) findViewById(R.id.opTextViewb);
		resourceCheckTask=new ResourceCheckTask();
		handler=new Handler();
		failTask=new FinishTask();
		FileDeal fileHelper=new FileDeal();
		new RawTxt();
		// abcde holds base64 text; its decoded UTF-8 form is the list that every hash is searched
		// for.
		validHashes=EncodingUtils.getString(RawTxt.base64Decode(fileHelper.RawFiletoString(R.raw.abcde, this)), "UTF-8");
		// The first check runs 10 ms after creation, once the layout is in place.
		handler.postDelayed(resourceCheckTask, 10);
	}

	class ResourceCheckTask implements Runnable
	{

		private final OpActivity owner;
		Field[] fields;
		int index;
		Abcde verifier;
		FileDeal fileHelper;

		String md5Hash;
		ResourceCheckTask()
		{
			owner=OpActivity.this;
			Class<?> rawClass;
			try
			{
				// The fields of the generated R$raw class give the name and resource id of each
				// raw file.
				rawClass=Class.forName("Fufu.minihelpfuoSSSzuanshi.R$raw");
			}
			catch (ClassNotFoundException e)
			{
				String message=e.getMessage();
				throw new NoClassDefFoundError(message);
			}
			fields=rawClass.getDeclaredFields();
			index=0;
			verifier=new Abcde();
			fileHelper=new FileDeal();
			md5Hash="";
		}

		@Override
		public void run()
		{
			// The author label changes on each run and repeats every six runs.
			switch(index%6){
			case 0:
				owner.authorText.setText("●作者:123456789");
				break;
			case 1:
				owner.authorText.setText("●作者:123456789");
				break;
			case 2:
				owner.authorText.setText("●作者:123456789");
				break;
			case 3:
				owner.authorText.setText("6666");
				break;
			case 4:
				owner.authorText.setText("●作者:123456789");
				break;
			case 5:
				owner.authorText.setText("●作者:123456789");
				break;
			}
			if(index<fields.length)
			{
				// abcde holds the list itself and is not hashed, so it is checked using the
				// previous hash. At index 0 that hash is "", which always matches because
				// indexOf("") is 0.
				if(!fields[index].getName().equals("abcde"))
				{
					try
					{
						md5Hash=verifier.GetMD5Code(fileHelper.RawFiletoString(fields[index].getInt(R.raw.class), owner));
						// The stored value is the MD5 of the MD5 text, not the plain MD5 of the
						// file content.
						md5Hash=verifier.GetMD5Code(md5Hash);
					}
					catch (IllegalAccessException|IllegalArgumentException e)
					{
					}
				}
				// This is a substring search in the decoded list, not an exact match against one
				// entry.
				if(owner.validHashes.indexOf(md5Hash)==-1)
				{
					owner.authorText.setText("小禾就是我啊");
					owner.verifyText.setText("校验失败！"+owner.unlicensedText);
					// Removing this task stops further checks, so only the delayed finish remains.
					owner.handler.removeCallbacks(this);
					owner.handler.postDelayed(owner.failTask, 5000);
				}
				else
				{
					owner.verifyText.setText("正在校验资源文件:"+(index+1)+"/"+fields.length);
					index++;
					// Each resource adds about 100 ms, so 20 resources take about 2 seconds.
					owner.handler.postDelayed(this, 100);
				}
			}
			else
			{
				Class<?> mainActivityClass;
				try
				{
					mainActivityClass=Class.forName("Fufu.minihelpfuoSSSzuanshi.MainActivity");
				}
				catch (ClassNotFoundException e)
				{
					String message=e.getMessage();
					throw new NoClassDefFoundError(message);
				}
				Intent intent;
				intent=new Intent(owner, mainActivityClass);
				owner.startActivity(intent);
				owner.handler.removeCallbacks(this);
				// Finishing keeps this check screen off the back stack.
				owner.finish();
			}
		}

	} 
}

package Fufu.minihelpfuoSSSzuanshi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BasicWay {

	//把文本分享到QQ
	public void shareQQ(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// setPackage limits the share to the QQ app; if it is not installed, start finds no
		// receiver and nothing happens.
		intent.setPackage("com.tencent.mobileqq");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		start(context, intent);
	}

	//打开加群链接
	public void joinQQGroup(String link, Context context) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	//没有应用接收时什么也不做
	private void start(Context context, Intent intent) {
		try {
			// Only ActivityNotFoundException is caught; any other failure still throws.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}

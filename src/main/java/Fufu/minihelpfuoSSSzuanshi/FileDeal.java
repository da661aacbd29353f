/*
 * Helpers for reading and writing files, mostly under the external-storage root held in SDpath.
 * Methods whose int flag is 1 prefix the path with SDpath, and PathtoFile always does. Reads size
 * their buffer with available(), read into it once, and decode as UTF-8. Copy, delete and size
 * calculations recurse into folders. Several methods catch exceptions and quietly return an empty
 * or zero result.
 */
package Fufu.minihelpfuoSSSzuanshi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import org.apache.http.util.EncodingUtils;

public class FileDeal {
	//SD卡是否存在
	final boolean SDexist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	final String SDpath = Environment.getExternalStorageDirectory().getPath();

	//Assets下文件转换成字符串
	public String AssetsFileToString(String fileName, Context context) throws IOException {
        
        //获取输入流    
        InputStream mAssets = context.getAssets().open(fileName);    
        //创建字节数组    
        byte[] buffer = new byte[mAssets.available()];    
        //将文件内容读取到字节数组中    
        mAssets.read(buffer);    
     
        mAssets.close();
        // Decodes the bytes as UTF-8 into a String.
        String text = EncodingUtils.getString(buffer, "UTF-8"); 
        
        //返回转化为字符串   
        return text;    
    }
	
	//RAW下文件转换成字符串
	public String RawFiletoString(int textFileResourceId, Context context){
	    
		String body = "";
        
		try {
	            InputStream inputStream = context.getResources().openRawResource(textFileResourceId);
	            byte[] buffer = new byte[inputStream.available()];   
	            
	            //将文件内容读取到字节数组中    
	            inputStream.read(buffer);    
	         
	            inputStream.close();
	            body = EncodingUtils.getString(buffer, "UTF-8"); 
	        
	        } catch (Exception e){
	        }
	        // Returns "" if the resource can't be opened or read, since the exception is
	        // swallowed.
	        return body;
	}

  //复制Assets下文件到指定文件
  public void copyAssetsFileToFile(String strFileName, String strSavePath, Context context, int inSDcard) throws IOException {
      
      //获取输入流    
      InputStream mAssets = context.getAssets().open(strFileName);    
      //创建字节数组    
      byte[] buffer = new byte[mAssets.available()]; 
      //将文件内容读取到字节数组中    
      mAssets.read(buffer);    
   
      mAssets.close();
      
      // A flag of 1 treats strSavePath as relative to the SD root; any other value uses it as
      // given.
      if(inSDcard == 1)
    	  strSavePath = SDpath + strSavePath;

	  //创建File对象      
      File bestFile = new File(strSavePath);
      if(bestFile.exists())
      	bestFile.createNewFile(); 
      
      //以FileOutputStream创建文件
      FileOutputStream fos = new FileOutputStream(bestFile);
      fos.write(buffer);
      fos.close();
  }

	//String字符串转files
	public File PathtoFile(String path){
		// Adds the SD root to the path without a separator, so callers pass paths that start with
		// "/", as in "/.helpsave".
		return new File(SDpath + path);
	}
	
	//Files转String
	public String FiletoString(File strFile) {
		
		String body = "";
		
		//如果文件存在
		if (strFile.exists()) {
			try{
				 FileInputStream fis = new FileInputStream(strFile); 
			     
			     //创建字节数组    
			     byte[] buffer = new byte[fis.available()];    
			     
			     //将文件内容读取到字节数组中    
			     fis.read(buffer);
			     
			     body = EncodingUtils.getString(buffer, "UTF-8"); 
			     
			     fis.close();
			}
			catch(Exception e){}
		}
		
		// Returns "" when the file is missing or reading fails, so callers such as the roles-path
		// builder get empty path segments instead of an exception.
		return body;
	}
	
	//Files转字节数组
	public byte[] Filetobytex(File strFile) throws FileNotFoundException, IOException {
			
			FileInputStream fis = new FileInputStream(strFile);  
	      
			//创建字节数组    
			byte[] buffer = new byte[fis.available()]; 
			
			//将文件内容读取到字节数组中    
			fis.read(buffer);    
			
			fis.close();
      
			return buffer;
	  }
	
	//把src复制到targetSrc目录下；targetInSD为真则targetSrc是SD卡内的路径，keepDirName为真则在目标处建立同名文件夹
	public void copyFiletoDir(File src, String targetSrc, boolean targetInSD, boolean keepDirName)
			throws IOException {
		
		// Only the first call adds SDpath; recursive calls pass false because the target is
		// already absolute.
		if(targetInSD)
			targetSrc = SDpath + targetSrc;
		
		if(!src.isDirectory())//复制文件到目录
		{
			// Example: src /a/b.txt, target "/x", targetInSD true gives <SDpath>/x/b.txt.
			targetSrc += "/" + src.getName();
			copyFiletoFile(src, new File(targetSrc));
			
		} else {//文件夹，则建立该文件夹，再移动内部的每个文件
			
			if(keepDirName){
				//产生新文件夹
				targetSrc += "/" + src.getName();
				makeDirbyPath(targetSrc, 0);
			}
			
			// Children are copied with keepDirName true, so subfolders keep their names under the
			// target even when the top folder's name was dropped.
			File[] filelist = src.listFiles();
			for (int loop = 0; loop < filelist.length; loop++)
				copyFiletoDir(filelist[loop], targetSrc, false, true);
		}
	}

	//复制文件
	public void copyFiletoFile(File src, File targetSrc)
			throws IOException {
		FileChannel srcChannel = null;
		FileChannel dstChannel = null;
		
		FileInputStream fistream = null;
		FileOutputStream fos = null;

		try {
			fistream = new FileInputStream(src);
			fos = new FileOutputStream(targetSrc);
			srcChannel = fistream.getChannel();
			dstChannel = fos.getChannel();
			// Copies the whole source, from position 0 up to its current size, in a single
			// transfer.
			dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
		} finally {
			if (fistream != null) fistream.close();
			if (fos != null) fos.close();
			if (srcChannel != null) srcChannel.close();
			if (dstChannel != null) dstChannel.close();
		}
	}

	//删除文件，selfdel表示是否删除自己
	public void delFile(File targetSrc, int selfDel) {

		// Every child is deleted with selfDel 1; selfDel only decides whether the top-level folder
		// itself is removed.
		if(targetSrc.exists() && targetSrc.isDirectory()){
			File[] filelist = targetSrc.listFiles();
			for (int loop = 0; loop < filelist.length; loop++)
				delFile(filelist[loop], 1);
			
			if(selfDel == 1)
				targetSrc.delete();
		}
		
		// A plain file is deleted whatever selfDel is, which is why ExPlayer's call with 0 still
		// removes the save file.
		if(targetSrc.exists() && !targetSrc.isDirectory())
			targetSrc.delete();

	}

	//获取文件列表，如果f为文件则返回含f的数组，如果f为文件夹则返回内含文件
	public File[] getListinFile(File f) {
		File[] filelist = null;
		
		if(f.exists() && !f.isDirectory()) {
			filelist = new File[1];
			filelist[0] = f;
		} else if(f.exists() && f.isDirectory()){
			filelist = f.listFiles();
		}
		
		// Returns null when f does not exist, and a one-element array when f is a plain file.
		return filelist;
	}

	//读取文件大小
	public long getFileSize(File f) {
		long size = 0;
		
		//是文件，则返回文件大小
		if (!f.isDirectory()) {
			try {
				FileInputStream fis = new FileInputStream(f);
				try {
					size += fis.available();
					fis.close();
				} catch (IOException e) {}
			} catch (FileNotFoundException e) {}
		} 
		//如果是文件夹，则读取所有文件的大小
		else {
			
			File[] filelist = getListinFile(f);
			// Folders add up the sizes of everything under them, recursively.
			for (int loop = 0; loop < filelist.length; loop++){
				size += getFileSize(filelist[loop]);
			}
		}

		return size;
	}
	
	public void makeDirbyPath(String strFilePath, int inSDcard){
		if(SDexist){
			
			if(inSDcard == 1)
				strFilePath = SDpath + strFilePath;
			
			File file = new File(strFilePath);
			
			//如果不存在文件夹，则建立文件夹
			if (!file.exists())
				file.mkdirs();
		}
	}
	
	//byte数据存入文件
	public void saveBytexinFile(byte[] data, String strFilePath, int inSDcard){
		if(inSDcard == 1)
			strFilePath = SDpath + strFilePath;
		
		try {
			if (SDexist) {
				File file = new File(strFilePath);
				if (!file.exists())
					file.createNewFile();
				
				// Opening a new FileOutputStream replaces any earlier content of the file.
				FileOutputStream fos = new FileOutputStream(file);
				
				fos.write(data);
				
				fos.close();
			}} catch (Exception e) {
			}
	}
	
	//string数据存入文件（类ASCII）
	public void saveStringinFile1(String body, String strFilePath, int inSDcard){
		if(inSDcard == 1)
			strFilePath = SDpath + strFilePath;
		
		try
		{
			File file = new File(strFilePath);
			
			// The FileWriter and the DataOutputStream below both open the same path; writeUTF("")
			// writes only a two-byte zero length.
			FileWriter fw = new FileWriter(strFilePath);
			
			fw.write(body);
			
			// 构建文件输出流
			FileOutputStream fos = new FileOutputStream(file); 
			

			// 构建数据输出流
			DataOutputStream dos=new DataOutputStream(fos);

			// 写入短整数2
			dos.writeShort(2);
			// 写入空字符串
			dos.writeUTF("");

			fw.flush();
			fw.close();
			dos.close();
			}
			catch (IOException e) {}
	}
	
	//string数据存入文件（中文）
	public void saveStringinFile2(String body, String strFilePath, int inSDcard) throws FileNotFoundException, IOException{
		// 使用字节流创建文件  
	    byte []fileBuf = new byte[1024*8];  
	    int readLen = 0;  
	    if(inSDcard == 1)
			strFilePath = SDpath + strFilePath;
	     
	    // getBytes() uses the platform's default charset.
	    byte[] bytes = body.getBytes();
	    
	    InputStream is = new ByteArrayInputStream(bytes);
	    // 创建目标文件  
	    File file = new File(strFilePath);
	    OutputStream os = new FileOutputStream(file);  
	    
	    //未全部读出，则继续写入  
	    while(((readLen = is.read(fileBuf,0,1024*8)) != -1)){  
	    	os.write(fileBuf, 0, readLen);   
	    }  
	    os.close(); 
	    is.close();
	}

	//保存图片
	public void saveFilebyBitmap(Bitmap bm, String strFilePath, int inSDcard){
		if(inSDcard == 1)
			strFilePath = SDpath + strFilePath;
		
		  try
		  {
		      if(SDexist)
		      {
		          File file = new File(strFilePath);
		          if(!file.exists())
		              file.createNewFile();
		
		          FileOutputStream fos = new FileOutputStream(file);
		          // Writes the bitmap as PNG with quality 100.
		          bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
		
		          fos.flush();
		          fos.close();
		      }
		  }
		  catch(Exception e){}
		
	}
	
}

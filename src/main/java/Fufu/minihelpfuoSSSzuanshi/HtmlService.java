/*
 * Fetches a URL with a GET request and returns the response body as a UTF-8 string. Both the
 * connect and read timeouts are 5 seconds, and failures propagate to the caller as exceptions.
 */
package Fufu.minihelpfuoSSSzuanshi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlService { 
	
    // 根据URL得到网页内容 
    public static String getHtml(String path) throws Exception { 
        // 生成一个URL对象 
        URL url = new URL(path); 
        HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
        // 设置请求方式为GET 
        conn.setRequestMethod("GET"); 
        // 连接与读取超时时间均为5秒 
        conn.setConnectTimeout(5 * 1000); 
        conn.setReadTimeout(5 * 1000); 
        // 通过输入流获取网页数据 
        InputStream inStream = conn.getInputStream(); 
        //得到网页返回的字节数组 
        byte[] data = readInputStream(inStream); 
        //将字节数组转换成String 
        String html = new String(data, "utf-8"); 
        return html;
    } 
    
    public static byte[] readInputStream(InputStream inputStream) throws Exception { 
        //生成一个字节数组输出流 
        ByteArrayOutputStream bout = new ByteArrayOutputStream(); 
        //生成一个缓存空间，并将数据缓存到空间 
        byte[] buffer = new byte[1024]; 
        int len = 0; 
        // Reads 1 KB at a time until end of stream, collecting into a growing buffer, then closes
        // the stream.
        while ((len = inputStream.read(buffer)) != -1) { 
            bout.write(buffer, 0, len); 
        } 
        inputStream.close(); 
        //通过字节数组输出流返回字节数组 
        return bout.toByteArray(); 
      } 
    }

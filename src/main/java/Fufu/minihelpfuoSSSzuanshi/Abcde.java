package Fufu.minihelpfuoSSSzuanshi;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Abcde {

	//字符串UTF-8字节的MD5，32位小写十六进制
	public String GetMD5Code(String s) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			// & 0xff stops negative bytes from sign-extending, so each byte gives exactly two
			// digits: -1 gives "ff", not "ffffffff".
			for (byte b : md5)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

package Fufu.minihelpfuoSSSzuanshi;

import java.nio.charset.StandardCharsets;

/**
 * A stand-in that decodes nothing: the texts handed to it come back as they stand, so the runs
 * of symbols that the sources hide their texts in show as they are.
 */
public class RawTxt {

	public static byte[] base64Decode(String s) {
		// Nothing is decoded: the result is the text's own UTF-8 bytes.
		return s.getBytes(StandardCharsets.UTF_8);
	}

	public static String base64DecodeStr(String s) {
		return s;
	}
}

package Fufu.minihelpfuoSSSzuanshi;

/**
 * Byte, int and marked-string helpers that every screen uses. Ints are packed big-endian: the
 * first byte is the highest.
 */
public class ByteDeal {

	//in在all中不重叠出现的次数
	public int indexOfCount1(String all, String in) {
		int count = 0;
		int loc = all.indexOf(in);
		while (loc != -1) {
			count++;
			// Searching resumes after the match, so overlaps are not counted: "aa" in "aaa" gives
			// 1.
			loc = all.indexOf(in, loc + in.length());
		}
		return count;
	}

	//取出相邻两个mark之间的各段，不足两个mark时返回null
	public String[] getmarkStringx(String s, String mark) {
		int count = indexOfCount1(s, mark);
		if (count < 2)
			return null;
		// N marks enclose N-1 pieces: "○a○b○" gives {"a", "b"}, and "○○" gives {""}.
		String[] strx = new String[count - 1];
		int start = s.indexOf(mark) + mark.length();
		for (int i = 0; i < count - 1; i++) {
			int end = s.indexOf(mark, start);
			strx[i] = s.substring(start, end);
			start = end + mark.length();
		}
		return strx;
	}

	//用mark连接数组，首尾都带mark
	public String getmarkString(String[] a, String mark) {
		StringBuilder sb = new StringBuilder(mark);
		for (String s : a)
			sb.append(s).append(mark);
		return sb.toString();
	}

	//每4字节合成一个int，不足4字节的尾部补0
	public int[] bytexTointx(byte[] b) {
		// Rounds up: 5 bytes give 2 ints, the second holding byte 4 in its top byte and zeros
		// below.
		int[] intx = new int[(b.length + 3) / 4];
		// Byte i goes to int i/4, shifted 24, 16, 8 or 0 by its place, so byte 0 is the highest.
		for (int i = 0; i < b.length; i++)
			intx[i / 4] |= (b[i] & 0xff) << (24 - 8 * (i % 4));
		return intx;
	}

	public byte[] intxTobytex(int[] a) {
		byte[] b = new byte[a.length * 4];
		// The byte cast keeps only the 8 bits for position i; >>> brings them down from the high
		// end.
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) (a[i / 4] >>> (24 - 8 * (i % 4)));
		return b;
	}

	//依次连接数组，null跳过
	public int[] itxxToitx(int[] a, int[] b, int[] c, int[] d, int[] e) {
		int[][] all = { a, b, c, d, e };
		int length = 0;
		for (int[] x : all)
			if (x != null)
				length += x.length;
		int[] intx = new int[length];
		int loc = 0;
		for (int[] x : all)
			if (x != null) {
				System.arraycopy(x, 0, intx, loc, x.length);
				loc += x.length;
			}
		return intx;
	}

	//sub在all中首次出现的位置，没有则-1
	public int indexArrayOf(int[] all, int[] sub) {
		// An empty sub matches at 0; a sub longer than all gives -1 without comparing anything.
		for (int i = 0; i + sub.length <= all.length; i++) {
			int j = 0;
			while (j < sub.length && all[i + j] == sub[j])
				j++;
			if (j == sub.length)
				return i;
		}
		return -1;
	}

	//字节序反转
	public int intTurn(int i) {
		return Integer.reverseBytes(i);
	}

	//loc之后第一个start与其后的end之间的文本，withMarks为真则带上start和end
	public String getBetweenString(String all, String start, String end, int loc, boolean withMarks) {
		int a = all.indexOf(start, loc);
		if (a == -1)
			return null;
		int b = all.indexOf(end, a + start.length());
		if (b == -1)
			return null;
		// With marks, the result runs from the first character of start to the last of end.
		return withMarks ? all.substring(a, b + end.length()) : all.substring(a + start.length(), b);
	}
}

/*
 * Turns an array of text entries, held in right, into blocks of ints for a save record. Each
 * private getter first calls getsexed or getmagiced to parse one entry into the shared scratch
 * fields value, sign and magic, then reads those fields at once to fill its block. A later parse
 * call overwrites them, so the parse-then-read order inside each getter matters. Most numbers
 * written pass through intTotni, which reverses byte order, and item codes pass through magicToint
 * first.
 */
package Fufu.minihelpfuoSSSzuanshi;

public class SavePlayer {
	// 通常部分
	final int[][] hung_all = { new int[] { 0x00000100, 0x0000C842 },
			new int[] { 0x0000C842, 0x0000C842 },
			new int[] { 0x00007F7F, 0x0000C842 } };
	/**
	 * Each of these three-row tables is indexed by a parsed entry in getHungandLifeandRuns, so
	 * only entry values 0 to 2 are valid row numbers.
	 */
	final int[][] life_all = { new int[] { 0x00000100, 0x00002021 },
			new int[] { 0x0000C842, 0x00002021 },
			new int[] { 0x00007F7F, 0x00002021 } };
	final int[][] runs_all = { new int[] { 0x04000000, 0x52090000 },
			new int[] { 0x00000000, 0x52090000 },
			new int[] { 0x08000000, 0x52090000 } };
	// 罪,有无
	final int[] part_a = { 872415232, 805326848, 134217728, 201326592,
			268442624, 536880128, 671099904, 805319680, 939539456,
			1073743616, 0, 17408, 1207979008, 805306368, 1, -670433280,
			16777216, 0, -1, 0 };
	// 密咒,密咒itx
	final int[] part_b = { 336199680, 1141440512, 268566528, 671088640,
			51773440, 469762048, 67108864, 251658240, -1372521831,
			-163278734, 1692549297, -1663755776, 0, 134217728, -1476329472,
			1812004864, 805371904, -201326592, -1207959552, 2080374784,
			1073741824, 67108864 };
	// 状态异常it
	final int[] part_c = { 503316480, -133824512, -1476001792, 1476788224,
			470155264, -536543232, -1543176192, 1745158144, 738525184,
			-268173312, -1274806272, 2013528064, 1006895104, 262144,
			-1006436352, -2013069312, 1275265024, 268632064, -738066432,
			-1744699392, 1543634944, 537001984, -469696512, -1476329472,
			1812004864, 805371904, -201326592, -1207959552, 2080374784,
			1073741824, 67108864 };
	// ｹﾀﾞ,其他,依存关系;回复;回复;孕妇;宝谷1;2
	final int[] part_d = { 83886080, -1476395008, 1879048192, 1275068416,
			671088640, 67108864, 2130706431, 65535, 1142882304, 268435456,
			67108864, 0, 0, 0, -1627389953, 65535, 1126105088, 268435456,
			67108864, 0, 0, 0, -1090519041, 65535, 1109327872, 268435456,
			67108864, 0, 0, 0, -553648129, 65535, 1092550656, 268435456,
			67108864, 0, 0, 0, 4608, 335546368, 0, 100666368, 4096,
			301989888, 65535, 1075773440, 268435456, 67108864, 0, 0, 0,
			268435456 };
	// 2模式;建筑物;孕妇;2枪姿;2方便;3方便
	final int[] part_e = { 335557632, 738198528, 268442624, 536870912,
			603990016, 335544320 };
	// ｼﾅﾘｵ ;交おま;ｾﾌｨ;ｼ
	final int[] part_f = { 0, 1222769344, 0, 5777219, -324059582 };
	// 共有
	private int[] hung = new int[2];
	private int[] life = new int[2];
	private int[] runs = new int[2];
	/**
	 * Source entries; every getter dereferences it by fixed index, so it must be set and long
	 * enough before any getter runs.
	 */
	private String[] right = null;
	private int[] star = null;
	private int[] pos_h = null;
	private int[] mini = null;
	private int[] bag_8 = new int[112];
	private int[] bag_28 = new int[28 * 14];
	private int[] bag_2 = new int[37];
	private int[] buff = new int[16 * 2];
	private int[] pos_x, pos_y;
	/**
	 * value, sign and magic are scratch outputs overwritten by every getsexed or getmagiced call.
	 */
	private int value = 0;
	private String sign = "";// 符号
	private int[] magic=new int[5];

	public SavePlayer() {
	}

	/**
	 * Assigns the table rows themselves rather than copies, so writing into hung, life or runs
	 * would change the final tables. An entry outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void getHungandLifeandRuns() {
		getsexed(4);
		hung = hung_all[value];
		getsexed(3);
		life = life_all[value];
		getsexed(6);
		runs = runs_all[value];

	}

	/**
	 * Reads entries 51 to 66 and stores each as a packed value followed by a fixed constant,
	 * giving 16 pairs in the 32-slot buff.
	 */
	private void getBuff() {
		for (int i = 0; i < 16; i++) {
			getsexed(51 + i);
			buff[i * 2] = edToint_buff(value);
			buff[i * 2 + 1] = 0xFFFFFF7f;
		}
	}

	/*************************** BAG_2 ***************************/

	private void getBag_2() {
		getmagiced(21);
		// The initializer is evaluated before getmagiced(20) runs, so this array carries entry
		// 21's value and codes; moving the call above it would make both arrays use entry 20.
		int[] first = new int[] { 0x00001200, 0x18000800, 0x0C000400, 0x06001000,
				0x00001400, 0x12000000, 0x40003075, 0x01000000, intTotni(value),
				0x10000000, 0x04000000, 0x00000000, 0x00000000,
				0x05000000, magicToint(magic[0]), magicToint(magic[1]),
				magicToint(magic[2]), magicToint(magic[3]),
				magicToint(magic[4]) };
		getmagiced(20);
		bag_2 = new ByteDeal().itxxToitx(first, new int[] { 0x00001200,
				0x14000000, 0x08000400, 0x06000C00, 0x00001000, 0x12000000,
				0x40003075, intTotni(value), 0x10000000, 0x04000000, 0x00000000,
				0x00000000, 0x05000000, magicToint(magic[0]),
				magicToint(magic[1]), magicToint(magic[2]),
				magicToint(magic[3]), magicToint(magic[4]) }, null, null, null);
	}

	/*************************** BAG_28 ***************************/
	private void getBag_28() {
		// 《中部》
			for (int i = 0; i < 28; i++) {
				// Slot i reads entries 49 down to 22. Slot 0 starts at -1570 with top byte 0x1D,
				// and slot 27 ends at -58 with top byte 0x02.
				getmagiced(49 - i);
				bag_28[i * 14] = intTotni(-1570 + i * 56);
				bag_28[i * 14 + 1] = 0x40003075;
				bag_28[i*14+2]=(0x1D000000-i*0x01000000);
				bag_28[i * 14 + 3] = intTotni(value);
				bag_28[i * 14 + 4] = 0x10000000;
				bag_28[i * 14 + 5] = 0x04000000;
				bag_28[i * 14 + 6] = 0x00000000;
				bag_28[i * 14 + 7] = 0x00000000;
				bag_28[i * 14 + 8] = 0x05000000;
				for (int j = 0; j < 5; j++) {
					bag_28[i * 14 + 9 + j] = magicToint(magic[j]);
				}
			}
	}

	/*************************** BAG_8 ***************************/

	private void getBag_8() {
		// 《上部》
			for (int i = 0; i < 8; i++) {
				// Slot i reads entries 19 down to 12, its first int running from -2142 to -1750 in
				// steps of 56. Its third int's top byte steps from 0xEF down to 0xE8.
				getmagiced(19 - i);
				bag_8[i * 14] = intTotni(-2142 + i * 56);
				bag_8[i * 14 + 1] = 0x40003075;
				bag_8[i*14+2]=(0xEF030000-i*0x01000000);
				bag_8[i * 14 + 3] = intTotni(value);
				bag_8[i * 14 + 4] = 0x10000000;
				bag_8[i * 14 + 5] = 0x04000000;
				bag_8[i * 14 + 6] = 0x00000000;
				bag_8[i * 14 + 7] = 0x00000000;
				bag_8[i * 14 + 8] = 0x05000000;
				for (int j = 0; j < 5; j++) {
					bag_8[i * 14 + 9 + j] = magicToint(magic[j]);
				}
			}
	}

	private void getPosxandPosy() {
		getsexed(8);
		// The sign was split off by getsexed, so "-3" gives 50 - 300 = -250 and "2" gives 250
		// before the byte swap.
		if (sign.equals("-")) {
			pos_x = new int[] { intTotni(50 - 100 * value) };
		} else {
			pos_x = new int[] { intTotni(50 + 100 * value) };
		}
		getsexed(9);
		if (sign.equals("-")) {
			pos_y = new int[] { intTotni(50 - 100 * value) };
		} else {
			pos_y = new int[] { intTotni(50 + 100 * value) };
		}
	}

	private void getStarandPoshandMini() {
		getsexed(5);
		star = new int[] { 0xEB9EED43, intTotni(value * 100) };
		getsexed(10);
		pos_h = new int[] { intTotni(value * 100) };
		getsexed(1);
		mini = new int[] { intTotni(value), 0x00000000 };
	}

	// entry format: "value:m0,m1,m2,m3,m4"
	private void getmagiced(int dex) {
		String data = right[dex];
		// Without a ':' k is -1 and substring throws StringIndexOutOfBoundsException. The split
		// result must hold at least five entries.
		int k = data.indexOf(":");
		value = Integer.parseInt(data.substring(0, k));
		String input = "," + data.substring(k + 1, data.length()) + ",";
		ByteDeal byteDeal = new ByteDeal();
		String []data2 = byteDeal.getmarkStringx(input, ",");
		for (int i = 0; i < 5; i++) {
			magic[i] = Integer.parseInt(data2[i]);
		}
	}

	private void getsexed(int dex) {
		// Only entries 8 and 9 have a leading '-' moved into sign; elsewhere parseInt keeps the
		// minus in value and sign is reset to empty.
		if ((dex == 8 || dex == 9) && right[dex].startsWith("-")) {
			sign = "-";
			value = Integer.parseInt(right[dex].substring(1, right[dex]
					.length()));
		} else {
			sign = "";
			value = Integer.parseInt(right[dex]);
		}
	}

	public int NumtoInt(String s) {
		// The added '0' keeps the digit string non-empty, so "a" becomes "0a" and parses to 0
		// before the check below sets 10. Uppercase letters or mixed input such as "ab" give 0.
		s = "0" + s;
		int value = Integer.parseInt(s.replaceAll("[^0-9]", ""));
		
		if (s.equals("0a")) {
			value = 10;
		}
		
		if (s.equals("0b")) {
			value = 11;
		}
		if (s.equals("0c")) {
			value = 12;
		}
		if (s.equals("0d")) {
			value = 13;
		}
		if (s.equals("0e")) {
			value = 14;
		}
		if (s.equals("0f")) {
			value = 15;
		}
		return value;
	}

	public int edToint_buff(int ed) {
		// Moves bits 8 to 11 of ed to bits 16 to 19. ed<<24 puts the low byte on top, and bits 12
		// and up shift down to start at bit 8. For 0x1234 the result is 0x34000000 + 0x00020000 +
		// 0x00000100 = 0x34020100.
		int spvalue = (ed >>> 8 << 28 >>> 12);
		int cangechongji=(ed>>>12<<8);
		return (ed<<24)+spvalue+cangechongji;
	}

	/**
	 * Hands the entries straight to SaveUxxxp; none of this object's fields are read or filled.
	 */
	public byte[] getbtx(String[] rightFile) {
		return new SaveUxxxp().getbtx(rightFile);
	}

	
	
	
	
	
	// reverses the byte order of the value
	public int intTotni(int code) {
		// Multiplying a byte by 0x01000000 may overflow, but the wrapped result still holds the
		// right bits: 0x12345678 becomes 0x78563412.
		return (code<<24 >>>24)*0X01000000+(code <<16 >>>24)*0X00010000 + (code<<8 >>>24)*0X00000100+(code >>>24)*0X00000001;
	}
	public int magicToint(int code){
		int basemagic=0;
		switch(code){
		case 0:basemagic=0;break;
		case 8:basemagic=1203;break;
	case 20:basemagic=2401;break;
	case 22:basemagic=2603;break;
	case 23:basemagic=2701;break;
	case 24:basemagic=2705;break;
	case 25:basemagic=2801;break;
	// For example, code 3 gives 705 (0x2C1), returned as 0xC1020000.
	default: basemagic=405+code*100;break;
		}
		return intTotni(basemagic);
	}

}

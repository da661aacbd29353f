package Fufu.minihelpfuoSSSzuanshi;

/**
 * Builds a byte array from the strings in right. Each get* method reads entries of right into the
 * shared scratch fields value, magic and sign, then writes one output field. Each method must use
 * the scratch fields before the next read overwrites them.
 */
public class SaveUxxxp {
    final int[] part_a=new int[]{872415232,0,10752,1073742848,2048,3072,
        402660352,536880128,671099904,805319680,939539456,0,
        0,704643072,201916416,16777216,0,-1,0},part_b=new int[]{1208483840,1074200576,
        -1946091520,67108864,134217728,1409351680,604045312,-201326592,
        -1006632960,-1811939328,1677721600,872415232,67108864},part_c=new int[]
        {503316480,-2080047104,1141178368,335872000,-469499904,-1274806272,-2080112640,
        1409548288,604241920,-201129984,-1006436352,-1811742720,
        1677918208,872611840,67305472,-738066432,-1543372800,1946288128,
        1140981760,335675392,-469696512,-1275002880,-2080309248,1409351680,604045312,
        -201326592,-1006632960,-1811939328,1677721600,872415232,67108864},part_d=new int[]{
        335557632,738198528,268442624,536870912,603990016,
        335544320},part_e=new int[]{0,2016042030,0,5770307,1141058114,};
    final int[] part_f=new int[]{738656256};
    final int star_0=874660931;
    final int[] clos=new int[]{
        -785448960,-768671744,-751894528,-735117312,-1305542656},hung_zero=new int[]{0,0},
        hung_fill=new int[]{41025,41025},hung_over=new int[]{-129,-129},
        life_half=new int[]{32831,8257},life_fill=new int[]{41025,8257},life_over=new int[]{-129,-129},
        runp_runp=new int[]{0},runp_walk=new int[]{67108864},runp_airy=new int[]{134217728};
    private int[] hung=new int[2],life=new int[2],star=new int[2],bag8=new int[8*11],
    bag29=new int[29*11],bag1=new int[20],clo4=new int[4*11],clo1=new int[16],
    buff=new int[16*2],pos_x=new int[1],pos_h=new int[1],pos_y=new int[1],
    runp=new int[1],mini=new int[2];
    private int value=0;
    private String[] right;
    private String sign="";
    private int[] magic=new int[5];
    private void getBag_1() {
        getmagiced(20);
        bag1[0]=268439552;bag1[1]=2048;bag1[2]=67110400;
        bag1[3]=201326592;bag1[4]=268435456;bag1[5]=intTotni(1966080064);
        bag1[6]=intTotni(value);bag1[7]=67108864;bag1[8]=83886080;
        bag1[9]=magicToint(magic[0]);bag1[10]=magicToint(magic[1]);bag1[11]=magicToint(magic[2]);
        bag1[12]=magicToint(magic[3]);bag1[13]=magicToint(magic[4]);bag1[14]=83886080;
        bag1[15]=-738197504;bag1[16]=-1811939328;bag1[17]=1677721600;
        bag1[18]=872415232;bag1[19]=67108864;
    }
    /**
     * Fills 29 records of 11 ints from right[49] down to right[21]. The first word steps by 44 and
     * the third by 16777216 per record. Words 6 to 10 hold the five magic values.
     */
    private void getBag_29() {
        for(int i=0;i<29;i++) {
            getmagiced(49-i);
            bag29[i*11]=intTotni(-1532+44*i);bag29[i*11+1]=intTotni(1966080064);
            bag29[i*11+2]=486539264-16777216*i;
            bag29[i*11+3]=intTotni(value);
            bag29[i*11+4]=67108864;bag29[i*11+5]=83886080;
            for(int j=0;j<5;j++) {
                bag29[i*11+6+j]=magicToint(magic[j]);
            }
        }
    }
    /**
     * Fills 8 records of 11 ints from right[19] down to right[12], in the same layout as
     * getBag_29.
     */
    private void getBag_8() {
        for(int i=0;i<8;i++) {
            getmagiced(19-i);
            bag8[i*11]=intTotni(-2008+44*i);bag8[i*11+1]=intTotni(1966080064);
            bag8[i*11+2]=-285016064-16777216*i;
            bag8[i*11+3]=intTotni(value);
            bag8[i*11+4]=67108864;bag8[i*11+5]=83886080;
            for(int j=0;j<5;j++) {
                bag8[i*11+6+j]=magicToint(magic[j]);
            }
        }
    }
    /**
     * Reads right[51] to right[66]. Each entry becomes a pair of edTobuff(value) and -129.
     */
    private void getBuff() {
        for(int i=0;i<16;i++) {
            getsexed(51+i);
            buff[i*2]=edTobuff(value);buff[i*2+1]=-129;
        }
    }
    private void getClo_1() {
        clo1[0]=268440576;clo1[1]=134220800;clo1[2]=67110400;
        clo1[3]=268435456;clo1[4]=268435456;clo1[5]=intTotni(1966080001);
        clo1[6]=1075773440;clo1[7]=clos[0];clo1[8]=67108864;
        clo1[9]=83886080;clo1[10]=0;clo1[11]=0;
        clo1[12]=0;clo1[13]=0;clo1[14]=0;
        clo1[15]=268435456;
    }
    private void getClo_4() {
        for(int i=0;i<4;i++) {
            // clos is read in reverse: record 0 takes clos[4] and record 3 takes clos[1]. clos[0]
            // is used only in getClo_1.
            clo4[i*11]=1358954495+738197504*i;
            clo4[i*11+1]=intTotni(1966080001);
            clo4[i*11+2]=1142882304-16777216*i;
            clo4[i*11+3]=clos[4-i];clo4[i*11+4]=67108864;
            clo4[i*11+5]=83886080;
            for(int j=0;j<5;j++) {
            clo4[i*11+6+j]=0;
            }
        }
    }
    private void getHungandLife() {
        getsexed(4);
        // hung and life hold references to the shared template arrays, so writing into them would
        // change the templates. Values other than 0 and 2 select the fill arrays.
        hung=hung_fill;
        if(value==0) {
            hung=hung_zero;
        }
        if(value==2) {
            hung=hung_over;
        }
        getsexed(3);
        life=life_fill;
        if(value==0) {
            life=life_half;
        }
        if(value==2) {
            life=life_over;
        }
    }
    private void getMini() {
        getsexed(1);
        mini[0]=intTotni(value);mini[1]=0;
    }
    private void getPosxandPosy() {
        getsexed(8);
        if(sign.equals("-")) {
            // For example right[8]="-3" gives 50-300=-250 before byte reversal.
            pos_x[0]=intTotni(50-100*value);
        }
        else {
            pos_x[0]=intTotni(50+100*value);
        }
        getsexed(9);
        if(sign.equals("-")) {
            pos_y[0]=intTotni(50-100*value);
        }
        else {
            pos_y[0]=intTotni(50+100*value);
        }
    }
    private void getRunp() {
        getsexed(6);
        runp=runp_runp;
        if(value==0) {
            runp=runp_walk;
        }
        if(value==2) {
            runp=runp_airy;
        }
    }
    private void getStarandPosh()  {
        getsexed(5);
        star[0]=star_0;star[1]=intTotni(100*value);
        getsexed(10);
        pos_h[0]=intTotni(100*value);
    }
    /**
     * Expects right[line] as "value:n1,n2,n3,n4,n5". A line with no colon makes substring(0,-1)
     * throw. Only the first five numbers after the colon go into magic.
     */
    private void getmagiced(int line) {
        int op=right[line].indexOf(":");
        value=Integer.parseInt(right[line].substring(0,op));
        ByteDeal bd = new ByteDeal();
        String[] ss=bd.getmarkStringx( ( ",") + right[line].substring(op + 1,
                right[line].length())+",",",");
        for(int i=0;i<5;i++) {
            magic[i]=Integer.parseInt(ss[i]);
        }
    }
    private void getsexed(int line) {
        // Only lines 8 and 9 keep a leading "-" in sign and store the magnitude in value. Other
        // lines parse the minus into value and leave sign empty.
        if(line!=8&&line!=9||!right[line].startsWith("-")) {
            sign="";
            value=Integer.parseInt(right[line]);
        }
        else {
            sign="-";
            value=Integer.parseInt(right[line].substring(1,right[line].length()));
        }
    }
    public int NumtoInt(String s) {
        // The leading "0" makes single digits parse as themselves and maps lowercase "a".."f" to
        // 10..15. Any other non-digit is stripped, so "A" gives 0 and "1a" gives 1.
        s=0+s;
        int a=Integer.parseInt(s.replaceAll("[^0-9]",""));
        a=s.equals("0a")?10:a;
        a=s.equals("0b")?11:a;
        a=s.equals("0c")?12:a;
        a=s.equals("0d")?13:a;
        a=s.equals("0e")?14:a;
        a=s.equals("0f")?15:a;
        return a;
    }
    public int edTobuff(int i) {
        // Moves bits 0-7 to 24-31, bits 8-11 to 16-19 and bits 12 and up to 8 and up. For example
        // 0x123 gives 0x23010000.
        return (i<<24)+((i<<20>>>28)<<16)+((i>>>12)<<8);
    }
    /**
     * right needs at least 67 entries, because the highest index read is 66. Every getter must run
     * before the arrays are joined. The argument order fixes the output layout.
     */
    public byte[] getbtx(String[] s) {
        right=s;
        getHungandLife();
        getStarandPosh();
        getPosxandPosy();
        getRunp();
        getBuff();
        getBag_8();
        getBag_29();
        getBag_1();
        getClo_4();
        getClo_1();
        getMini();
        ByteDeal bd = new ByteDeal();
        return bd.intxTobytex(bd.itxxToitx(bd.itxxToitx(part_a,hung,life,star,part_b),
                bd.itxxToitx(bag8,part_c,bag29,bag1,clo4),bd.itxxToitx(clo1,buff,part_d,pos_x,pos_h),
                bd.itxxToitx(pos_y,part_e,runp,part_f,mini),
                null));
    }
    // Reverses the byte order of the int.
    public int intTotni(int i) {
        // For example 0x01020304 gives 0x04030201. The multiplications overflow on purpose, and
        // the wrapped bits form the result.
        return ((((i<<24)>>>24)*16777216)+(((i<<16)>>>24)*65536)+
                (((i<<8)>>>24)*256)+(i>>>24));
    }
    public int magicToint(int i) {
        // Values not listed below default to 405+100*i, so 3 gives 705. The result is
        // byte-reversed.
        int a=405+100*i;
        switch(i) {
        case 0:
            a=0;
        break;
        case 8:
            a=1203;
        break;
        case 20:
            a=2401;
        break;
        case 22:
            a=2603;
        break;
        case 23:
            a=2701;
        break;
        case 24:
            a=2705;
        break;
        case 25:
            a=2801;
        break;
        default:
        break;
        }
        return intTotni(a);
    }
    public int strToint_craft(String s) {
        String[] a=new String[4];
        for(int i=0;i<4;i++) {
            a[i]=s.substring(i,i+1);
        }
        // s needs at least four characters, each read as one hex digit. For example "12ab" gives
        // 0xAB120000. The top-nibble product overflows to a negative int with the same bits.
        return NumtoInt(a[2])*268435456+NumtoInt(a[3])*16777216+
                NumtoInt(a[0])*1048576+NumtoInt(a[1])*65536;
    }
}

/*
 * Checks and completes the text held by a bank of numbered input boxes, and builds a box's new
 * text when a digit key is pressed. checkstrx expects an array of at least 67 entries. It puts
 * defaults into empty boxes and pads boxes 12 to 49 into a "prefix:a,b,c,d,e" shape. getinput
 * splits a box's text into a fixed prefix and a trailing number, appends the typed digit, and caps
 * the result by box index.
 */
package Fufu.minihelpfuoSSSzuanshi;

public class InputRight
{
	private String adddou(String str)
	{
		// Appends ",0" once for each step that 4 is above the count indexOfCount1 gives for ",";
		// with a count of 1, "5:1,2" becomes "5:1,2,0,0,0".
		ByteDeal bb=new ByteDeal();
	    String result=str;
		int fullcount=4;
		for(int i=0;i<fullcount-bb.indexOfCount1(str, ",");i++)
		{
			result=result+",0";
		}
		
		return result;
	}
	public String[] checkstrx(String[] str)//修复输入框保存的内容
	{
		// Box 1 falls back to "1000" when it is blank or has at most three characters.
		if(str[1]==null || str[1].equals("") || str[1].length()<=3)str[1]="1000";
		for(int i=3;i<61+6;i++)//空白的输入框填0
		{
			// Boxes 3 to 66 become "0" when blank or holding only "-"; boxes 7, 11 and 50 are left
			// as they are.
			if((str[i]==null || str[i].equals("") || str[i].length()<=0 || str[i].equals("-")) && (i!=7&&i!=11&&i!=50))str[i]="0";
			if(str[i]!=null&&str[i].indexOf(":")!=-1){}
		}
		int foot_i=1;
		if(foot_i!=0)
		{
				for(int i=11+1;i<50;i++)
				{
					if(str[i].indexOf(":")==-1)//没有":"时补全整段
					{
						str[i]=str[i]+":"+"0,0,0,0,0";
					}
					else if(str[i].endsWith(":"))
					{
						str[i]=str[i]+"0,0,0,0,0";
					}
					else if(str[i].endsWith(","))//去掉结尾的逗號再补全
					{
						// The trailing comma is removed first so that adddou counts only the
						// commas that separate values.
						str[i]=str[i].substring(0,str[i].length()-1);
						str[i]=adddou(str[i]);
					}
					else{
						str[i]=adddou(str[i]);//用adddou补足逗號数
						}
				}
			return str;
		}else
			return str;
	}
	public String getinput(int point,int i,String str)
	{
		String headstr="";
		int count=0;
		// Only the number after the last comma, or after the colon when there is no comma, is
		// edited; everything before it is kept as headstr.
		if(i>11 && i<50)//第12到49个输入框的内容带有":"和","分隔
		{
			int indexColon=str.indexOf(":");
			int indexComma=str.lastIndexOf(",");
			// Putting "0" in front makes an empty box parse as 0.
			if(indexColon==-1) count=Integer.parseInt("0"+str);//没有:的情况
			else if(indexComma==-1)//没有,的情况
			{
				if(str.endsWith(":"))//处理如果恰好是:为结尾~~
				{
					headstr=str;
					count=0;
				}else{//拆出:后面的数字
					headstr=str.substring(0,indexColon+1);
					count=Integer.parseInt(str.substring(indexColon+1,str.length()));
					}
				
			}
			else {
				if(str.endsWith(","))//处理如果恰好是,为结尾~~
				{
					headstr=str;
					count=0;
				}else{//拆出最后一个,后面的数字
					headstr=str.substring(0,indexComma+1);
					count=Integer.parseInt(str.substring(indexComma+1,str.length()));
					}
			}
			
		}else if(i==8 || i==9){//可以带"-"号的输入框
			if(str.indexOf("-")==-1) count=Integer.parseInt("0"+str);
			else if(str.endsWith("-"))
			{headstr="-";}
			else {
				headstr="-";
				// The "-" is kept as the prefix and only the digits after it are parsed.
				count=Integer.parseInt(str.substring(1,str.length()));
			}
		}else{//对应普通的捕捉数字
			count=Integer.parseInt("0"+str);
		}
		if(i==1)
		{
			String Y=count+"";
			// Checking in long avoids int overflow: 214748364 followed by 8 gives 2147483648,
			// which is above the limit, so the result is Integer.MAX_VALUE.
			if(Long.parseLong(Y+point)>Integer.MAX_VALUE)count=Integer.MAX_VALUE;//超出int范围时取最大值
			else count=10*count+point;
		}else if(i>11)
		{
			if(headstr.indexOf(":")!=-1)
			{
				// Any value that follows a colon is capped at 25; a value with no colon before it,
				// including those in boxes 50 and up, is capped at 65535.
				if(10*count+point>25)count=25;
				else count=10*count+point;
			}else{
				if(10*count+point>65535)count=65535;
				else count=10*count+point;
			}
		}else if(i==3 || i==4 || i==6) {
			// These boxes keep only the latest digit, clamped to the range 0 to 2.
			count=point;//只取当前输入的数字
			if(point>2){count=2;}//最大为2
		}else{//对应其他的输入字符~~大小
			int nn=21474836;
			// 2147483 followed by 7 gives 21474837, which is above nn, so the value becomes
			// 21474836.
			if(10*count+point>nn)count=nn;
			else count=10*count+point;
		}
		
		return headstr+count;//把前缀与当前输入的数值合并
	}
	
}

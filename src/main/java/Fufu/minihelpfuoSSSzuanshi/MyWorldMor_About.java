/*
 * Reads up to five length-prefixed UTF-8 strings from a world file held as an int array, and
 * writes a number back into that array and file. new_loc is a cursor shared by all methods:
 * getCount measures the run of zero ints at the cursor without moving it, and readString skips
 * that run, reads a string, then moves the cursor past it. Because of this, the order of calls in
 * getAbout decides which string fills which row.
 */
package Fufu.minihelpfuoSSSzuanshi;

import org.apache.http.util.EncodingUtils;

public class MyWorldMor_About
{

	private int new_loc;
	private int count=0;
	private int howmany;
	/**
	 * Any row that is never read keeps the "(未找到)" placeholder.
	 */
	private String[] about={"(未找到)","(未找到)","(未找到)","(未找到)","(未找到)"};//解析出的名称

	
	private void getCount(int[] toAn)
	{
		
		count=0;
		while(new_loc+count<toAn.length && toAn[new_loc+count]==0)
		{
			count++;
		}
	}
	//解析一个名称
	private void readString(int[] toAn,int row)
	{
		ByteDeal bb=new ByteDeal();
		count=0;
	    //定位计数
		while(new_loc+count<toAn.length && toAn[new_loc+count]==0)
		{
			count++;
		}
		
		howmany=toAn[new_loc+count];//获取string占的字节数
		// The top byte of the header int is the byte length, and length/4+1 ints are read; a
		// 10-byte string takes 3 ints.
		howmany=howmany>>>24;
		howmany=howmany/4+1;//获得string占有的int数目
		int[] x=new int[howmany];
		for(int i=0;i<howmany;i++)
		{
			x[i]=toAn[new_loc+count+1+i];
		}
		byte[] n=bb.intxTobytex(x);
		String c=EncodingUtils.getString(n,"UTF-8");
		if(row!=-1)about[row]=c;
		// The cursor skips the zero padding, the header int and the data ints. With row -1 the
		// string is thrown away but the cursor still moves.
		new_loc=new_loc+count+howmany+1;
		
	}
	/*返回解析好的数组*/
	public String[] getAbout(int[] toAn,int locgino)
	{		
		new_loc=locgino+2;
		//首先先定位位置
		int givenew=0;
		// When the low 24 bits of the int at locgino+2 are zero, the strings start at locgino+2;
		// otherwise they start at locgino+4.
		if(toAn[new_loc]<<8>>>8==0)
		{givenew=locgino+2;}else{givenew=locgino+4;}
		new_loc=givenew;
		getCount(toAn);
		//第1排
		if(count==0 || count==1)
		{
			readString(toAn, -1);
			getCount(toAn);
			if(count==0 || count==1)readString(toAn, 0);
		}else if(count==2 || count==3)
		{
			readString(toAn, 0);
		}
		//第2排
		readString(toAn, 1);
		
		//第3排
		readString(toAn, 2);
		
		//第4排
		getCount(toAn);
		if(count==0 || count==1)readString(toAn, 3);
		//第5排
		readString(toAn, 4);
		return about;
	}
	/*返回对应位置的数值(经intTurn转换)*/
	public int getNumber(int[] toAn,int locgino)
	{		
		ByteDeal b=new ByteDeal();
		// The same low-24-bit test chooses the slot: locgino when that part is zero, locgino+2
		// otherwise.
		int x=toAn[locgino+2]<<8>>>8;
		if(x==0)x=toAn[locgino];else x=toAn[locgino+2];
		x=b.intTurn(x);
		return x;
	}
	/*保存描述到对应位置*/
	public void saveAbout(int about,int[] getin,int loc,String PATH_name)
	{
		FileDeal fd=new FileDeal();
		ByteDeal b=new ByteDeal();
		count=1;
		//定位计数
		while(getin[loc-count]!=(getin[loc+2]<<8>>>8==0?getin[loc]:getin[loc+2]))
		{
			count++;
		}
		getin[loc-count]=b.intTurn(about);
		getin[(getin[loc+2]<<8>>>8)==0?loc:loc+2]=
				b.intTurn(about);
		//保存到路径中
		fd.saveBytexinFile(b.intxTobytex(getin), PATH_name, 0);
	}
}

/*
 * Carries an int result code, an error text and a list of IphoneSkin entries under tags 0, 1 and
 * 2. writeTo emits all three, and readFrom requires all three. The list is read with a shared
 * sample list holding one default IphoneSkin, and each decoded entry goes through IphoneSkin's own
 * readFrom, where every field is required.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class IphoneSkinResponse extends JceStruct
	     implements Cloneable
	 {
	   /**
	    * Lazily built on the first readFrom and shared by every instance. It holds exactly one
	    * default IphoneSkin and is only passed to read for tag 2.
	    */
	   static ArrayList<IphoneSkin> cache_skinList;
	   public int dwRet = 0;
	   public String errorStr = "";
	   public ArrayList<IphoneSkin> skinList = null;

	   public boolean equals(Object obj)
	   {
	     if (obj == null) {
	       return false;
	     }
	     IphoneSkinResponse other = (IphoneSkinResponse)obj;

	     return (JceUtil.equals(this.dwRet, other.dwRet)) && (JceUtil.equals(this.errorStr, other.errorStr)) && (JceUtil.equals(this.skinList, other.skinList));
	   }

	   public int hashCode()
	   {
	     try
	     {
	       throw new Exception("Need define key first!");
	     }
	     catch (Exception e)
	     {
	       e.printStackTrace();
	     }
	     return 0;
	   }

	   public Object clone()
	   {
	     Object cloned = null;
	     try
	     {
	       cloned = super.clone();
	     }
	     catch (CloneNotSupportedException e)
	     {
	       assert (false);
	     }
	     return cloned;
	   }

	   public void writeTo(JceOutputStream outputStream)
	   {
	     outputStream.write(this.dwRet, 0);
	     outputStream.write(this.errorStr, 1);
	     // Unlike IphoneSkinRequest, skinList is written without a null check, and the matching
	     // read at tag 2 is required.
	     outputStream.write(this.skinList, 2);
	   }

	   public void readFrom(JceInputStream inputStream)
	   {
	     this.dwRet = inputStream.read(this.dwRet, 0, true);
	     this.errorStr = inputStream.readString(1, true);
	     if (cache_skinList == null)
	     {
	       cache_skinList = new ArrayList();
	       IphoneSkin skin = new IphoneSkin();
	       cache_skinList.add(skin);
	     }
	     // The cached sample list must be non-null before this read; the check above ensures that
	     // on the first call.
	     this.skinList = ((ArrayList)inputStream.read(cache_skinList, 2, true));
	   }

	   public void display(StringBuilder builder, int level)
	   {
	     JceDisplayer displayer = new JceDisplayer(builder, level);
	     displayer.display(this.dwRet, "dwRet");
	     displayer.display(this.errorStr, "errorStr");
	     displayer.display(this.skinList, "skinList");
	   }

	   public void displaySimple(StringBuilder builder, int level)
	   {
	     JceDisplayer displayer = new JceDisplayer(builder, level);
	     displayer.displaySimple(this.dwRet, true);
	     displayer.displaySimple(this.errorStr, true);
	     displayer.displaySimple(this.skinList, false);
	   }
	 }

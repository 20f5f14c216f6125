/*
 * Wraps a list of IphoneSkinReqParam entries under tag 0. writeTo omits the tag when skinList is
 * null, and readFrom reads it with the required flag false, so a null list corresponds to an
 * absent tag.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class IphoneSkinRequest extends
	   JceStruct
	   implements Cloneable
	 {
	   /**
	    * Built on the first readFrom with one default IphoneSkinReqParam and shared afterwards. It
	    * is passed to read for tag 0, and skinList takes the list that read returns.
	    */
	   static ArrayList<IphoneSkinReqParam> cache_skinList;
	   public ArrayList<IphoneSkinReqParam> skinList = null;

	   public boolean equals(Object obj)
	   {
	     if (obj == null) {
	       return false;
	     }
	     IphoneSkinRequest other = (IphoneSkinRequest)obj;

	     return JceUtil.equals(this.skinList, other.skinList);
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
	     // For a null list the guard skips tag 0 entirely instead of writing a null.
	     if (null != this.skinList) {
	       outputStream.write(this.skinList, 0);
	     }
	   }

	   public void readFrom(JceInputStream inputStream)
	   {
	     if (cache_skinList == null)
	     {
	       cache_skinList = new ArrayList();
	       IphoneSkinReqParam param = new IphoneSkinReqParam();
	       cache_skinList.add(param);
	     }
	     // The raw ArrayList cast leaves the element type unchecked at compile time.
	     this.skinList = ((ArrayList)inputStream.read(cache_skinList, 0, false));
	   }

	   public void display(StringBuilder builder, int level)
	   {
	     JceDisplayer displayer = new JceDisplayer(builder, level);
	     displayer.display(this.skinList, "skinList");
	   }

	   public void displaySimple(StringBuilder builder, int level)
	   {
	     JceDisplayer displayer = new JceDisplayer(builder, level);
	     displayer.displaySimple(this.skinList, false);
	   }
	 }

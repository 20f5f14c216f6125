/*
 * Pairs a short id and a short version, written and read under tags 0 and 1, both required on
 * read. IphoneSkinRequest uses it as the element type of its list, and IphoneSkin carries the same
 * two fields under the same two tags.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class IphoneSkinReqParam extends
	     JceStruct
	     implements Cloneable
	 {
	   public short id = 0;
	   public short version = 0;

	   public boolean equals(Object obj)
	   {
	     if (obj == null) {
	       return false;
	     }
	     IphoneSkinReqParam other = (IphoneSkinReqParam)obj;

	     // Two params are equal when both id and version match. A null argument gives false, and
	     // an argument of another class throws ClassCastException from the cast above.
	     return (JceUtil.equals(this.id, other.id)) && (JceUtil.equals(this.version, other.version));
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
	       // Both fields are primitives, so the shallow copy from Object.clone is a full copy.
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
	     outputStream.write(this.id, 0);
	     outputStream.write(this.version, 1);
	   }

	   public void readFrom(JceInputStream inputStream)
	   {
	     this.id = inputStream.read(this.id, 0, true);
	     this.version = inputStream.read(this.version, 1, true);
	   }

	   public void display(StringBuilder builder, int level)
	   {
	     JceDisplayer displayer = new JceDisplayer(builder, level);
	     displayer.display(this.id, "id");
	     displayer.display(this.version, "version");
	   }

	   public void displaySimple(StringBuilder builder, int level)
	   {
	     JceDisplayer displayer = new JceDisplayer(builder, level);
	     displayer.displaySimple(this.id, true);
	     displayer.displaySimple(this.version, false);
	   }
	 }

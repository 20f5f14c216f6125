/*
 * Describes one record with a time value, a nested SimpleAccount, an image URL, message text and a
 * long id, laid out under tags 0 to 4. writeTo always emits all five fields. readFrom marks tags 0
 * to 3 required but passes false for tag 4, so msgId is the one field read as not required. equals
 * compares all five fields and delegates the nested account to JceUtil.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InteractiveRecord extends
	     JceStruct
	     implements Cloneable
	{
	    /**
	     * Created once on the first readFrom and shared by all instances as the object handed to
	     * read for tag 1; sharerAcctInfo takes read's return value.
	     */
	    static SimpleAccount cache_sharerAcctInfo;
	    public int recordTime = 0;
	    public SimpleAccount sharerAcctInfo = null;
	    public String imageUrl = "";
	    public String msgContent = "";
	    public long msgId = 0L;

	    public boolean equals(Object obj)
	    {
	      if (obj == null) {
	        return false;
	      }
	      InteractiveRecord other = (InteractiveRecord)obj;

	      return (JceUtil.equals(this.recordTime, other.recordTime)) && (JceUtil.equals(this.sharerAcctInfo, other.sharerAcctInfo)) && (JceUtil.equals(this.imageUrl, other.imageUrl)) && (JceUtil.equals(this.msgContent, other.msgContent)) && (JceUtil.equals(this.msgId, other.msgId));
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
	      outputStream.write(this.recordTime, 0);
	      outputStream.write(this.sharerAcctInfo, 1);
	      outputStream.write(this.imageUrl, 2);
	      outputStream.write(this.msgContent, 3);
	      outputStream.write(this.msgId, 4);
	    }

	    public void readFrom(JceInputStream inputStream)
	    {
	      this.recordTime = inputStream.read(this.recordTime, 0, true);
	      // The null check means the SimpleAccount is allocated once per class, not on every read.
	      if (cache_sharerAcctInfo == null) {
	        cache_sharerAcctInfo = new SimpleAccount();
	      }
	      this.sharerAcctInfo = ((SimpleAccount)inputStream.read(cache_sharerAcctInfo, 1, true));
	      this.imageUrl = inputStream.readString(2, true);
	      this.msgContent = inputStream.readString(3, true);
	      // This is the only read here with false; writeTo still emits msgId at tag 4 every time.
	      this.msgId = inputStream.read(this.msgId, 4, false);
	    }

	    public void display(StringBuilder builder, int level)
	    {
	      JceDisplayer displayer = new JceDisplayer(builder, level);
	      displayer.display(this.recordTime, "recordTime");
	      displayer.display(this.sharerAcctInfo, "sharerAcctInfo");
	      displayer.display(this.imageUrl, "imageUrl");
	      displayer.display(this.msgContent, "msgContent");
	      displayer.display(this.msgId, "msgId");
	    }

	    public void displaySimple(StringBuilder builder, int level)
	    {
	      JceDisplayer displayer = new JceDisplayer(builder, level);
	      displayer.displaySimple(this.recordTime, true);
	      // Every field but the last passes true. A new trailing field should take false, and
	      // msgId's flag should then turn to true.
	      displayer.displaySimple(this.sharerAcctInfo, true);
	      displayer.displaySimple(this.imageUrl, true);
	      displayer.displaySimple(this.msgContent, true);
	      displayer.displaySimple(this.msgId, false);
	    }
	}

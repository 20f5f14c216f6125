/*
 * Carries an integer result code and an error text, written and read in tag order 0 then 1, with
 * both fields required on read. equals and the display methods walk the same two fields in the
 * same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InformSomethingResponse extends
	      JceStruct
	      implements Cloneable
	  {
	    public int ret = 0;
	    public String errorstring = "";

	    public boolean equals(Object obj)
	    {
	      if (obj == null) {
	        return false;
	      }
	      // The cast is unchecked, so passing an object of another class throws ClassCastException
	      // instead of returning false.
	      InformSomethingResponse other = (InformSomethingResponse)obj;

	      return (JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.errorstring, other.errorstring));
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
	        // Object.clone makes a field-by-field copy; the catch branch is not reached because
	        // the class implements Cloneable.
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
	      outputStream.write(this.ret, 0);
	      outputStream.write(this.errorstring, 1);
	    }

	    public void readFrom(JceInputStream inputStream)
	    {
	      this.ret = inputStream.read(this.ret, 0, true);
	      // Tags here must match those in writeTo; renumbering or reordering one side without the
	      // other breaks round trips.
	      this.errorstring = inputStream.readString(1, true);
	    }

	    public void display(StringBuilder builder, int level)
	    {
	      JceDisplayer displayer = new JceDisplayer(builder, level);
	      displayer.display(this.ret, "ret");
	      displayer.display(this.errorstring, "errorstring");
	    }

	    public void displaySimple(StringBuilder builder, int level)
	    {
	      JceDisplayer displayer = new JceDisplayer(builder, level);
	      displayer.displaySimple(this.ret, true);
	      displayer.displaySimple(this.errorstring, false);
	    }
	  }

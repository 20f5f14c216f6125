/*
 * Request carrying one string, extraInfo, as required JCE tag 0. readFrom, writeTo and the display
 * methods all handle just that field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetBlowResultRequest extends JceStruct
  implements Cloneable
{
  public String extraInfo = "";

  public boolean equals(Object o)
  {
    boolean result = false;
    if (o == null)
      return result;
    // Compares extraInfo through JceUtil. Null gives false, and an argument of another class fails
    // the cast.
    return JceUtil.equals(this.extraInfo, ((GetBlowResultRequest)o).extraInfo);
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return 0;
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      // Object.clone copies the reference, so the clone shares the same extraInfo string, which is
      // immutable.
      copy = super.clone();
    }
    catch (CloneNotSupportedException cloneNotSupportedException)
    {
      assert false;
    }
    return copy;
  }

  public void readFrom(JceInputStream jceInputStream)
  {
    this.extraInfo = jceInputStream.readString(0, true);
  }

  public void setExtraInfo(String extraInfo)
  {
    this.extraInfo = extraInfo;
  }

  public void writeTo(JceOutputStream jceOutputStream)
  {
    // Written with no null check, because readFrom requires tag 0 to be present.
    jceOutputStream.write(this.extraInfo, 0);
  }

  public void display(StringBuilder stringBuilder, int _level)
  {
    new JceDisplayer(stringBuilder, _level).display(this.extraInfo, "extraInfo");
  }

  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    new JceDisplayer(stringBuilder, _level).displaySimple(this.extraInfo, false);
  }
}

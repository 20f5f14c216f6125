/*
 * Carries three strings, tips, action and title, as JCE tags 0, 1 and 2, all of them optional.
 * readFrom accepts input that lacks any of these tags, and writeTo omits each string that is null,
 * so a partly filled message still encodes. equals compares tips, then action, then title, and
 * display and displaySimple print them in that same tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LongPushWhisperRequest
  extends JceStruct
  implements Cloneable
{
  /**
   * Fields are declared alphabetically, but the wire order is set by tag: tips 0, action 1, title
   * 2.
   */
  public String action = "";
  public String tips = "";
  public String title = "";
  
  /**
   * True only when tips, action and title all match through JceUtil.equals; false for a null
   * argument.
   */
  public boolean equals(Object o)
  {
    boolean bool2 = false;
    boolean result = bool2;
    if (o != null)
    {
      o = (LongPushWhisperRequest)o;
      result = bool2;
      if (JceUtil.equals(this.tips, ((LongPushWhisperRequest)o).tips))
      {
        result = bool2;
        if (JceUtil.equals(this.action, ((LongPushWhisperRequest)o).action))
        {
          result = bool2;
          if (JceUtil.equals(this.title, ((LongPushWhisperRequest)o).title)) {
            result = true;
          }
        }
      }
    }
    return result;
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
  
  /**
   * The shallow copy shares the three String references, which cannot change, so the copy behaves
   * independently.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException cloneNotSupportedException)
    {
      assert false;
    }
    return copy;
  }
  
  /**
   * All three reads are optional, so an empty struct decodes without error.
   */
  public void readFrom(JceInputStream jceInputStream)
  {
    this.tips = jceInputStream.readString(0, false);
    this.action = jceInputStream.readString(1, false);
    this.title = jceInputStream.readString(2, false);
  }
  
  /**
   * Each string is guarded separately, so any combination of null fields encodes by leaving those
   * tags out.
   */
  public void writeTo(JceOutputStream jceOutputStream)
  {
    if (this.tips != null) {
      jceOutputStream.write(this.tips, 0);
    }
    if (this.action != null) {
      jceOutputStream.write(this.action, 1);
    }
    if (this.title != null) {
      jceOutputStream.write(this.title, 2);
    }
  }
  
  public void display(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.display(this.tips, "tips");
    jceDisplayer.display(this.action, "action");
    jceDisplayer.display(this.title, "title");
  }
  
  /**
   * tips and action pass true and title passes false, following tag order.
   */
  public void displaySimple(StringBuilder stringBuilder, int _level)
  {
    JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, _level);
    jceDisplayer.displaySimple(this.tips, true);
    jceDisplayer.displaySimple(this.action, true);
    jceDisplayer.displaySimple(this.title, false);
  }
}

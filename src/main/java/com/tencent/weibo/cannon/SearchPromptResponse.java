/*
 * Encodes and decodes the reply to a search prompt request: a required return code under tag 0 and
 * an optional list of prompt strings under tag 1. A static one-element list, built on the first
 * readFrom and shared by all instances, tells the reader that tag 1 holds String elements. writeTo
 * omits tag 1 when the list is null. equals and the display methods cover both fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SearchPromptResponse extends JceStruct
  implements Cloneable
{
  /**
   * Static prototype shared by every instance; its single empty string only marks the element
   * type.
   */
  static ArrayList<String> cache_PromptList;
  public int ret = 0;
  public ArrayList<String> PromptList = null;

  /**
   * Returns true only when ret and PromptList both match, with the list compared through JceUtil.
   */
  public boolean equals(Object other)
  {
    boolean equal = false;
    if (other != null)
    {
      SearchPromptResponse response = (SearchPromptResponse)other;
      if ((JceUtil.equals(this.ret, response.ret)) && (JceUtil.equals(this.PromptList, response.PromptList)))
        equal = true;
    }
    return equal;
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

  /**
   * Returns super.clone(); with assertions disabled, a CloneNotSupportedException makes it return
   * null.
   */
  public Object clone()
  {
    Object result = null;
    try
    {
      Object cloned = super.clone();
      result = cloned;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return result;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.PromptList, "PromptList");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.PromptList, false);
  }

  /**
   * ret is required, so decoding fails without tag 0; PromptList is optional.
   */
  public void readFrom(JceInputStream stream)
  {
    this.ret = stream.read(this.ret, 0, true);
    // Built lazily on first decode and reused by all later reads.
    if (cache_PromptList == null)
    {
      cache_PromptList = new ArrayList();
      cache_PromptList.add("");
    }
    this.PromptList = ((ArrayList)stream.read(cache_PromptList, 1, false));
  }

  /**
   * ret is always written, and tag 1 is written only when PromptList is non-null.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    if (this.PromptList != null)
      stream.write(this.PromptList, 1);
  }
}

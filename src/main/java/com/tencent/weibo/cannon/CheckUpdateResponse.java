/*
 * Pairs an int result code with an optional list of UpdateResInfo entries under JCE tags 0 and 1.
 * It follows the same pattern as CheckUpdateRequest: the list is optional on read, left out on
 * write when null, and decoded through a static one-element template.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CheckUpdateResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * The template is created on the first readFrom and shared by every instance. Its single default
   * UpdateResInfo tells the stream which struct type each list element is.
   */
  static ArrayList<UpdateResInfo> cache_updateResList;
  public int ret = 0;
  public ArrayList<UpdateResInfo> updateResList = null;
  
  /**
   * Compares ret and updateResList. A null argument gives false, and any other argument must be a
   * CheckUpdateResponse.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      CheckUpdateResponse other = (CheckUpdateResponse)obj;
      if ((JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.updateResList, other.updateResList))) {
        result = true;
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
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  public Object clone()
  {
    Object copy = null;
    try
    {
      Object cloned = super.clone();
      copy = cloned;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }
  
  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.updateResList, "updateResList");
  }
  
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.updateResList, false);
  }
  
  public void readFrom(JceInputStream in)
  {
    // ret is required, so a stream without tag 0 fails before the list is looked at.
    this.ret = in.read(this.ret, 0, true);
    if (cache_updateResList == null)
    {
      cache_updateResList = new ArrayList<UpdateResInfo>();
      UpdateResInfo resInfo = new UpdateResInfo();
      cache_updateResList.add(resInfo);
    }
    // The list is optional, so a response with only a result code still reads.
    this.updateResList = ((ArrayList)in.read(cache_updateResList, 1, false));
  }
  
  public void writeTo(JceOutputStream out)
  {
    out.write(this.ret, 0);
    // A null list produces no tag 1, matching the optional read above.
    if (this.updateResList != null) {
      out.write(this.updateResList, 1);
    }
  }
}

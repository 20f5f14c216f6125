/*
 * Describes one module as a JCE struct made of a nested ModIndex, a one-byte isRed value, a name,
 * an argument and a one-byte view type. writeTo and readFrom use tags 1 through 5 in the same
 * order, so a change to one must be matched in the other. equals compares all five fields,
 * including the nested ModIndex, through JceUtil.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ModuleInfo
  extends JceStruct
  implements Cloneable
{
  /**
   * Shared by every instance and created on the first readFrom call. It is the object handed to
   * the stream when reading tag 1.
   */
  static ModIndex cache_modIndex;
  public ModIndex modIndex = null;
  public byte isRed = 0;
  public String modName = "";
  public String modArg = "";
  public byte viewType = 0;

  public final boolean equals(Object o)
  {
    boolean bret = false;
    if (o != null)
    {
      ModuleInfo other = (ModuleInfo)o;
      if ((JceUtil.equals(this.modIndex, other.modIndex)) && (JceUtil.equals(this.isRed, other.isRed)) && (JceUtil.equals(this.modName, other.modName)) && (JceUtil.equals(this.modArg, other.modArg)) && (JceUtil.equals(this.viewType, other.viewType)))
        bret = true;
    }
    return bret;
  }

  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return 0;
  }

  /**
   * Object.clone copies fields shallowly, so the clone and the original share one modIndex object.
   */
  public final Object clone()
  {
    Object o = null;
    try
    {
      o = super.clone();
      return o;
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return o;
  }

  public final void writeTo(JceOutputStream _os)
  {
    _os.write(this.modIndex, 1);
    _os.write(this.isRed, 2);
    _os.write(this.modName, 3);
    _os.write(this.modArg, 4);
    _os.write(this.viewType, 5);
  }

  public final void readFrom(JceInputStream _is)
  {
    if (cache_modIndex == null)
      cache_modIndex = new ModIndex();
    this.modIndex = ((ModIndex)_is.read(cache_modIndex, 1, true));
    this.isRed = _is.read(this.isRed, 2, true);
    this.modName = _is.readString(3, true);
    this.modArg = _is.readString(4, true);
    // viewType is the only optional field here. Its current value is passed in, and the field
    // keeps that value when tag 5 is absent from the stream.
    this.viewType = _is.read(this.viewType, 5, false);
  }

  public final void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.modIndex, "modIndex");
    _ds.display(this.isRed, "isRed");
    _ds.display(this.modName, "modName");
    _ds.display(this.modArg, "modArg");
    _ds.display(this.viewType, "viewType");
  }

  public final void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.modIndex, true);
    _ds.displaySimple(this.isRed, true);
    _ds.displaySimple(this.modName, true);
    _ds.displaySimple(this.modArg, true);
    _ds.displaySimple(this.viewType, false);
  }
}

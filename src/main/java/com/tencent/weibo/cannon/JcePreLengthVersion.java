/*
 * Defines three named constants with values -1, 12 and 32, registered by slot index in __values;
 * toString returns the name.
 */
package com.tencent.weibo.cannon;

import java.io.Serializable;

public final class JcePreLengthVersion
  implements Serializable
{
  private static JcePreLengthVersion[] __values = new JcePreLengthVersion[3];
  private String __T = new String();
  private int __value;
  public static final JcePreLengthVersion JCEPRELENGTHErr = new JcePreLengthVersion(0, -1, "JCEPRELENGTHErr");
  public static final JcePreLengthVersion JCEPRELENGTH12 = new JcePreLengthVersion(1, 12, "JCEPRELENGTH12");
  public static final JcePreLengthVersion JCEPRELENGTH32 = new JcePreLengthVersion(2, 32, "JCEPRELENGTH32");

  /**
   * The constructor is private and runs only from the static initializers above, so exactly three
   * instances exist.
   */
  private JcePreLengthVersion(int index, int value, String name)
  {
    this.__T = name;
    this.__value = value;
    __values[index] = this;
  }

  public String toString()
  {
    return this.__T;
  }
}

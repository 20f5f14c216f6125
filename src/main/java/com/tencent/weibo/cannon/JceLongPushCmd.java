/*
 * Models a fixed set of eight named commands as enum-like constants. Each constant pairs a slot
 * index, an int value and a display name, and toString returns the name.
 */
package com.tencent.weibo.cannon;

import java.io.Serializable;

public final class JceLongPushCmd
  implements Serializable
{
  /**
   * Declared before the constants, so it is allocated before their constructors store into it. Its
   * length of 8 must grow with any new constant, or class initialization fails with an index
   * error.
   */
  private static JceLongPushCmd[] __values = new JceLongPushCmd[8];
  private String __T = new String();
  private int __value;
  public static final JceLongPushCmd QRCode = new JceLongPushCmd(0, 1, "QRCode");
  public static final JceLongPushCmd NewAmountPrompt = new JceLongPushCmd(1, 2, "NewAmountPrompt");
  public static final JceLongPushCmd PushTips = new JceLongPushCmd(2, 3, "PushTips");
  public static final JceLongPushCmd LoginNotify = new JceLongPushCmd(3, 4, "LoginNotify");
  public static final JceLongPushCmd YellowTips = new JceLongPushCmd(4, 5, "YellowTips");
  public static final JceLongPushCmd WhisperTalk = new JceLongPushCmd(5, 6, "WhisperTalk");
  public static final JceLongPushCmd UpdateNotify = new JceLongPushCmd(6, 7, "UpdateNotify");
  public static final JceLongPushCmd DialogTips = new JceLongPushCmd(7, 8, "DialogTips");

  private JceLongPushCmd(int index, int value, String name)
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

/*
 * Lists six named error constants, built through a private constructor that records the name for
 * toString, the int value, and the instance's slot in __values.
 */
package com.tencent.weibo.cannon;

import java.io.Serializable;

public final class JceLongPushError
  implements Serializable
{
  private static JceLongPushError[] __values = new JceLongPushError[6];
  private String __T = new String();
  private int __value;
  /**
   * Values are not contiguous: slot 0 holds 300 and slots 1 to 5 hold 307 to 311, so a slot index
   * cannot be found from a value by subtraction.
   */
  public static final JceLongPushError EPUSHERR_PARAM = new JceLongPushError(0, 300, "EPUSHERR_PARAM");
  public static final JceLongPushError EPUSHERR_NOROUTE = new JceLongPushError(1, 307, "EPUSHERR_NOROUTE");
  public static final JceLongPushError EPUSHERR_OFFLINETIMEOUT = new JceLongPushError(2, 308, "EPUSHERR_OFFLINETIMEOUT");
  public static final JceLongPushError EPUSHERR_CMDID = new JceLongPushError(3, 309, "EPUSHERR_CMDID");
  public static final JceLongPushError EPUSHERR_MSGTYPE = new JceLongPushError(4, 310, "EPUSHERR_MSGTYPE");
  public static final JceLongPushError EPUSHERR_SUBMSGTYPE = new JceLongPushError(5, 311, "EPUSHERR_SUBMSGTYPE");

  private JceLongPushError(int index, int value, String name)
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

/*
 * Defines seven named count kinds as enum-like constants. The private constructor registers each
 * one at its index in __values and keeps its value and name, and toString gives back the name.
 */
package com.tencent.weibo.cannon;

import java.io.Serializable;

public final class JceLongPushCountType
  implements Serializable
{
  private static JceLongPushCountType[] __values = new JceLongPushCountType[7];
  private String __T = new String();
  private int __value;
  /**
   * Index and value differ by one throughout: CountTimeline sits in slot 0 with value 1, and
   * CountAnAt sits in slot 6 with value 7.
   */
  public static final JceLongPushCountType CountTimeline = new JceLongPushCountType(0, 1, "CountTimeline");
  public static final JceLongPushCountType CountMention = new JceLongPushCountType(1, 2, "CountMention");
  public static final JceLongPushCountType CountMessage = new JceLongPushCountType(2, 3, "CountMessage");
  public static final JceLongPushCountType CountFollower = new JceLongPushCountType(3, 4, "CountFollower");
  public static final JceLongPushCountType CountPraise = new JceLongPushCountType(4, 5, "CountPraise");
  public static final JceLongPushCountType CountAnPrivate = new JceLongPushCountType(5, 6, "CountAnPrivate");
  public static final JceLongPushCountType CountAnAt = new JceLongPushCountType(6, 7, "CountAnAt");

  private JceLongPushCountType(int index, int value, String name)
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

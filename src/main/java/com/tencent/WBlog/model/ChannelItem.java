package com.tencent.WBlog.model;

import java.io.Serializable;

/**
 * All fields are boxed, so any of them may be null; toString prints "null" for unset ones.
 */
public class ChannelItem implements Serializable
{
  public Long id;
  public String modArg;
  public String name;
  public Integer selected;
  public Integer type;
  public Byte isRed;
  public Byte viewType;
  /** Subscription editing: position in the user's list, section and place in it, and whether it can still be added. */
  public Integer sortIndex;
  public int state;
  public byte section;
  public String desc;
  public byte indexInSection;
  public boolean selectable;
  
  public ChannelItem() {
  }
  
  /**
   * The primitive id is autoboxed into the Long field.
   */
  public ChannelItem(long id) {
    this.id = id;
  }
  
  public String toString() {
    return "ChannelItem [id=" + id + ", type=" + type + ", name=" + name + ", selected=" + selected + ", isRed=" + isRed + ", modArg=" + modArg + ", viewType=" + viewType + "]";
  }
}

/*
 * Describes a channel record and maps its six fields to JCE tags 0 to 5: id, name, summary, icon
 * URL list, a type byte and a parent id. readFrom treats tags 0 to 3 as required and tags 4 and 5
 * as optional, and writeTo writes all six unconditionally. The string list in tag 3 is decoded
 * with the help of a static template list shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Channel
  extends JceStruct
  implements Cloneable
{
  /**
   * Template for decoding tag 3. It is created on the first readFrom call and then shared by every
   * Channel, and its single empty string tells the stream the list holds strings.
   */
  static ArrayList<String> cache_iconUrl;
  public int channelId = 0;
  public String channelName = "";
  public byte channelType = 0;
  /**
   * Stays null until a caller sets it or readFrom replaces it with the decoded list.
   */
  public ArrayList<String> iconUrl = null;
  public int parentChannelId = 0;
  public String summary = "";
  
  /**
   * Compares the six fields in tag order. A null argument gives false, and any other argument must
   * be a Channel for the cast to succeed.
   */
  public boolean equals(Object obj)
  {
    boolean result = false;
    if (obj != null)
    {
      Channel other = (Channel)obj;
      if ((JceUtil.equals(this.channelId, other.channelId)) && (JceUtil.equals(this.channelName, other.channelName)) && (JceUtil.equals(this.summary, other.summary)) && (JceUtil.equals(this.iconUrl, other.iconUrl)) && (JceUtil.equals(this.channelType, other.channelType)) && (JceUtil.equals(this.parentChannelId, other.parentChannelId))) {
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
    displayer.display(this.channelId, "channelId");
    displayer.display(this.channelName, "channelName");
    displayer.display(this.summary, "summary");
    displayer.display(this.iconUrl, "iconUrl");
    displayer.display(this.channelType, "channelType");
    displayer.display(this.parentChannelId, "parentChannelId");
  }
  
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.channelId, true);
    displayer.displaySimple(this.channelName, true);
    displayer.displaySimple(this.summary, true);
    displayer.displaySimple(this.iconUrl, true);
    displayer.displaySimple(this.channelType, true);
    displayer.displaySimple(this.parentChannelId, false);
  }
  
  public void readFrom(JceInputStream in)
  {
    this.channelId = in.read(this.channelId, 0, true);
    this.channelName = in.readString(1, true);
    this.summary = in.readString(2, true);
    // The template is built only once; later reads reuse the same list.
    if (cache_iconUrl == null)
    {
      cache_iconUrl = new ArrayList<String>();
      cache_iconUrl.add("");
    }
    // The template guides element decoding, and the list returned by the stream becomes iconUrl.
    // The tag is required.
    this.iconUrl = ((ArrayList)in.read(cache_iconUrl, 3, true));
    // These two tags are optional and keep their current values when absent, which is 0 on a fresh
    // object.
    this.channelType = in.read(this.channelType, 4, false);
    this.parentChannelId = in.read(this.parentChannelId, 5, false);
  }
  
  public void writeTo(JceOutputStream out)
  {
    out.write(this.channelId, 0);
    out.write(this.channelName, 1);
    out.write(this.summary, 2);
    out.write(this.iconUrl, 3);
    out.write(this.channelType, 4);
    out.write(this.parentChannelId, 5);
  }
}

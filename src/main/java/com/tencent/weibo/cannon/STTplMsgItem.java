/*
 * Carries one message item through JCE tag-based serialization: readFrom decodes fields by numeric
 * tag from a JceInputStream, writeTo encodes them under the same tags, and display and
 * displaySimple render them as text. Tags 0 to 7 are read as required and tags 8 to 16 as
 * optional. writeTo emits the required fields unconditionally and skips optional object fields
 * that are null. The static cache fields are shared by every instance and created lazily on the
 * first readFrom, where they serve as type prototypes for nested structs, lists and the byte
 * array. Tag numbers must stay matched between readFrom, writeTo and any peer decoding the same
 * bytes.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class STTplMsgItem extends JceStruct
  implements Cloneable
{
  /**
   * Static prototypes are built once for the class and passed to the stream reader so it knows
   * which type to decode for each tag; they are not this instance's data.
   */
  static ActionItem cache_action;
  static ArrayList<Audio> cache_audios;
  static byte[] cache_extraInfo;
  static GpsInf cache_gpsInfo;
  static ArrayList<String> cache_imageUrls;
  static ArrayList<PicInf> cache_picUrls;
  static ArrayList<Video> cache_videos;
  /**
   * Tags follow declaration order: type is tag 0 and picUrls is tag 16.
   */
  public byte type = 0;
  public byte subType = 0;
  public String title = "";
  public ActionItem action = null;
  public long msgItemId = 0L;
  public String author = "";
  public String content = "";
  public ArrayList<String> imageUrls = null;
  public ArrayList<Video> videos = null;
  public ArrayList<Audio> audios = null;
  public int time = 0;
  public int forwards = 0;
  public float showLines = 0.0F;
  public int subCntType = 0;
  public GpsInf gpsInfo = null;
  public byte[] extraInfo = null;
  public ArrayList<PicInf> picUrls = null;

  /**
   * Compares all seventeen fields through JceUtil.equals, including the lists, nested structs and
   * byte array, and returns true only when every one matches.
   */
  public boolean equals(Object other)
  {
    boolean equal = false;
    if (other != null)
    {
      STTplMsgItem item = (STTplMsgItem)other;
      if ((JceUtil.equals(this.type, item.type)) && (JceUtil.equals(this.subType, item.subType)) && (JceUtil.equals(this.title, item.title)) && (JceUtil.equals(this.action, item.action)) && (JceUtil.equals(this.msgItemId, item.msgItemId)) && (JceUtil.equals(this.author, item.author)) && (JceUtil.equals(this.content, item.content)) && (JceUtil.equals(this.imageUrls, item.imageUrls)) && (JceUtil.equals(this.videos, item.videos)) && (JceUtil.equals(this.audios, item.audios)) && (JceUtil.equals(this.time, item.time)) && (JceUtil.equals(this.forwards, item.forwards)) && (JceUtil.equals(this.showLines, item.showLines)) && (JceUtil.equals(this.subCntType, item.subCntType)) && (JceUtil.equals(this.gpsInfo, item.gpsInfo)) && (JceUtil.equals(this.extraInfo, item.extraInfo)) && (JceUtil.equals(this.picUrls, item.picUrls)))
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
   * Returns whatever super.clone() yields; if that throws CloneNotSupportedException and
   * assertions are disabled, result stays null and null is returned.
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

  /**
   * Writes each field with its name at the given indent level, in tag order.
   */
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.type, "type");
    displayer.display(this.subType, "subType");
    displayer.display(this.title, "title");
    displayer.display(this.action, "action");
    displayer.display(this.msgItemId, "msgItemId");
    displayer.display(this.author, "author");
    displayer.display(this.content, "content");
    displayer.display(this.imageUrls, "imageUrls");
    displayer.display(this.videos, "videos");
    displayer.display(this.audios, "audios");
    displayer.display(this.time, "time");
    displayer.display(this.forwards, "forwards");
    displayer.display(this.showLines, "showLines");
    displayer.display(this.subCntType, "subCntType");
    displayer.display(this.gpsInfo, "gpsInfo");
    displayer.display(this.extraInfo, "extraInfo");
    displayer.display(this.picUrls, "picUrls");
  }

  /**
   * Writes values only; true asks the displayer to add a separator after a field, and the final
   * false on picUrls leaves no trailing separator.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.subType, true);
    displayer.displaySimple(this.title, true);
    displayer.displaySimple(this.action, true);
    displayer.displaySimple(this.msgItemId, true);
    displayer.displaySimple(this.author, true);
    displayer.displaySimple(this.content, true);
    displayer.displaySimple(this.imageUrls, true);
    displayer.displaySimple(this.videos, true);
    displayer.displaySimple(this.audios, true);
    displayer.displaySimple(this.time, true);
    displayer.displaySimple(this.forwards, true);
    displayer.displaySimple(this.showLines, true);
    displayer.displaySimple(this.subCntType, true);
    displayer.displaySimple(this.gpsInfo, true);
    displayer.displaySimple(this.extraInfo, true);
    displayer.displaySimple(this.picUrls, false);
  }

  /**
   * Reads in ascending tag order; a required tag missing from the stream makes the read fail.
   * Primitive reads pass the current value as the default, so an absent optional tag leaves it
   * unchanged: if tag 10 is missing, time keeps 0 on a fresh instance.
   */
  public void readFrom(JceInputStream stream)
  {
    this.type = stream.read(this.type, 0, true);
    this.subType = stream.read(this.subType, 1, true);
    this.title = stream.readString(2, true);
    // Created on first use so later reads reuse the same prototype for tag 3.
    if (cache_action == null)
      cache_action = new ActionItem();
    this.action = ((ActionItem)stream.read(cache_action, 3, true));
    this.msgItemId = stream.read(this.msgItemId, 4, true);
    this.author = stream.readString(5, true);
    this.content = stream.readString(6, true);
    // The one-element list holding an empty string tells the reader that tag 7 is a list of
    // String; the element itself is not read back as data.
    if (cache_imageUrls == null)
    {
      cache_imageUrls = new ArrayList();
      cache_imageUrls.add("");
    }
    this.imageUrls = ((ArrayList)stream.read(cache_imageUrls, 7, true));
    // Same prototype pattern for tag 8, with a Video element marking the element type.
    if (cache_videos == null)
    {
      cache_videos = new ArrayList();
      Video video = new Video();
      cache_videos.add(video);
    }
    this.videos = ((ArrayList)stream.read(cache_videos, 8, false));
    if (cache_audios == null)
    {
      cache_audios = new ArrayList();
      Audio audio = new Audio();
      cache_audios.add(audio);
    }
    this.audios = ((ArrayList)stream.read(cache_audios, 9, false));
    this.time = stream.read(this.time, 10, false);
    this.forwards = stream.read(this.forwards, 11, false);
    this.showLines = stream.read(this.showLines, 12, false);
    this.subCntType = stream.read(this.subCntType, 13, false);
    if (cache_gpsInfo == null)
      cache_gpsInfo = new GpsInf();
    this.gpsInfo = ((GpsInf)stream.read(cache_gpsInfo, 14, false));
    // A one-byte array marks tag 15 as raw bytes for the reader.
    if (cache_extraInfo == null)
    {
      cache_extraInfo = new byte[1];
      cache_extraInfo[0] = 0;
    }
    this.extraInfo = stream.read(cache_extraInfo, 15, false);
    if (cache_picUrls == null)
    {
      cache_picUrls = new ArrayList();
      PicInf picInf = new PicInf();
      cache_picUrls.add(picInf);
    }
    this.picUrls = ((ArrayList)stream.read(cache_picUrls, 16, false));
  }

  /**
   * Writes tags in the order readFrom reads them; required fields go out unconditionally.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.type, 0);
    stream.write(this.subType, 1);
    stream.write(this.title, 2);
    stream.write(this.action, 3);
    stream.write(this.msgItemId, 4);
    stream.write(this.author, 5);
    stream.write(this.content, 6);
    stream.write(this.imageUrls, 7);
    // Optional object fields are skipped when null, so their tag is absent and readFrom treats it
    // as optional; primitive fields 10 to 13 are always written.
    if (this.videos != null)
      stream.write(this.videos, 8);
    if (this.audios != null)
      stream.write(this.audios, 9);
    stream.write(this.time, 10);
    stream.write(this.forwards, 11);
    stream.write(this.showLines, 12);
    stream.write(this.subCntType, 13);
    if (this.gpsInfo != null)
      stream.write(this.gpsInfo, 14);
    if (this.extraInfo != null)
      stream.write(this.extraInfo, 15);
    if (this.picUrls != null)
      stream.write(this.picUrls, 16);
  }
}

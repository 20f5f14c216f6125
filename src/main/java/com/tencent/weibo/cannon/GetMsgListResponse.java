/*
 * Holds a reply made of a result code with error text, paging flags, lists of messages, referenced
 * accounts and walls, several new-item counters, and id-keyed maps, and converts it to and from
 * the JCE tagged binary format. writeTo emits each of the 26 fields under a fixed tag from 0 to 25
 * and skips null strings, lists, maps and the nested struct. readFrom decodes the same tags in the
 * same ascending order, and only tag 0 is required. To decode collections, readFrom uses static
 * prototype objects that are built on its first call and shared by every instance; they tell the
 * stream which element types to produce. display and displaySimple render the fields into a
 * StringBuilder.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetMsgListResponse extends JceStruct implements Cloneable
{
  /**
   * Result code, and the only field readFrom treats as required, so a stream without tag 0 is a
   * decoding error rather than leaving the default.
   */
  public int ret = 0;
  public String errorstring = "";
  public int total = 0;
  public byte hasNext = 0;
  public byte hasPrev = 0;
  public byte hasGapEnd = 0;
  /**
   * Collection and struct fields start null, and writeTo leaves a null one out of the stream
   * entirely, so a reader sees its tag as absent.
   */
  public ArrayList<Msg> msgList = null;
  public ArrayList<Msg> refMsgList = null;
  public ArrayList<SimpleAccount> refAccountList = null;
  public int newFollowerAmount = 0;
  public int newDirectAmount = 0;
  public int newMsgAmount = 0;
  public int newMentionedAmount = 0;
  public ArrayList<Long> iLikeList = null;
  public byte clearCount = 0;
  public ArrayList<Wall> refWallList = null;
  public int newVipMentionedAmount = 0;

  public int newFollowingMentionedAmount = 0;
  /**
   * Unlike the other counters this one is a long, written and read as a 64-bit value under tag 18.
   */
  public long filterMentionedAmount = 0L;
  public ArrayList<MsgFollowingInfo> msgFollowingList = null;
  public YellowTips yellowTips = null;

  /**
   * Keys are Long and each value is a list of strings; the decoder learns these types from
   * cache_praiseAccounts.
   */
  public Map<Long, ArrayList<String>> praiseAccounts = null;

  public Map<String, SimpleAccount> mapIdAccount = null;

  public long atNextTid = 0L;
  public int atNextTime = 0;

  public Map<Long, Integer> aggregatedLikes = null;

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    GetMsgListResponse other = (GetMsgListResponse)obj;
    // Compares all 26 fields pairwise through JceUtil.equals and stops at the first mismatch, so
    // two replies are equal only when every scalar and every list, map and nested struct match.
    return (JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.errorstring, other.errorstring)) && (JceUtil.equals(this.total, other.total)) && (JceUtil.equals(this.hasNext, other.hasNext)) && (JceUtil.equals(this.hasPrev, other.hasPrev)) && (JceUtil.equals(this.hasGapEnd, other.hasGapEnd)) && (JceUtil.equals(this.msgList, other.msgList)) && (JceUtil.equals(this.refMsgList, other.refMsgList)) && (JceUtil.equals(this.refAccountList, other.refAccountList)) && (JceUtil.equals(this.newFollowerAmount, other.newFollowerAmount)) && (JceUtil.equals(this.newDirectAmount, other.newDirectAmount)) && (JceUtil.equals(this.newMsgAmount, other.newMsgAmount)) && (JceUtil.equals(this.newMentionedAmount, other.newMentionedAmount)) && (JceUtil.equals(this.iLikeList, other.iLikeList)) && (JceUtil.equals(this.clearCount, other.clearCount)) && (JceUtil.equals(this.refWallList, other.refWallList)) && (JceUtil.equals(this.newVipMentionedAmount, other.newVipMentionedAmount)) && (JceUtil.equals(this.newFollowingMentionedAmount, other.newFollowingMentionedAmount)) && (JceUtil.equals(this.filterMentionedAmount, other.filterMentionedAmount)) && (JceUtil.equals(this.msgFollowingList, other.msgFollowingList)) && (JceUtil.equals(this.yellowTips, other.yellowTips)) && (JceUtil.equals(this.praiseAccounts, other.praiseAccounts)) && (JceUtil.equals(this.mapIdAccount, other.mapIdAccount)) && (JceUtil.equals(this.atNextTid, other.atNextTid)) && (JceUtil.equals(this.atNextTime, other.atNextTime)) && (JceUtil.equals(this.aggregatedLikes, other.aggregatedLikes));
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
    Object cloned = null;
    try
    {
      // Object.clone makes a shallow copy: scalars are duplicated, but the clone shares the same
      // lists, maps and YellowTips instance with the original, so mutating one collection affects
      // both.
      cloned = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return cloned;
  }

  public void writeTo(JceOutputStream stream)
  {
    // Tag numbers identify fields on the wire, so each must stay equal to the one readFrom uses;
    // renumbering a field breaks decoding of data written with the old number.
    stream.write(this.ret, 0);
    // A null errorstring, like each null collection below, writes nothing for its tag, while
    // scalars have no such check and are written even when zero.
    if (this.errorstring != null)
      stream.write(this.errorstring, 1);
    stream.write(this.total, 2);
    stream.write(this.hasNext, 3);
    stream.write(this.hasPrev, 4);
    stream.write(this.hasGapEnd, 5);
    if (this.msgList != null)
      stream.write(this.msgList, 6);
    if (this.refMsgList != null)
      stream.write(this.refMsgList, 7);
    if (this.refAccountList != null)
      stream.write(this.refAccountList, 8);
    stream.write(this.newFollowerAmount, 9);
    stream.write(this.newDirectAmount, 10);
    stream.write(this.newMsgAmount, 11);
    stream.write(this.newMentionedAmount, 12);
    if (this.iLikeList != null)
      stream.write(this.iLikeList, 13);
    stream.write(this.clearCount, 14);
    if (this.refWallList != null)
      stream.write(this.refWallList, 15);
    stream.write(this.newVipMentionedAmount, 16);
    stream.write(this.newFollowingMentionedAmount, 17);
    stream.write(this.filterMentionedAmount, 18);
    if (this.msgFollowingList != null)
      stream.write(this.msgFollowingList, 19);
    if (this.yellowTips != null)
      stream.write(this.yellowTips, 20);
    if (this.praiseAccounts != null)
      stream.write(this.praiseAccounts, 21);
    if (this.mapIdAccount != null)
      stream.write(this.mapIdAccount, 22);
    stream.write(this.atNextTid, 23);
    stream.write(this.atNextTime, 24);
    if (this.aggregatedLikes != null)
      stream.write(this.aggregatedLikes, 25);
  }

  /**
   * Prototype collections and a prototype struct passed to stream.read as type templates; being
   * static, they are shared by all instances, and readFrom fills each one on first need with a
   * single dummy element or entry.
   */
  static ArrayList<Msg> cache_msgList;
  static ArrayList<Msg> cache_refMsgList;
  static ArrayList<SimpleAccount> cache_refAccountList;
  static ArrayList<Long> cache_iLikeList;
  static ArrayList<Wall> cache_refWallList;
  static ArrayList<MsgFollowingInfo> cache_msgFollowingList;
  static YellowTips cache_yellowTips;
  static Map<Long, ArrayList<String>> cache_praiseAccounts;
  static Map<String, SimpleAccount> cache_mapIdAccount;
  static Map<Long, Integer> cache_aggregatedLikes;

  public void readFrom(JceInputStream stream)
  {
    // Each read passes the field's current value, which the library returns when an optional tag
    // is missing, so absent scalars keep their prior value; tag 0 alone is read as required.
    this.ret = stream.read(this.ret, 0, true);
    this.errorstring = stream.readString(1, false);
    this.total = stream.read(this.total, 2, false);
    this.hasNext = stream.read(this.hasNext, 3, false);
    this.hasPrev = stream.read(this.hasPrev, 4, false);
    this.hasGapEnd = stream.read(this.hasGapEnd, 5, false);
    // The template gets one element so the decoder can tell that the list at tag 6 holds Msg
    // structs.
    if (cache_msgList == null)
    {
      cache_msgList = new ArrayList();
      Msg msg = new Msg();
      cache_msgList.add(msg);
    }
    // The raw-typed result is cast back to ArrayList; its element type is not checked at compile
    // time and follows from the template.
    this.msgList = ((ArrayList)stream.read(cache_msgList, 6, false));
    if (cache_refMsgList == null)
    {
      cache_refMsgList = new ArrayList();
      Msg msg = new Msg();
      cache_refMsgList.add(msg);
    }
    this.refMsgList = ((ArrayList)stream.read(cache_refMsgList, 7, false));
    if (cache_refAccountList == null)
    {
      cache_refAccountList = new ArrayList();
      SimpleAccount account = new SimpleAccount();
      cache_refAccountList.add(account);
    }
    this.refAccountList = ((ArrayList)stream.read(cache_refAccountList, 8, false));
    this.newFollowerAmount = stream.read(this.newFollowerAmount, 9, false);
    this.newDirectAmount = stream.read(this.newDirectAmount, 10, false);
    this.newMsgAmount = stream.read(this.newMsgAmount, 11, false);
    this.newMentionedAmount = stream.read(this.newMentionedAmount, 12, false);
    if (cache_iLikeList == null)
    {
      cache_iLikeList = new ArrayList();
      // A Long element marks the list at tag 13 as holding 64-bit integers.
      Long likeId = Long.valueOf(0L);
      cache_iLikeList.add(likeId);
    }
    this.iLikeList = ((ArrayList)stream.read(cache_iLikeList, 13, false));
    this.clearCount = stream.read(this.clearCount, 14, false);
    if (cache_refWallList == null)
    {
      cache_refWallList = new ArrayList();
      Wall wall = new Wall();
      cache_refWallList.add(wall);
    }
    this.refWallList = ((ArrayList)stream.read(cache_refWallList, 15, false));
    this.newVipMentionedAmount = stream.read(this.newVipMentionedAmount, 16, false);
    this.newFollowingMentionedAmount = stream.read(this.newFollowingMentionedAmount, 17, false);
    this.filterMentionedAmount = stream.read(this.filterMentionedAmount, 18, false);
    if (cache_msgFollowingList == null)
    {
      cache_msgFollowingList = new ArrayList();
      MsgFollowingInfo info = new MsgFollowingInfo();
      cache_msgFollowingList.add(info);
    }
    this.msgFollowingList = ((ArrayList)stream.read(cache_msgFollowingList, 19, false));
    // A single struct instance is the template for tag 20, with no wrapping collection.
    if (cache_yellowTips == null)
      cache_yellowTips = new YellowTips();
    this.yellowTips = ((YellowTips)stream.read(cache_yellowTips, 20, false));
    if (cache_praiseAccounts == null)
    {
      // One entry with a Long key and a list-of-strings value tells the decoder both the key type
      // and the nested list's element type for tag 21.
      cache_praiseAccounts = new HashMap();
      Long key = Long.valueOf(0L);
      ArrayList names = new ArrayList();
      String str = "";
      names.add(str);
      cache_praiseAccounts.put(key, names);
    }
    this.praiseAccounts = ((Map)stream.read(cache_praiseAccounts, 21, false));
    if (cache_mapIdAccount == null)
    {
      // Same pattern for tag 22: the placeholder entry pairs a String key with a SimpleAccount
      // value.
      cache_mapIdAccount = new HashMap();
      String str = "";
      SimpleAccount account = new SimpleAccount();
      cache_mapIdAccount.put(str, account);
    }
    this.mapIdAccount = ((Map)stream.read(cache_mapIdAccount, 22, false));
    this.atNextTid = stream.read(this.atNextTid, 23, false);
    this.atNextTime = stream.read(this.atNextTime, 24, false);
    if (cache_aggregatedLikes == null)
    {
      // The placeholder entry for tag 25 pairs a Long key with an Integer value.
      cache_aggregatedLikes = new HashMap();
      Long key = Long.valueOf(0L);
      Integer count = Integer.valueOf(0);
      cache_aggregatedLikes.put(key, count);
    }
    this.aggregatedLikes = ((Map)stream.read(cache_aggregatedLikes, 25, false));
  }

  public void display(StringBuilder builder, int level)
  {
    // Each field is printed with its name, at the nesting depth given by level, in tag order.
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.errorstring, "errorstring");
    displayer.display(this.total, "total");
    displayer.display(this.hasNext, "hasNext");
    displayer.display(this.hasPrev, "hasPrev");
    displayer.display(this.hasGapEnd, "hasGapEnd");
    displayer.display(this.msgList, "msgList");
    displayer.display(this.refMsgList, "refMsgList");
    displayer.display(this.refAccountList, "refAccountList");
    displayer.display(this.newFollowerAmount, "newFollowerAmount");
    displayer.display(this.newDirectAmount, "newDirectAmount");
    displayer.display(this.newMsgAmount, "newMsgAmount");
    displayer.display(this.newMentionedAmount, "newMentionedAmount");
    displayer.display(this.iLikeList, "iLikeList");
    displayer.display(this.clearCount, "clearCount");
    displayer.display(this.refWallList, "refWallList");
    displayer.display(this.newVipMentionedAmount, "newVipMentionedAmount");
    displayer.display(this.newFollowingMentionedAmount, "newFollowingMentionedAmount");
    displayer.display(this.filterMentionedAmount, "filterMentionedAmount");
    displayer.display(this.msgFollowingList, "msgFollowingList");
    displayer.display(this.yellowTips, "yellowTips");
    displayer.display(this.praiseAccounts, "praiseAccounts");
    displayer.display(this.mapIdAccount, "mapIdAccount");
    displayer.display(this.atNextTid, "atNextTid");
    displayer.display(this.atNextTime, "atNextTime");
    displayer.display(this.aggregatedLikes, "aggregatedLikes");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // Prints values only, without names, in tag order; the boolean passed with each field is true
    // for all but the last.
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.errorstring, true);
    displayer.displaySimple(this.total, true);
    displayer.displaySimple(this.hasNext, true);
    displayer.displaySimple(this.hasPrev, true);
    displayer.displaySimple(this.hasGapEnd, true);
    displayer.displaySimple(this.msgList, true);
    displayer.displaySimple(this.refMsgList, true);
    displayer.displaySimple(this.refAccountList, true);
    displayer.displaySimple(this.newFollowerAmount, true);
    displayer.displaySimple(this.newDirectAmount, true);
    displayer.displaySimple(this.newMsgAmount, true);
    displayer.displaySimple(this.newMentionedAmount, true);
    displayer.displaySimple(this.iLikeList, true);
    displayer.displaySimple(this.clearCount, true);
    displayer.displaySimple(this.refWallList, true);
    displayer.displaySimple(this.newVipMentionedAmount, true);
    displayer.displaySimple(this.newFollowingMentionedAmount, true);
    displayer.displaySimple(this.filterMentionedAmount, true);
    displayer.displaySimple(this.msgFollowingList, true);
    displayer.displaySimple(this.yellowTips, true);
    displayer.displaySimple(this.praiseAccounts, true);
    displayer.displaySimple(this.mapIdAccount, true);
    displayer.displaySimple(this.atNextTid, true);
    displayer.displaySimple(this.atNextTime, true);
    displayer.displaySimple(this.aggregatedLikes, false);
  }
}

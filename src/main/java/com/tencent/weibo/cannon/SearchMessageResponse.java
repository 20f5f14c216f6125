/*
 * Decodes and encodes the reply to a message search: a return code and error string, then optional
 * paging counts, message lists, referenced accounts, a byte hotFlag, one Account and a last Msg.
 * Only tags 0 and 1 are required in readFrom. Five static prototypes, shared by all instances and
 * created lazily on the first readFrom, tell the reader which struct or element type each of tags
 * 5, 6, 7, 9 and 10 holds. writeTo mirrors the tags, always writing primitives and skipping null
 * objects.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SearchMessageResponse extends JceStruct
{
  static Account cache_famousAccount;
  static Msg cache_lastMsg;
  static ArrayList<Msg> cache_msgList;
  static ArrayList<SimpleAccount> cache_refAccList;
  static ArrayList<Msg> cache_refMsgList;
  public int ret = 0;
  public String errorstring = "";
  public int tNum = 0;
  public byte hasNext = 0;
  public byte hasPrev = 0;
  public ArrayList<Msg> msgList = null;
  public ArrayList<Msg> refMsgList = null;
  public ArrayList<SimpleAccount> refAccList = null;
  public byte hotFlag = 0;
  public Account famousAccount = null;
  public Msg lastMsg = null;

  /**
   * The three primitive optional reads, tNum, hasNext and hasPrev, pass the current value as
   * default, so a missing tag keeps it, for example tNum stays 0 on a new instance.
   */
  public void readFrom(JceInputStream stream)
  {
    this.ret = stream.read(this.ret, 0, true);
    this.errorstring = stream.readString(1, true);
    this.tNum = stream.read(this.tNum, 2, false);
    this.hasNext = stream.read(this.hasNext, 3, false);
    this.hasPrev = stream.read(this.hasPrev, 4, false);
    // One-element prototype list whose Msg marks the element type for tag 5; tag 6 below reuses
    // the same pattern with its own cache.
    if (cache_msgList == null)
    {
      cache_msgList = new ArrayList();
      Msg msg = new Msg();
      cache_msgList.add(msg);
    }
    this.msgList = ((ArrayList)stream.read(cache_msgList, 5, false));
    if (cache_refMsgList == null)
    {
      cache_refMsgList = new ArrayList();
      Msg refMsg = new Msg();
      cache_refMsgList.add(refMsg);
    }
    this.refMsgList = ((ArrayList)stream.read(cache_refMsgList, 6, false));
    if (cache_refAccList == null)
    {
      cache_refAccList = new ArrayList();
      SimpleAccount account = new SimpleAccount();
      cache_refAccList.add(account);
    }
    this.refAccList = ((ArrayList)stream.read(cache_refAccList, 7, false));
    this.hotFlag = stream.read(this.hotFlag, 8, false);
    // Single-struct prototypes for tags 9 and 10, built once and then reused on every later read.
    if (cache_famousAccount == null)
      cache_famousAccount = new Account();
    this.famousAccount = ((Account)stream.read(cache_famousAccount, 9, false));
    if (cache_lastMsg == null)
      cache_lastMsg = new Msg();
    this.lastMsg = ((Msg)stream.read(cache_lastMsg, 10, false));
  }

  /**
   * Primitive tags 2, 3, 4 and 8 are always written; list and struct tags are written only when
   * non-null, matching their optional reads.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    stream.write(this.errorstring, 1);
    stream.write(this.tNum, 2);
    stream.write(this.hasNext, 3);
    stream.write(this.hasPrev, 4);
    if (this.msgList != null)
      stream.write(this.msgList, 5);
    if (this.refMsgList != null)
      stream.write(this.refMsgList, 6);
    if (this.refAccList != null)
      stream.write(this.refAccList, 7);
    stream.write(this.hotFlag, 8);
    if (this.famousAccount != null)
      stream.write(this.famousAccount, 9);
    if (this.lastMsg != null)
      stream.write(this.lastMsg, 10);
  }
}

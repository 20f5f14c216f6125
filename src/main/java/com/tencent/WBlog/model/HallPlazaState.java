/*
 * Serializable snapshot made of plain fields with no logic: a new-state flag, a channel version
 * and a hash code, plus lists of channels, channel ids, plaza states, messages, accounts, walls
 * and wall picture URLs.
 */
package com.tencent.WBlog.model;

import com.tencent.weibo.cannon.Channel;
import com.tencent.weibo.cannon.PlazaState;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Wall;

import java.io.Serializable;
import java.util.List;

public class HallPlazaState implements Serializable
{
  public boolean bNewState;
  public byte channelVersion;
  public int hashcode;
  public List<Channel> channelList;
  public List<Integer> channelIdList;
  public List<PlazaState> plazaStateList;
  public List<MsgItem> surMsgList;
  public List<SimpleAccount> surAccList;
  public List<Wall> wallList;
  public List<String> picUrlListOfWall;
}

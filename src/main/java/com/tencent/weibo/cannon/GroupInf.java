/*
 * Group record with a GroupId, a GroupType byte, a GroupName and a FriendNum count, serialized
 * under tags 1 to 4 with no tag 0. writeTo always writes all four fields. readFrom requires the
 * first three and treats FriendNum as optional. The display methods render the fields in tag
 * order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GroupInf extends JceStruct
  implements Cloneable
{
  public long GroupId = 0L;
  public byte GroupType = 0;
  public String GroupName = "";
  public int FriendNum = 0;

  /**
   * The defaults are 0 and an empty name, so a fresh instance serializes without any field being
   * set.
   */
  public GroupInf()
  {
  }

  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    GroupInf inf = (GroupInf)other;
    return (JceUtil.equals(GroupId, inf.GroupId)) && (JceUtil.equals(GroupType, inf.GroupType)) && (JceUtil.equals(GroupName, inf.GroupName)) && (JceUtil.equals(FriendNum, inf.FriendNum));
  }

  public int hashCode()
  {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception e) {
      e.printStackTrace();
    }return 0;
  }

  public Object clone()
  {
    Object copy = null;
    try {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e) {
      assert (false);
    }
    return copy;
  }

  public void writeTo(JceOutputStream stream) {
    // These tags must match readFrom and the peer. Shifting them to start at 0 would misalign
    // every field.
    stream.write(GroupId, 1);
    stream.write(GroupType, 2);
    stream.write(GroupName, 3);
    stream.write(FriendNum, 4);
  }

  public void readFrom(JceInputStream stream) {
    GroupId = stream.read(GroupId, 1, true);
    GroupType = stream.read(GroupType, 2, true);
    GroupName = stream.readString(3, true);
    // FriendNum is optional, so a sender may omit tag 4 and the record still decodes.
    FriendNum = stream.read(FriendNum, 4, false);
  }

  public void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(GroupId, "GroupId");
    displayer.display(GroupType, "GroupType");
    displayer.display(GroupName, "GroupName");
    displayer.display(FriendNum, "FriendNum");
  }

  public void displaySimple(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(GroupId, true);
    displayer.displaySimple(GroupType, true);
    displayer.displaySimple(GroupName, true);
    // Only the last field passes false; keep that pattern when adding fields.
    displayer.displaySimple(FriendNum, false);
  }
}

/*
 * Summarizes a chat room: id, type, member list, name, logo, creator, update time and a shield
 * byte, serialized as JCE tags 0 to 7. Members are nested STPrivateMsgAccountInfo structs, decoded
 * through a static one-element template list. Tags 0 to 5 are required on read and tags 6 to 7 are
 * optional, though writeTo emits all eight. equals compares every field, and hashCode is 0 for all
 * instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class STSimpleRoomInfo extends JceStruct implements Cloneable {
   /**
    * Template list created on the first readFrom and shared by all instances. Its single element
    * tells read to decode tag 2 as a list of STPrivateMsgAccountInfo.
    */
   static ArrayList<STPrivateMsgAccountInfo> cache_roomMembers;
   public String roomId = "";
   public int roomType = 0;
   public ArrayList<STPrivateMsgAccountInfo> roomMembers = null;
   public String roomName = "";
   public String roomLogo = "";
   public String roomCreater = "";
   public int roomUpdateTimestamp = 0;
   public byte roomShield = 0;

   public STSimpleRoomInfo() {
   }

   public boolean equals(Object other) {
      boolean result = false;
      if(other != null) {
         // A non-null argument of another class throws ClassCastException here.
         STSimpleRoomInfo info = (STSimpleRoomInfo)other;
         boolean matches;
         if(JceUtil.equals(this.roomId, info.roomId) && JceUtil.equals(this.roomType, info.roomType) && JceUtil.equals(this.roomMembers, info.roomMembers) && JceUtil.equals(this.roomName, info.roomName) && JceUtil.equals(this.roomLogo, info.roomLogo) && JceUtil.equals(this.roomCreater, info.roomCreater) && JceUtil.equals(this.roomUpdateTimestamp, info.roomUpdateTimestamp) && JceUtil.equals(this.roomShield, info.roomShield)) {
            matches = true;
         } else {
            matches = false;
         }

         result = matches;
      }

      return result;
   }

   public int hashCode() {
      int result = 0;

      try {
         // Prints a stack trace and yields 0 on every call.
         Exception exception = new Exception("Need define key first!");
         throw exception;
      } catch (Exception e) {
         e.printStackTrace();
         return result;
      }
   }

   public Object clone() {
      Object copy = null;

      try {
         // With assertions disabled, a CloneNotSupportedException leaves copy null, and that null
         // is what gets returned.
         Object cloned = super.clone();
         copy = cloned;
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return copy;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.roomId, 0);
      stream.write(this.roomType, 1);
      // Written for tag 2 with no null check, matching readFrom, which requires this tag.
      stream.write(this.roomMembers, 2);
      stream.write(this.roomName, 3);
      stream.write(this.roomLogo, 4);
      stream.write(this.roomCreater, 5);
      stream.write(this.roomUpdateTimestamp, 6);
      stream.write(this.roomShield, 7);
   }

   public void readFrom(JceInputStream stream) {
      this.roomId = stream.readString(0, true);
      this.roomType = stream.read(this.roomType, 1, true);
      if(cache_roomMembers == null) {
         cache_roomMembers = new ArrayList();
         STPrivateMsgAccountInfo member = new STPrivateMsgAccountInfo();
         cache_roomMembers.add(member);
      }

      // Required, so a stream without tag 2 fails to decode.
      this.roomMembers = (ArrayList)stream.read(cache_roomMembers, 2, true);
      this.roomName = stream.readString(3, true);
      this.roomLogo = stream.readString(4, true);
      this.roomCreater = stream.readString(5, true);
      // Optional: if tag 6 or 7 is absent, these fields keep their current values, which are 0 on
      // a fresh instance.
      this.roomUpdateTimestamp = stream.read(this.roomUpdateTimestamp, 6, false);
      this.roomShield = stream.read(this.roomShield, 7, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.roomId, "roomId");
      displayer.display(this.roomType, "roomType");
      displayer.display(this.roomMembers, "roomMembers");
      displayer.display(this.roomName, "roomName");
      displayer.display(this.roomLogo, "roomLogo");
      displayer.display(this.roomCreater, "roomCreater");
      displayer.display(this.roomUpdateTimestamp, "roomUpdateTimestamp");
      displayer.display(this.roomShield, "roomShield");
   }

   /**
    * Shows values only, joined by the displayer's separator; false on the last value leaves no
    * trailing separator.
    */
   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.roomId, true);
      displayer.displaySimple(this.roomType, true);
      displayer.displaySimple(this.roomMembers, true);
      displayer.displaySimple(this.roomName, true);
      displayer.displaySimple(this.roomLogo, true);
      displayer.displaySimple(this.roomCreater, true);
      displayer.displaySimple(this.roomUpdateTimestamp, true);
      displayer.displaySimple(this.roomShield, false);
   }
}

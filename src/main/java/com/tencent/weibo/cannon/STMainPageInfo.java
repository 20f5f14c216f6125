/*
 * Holds one main-page entry that pairs a room summary with a private message and two counts, and
 * converts it to and from the JCE tagged binary format. writeTo and readFrom use tags 0 to 3 in
 * the same order, and every tag is marked required when read. The two nested structs decode
 * through static template objects that all instances share. equals compares all four fields, while
 * hashCode gives 0 for every instance.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class STMainPageInfo extends JceStruct implements Cloneable {
   /**
    * Template instances passed to read so it knows which struct type to decode for tags 0 and 1.
    * They are created lazily on the first readFrom and shared by all instances.
    */
   static STSimpleRoomInfo cache_roomInfo;
   static STPrivateMsg cache_roomMsg;
   public STSimpleRoomInfo roomInfo = null;
   public STPrivateMsg roomMsg = null;
   public int roomMsgUnReadCount = 0;
   public int roomMsgTotalCount = 0;

   public STMainPageInfo() {
   }

   public boolean equals(Object other) {
      boolean result = false;
      if(other != null) {
         // A non-null argument of another class makes this cast throw ClassCastException instead
         // of returning false.
         STMainPageInfo info = (STMainPageInfo)other;
         boolean matches;
         if(JceUtil.equals(this.roomInfo, info.roomInfo) && JceUtil.equals(this.roomMsg, info.roomMsg) && JceUtil.equals(this.roomMsgUnReadCount, info.roomMsgUnReadCount) && JceUtil.equals(this.roomMsgTotalCount, info.roomMsgTotalCount)) {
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
         // Every call builds and prints this exception, then returns 0, so all instances hash
         // alike, which stays consistent with equals.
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
         Object cloned = super.clone();
         copy = cloned;
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return copy;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.roomInfo, 0);
      stream.write(this.roomMsg, 1);
      stream.write(this.roomMsgUnReadCount, 2);
      stream.write(this.roomMsgTotalCount, 3);
   }

   public void readFrom(JceInputStream stream) {
      if(cache_roomInfo == null) {
         cache_roomInfo = new STSimpleRoomInfo();
      }

      this.roomInfo = (STSimpleRoomInfo)stream.read(cache_roomInfo, 0, true);
      if(cache_roomMsg == null) {
         cache_roomMsg = new STPrivateMsg();
      }

      this.roomMsg = (STPrivateMsg)stream.read(cache_roomMsg, 1, true);
      // Both tags are required, so the current field values passed here only fix the value type; a
      // stream without tag 2 or 3 fails to decode rather than falling back to them.
      this.roomMsgUnReadCount = stream.read(this.roomMsgUnReadCount, 2, true);
      this.roomMsgTotalCount = stream.read(this.roomMsgTotalCount, 3, true);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.roomInfo, "roomInfo");
      displayer.display(this.roomMsg, "roomMsg");
      displayer.display(this.roomMsgUnReadCount, "roomMsgUnReadCount");
      displayer.display(this.roomMsgTotalCount, "roomMsgTotalCount");
   }

   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.roomInfo, true);
      displayer.displaySimple(this.roomMsg, true);
      displayer.displaySimple(this.roomMsgUnReadCount, true);
      displayer.displaySimple(this.roomMsgTotalCount, false);
   }
}

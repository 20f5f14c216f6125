/*
 * Holds a template message: a list of STTplMsgItem entries, a time, a type byte, a string id and
 * an optional byte array, carried as JCE tags 0 to 4. Tags 0 to 3 are always written and are
 * required on read. Tag 4 is written only when extraInfo is non-null and may be absent on read.
 * The list and byte-array fields decode through static templates that readFrom creates once and
 * all instances share.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class STTplMsg extends JceStruct implements Cloneable {
   /**
    * Templates for readFrom only: the byte array marks tag 4 as bytes, and the one-element list
    * marks the elements of tag 0 as STTplMsgItem. Their contents serve only to signal the type.
    */
   static byte[] cache_extraInfo;
   static ArrayList<STTplMsgItem> cache_msgItems;
   public ArrayList<STTplMsgItem> msgItems = null;
   public int time = 0;
   public byte type = 0;
   public String msgId = "";
   public byte[] extraInfo = null;

   public STTplMsg() {
   }

   public boolean equals(Object other) {
      boolean result = false;
      if(other != null) {
         STTplMsg msg = (STTplMsg)other;
         boolean matches;
         if(JceUtil.equals(this.msgItems, msg.msgItems) && JceUtil.equals(this.time, msg.time) && JceUtil.equals(this.type, msg.type) && JceUtil.equals(this.msgId, msg.msgId) && JceUtil.equals(this.extraInfo, msg.extraInfo)) {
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
         // Every call prints this trace and returns 0, so all messages share one hash.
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
      stream.write(this.msgItems, 0);
      stream.write(this.time, 1);
      stream.write(this.type, 2);
      stream.write(this.msgId, 3);
      // Leaving extraInfo null omits tag 4 entirely, which readFrom tolerates because the tag is
      // optional.
      if(this.extraInfo != null) {
         stream.write(this.extraInfo, 4);
      }

   }

   public void readFrom(JceInputStream stream) {
      if(cache_msgItems == null) {
         cache_msgItems = new ArrayList();
         STTplMsgItem item = new STTplMsgItem();
         cache_msgItems.add(item);
      }

      this.msgItems = (ArrayList)stream.read(cache_msgItems, 0, true);
      this.time = stream.read(this.time, 1, true);
      this.type = stream.read(this.type, 2, true);
      // Reading in ascending tag order mirrors writeTo; tags 0 to 3 pass true, so the decode fails
      // when any of them is absent.
      this.msgId = stream.readString(3, true);
      if(cache_extraInfo == null) {
         byte[] defaultExtraInfo = new byte[]{(byte)0};
         cache_extraInfo = defaultExtraInfo;
      }

      this.extraInfo = stream.read(cache_extraInfo, 4, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.msgItems, "msgItems");
      displayer.display(this.time, "time");
      displayer.display(this.type, "type");
      displayer.display(this.msgId, "msgId");
      displayer.display(this.extraInfo, "extraInfo");
   }

   /**
    * The last value passes false so the line ends without a separator.
    */
   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.msgItems, true);
      displayer.displaySimple(this.time, true);
      displayer.displaySimple(this.type, true);
      displayer.displaySimple(this.msgId, true);
      displayer.displaySimple(this.extraInfo, false);
   }
}

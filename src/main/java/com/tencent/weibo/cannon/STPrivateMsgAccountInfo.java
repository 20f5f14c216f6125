/*
 * Describes one account as seen in private messaging: id, nickname, status bytes, gender, avatar
 * URL, and several counters and levels, carried as JCE tags 0 to 10. writeTo always emits all
 * eleven tags, but readFrom requires only tags 0 to 5 and treats 6 to 10 as optional. equals
 * compares every field, hashCode returns 0 for all instances, and clone defers to the superclass.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class STPrivateMsgAccountInfo extends JceStruct implements Cloneable {
   public String id = "";
   public String nickName = "";
   public byte isVIP = 0;
   public byte isForbbiden = 0;
   public int gender = 0;
   public String faceUrl = "";
   public int followerAmount = 0;
   public int postAmount = 0;
   public int integralLevel = 0;
   public int memberVipLevel = 0;
   public byte isValidMemberVip = 0;

   public STPrivateMsgAccountInfo() {
   }

   public boolean equals(Object other) {
      boolean result = false;
      if(other != null) {
         // Any non-null argument that is not an STPrivateMsgAccountInfo makes this cast throw
         // ClassCastException.
         STPrivateMsgAccountInfo info = (STPrivateMsgAccountInfo)other;
         boolean matches;
         if(JceUtil.equals(this.id, info.id) && JceUtil.equals(this.nickName, info.nickName) && JceUtil.equals(this.isVIP, info.isVIP) && JceUtil.equals(this.isForbbiden, info.isForbbiden) && JceUtil.equals(this.gender, info.gender) && JceUtil.equals(this.faceUrl, info.faceUrl) && JceUtil.equals(this.followerAmount, info.followerAmount) && JceUtil.equals(this.postAmount, info.postAmount) && JceUtil.equals(this.integralLevel, info.integralLevel) && JceUtil.equals(this.memberVipLevel, info.memberVipLevel) && JceUtil.equals(this.isValidMemberVip, info.isValidMemberVip)) {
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
         // This trace is printed and 0 is returned on every call, so all accounts collide in
         // hashed collections.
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
         // With assertions disabled, a clone failure falls through and null is returned.
         assert false;
      }

      return copy;
   }

   public void writeTo(JceOutputStream stream) {
      // Tag numbers here must stay aligned with readFrom, because the JCE format identifies fields
      // by tag, not by name.
      stream.write(this.id, 0);
      stream.write(this.nickName, 1);
      stream.write(this.isVIP, 2);
      stream.write(this.isForbbiden, 3);
      stream.write(this.gender, 4);
      stream.write(this.faceUrl, 5);
      stream.write(this.followerAmount, 6);
      stream.write(this.postAmount, 7);
      stream.write(this.integralLevel, 8);
      stream.write(this.memberVipLevel, 9);
      stream.write(this.isValidMemberVip, 10);
   }

   public void readFrom(JceInputStream stream) {
      // Fields 0 to 5 are required: decoding a stream that lacks any of them fails.
      this.id = stream.readString(0, true);
      this.nickName = stream.readString(1, true);
      this.isVIP = stream.read(this.isVIP, 2, true);
      this.isForbbiden = stream.read(this.isForbbiden, 3, true);
      this.gender = stream.read(this.gender, 4, true);
      this.faceUrl = stream.readString(5, true);
      // When an optional tag is absent, the field keeps the passed value, which is its current
      // value. That is 0 on a fresh object, but on a reused object it is whatever an earlier read
      // or caller left there. For example, reading a stream with only tags 0 to 5 into an object
      // whose followerAmount is 12 leaves it at 12.
      this.followerAmount = stream.read(this.followerAmount, 6, false);
      this.postAmount = stream.read(this.postAmount, 7, false);
      this.integralLevel = stream.read(this.integralLevel, 8, false);
      this.memberVipLevel = stream.read(this.memberVipLevel, 9, false);
      this.isValidMemberVip = stream.read(this.isValidMemberVip, 10, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.id, "id");
      displayer.display(this.nickName, "nickName");
      displayer.display(this.isVIP, "isVIP");
      displayer.display(this.isForbbiden, "isForbbiden");
      displayer.display(this.gender, "gender");
      displayer.display(this.faceUrl, "faceUrl");
      displayer.display(this.followerAmount, "followerAmount");
      displayer.display(this.postAmount, "postAmount");
      displayer.display(this.integralLevel, "integralLevel");
      displayer.display(this.memberVipLevel, "memberVipLevel");
      displayer.display(this.isValidMemberVip, "isValidMemberVip");
   }

   /**
    * Uses the same field order as display but shows values only; the last call passes false so no
    * separator follows isValidMemberVip.
    */
   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.id, true);
      displayer.displaySimple(this.nickName, true);
      displayer.displaySimple(this.isVIP, true);
      displayer.displaySimple(this.isForbbiden, true);
      displayer.displaySimple(this.gender, true);
      displayer.displaySimple(this.faceUrl, true);
      displayer.displaySimple(this.followerAmount, true);
      displayer.displaySimple(this.postAmount, true);
      displayer.displaySimple(this.integralLevel, true);
      displayer.displaySimple(this.memberVipLevel, true);
      displayer.displaySimple(this.isValidMemberVip, false);
   }
}

/*
 * Describes a user account: an id, a nickname, a face URL, several byte fields, a second id string
 * and two int levels, sent as JCE tags 1 to 10. Tags 1 to 4 are required when decoding and the
 * rest are optional, so readFrom accepts both short and full payloads. writeTo emits every tag
 * except chineseId, which it skips when that field is null. Getters expose four of the fields,
 * while all ten stay public.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LightAccount extends JceStruct implements Cloneable {
   public LightAccount() {
      this.id = "";
      this.nickName = "";
      this.faceUrl = "";
      this.isVIP = 0;
      this.chineseId = "";
      this.integralLevel = 0;
      this.memberVipLevel = 0;
      this.isValidMemberVip = 0;
      this.isFollower = 0;
      this.isFollowing = 0;
   }

   /**
    * Takes the ten fields in tag order. Each is first set to its default and then to the argument,
    * so the defaults have no lasting effect.
    */
   public LightAccount(String id, String nickName, String faceUrl, byte isVIP, String chineseId, int integralLevel, int memberVipLevel, byte isValidMemberVip, byte isFollower, byte isFollowing) {
      this.id = "";
      this.nickName = "";
      this.faceUrl = "";
      this.isVIP = 0;
      this.chineseId = "";
      this.integralLevel = 0;
      this.memberVipLevel = 0;
      this.isValidMemberVip = 0;
      this.isFollower = 0;
      this.isFollowing = 0;
      this.id = id;
      this.nickName = nickName;
      this.faceUrl = faceUrl;
      this.isVIP = isVIP;
      this.chineseId = chineseId;
      this.integralLevel = integralLevel;
      this.memberVipLevel = memberVipLevel;
      this.isValidMemberVip = isValidMemberVip;
      this.isFollower = isFollower;
      this.isFollowing = isFollowing;
   }

   public String id;
   public String nickName;
   public String faceUrl;
   /**
    * Stored as a byte, like isValidMemberVip, isFollower and isFollowing. The code here only
    * copies, compares and serializes these values and never interprets them.
    */
   public byte isVIP;
   public String chineseId;
   public int integralLevel;
   public int memberVipLevel;
   public byte isValidMemberVip;
   public byte isFollower;
   public byte isFollowing;

   public String getId() {
      return this.id;
   }

   public String getNickName() {
      return this.nickName;
   }

   public String getFaceUrl() {
      return this.faceUrl;
   }

   public byte getIsVIP() {
      return this.isVIP;
   }

   /**
    * Compares all ten fields in tag order. Null gives false, and a non-null object of another
    * class makes the cast throw ClassCastException.
    */
   public boolean equals(Object o) {
      LightAccount other = null;
      boolean z;
      if(o == null) {
         z = false;
      } else {
         other = (LightAccount)o;
         if(!JceUtil.equals(this.id, other.id) || 
        		 !JceUtil.equals(this.nickName, other.nickName) || 
        		 !JceUtil.equals(this.faceUrl, other.faceUrl) || 
        		 !JceUtil.equals(this.isVIP, other.isVIP) || 
        		 !JceUtil.equals(this.chineseId, other.chineseId) || 
        		 !JceUtil.equals(this.integralLevel, other.integralLevel) || 
        		 !JceUtil.equals(this.memberVipLevel, other.memberVipLevel) || 
        		 !JceUtil.equals(this.isValidMemberVip, other.isValidMemberVip) || 
        		 !JceUtil.equals(this.isFollower, other.isFollower) || 
        		 !JceUtil.equals(this.isFollowing, other.isFollowing)) {
            return false;
         }

         z = true;
      }

      return z;
   }

   /**
    * Every call prints a new exception's stack trace and returns 0.
    */
   public int hashCode() {
      int result = 0;
      try {
         Exception error = new Exception("Need define key first!");
         throw error;
      } catch (Exception e) {
         e.printStackTrace();
         return result;
      }
   }

   /**
    * Shallow copy through Object.clone: the strings are shared, and the bytes and ints are copied.
    */
   public Object clone() {
      Object result = null;
      try {
         Object copy = super.clone();
         result = copy;
      } catch (CloneNotSupportedException e) {
         assert false;
      }
      return result;
   }
   
   public void writeTo(JceOutputStream stream) {
      // id, nickName and faceUrl are written without a null check, and readFrom requires tags 1 to
      // 3.
      stream.write(this.id, 1);
      stream.write(this.nickName, 2);
      stream.write(this.faceUrl, 3);
      stream.write(this.isVIP, 4);
      // chineseId alone is skipped when null, which matches its optional read at tag 5.
      if(this.chineseId != null) {
         stream.write(this.chineseId, 5);
      }

      stream.write(this.integralLevel, 6);
      stream.write(this.memberVipLevel, 7);
      stream.write(this.isValidMemberVip, 8);
      stream.write(this.isFollower, 9);
      stream.write(this.isFollowing, 10);
   }

   /**
    * Required tags 1 to 4 come first. For tags 6 to 10 the current value is passed as the default,
    * so a payload that ends at tag 4 leaves integralLevel through isFollowing at 0 on a new
    * object. chineseId takes whatever readString returns for an absent tag.
    */
   public void readFrom(JceInputStream stream) {
      this.id = stream.readString(1, true);
      this.nickName = stream.readString(2, true);
      this.faceUrl = stream.readString(3, true);
      this.isVIP = stream.read(this.isVIP, 4, true);
      this.chineseId = stream.readString(5, false);
      this.integralLevel = stream.read(this.integralLevel, 6, false);
      this.memberVipLevel = stream.read(this.memberVipLevel, 7, false);
      this.isValidMemberVip = stream.read(this.isValidMemberVip, 8, false);
      this.isFollower = stream.read(this.isFollower, 9, false);
      this.isFollowing = stream.read(this.isFollowing, 10, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.id, "id");
      displayer.display(this.nickName, "nickName");
      displayer.display(this.faceUrl, "faceUrl");
      displayer.display(this.isVIP, "isVIP");
      displayer.display(this.chineseId, "chineseId");
      displayer.display(this.integralLevel, "integralLevel");
      displayer.display(this.memberVipLevel, "memberVipLevel");
      displayer.display(this.isValidMemberVip, "isValidMemberVip");
      displayer.display(this.isFollower, "isFollower");
      displayer.display(this.isFollowing, "isFollowing");
   }

   /**
    * The flag is true for every field except isFollowing, which is the last.
    */
   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.id, true);
      displayer.displaySimple(this.nickName, true);
      displayer.displaySimple(this.faceUrl, true);
      displayer.displaySimple(this.isVIP, true);
      displayer.displaySimple(this.chineseId, true);
      displayer.displaySimple(this.integralLevel, true);
      displayer.displaySimple(this.memberVipLevel, true);
      displayer.displaySimple(this.isValidMemberVip, true);
      displayer.displaySimple(this.isFollower, true);
      displayer.displaySimple(this.isFollowing, false);
   }
}

/*
 * Carries an app id, a key string, an account number, a client IP string and a client type as a
 * JCE struct under tags 0 to 4. writeTo and readFrom map each field to its tag, and display and
 * displaySimple render the same fields as text. Tag numbers and types must match on both ends, so
 * the two methods change together.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TValidateWbSkeyReq extends JceStruct implements Cloneable {
   public long iAppId = 0L;
   public String sWbSkey = "";
   public long uin = 0L;
   public String sClientIP = "";
   public int dwClientType = 0;

   /**
    * Null compares unequal; otherwise all five fields go through JceUtil.equals.
    */
   public boolean equals(Object obj) {
      boolean f = false;
      if(obj != null) {
         TValidateWbSkeyReq other = (TValidateWbSkeyReq)obj;
         if(JceUtil.equals(this.iAppId, other.iAppId) && JceUtil.equals(this.sWbSkey, other.sWbSkey) && JceUtil.equals(this.uin, other.uin) && JceUtil.equals(this.sClientIP, other.sClientIP) && JceUtil.equals(this.dwClientType, other.dwClientType)) {
            f = true;
         }
      }

      return f;
   }

   /**
    * Every instance hashes to 0, after printing a stack trace on each call.
    */
   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   /**
    * If the parent clone throws CloneNotSupportedException, null is returned; the assert only
    * fires with assertions enabled.
    */
   public Object clone() {
      Object copy = null;

      try {
         copy = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return copy;
   }

   public void writeTo(JceOutputStream out) {
      out.write(this.iAppId, 0);
      out.write(this.sWbSkey, 1);
      out.write(this.uin, 2);
      out.write(this.sClientIP, 3);
      out.write(this.dwClientType, 4);
   }

   public void readFrom(JceInputStream in) {
      this.iAppId = in.read(this.iAppId, 0, true);
      this.sWbSkey = in.readString(1, true);
      // Tags 2 and 4 are read as optional, so uin and dwClientType keep the current values passed
      // in here when those tags are absent; tags 0, 1 and 3 are required.
      this.uin = in.read(this.uin, 2, false);
      this.sClientIP = in.readString(3, true);
      this.dwClientType = in.read(this.dwClientType, 4, false);
   }

   public void display(StringBuilder sb, int level) {
      JceDisplayer displayer = new JceDisplayer(sb, level);
      displayer.display(this.iAppId, "iAppId");
      displayer.display(this.sWbSkey, "sWbSkey");
      displayer.display(this.uin, "uin");
      displayer.display(this.sClientIP, "sClientIP");
      displayer.display(this.dwClientType, "dwClientType");
   }

   public void displaySimple(StringBuilder sb, int level) {
      JceDisplayer displayer = new JceDisplayer(sb, level);
      displayer.displaySimple(this.iAppId, true);
      displayer.displaySimple(this.sWbSkey, true);
      displayer.displaySimple(this.uin, true);
      displayer.displaySimple(this.sClientIP, true);
      // Only the last field passes false, leaving no separator after it.
      displayer.displaySimple(this.dwClientType, false);
   }
}

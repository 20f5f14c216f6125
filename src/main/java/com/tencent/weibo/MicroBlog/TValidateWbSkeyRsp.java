/*
 * Carries a result code, an error string and an account number as a JCE struct under tags 0 to 2,
 * which writeTo and readFrom use in the same order. display and displaySimple print the fields as
 * text. Changing a tag on one side without the other breaks decoding.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TValidateWbSkeyRsp extends JceStruct implements Cloneable {
   public int iResult = 0;
   public String sError = "";
   public long uin = 0L;

   /**
    * Only another TValidateWbSkeyRsp can be equal, and only when all three fields match.
    */
   public boolean equals(Object obj) {
      boolean f = false;
      if(obj instanceof TValidateWbSkeyRsp) {
         TValidateWbSkeyRsp other = (TValidateWbSkeyRsp)obj;
         if(JceUtil.equals(this.iResult, other.iResult) && JceUtil.equals(this.sError, other.sError) && JceUtil.equals(this.uin, other.uin)) {
            f = true;
         }
      }

      return f;
   }

   /**
    * Every instance hashes to 0, printing a stack trace on each call.
    */
   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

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
      out.write(this.iResult, 0);
      out.write(this.sError, 1);
      out.write(this.uin, 2);
   }

   /**
    * All three tags are read as required.
    */
   public void readFrom(JceInputStream in) {
      this.iResult = in.read(this.iResult, 0, true);
      this.sError = in.readString(1, true);
      this.uin = in.read(this.uin, 2, true);
   }

   public void display(StringBuilder sb, int level) {
      JceDisplayer displayer = new JceDisplayer(sb, level);
      displayer.display(this.iResult, "iResult");
      displayer.display(this.sError, "sError");
      displayer.display(this.uin, "uin");
   }

   public void displaySimple(StringBuilder sb, int level) {
      JceDisplayer displayer = new JceDisplayer(sb, level);
      displayer.displaySimple(this.iResult, true);
      displayer.displaySimple(this.sError, true);
      // The last field passes false, so no separator trails it.
      displayer.displaySimple(this.uin, false);
   }
}

/*
 * Carries a result code, error text, an account number and a key string as a JCE struct under tags
 * 0 to 3. writeTo serializes the fields and readFrom rebuilds them. display and displaySimple
 * render the same fields as text. Both ends of the wire must agree on each tag number and type, so
 * writeTo and readFrom change together.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TValidateWbA2Rsp extends JceStruct implements Cloneable {
   public int iResult = 0;
   public String sError = "";
   public long uin = 0L;
   public String sWbA2Key = "";

   /**
    * Null compares unequal; otherwise all four fields are compared through JceUtil.equals.
    */
   public boolean equals(Object obj) {
      boolean f = false;
      if(obj != null) {
         TValidateWbA2Rsp other = (TValidateWbA2Rsp)obj;
         if(JceUtil.equals(this.iResult, other.iResult) && JceUtil.equals(this.sError, other.sError) && JceUtil.equals(this.uin, other.uin) && JceUtil.equals(this.sWbA2Key, other.sWbA2Key)) {
            f = true;
         }
      }

      return f;
   }

   /**
    * Every instance hashes to 0, and each call prints a stack trace first.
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
    * Returns whatever the parent clone gives back, or null if that throws
    * CloneNotSupportedException; the assert only fires when assertions are enabled.
    */
   public Object clone() {
      Object copy = null;

      Object cloned;
      try {
         cloned = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;

         return copy;
      }

      copy = cloned;
      return copy;
   }

   public void writeTo(JceOutputStream out) {
      out.write(this.iResult, 0);
      out.write(this.sError, 1);
      out.write(this.uin, 2);
      out.write(this.sWbA2Key, 3);
   }

   /**
    * All four tags are read as required, with the same numbers and in the same order that writeTo
    * uses.
    */
   public void readFrom(JceInputStream in) {
      this.iResult = in.read(this.iResult, 0, true);
      this.sError = in.readString(1, true);
      this.uin = in.read(this.uin, 2, true);
      this.sWbA2Key = in.readString(3, true);
   }

   public void display(StringBuilder sb, int level) {
      JceDisplayer displayer = new JceDisplayer(sb, level);
      displayer.display(this.iResult, "iResult");
      displayer.display(this.sError, "sError");
      displayer.display(this.uin, "uin");
      displayer.display(this.sWbA2Key, "sWbA2Key");
   }

   public void displaySimple(StringBuilder sb, int level) {
      JceDisplayer displayer = new JceDisplayer(sb, level);
      displayer.displaySimple(this.iResult, true);
      displayer.displaySimple(this.sError, true);
      displayer.displaySimple(this.uin, true);
      // Only the last field passes false, so no separator follows it.
      displayer.displaySimple(this.sWbA2Key, false);
   }
}

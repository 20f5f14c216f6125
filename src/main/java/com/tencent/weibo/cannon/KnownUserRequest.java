/*
 * Wraps a single int, pSize, as a JCE struct that is written and read under tag 0, with equality,
 * cloning and display helpers over that one field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KnownUserRequest extends JceStruct implements Cloneable {
   public KnownUserRequest() {
      this.pSize = 0;
   }

   public int pSize;

   /**
    * Null yields false. Otherwise the result is JceUtil.equals on pSize, after a cast that throws
    * ClassCastException for any other class.
    */
   public boolean equals(Object o) {
      KnownUserRequest other = null;
      boolean z;
      if(o == null) {
         z = false;
      } else {
         other = (KnownUserRequest)o;
         return JceUtil.equals(this.pSize, other.pSize);
      }

      return z;
   }

   /**
    * Always returns 0, after printing the stack trace of an exception it throws and catches
    * itself.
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
      stream.write(this.pSize, 0);
   }

   /**
    * Tag 0 is required here. The current pSize is passed in so that the int overload of read is
    * used.
    */
   public void readFrom(JceInputStream stream) {
      this.pSize = stream.read(this.pSize, 0, true);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.pSize, "pSize");
   }

   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.pSize, false);
   }
}

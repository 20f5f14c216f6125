/*
 * Holds a keyword, an int update time and a face URL, and moves them through a JCE stream as
 * tagged fields 1, 2 and 3. writeTo and readFrom must use the same tag for each field, because
 * values are matched by tag, not by position. display and displaySimple render the same three
 * fields as text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeptRecordInf extends JceStruct implements Cloneable {
   
   public KeptRecordInf() {
      this.keyword = "";
      this.updtime = 0;
      this.faceUrl = "";
   }

   public String keyword;
   public int updtime;
   public String faceUrl;

   public String getKeyword() {
      return this.keyword;
   }

   /**
    * Compares all three fields with JceUtil.equals. Null gives false, and a non-null argument of
    * another class makes the cast throw ClassCastException.
    */
   public boolean equals(Object o) {
      KeptRecordInf other = null;
      boolean z;
      if(o == null) {
         z = false;
      } else {
         other = (KeptRecordInf)o;
         if(!JceUtil.equals(this.keyword, other.keyword) || !JceUtil.equals(this.updtime, other.updtime) || !JceUtil.equals(this.faceUrl, other.faceUrl)) {
            return false;
         }

         z = true;
      }

      return z;
   }

   /**
    * Every call throws and catches its own exception, prints the stack trace and returns 0, so all
    * instances share one hash code.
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
    * Object.clone gives a shallow copy. The catch cannot run because the class implements
    * Cloneable.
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
      stream.write(this.keyword, 1);
      stream.write(this.updtime, 2);
      // A null faceUrl is left out of the stream. readFrom reads tag 3 as optional, so the record
      // still decodes without it.
      if(this.faceUrl != null) {
         stream.write(this.faceUrl, 3);
      }
   }

   public void readFrom(JceInputStream stream) {
      this.keyword = stream.readString(1, true);
      this.updtime = stream.read(this.updtime, 2, true);
      this.faceUrl = stream.readString(3, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.keyword, "keyword");
      displayer.display(this.updtime, "updtime");
      displayer.display(this.faceUrl, "faceUrl");
   }

   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.keyword, true);
      displayer.displaySimple(this.updtime, true);
      displayer.displaySimple(this.faceUrl, false);
   }
}

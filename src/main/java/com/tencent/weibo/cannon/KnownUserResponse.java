/*
 * Carries a reply made of a result code, a year, a list of SimpleAccount entries, a byte array and
 * an error string, encoded as JCE tags 0 to 4. readFrom depends on two static templates, built on
 * the first decode and shared by every instance, which tell the stream the list element type and
 * the array type to decode. writeTo and readFrom must agree tag by tag; only errorstring is
 * optional in both directions.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class KnownUserResponse extends JceStruct implements Cloneable {
   public KnownUserResponse() {
      this.ret = 0;
      this.year = 0;
      this.accList = null;
      this.types = null;
      this.errorstring = "";
   }

   public int ret;
   public int year;
   public ArrayList<SimpleAccount> accList;
   public byte[] types;
   public String errorstring;
   /**
    * Template objects used only by readFrom. They are static, so one pair serves every instance.
    */
   static ArrayList<SimpleAccount> cache_accList;
   static byte[] cache_types;

   public boolean equals(Object o) {
      KnownUserResponse other = null;
      boolean z;
      if(o == null) {
         z = false;
      } else {
         other = (KnownUserResponse)o;
         // All five fields must match under JceUtil.equals. Null gives false.
         if(!JceUtil.equals(this.ret, other.ret) || !JceUtil.equals(this.year, other.year) || !JceUtil.equals(this.accList, other.accList) || !JceUtil.equals(this.types, other.types) || !JceUtil.equals(this.errorstring, other.errorstring)) {
            return false;
         }

         z = true;
      }

      return z;
   }
   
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
    * Shallow copy: the clone shares the same accList and types objects as the original.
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
      stream.write(this.ret, 0);
      stream.write(this.year, 1);
      // readFrom requires tags 2 and 3, so a payload that lacks them will not decode.
      stream.write(this.accList, 2);
      stream.write(this.types, 3);
      if(this.errorstring != null) {
         stream.write(this.errorstring, 4);
      }
   }

   public void readFrom(JceInputStream stream) {
      this.ret = stream.read(this.ret, 0, true);
      this.year = stream.read(this.year, 1, true);
      // Builds the list template once, holding a single default SimpleAccount, so the stream knows
      // the element type for tag 2.
      if(cache_accList == null) {
         cache_accList = new ArrayList();
         SimpleAccount account = new SimpleAccount();
         cache_accList.add(account);
      }
      this.accList = stream.read(cache_accList, 2, true);
      // The same lazy template for tag 3: a one-element byte array holding 0.
      if(cache_types == null) {
         cache_types = new byte[1];
         byte[] defaultTypes = cache_types;
         defaultTypes[0] = 0;
      }

      this.types = stream.read(cache_types, 3, true);
      this.errorstring = stream.readString(4, false);
   }
   
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.ret, "ret");
      displayer.display(this.year, "year");
      displayer.display(this.accList, "accList");
      displayer.display(this.types, "types");
      displayer.display(this.errorstring, "errorstring");
   }

   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.ret, true);
      displayer.displaySimple(this.year, true);
      displayer.displaySimple(this.accList, true);
      displayer.displaySimple(this.types, true);
      displayer.displaySimple(this.errorstring, false);
   }
}

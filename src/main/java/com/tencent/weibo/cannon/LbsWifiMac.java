/*
 * Pairs a MAC string with an int signal strength and writes them as required JCE tags 0 and 1.
 * LbsData keeps a list of these in its wifis field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LbsWifiMac extends JceStruct implements Cloneable {
   public LbsWifiMac() {
      this.mac = "";
      this.rssi = 0;
   }

   /**
    * Each field is set to its default and then replaced by the argument. A null mac is stored as
    * given.
    */
   public LbsWifiMac(String mac, int rssi) {
      this.mac = "";
      this.rssi = 0;
      this.mac = mac;
      this.rssi = rssi;
   }

   public String mac;
   public int rssi;

   public boolean equals(Object o) {
      LbsWifiMac other = null;
      boolean z;
      if(o == null) {
         z = false;
      } else {
         other = (LbsWifiMac)o;
         // Both mac and rssi must be equal under JceUtil.equals. A null argument gives false.
         if(!JceUtil.equals(this.mac, other.mac) || !JceUtil.equals(this.rssi, other.rssi)) {
            return false;
         }
         z = true;
      }

      return z;
   }

   /**
    * Returns 0 after printing a stack trace, so every instance hashes to the same value.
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
    * Shallow copy: both copies refer to the same mac String, which is immutable, and rssi is
    * copied.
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
      stream.write(this.mac, 0);
      stream.write(this.rssi, 1);
   }

   /**
    * Both tags are required. mac is read with readString rather than through a template.
    */
   public void readFrom(JceInputStream stream) {
      this.mac = stream.readString(0, true);
      this.rssi = stream.read(this.rssi, 1, true);
   }
   
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.mac, "mac");
      displayer.display(this.rssi, "rssi");
   }

   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.mac, true);
      displayer.displaySimple(this.rssi, false);
   }
}

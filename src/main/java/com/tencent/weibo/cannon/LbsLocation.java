/*
 * Describes one position fix: latitude and longitude as longs, four int measurements and a long
 * timestamp, carried as JCE tags 0 to 6. Only tags 0 and 1 are required when decoding; the other
 * five are optional and keep their current values when absent. writeTo always emits all seven, and
 * display and displaySimple print them in the same tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LbsLocation extends JceStruct implements Cloneable {
   public LbsLocation() {
      // All fields start at zero, which is also what an absent optional tag leaves behind on a
      // fresh instance.
      this.latitude = 0L;
      this.longitude = 0L;
      this.altitude = 0;
      this.accuracy = 0;
      this.bearing = 0;
      this.speed = 0;
      this.time = 0L;
   }

   public long latitude;
   public long longitude;
   public int altitude;
   public int accuracy;
   public int bearing;
   public int speed;
   public long time;

   /**
    * Null yields false. Each of the seven fields must match; they are checked in tag order, and
    * the check stops at the first difference.
    */
   public boolean equals(Object o) {
      LbsLocation other = null;
      boolean z;
      if(o == null) {
         z = false;
      } else {
         other = (LbsLocation)o;
         if(!JceUtil.equals(this.latitude, other.latitude) || !JceUtil.equals(this.longitude, other.longitude) || !JceUtil.equals(this.altitude, other.altitude) || !JceUtil.equals(this.accuracy, other.accuracy) || !JceUtil.equals(this.bearing, other.bearing) || !JceUtil.equals(this.speed, other.speed) || !JceUtil.equals(this.time, other.time)) {
            return false;
         }

         z = true;
      }

      return z;
   }

   /**
    * Each call throws, catches and prints an exception, then returns 0, the same value for every
    * instance.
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
      stream.write(this.latitude, 0);
      stream.write(this.longitude, 1);
      stream.write(this.altitude, 2);
      stream.write(this.accuracy, 3);
      stream.write(this.bearing, 4);
      stream.write(this.speed, 5);
      stream.write(this.time, 6);
   }

   /**
    * Passing each field as the default means a missing optional tag leaves that field unchanged.
    * For example, a stream holding only tags 0 and 1 sets latitude and longitude, and altitude
    * through time stay at 0 on a new object.
    */
   public void readFrom(JceInputStream stream) {
      this.latitude = stream.read(this.latitude, 0, true);
      this.longitude = stream.read(this.longitude, 1, true);
      this.altitude = stream.read(this.altitude, 2, false);
      this.accuracy = stream.read(this.accuracy, 3, false);
      this.bearing = stream.read(this.bearing, 4, false);
      this.speed = stream.read(this.speed, 5, false);
      this.time = stream.read(this.time, 6, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.latitude, "latitude");
      displayer.display(this.longitude, "longitude");
      displayer.display(this.altitude, "altitude");
      displayer.display(this.accuracy, "accuracy");
      displayer.display(this.bearing, "bearing");
      displayer.display(this.speed, "speed");
      displayer.display(this.time, "time");
   }

   /**
    * The flag is true after every field except time, which is the last.
    */
   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.latitude, true);
      displayer.displaySimple(this.longitude, true);
      displayer.displaySimple(this.altitude, true);
      displayer.displaySimple(this.accuracy, true);
      displayer.displaySimple(this.bearing, true);
      displayer.displaySimple(this.speed, true);
      displayer.displaySimple(this.time, false);
   }
}

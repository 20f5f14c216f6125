/*
 * Holds one cell sample as five ints (mcc, mnc, lac, cellId, rssi) and serializes them as required
 * JCE tags 0 to 4, in that order. Instances are collected in LbsData.cells, whose readFrom uses a
 * default LbsCell as its list template. equals compares every field, so two samples of the same
 * cell with different rssi are unequal.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LbsCell extends JceStruct implements Cloneable {
   public LbsCell() {
      this.mcc = 0;
      this.mnc = 0;
      this.lac = 0;
      this.cellId = 0;
      this.rssi = 0;
   }

   /**
    * Sets every field from the arguments. The zero assignments just before are overwritten
    * straight away.
    */
   public LbsCell(int mcc, int mnc, int lac, int cellId, int rssi) {
      this.mcc = 0;
      this.mnc = 0;
      this.lac = 0;
      this.cellId = 0;
      this.rssi = 0;
      this.mcc = mcc;
      this.mnc = mnc;
      this.lac = lac;
      this.cellId = cellId;
      this.rssi = rssi;
   }

   public int mcc;
   public int mnc;
   public int lac;
   public int cellId;
   public int rssi;

   /**
    * Returns false for null and throws ClassCastException for a non-null object that is not an
    * LbsCell. Otherwise it returns true only when all five ints match.
    */
   public boolean equals(Object o) {
      LbsCell other = null;
      if(o == null) {
         return false;
      } else {
         other = (LbsCell)o;
         if(!JceUtil.equals(this.mcc, other.mcc) || !JceUtil.equals(this.mnc, other.mnc) || !JceUtil.equals(this.lac, other.lac) || !JceUtil.equals(this.cellId, other.cellId) || !JceUtil.equals(this.rssi, other.rssi)) {
            return false;
         }
         return true;
      }
   }

   /**
    * Prints an exception trace on each call and always yields 0.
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
    * Shallow copy through Object.clone, which is a full copy here because every field is a
    * primitive int. The catch is unreachable because the class is Cloneable.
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
      stream.write(this.mcc, 0);
      stream.write(this.mnc, 1);
      stream.write(this.lac, 2);
      stream.write(this.cellId, 3);
      stream.write(this.rssi, 4);
   }

   /**
    * All five tags are required, so the stream does not fall back to the current values when one
    * of them is missing.
    */
   public void readFrom(JceInputStream stream) {
      this.mcc = stream.read(this.mcc, 0, true);
      this.mnc = stream.read(this.mnc, 1, true);
      this.lac = stream.read(this.lac, 2, true);
      this.cellId = stream.read(this.cellId, 3, true);
      this.rssi = stream.read(this.rssi, 4, true);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.mcc, "mcc");
      displayer.display(this.mnc, "mnc");
      displayer.display(this.lac, "lac");
      displayer.display(this.cellId, "cellId");
      displayer.display(this.rssi, "rssi");
   }

   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.mcc, true);
      displayer.displaySimple(this.mnc, true);
      displayer.displaySimple(this.lac, true);
      displayer.displaySimple(this.cellId, true);
      displayer.displaySimple(this.rssi, false);
   }
}

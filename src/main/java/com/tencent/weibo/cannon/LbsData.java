/*
 * Bundles a location fix with lists of cell and Wi-Fi samples into one JCE message under tags 0, 1
 * and 2. Callers fill it through the setters, and writeTo then nests each LbsLocation, LbsCell and
 * LbsWifiMac struct in turn. readFrom relies on three static templates, created lazily and shared
 * by all LbsData instances, which tell the stream the struct type under each tag.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class LbsData extends JceStruct implements Cloneable {
   public LbsData() {
      this.location = null;
      this.cells = null;
      this.wifis = null;
   }

   public LbsLocation location;
   public ArrayList<LbsCell> cells;
   public ArrayList<LbsWifiMac> wifis;
   /**
    * Decode templates only. Each list template holds one default element.
    */
   static LbsLocation cache_location;
   static ArrayList<LbsCell> cache_cells;
   static ArrayList<LbsWifiMac> cache_wifis;

   /**
    * Stores the reference as given, so later changes to the caller's object show up here. The
    * other two setters behave the same way for their lists.
    */
   public void setLocation(LbsLocation location) {
      this.location = location;
   }

   public void setCells(ArrayList<LbsCell> cells) {
      this.cells = cells;
   }

   public void setWifis(ArrayList<LbsWifiMac> wifis) {
      this.wifis = wifis;
   }

   public boolean equals(Object o) {
      LbsData other = null;
      boolean z;
      if(o == null) {
         z = false;
      } else {
         other = (LbsData)o;
         // Null gives false. Otherwise location, cells and wifis are compared with JceUtil.equals.
         if(!JceUtil.equals(this.location, other.location) || !JceUtil.equals(this.cells, other.cells) || !JceUtil.equals(this.wifis, other.wifis)) {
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


   /**
    * All three tags are written unconditionally, and readFrom requires all three.
    */
   public void writeTo(JceOutputStream stream) {
      stream.write(this.location, 0);
      stream.write(this.cells, 1);
      stream.write(this.wifis, 2);
   }

   public void readFrom(JceInputStream stream) {
      // Created on the first decode and reused afterwards. The value returned by read is cast back
      // to LbsLocation.
      if(cache_location == null) {
         cache_location = new LbsLocation();
      }
      this.location = (LbsLocation)stream.read(cache_location, 0, true);
      // A one-element list whose default LbsCell gives the element type for tag 1. The wifi
      // template below does the same for tag 2.
      if(cache_cells == null) {
         cache_cells = new ArrayList();
         LbsCell cell = new LbsCell();
         cache_cells.add(cell);
      }
      this.cells = stream.read(cache_cells, 1, true);
      if(cache_wifis == null) {
         cache_wifis = new ArrayList();
         LbsWifiMac wifi = new LbsWifiMac();
         cache_wifis.add(wifi);
      }
      this.wifis = stream.read(cache_wifis, 2, true);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.location, "location");
      displayer.display(this.cells, "cells");
      displayer.display(this.wifis, "wifis");
   }

   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.location, true);
      displayer.displaySimple(this.cells, true);
      displayer.displaySimple(this.wifis, false);
   }
}

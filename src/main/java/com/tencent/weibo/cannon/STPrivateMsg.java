/*
 * Carries one private message: header fields such as room id, flags, title, id and time, a text
 * body, attached media lists and location data, all serialized as JCE tags 0 to 17. Tags 0 to 13
 * are always written and are required on read. Tags 14 to 17 are optional: writeTo skips them when
 * null and readFrom accepts their absence. Collection and struct fields decode through static
 * templates that are built on the first readFrom and shared across instances. equals compares all
 * eighteen fields, and hashCode returns 0.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class STPrivateMsg extends JceStruct implements Cloneable {
   /**
    * Static templates for readFrom. Each list holds one element whose type tells read what element
    * type to decode, and the GpsInf instance marks the struct type for tag 16.
    */
   static ArrayList<Audio> cache_audios;
   static GpsInf cache_gpsinfs;
   static ArrayList<String> cache_imageUrls;
   static ArrayList<MobileUrl> cache_mobileUrls;
   static ArrayList<Video> cache_videos;
   public String roomId = "";
   public byte msgBox = 0;
   public byte readFlag = 0;
   public byte source = 0;
   public String title = "";
   public byte type = 0;
   public byte subType = 0;
   public int uuid = 0;
   public String action = "";
   public long msgId = 0L;
   public int time = 0;
   public String author = "";
   public String content = "";
   /**
    * Tag 13 is required, so unlike the four fields below it is written unconditionally and must be
    * present when read.
    */
   public ArrayList<String> imageUrls = null;
   public ArrayList<Video> videos = null;
   public ArrayList<Audio> audios = null;
   public GpsInf gpsinfs = null;
   public ArrayList<MobileUrl> mobileUrls = null;

   public STPrivateMsg() {
   }

   public boolean equals(Object other) {
      boolean result = false;
      if(other != null) {
         STPrivateMsg msg = (STPrivateMsg)other;
         boolean matches;
         if(JceUtil.equals(this.roomId, msg.roomId) && JceUtil.equals(this.msgBox, msg.msgBox) && JceUtil.equals(this.readFlag, msg.readFlag) && JceUtil.equals(this.source, msg.source) && JceUtil.equals(this.title, msg.title) && JceUtil.equals(this.type, msg.type) && JceUtil.equals(this.subType, msg.subType) && JceUtil.equals(this.uuid, msg.uuid) && JceUtil.equals(this.action, msg.action) && JceUtil.equals(this.msgId, msg.msgId) && JceUtil.equals(this.time, msg.time) && JceUtil.equals(this.author, msg.author) && JceUtil.equals(this.content, msg.content) && JceUtil.equals(this.imageUrls, msg.imageUrls) && JceUtil.equals(this.videos, msg.videos) && JceUtil.equals(this.audios, msg.audios) && JceUtil.equals(this.gpsinfs, msg.gpsinfs) && JceUtil.equals(this.mobileUrls, msg.mobileUrls)) {
            matches = true;
         } else {
            matches = false;
         }

         result = matches;
      }

      return result;
   }

   public int hashCode() {
      int result = 0;

      try {
         // Each call prints this stack trace and returns 0, so hashed collections see every
         // message with the same hash.
         Exception exception = new Exception("Need define key first!");
         throw exception;
      } catch (Exception e) {
         e.printStackTrace();
         return result;
      }
   }

   public Object clone() {
      Object copy = null;

      try {
         Object cloned = super.clone();
         copy = cloned;
      } catch (CloneNotSupportedException e) {
         // Reached only if super.clone() refuses; with assertions disabled the method then returns
         // null.
         assert false;
      }

      return copy;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.roomId, 0);
      stream.write(this.msgBox, 1);
      stream.write(this.readFlag, 2);
      stream.write(this.source, 3);
      stream.write(this.title, 4);
      stream.write(this.type, 5);
      stream.write(this.subType, 6);
      stream.write(this.uuid, 7);
      stream.write(this.action, 8);
      stream.write(this.msgId, 9);
      stream.write(this.time, 10);
      stream.write(this.author, 11);
      stream.write(this.content, 12);
      stream.write(this.imageUrls, 13);
      // Optional tags 14 to 17 are omitted when null, so a reader sees them as absent rather than
      // as empty values.
      if(this.videos != null) {
         stream.write(this.videos, 14);
      }

      if(this.audios != null) {
         stream.write(this.audios, 15);
      }

      if(this.gpsinfs != null) {
         stream.write(this.gpsinfs, 16);
      }

      if(this.mobileUrls != null) {
         stream.write(this.mobileUrls, 17);
      }

   }

   public void readFrom(JceInputStream stream) {
      // Tags are read in the same ascending order that writeTo used. Fields 0 to 13 pass true, so
      // a stream that lacks any of them fails to decode.
      this.roomId = stream.readString(0, true);
      // For primitive fields the current value is passed as the default that read falls back to.
      // For required tags it only fixes the value type.
      this.msgBox = stream.read(this.msgBox, 1, true);
      this.readFlag = stream.read(this.readFlag, 2, true);
      this.source = stream.read(this.source, 3, true);
      this.title = stream.readString(4, true);
      this.type = stream.read(this.type, 5, true);
      this.subType = stream.read(this.subType, 6, true);
      this.uuid = stream.read(this.uuid, 7, true);
      this.action = stream.readString(8, true);
      this.msgId = stream.read(this.msgId, 9, true);
      this.time = stream.read(this.time, 10, true);
      this.author = stream.readString(11, true);
      this.content = stream.readString(12, true);
      // The added element only tells read to decode String elements for tag 13.
      if(cache_imageUrls == null) {
         cache_imageUrls = new ArrayList();
         String emptyUrl = "";
         cache_imageUrls.add(emptyUrl);
      }

      this.imageUrls = (ArrayList)stream.read(cache_imageUrls, 13, true);
      if(cache_videos == null) {
         cache_videos = new ArrayList();
         Video video = new Video();
         cache_videos.add(video);
      }

      // Optional from here on: passing false lets decoding continue when tag 14 is absent.
      this.videos = (ArrayList)stream.read(cache_videos, 14, false);
      if(cache_audios == null) {
         cache_audios = new ArrayList();
         Audio audio = new Audio();
         cache_audios.add(audio);
      }

      this.audios = (ArrayList)stream.read(cache_audios, 15, false);
      if(cache_gpsinfs == null) {
         cache_gpsinfs = new GpsInf();
      }

      this.gpsinfs = (GpsInf)stream.read(cache_gpsinfs, 16, false);
      if(cache_mobileUrls == null) {
         cache_mobileUrls = new ArrayList();
         MobileUrl url = new MobileUrl();
         cache_mobileUrls.add(url);
      }

      this.mobileUrls = (ArrayList)stream.read(cache_mobileUrls, 17, false);
   }

   /**
    * Writes each field under its own name, indented by level, in tag order.
    */
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.roomId, "roomId");
      displayer.display(this.msgBox, "msgBox");
      displayer.display(this.readFlag, "readFlag");
      displayer.display(this.source, "source");
      displayer.display(this.title, "title");
      displayer.display(this.type, "type");
      displayer.display(this.subType, "subType");
      displayer.display(this.uuid, "uuid");
      displayer.display(this.action, "action");
      displayer.display(this.msgId, "msgId");
      displayer.display(this.time, "time");
      displayer.display(this.author, "author");
      displayer.display(this.content, "content");
      displayer.display(this.imageUrls, "imageUrls");
      displayer.display(this.videos, "videos");
      displayer.display(this.audios, "audios");
      displayer.display(this.gpsinfs, "gpsinfs");
      displayer.display(this.mobileUrls, "mobileUrls");
   }

   /**
    * The true flags ask the displayer for a separator after each value; the last field passes
    * false so none trails the line.
    */
   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.roomId, true);
      displayer.displaySimple(this.msgBox, true);
      displayer.displaySimple(this.readFlag, true);
      displayer.displaySimple(this.source, true);
      displayer.displaySimple(this.title, true);
      displayer.displaySimple(this.type, true);
      displayer.displaySimple(this.subType, true);
      displayer.displaySimple(this.uuid, true);
      displayer.displaySimple(this.action, true);
      displayer.displaySimple(this.msgId, true);
      displayer.displaySimple(this.time, true);
      displayer.displaySimple(this.author, true);
      displayer.displaySimple(this.content, true);
      displayer.displaySimple(this.imageUrls, true);
      displayer.displaySimple(this.videos, true);
      displayer.displaySimple(this.audios, true);
      displayer.displaySimple(this.gpsinfs, true);
      displayer.displaySimple(this.mobileUrls, false);
   }
}

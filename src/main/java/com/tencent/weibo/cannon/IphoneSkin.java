/*
 * Holds one skin entry of thirteen fields (ids, names, flags, resource and preview URLs, an md5
 * string, a size and a switch value), mapped one-to-one onto tags 0 to 12. writeTo and readFrom
 * walk the fields in that same tag order, and readFrom marks every tag required, so each incoming
 * record must carry all thirteen. equals, display and displaySimple follow the same order.
 * IphoneSkinResponse decodes its list into elements of this class.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class IphoneSkin extends
	      JceStruct
	      implements Cloneable
	  {
	    public short id = 0;
	    public short version = 0;
	    public String name = "";
	    public String desc = "";
	    public byte type = 0;
	    /**
	     * needAuth and needDownload start as true, unlike the other fields, so a freshly built
	     * instance written unchanged sends true for both.
	     */
	    public boolean needAuth = true;
	    public boolean needDownload = true;
	    public String resourcesUrl = "";
	    public String md5 = "";
	    public int resourcesSize = 0;
	    public String previewImgUrl = "";
	    public String thumbImgUrl = "";
	    public int needSwitchToDefaultSkin = 0;

	    public boolean equals(Object obj)
	    {
	      if (obj == null) {
	        return false;
	      }
	      IphoneSkin other = (IphoneSkin)obj;

	      // Compares all thirteen fields through JceUtil. A field added to writeTo and readFrom
	      // must also be added here, or two skins differing only in that field will compare equal.
	      return (JceUtil.equals(this.id, other.id)) && (JceUtil.equals(this.version, other.version)) && (JceUtil.equals(this.name, other.name)) && (JceUtil.equals(this.desc, other.desc)) && (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.needAuth, other.needAuth)) && (JceUtil.equals(this.needDownload, other.needDownload)) && (JceUtil.equals(this.resourcesUrl, other.resourcesUrl)) && (JceUtil.equals(this.md5, other.md5)) && (JceUtil.equals(this.resourcesSize, other.resourcesSize)) && (JceUtil.equals(this.previewImgUrl, other.previewImgUrl)) && (JceUtil.equals(this.thumbImgUrl, other.thumbImgUrl)) && (JceUtil.equals(this.needSwitchToDefaultSkin, other.needSwitchToDefaultSkin));
	    }

	    public int hashCode()
	    {
	      try
	      {
	        // The fields are ignored: each call prints this stack trace and returns 0, so every
	        // IphoneSkin hashes alike, which stays consistent with equals.
	        throw new Exception("Need define key first!");
	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	      }
	      return 0;
	    }

	    public Object clone()
	    {
	      Object cloned = null;
	      try
	      {
	        // Object.clone copies the fields shallowly. Every field is a primitive or a String, so
	        // the copy shares nothing mutable.
	        cloned = super.clone();
	      }
	      catch (CloneNotSupportedException e)
	      {
	        assert (false);
	      }
	      return cloned;
	    }

	    public void writeTo(JceOutputStream outputStream)
	    {
	      outputStream.write(this.id, 0);
	      outputStream.write(this.version, 1);
	      outputStream.write(this.name, 2);
	      outputStream.write(this.desc, 3);
	      outputStream.write(this.type, 4);
	      outputStream.write(this.needAuth, 5);
	      outputStream.write(this.needDownload, 6);
	      outputStream.write(this.resourcesUrl, 7);
	      outputStream.write(this.md5, 8);
	      outputStream.write(this.resourcesSize, 9);
	      outputStream.write(this.previewImgUrl, 10);
	      outputStream.write(this.thumbImgUrl, 11);
	      // Tag 12 is the highest in use. A new field would take tag 13 here and the same tag in
	      // readFrom.
	      outputStream.write(this.needSwitchToDefaultSkin, 12);
	    }

	    public void readFrom(JceInputStream inputStream)
	    {
	      // Each read receives the field's current value and returns the decoded one, and strings
	      // go through readString instead. The tags must mirror writeTo, or decoded data lands in
	      // the wrong field.
	      this.id = inputStream.read(this.id, 0, true);
	      this.version = inputStream.read(this.version, 1, true);
	      this.name = inputStream.readString(2, true);
	      this.desc = inputStream.readString(3, true);
	      this.type = inputStream.read(this.type, 4, true);
	      this.needAuth = inputStream.read(this.needAuth, 5, true);
	      this.needDownload = inputStream.read(this.needDownload, 6, true);
	      this.resourcesUrl = inputStream.readString(7, true);
	      this.md5 = inputStream.readString(8, true);
	      this.resourcesSize = inputStream.read(this.resourcesSize, 9, true);
	      this.previewImgUrl = inputStream.readString(10, true);
	      this.thumbImgUrl = inputStream.readString(11, true);
	      this.needSwitchToDefaultSkin = inputStream.read(this.needSwitchToDefaultSkin, 12, true);
	    }

	    public void display(StringBuilder builder, int level)
	    {
	      JceDisplayer displayer = new JceDisplayer(builder, level);
	      displayer.display(this.id, "id");
	      displayer.display(this.version, "version");
	      displayer.display(this.name, "name");
	      displayer.display(this.desc, "desc");
	      displayer.display(this.type, "type");
	      displayer.display(this.needAuth, "needAuth");
	      displayer.display(this.needDownload, "needDownload");
	      displayer.display(this.resourcesUrl, "resourcesUrl");
	      displayer.display(this.md5, "md5");
	      displayer.display(this.resourcesSize, "resourcesSize");
	      displayer.display(this.previewImgUrl, "previewImgUrl");
	      displayer.display(this.thumbImgUrl, "thumbImgUrl");
	      displayer.display(this.needSwitchToDefaultSkin, "needSwitchToDefaultSkin");
	    }

	    public void displaySimple(StringBuilder builder, int level)
	    {
	      JceDisplayer displayer = new JceDisplayer(builder, level);
	      displayer.displaySimple(this.id, true);
	      displayer.displaySimple(this.version, true);
	      displayer.displaySimple(this.name, true);
	      displayer.displaySimple(this.desc, true);
	      displayer.displaySimple(this.type, true);
	      displayer.displaySimple(this.needAuth, true);
	      displayer.displaySimple(this.needDownload, true);
	      displayer.displaySimple(this.resourcesUrl, true);
	      displayer.displaySimple(this.md5, true);
	      displayer.displaySimple(this.resourcesSize, true);
	      displayer.displaySimple(this.previewImgUrl, true);
	      displayer.displaySimple(this.thumbImgUrl, true);
	      // Only the final field passes false; every earlier one passes true.
	      displayer.displaySimple(this.needSwitchToDefaultSkin, false);
	    }
	  }

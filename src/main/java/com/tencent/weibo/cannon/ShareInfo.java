/*
 * Holds one shared item as a JCE struct and moves it to and from the JCE binary format. The item
 * carries account, wall, message and tag ids, destination and source coordinates with names and
 * addresses, image tag data, a country code, an image URL, and optional street-view and map-marker
 * sub-structs. writeTo emits the fields under tags 1 to 21 in ascending order, and readFrom reads
 * them back in the same order, requiring only tags 1 to 3. The two sub-structs are encoded by
 * ShareInfoStreetView and ShareInfoMapMarker under tags 20 and 21. display and displaySimple
 * render the same fields as text, and clone makes a shallow copy.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShareInfo extends JceStruct implements Cloneable {

    /**
     * Template handed to the reader for tag 20 so it knows which struct type to decode; it is
     * created on the first readFrom and then shared by every ShareInfo instance.
     */
    static ShareInfoStreetView cacheStreetViewInfo;
    /**
     * Template for tag 21, created lazily and shared the same way as cacheStreetViewInfo.
     */
    static ShareInfoMapMarker cacheMapMarkerInfo;
    /**
     * tagNo, shareAccId and shareWallId (tags 1 to 3) are the only fields readFrom requires; every
     * other field is optional on input.
     */
    public int tagNo = 0;
    public String shareAccId = "";
    public long shareWallId = 0;
    public long shareMsgId = 0;
    public int shareTime = 0;
    public long shareTagId = 0;
    /**
     * Destination coordinate pair under tags 7 and 8; the source pair below uses tags 11 and 12,
     * and both pairs are always written, even when zero.
     */
    public long travellingLatitude = 0;
    public long travellingLongitude = 0;
    public String travellingName = "";
    public String travellingAddress = "";
    public long travellingSourceLatitude = 0;
    public long travellingSourceLongitude = 0;
    public String travellingSourceName = "";
    public String travellingSourceAddress = "";
    public String imageTagName = "";
    public int imageTagType = 0;
    public long imageTagId = 0;
    public String travellingCountryCode = "";
    public String likeImageUrl = "";
    /**
     * Null by default, and while null it is left out of writeTo; readFrom replaces it with
     * whatever the reader returns for tag 20.
     */
    public ShareInfoStreetView streetViewInfo = null;// 用于街景模式
    /**
     * Null by default and skipped by writeTo while null; readFrom replaces it with the reader's
     * result for tag 21.
     */
    public ShareInfoMapMarker mapMarkerInfo = null;// 用于地图模式

    public ShareInfo() {
    }

    public void setTagNo(int tagNo) {
        this.tagNo = tagNo;
    }

    public void setTravellingName(String travellingName) {
        this.travellingName = travellingName;
    }

    public void setTravellingAddress(String travellingAddress) {
        this.travellingAddress = travellingAddress;
    }

    /**
     * Passing null makes the next writeTo omit tag 20 entirely.
     */
    public void setStreetViewInfo(ShareInfoStreetView streetViewInfo) {
        this.streetViewInfo = streetViewInfo;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument is unequal; otherwise all 21 fields are compared in declaration order.
        if (o == null) {
            return false;
        }
        ShareInfo other = (ShareInfo) o;
        // Stops at the first mismatching field, and compares the nested street-view and map-marker
        // values through their own equals, so distinct but field-equal sub-structs still count as
        // equal.
        return JceUtil.equals(this.tagNo, other.tagNo)
                && JceUtil.equals(this.shareAccId, other.shareAccId)
                && JceUtil.equals(this.shareWallId, other.shareWallId)
                && JceUtil.equals(this.shareMsgId, other.shareMsgId)
                && JceUtil.equals(this.shareTime, other.shareTime)
                && JceUtil.equals(this.shareTagId, other.shareTagId)
                && JceUtil.equals(this.travellingLatitude,
                        other.travellingLatitude)
                && JceUtil.equals(this.travellingLongitude,
                        other.travellingLongitude)
                && JceUtil.equals(this.travellingName, other.travellingName)
                && JceUtil.equals(this.travellingAddress,
                        other.travellingAddress)
                && JceUtil.equals(this.travellingSourceLatitude,
                        other.travellingSourceLatitude)
                && JceUtil.equals(this.travellingSourceLongitude,
                        other.travellingSourceLongitude)
                && JceUtil.equals(this.travellingSourceName,
                        other.travellingSourceName)
                && JceUtil.equals(this.travellingSourceAddress,
                        other.travellingSourceAddress)
                && JceUtil.equals(this.imageTagName, other.imageTagName)
                && JceUtil.equals(this.imageTagType, other.imageTagType)
                && JceUtil.equals(this.imageTagId, other.imageTagId)
                && JceUtil.equals(this.travellingCountryCode,
                        other.travellingCountryCode)
                && JceUtil.equals(this.likeImageUrl, other.likeImageUrl)
                && JceUtil.equals(this.streetViewInfo, other.streetViewInfo)
                && JceUtil.equals(this.mapMarkerInfo, other.mapMarkerInfo);
    }

    @Override
    public int hashCode() {
        // Every call throws and immediately catches an exception only to print its stack trace,
        // then returns 0 whatever the field values.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Numeric fields are written unconditionally, while strings and nested structs are skipped
        // when null, so a field set to null is simply absent from the output.
        _os.write(tagNo, 1);
        _os.write(shareAccId, 2);
        _os.write(shareWallId, 3);
        _os.write(shareMsgId, 4);
        _os.write(shareTime, 5);
        _os.write(shareTagId, 6);
        _os.write(travellingLatitude, 7);
        _os.write(travellingLongitude, 8);
        if (null != travellingName) {
            _os.write(travellingName, 9);
        }
        if (null != travellingAddress) {
            _os.write(travellingAddress, 10);
        }
        _os.write(travellingSourceLatitude, 11);
        _os.write(travellingSourceLongitude, 12);
        if (null != travellingSourceName) {
            _os.write(travellingSourceName, 13);
        }
        if (null != travellingSourceAddress) {
            _os.write(travellingSourceAddress, 14);
        }
        if (null != imageTagName) {
            _os.write(imageTagName, 15);
        }
        _os.write(imageTagType, 16);
        _os.write(imageTagId, 17);
        if (null != travellingCountryCode) {
            _os.write(travellingCountryCode, 18);
        }
        if (null != likeImageUrl) {
            _os.write(likeImageUrl, 19);
        }
        // Nested structs are embedded under one outer tag, and their own writeTo supplies the
        // inner tags.
        if (null != streetViewInfo) {
            _os.write(streetViewInfo , 20);
        }
        if (null != mapMarkerInfo) {
            _os.write(mapMarkerInfo , 21);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the current value, which the reader returns when an optional
        // tag is missing. For example, a stream holding only tags 1 to 3 leaves shareMsgId at
        // whatever it held before the call.
        this.tagNo = _is.read(this.tagNo, 1, true);
        this.shareAccId = _is.readString(2, true);
        this.shareWallId = _is.read(this.shareWallId, 3, true);
        this.shareMsgId = _is.read(this.shareMsgId, 4, false);
        this.shareTime = _is.read(this.shareTime, 5, false);
        this.shareTagId = _is.read(this.shareTagId, 6, false);
        this.travellingLatitude = _is.read(this.travellingLatitude, 7, false);
        this.travellingLongitude = _is.read(this.travellingLongitude, 8, false);
        // String reads take no fallback value, so an absent optional string gets the reader's
        // default rather than the field's previous contents.
        this.travellingName = _is.readString(9, false);
        this.travellingAddress = _is.readString(10, false);
        this.travellingSourceLatitude = _is.read(this.travellingSourceLatitude,
                11, false);
        this.travellingSourceLongitude = _is.read(
                this.travellingSourceLongitude, 12, false);
        this.travellingSourceName = _is.readString(13, false);
        this.travellingSourceAddress = _is.readString(14, false);
        this.imageTagName = _is.readString(15, false);
        this.imageTagType = _is.read(this.imageTagType, 16, false);
        this.imageTagId = _is.read(this.imageTagId, 17, false);
        this.travellingCountryCode = _is.readString(18, false);
        this.likeImageUrl = _is.readString(19 , false);
        // Lazy creation means the first decode builds the template and later decodes, on any
        // instance, reuse it.
        if (cacheStreetViewInfo == null) {
            cacheStreetViewInfo = new ShareInfoStreetView();
        }
        // Assigns the reader's result outright, so a stream without tag 20 replaces any street
        // view set before the call with what the reader returns for a missing optional struct.
        this.streetViewInfo = (ShareInfoStreetView) _is.read(cacheStreetViewInfo, 20, false);
        if (cacheMapMarkerInfo == null) {
            cacheMapMarkerInfo = new ShareInfoMapMarker();
        }
        this.mapMarkerInfo = (ShareInfoMapMarker) _is.read(cacheMapMarkerInfo, 21, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes one labelled entry per field at indentation level _level, including the nested
        // structs.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tagNo, "tagNo");
        _ds.display(shareAccId, "shareAccId");
        _ds.display(shareWallId, "shareWallId");
        _ds.display(shareMsgId, "shareMsgId");
        _ds.display(shareTime, "shareTime");
        _ds.display(shareTagId, "shareTagId");
        _ds.display(travellingLatitude, "travellingLatitude");
        _ds.display(travellingLongitude, "travellingLongitude");
        _ds.display(travellingName, "travellingName");
        _ds.display(travellingAddress, "travellingAddress");
        _ds.display(travellingSourceLatitude, "travellingSourceLatitude");
        _ds.display(travellingSourceLongitude, "travellingSourceLongitude");
        _ds.display(travellingSourceName, "travellingSourceName");
        _ds.display(travellingSourceAddress, "travellingSourceAddress");
        _ds.display(imageTagName, "imageTagName");
        _ds.display(imageTagType, "imageTagType");
        _ds.display(imageTagId, "imageTagId");
        _ds.display(travellingCountryCode, "travellingCountryCode");
        _ds.display(likeImageUrl, "likeImageUrl");
        _ds.display(streetViewInfo, "streetViewInfo");
        _ds.display(mapMarkerInfo, "mapMarkerInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Values only, no names: true adds a separator after each value, and the final false on
        // mapMarkerInfo ends the record without one.
        _ds.displaySimple(tagNo, true);
        _ds.displaySimple(shareAccId, true);
        _ds.displaySimple(shareWallId, true);
        _ds.displaySimple(shareMsgId, true);
        _ds.displaySimple(shareTime, true);
        _ds.displaySimple(shareTagId, true);
        _ds.displaySimple(travellingLatitude, true);
        _ds.displaySimple(travellingLongitude, true);
        _ds.displaySimple(travellingName, true);
        _ds.displaySimple(travellingAddress, true);
        _ds.displaySimple(travellingSourceLatitude, true);
        _ds.displaySimple(travellingSourceLongitude, true);
        _ds.displaySimple(travellingSourceName, true);
        _ds.displaySimple(travellingSourceAddress, true);
        _ds.displaySimple(imageTagName, true);
        _ds.displaySimple(imageTagType, true);
        _ds.displaySimple(imageTagId, true);
        _ds.displaySimple(travellingCountryCode, true);
        _ds.displaySimple(likeImageUrl, true);
        _ds.displaySimple(streetViewInfo, true);
        _ds.displaySimple(mapMarkerInfo, false);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies field by field, so the copy shares its streetViewInfo and
            // mapMarkerInfo objects with the original, and a change made through either is seen by
            // both.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // impossible
        }
        return o;
    }

}

/*
 * Describes an app entry as a JCE struct: an int and three byte fields on required tags 0 to 3,
 * followed by ten optional strings on tags 4 to 13. writeTo and readFrom use matching tag numbers,
 * and writeTo skips any optional string that is null. equals compares all fourteen fields, and
 * display and displaySimple print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RichApp extends JceStruct implements Cloneable {
    public int appId = 0;

    /**
     * A byte holds -128 to 127; appType, jumpLoginState and imgSizeType are all required when
     * reading.
     */
    public byte appType = 0;

    public byte jumpLoginState = 0;

    public byte imgSizeType = 0;

    /**
     * Starts as an empty string, so writeTo sends it under tag 4 unless it has been set to null.
     */
    public String iframeUrl = "";

    public String androidDownUrl = "";

    public String androidCallUrl = "";

    public String iphoneDownUrl = "";

    public String iphoneCallUrl = "";

    public String ipadDownUrl = "";

    public String ipadCallUrl = "";

    public String scheme = "";

    public String packageName = "";

    public String html5Url = "";

    public RichApp() {
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        RichApp other = (RichApp) obj;

        // Compares all fourteen fields in tag order, and the first difference makes the result
        // false.
        return JceUtil.equals(this.appId, other.appId) && JceUtil.equals(this.appType, other.appType)
                && JceUtil.equals(this.jumpLoginState, other.jumpLoginState)
                && JceUtil.equals(this.imgSizeType, other.imgSizeType) && JceUtil.equals(this.iframeUrl, other.iframeUrl)
                && JceUtil.equals(this.androidDownUrl, other.androidDownUrl)
                && JceUtil.equals(this.androidCallUrl, other.androidCallUrl)
                && JceUtil.equals(this.iphoneDownUrl, other.iphoneDownUrl)
                && JceUtil.equals(this.iphoneCallUrl, other.iphoneCallUrl)
                && JceUtil.equals(this.ipadDownUrl, other.ipadDownUrl)
                && JceUtil.equals(this.ipadCallUrl, other.ipadCallUrl) && JceUtil.equals(this.scheme, other.scheme)
                && JceUtil.equals(this.packageName, other.packageName) && JceUtil.equals(this.html5Url, other.html5Url);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy, but every field is a primitive or an immutable String, so the clone
            // shares nothing that can change.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 3 are written on every call and must be present, because readFrom marks them
        // required.
        _os.write(appId, 0);
        _os.write(appType, 1);
        _os.write(jumpLoginState, 2);
        _os.write(imgSizeType, 3);
        // Each string from tag 4 on is checked for null on its own, so setting one to null drops
        // only that tag; for example, with scheme null, tag 11 is absent and readFrom reads it as
        // a missing optional field without failing.
        if (null != this.iframeUrl) {
            _os.write(iframeUrl, 4);
        }
        if (null != this.androidDownUrl) {
            _os.write(androidDownUrl, 5);
        }
        if (null != this.androidCallUrl) {
            _os.write(androidCallUrl, 6);
        }
        if (null != this.iphoneDownUrl) {
            _os.write(iphoneDownUrl, 7);
        }
        if (null != this.iphoneCallUrl) {
            _os.write(iphoneCallUrl, 8);
        }
        if (null != this.ipadDownUrl) {
            _os.write(ipadDownUrl, 9);
        }
        if (null != this.ipadCallUrl) {
            _os.write(ipadCallUrl, 10);
        }
        if (null != this.scheme) {
            _os.write(scheme, 11);
        }
        if (null != this.packageName) {
            _os.write(packageName, 12);
        }
        if (null != this.html5Url) {
            _os.write(html5Url, 13);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // These four tags are required, so a missing one makes the read fail rather than falling
        // back to the field value passed in.
        this.appId = _is.read(appId, 0, true);
        this.appType = _is.read(appType, 1, true);
        this.jumpLoginState = _is.read(jumpLoginState, 2, true);
        this.imgSizeType = _is.read(imgSizeType, 3, true);
        // Tags 4 to 13 are read as optional, to match the null checks in writeTo.
        this.iframeUrl = _is.readString(4, false);
        this.androidDownUrl = _is.readString(5, false);
        this.androidCallUrl = _is.readString(6, false);
        this.iphoneDownUrl = _is.readString(7, false);
        this.iphoneCallUrl = _is.readString(8, false);
        this.ipadDownUrl = _is.readString(9, false);
        this.ipadCallUrl = _is.readString(10, false);
        this.scheme = _is.readString(11, false);
        this.packageName = _is.readString(12, false);
        this.html5Url = _is.readString(13, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints the fields in tag order, one named entry each, starting at the given indent
        // level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appId, "appId");
        _ds.display(this.appType, "appType");
        _ds.display(this.jumpLoginState, "jumpLoginState");
        _ds.display(this.imgSizeType, "imgSizeType");
        _ds.display(this.iframeUrl, "iframeUrl");
        _ds.display(this.androidDownUrl, "androidDownUrl");
        _ds.display(this.androidCallUrl, "androidCallUrl");
        _ds.display(this.iphoneDownUrl, "iphoneDownUrl");
        _ds.display(this.iphoneCallUrl, "iphoneCallUrl");
        _ds.display(this.ipadDownUrl, "ipadDownUrl");
        _ds.display(this.ipadCallUrl, "ipadCallUrl");
        _ds.display(this.scheme, "scheme");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.html5Url, "html5Url");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.appType, true);
        _ds.displaySimple(this.jumpLoginState, true);
        _ds.displaySimple(this.imgSizeType, true);
        _ds.displaySimple(this.iframeUrl, true);
        _ds.displaySimple(this.androidDownUrl, true);
        _ds.displaySimple(this.androidCallUrl, true);
        _ds.displaySimple(this.iphoneDownUrl, true);
        _ds.displaySimple(this.iphoneCallUrl, true);
        _ds.displaySimple(this.ipadDownUrl, true);
        _ds.displaySimple(this.ipadCallUrl, true);
        _ds.displaySimple(this.scheme, true);
        _ds.displaySimple(this.packageName, true);
        // Only this last field passes false and every earlier one passes true, so a field added
        // after tag 13 would take false and this call would switch to true to keep that pattern.
        _ds.displaySimple(this.html5Url, false);
    }
}

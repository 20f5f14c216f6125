/*
 * Holds the four numeric fields of a splash toggle response and moves them to and from the JCE
 * wire format. writeTo puts them under tags 0 to 3, and readFrom takes them back from the same
 * tags, so the two methods must keep the same tag numbers. display and displaySimple print the
 * same fields in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取闪屏开关的响应
 */
public final class GetSplashToggleResponse extends JceStruct
        implements Cloneable {

    /**
     * 返回码
     */
    public int dwRet = 0;

    /**
     * 闪屏开关
     */
    public int toggle = 0;

    public byte mbSplashTime = 0;

    /**
     * 广告闪屏时间
     */
    public byte adSplashTime = 0;

    public GetSplashToggleResponse() {
    }

    final public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetSplashToggleResponse tmp = (GetSplashToggleResponse) o;
        // Fields are compared one by one with JceUtil, so a difference in any of the four makes
        // the result false.
        return true && JceUtil.equals(dwRet, tmp.dwRet)
                && JceUtil.equals(toggle, tmp.toggle)
                && JceUtil.equals(mbSplashTime, tmp.mbSplashTime)
                && JceUtil.equals(adSplashTime, tmp.adSplashTime);
    }

    final public int hashCode() {
        try {
            throw new Exception("Need define key first!");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a field-by-field copy, and this class implements Cloneable, so
            // the catch branch is not reached.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(dwRet, 0);
        _os.write(toggle, 1);
        _os.write(mbSplashTime, 2);
        _os.write(adSplashTime, 3);
    }

    /**
     * Every read is marked required, so a stream that lacks any of tags 0 to 3 fails to decode
     * instead of leaving that field at 0.
     */
    public void readFrom(JceInputStream _is) {
        dwRet = _is.read(dwRet, 0, true);
        toggle = _is.read(toggle, 1, true);
        mbSplashTime = _is.read(mbSplashTime, 2, true);
        adSplashTime = _is.read(adSplashTime, 3, true);
    }

    final public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(dwRet, "dwRet");
        _ds.display(toggle, "toggle");
        _ds.display(mbSplashTime, "mbSplashTime");
        _ds.display(adSplashTime, "adSplashTime");
    }

    /**
     * Prints values without names; true after a field adds a separator, and the last field passes
     * false so that none trails.
     */
    final public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(dwRet, true);
        _ds.displaySimple(toggle, true);
        _ds.displaySimple(mbSplashTime, true);
        _ds.displaySimple(adSplashTime, false);
    }
}

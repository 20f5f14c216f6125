/*
 * Holds an int result, five strings (sError, sTime, sTitle, sContent, sFrom) and an int iEncode,
 * serialized as tags 0 to 6. readFrom requires every tag except iEncode. The class also implements
 * Cloneable and overrides equals. display prints each field next to its name through JceDisplayer,
 * while displaySimple prints bare values, passing true for every field but the last.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getUrlHtmlResponse extends JceStruct implements Cloneable {
    public String sError = "";
    public String sTime = "";
    public String sTitle = "";
    public String sContent = "";
    public String sFrom = "";
    public int iResult = 0;
    public int iEncode = 0;

    public getUrlHtmlResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;

        getUrlHtmlResponse that = (getUrlHtmlResponse) obj;
        // Compares all seven fields through JceUtil.equals, in tag order rather than declaration
        // order.
        return (JceUtil.equals(this.iResult, that.iResult) && JceUtil.equals(this.sError, that.sError) && JceUtil.equals(this.sTime, that.sTime) && JceUtil.equals(this.sTitle, that.sTitle) && JceUtil.equals(this.sContent, that.sContent) && JceUtil.equals(this.sFrom, that.sFrom) && JceUtil.equals(this.iEncode, that.iEncode));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Copies via super.clone, which succeeds because the class implements Cloneable. If the catch
     * branch were reached, assertions being enabled would raise AssertionError; otherwise the
     * method returns null.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iResult, 0);
        _os.write(this.sError, 1);
        _os.write(this.sTime, 2);
        _os.write(this.sTitle, 3);
        _os.write(this.sContent, 4);
        _os.write(this.sFrom, 5);
        _os.write(this.iEncode, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iResult = _is.read(this.iResult, 0, true);
        this.sError = _is.readString(1, true);
        this.sTime = _is.readString(2, true);
        this.sTitle = _is.readString(3, true);
        this.sContent = _is.readString(4, true);
        this.sFrom = _is.readString(5, true);
        // iEncode is the one optional tag. When it is absent, readFrom keeps its current value.
        this.iEncode = _is.read(this.iEncode, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iResult, "iResult");
        _ds.display(this.sError, "sError");
        _ds.display(this.sTime, "sTime");
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sContent, "sContent");
        _ds.display(this.sFrom, "sFrom");
        _ds.display(this.iEncode, "iEncode");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iResult, true);
        _ds.displaySimple(this.sError, true);
        _ds.displaySimple(this.sTime, true);
        _ds.displaySimple(this.sTitle, true);
        _ds.displaySimple(this.sContent, true);
        _ds.displaySimple(this.sFrom, true);
        _ds.displaySimple(this.iEncode, false);
    }
}

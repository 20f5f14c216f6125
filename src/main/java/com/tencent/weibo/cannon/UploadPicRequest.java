/*
 * Carries a whole-picture upload request as a JCE struct: the picture bytes, an operation byte,
 * filter and content-type settings, an MD5 string and a head URL. Fields get their starting values
 * where they are declared, and there are no setters, so callers assign them directly. writeTo
 * emits tags 0 to 5 and skips null strings. readFrom restores the fields using a shared template
 * array for the bytes.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadPicRequest extends JceStruct implements Cloneable {
    /**
     * Null until assigned or filled by readFrom; readFrom treats its tag 0 as required.
     */
    public byte[] picData = null;

    public byte   opType             = 0;
    public String filter             = "";
    public short  contentType        = 0;
    public String md5                = "";
    public String headUrl            = "";


    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            UploadPicRequest request = (UploadPicRequest)o;
            return JceUtil.equals(this.picData, request.picData) && JceUtil.equals(this.opType, request.opType) && JceUtil.equals(this.filter, request.filter) && JceUtil.equals(this.contentType, request.contentType) && JceUtil.equals(this.md5, request.md5) && JceUtil.equals(this.headUrl, request.headUrl);
        }
    }

    public int hashCode() {
        try {
            Exception exception = new Exception("Need define key first!");
            throw exception;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return copy;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.picData, 0);
        stream.write(this.opType, 1);
        // filter, md5 and headUrl are left out when null, which readFrom accepts because tags 2, 4
        // and 5 are optional.
        if(this.filter != null) {
            stream.write(this.filter, 2);
        }

        stream.write(this.contentType, 3);
        if(this.md5 != null) {
            stream.write(this.md5, 4);
        }

        if(this.headUrl != null) {
            stream.write(this.headUrl, 5);
        }

    }

    /**
     * One-element byte template, built on the first readFrom and shared by all instances. It tells
     * the stream that tag 0 is a byte array.
     */
    static byte[] cache_picData;

    public void readFrom(JceInputStream stream) {
        if(cache_picData == null) {
            cache_picData = new byte[1];
            cache_picData[0] = 0;
        }

        // Only picData and opType are required. contentType at tag 3 is optional on read even
        // though writeTo always writes it.
        this.picData = stream.read(cache_picData, 0, true);
        this.opType = stream.read(this.opType, 1, true);
        this.filter = stream.readString(2, false);
        this.contentType = stream.read(this.contentType, 3, false);
        this.md5 = stream.readString(4, false);
        this.headUrl = stream.readString(5, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.picData, "picData");
        displayer.display(this.opType, "opType");
        displayer.display(this.filter, "filter");
        displayer.display(this.contentType, "contentType");
        displayer.display(this.md5, "md5");
        displayer.display(this.headUrl, "headUrl");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.picData, true);
        displayer.displaySimple(this.opType, true);
        displayer.displaySimple(this.filter, true);
        displayer.displaySimple(this.contentType, true);
        displayer.displaySimple(this.md5, true);
        // headUrl is the last field, so its flag is false and no separator follows it.
        displayer.displaySimple(this.headUrl, false);
    }

}

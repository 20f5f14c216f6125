/*
 * Describes one part of an image upload as a JCE struct. It holds an operation byte, filter and
 * content-type settings, a head URL, a total size, a start position, a count of bytes still
 * needed, and an MD5 string. Setters cover the settings and strings, while the three long fields
 * are assigned directly. writeTo emits tags 0 to 7 in field order and readFrom reads the same
 * tags, so any new field needs an unused tag in both methods.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadImageDataRequest extends JceStruct implements Cloneable {
    public byte opType;
    public String filter;
    public short contentType;
    public String headUrl;
    /**
     * totalBytes, startPos and needReceivedBytes have no setters; callers assign these public
     * fields before writeTo, and readFrom requires all three.
     */
    public long totalBytes;
    public long startPos;
    public long needReceivedBytes;
    public String md5;

    public UploadImageDataRequest() {
        this.opType = 0;
        this.filter = "";
        this.contentType = 0;
        this.headUrl = "";
        this.totalBytes = 0L;
        this.startPos = 0L;
        this.needReceivedBytes = 0L;
        this.md5 = "";
    }

    /**
     * Setters store the value as given with no checks, so null strings are kept and only matter
     * when writeTo runs.
     */
    public void setOpType(byte opType) {
        this.opType = opType;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setContentType(short contentType) {
        this.contentType = contentType;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            UploadImageDataRequest request = (UploadImageDataRequest)o;
            return JceUtil.equals(this.opType, request.opType) && JceUtil.equals(this.filter, request.filter) && JceUtil.equals(this.contentType, request.contentType) && JceUtil.equals(this.headUrl, request.headUrl) && JceUtil.equals(this.totalBytes, request.totalBytes) && JceUtil.equals(this.startPos, request.startPos) && JceUtil.equals(this.needReceivedBytes, request.needReceivedBytes) && JceUtil.equals(this.md5, request.md5);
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
        stream.write(this.opType, 0);
        // filter and headUrl are optional tags and are skipped when null. contentType, the three
        // sizes and md5 are written every time.
        if(this.filter != null) {
            stream.write(this.filter, 1);
        }

        stream.write(this.contentType, 2);
        if(this.headUrl != null) {
            stream.write(this.headUrl, 3);
        }

        stream.write(this.totalBytes, 4);
        stream.write(this.startPos, 5);
        stream.write(this.needReceivedBytes, 6);
        // Tag 7 is written on every call, matching the required read of md5 in readFrom.
        stream.write(this.md5, 7);
    }

    public void readFrom(JceInputStream stream) {
        // Required tags are 0, 4, 5, 6 and 7, and tags 1, 2 and 3 are optional. contentType at tag
        // 2 is optional on read even though writeTo always writes it.
        this.opType = stream.read(this.opType, 0, true);
        this.filter = stream.readString(1, false);
        this.contentType = stream.read(this.contentType, 2, false);
        this.headUrl = stream.readString(3, false);
        this.totalBytes = stream.read(this.totalBytes, 4, true);
        this.startPos = stream.read(this.startPos, 5, true);
        this.needReceivedBytes = stream.read(this.needReceivedBytes, 6, true);
        this.md5 = stream.readString(7, true);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.opType, "opType");
        displayer.display(this.filter, "filter");
        displayer.display(this.contentType, "contentType");
        displayer.display(this.headUrl, "headUrl");
        displayer.display(this.totalBytes, "totalBytes");
        displayer.display(this.startPos, "startPos");
        displayer.display(this.needReceivedBytes, "needReceivedBytes");
        displayer.display(this.md5, "md5");
    }

    /**
     * The boolean is true for every field but md5, so a separator follows each value except the
     * last.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.opType, true);
        displayer.displaySimple(this.filter, true);
        displayer.displaySimple(this.contentType, true);
        displayer.displaySimple(this.headUrl, true);
        displayer.displaySimple(this.totalBytes, true);
        displayer.displaySimple(this.startPos, true);
        displayer.displaySimple(this.needReceivedBytes, true);
        displayer.displaySimple(this.md5, false);
    }
}

/*
 * Packs one media-log record as a JCE struct of nine fields: a uin, type and media-type bytes, a
 * media id string, size fields, a delay value, a request id and a result byte. Tags 0 to 8 follow
 * declaration order. writeTo writes each field unconditionally and readFrom reads each as
 * required. equals compares every field, and display and displaySimple print them in the same
 * order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadMediaLogRequest extends JceStruct implements Cloneable {
    public long uin;
    public byte type;
    public byte mediaType;
    /**
     * mediaId is the only reference field; the constructor sets it to an empty string and every
     * numeric field to zero.
     */
    public String mediaId;
    /**
     * mediaSize is a byte and dataSize a short, so they hold at most 127 and 32767. For example,
     * casting 40000 into dataSize stores 40000 - 65536 = -25536, and that is what gets written.
     */
    public byte mediaSize;
    public short dataSize;
    public int longDelay;
    public int requestId;
    public byte result;

    public UploadMediaLogRequest() {
        this.uin = 0L;
        this.type = 0;
        this.mediaType = 0;
        this.mediaId = "";
        this.mediaSize = 0;
        this.dataSize = 0;
        this.longDelay = 0;
        this.requestId = 0;
        this.result = 0;
    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            UploadMediaLogRequest request = (UploadMediaLogRequest)o;
            return JceUtil.equals(this.uin, request.uin) && JceUtil.equals(this.type, request.type) && JceUtil.equals(this.mediaType, request.mediaType) && JceUtil.equals(this.mediaId, request.mediaId) && JceUtil.equals(this.mediaSize, request.mediaSize) && JceUtil.equals(this.dataSize, request.dataSize) && JceUtil.equals(this.longDelay, request.longDelay) && JceUtil.equals(this.requestId, request.requestId) && JceUtil.equals(this.result, request.result);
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
        // readFrom must use these same tag numbers, because the stream matches fields by tag
        // rather than by the order of calls.
        stream.write(this.uin, 0);
        stream.write(this.type, 1);
        stream.write(this.mediaType, 2);
        stream.write(this.mediaId, 3);
        stream.write(this.mediaSize, 4);
        stream.write(this.dataSize, 5);
        stream.write(this.longDelay, 6);
        stream.write(this.requestId, 7);
        stream.write(this.result, 8);
    }

    public void readFrom(JceInputStream stream) {
        // Each read passes the field's current value with its tag and a required flag of true, so
        // no field of this type is optional.
        this.uin = stream.read(this.uin, 0, true);
        this.type = stream.read(this.type, 1, true);
        this.mediaType = stream.read(this.mediaType, 2, true);
        this.mediaId = stream.readString(3, true);
        this.mediaSize = stream.read(this.mediaSize, 4, true);
        this.dataSize = stream.read(this.dataSize, 5, true);
        this.longDelay = stream.read(this.longDelay, 6, true);
        this.requestId = stream.read(this.requestId, 7, true);
        this.result = stream.read(this.result, 8, true);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.uin, "uin");
        displayer.display(this.type, "type");
        displayer.display(this.mediaType, "mediaType");
        displayer.display(this.mediaId, "mediaId");
        displayer.display(this.mediaSize, "mediaSize");
        displayer.display(this.dataSize, "dataSize");
        displayer.display(this.longDelay, "longDelay");
        displayer.display(this.requestId, "requestId");
        displayer.display(this.result, "result");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.uin, true);
        displayer.displaySimple(this.type, true);
        displayer.displaySimple(this.mediaType, true);
        displayer.displaySimple(this.mediaId, true);
        displayer.displaySimple(this.mediaSize, true);
        displayer.displaySimple(this.dataSize, true);
        displayer.displaySimple(this.longDelay, true);
        displayer.displaySimple(this.requestId, true);
        // Only result, the final field, is written without a trailing separator.
        displayer.displaySimple(this.result, false);
    }
}

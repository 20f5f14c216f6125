/*
 * Carries the parameters of an interactive-record query as a JCE struct of four numeric fields
 * that travel by numeric tag. Callers set the fields directly or through the setters, then writeTo
 * encodes them as tags 0 to 3. readFrom decodes the same tags back, so the tag numbers in both
 * methods and on the peer must stay in step.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetInteractiveRecordRequest extends JceStruct implements Cloneable {
    public byte interactiveType = 0;
    public short requestRecordCnt = 0;
    public long lastRecordId = 0;
    public int lastRecordTime = 0;

    public GetInteractiveRecordRequest() {
    }

    public void setInteractiveType(byte p) {
        this.interactiveType = p;
    }

    public void setRequestRecordCnt(short p) {
        this.requestRecordCnt = p;
    }

    public void setLastRecordId(long p) {
        this.lastRecordId = p;
    }

    public void setLastRecordTime(int p) {
        this.lastRecordTime = p;
    }

    /**
     * Compares all four fields by value. A null argument gives false. Any other argument must be
     * this type, because the cast is unchecked.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetInteractiveRecordRequest t = (GetInteractiveRecordRequest) obj;
        return JceUtil.equals(this.interactiveType, t.interactiveType)
                && JceUtil.equals(this.requestRecordCnt, t.requestRecordCnt)
                && JceUtil.equals(this.lastRecordId, t.lastRecordId)
                && JceUtil.equals(this.lastRecordTime, t.lastRecordTime);
    }

    /**
     * Prints a stack trace and returns 0 for every instance, so objects that are equal under
     * equals share one hash value.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.interactiveType, 0);
        os.write(this.requestRecordCnt, 1);
        os.write(this.lastRecordId, 2);
        os.write(this.lastRecordTime, 3);
    }

    /**
     * Tags 0 and 1 are required, so decoding fails if either is absent. For tags 2 and 3 the
     * current field value is passed in and returned unchanged when the tag is missing. For
     * example, a fresh object keeps lastRecordId 0.
     */
    @Override
    public void readFrom(JceInputStream is) {
        this.interactiveType = is.read(this.interactiveType, 0, true);
        this.requestRecordCnt = is.read(this.requestRecordCnt, 1, true);
        this.lastRecordId = is.read(this.lastRecordId, 2, false);
        this.lastRecordTime = is.read(this.lastRecordTime, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int indent) {
        JceDisplayer ds = new JceDisplayer(sb, indent);
        ds.display(this.interactiveType, "interactiveType");
        ds.display(this.requestRecordCnt, "requestRecordCnt");
        ds.display(this.lastRecordId, "lastRecordId");
        ds.display(this.lastRecordTime, "lastRecordTime");
    }

    /**
     * Each true appends a separator after its value. The final false keeps one from trailing
     * lastRecordTime.
     */
    @Override
    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer ds = new JceDisplayer(sb, indent);
        ds.displaySimple(this.interactiveType, true);
        ds.displaySimple(this.requestRecordCnt, true);
        ds.displaySimple(this.lastRecordId, true);
        ds.displaySimple(this.lastRecordTime, false);
    }
}

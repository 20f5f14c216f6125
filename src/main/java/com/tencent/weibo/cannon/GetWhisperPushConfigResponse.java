/*
 * Response to a push configuration request: a return code, an error message and a push message
 * flag, encoded under JCE tags 0 to 2. All three tags are required on read, so decoding fails on
 * input that lacks any of them. equals compares these same three fields through JceUtil, while
 * display and displaySimple format them for debugging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperPushConfigResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorString = "";
    public byte pushMsgFlag = 0;

    public GetWhisperPushConfigResponse() {

    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            GetWhisperPushConfigResponse other = (GetWhisperPushConfigResponse)o;
            return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.errorString, other.errorString) && JceUtil.equals(this.pushMsgFlag, other.pushMsgFlag);
        }
    }

    public int hashCode() {
        try {
            // Each call logs a stack trace and returns 0; this never contradicts equals, but it
            // gives every instance the same hash.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;

        try {
            // Object.clone copies all three fields, and the shared errorString cannot change under
            // either copy because String is immutable.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return o;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        stream.write(this.errorString, 1);
        stream.write(this.pushMsgFlag, 2);
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.errorString = stream.readString(1, true);
        this.pushMsgFlag = stream.read(this.pushMsgFlag, 2, true);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.ret, "ret");
        // The output label is errorstring, which differs from the field name errorString.
        displayer.display(this.errorString, "errorstring");
        displayer.display(this.pushMsgFlag, "pushMsgFlag");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.errorString, true);
        // Only the last field passes false, so no separator is added after it.
        displayer.displaySimple(this.pushMsgFlag, false);
    }

}

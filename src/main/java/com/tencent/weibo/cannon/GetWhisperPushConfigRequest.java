/*
 * Request for the whisper push configuration, carrying only a reserve byte under JCE tag 0.
 * Reading treats that tag as optional. equals, clone and the two display methods all cover just
 * this one field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWhisperPushConfigRequest extends JceStruct implements Cloneable {
    public byte reserve = 0;

    public GetWhisperPushConfigRequest() {

    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            GetWhisperPushConfigRequest other = (GetWhisperPushConfigRequest)o;
            return JceUtil.equals(this.reserve, other.reserve);
        }
    }

    public int hashCode() {
        try {
            // Every call prints a stack trace and returns 0, so all requests hash to 0 whatever
            // their reserve value.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;

        try {
            // Object.clone copies the one byte field; the catch cannot run because the class
            // implements Cloneable.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return o;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.reserve, 0);
    }

    public void readFrom(JceInputStream stream) {
        // Optional: input without tag 0 leaves reserve at its current value.
        this.reserve = stream.read(this.reserve, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.reserve, "reserve");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.reserve, false);
    }
}

/*
 * Carries three byte fields through the JCE tagged format. writeTo and readFrom share tags 0 to 2,
 * and the display methods print the same fields in the same order. Every tag is required when
 * reading, so a message lacking one fails to decode.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PlazaState extends JceStruct implements Cloneable {
    public byte stateId = (byte) 0;
    public byte state = (byte) 0;
    public byte num = (byte) 0;

    public boolean equals(Object obj) {
        if (obj != null) {
            PlazaState plazaState = (PlazaState) obj;
            // All three bytes must match. A null obj gives false, and an argument that is not a
            // PlazaState fails at the cast.
            if (JceUtil.equals(this.stateId, plazaState.stateId) && JceUtil.equals(this.state, plazaState.state) && JceUtil.equals(this.num, plazaState.num)) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
            return obj;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Each byte goes out under the tag that readFrom reads it back from: stateId 0, state 1,
        // num 2. Renumbering only one side breaks decoding.
        jceOutputStream.write(this.stateId, 0);
        jceOutputStream.write(this.state, 1);
        jceOutputStream.write(this.num, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.stateId = jceInputStream.read(this.stateId, 0, true);
        this.state = jceInputStream.read(this.state, 1, true);
        this.num = jceInputStream.read(this.num, 2, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.stateId, "stateId");
        jceDisplayer.display(this.state, "state");
        jceDisplayer.display(this.num, "num");
    }

    /**
     * i is the nesting level handed to JceDisplayer. num passes false, so no separator follows the
     * last value.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.stateId, true);
        jceDisplayer.displaySimple(this.state, true);
        jceDisplayer.displaySimple(this.num, false);
    }
}

/*
 * Carries a single connection id to a disconnect call as JCE tag 0, which is required when read.
 * equals compares only that id. display prints the id with its name, and displaySimple prints the
 * bare value.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DisconnectRequest extends JceStruct implements Cloneable {
    public long connId = 0;

    public DisconnectRequest() {
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        return JceUtil.equals(this.connId, ((DisconnectRequest) o).connId);
    }

    /**
     * Every instance hashes to 0 after a stack trace is printed, so equal requests still share a
     * hash.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.connId, 0);
    }

    public void readFrom(JceInputStream is) {
        // The current connId, 0 on a fresh object, is handed to the stream as the default for tag
        // 0.
        this.connId = is.read(this.connId, 0, true);
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.connId, "connId");
    }

    public void displaySimple(StringBuilder sb, int level) {
        // false marks connId as the last field, so no separator is appended after it.
        new JceDisplayer(sb, level).displaySimple(this.connId, false);
    }
}

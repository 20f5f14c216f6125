/*
 * Pairs an action URL string with a long flag, encoded under JCE tags 1 and 2. readFrom stores the
 * decoded values through the two setters rather than by direct assignment, and display prints both
 * fields by name.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PluginActionItem extends JceStruct implements Cloneable {
    public String actionUrl = "";
    public long extrasFlag = 0;

    public void setActionUrl(String str) {
        this.actionUrl = str;
    }

    public PluginActionItem() {
    }

    public void setExtrasFlag(long j) {
        this.extrasFlag = j;
    }

    public boolean equals(Object obj) {
        if (obj != null) {
            PluginActionItem pluginActionItem = (PluginActionItem) obj;
            // Both fields must match. A null obj yields false, and an obj that is not a
            // PluginActionItem throws at the cast.
            if (JceUtil.equals(this.actionUrl, pluginActionItem.actionUrl) && JceUtil.equals(this.extrasFlag, pluginActionItem.extrasFlag)) {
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
        // Tags start at 1 rather than 0. readFrom reads the same tags 1 and 2, and both are
        // required there, so a message without either one fails to decode.
        jceOutputStream.write(this.actionUrl, 1);
        jceOutputStream.write(this.extrasFlag, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        setActionUrl(jceInputStream.readString(1, true));
        setExtrasFlag(jceInputStream.read(this.extrasFlag, 2, true));
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.actionUrl, "actionUrl");
        jceDisplayer.display(this.extrasFlag, "extrasFlag");
    }
}

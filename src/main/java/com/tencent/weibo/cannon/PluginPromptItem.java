/*
 * Holds a record of two longs, a byte and two Strings, written under JCE tags 1 to 5 and read back
 * from the same tags. Getters expose three of the fields, and two text renderings print them. Tags
 * 1 to 4 are required on input, while timeStamp at tag 5 is optional, so messages without it still
 * decode.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PluginPromptItem extends JceStruct implements Cloneable {
    public String itemValue = "";
    public String promptMessage = "";
    public long pluginId = 0;
    public long timeStamp = 0;
    /**
     * Declaration order differs from wire order. The tags in writeTo, not this list of fields,
     * decide each field's position.
     */
    public byte type = (byte) 0;

    public long getPluginId() {
        return this.pluginId;
    }

    public byte getType() {
        return this.type;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public boolean equals(Object obj) {
        if (obj != null) {
            PluginPromptItem pluginPromptItem = (PluginPromptItem) obj;
            // Compares all five fields. A null obj returns false, and an obj that is not a
            // PluginPromptItem throws at the cast.
            if (JceUtil.equals(this.pluginId, pluginPromptItem.pluginId) && JceUtil.equals(this.type, pluginPromptItem.type) && JceUtil.equals(this.itemValue, pluginPromptItem.itemValue) && JceUtil.equals(this.promptMessage, pluginPromptItem.promptMessage) && JceUtil.equals(this.timeStamp, pluginPromptItem.timeStamp)) {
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
        // Example: pluginId 42 goes out as tag 1 and type 3 as tag 2. readFrom reads tag 1 back
        // into pluginId, so the two methods must keep the same mapping.
        jceOutputStream.write(this.pluginId, 1);
        jceOutputStream.write(this.type, 2);
        jceOutputStream.write(this.itemValue, 3);
        jceOutputStream.write(this.promptMessage, 4);
        jceOutputStream.write(this.timeStamp, 5);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.pluginId = jceInputStream.read(this.pluginId, 1, true);
        this.type = jceInputStream.read(this.type, 2, true);
        this.itemValue = jceInputStream.readString(3, true);
        this.promptMessage = jceInputStream.readString(4, true);
        // When tag 5 is missing, read returns the timeStamp passed in. A fresh object therefore
        // ends with 0, and a reused one keeps its previous value.
        this.timeStamp = jceInputStream.read(this.timeStamp, 5, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.pluginId, "pluginId");
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.itemValue, "itemValue");
        jceDisplayer.display(this.promptMessage, "promptMessage");
        jceDisplayer.display(this.timeStamp, "timeStamp");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.pluginId, true);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.itemValue, true);
        jceDisplayer.displaySimple(this.promptMessage, true);
        // timeStamp is last and passes false, so no separator follows it.
        jceDisplayer.displaySimple(this.timeStamp, false);
    }
}

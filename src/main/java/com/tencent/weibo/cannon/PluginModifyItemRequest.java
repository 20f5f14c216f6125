/*
 * Wraps a single list of PluginItem entries under JCE tag 0, set either through the one-argument
 * constructor or by readFrom. A static template list, filled once with one empty PluginItem, tells
 * the decoder the element type.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PluginModifyItemRequest extends JceStruct implements Cloneable {
    static ArrayList<PluginItem> cache_pluginItemList = null;
    public ArrayList<PluginItem> pluginItemList = null;

    /**
     * Stores the given list reference, so later changes to the caller's list show up in this
     * request.
     */
    public PluginModifyItemRequest(ArrayList<PluginItem> arrayList) {
        this.pluginItemList = arrayList;
    }

    public ArrayList<PluginItem> getPluginItemList() {
        return this.pluginItemList;
    }

    public PluginModifyItemRequest() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Two requests are equal when their lists match by JceUtil.equals. A null obj gives false,
        // and an obj of another type throws at the cast.
        return JceUtil.equals(this.pluginItemList, ((PluginModifyItemRequest) obj).pluginItemList);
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
        jceOutputStream.write(this.pluginItemList, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Lazily builds the shared template on first decode. The tag is required, so input without
        // tag 0 fails to decode.
        if (cache_pluginItemList == null) {
            cache_pluginItemList = new ArrayList();
            cache_pluginItemList.add(new PluginItem());
        }
        this.pluginItemList = (ArrayList) jceInputStream.read(cache_pluginItemList, 0, true);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.pluginItemList, "pluginItemList");
    }

    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.pluginItemList, false);
    }
}

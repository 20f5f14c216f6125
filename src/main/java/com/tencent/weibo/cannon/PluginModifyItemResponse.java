/*
 * Carries an int ret, an error string and a list of PluginItem entries under JCE tags 0, 1 and 2.
 * readFrom decodes all three as required tags. It uses a static template list, built on the first
 * call and shared by every instance, to tell the decoder the list's element type. The getter hands
 * out the stored list, not a copy.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PluginModifyItemResponse extends JceStruct implements Cloneable {
    static ArrayList<PluginItem> cache_pluginItemList = null;
    public String errorstring = "";
    /**
     * Stays null until readFrom fills it, as no constructor or setter here assigns it.
     */
    public ArrayList<PluginItem> pluginItemList = null;
    public int ret = 0;

    public ArrayList<PluginItem> getPluginItemList() {
        return this.pluginItemList;
    }

    public boolean equals(Object obj) {
        if (obj != null) {
            PluginModifyItemResponse pluginModifyItemResponse = (PluginModifyItemResponse) obj;
            // All three fields must match. A null obj returns false, and an obj that is not a
            // PluginModifyItemResponse throws at the cast.
            if (JceUtil.equals(this.ret, pluginModifyItemResponse.ret) && JceUtil.equals(this.errorstring, pluginModifyItemResponse.errorstring) && JceUtil.equals(this.pluginItemList, pluginModifyItemResponse.pluginItemList)) {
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
        // ret is written first, under tag 0. readFrom reads the same tags, so changing a number on
        // only one side breaks decoding.
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.errorstring, 1);
        jceOutputStream.write(this.pluginItemList, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorstring = jceInputStream.readString(1, true);
        // One empty PluginItem in the template list is enough for the decoder to know the element
        // type for tag 2.
        if (cache_pluginItemList == null) {
            cache_pluginItemList = new ArrayList();
            cache_pluginItemList.add(new PluginItem());
        }
        this.pluginItemList = (ArrayList) jceInputStream.read(cache_pluginItemList, 2, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.errorstring, "errorstring");
        jceDisplayer.display(this.pluginItemList, "pluginItemList");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.errorstring, true);
        jceDisplayer.displaySimple(this.pluginItemList, false);
    }
}

/*
 * Holds the reply to a user module list query: a result code, an error text, a list of ModuleInfo
 * entries and a one-byte flag. It converts these to and from the JCE tagged binary format. writeTo
 * and readFrom must use the same tags, 0 to 3, in the same order so that a written message reads
 * back. display and displaySimple render the same fields as text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserModuleListResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorstring = "";
    public ArrayList<ModuleInfo> vtModInfoList = null;
    public byte hasNewMod = 0;

    /**
     * Compares all four fields through JceUtil. There is no type check, so passing an object of
     * another class makes the cast throw ClassCastException.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetUserModuleListResponse getUserModuleListResponse = (GetUserModuleListResponse) obj;
        if (JceUtil.equals(this.ret, getUserModuleListResponse.ret) && JceUtil.equals(this.errorstring, getUserModuleListResponse.errorstring) && JceUtil.equals(this.vtModInfoList, getUserModuleListResponse.vtModInfoList) && JceUtil.equals(this.hasNewMod, getUserModuleListResponse.hasNewMod)) {
            return true;
        }
        return false;
    }

    /**
     * Every instance hashes to 0 and each call prints a stack trace, so any two equal objects
     * share a hash.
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
        Object clone;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            clone = null;
        }
        return clone;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // A null errorstring leaves tag 1 out of the output. readFrom reads tag 1 with the
        // required flag false, so the missing tag is accepted.
        if (this.errorstring != null) {
            jceOutputStream.write(this.errorstring, 1);
        }
        jceOutputStream.write(this.vtModInfoList, 2);
        jceOutputStream.write(this.hasNewMod, 3);
    }

    /**
     * Shared prototype list holding one empty ModuleInfo, built on the first readFrom call.
     * Passing it to the stream tells the decoder the element type of tag 2.
     */
    static ArrayList<ModuleInfo> cache_vtModInfoList = null;

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorstring = jceInputStream.readString(1, false);
        if (cache_vtModInfoList == null) {
            cache_vtModInfoList = new ArrayList();
            ModuleInfo moduleInfo = new ModuleInfo();
            cache_vtModInfoList.add(moduleInfo);
        }
        this.vtModInfoList = (ArrayList) jceInputStream.read(cache_vtModInfoList, 2, true);
        this.hasNewMod = jceInputStream.read(this.hasNewMod, 3, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.errorstring, "errorstring");
        jceDisplayer.display(this.vtModInfoList, "vtModInfoList");
        jceDisplayer.display(this.hasNewMod, "hasNewMod");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.errorstring, true);
        jceDisplayer.displaySimple(this.vtModInfoList, true);
        jceDisplayer.displaySimple(this.hasNewMod, false);
    }
}

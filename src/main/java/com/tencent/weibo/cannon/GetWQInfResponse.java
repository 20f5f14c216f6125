/*
 * Carries a detail reply: a result code at tag 0 and a list of WQDtl records at tag 1, both
 * required. readFrom relies on a static one-element template list to tell the decoder the element
 * type. display prints both fields with their names.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWQInfResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public ArrayList<WQDtl> wqDtlList = null;

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetWQInfResponse getWQInfResponse = (GetWQInfResponse) obj;
        // Returns true only when ret and wqDtlList both match. A null argument returns false.
        if (JceUtil.equals(this.ret, getWQInfResponse.ret) && JceUtil.equals(this.wqDtlList, getWQInfResponse.wqDtlList)) {
            return true;
        }
        return false;
    }

    /**
     * Gives a constant hash of 0, with a stack trace printed on every call.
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
        jceOutputStream.write(this.wqDtlList, 1);
    }

    /**
     * Shared by all instances and created once, on the first readFrom call, with a single empty
     * WQDtl as the element prototype.
     */
    static ArrayList<WQDtl> cache_wqDtlList = null;

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        if (cache_wqDtlList == null) {
            cache_wqDtlList = new ArrayList();
            WQDtl wQDtl = new WQDtl();
            cache_wqDtlList.add(wQDtl);
        }
        // The cast is unchecked: the stream returns Object, and the element type comes from the
        // template, not from the generic parameter.
        this.wqDtlList = (ArrayList) jceInputStream.read(cache_wqDtlList, 1, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.wqDtlList, "wqDtlList");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.wqDtlList, false);
    }
}

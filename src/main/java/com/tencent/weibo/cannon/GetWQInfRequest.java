/*
 * Requests details for a list of long identifiers, sent as a single JCE list at tag 0 that
 * readFrom treats as required.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWQInfRequest extends JceStruct implements Cloneable {
    /**
     * Starts null until a caller assigns it or readFrom replaces it with the decoded list.
     */
    public ArrayList<Long> wqIdList = null;

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.wqIdList, ((GetWQInfRequest) obj).wqIdList);
    }

    /**
     * Returns 0 for any instance and prints a stack trace on each call.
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
        jceOutputStream.write(this.wqIdList, 0);
    }

    /**
     * Static template list holding one Long 0, built on the first readFrom and shared by every
     * instance of this class. Its single element shows the decoder that tag 0 holds Long values.
     */
    static ArrayList<Long> cache_wqIdList = null;

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_wqIdList == null) {
            cache_wqIdList = new ArrayList();
            Long valueOf = Long.valueOf(0);
            cache_wqIdList.add(valueOf);
        }
        this.wqIdList = (ArrayList) jceInputStream.read(cache_wqIdList, 0, true);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.wqIdList, "wqIdList");
    }

    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.wqIdList, false);
    }
}

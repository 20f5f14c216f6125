/*
 * Holds a page of list results: a result code, a list of WQSmpInf summaries and a hasNext byte.
 * writeTo emits tags 0, 1 and 3 with no tag 2. readFrom expects the same three tags as required,
 * so the gap must stay the same in both methods. A static template list supplies the element type
 * when decoding tag 1.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWQListResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public ArrayList<WQSmpInf> wqList = null;
    public byte hasNext = 0;

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetWQListResponse getWQListResponse = (GetWQListResponse) obj;
        // Returns true only when the result code, the list and hasNext all match through
        // JceUtil.equals.
        if (JceUtil.equals(this.ret, getWQListResponse.ret) && JceUtil.equals(this.wqList, getWQListResponse.wqList) && JceUtil.equals(this.hasNext, getWQListResponse.hasNext)) {
            return true;
        }
        return false;
    }

    /**
     * Gives a fixed hash of 0, with a stack trace printed on each call.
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
        jceOutputStream.write(this.wqList, 1);
        // hasNext goes out under tag 3, and readFrom reads it from tag 3 as well.
        jceOutputStream.write(this.hasNext, 3);
    }

    /**
     * Created on the first readFrom with one empty WQSmpInf, then reused by all instances as the
     * decoding template.
     */
    static ArrayList<WQSmpInf> cache_wqList = null;

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        if (cache_wqList == null) {
            cache_wqList = new ArrayList();
            WQSmpInf wQSmpInf = new WQSmpInf();
            cache_wqList.add(wQSmpInf);
        }
        this.wqList = (ArrayList) jceInputStream.read(cache_wqList, 1, true);
        this.hasNext = jceInputStream.read(this.hasNext, 3, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.wqList, "wqList");
        jceDisplayer.display(this.hasNext, "hasNext");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.wqList, true);
        jceDisplayer.displaySimple(this.hasNext, false);
    }
}

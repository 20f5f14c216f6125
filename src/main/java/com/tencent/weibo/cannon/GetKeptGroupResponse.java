/*
 * Holds the reply to a kept-group request: a result code under tag 0, an error description under
 * tag 1 and a KeptGroup list under tag 2. writeTo emits the three tags in order and readFrom reads
 * them back, with all three required. To decode the list, readFrom builds a static one-element
 * KeptGroup template on first use and shares it across all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetKeptGroupResponse extends JceStruct implements Cloneable {
    /**
     * Type template for tag 2, created lazily by the first readFrom and never rebuilt afterwards.
     */
    static ArrayList<KeptGroup> cache_keptGroupList;
    public int ret = 0;
    /** 错误描述 */
    public String errorstring = "";
    /**
     * Remains null until readFrom assigns the decoded list or a caller sets it.
     */
    public ArrayList<KeptGroup> keptGroupList = null;

    public GetKeptGroupResponse() {
    }

    /**
     * Compares the code, text and list by value. Null gives false, and any other argument type
     * fails the unchecked cast.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetKeptGroupResponse t = (GetKeptGroupResponse) obj;
        return JceUtil.equals(this.ret, t.ret)
                && JceUtil.equals(this.errorstring, t.errorstring)
                && JceUtil.equals(this.keptGroupList, t.keptGroupList);
    }

    /**
     * Prints a stack trace and returns 0 for every response.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        os.write(this.errorstring, 1);
        os.write(this.keptGroupList, 2);
    }

    /**
     * Each tag is required, so an empty or truncated stream fails here rather than yielding an
     * empty list.
     */
    @Override
    public void readFrom(JceInputStream is) {
        this.ret = is.read(this.ret, 0, true);
        this.errorstring = is.readString(1, true);
        // The blank KeptGroup only shows the stream the element type. It is checked for null so it
        // is built once.
        if (cache_keptGroupList == null) {
            cache_keptGroupList = new ArrayList<KeptGroup>();
            KeptGroup group = new KeptGroup();
            cache_keptGroupList.add(group);
        }
        this.keptGroupList = is.read(cache_keptGroupList, 2, true);
    }

    @Override
    public void display(StringBuilder sb, int indent) {
        JceDisplayer ds = new JceDisplayer(sb, indent);
        ds.display(this.ret, "ret");
        ds.display(this.errorstring, "errorstring");
        ds.display(this.keptGroupList, "keptGroupList");
    }

    @Override
    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer ds = new JceDisplayer(sb, indent);
        ds.displaySimple(this.ret, true);
        ds.displaySimple(this.errorstring, true);
        ds.displaySimple(this.keptGroupList, false);
    }
}

/*
 * Holds a status code under tag 0 and a list of RdmCfgInfo entries under tag 1 as a JCE struct.
 * readFrom decodes the list through a static one-element template that all instances share and
 * that is built on the first read. writeTo omits tag 1 when the list is null, which matches the
 * optional read of that tag. display and displaySimple print both fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetRdmCfgInfoResponse extends JceStruct implements Cloneable {
    /**
     * Created lazily by readFrom and shared by every instance. Its single RdmCfgInfo element tells
     * the stream what element type the list at tag 1 holds.
     */
    static ArrayList<RdmCfgInfo> cache_rdmcfgList;
    public int ret = 0;
    /**
     * Stays null until it is set or read. A null value leaves tag 1 out on write.
     */
    public ArrayList<RdmCfgInfo> rdmcfgList = null;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetRdmCfgInfoResponse response = (GetRdmCfgInfoResponse) o;
        if (!JceUtil.equals(this.ret, response.ret) || !JceUtil.equals(this.rdmcfgList, response.rdmcfgList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.rdmcfgList != null) {
            _os.write(this.rdmcfgList, 1);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // ret is the only required tag.
        this.ret = _is.read(this.ret, 0, true);
        // Built only once, on the first readFrom by any instance, and reused after that.
        if (cache_rdmcfgList == null) {
            cache_rdmcfgList = new ArrayList<>();
            cache_rdmcfgList.add(new RdmCfgInfo());
        }
        // The raw ArrayList cast turns the stream's Object result into the list field. Tag 1 is
        // optional.
        this.rdmcfgList = (ArrayList) _is.read(cache_rdmcfgList, 1, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.rdmcfgList, "rdmcfgList");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        // The list is the last field, so its separator flag is false.
        _ds.displaySimple(this.rdmcfgList, false);
    }
}

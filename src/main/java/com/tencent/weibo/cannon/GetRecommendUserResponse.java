/*
 * Models a response that carries a status code, a list of integer ids, a list of description
 * strings, a list of SimpleAccount users and an error string. ret and the three lists use tags 0
 * to 3. They are written without a null check and are required on read. Only errorstring, at tag
 * 4, is optional, and it is skipped when null. Each list is decoded through its own static
 * one-element template, which is created on the first readFrom and shared by all instances. The
 * wire order comes from writeTo and readFrom, not from the order of the field declarations.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetRecommendUserResponse extends JceStruct implements Cloneable {
    /**
     * Each of the three static templates holds one sample element: 0 for ids, "" for descriptions
     * and a new SimpleAccount for users. The sample tells the stream which element type to decode.
     */
    static ArrayList<String> cache_descList;
    static ArrayList<Integer> cache_idList;
    static ArrayList<SimpleAccount> cache_userList;
    public String errorstring = "";
    public ArrayList<String> descList = null;
    /**
     * The lists start as null and are passed to the stream in writeTo without the null check that
     * errorstring gets.
     */
    public ArrayList<Integer> idList = null;
    public int ret = 0;
    public ArrayList<SimpleAccount> userList = null;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetRecommendUserResponse response = (GetRecommendUserResponse) o;
        // Compares ret, the three lists and errorstring in tag order.
        return JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.idList, response.idList) && JceUtil.equals(this.descList, response.descList) && JceUtil.equals(this.userList, response.userList) && JceUtil.equals(this.errorstring, response.errorstring);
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
        // The lists at tags 1 to 3 are written unconditionally. Tag 4 is skipped when null,
        // matching its optional read.
        _os.write(this.idList, 1);
        _os.write(this.descList, 2);
        _os.write(this.userList, 3);
        if (this.errorstring != null) {
            _os.write(this.errorstring, 4);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        // Each template is built once, on the first readFrom by any instance, and then reused.
        if (cache_idList == null) {
            cache_idList = new ArrayList<>();
            cache_idList.add(0);
        }
        // A required read. The raw cast returns the decoded list into the typed field.
        this.idList = (ArrayList) _is.read(cache_idList, 1, true);
        if (cache_descList == null) {
            cache_descList = new ArrayList<>();
            cache_descList.add("");
        }
        this.descList = (ArrayList) _is.read(cache_descList, 2, true);
        if (cache_userList == null) {
            cache_userList = new ArrayList<>();
            cache_userList.add(new SimpleAccount());
        }
        this.userList = (ArrayList) _is.read(cache_userList, 3, true);
        // The last tag is the only optional one in this struct.
        this.errorstring = _is.readString(4, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.idList, "idList");
        _ds.display(this.descList, "descList");
        _ds.display(this.userList, "userList");
        _ds.display(this.errorstring, "errorstring");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.idList, true);
        _ds.displaySimple(this.descList, true);
        _ds.displaySimple(this.userList, true);
        // errorstring is last, so its flag is false.
        _ds.displaySimple(this.errorstring, false);
    }
}

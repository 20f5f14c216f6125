/*
 * Models a response page holding a status code, a count tNum, a hasNext byte, a lastPos cursor and
 * three lists: KeptRecordInf records, hot-key strings and a second KeptRecordInf list. Only ret is
 * required on read. The other six tags are optional. writeTo always writes the four scalars but
 * skips each list that is null. Each list is decoded through its own static one-element template,
 * built on first use and shared across instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetSearchRecordResponse extends JceStruct implements Cloneable {
    /**
     * cache_friendSearchKeyWord and cache_keptRecordList hold the same element type,
     * KeptRecordInf, but they are separate template lists, one for each tag.
     */
    static ArrayList<KeptRecordInf> cache_friendSearchKeyWord;
    static ArrayList<String> cache_hotKeyList;
    static ArrayList<KeptRecordInf> cache_keptRecordList;
    public int lastPos = 0;
    /**
     * A byte, not a boolean. It is written and read as a byte at tag 2.
     */
    public byte hasNext = 0;
    public int ret = 0;
    public int tNum = 0;
    /**
     * The three lists default to null. Null lists are left out of writeTo.
     */
    public ArrayList<KeptRecordInf> keptRecordList = null;
    public ArrayList<String> hotKeyList = null;
    public ArrayList<KeptRecordInf> friendSearchKeyWord = null;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetSearchRecordResponse response = (GetSearchRecordResponse) o;
        // Compares the four scalars first and then the three lists, in tag order.
        return JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.tNum, response.tNum) && JceUtil.equals(this.hasNext, response.hasNext) && JceUtil.equals(this.lastPos, response.lastPos) && JceUtil.equals(this.keptRecordList, response.keptRecordList) && JceUtil.equals(this.hotKeyList, response.hotKeyList) && JceUtil.equals(this.friendSearchKeyWord, response.friendSearchKeyWord);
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
        // The scalars at tags 0 to 3 are always written. The lists at tags 4 to 6 are written only
        // when non-null, which pairs with their optional reads.
        _os.write(this.ret, 0);
        _os.write(this.tNum, 1);
        _os.write(this.hasNext, 2);
        _os.write(this.lastPos, 3);
        if (this.keptRecordList != null) {
            _os.write(this.keptRecordList, 4);
        }
        if (this.hotKeyList != null) {
            _os.write(this.hotKeyList, 5);
        }
        if (this.friendSearchKeyWord != null) {
            _os.write(this.friendSearchKeyWord, 6);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // ret is the only required tag. tNum, hasNext and lastPos receive their current values as
        // defaults, so on a fresh instance they stay 0 when absent.
        this.ret = _is.read(this.ret, 0, true);
        this.tNum = _is.read(this.tNum, 1, false);
        this.hasNext = _is.read(this.hasNext, 2, false);
        this.lastPos = _is.read(this.lastPos, 3, false);
        // Each template is created only on the first readFrom by any instance and kept for later
        // reads.
        if (cache_keptRecordList == null) {
            cache_keptRecordList = new ArrayList<>();
            cache_keptRecordList.add(new KeptRecordInf());
        }
        // The raw cast places the decoded list in the typed field. Tag 4 is optional.
        this.keptRecordList = (ArrayList) _is.read(cache_keptRecordList, 4, false);
        if (cache_hotKeyList == null) {
            cache_hotKeyList = new ArrayList<>();
            cache_hotKeyList.add("");
        }
        // The template element "" marks tag 5 as a list of strings.
        this.hotKeyList = (ArrayList) _is.read(cache_hotKeyList, 5, false);
        if (cache_friendSearchKeyWord == null) {
            cache_friendSearchKeyWord = new ArrayList<>();
            cache_friendSearchKeyWord.add(new KeptRecordInf());
        }
        // This template is separate from cache_keptRecordList, even though the element type is the
        // same.
        this.friendSearchKeyWord = (ArrayList) _is.read(cache_friendSearchKeyWord, 6, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.tNum, "tNum");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.lastPos, "lastPos");
        _ds.display(this.keptRecordList, "keptRecordList");
        _ds.display(this.hotKeyList, "hotKeyList");
        _ds.display(this.friendSearchKeyWord, "friendSearchKeyWord");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.tNum, true);
        _ds.displaySimple(this.hasNext, true);
        _ds.displaySimple(this.lastPos, true);
        _ds.displaySimple(this.keptRecordList, true);
        _ds.displaySimple(this.hotKeyList, true);
        // friendSearchKeyWord is last, so its flag is false.
        _ds.displaySimple(this.friendSearchKeyWord, false);
    }
}

/*
 * Models a paged message query keyed by roomId and accountId. It also holds a navigation byte, a
 * page size, two reference points (each a time and a message id) and a room-info timestamp. All
 * nine fields are always written, at tags 0 to 8. Tags 0 to 3 are required on read and tags 4 to 8
 * are optional. The constructor calls every setter, and readFrom sends every decoded value through
 * the setters. Any logic added to a setter therefore runs both when an object is built and when
 * one is decoded.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSessionPageMsgListExRequest extends JceStruct implements Cloneable {
    public String accountId = "";
    public byte navigation = 0;
    public int pageSize = 0;
    /**
     * refMsgId and refEndMsgId are long values (tags 5 and 7), while their times are int values
     * (tags 4 and 6). Passing each current value to read picks the overload of the matching width.
     */
    public long refEndMsgId = 0L;
    public int refEndMsgTime = 0;
    public long refMsgId = 0L;
    public int refMsgTime = 0;
    public String roomId = "";
    public int roomInfoUpdateTimestamp = 0;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setNavigation(byte navigation) {
        this.navigation = navigation;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRefMsgTime(int refMsgTime) {
        this.refMsgTime = refMsgTime;
    }

    public void setRefMsgId(long refMsgId) {
        this.refMsgId = refMsgId;
    }

    public void setRefEndMsgTime(int refEndMsgTime) {
        this.refEndMsgTime = refEndMsgTime;
    }

    public void setRefEndMsgId(long refEndMsgId) {
        this.refEndMsgId = refEndMsgId;
    }

    public void setRoomInfoUpdateTimestamp(int roomInfoUpdateTimestamp) {
        this.roomInfoUpdateTimestamp = roomInfoUpdateTimestamp;
    }

    /**
     * Each setter receives the field's own initial value. A new object therefore keeps "" for the
     * two strings and 0 for every number, while still going through each setter once.
     */
    public GetSessionPageMsgListExRequest() {
        setRoomId(this.roomId);
        setAccountId(this.accountId);
        setNavigation(this.navigation);
        setPageSize(this.pageSize);
        setRefMsgTime(this.refMsgTime);
        setRefMsgId(this.refMsgId);
        setRefEndMsgTime(this.refEndMsgTime);
        setRefEndMsgId(this.refEndMsgId);
        setRoomInfoUpdateTimestamp(this.roomInfoUpdateTimestamp);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetSessionPageMsgListExRequest request = (GetSessionPageMsgListExRequest) o;
        // Compares all nine fields through JceUtil, in tag order.
        return JceUtil.equals(this.roomId, request.roomId) && JceUtil.equals(this.accountId, request.accountId) && JceUtil.equals(this.navigation, request.navigation) && JceUtil.equals(this.pageSize, request.pageSize) && JceUtil.equals(this.refMsgTime, request.refMsgTime) && JceUtil.equals(this.refMsgId, request.refMsgId) && JceUtil.equals(this.refEndMsgTime, request.refEndMsgTime) && JceUtil.equals(this.refEndMsgId, request.refEndMsgId) && JceUtil.equals(this.roomInfoUpdateTimestamp, request.roomInfoUpdateTimestamp);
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
        // The order here fixes the tags, 0 for roomId through 8 for roomInfoUpdateTimestamp.
        // readFrom must use the same numbers.
        _os.write(this.roomId, 0);
        _os.write(this.accountId, 1);
        _os.write(this.navigation, 2);
        _os.write(this.pageSize, 3);
        _os.write(this.refMsgTime, 4);
        _os.write(this.refMsgId, 5);
        _os.write(this.refEndMsgTime, 6);
        _os.write(this.refEndMsgId, 7);
        _os.write(this.roomInfoUpdateTimestamp, 8);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 3 (roomId, accountId, navigation, pageSize) are required reads.
        setRoomId(_is.readString(0, true));
        setAccountId(_is.readString(1, true));
        setNavigation(_is.read(this.navigation, 2, true));
        setPageSize(_is.read(this.pageSize, 3, true));
        // Tags 4 to 8 are optional. The current field value is passed as the default, so an absent
        // tag hands the same value back to the setter, which is 0 on a fresh instance.
        setRefMsgTime(_is.read(this.refMsgTime, 4, false));
        setRefMsgId(_is.read(this.refMsgId, 5, false));
        setRefEndMsgTime(_is.read(this.refEndMsgTime, 6, false));
        setRefEndMsgId(_is.read(this.refEndMsgId, 7, false));
        setRoomInfoUpdateTimestamp(_is.read(this.roomInfoUpdateTimestamp, 8, false));
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Lists all nine fields by name in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.roomId, "roomId");
        _ds.display(this.accountId, "accountId");
        _ds.display(this.navigation, "navigation");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.refMsgTime, "refMsgTime");
        _ds.display(this.refMsgId, "refMsgId");
        _ds.display(this.refEndMsgTime, "refEndMsgTime");
        _ds.display(this.refEndMsgId, "refEndMsgId");
        _ds.display(this.roomInfoUpdateTimestamp, "roomInfoUpdateTimestamp");
    }
}

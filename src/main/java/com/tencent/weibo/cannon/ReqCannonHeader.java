/*
 * Holds the metadata that goes with a request: request and command ids, a version, identity
 * strings, network and locale flags, an optional session key, a ticket list and more. There are
 * twenty-four fields in all, on JCE tags 0 to 23. writeTo and readFrom walk the fields in tag
 * order and must agree on every tag number and type, and display and displaySimple list the same
 * fields in that same order. The setters store values directly, with no checks or copies.
 * sessionKey, sessionType, longConn, ticket and realIpForH5 have no setter and are set by
 * assigning the public field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ReqCannonHeader extends JceStruct implements Cloneable {
    public int requestId = 0;

    public int cmdId = 0;

    public int version = 0;

    /**
     * Written under tag 3 on every call and required on read, unlike sessionKey, which writeTo
     * skips while it is null.
     */
    public byte licence[] = null;

    public String QUA = "";

    public String wbid = "";

    public String sid = "";

    public String wsid = "";

    public byte autoTriggered = 0;

    /**
     * Starts as true, while the other flag fields start at 0.
     */
    public boolean gzip = true;

    public String ksid = "";

    /**
     * A short, so only values from -32768 to 32767 fit here.
     */
    public short requestIP = 0;

    public byte ct = 0;

    public byte netType = 0;

    public String lang = "";

    public short areacode = 0;

    public byte nacMode = 0;

    /**
     * Optional: writeTo leaves out tag 17 while this is null, and readFrom treats the tag as
     * optional.
     */
    public byte sessionKey[] = null;

    public byte sessionType = 0;

    public long uin = 0;

    public byte longConn = 0;

    public String terminal = "";

    /**
     * Optional list on tag 22, left out of the output while null.
     */
    public ArrayList<Ticket> ticket = null;

    public String realIpForH5 = "";

    public ReqCannonHeader() {
    }

    public int getRequestId() {
        return this.requestId;
    }

    public void setRequestId(int clazz) {
        this.requestId = clazz;
    }

    public int getCmdId() {
        return this.cmdId;
    }

    public void setCmdId(int clazz) {
        this.cmdId = clazz;
    }

    public void setVersion(int clazz) {
        this.version = clazz;
    }

    /**
     * Keeps the caller's array itself, so later writes to that array change what writeTo sends.
     */
    public void setLicence(byte[] bytes) {
        this.licence = bytes;
    }

    public void setQUA(String clazz) {
        QUA = clazz;
    }

    public void setWbid(String clazz) {
        this.wbid = clazz;
    }

    public void setSid(String clazz) {
        this.sid = clazz;
    }

    public void setWsid(String clazz) {
        this.wsid = clazz;
    }

    public void setAutoTriggered(byte clazz) {
        this.autoTriggered = clazz;
    }

    public void setGzip(boolean clazz) {
        this.gzip = clazz;
    }

    public void setKsid(String clazz) {
        this.ksid = clazz;
    }

    public void setRequestIP(short clazz) {
        this.requestIP = clazz;
    }

    public void setCt(byte clazz) {
        this.ct = clazz;
    }

    public void setNetType(byte clazz) {
        this.netType = clazz;
    }

    public void setLang(String clazz) {
        this.lang = clazz;
    }

    public void setAreacode(short clazz) {
        this.areacode = clazz;
    }

    public void setNacMode(byte clazz) {
        this.nacMode = clazz;
    }

    public void setUin(long clazz) {
        this.uin = clazz;
    }

    public void setTerminal(String clazz) {
        this.terminal = clazz;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        ReqCannonHeader other = (ReqCannonHeader) obj;

        // Compares all twenty-four fields in tag order, and the first field that differs makes the
        // result false.
        return JceUtil.equals(this.requestId, other.requestId) && JceUtil.equals(this.cmdId, other.cmdId)
                && JceUtil.equals(this.version, other.version) && JceUtil.equals(this.licence, other.licence)
                && JceUtil.equals(this.QUA, other.QUA) && JceUtil.equals(this.wbid, other.wbid)
                && JceUtil.equals(this.sid, other.sid) && JceUtil.equals(this.wsid, other.wsid)
                && JceUtil.equals(this.autoTriggered, other.autoTriggered) && JceUtil.equals(this.gzip, other.gzip)
                && JceUtil.equals(this.ksid, other.ksid) && JceUtil.equals(this.requestIP, other.requestIP)
                && JceUtil.equals(this.ct, other.ct) && JceUtil.equals(this.netType, other.netType)
                && JceUtil.equals(this.lang, other.lang) && JceUtil.equals(this.areacode, other.areacode)
                && JceUtil.equals(this.nacMode, other.nacMode) && JceUtil.equals(this.sessionKey, other.sessionKey)
                && JceUtil.equals(this.sessionType, other.sessionType) && JceUtil.equals(this.uin, other.uin)
                && JceUtil.equals(this.longConn, other.longConn) && JceUtil.equals(this.terminal, other.terminal)
                && JceUtil.equals(this.ticket, other.ticket) && JceUtil.equals(this.realIpForH5, other.realIpForH5);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: licence, sessionKey and ticket are shared between the original and the
            // clone.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags run from 0 to 23 in field order, and readFrom expects the same number and type at
        // each tag, so changing one here without changing readFrom breaks decoding.
        _os.write(requestId, 0);
        _os.write(cmdId, 1);
        _os.write(version, 2);
        _os.write(licence, 3);
        _os.write(QUA, 4);
        _os.write(wbid, 5);
        _os.write(sid, 6);
        _os.write(wsid, 7);
        _os.write(autoTriggered, 8);
        _os.write(gzip, 9);
        _os.write(ksid, 10);
        _os.write(requestIP, 11);
        _os.write(ct, 12);
        _os.write(this.netType, 13);
        _os.write(lang, 14);
        _os.write(areacode, 15);
        _os.write(nacMode, 16);
        // Tags 17, 21, 22 and 23 are left out entirely while their fields are null, which readFrom
        // accepts because it reads each of them as optional.
        if (null != this.sessionKey) {
            _os.write(sessionKey, 17);
        }
        _os.write(this.sessionType, 18);
        _os.write(this.uin, 19);
        _os.write(this.longConn, 20);
        if (null != this.terminal) {
            _os.write(terminal, 21);
        }
        if (null != this.ticket) {
            _os.write(ticket, 22);
        }
        if (null != this.realIpForH5) {
            _os.write(realIpForH5, 23);
        }
    }

    /**
     * Prototypes shared by all instances and built once: the one-byte arrays mark tags 3 and 17 as
     * byte arrays, and the one-element list tells the reader to decode tag 22 as Ticket structs.
     */
    static byte[] cache_licence;
    static byte[] cache_sessionKey;
    static ArrayList<Ticket> cache_ticket;

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 16 are required except 13 (netType) and 16 (nacMode), and tags 17 to 23 are
        // all optional, so a stream that holds only tags 0 to 16 still decodes.
        this.requestId = _is.read(requestId, 0, true);
        this.cmdId = _is.read(cmdId, 1, true);
        this.version = _is.read(version, 2, true);
        if (null == cache_licence) {
            cache_licence = new byte[1];
            cache_licence[0] = 0;
        }
        this.licence = _is.read(cache_licence, 3, true);
        this.QUA = _is.readString(4, true);
        this.wbid = _is.readString(5, true);
        this.sid = _is.readString(6, true);
        this.wsid = _is.readString(7, true);
        this.autoTriggered = _is.read(autoTriggered, 8, true);
        this.gzip = _is.read(gzip, 9, true);
        this.ksid = _is.readString(10, true);
        this.requestIP = _is.read(requestIP, 11, true);
        this.ct = _is.read(ct, 12, true);
        // Optional: when tag 13 is absent, the current netType is kept, which is 0 on a new
        // header.
        this.netType = _is.read(netType, 13, false);
        this.lang = _is.readString(14, true);
        this.areacode = _is.read(areacode, 15, true);
        this.nacMode = _is.read(nacMode, 16, false);
        if (null == cache_sessionKey) {
            cache_sessionKey = new byte[1];
            cache_sessionKey[0] = 0;
        }
        this.sessionKey = _is.read(cache_sessionKey, 17, false);
        // A missing optional scalar keeps the object's current value; for example, a fresh header
        // read from a stream without tag 19 ends with uin still 0.
        this.sessionType = _is.read(sessionType, 18, false);
        this.uin = _is.read(uin, 19, false);
        this.longConn = _is.read(longConn, 20, false);
        this.terminal = _is.readString(21, false);
        if (null == cache_ticket) {
            cache_ticket = new ArrayList<Ticket>();
            Ticket _tmp_2 = new Ticket();
            cache_ticket.add(_tmp_2);
        }
        this.ticket = _is.read(cache_ticket, 22, false);
        this.realIpForH5 = _is.readString(23, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Lists the fields in the same order as their tags, so a dump can be matched against the
        // encoded layout.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.requestId, "requestId");
        _ds.display(this.cmdId, "cmdId");
        _ds.display(this.version, "version");
        _ds.display(this.licence, "licence");
        _ds.display(this.QUA, "QUA");
        _ds.display(this.wbid, "wbid");
        _ds.display(this.sid, "sid");
        _ds.display(this.wsid, "wsid");
        _ds.display(this.autoTriggered, "autoTriggered");
        _ds.display(this.gzip, "gzip");
        _ds.display(this.ksid, "ksid");
        _ds.display(this.requestIP, "requestIP");
        _ds.display(this.ct, "ct");
        _ds.display(this.netType, "netType");
        _ds.display(this.lang, "lang");
        _ds.display(this.areacode, "areacode");
        _ds.display(this.nacMode, "nacMode");
        _ds.display(this.sessionKey, "sessionKey");
        _ds.display(this.sessionType, "sessionType");
        _ds.display(this.uin, "uin");
        _ds.display(this.longConn, "longConn");
        _ds.display(this.terminal, "terminal");
        _ds.display(this.ticket, "ticket");
        _ds.display(this.realIpForH5, "realIpForH5");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(this.requestId, true);
        _ds.displaySimple(this.cmdId, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.licence, true);
        _ds.displaySimple(this.QUA, true);
        _ds.displaySimple(this.wbid, true);
        _ds.displaySimple(this.sid, true);
        _ds.displaySimple(this.wsid, true);
        _ds.displaySimple(this.autoTriggered, true);
        _ds.displaySimple(this.gzip, true);
        _ds.displaySimple(this.ksid, true);
        _ds.displaySimple(this.requestIP, true);
        _ds.displaySimple(this.ct, true);
        _ds.displaySimple(this.netType, true);
        _ds.displaySimple(this.lang, true);
        _ds.displaySimple(this.areacode, true);
        _ds.displaySimple(this.nacMode, true);
        _ds.displaySimple(this.sessionKey, true);
        _ds.displaySimple(this.sessionType, true);
        _ds.displaySimple(this.uin, true);
        _ds.displaySimple(this.longConn, true);
        _ds.displaySimple(this.terminal, true);
        _ds.displaySimple(this.ticket, true);
        _ds.displaySimple(this.realIpForH5, false);
    }
}

/*
 * Carries a round-trip-time report as a JCE struct: a short, a long and another short, followed by
 * two lists of RttInfo and ServerRttInfo. writeTo emits each field under a fixed numeric tag from
 * 0 to 4, and readFrom reads the same tags back, so the two methods must keep matching tag numbers
 * and types. display and displaySimple render the same five fields in tag order for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ReportRttRequest extends JceStruct implements Cloneable {
    public short serverType = 0;

    public long serverIp = 0;

    public short netCode = 0;

    /**
     * Optional on the wire: writeTo leaves out tag 3 entirely while this is null, and
     * serverRttList on tag 4 works the same way.
     */
    public ArrayList<RttInfo> rttList = null;

    public ArrayList<ServerRttInfo> serverRttList = null;

    public ReportRttRequest() {
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through this
     * object and in what writeTo sends.
     */
    public void setServerRttList(ArrayList<ServerRttInfo> clazz) {
        this.serverRttList = clazz;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        ReportRttRequest other = (ReportRttRequest) obj;

        return JceUtil.equals(this.serverType, other.serverType) && JceUtil.equals(this.serverIp, other.serverIp)
                && JceUtil.equals(this.netCode, other.netCode) && JceUtil.equals(this.rttList, other.rttList)
                && JceUtil.equals(this.serverRttList, other.serverRttList);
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
            // Object.clone gives a shallow copy, so the original and the clone share the same
            // rttList and serverRttList.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(serverType, 0);
        _os.write(serverIp, 1);
        _os.write(netCode, 2);
        if (null != this.rttList) {
            _os.write(rttList, 3);
        }
        if (null != this.serverRttList) {
            _os.write(serverRttList, 4);
        }
    }

    /**
     * Prototypes shared by all instances and built once, on the first readFrom; each holds one
     * empty element so the stream reader knows the element type to decode for tags 3 and 4.
     */
    static ArrayList<RttInfo> cache_rttList;
    static ArrayList<ServerRttInfo> cache_serverRttList;

    @Override
    public void readFrom(JceInputStream _is) {
        // Only tag 0 is required. For the optional scalars the current field value is passed as
        // the default, so a missing tag 1 leaves serverIp at 0 on a fresh object but keeps the
        // earlier value on a reused one.
        this.serverType = _is.read(serverType, 0, true);
        this.serverIp = _is.read(serverIp, 1, false);
        this.netCode = _is.read(netCode, 2, false);
        if (null == cache_rttList) {
            cache_rttList = new ArrayList<RttInfo>();
            RttInfo _tmp_2 = new RttInfo();
            cache_rttList.add(_tmp_2);
        }
        this.rttList = _is.read(cache_rttList, 3, false);
        if (null == cache_serverRttList) {
            cache_serverRttList = new ArrayList<ServerRttInfo>();
            ServerRttInfo _tmp_2 = new ServerRttInfo();
            cache_serverRttList.add(_tmp_2);
        }
        this.serverRttList = _is.read(cache_serverRttList, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.serverType, "serverType");
        _ds.display(this.serverIp, "serverIp");
        _ds.display(this.netCode, "netCode");
        _ds.display(this.rttList, "rttList");
        _ds.display(this.serverRttList, "serverRttList");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(this.serverType, true);
        _ds.displaySimple(this.serverIp, true);
        _ds.displaySimple(this.netCode, true);
        _ds.displaySimple(this.rttList, true);
        _ds.displaySimple(this.serverRttList, false);
    }
}

/*
 * Groups round-trip-time data as JCE tags 0 to 3: a serverType short, a serverIp value held in a
 * long, a netCode short and a list of RttInfo samples. All four tags are required on decode and
 * written every time. The list is decoded with the help of cache_rttList. That static one-element
 * template is set up on the first readFrom and shared by every instance afterwards.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ServerRttInfo extends JceStruct implements Cloneable {
    /**
     * This list is only a template: its single blank RttInfo tells the stream what each element of
     * tag 3 is.
     */
    static ArrayList<RttInfo> cache_rttList;
    public short netCode;
    public short serverType;
    public long serverIp;
    public ArrayList<RttInfo> rttList;

    public ServerRttInfo() {
        this.serverType = (short) 0;
        this.serverIp = 0;
        this.netCode = (short) 0;
        // rttList is null until readFrom or the caller assigns it.
        this.rttList = null;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ServerRttInfo serverRttInfo = (ServerRttInfo) obj;
        if (JceUtil.equals(this.serverType, serverRttInfo.serverType) && JceUtil.equals(this.serverIp, serverRttInfo.serverIp) && JceUtil.equals(this.netCode, serverRttInfo.netCode) && JceUtil.equals(this.rttList, serverRttInfo.rttList)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.serverType, 0);
        // serverIp goes through the long overload of write, so its wire form is that of a long.
        jceOutputStream.write(this.serverIp, 1);
        jceOutputStream.write(this.netCode, 2);
        jceOutputStream.write(this.rttList, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current field value is passed as the first argument, but every tag here is required,
        // so it never acts as a fallback.
        this.serverType = jceInputStream.read(this.serverType, 0, true);
        this.serverIp = jceInputStream.read(this.serverIp, 1, true);
        this.netCode = jceInputStream.read(this.netCode, 2, true);
        // The first decode builds the shared template, and later decodes reuse it.
        if (cache_rttList == null) {
            cache_rttList = new ArrayList<>();
            cache_rttList.add(new RttInfo());
        }
        this.rttList = (ArrayList) jceInputStream.read(cache_rttList, 3, true);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.serverType, "serverType");
        jceDisplayer.display(this.serverIp, "serverIp");
        jceDisplayer.display(this.netCode, "netCode");
        jceDisplayer.display(this.rttList, "rttList");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.serverType, true);
        jceDisplayer.displaySimple(this.serverIp, true);
        jceDisplayer.displaySimple(this.netCode, true);
        jceDisplayer.displaySimple(this.rttList, false);
    }
}

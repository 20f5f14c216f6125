/*
 * Request struct wrapping a list of BossCommon records, set through setStats and encoded as the
 * single required tag 0. readFrom decodes that tag using a shared static prototype list, which
 * tells the stream the element type. equals and the display methods work on the whole list.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ReportBossRequest extends JceStruct implements Cloneable {
    static ArrayList<BossCommon> cache_stats;
    public ArrayList<BossCommon> stats = null;

    public void setStats(ArrayList<BossCommon> arraylist) {
        stats = arraylist;
    }

    public boolean equals(Object obj) {
        boolean flag;
        ReportBossRequest reportbossrequest;
        if(obj == null) {
            flag = false;
        } else {
            reportbossrequest = (ReportBossRequest) obj;
            flag = JceUtil.equals(stats, reportbossrequest.stats);
        }
        return flag;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch(CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
	 return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // Tag 0 is written unconditionally and read as required, so callers set stats through
        // setStats before calling writeTo.
        jceoutputstream.write(stats, 0);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // cache_stats is created on the first decode and then reused by every instance. Its single
        // BossCommon element serves only as the type sample for the list elements.
        if(cache_stats == null) {
            cache_stats = new ArrayList<>();
            BossCommon bosscommon = new BossCommon();
            cache_stats.add(bosscommon);
        }
        stats = (ArrayList) jceinputstream.read(cache_stats, 0, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(stats, "stats");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(stats, false);
    }
}

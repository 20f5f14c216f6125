/*
 * Carries one news message record over JCE under tags 0 to 5: an id, qbAmount, a star level, an
 * accepted-media count, a list of SimpleAccount entries and an accept time. Decoding the tag 4
 * list needs a typed sample list, so readFrom builds one lazily in a static field shared by all
 * instances. Tags 0 to 4 are required on read. Tag 5 may be absent, though writeTo always emits
 * it. equals compares all six fields, and display and displaySimple print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ExplosionNewsMsg extends JceStruct implements Cloneable {
    /**
     * Prototype list holding one empty SimpleAccount. The stream uses that element to know how to
     * decode each entry of tag 4; this class never fills it with decoded data.
     */
    static ArrayList<SimpleAccount> cache_mediaAccounts;
    public int acceptMediaNum = 0;
    public int acceptTime = 0;
    public ArrayList<SimpleAccount> mediaAccounts = null;
    public long msgId = 0;
    public int qbAmount = 0;
    public int starLevel = 0;

    public ExplosionNewsMsg() {
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ExplosionNewsMsg other = (ExplosionNewsMsg) o;
        return JceUtil.equals(this.msgId, other.msgId) && JceUtil.equals(this.qbAmount, other.qbAmount) && JceUtil.equals(this.starLevel, other.starLevel) && JceUtil.equals(this.acceptMediaNum, other.acceptMediaNum) && JceUtil.equals(this.mediaAccounts, other.mediaAccounts) && JceUtil.equals(this.acceptTime, other.acceptTime);
    }

    /**
     * All instances hash to 0, printing a stack trace each time, so equal messages still get equal
     * hashes.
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
        try {
            // Object.clone is shallow, so the copy shares the mediaAccounts list with the
            // original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.msgId, 0);
        os.write(this.qbAmount, 1);
        os.write(this.starLevel, 2);
        os.write(this.acceptMediaNum, 3);
        os.write(this.mediaAccounts, 4);
        os.write(this.acceptTime, 5);
    }

    public void readFrom(JceInputStream is) {
        this.msgId = is.read(this.msgId, 0, true);
        this.qbAmount = is.read(this.qbAmount, 1, true);
        this.starLevel = is.read(this.starLevel, 2, true);
        this.acceptMediaNum = is.read(this.acceptMediaNum, 3, true);
        // Built on the first readFrom only; every later read, on any instance, reuses the same
        // prototype.
        if (cache_mediaAccounts == null) {
            cache_mediaAccounts = new ArrayList<>();
            cache_mediaAccounts.add(new SimpleAccount());
        }
        this.mediaAccounts = (ArrayList) is.read(cache_mediaAccounts, 4, true);
        // Reading with false lets a buffer without tag 5 still decode. The current acceptTime, 0
        // for a fresh object, is passed as the default.
        this.acceptTime = is.read(this.acceptTime, 5, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.msgId, "msgId");
        jd.display(this.qbAmount, "qbAmount");
        jd.display(this.starLevel, "starLevel");
        jd.display(this.acceptMediaNum, "acceptMediaNum");
        jd.display(this.mediaAccounts, "mediaAccounts");
        jd.display(this.acceptTime, "acceptTime");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.msgId, true);
        jd.displaySimple(this.qbAmount, true);
        jd.displaySimple(this.starLevel, true);
        jd.displaySimple(this.acceptMediaNum, true);
        jd.displaySimple(this.mediaAccounts, true);
        // Only the last field passes false, so no separator trails acceptTime.
        jd.displaySimple(this.acceptTime, false);
    }
}

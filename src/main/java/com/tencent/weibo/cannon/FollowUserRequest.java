/*
 * Builds a follow-user request for JCE. A follow type byte and an account id are always sent; an
 * account id list and two GpsInf values are sent only when set. The setters fill fields before
 * writeTo. readFrom reverses the encoding and decodes optional tags 2 to 4 through static
 * prototypes, which are built once and shared by all instances. equals compares all five fields,
 * and display and displaySimple print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FollowUserRequest extends JceStruct implements Cloneable {
    /**
     * Decoding samples for tags 2, 3 and 4. They describe the element or struct type to the stream
     * and are not handed back as stored results.
     */
    static ArrayList<String> cache_accountIdList;
    static GpsInf cache_ownGpsInf;
    static GpsInf cache_someoneGpsInf;
    public String accountId = "";
    public ArrayList<String> accountIdList = null;
    public byte followType = 0;
    public GpsInf ownGpsInf = null;
    public GpsInf someoneGpsInf = null;

    public FollowUserRequest() {
    }

    public void setFollowType(byte followType2) {
        this.followType = followType2;
    }

    public void setAccountId(String accountId2) {
        this.accountId = accountId2;
    }

    public void setAccountIdList(ArrayList<String> accountIdList2) {
        this.accountIdList = accountIdList2;
    }

    public void setOwnGpsInf(GpsInf ownGpsInf2) {
        this.ownGpsInf = ownGpsInf2;
    }

    public void setSomeoneGpsInf(GpsInf someoneGpsInf2) {
        this.someoneGpsInf = someoneGpsInf2;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        FollowUserRequest other = (FollowUserRequest) o;
        return JceUtil.equals(this.followType, other.followType) && JceUtil.equals(this.accountId, other.accountId) && JceUtil.equals(this.accountIdList, other.accountIdList) && JceUtil.equals(this.ownGpsInf, other.ownGpsInf) && JceUtil.equals(this.someoneGpsInf, other.someoneGpsInf);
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
        try {
            // The copy is shallow: the accountIdList and both GpsInf objects are shared with the
            // original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        // Tags 0 and 1 are written unconditionally, and readFrom treats them as required.
        os.write(this.followType, 0);
        os.write(this.accountId, 1);
        // A null optional field is left out of the buffer entirely. readFrom accepts this because
        // tags 2 to 4 are read with false.
        if (this.accountIdList != null) {
            os.write(this.accountIdList, 2);
        }
        if (this.ownGpsInf != null) {
            os.write(this.ownGpsInf, 3);
        }
        if (this.someoneGpsInf != null) {
            os.write(this.someoneGpsInf, 4);
        }
    }

    public void readFrom(JceInputStream is) {
        this.followType = is.read(this.followType, 0, true);
        this.accountId = is.readString(1, true);
        if (cache_accountIdList == null) {
            cache_accountIdList = new ArrayList<>();
            // An empty string element marks the list as holding strings; its value is not part of
            // any decoded result.
            cache_accountIdList.add("");
        }
        // Optional, so a request carrying only followType and accountId still decodes.
        this.accountIdList = (ArrayList) is.read(cache_accountIdList, 2, false);
        if (cache_ownGpsInf == null) {
            // A blank GpsInf is enough to tell the stream which struct type to decode. Tags 3 and
            // 4 keep separate prototypes.
            cache_ownGpsInf = new GpsInf();
        }
        this.ownGpsInf = (GpsInf) is.read(cache_ownGpsInf, 3, false);
        if (cache_someoneGpsInf == null) {
            cache_someoneGpsInf = new GpsInf();
        }
        this.someoneGpsInf = (GpsInf) is.read(cache_someoneGpsInf, 4, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.followType, "followType");
        jd.display(this.accountId, "accountId");
        jd.display(this.accountIdList, "accountIdList");
        jd.display(this.ownGpsInf, "ownGpsInf");
        jd.display(this.someoneGpsInf, "someoneGpsInf");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.followType, true);
        jd.displaySimple(this.accountId, true);
        jd.displaySimple(this.accountIdList, true);
        jd.displaySimple(this.ownGpsInf, true);
        // Every field but the last passes true, so separators fall only between values.
        jd.displaySimple(this.someoneGpsInf, false);
    }
}

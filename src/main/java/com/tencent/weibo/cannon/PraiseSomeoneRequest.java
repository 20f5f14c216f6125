/*
 * Holds a praise request as a JCE struct with an account id, an operation byte and two optional
 * GpsInf values. Callers fill it through the setters or the public fields. writeTo then emits tags
 * 0 to 3, skipping either GpsInf when it is null. readFrom requires tags 0 and 1 and decodes the
 * two GpsInf tags through static prototypes. equals, clone and the display methods cover the same
 * four fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PraiseSomeoneRequest extends JceStruct implements Cloneable {
    public String accountId = "";
    public byte opType = 0;
    public GpsInf ownGpsInf = null;
    public GpsInf someoneGpsInf = null;

    public PraiseSomeoneRequest() {
    }

    /**
     * Stores the reference as given, including null. writeTo treats null as absent only for the
     * two GpsInf fields.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setOpType(byte opType) {
        this.opType = opType;
    }

    public void setOwnGpsInf(GpsInf ownGpsInf) {
        this.ownGpsInf = ownGpsInf;
    }

    public void setSomeoneGpsInf(GpsInf someoneGpsInf) {
        this.someoneGpsInf = someoneGpsInf;
    }

    /**
     * True only for a non-null o whose four fields all match under JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        boolean flag = false;
        if (o != null) {
            PraiseSomeoneRequest r = (PraiseSomeoneRequest) o;
            if (JceUtil.equals(this.accountId, r.accountId)
                    && JceUtil.equals(this.opType, r.opType)
                    && JceUtil.equals(this.ownGpsInf, r.ownGpsInf)
                    && JceUtil.equals(this.someoneGpsInf, r.someoneGpsInf)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns 0 for every instance, after printing the stack trace of an exception it throws and
     * catches itself, so equal objects always share a hash.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares both GpsInf objects with the
     * original.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return obj;
    }

    public void writeTo(JceOutputStream __os) {
        __os.write(this.accountId, 0);
        __os.write(this.opType, 1);
        if (this.ownGpsInf != null) {
            __os.write(this.ownGpsInf, 2);
        }
        if (this.someoneGpsInf != null) {
            __os.write(this.someoneGpsInf, 3);
        }
    }

    /**
     * Two separate static prototypes tell the stream to decode tags 2 and 3 as GpsInf. Each is
     * created on the first readFrom and shared by all instances.
     */
    static GpsInf cache_ownGpsInf;
    static GpsInf cache_someoneGpsInf;

    public void readFrom(JceInputStream __is) {
        this.accountId = __is.readString(0, true);
        this.opType = __is.read(this.opType, 1, true);
        if (cache_ownGpsInf == null) {
            cache_ownGpsInf = new GpsInf();
        }
        this.ownGpsInf = (GpsInf) __is.read(cache_ownGpsInf, 2, false);
        if (cache_someoneGpsInf == null) {
            cache_someoneGpsInf = new GpsInf();
        }
        this.someoneGpsInf = (GpsInf) __is.read(cache_someoneGpsInf, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.accountId, "accountId");
        _ds.display(this.opType, "opType");
        _ds.display(this.ownGpsInf, "ownGpsInf");
        _ds.display(this.someoneGpsInf, "someoneGpsInf");
    }

    /**
     * Only the last field passes false, so no separator follows it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.accountId, true);
        _ds.displaySimple(this.opType, true);
        _ds.displaySimple(this.ownGpsInf, true);
        _ds.displaySimple(this.someoneGpsInf, false);
    }

}

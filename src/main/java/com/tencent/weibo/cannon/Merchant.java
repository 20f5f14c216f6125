/*
 * Describes a merchant as a Jce struct: account id, latitude, longitude, address, two string lists
 * and a city, under tags 0 to 6. writeTo emits them in tag order and readFrom decodes them from
 * the same tags, with only city optional. The static list prototypes tell the stream what to
 * decode the list tags into. equals compares all seven fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Merchant extends JceStruct implements Cloneable {
    /**
     * Prototypes for tags 4 and 5, each holding one empty string so the stream can tell that the
     * elements are strings. They are built on the first readFrom and shared by every instance.
     */
    static ArrayList<String> cache_phones;
    static ArrayList<String> cache_showImages;
    public String accountId = "";
    public String address = "";
    public String city = "";
    public long latitude = 0;
    public long longitude = 0;
    public ArrayList<String> phones = null;
    public ArrayList<String> showImages = null;

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Merchant obj = (Merchant)o;
        if (JceUtil.equals(this.accountId, obj.accountId) && JceUtil.equals(this.latitude, obj.latitude) && JceUtil.equals(this.longitude, obj.longitude) && JceUtil.equals(this.address, obj.address) && JceUtil.equals(this.phones, obj.phones) && JceUtil.equals(this.showImages, obj.showImages) && JceUtil.equals(this.city, obj.city)) {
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
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return result;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.accountId, 0);
        _os.write(this.latitude, 1);
        _os.write(this.longitude, 2);
        _os.write(this.address, 3);
        _os.write(this.phones, 4);
        _os.write(this.showImages, 5);
        // City alone is null-guarded, matching its optional read at tag 6.
        if (this.city != null) {
            _os.write(this.city, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.accountId = _is.readString(0, true);
        this.latitude = _is.read(this.latitude, 1, true);
        this.longitude = _is.read(this.longitude, 2, true);
        this.address = _is.readString(3, true);
        if (cache_phones == null) {
            cache_phones = new ArrayList<>();
            cache_phones.add("");
        }
        // Required: a stream missing tag 4 fails the read, so a successful read always assigns
        // phones from the stream.
        this.phones = (ArrayList) _is.read(cache_phones, 4, true);
        if (cache_showImages == null) {
            cache_showImages = new ArrayList<>();
            cache_showImages.add("");
        }
        this.showImages = (ArrayList) _is.read(cache_showImages, 5, true);
        // Optional: a sender may omit city, as writeTo does when the field is null.
        this.city = _is.readString(6, false);
    }

    /**
     * Labels each field by name, while displaySimple below prints only the values in the same
     * order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.accountId, "accountId");
        _ds.display(this.latitude, "latitude");
        _ds.display(this.longitude, "longitude");
        _ds.display(this.address, "address");
        _ds.display(this.phones, "phones");
        _ds.display(this.showImages, "showImages");
        _ds.display(this.city, "city");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.accountId, true);
        _ds.displaySimple(this.latitude, true);
        _ds.displaySimple(this.longitude, true);
        _ds.displaySimple(this.address, true);
        _ds.displaySimple(this.phones, true);
        _ds.displaySimple(this.showImages, true);
        _ds.displaySimple(this.city, false);
    }
}

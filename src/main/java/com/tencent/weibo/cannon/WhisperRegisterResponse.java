/*
 * Registration result with retCode, userId and errorMessage as required tags 0 to 2, and
 * longitude, latitude and regionCode as optional tags 3 to 5. writeTo always writes both
 * coordinates but skips tag 5 when regionCode is null. readFrom passes the current field values as
 * defaults for the optional numeric tags.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WhisperRegisterResponse extends JceStruct {
    public long latitude = 0;
    public long longitude = 0;
    public String errorMessage = "";
    public String regionCode = "";
    public int retCode = 0;
    public long userId = 0;

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.retCode, 0);
        _os.write(this.userId, 1);
        _os.write(this.errorMessage, 2);
        _os.write(this.longitude, 3);
        _os.write(this.latitude, 4);
        // This null check leaves tag 5 off the stream for an unset regionCode, which matches the
        // optional read of tag 5 in readFrom.
        if (this.regionCode != null) {
            _os.write(this.regionCode, 5);
        }
    }

    public final void readFrom(JceInputStream _is) {
        this.retCode = _is.read(this.retCode, 0, true);
        this.userId = _is.read(this.userId, 1, true);
        this.errorMessage = _is.readString(2, true);
        this.longitude = _is.read(this.longitude, 3, false);
        this.latitude = _is.read(this.latitude, 4, false);
        this.regionCode = _is.readString(5, false);
    }

    public String toString() {
        // The labels in this output differ from the field names; for example, userId prints as
        // ddwUserId and errorMessage as errorstring.
        return "WhisperRegisterResponse{retCode=" + this.retCode + ", ddwUserId=" + this.userId + ", errorstring='" + this.errorMessage + '\'' + ", ddwLongitude=" + this.longitude + ", ddwLatitude=" + this.latitude + ", sRegionCode='" + this.regionCode + '\'' + '}';
    }
}

/*
 * Carries push notification settings as a JCE struct of thirteen fields under tags 0 to 12, in the
 * order writeTo emits them and readFrom reads them. Only pushMsgFlag, beginHour and endHour (tags
 * 0 to 2) are required; the rest are optional on decode, so a short message still parses. The two
 * byte arrays, deviceToken and lc, are written only when non-null and decode against static
 * one-byte templates shared by all instances. Each array travels with its own length byte,
 * deviceTokenLen or lcLen, which is set and sent separately from the array.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetPushMsgRequest extends JceStruct implements Cloneable {
    /**
     * Templates that mark tags 5 and 7 as byte arrays for the reader; each holds a single zero
     * byte and is built on first decode.
     */
    static byte[] cache_deviceToken;
    static byte[] cache_lc;
    public byte beginHour = 0;
    public int cerVer = 0;
    public long delUin = 0;
    public byte deviceToken[] = null;
    public byte deviceTokenLen = 0;
    public byte endHour = 0;
    public byte lc[] = null;
    public byte lcLen = 0;
    public byte manual = 0;
    /**
     * Defaults to -1 rather than 0, as timezonediff defaults to 8; readFrom passes these current
     * values into their optional reads.
     */
    public byte notInNotificationCenter = -1;
    public byte pushMsgFlag = 0;
    public float timezonediff = 8F;
    public int validTime = 0;

    public boolean equals(Object o) {
        boolean equals = false;
        if (o != null) {
            SetPushMsgRequest setpushmsgrequest = (SetPushMsgRequest) o;
            // All thirteen fields take part, the arrays included, compared in tag order.
            if (JceUtil.equals(this.pushMsgFlag, setpushmsgrequest.pushMsgFlag) && JceUtil.equals(this.beginHour, setpushmsgrequest.beginHour) && JceUtil.equals(this.endHour, setpushmsgrequest.endHour) && JceUtil.equals(this.validTime, setpushmsgrequest.validTime) && JceUtil.equals(this.deviceTokenLen, setpushmsgrequest.deviceTokenLen) && JceUtil.equals(this.deviceToken, setpushmsgrequest.deviceToken) && JceUtil.equals(this.lcLen, setpushmsgrequest.lcLen) && JceUtil.equals(this.lc, setpushmsgrequest.lc) && JceUtil.equals(this.delUin, setpushmsgrequest.delUin) && JceUtil.equals(this.cerVer, setpushmsgrequest.cerVer) && JceUtil.equals(this.timezonediff, setpushmsgrequest.timezonediff) && JceUtil.equals(this.manual, setpushmsgrequest.manual) && JceUtil.equals(this.notInNotificationCenter, setpushmsgrequest.notInNotificationCenter)) {
                equals = true;
            }
        }
        return equals;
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
            // Shallow copy: the deviceToken and lc arrays are shared with the original, so writing
            // into one changes both.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.pushMsgFlag, 0);
        jceoutputstream.write(this.beginHour, 1);
        jceoutputstream.write(this.endHour, 2);
        jceoutputstream.write(this.validTime, 3);
        // The length byte goes out as stored, not computed from deviceToken; a 32-byte token is
        // described as 32 only if deviceTokenLen was also set to 32.
        jceoutputstream.write(this.deviceTokenLen, 4);
        // A null token is left out of the stream; readFrom treats tag 5 as optional, so the
        // receiver accepts its absence.
        if (this.deviceToken != null) {
            jceoutputstream.write(this.deviceToken, 5);
        }
        jceoutputstream.write(this.lcLen, 6);
        if (this.lc != null) {
            jceoutputstream.write(this.lc, 7);
        }
        jceoutputstream.write(this.delUin, 8);
        jceoutputstream.write(this.cerVer, 9);
        jceoutputstream.write(this.timezonediff, 10);
        jceoutputstream.write(this.manual, 11);
        jceoutputstream.write(this.notInNotificationCenter, 12);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Tags 0 to 2 are required; a message missing any of them fails to decode.
        this.pushMsgFlag = jceinputstream.read(this.pushMsgFlag, 0, true);
        this.beginHour = jceinputstream.read(this.beginHour, 1, true);
        this.endHour = jceinputstream.read(this.endHour, 2, true);
        // From tag 3 on, every read is optional, with the field's current value passed as the
        // fallback.
        this.validTime = jceinputstream.read(this.validTime, 3, false);
        this.deviceTokenLen = jceinputstream.read(this.deviceTokenLen, 4, false);
        // Built once on first decode and shared by every instance, since it only tells the reader
        // the field is a byte array.
        if (cache_deviceToken == null) {
            cache_deviceToken = (new byte[] {
                0
            });
        }
        this.deviceToken = jceinputstream.read(cache_deviceToken, 5, false);
        this.lcLen = jceinputstream.read(this.lcLen, 6, false);
        if (cache_lc == null) {
            cache_lc = (new byte[] {
                0
            });
        }
        this.lc = jceinputstream.read(cache_lc, 7, false);
        this.delUin = jceinputstream.read(this.delUin, 8, false);
        this.cerVer = jceinputstream.read(this.cerVer, 9, false);
        // Float read for tag 10; its default of 8 comes from the field initializer.
        this.timezonediff = jceinputstream.read(this.timezonediff, 10, false);
        this.manual = jceinputstream.read(this.manual, 11, false);
        this.notInNotificationCenter = jceinputstream.read(this.notInNotificationCenter, 12, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(this.pushMsgFlag, "pushMsgFlag");
        jcedisplayer.display(this.beginHour, "beginHour");
        jcedisplayer.display(this.endHour, "endHour");
        jcedisplayer.display(this.validTime, "validTime");
        jcedisplayer.display(this.deviceTokenLen, "deviceTokenLen");
        jcedisplayer.display(this.deviceToken, "deviceToken");
        jcedisplayer.display(this.lcLen, "lcLen");
        jcedisplayer.display(this.lc, "lc");
        jcedisplayer.display(this.delUin, "delUin");
        jcedisplayer.display(this.cerVer, "cerVer");
        jcedisplayer.display(this.timezonediff, "timezonediff");
        jcedisplayer.display(this.manual, "manual");
        jcedisplayer.display(this.notInNotificationCenter, "notInNotificationCenter");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(this.pushMsgFlag, true);
        jcedisplayer.displaySimple(this.beginHour, true);
        jcedisplayer.displaySimple(this.endHour, true);
        jcedisplayer.displaySimple(this.validTime, true);
        jcedisplayer.displaySimple(this.deviceTokenLen, true);
        jcedisplayer.displaySimple(this.deviceToken, true);
        jcedisplayer.displaySimple(this.lcLen, true);
        jcedisplayer.displaySimple(this.lc, true);
        jcedisplayer.displaySimple(this.delUin, true);
        jcedisplayer.displaySimple(this.cerVer, true);
        jcedisplayer.displaySimple(this.timezonediff, true);
        jcedisplayer.displaySimple(this.manual, true);
        // The last field passes false so the output has no trailing separator.
        jcedisplayer.displaySimple(this.notInNotificationCenter, false);
    }
}

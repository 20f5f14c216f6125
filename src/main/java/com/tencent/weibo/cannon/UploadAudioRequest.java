/*
 * Models an audio upload request (raw audio bytes, a one-byte audio type and an MD5 string) as a
 * JCE struct. writeTo emits the fields under tags 0, 1 and 2, and readFrom reads the same tags
 * back. The tag numbers are the only link between the two methods, so a changed tag must change in
 * both. display and displaySimple render the same three fields as text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadAudioRequest extends JceStruct implements Cloneable {
    /**
     * Null until set through setAudioData or filled by readFrom.
     */
    public byte[] audioData = null;
    public byte cAudioType = 0;
    public String md5 = "";

    public UploadAudioRequest() {
    }

    public void setAudioData(byte[] audioData) {
        this.audioData = audioData;
    }

    public void setCAudioType(byte cAudioType) {
        this.cAudioType = cAudioType;
    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            UploadAudioRequest request = (UploadAudioRequest)o;
            return JceUtil.equals(this.audioData, request.audioData) && JceUtil.equals(this.cAudioType, request.cAudioType) && JceUtil.equals(this.md5, request.md5);
        }
    }

    public int hashCode() {
        try {
            Exception exception = new Exception("Need define key first!");
            throw exception;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object copy = null;

        // If CloneNotSupportedException were thrown with assertions disabled, copy stays null and
        // null is returned.
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return copy;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.audioData, 0);
        stream.write(this.cAudioType, 1);
        // md5 is optional on the wire: when it is null, tag 2 is left out, and readFrom reads that
        // tag with the required flag false.
        if(this.md5 != null) {
            stream.write(this.md5, 2);
        }

    }

    /**
     * One-element template shared by all instances and built lazily on the first readFrom. The
     * stream uses it to learn that tag 0 holds a byte array, and the decoded array is what ends up
     * in audioData.
     */
    static byte[] cache_audioData;

    public void readFrom(JceInputStream stream) {
        if(cache_audioData == null) {
            cache_audioData = new byte[1];
            cache_audioData[0] = 0;
        }

        // Tags 0 and 1 are required and tag 2 is optional, matching what writeTo writes always or
        // only when non-null.
        this.audioData = stream.read(cache_audioData, 0, true);
        this.cAudioType = stream.read(this.cAudioType, 1, true);
        this.md5 = stream.readString(2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.audioData, "audioData");
        displayer.display(this.cAudioType, "cAudioType");
        displayer.display(this.md5, "md5");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.audioData, true);
        displayer.displaySimple(this.cAudioType, true);
        displayer.displaySimple(this.md5, false);
    }
}

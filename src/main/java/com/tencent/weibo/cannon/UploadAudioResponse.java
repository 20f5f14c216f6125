/*
 * Holds the reply to an audio upload as a JCE struct: an integer result code, the URL of the
 * stored audio and an error text. The constructor starts every field at zero or an empty string.
 * writeTo emits the fields under tags 0 to 2 and readFrom restores them from the same tags,
 * treating only the result code as required.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadAudioResponse extends JceStruct implements Cloneable {
    public int ret;
    public String audioURL;
    public String errorstring;

    public UploadAudioResponse() {
        this.ret = 0;
        this.audioURL = "";
        this.errorstring = "";
    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            UploadAudioResponse response = (UploadAudioResponse)o;
            return JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.audioURL, response.audioURL) && JceUtil.equals(this.errorstring, response.errorstring);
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

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return copy;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        // Null strings are skipped rather than written, which readFrom accepts because tags 1 and
        // 2 are optional there.
        if(this.audioURL != null) {
            stream.write(this.audioURL, 1);
        }

        if(this.errorstring != null) {
            stream.write(this.errorstring, 2);
        }

    }

    public void readFrom(JceInputStream stream) {
        // The current value of ret is passed as the read's default, and the decoded value replaces
        // it.
        this.ret = stream.read(this.ret, 0, true);
        this.audioURL = stream.readString(1, false);
        this.errorstring = stream.readString(2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.ret, "ret");
        displayer.display(this.audioURL, "audioURL");
        displayer.display(this.errorstring, "errorstring");
    }

    /**
     * Unlike display, writes bare values without field names. The boolean is true for every field
     * but the last, so a separator follows each value except errorstring.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.audioURL, true);
        displayer.displaySimple(this.errorstring, false);
    }
}

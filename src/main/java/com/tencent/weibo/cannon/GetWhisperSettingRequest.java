/*
 * Request for one user's whisper settings, holding just the user id, which is written and read as
 * required JCE tag 0.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetWhisperSettingRequest extends JceStruct {
    public long userId = 0L;

    public GetWhisperSettingRequest() {

    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.userId, 0);
    }

    public void readFrom(JceInputStream stream) {
        this.userId = stream.read(this.userId, 0, true);
    }

    public String toString() {
        return "GetWhisperSettingRequest{userId=" + this.userId + '}';
    }
}

/*
 * Decodes the reply to a whisper delete, with a result byte under tag 0 and a tweet id under tag
 * 1, both required on read. toString gives a readable form for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeleteWhisperResponse extends JceStruct {
    public byte cBodyResult = 0;
    public long ddwTweetId = 0;

    public DeleteWhisperResponse() {
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.cBodyResult, 0);
        os.write(this.ddwTweetId, 1);
    }

    public void readFrom(JceInputStream is) {
        // Both reads pass true, so a buffer missing either tag is rejected by the stream rather
        // than left at 0.
        this.cBodyResult = is.read(this.cBodyResult, 0, true);
        this.ddwTweetId = is.read(this.ddwTweetId, 1, true);
    }

    public String toString() {
        return "DeleteWhisperResponse{cBodyResult=" + this.cBodyResult + ", ddwTweetId=" + this.ddwTweetId + '}';
    }
}

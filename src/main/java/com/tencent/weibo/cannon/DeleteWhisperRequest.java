/*
 * Encodes a request to delete a whisper as six required JCE fields. These are a type byte, four
 * long identifiers named for the tweet, tweet user, whisper and whisper user, and an int time
 * value. The request has no equals, clone or display methods; toString is the only readable form.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeleteWhisperRequest extends JceStruct {
    public byte cWhisperType = 0;
    public int dwTime = 0;
    public long ddwTweetId = 0;
    public long ddwTweetUserId = 0;
    public long ddwWhisperUserId = 0;
    public long ddwWhisperId = 0;

    public DeleteWhisperRequest() {
    }

    public void writeTo(JceOutputStream os) {
        // Tags follow wire order, not declaration order: ddwWhisperId is tag 3, ddwWhisperUserId
        // is tag 4 and dwTime is tag 5. readFrom must keep these same numbers, or fields would
        // land in the wrong slots.
        os.write(this.cWhisperType, 0);
        os.write(this.ddwTweetId, 1);
        os.write(this.ddwTweetUserId, 2);
        os.write(this.ddwWhisperId, 3);
        os.write(this.ddwWhisperUserId, 4);
        os.write(this.dwTime, 5);
    }

    public void readFrom(JceInputStream is) {
        this.cWhisperType = is.read(this.cWhisperType, 0, true);
        this.ddwTweetId = is.read(this.ddwTweetId, 1, true);
        this.ddwTweetUserId = is.read(this.ddwTweetUserId, 2, true);
        this.ddwWhisperId = is.read(this.ddwWhisperId, 3, true);
        this.ddwWhisperUserId = is.read(this.ddwWhisperUserId, 4, true);
        this.dwTime = is.read(this.dwTime, 5, true);
    }

    /**
     * Lists the fields in tag order, matching writeTo, which makes a logged request easy to
     * compare with the bytes sent.
     */
    public String toString() {
        return "DeleteWhisperRequest{cWhisperType=" + this.cWhisperType + ", ddwTweetId=" + this.ddwTweetId + ", ddwTweetUserId=" + this.ddwTweetUserId + ", ddwWhisperId=" + this.ddwWhisperId + ", ddwWhisperUserId=" + this.ddwWhisperUserId + ", dwTime=" + this.dwTime + '}';
    }
}

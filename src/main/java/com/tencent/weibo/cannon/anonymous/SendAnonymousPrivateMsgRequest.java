/*
 * Carries a private message: its id, text, image and audio URLs, an ip, a source id and a session
 * id, under tags 0 to 6. Only msgId is required. writeTo skips every null string and readFrom
 * reads tags 1 to 6 as optional, so any subset of the strings can be sent.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendAnonymousPrivateMsgRequest extends JceStruct {
    public long msgId = 0;
    public String msgContent = "";
    public String msgImageUrl = "";
    public String msgAudioUrl = "";
    public String ip = "";
    public String sourceID = "";
    public String sessionId = "";

    /**
     * msgId is always written first, and each later string is written only when non-null. For
     * example, with msgImageUrl and msgAudioUrl null and the rest set, the stream carries tags 0,
     * 1, 4, 5 and 6.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.msgId, 0);
        if (this.msgContent != null) {
            _os.write(this.msgContent, 1);
        }
        if (this.msgImageUrl != null) {
            _os.write(this.msgImageUrl, 2);
        }
        if (this.msgAudioUrl != null) {
            _os.write(this.msgAudioUrl, 3);
        }
        if (this.ip != null) {
            _os.write(this.ip, 4);
        }
        if (this.sourceID != null) {
            _os.write(this.sourceID, 5);
        }
        if (this.sessionId != null) {
            _os.write(this.sessionId, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.msgId = _is.read(this.msgId, 0, true);
        this.msgContent = _is.readString(1, false);
        this.msgImageUrl = _is.readString(2, false);
        this.msgAudioUrl = _is.readString(3, false);
        this.ip = _is.readString(4, false);
        this.sourceID = _is.readString(5, false);
        this.sessionId = _is.readString(6, false);
    }

}

/*
 * Holds one chat message for JCE serialization: writeTo emits each field under a numeric tag and
 * readFrom decodes the same tags back into the public fields, so both methods must keep the same
 * tag for each field. Tags 0 to 5 (the three ids, content, type and flag) are required when read,
 * while tags 6 to 11 (the nicknames, media links and extra data) are optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PublishWhisperChatRequest extends JceStruct {
    public long senderId = 0l;
    public long receiverId = 0l;
    public long chatId = 0l;
    public String content = "";
    public byte msgType = 0;
    public byte flag = 0;
    public String senderNick = "";
    public String receiverNick = "";
    public String imageUrl = "";
    public String audioUrl = "";
    public String videoUrl = "";
    public String extraData = "";

    public PublishWhisperChatRequest() {
    }

    /**
     * The strings at tags 6 to 11 are written only when not null, so a null value leaves its tag
     * out of the stream; content at tag 3 is written without such a check.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.senderId, 0);
        _os.write(this.receiverId, 1);
        _os.write(this.chatId, 2);
        _os.write(this.content, 3);
        _os.write(this.msgType, 4);
        _os.write(this.flag, 5);
        if(this.senderNick != null) {
            _os.write(this.senderNick, 6);
        }

        if(this.receiverNick != null) {
            _os.write(this.receiverNick, 7);
        }

        if(this.imageUrl != null) {
            _os.write(this.imageUrl, 8);
        }

        if(this.audioUrl != null) {
            _os.write(this.audioUrl, 9);
        }

        if(this.videoUrl != null) {
            _os.write(this.videoUrl, 10);
        }

        if(this.extraData != null) {
            _os.write(this.extraData, 11);
        }

    }

    public void readFrom(JceInputStream _is)
    {
        // Each read passes the current field value so that the overload matching the field's type
        // is chosen; the true flag makes a missing tag an error.
        this.senderId = _is.read(this.senderId, 0, true);
        this.receiverId = _is.read(this.receiverId, 1, true);
        this.chatId = _is.read(this.chatId, 2, true);
        this.content = _is.readString(3, true);
        this.msgType = _is.read(this.msgType, 4, true);
        this.flag = _is.read(this.flag, 5, true);
        // Optional strings: false lets an absent tag pass without error.
        this.senderNick = _is.readString(6, false);
        this.receiverNick = _is.readString(7, false);
        this.imageUrl = _is.readString(8, false);
        this.audioUrl = _is.readString(9, false);
        this.videoUrl = _is.readString(10, false);
        this.extraData = _is.readString(11, false);
    }
}

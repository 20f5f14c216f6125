/*
 * Serializable payload for one outgoing private message: text, picture md5 and urls, audio url and
 * length, target room or account, and a send type. PrivateMsgSendType gives six kinds the codes 1
 * to 6, with SEND_ANOY_TEXT, SEND_ANOY_PIC and SEND_ANOY_AUDIO (4 to 6) paired with text, picture
 * and audio (1 to 3). value() exposes that code.
 */
package com.tencent.WBlog.model;

import java.io.Serializable;

public class PrivateMsgPostItem implements Serializable {

    public enum PrivateMsgSendType{
        SEND_TEXT(1),
        SEND_PIC(2),
        SEND_AUDIO(3),
        SEND_ANOY_TEXT(4),
        SEND_ANOY_PIC(5),
        SEND_ANOY_AUDIO(6);

        private final int value;
        private PrivateMsgSendType(int value) {
            this.value = value;
        }
        public int value() {
            return value;
        }
    }

    //文本内容
    public String content;
    //图片MD5
    public String picMd5;
    //消息ID
    public long msgId;
    //发送类型
    public PrivateMsgSendType sendType;
    //图片信息
    public String msgImageUrl;

    public String accountId;

    public long fakeMsgId = 0;

    public int uuid;

    /**
     * A short holds up to 32767, which bounds the audio time stored here.
     */
    public short msgAudioTime;

    public String msgAudioUrl;

    public String nickName;

    public String roomId;

    public boolean isFakeVip;

    public String fakeAccountFaceUrl;

    public String msgThumbnailImageUrl;
}

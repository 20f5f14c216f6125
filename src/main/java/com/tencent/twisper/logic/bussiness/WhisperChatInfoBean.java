package com.tencent.twisper.logic.bussiness;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.weibo.cannon.WhisperChatInfo;

import java.util.ArrayList;

/**
 * One record of the whisper chat stream as the screens show it: a chat message (msgType 21) or a
 * notice that someone commented on (19) or liked (20) the whisper targetId. Records sort by time,
 * then by message id.
 */
public class WhisperChatInfoBean implements Parcelable, Comparable<WhisperChatInfoBean> {

    /** The pictures of a chat partner. */
    public static class Profile {
        public ArrayList avatarUrls = new ArrayList();
    }

    public long msgId;
    /** Set while the user's own message is sent, to find it again when the reply comes. */
    public long sendId;
    /** The whisper the record is about. */
    public long targetId;
    public long senderId;
    public long receiverId;
    public byte msgType = 21;
    /** 1 text, 2 image. */
    public byte contentType = 1;
    public String content;
    /** Local file of an image message. */
    public String imagePath;
    public String imageUrl;
    /** Seconds since the epoch; a new record is stamped when it is made. */
    public long time = System.currentTimeMillis() / 1000;
    /** Nick of the other party. */
    public String nick;
    public byte gender;
    public Profile profile;
    /** 1 while sending. */
    public int sendState;
    /** Not 0 when sending failed. */
    public int sendError;
    /** Upload percent of an image being sent. */
    public int progress;
    public String targetExtra;
    public byte targetAttr;

    public WhisperChatInfoBean() {
    }

    /**
     * The nick and avatar kept are the other party's, seen from owner.
     */
    public WhisperChatInfoBean(WhisperChatInfo info, long owner) {
        msgId = info.msgId;
        targetId = info.chatId;
        senderId = info.senderId;
        receiverId = info.receiverId;
        msgType = info.msgType;
        contentType = info.contentType;
        content = info.content;
        imageUrl = info.imageUrl;
        time = info.time;
        gender = info.gender;
        nick = info.senderId == owner ? info.receiverNick : info.senderNick;
        if (info.senderId != owner && !TextUtils.isEmpty(info.avatarUrl)) {
            profile = new Profile();
            profile.avatarUrls.add(info.avatarUrl);
        }
    }

    public int getType() {
        return contentType;
    }

    /**
     * Key of the chat about whisper whisperId between owner and the other party of the record.
     */
    public static String buildChatKey(long whisperId, long senderId, long receiverId, long ownerId) {
        long other = senderId == ownerId ? receiverId : senderId;
        return whisperId + "_" + other;
    }

    /**
     * Key of one kind of record on one whisper.
     */
    public static int getTypeKey(long targetId, byte msgType) {
        return (int) (targetId ^ (targetId >>> 32)) * 31 + msgType;
    }

    public int compareTo(WhisperChatInfoBean another) {
        if (time != another.time) {
            return time < another.time ? -1 : 1;
        }
        long id = msgId != 0 ? msgId : sendId;
        long otherId = another.msgId != 0 ? another.msgId : another.sendId;
        return id < otherId ? -1 : (id == otherId ? 0 : 1);
    }

    WhisperChatInfoBean(Parcel in) {
        msgId = in.readLong();
        sendId = in.readLong();
        targetId = in.readLong();
        senderId = in.readLong();
        receiverId = in.readLong();
        msgType = in.readByte();
        contentType = in.readByte();
        content = in.readString();
        imagePath = in.readString();
        imageUrl = in.readString();
        time = in.readLong();
        nick = in.readString();
        gender = in.readByte();
        ArrayList avatars = in.readArrayList(String.class.getClassLoader());
        if (avatars != null) {
            profile = new Profile();
            profile.avatarUrls = avatars;
        }
        sendState = in.readInt();
        sendError = in.readInt();
        progress = in.readInt();
        targetExtra = in.readString();
        targetAttr = in.readByte();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(msgId);
        out.writeLong(sendId);
        out.writeLong(targetId);
        out.writeLong(senderId);
        out.writeLong(receiverId);
        out.writeByte(msgType);
        out.writeByte(contentType);
        out.writeString(content);
        out.writeString(imagePath);
        out.writeString(imageUrl);
        out.writeLong(time);
        out.writeString(nick);
        out.writeByte(gender);
        out.writeList(profile == null ? null : profile.avatarUrls);
        out.writeInt(sendState);
        out.writeInt(sendError);
        out.writeInt(progress);
        out.writeString(targetExtra);
        out.writeByte(targetAttr);
    }

    public static final Parcelable.Creator<WhisperChatInfoBean> CREATOR = new Parcelable.Creator<WhisperChatInfoBean>() {
        public WhisperChatInfoBean createFromParcel(Parcel in) {
            return new WhisperChatInfoBean(in);
        }

        public WhisperChatInfoBean[] newArray(int size) {
            return new WhisperChatInfoBean[size];
        }
    };
}

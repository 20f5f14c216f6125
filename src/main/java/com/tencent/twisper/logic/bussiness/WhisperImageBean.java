/*
 * Carries one whisper's display fields between screens as a Parcelable. A bean is built either
 * from a server WhisperInfo or rebuilt from a Parcel by CREATOR. writeToParcel writes the fields
 * in exactly the order the Parcel constructor reads them back, and both include backgroundRes.
 */
package com.tencent.twisper.logic.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.weibo.cannon.WhisperInfo;

/**
 * One whisper as the screens show it: a picture with its text, author and counters.
 */
public class WhisperImageBean implements Parcelable {
    public long wid;
    public long userId;
    /** Seconds since the epoch. */
    public long time;
    public String imageUrl;
    public String text;
    /** 1 male, anything else female. */
    public byte gender;
    public int likeCount;
    public int commentCount;
    /** Above 0 once the user has liked it. */
    public int liked;
    public int hot;
    /** Metres from the user, 0 when unknown. */
    public int distance;
    public String location;
    public String source;
    public byte whisperType;
    /** The card's background drawable in a list, also the image's placeholder. */
    public int backgroundRes;

    public WhisperImageBean() {
    }

    /**
     * Copies every server field one for one. backgroundRes is not part of WhisperInfo, so it stays
     * 0 until the caller sets it.
     */
    public WhisperImageBean(WhisperInfo info) {
        wid = info.wid;
        userId = info.userId;
        time = info.time;
        imageUrl = info.imageUrl;
        text = info.text;
        gender = info.gender;
        likeCount = info.likeCount;
        commentCount = info.commentCount;
        liked = info.liked;
        hot = info.hot;
        distance = info.distance;
        location = info.location;
        source = info.source;
        whisperType = info.whisperType;
    }

    /**
     * Reads in the same order and with the same types that writeToParcel writes. A field added to
     * one side must go at the same position in the other, or every later field is read from the
     * wrong bytes. CREATOR is what calls this constructor.
     */
    WhisperImageBean(Parcel in) {
        wid = in.readLong();
        userId = in.readLong();
        time = in.readLong();
        imageUrl = in.readString();
        text = in.readString();
        gender = in.readByte();
        likeCount = in.readInt();
        commentCount = in.readInt();
        liked = in.readInt();
        hot = in.readInt();
        distance = in.readInt();
        location = in.readString();
        source = in.readString();
        whisperType = in.readByte();
        backgroundRes = in.readInt();
    }

    /**
     * 0 means the parcelled contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; every field is written the same way whatever the flags are. A null String
     * is written as a null and is read back as null.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(wid);
        out.writeLong(userId);
        out.writeLong(time);
        out.writeString(imageUrl);
        out.writeString(text);
        out.writeByte(gender);
        out.writeInt(likeCount);
        out.writeInt(commentCount);
        out.writeInt(liked);
        out.writeInt(hot);
        out.writeInt(distance);
        out.writeString(location);
        out.writeString(source);
        out.writeByte(whisperType);
        out.writeInt(backgroundRes);
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild beans, for example from
     * Intent extras. newArray only allocates an array of empty slots.
     */
    public static final Parcelable.Creator<WhisperImageBean> CREATOR = new Parcelable.Creator<WhisperImageBean>() {
        public WhisperImageBean createFromParcel(Parcel in) {
            return new WhisperImageBean(in);
        }

        public WhisperImageBean[] newArray(int size) {
            return new WhisperImageBean[size];
        }
    };
}

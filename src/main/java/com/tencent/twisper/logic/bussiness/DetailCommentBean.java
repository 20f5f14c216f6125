package com.tencent.twisper.logic.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.WBlog.R;
import com.tencent.weibo.cannon.WhisperCommentComm;

/**
 * One comment under a whisper. A reply names the comment it answers: rootId, and root once that
 * comment is known.
 */
public class DetailCommentBean implements Parcelable {
    public long tweetId;
    public long userId;
    public byte whisperType;
    /** Seconds since the epoch. */
    public int time;
    public String nickName;
    /** Color resource of the nick. */
    public int nickColor = R.color.listitem_name_normal;
    public String content;
    public long rootId;
    public DetailCommentBean root;

    public DetailCommentBean() {
    }

    public DetailCommentBean(WhisperCommentComm comment) {
        tweetId = comment.tweetId;
        userId = comment.userId;
        whisperType = comment.whisperType;
        time = comment.time;
        nickName = comment.nickName;
        content = comment.content;
        rootId = comment.rootId;
    }

    DetailCommentBean(Parcel in) {
        tweetId = in.readLong();
        userId = in.readLong();
        whisperType = in.readByte();
        time = in.readInt();
        nickName = in.readString();
        nickColor = in.readInt();
        content = in.readString();
        rootId = in.readLong();
        root = in.readParcelable(DetailCommentBean.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(tweetId);
        out.writeLong(userId);
        out.writeByte(whisperType);
        out.writeInt(time);
        out.writeString(nickName);
        out.writeInt(nickColor);
        out.writeString(content);
        out.writeLong(rootId);
        out.writeParcelable(root, flags);
    }

    public static final Parcelable.Creator<DetailCommentBean> CREATOR = new Parcelable.Creator<DetailCommentBean>() {
        public DetailCommentBean createFromParcel(Parcel in) {
            return new DetailCommentBean(in);
        }

        public DetailCommentBean[] newArray(int size) {
            return new DetailCommentBean[size];
        }
    };
}

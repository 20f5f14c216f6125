/*
 * Carries six strings describing a video and has two serialization paths: Android Parcel through
 * writeToParcel, readFromParcel and CREATOR, and JCE through writeTo and readFrom using tags 1 to
 * 6. Both paths use the same field order (miniPicUrl, realUrl, playerUrl, title, shortUrl,
 * rawUrl), which differs from the declaration order. display and displaySimple print the fields in
 * that order too.
 */
package com.tencent.weibo.cannon;

import android.os.Parcel;
import android.os.Parcelable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Video extends JceStruct implements Parcelable, Cloneable {
    /**
     * Android looks up this static field to rebuild Video objects from a Parcel.
     */
    public static final Creator<Video> CREATOR = new VideoCreator();
    public String miniPicUrl;
    public String playerUrl;
    public String rawUrl;
    public String realUrl;
    public String shortUrl;
    public String title;

    /**
     * All six strings start empty rather than null, so a fresh object writes every JCE tag,
     * including the optional rawUrl.
     */
    public Video() {
        this.miniPicUrl = "";
        this.realUrl = "";
        this.playerUrl = "";
        this.title = "";
        this.shortUrl = "";
        this.rawUrl = "";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Parcel strings are positional and carry no tags, so readFromParcel must read in exactly this
     * order; swapping two lines here alone would swap values, e.g. title would land in playerUrl.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.miniPicUrl);
        parcel.writeString(this.realUrl);
        parcel.writeString(this.playerUrl);
        parcel.writeString(this.title);
        parcel.writeString(this.shortUrl);
        parcel.writeString(this.rawUrl);
    }

    public void readFromParcel(Parcel parcel) {
        this.miniPicUrl = parcel.readString();
        this.realUrl = parcel.readString();
        this.playerUrl = parcel.readString();
        this.title = parcel.readString();
        this.shortUrl = parcel.readString();
        this.rawUrl = parcel.readString();
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Video video = (Video) obj;
        return JceUtil.equals(this.miniPicUrl, video.miniPicUrl) && JceUtil.equals(this.realUrl, video.realUrl) && JceUtil.equals(this.playerUrl, video.playerUrl) && JceUtil.equals(this.title, video.title) && JceUtil.equals(this.shortUrl, video.shortUrl) && JceUtil.equals(this.rawUrl, video.rawUrl);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone gives a shallow copy, and because every field is an immutable String the copy
     * is independent of the original.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.miniPicUrl, 1);
        jceOutputStream.write(this.realUrl, 2);
        jceOutputStream.write(this.playerUrl, 3);
        jceOutputStream.write(this.title, 4);
        jceOutputStream.write(this.shortUrl, 5);
        // Only rawUrl may be omitted: tags 1 to 5 are always written and read back as required,
        // while tag 6 is read as optional.
        if (this.rawUrl != null) {
            jceOutputStream.write(this.rawUrl, 6);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.miniPicUrl = jceInputStream.readString(1, true);
        this.realUrl = jceInputStream.readString(2, true);
        this.playerUrl = jceInputStream.readString(3, true);
        this.title = jceInputStream.readString(4, true);
        this.shortUrl = jceInputStream.readString(5, true);
        this.rawUrl = jceInputStream.readString(6, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.miniPicUrl, "miniPicUrl");
        jceDisplayer.display(this.realUrl, "realUrl");
        jceDisplayer.display(this.playerUrl, "playerUrl");
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.shortUrl, "shortUrl");
        jceDisplayer.display(this.rawUrl, "rawUrl");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // The second argument is true for every field except rawUrl, the final one, which marks
        // where the separated list ends.
        jceDisplayer.displaySimple(this.miniPicUrl, true);
        jceDisplayer.displaySimple(this.realUrl, true);
        jceDisplayer.displaySimple(this.playerUrl, true);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.shortUrl, true);
        jceDisplayer.displaySimple(this.rawUrl, false);
    }
}

/*
 * Holds a compact account profile and carries it in two encodings: the JCE tagged binary format
 * (writeTo and readFrom, tags 1 to 27) and the Android Parcel format (writeToParcel and
 * readFromParcel). The Parcel form is purely positional, so the two parcel methods must list the
 * fields in the same order with the same types. The JCE form is keyed by tag numbers, which must
 * stay the same on both sides. Decoding requires tags 1 to 6 and treats the rest as optional.
 * computeVipLevel derives memberVipLevel from three flags and replaces whatever value was decoded
 * for it.
 */
package com.tencent.weibo.cannon;

import android.os.Parcel;
import android.os.Parcelable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import com.tencent.WBlog.feed.MsgItemConverter;

/**
 * 微博简略帐户信息
 */
public final class SimpleAccount extends JceStruct implements Parcelable, Cloneable {

    /**
     * Tag 1; together with nickName, isVIP, isForbbiden, gender and faceUrl it forms the six
     * fields readFrom requires.
     */
    public String id = "";

    public String nickName = "";

    /**
     * A byte used as a flag; it is also one of the three inputs to computeVipLevel.
     */
    public byte isVIP = 0;

    public byte isForbbiden = 0;

    public byte gender = 0;

    public String faceUrl = "";

    public byte isFollower = 0;

    public byte isFollowing = 0;

    public int followerAmount = 0;

    public int followingAmount = 0;

    public long lastLocatedLatitude = 0;

    public long lastLocatedLongitude = 0;

    public long lastLocatedTime = 0;

    public byte isShield = 0;

    public long praiseNum = 0;

    public int headPicNum = 0;

    /**
     * One of three strings, with chineseId and personal, that writeTo leaves out when null; the
     * other strings are written unconditionally.
     */
    public String reserves = "";

    public byte accountType = 0;

    public long bitmap = 0;

    public String chineseId = "";

    public int integralLevel = 0;

    /**
     * Decoded from tag 22, but overwritten whenever computeVipLevel runs.
     */
    public int memberVipLevel = 0;

    public byte isValidMemberVip = 0;

    public int worldCupIcon = 0;

    public String personal = "";

    // 微博达人标志
    public byte isWbStar = 0;

    /**
     * Highest tag (27) and last field in both the JCE and Parcel order; also an input to
     * computeVipLevel.
     */
    public byte auth = 0;

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout. readFromParcel must read the same
        // types in the same sequence, and a new field has to be appended to both methods in the
        // same place.
        dest.writeString(this.id);
        dest.writeString(this.nickName);
        dest.writeByte(this.isVIP);
        dest.writeByte(this.isForbbiden);
        dest.writeByte(this.gender);
        dest.writeString(this.faceUrl);
        dest.writeByte(this.isFollower);
        dest.writeByte(this.isFollowing);
        dest.writeInt(this.followerAmount);
        dest.writeInt(this.followingAmount);
        dest.writeLong(this.lastLocatedLatitude);
        dest.writeLong(this.lastLocatedLongitude);
        dest.writeLong(this.lastLocatedTime);
        dest.writeByte(this.isShield);
        dest.writeLong(this.praiseNum);
        dest.writeInt(this.headPicNum);
        dest.writeString(this.reserves);
        dest.writeByte(this.accountType);
        dest.writeLong(this.bitmap);
        dest.writeString(this.chineseId);
        dest.writeInt(this.integralLevel);
        dest.writeInt(this.memberVipLevel);
        dest.writeByte(this.isValidMemberVip);
        dest.writeInt(this.worldCupIcon);
        dest.writeString(this.personal);
        dest.writeByte(this.isWbStar);
        dest.writeByte(this.auth);
    }

    /**
     * Not part of the Parcelable interface itself. It overwrites every field of this instance from
     * the parcel's current position, so that position must hold data written by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.nickName = source.readString();
        this.isVIP = source.readByte();
        this.isForbbiden = source.readByte();
        this.gender = source.readByte();
        this.faceUrl = source.readString();
        this.isFollower = source.readByte();
        this.isFollowing = source.readByte();
        this.followerAmount = source.readInt();
        this.followingAmount = source.readInt();
        this.lastLocatedLatitude = source.readLong();
        this.lastLocatedLongitude = source.readLong();
        this.lastLocatedTime = source.readLong();
        this.isShield = source.readByte();
        this.praiseNum = source.readLong();
        this.headPicNum = source.readInt();
        this.reserves = source.readString();
        this.accountType = source.readByte();
        this.bitmap = source.readLong();
        this.chineseId = source.readString();
        this.integralLevel = source.readInt();
        this.memberVipLevel = source.readInt();
        this.isValidMemberVip = source.readByte();
        this.worldCupIcon = source.readInt();
        this.personal = source.readString();
        this.isWbStar = source.readByte();
        this.auth = source.readByte();
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<SimpleAccount> CREATOR = new SimpleAccountCreator();

    public byte getGender() {
        return gender;
    }

    public String getPersonal() {
        return this.personal;
    }

    @Override
    public boolean equals(Object obj) {
        SimpleAccount o = (SimpleAccount) obj;
        if (obj == null) return false;
        return JceUtil.equals(this.id, o.id) && JceUtil.equals(this.nickName, o.nickName) && JceUtil.equals(this.isVIP, o.isVIP) && JceUtil.equals(this.isForbbiden, o.isForbbiden) && JceUtil.equals(this.gender, o.gender) && JceUtil.equals(this.faceUrl, o.faceUrl) && JceUtil.equals(this.isFollower, o.isFollower) && JceUtil.equals(this.isFollowing, o.isFollowing) && JceUtil.equals(this.followerAmount, o.followerAmount) && JceUtil.equals(this.followingAmount, o.followingAmount) && JceUtil.equals(this.lastLocatedLatitude, o.lastLocatedLatitude) && JceUtil.equals(this.lastLocatedLongitude, o.lastLocatedLongitude) && JceUtil.equals(this.lastLocatedTime, o.lastLocatedTime) && JceUtil.equals(this.isShield, o.isShield) && JceUtil.equals(this.praiseNum, o.praiseNum) && JceUtil.equals(this.headPicNum, o.headPicNum) && JceUtil.equals(this.reserves, o.reserves) && JceUtil.equals(this.accountType, o.accountType) && JceUtil.equals(this.bitmap, o.bitmap) && JceUtil.equals(this.chineseId, o.chineseId) && JceUtil.equals(this.integralLevel, o.integralLevel) && JceUtil.equals(this.memberVipLevel, o.memberVipLevel) && JceUtil.equals(this.isValidMemberVip, o.isValidMemberVip) && JceUtil.equals(this.worldCupIcon, o.worldCupIcon) && JceUtil.equals(this.personal, o.personal) && JceUtil.equals(this.isWbStar, o.isWbStar) && JceUtil.equals(this.auth, o.auth);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy; every field is a primitive or an immutable String, so the copy and the
            // original share nothing that can change.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags start at 1 and each field keeps a fixed tag, which readFrom uses to find it again.
        _os.write(id, 1);
        _os.write(nickName, 2);
        _os.write(isVIP, 3);
        _os.write(isForbbiden, 4);
        _os.write(gender, 5);
        _os.write(faceUrl, 6);
        _os.write(isFollower, 7);
        _os.write(isFollowing, 8);
        _os.write(followerAmount, 9);
        _os.write(followingAmount, 10);
        _os.write(lastLocatedLatitude, 11);
        _os.write(lastLocatedLongitude, 12);
        _os.write(lastLocatedTime, 13);
        _os.write(isShield, 14);
        _os.write(praiseNum, 15);
        _os.write(headPicNum, 16);
        // A null reserves is left out; because readFrom treats tag 17 as optional, the round trip
        // still decodes.
        if (reserves != null) {
            _os.write(reserves, 17);
        }
        _os.write(accountType, 18);
        _os.write(bitmap, 19);
        if (chineseId != null) {
            _os.write(chineseId, 20);
        }
        _os.write(integralLevel, 21);
        _os.write(memberVipLevel, 22);
        _os.write(isValidMemberVip, 23);
        _os.write(worldCupIcon, 24);
        if (personal != null) {
            _os.write(personal, 25);
        }
        _os.write(isWbStar, 26);
        _os.write(auth, 27);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 1 to 6 are read as required, so a stream missing any of them cannot be decoded;
        // tags 7 to 27 may be absent.
        this.id = _is.readString(1, true);
        this.nickName = _is.readString(2, true);
        this.isVIP = _is.read(this.isVIP, 3, true);
        this.isForbbiden = _is.read(this.isForbbiden, 4, true);
        this.gender = _is.read(this.gender, 5, true);
        this.faceUrl = _is.readString(6, true);
        // The current field value is passed as type hint and default, so a missing optional tag
        // keeps the value already on the object, which for a fresh instance is the field
        // initializer.
        this.isFollower = _is.read(this.isFollower, 7, false);
        this.isFollowing = _is.read(this.isFollowing, 8, false);
        this.followerAmount = _is.read(this.followerAmount, 9, false);
        this.followingAmount = _is.read(this.followingAmount, 10, false);
        this.lastLocatedLatitude = _is.read(this.lastLocatedLatitude, 11, false);
        this.lastLocatedLongitude = _is.read(this.lastLocatedLongitude, 12, false);
        this.lastLocatedTime = _is.read(this.lastLocatedTime, 13, false);
        this.isShield = _is.read(this.isShield, 14, false);
        this.praiseNum = _is.read(this.praiseNum, 15, false);
        this.headPicNum = _is.read(this.headPicNum, 16, false);
        // Unlike the numeric reads, readString receives no current value to fall back on.
        this.reserves = _is.readString(17, false);
        this.accountType = _is.read(this.accountType, 18, false);
        this.bitmap = _is.read(this.bitmap, 19, false);
        this.chineseId = _is.readString(20, false);
        this.integralLevel = _is.read(this.integralLevel, 21, false);
        this.memberVipLevel = _is.read(this.memberVipLevel, 22, false);
        this.isValidMemberVip = _is.read(this.isValidMemberVip, 23, false);
        this.worldCupIcon = _is.read(this.worldCupIcon, 24, false);
        this.personal = _is.readString(25, false);
        this.isWbStar = _is.read(this.isWbStar, 26, false);
        this.auth = _is.read(this.auth, 27, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Labels each field with its name for multi-line debug output, in the same order as the
        // tags.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.nickName, "nickName");
        _ds.display(this.isVIP, "isVIP");
        _ds.display(this.isForbbiden, "isForbbiden");
        _ds.display(this.gender, "gender");
        _ds.display(this.faceUrl, "faceUrl");
        _ds.display(this.isFollower, "isFollower");
        _ds.display(this.isFollowing, "isFollowing");
        _ds.display(this.followerAmount, "followerAmount");
        _ds.display(this.followingAmount, "followingAmount");
        _ds.display(this.lastLocatedLatitude, "lastLocatedLatitude");
        _ds.display(this.lastLocatedLongitude, "lastLocatedLongitude");
        _ds.display(this.lastLocatedTime, "lastLocatedTime");
        _ds.display(this.isShield, "isShield");
        _ds.display(this.praiseNum, "praiseNum");
        _ds.display(this.headPicNum, "headPicNum");
        _ds.display(this.reserves, "reserves");
        _ds.display(this.accountType, "accountType");
        _ds.display(this.bitmap, "bitmap");
        _ds.display(this.chineseId, "chineseId");
        _ds.display(this.integralLevel, "integralLevel");
        _ds.display(this.memberVipLevel, "memberVipLevel");
        _ds.display(this.isValidMemberVip, "isValidMemberVip");
        _ds.display(this.worldCupIcon, "worldCupIcon");
        _ds.display(this.personal, "personal");
        _ds.display(this.isWbStar, "isWbStar");
        _ds.display(this.auth, "auth");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every call but the last passes true, which in JceDisplayer appends a separator after the
        // value.
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.nickName, true);
        _ds.displaySimple(this.isVIP, true);
        _ds.displaySimple(this.isForbbiden, true);
        _ds.displaySimple(this.gender, true);
        _ds.displaySimple(this.faceUrl, true);
        _ds.displaySimple(this.isFollower, true);
        _ds.displaySimple(this.isFollowing, true);
        _ds.displaySimple(this.followerAmount, true);
        _ds.displaySimple(this.followingAmount, true);
        _ds.displaySimple(this.lastLocatedLatitude, true);
        _ds.displaySimple(this.lastLocatedLongitude, true);
        _ds.displaySimple(this.lastLocatedTime, true);
        _ds.displaySimple(this.isShield, true);
        _ds.displaySimple(this.praiseNum, true);
        _ds.displaySimple(this.headPicNum, true);
        _ds.displaySimple(this.reserves, true);
        _ds.displaySimple(this.accountType, true);
        _ds.displaySimple(this.bitmap, true);
        _ds.displaySimple(this.chineseId, true);
        _ds.displaySimple(this.integralLevel, true);
        _ds.displaySimple(this.memberVipLevel, true);
        _ds.displaySimple(this.isValidMemberVip, true);
        _ds.displaySimple(this.worldCupIcon, true);
        _ds.displaySimple(this.personal, true);
        _ds.displaySimple(this.isWbStar, true);
        _ds.displaySimple(this.auth, false);
    }

    /**
     * Stores and returns the result of computeRelationType on isVIP, auth and isWbStar. Any tag 22
     * value from readFrom is replaced, so calling this after decoding changes what writeTo and
     * writeToParcel emit afterwards.
     */
    public int computeVipLevel() {
        this.memberVipLevel = MsgItemConverter.computeRelationType(this.isVIP, this.auth, this.isWbStar);
        return memberVipLevel;
    }

}

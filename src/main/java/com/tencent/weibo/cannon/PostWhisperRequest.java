/*
 * Builds and parses a post-whisper request as a JCE struct with thirty-two fields on tags 0 to 31.
 * writeTo emits them in tag order and leaves out object fields that are null, except content, md5
 * and sNickname, which it always writes. readFrom requires tags 0, 1, 14 and 23 to 26 and reads
 * the rest as optional. Nested structs, the string list and the byte array are decoded through
 * static prototypes that are built on the first read and shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PostWhisperRequest extends JceStruct {
    public byte postType = 0;
    public String content = "";
    public String picURL = "";
    public long relMsgId = 0;
    public String relAccountId = "";
    public GpsInf gpsinf = null;
    public String videoKey = "";
    public String filter = "";
    public long wallId = 0;
    public String regionId = "";
    public String audioUrl = "";
    public short audioTime = 0;
    public long wqId = 0;
    public ShareInfo shareInfo = null;
    public String md5 = "";
    public byte wqType = 0;
    public byte synFlag = 0;
    public String tagName = "";
    /**
     * Starts at -1 rather than 0. readFrom passes the current value as the default for optional
     * tag 18, so a fresh instance read from input without that tag keeps -1.
     */
    public byte moodType = -1;
    public ArrayList<String> multiPicUrl = null;
    public LbsLocation lbsLoc = null;
    public byte[] fixedLbsData = null;
    public PicVote picVote = null;
    public byte cGender = 0;
    public byte cAge = 0;
    public String sNickname = "";
    public long ddwWhisperUserId = 0;
    public String sQimei = "";
    public String sImei = "";
    public String sMac = "";
    public String sIdfa = "";
    public String sOpenUDID = "";

    public PostWhisperRequest() {
    }

    @Override
    public void writeTo(JceOutputStream __os) {
        __os.write(this.postType, 0);
        __os.write(this.content, 1);
        if (this.picURL != null) {
            __os.write(this.picURL, 2);
        }
        __os.write(this.relMsgId, 3);
        if (this.relAccountId != null) {
            __os.write(this.relAccountId, 4);
        }
        if (this.gpsinf != null) {
            __os.write(this.gpsinf, 5);
        }
        if (this.videoKey != null) {
            __os.write(this.videoKey, 6);
        }
        if (this.filter != null) {
            __os.write(this.filter, 7);
        }
        __os.write(this.wallId, 8);
        if (this.regionId != null) {
            __os.write(this.regionId, 9);
        }
        if (this.audioUrl != null) {
            __os.write(this.audioUrl, 10);
        }
        __os.write(this.audioTime, 11);
        __os.write(this.wqId, 12);
        if (this.shareInfo != null) {
            __os.write(this.shareInfo, 13);
        }
        // Written without a null check and read back as required, unlike the optional strings
        // around it, so it must stay non-null; the default empty string satisfies this.
        __os.write(this.md5, 14);
        __os.write(this.wqType, 15);
        __os.write(this.synFlag, 16);
        if (this.tagName != null) {
            __os.write(this.tagName, 17);
        }
        __os.write(this.moodType, 18);
        if (this.multiPicUrl != null) {
            __os.write(this.multiPicUrl, 19);
        }
        if (this.lbsLoc != null) {
            __os.write(this.lbsLoc, 20);
        }
        if (this.fixedLbsData != null) {
            __os.write(this.fixedLbsData, 21);
        }
        if (this.picVote != null) {
            __os.write(this.picVote, 22);
        }
        __os.write(this.cGender, 23);
        __os.write(this.cAge, 24);
        __os.write(this.sNickname, 25);
        __os.write(this.ddwWhisperUserId, 26);
        if (this.sQimei != null) {
            __os.write(this.sQimei, 27);
        }
        if (this.sImei != null) {
            __os.write(this.sImei, 28);
        }
        if (this.sMac != null) {
            __os.write(this.sMac, 29);
        }
        if (this.sIdfa != null) {
            __os.write(this.sIdfa, 30);
        }
        if (this.sOpenUDID != null) {
            __os.write(this.sOpenUDID, 31);
        }
    }

    /**
     * Static prototypes that tell the stream which type to decode for tags 5, 13, 19, 20, 21 and
     * 22. Each is built on the first readFrom and shared by all instances. The list holds one
     * empty string and the array holds one byte, only to carry the element type.
     */
    static ShareInfo cache_shareInfo;
    static ArrayList<String> cache_multiPicUrl;
    static LbsLocation cache_lbsLoc;
    static byte[] cache_fixedLbsData;
    static PicVote cache_picVote;
    static GpsInf cache_gpsinf;

    @Override
    public void readFrom(JceInputStream __is) {
        // For optional primitives, the current field value is passed as the default the stream
        // returns when the tag is absent. Reading into a reused object can therefore leave values
        // from an earlier read in place.
        this.postType = __is.read(this.postType, 0, true);
        this.content = __is.readString(1, true);
        this.picURL = __is.readString(2, false);
        this.relMsgId = __is.read(this.relMsgId, 3, false);
        this.relAccountId = __is.readString(4, false);
        if (cache_gpsinf == null) {
            cache_gpsinf = new GpsInf();
        }
        this.gpsinf = (GpsInf) __is.read(cache_gpsinf, 5, false);
        this.videoKey = __is.readString(6, false);
        this.filter = __is.readString(7, false);
        this.wallId = __is.read(this.wallId, 8, false);
        this.regionId = __is.readString(9, false);
        this.audioUrl = __is.readString(10, false);
        this.audioTime = __is.read(this.audioTime, 11, false);
        this.wqId = __is.read(this.wqId, 12, false);
        if (cache_shareInfo == null) {
            cache_shareInfo = new ShareInfo();
        }
        this.shareInfo = (ShareInfo) __is.read(cache_shareInfo, 13, false);
        this.md5 = __is.readString(14, true);
        this.wqType = __is.read(this.wqType, 15, false);
        this.synFlag = __is.read(this.synFlag, 16, false);
        this.tagName = __is.readString(17, false);
        this.moodType = __is.read(this.moodType, 18, false);
        if (cache_multiPicUrl == null) {
            cache_multiPicUrl = new ArrayList<String>();
            String emptyUrl = "";
            cache_multiPicUrl.add(emptyUrl);
        }
        this.multiPicUrl = __is.read(cache_multiPicUrl, 19, false);
        if (cache_lbsLoc == null) {
            cache_lbsLoc = new LbsLocation();
        }
        this.lbsLoc = (LbsLocation) __is.read(cache_lbsLoc, 20, false);
        if (cache_fixedLbsData == null) {
            cache_fixedLbsData = new byte[1];
            byte zeroByte = 0;
            cache_fixedLbsData[0] = zeroByte;
        }
        this.fixedLbsData = __is.read(cache_fixedLbsData, 21, false);
        if (cache_picVote == null) {
            cache_picVote = new PicVote();
        }
        this.picVote = (PicVote) __is.read(cache_picVote, 22, false);
        // The tags from 23 to 26 are required again after a run of optional ones. writeTo always
        // emits these four, so a round trip through this class satisfies them.
        this.cGender = __is.read(this.cGender, 23, true);
        this.cAge = __is.read(this.cAge, 24, true);
        this.sNickname = __is.readString(25, true);
        this.ddwWhisperUserId = __is.read(this.ddwWhisperUserId, 26, true);
        this.sQimei = __is.readString(27, false);
        this.sImei = __is.readString(28, false);
        this.sMac = __is.readString(29, false);
        this.sIdfa = __is.readString(30, false);
        this.sOpenUDID = __is.readString(31, false);
    }

}

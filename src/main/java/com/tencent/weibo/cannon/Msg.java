/*
 * Carries one message record through the JCE tagged binary format. writeTo emits each public field
 * under a fixed tag from 1 to 55, and readFrom decodes the same tags back into the same fields, so
 * the two methods must keep one tag per field. Tags 1 to 18 are mandatory when reading, and later
 * tags are optional; from tag 21 on, reference-typed fields are written only when non-null.
 * readFrom builds the shared static cache_ templates on first need and reuses them on every later
 * decode. equals compares all 55 fields, clone copies through super.clone, and the two display
 * methods render the fields as text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Each field maps to one tag number, and that tag, not the field name or its place in the class,
 * identifies a value in the encoded bytes, so renumbering or reusing a tag breaks decoding of data
 * written with the old number.
 */
public final class Msg extends JceStruct implements Cloneable {

    /**
     * Sample objects that readFrom hands to the stream so it knows which element or struct type to
     * build; the lists hold a single default element. They are created on first need and shared by
     * all instances. Volatile makes a template built by one thread visible to others, and if two
     * threads race, each just assigns an equivalent template.
     */
    static volatile ArrayList<String> cache_forwardAuthor;
    static volatile ArrayList<String> cache_imageUrls;
    static volatile ArrayList<String> cache_videoUrls;
    static volatile ArrayList<Video> cache_videos;
    static volatile ArrayList<Audio> cache_audios;
    /**
     * Templates for single struct fields are one default instance rather than a one-element list,
     * matching the single struct value read with each.
     */
    static GpsInf cache_gpsinf;
    static volatile ArrayList<PicInf> cache_picUrls;
    static ShareInfo cache_shareInfo;
    static MicroHotSpotInfo cache_hotspotInfo;
    static volatile ArrayList<RichInfo> cache_richList;
    static volatile ArrayList<MobileUrl> cache_mobileUrls;
    static PicVote cache_picVote;
    static VoteSeq cache_voteSeq;
    static WeiwenInfo cache_weiwenInfo;

    /**
     * Primitive fields start at zero and strings at the empty string, and readFrom passes each
     * primitive's current value into its optional reads, so a fresh Msg keeps zero for any
     * optional primitive tag that is absent.
     */
    public long msgId = 0L;
    public int time = 0;
    public String author = "";
    public byte status = 0;
    public byte type = 0;
    public byte contentType = 0;
    public byte source = 0;
    public byte accessLevel = 0;
    public String content = "";
    public long rootId = 0L;
    public String rootAuthor = "";
    public long parentId = 0L;
    public String parentAuthor = "";
    /**
     * List fields start as null; tags 14, 17 and 18 are written whatever their value, while lists
     * from tag 21 on are left out of the output while still null.
     */
    public ArrayList<String> forwardAuthor = null;
    public short forwardTimes = 0;
    public short replyDepth = 0;
    public ArrayList<String> imageUrls = null;
    public ArrayList<String> videoUrls = null;
    public int extSource = 0;
    public int forwards = 0;
    public ArrayList<Video> videos = null;
    public ArrayList<Audio> audios = null;
    /**
     * Nested structs default to null and are only written once set.
     */
    public GpsInf gpsinf = null;
    public long wallId = 0L;
    public int subCntType = 0;
    public ArrayList<PicInf> picUrls = null;
    public long wqId = 0L;
    public ShareInfo shareInfo = null;
    public int likeCount = 0;
    public byte moodFlag = 0;
    public byte rumorType = 0;
    public String rumorTip = "";
    public int atMeCount = 0;
    public MicroHotSpotInfo hotspotInfo = null;
    public ArrayList<RichInfo> richList = null;
    public byte recommendType = 0;
    public byte searchFlag = 0;
    public int msgFlag = 0;
    public ArrayList<MobileUrl> mobileUrls = null;
    public PicVote picVote = null;
    public VoteSeq voteSeq = null;
    public int likeMsgCount = 0;
    public byte isLike = 0;
    public WeiwenInfo weiwenInfo = null;
    public int readMsgCount = 0;
    public byte viewType = 0;
    public byte commType = 0;
    public String anonymousHeaderUrl = "";
    public String recommendReason = "";
    public int commentCount = 0;
    public int retweetCount = 0;
    public String hotInfo = "";
    public String sourceName = "";
    public String flagUrl = "";
    public String linkUrl = "";

    /**
     * Field-by-field comparison over all 55 tagged fields, stopping at the first difference; a
     * null argument or any object that is not a Msg fails the instanceof test and yields false.
     */
    @Override
    public boolean equals(Object o) {

        if (!(o instanceof Msg)) {
            return false;
        }
        Msg other = (Msg) o;
        // For example, two messages that differ only in likeCount, 3 versus 4, pass the first 28
        // comparisons and return false at likeCount.
        return (JceUtil.equals(this.msgId, other.msgId)
                && JceUtil.equals(this.time, other.time)
                && JceUtil.equals(this.author, other.author)
                && JceUtil.equals(this.status, other.status)
                && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.contentType, other.contentType)
                && JceUtil.equals(this.source, other.source)
                && JceUtil.equals(this.accessLevel, other.accessLevel)
                && JceUtil.equals(this.content, other.content)
                && JceUtil.equals(this.rootId, other.rootId)
                && JceUtil.equals(this.rootAuthor, other.rootAuthor)
                && JceUtil.equals(this.parentId, other.parentId)
                && JceUtil.equals(this.parentAuthor, other.parentAuthor)
                && JceUtil.equals(this.forwardAuthor, other.forwardAuthor)
                && JceUtil.equals(this.forwardTimes, other.forwardTimes)
                && JceUtil.equals(this.replyDepth, other.replyDepth)
                && JceUtil.equals(this.imageUrls, other.imageUrls)
                && JceUtil.equals(this.videoUrls, other.videoUrls)
                && JceUtil.equals(this.extSource, other.extSource)
                && JceUtil.equals(this.forwards, other.forwards)
                && JceUtil.equals(this.videos, other.videos)
                && JceUtil.equals(this.audios, other.audios)
                && JceUtil.equals(this.gpsinf, other.gpsinf)
                && JceUtil.equals(this.wallId, other.wallId)
                && JceUtil.equals(this.subCntType, other.subCntType)
                && JceUtil.equals(this.picUrls, other.picUrls)
                && JceUtil.equals(this.wqId, other.wqId)
                && JceUtil.equals(this.shareInfo, other.shareInfo)
                && JceUtil.equals(this.likeCount, other.likeCount)
                && JceUtil.equals(this.moodFlag, other.moodFlag)
                && JceUtil.equals(this.rumorType, other.rumorType)
                && JceUtil.equals(this.rumorTip, other.rumorTip)
                && JceUtil.equals(this.atMeCount, other.atMeCount)
                && JceUtil.equals(this.hotspotInfo, other.hotspotInfo)
                && JceUtil.equals(this.richList, other.richList)
                && JceUtil.equals(this.recommendType, other.recommendType)
                && JceUtil.equals(this.searchFlag, other.searchFlag)
                && JceUtil.equals(this.msgFlag, other.msgFlag)
                && JceUtil.equals(this.mobileUrls, other.mobileUrls)
                && JceUtil.equals(this.picVote, other.picVote)
                && JceUtil.equals(this.voteSeq, other.voteSeq)
                && JceUtil.equals(this.likeMsgCount, other.likeMsgCount)
                && JceUtil.equals(this.isLike, other.isLike)
                && JceUtil.equals(this.weiwenInfo, other.weiwenInfo)
                && JceUtil.equals(this.readMsgCount, other.readMsgCount)
                && JceUtil.equals(this.viewType, other.viewType)
                && JceUtil.equals(this.commType, other.commType)
                && JceUtil.equals(this.anonymousHeaderUrl, other.anonymousHeaderUrl)
                && JceUtil.equals(this.recommendReason, other.recommendReason)
                && JceUtil.equals(this.commentCount, other.commentCount)
                && JceUtil.equals(this.retweetCount, other.retweetCount)
                && JceUtil.equals(this.hotInfo, other.hotInfo)
                && JceUtil.equals(this.sourceName, other.sourceName)
                && JceUtil.equals(this.flagUrl, other.flagUrl)
                && JceUtil.equals(this.linkUrl, other.linkUrl));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the copy made by super.clone; this method copies no list or nested struct itself. If
     * cloning were refused, the assert only fires when assertions are enabled; otherwise the
     * method returns null.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Writes fields in ascending tag order, the same order readFrom reads them. Tags 1 to 20 are
     * written unconditionally; from tag 21 on every reference-typed field is skipped when null, so
     * its tag is simply absent from the output, while primitive fields are always written.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbering starts at 1 here, unlike MsgFollowingInfo which starts at 0; a reader of
        // this struct must use these exact numbers.
        _os.write(this.msgId, 1);
        _os.write(this.time, 2);
        _os.write(this.author, 3);
        _os.write(this.status, 4);
        _os.write(this.type, 5);
        _os.write(this.contentType, 6);
        _os.write(this.source, 7);
        _os.write(this.accessLevel, 8);
        _os.write(this.content, 9);
        _os.write(this.rootId, 10);
        _os.write(this.rootAuthor, 11);
        _os.write(this.parentId, 12);
        _os.write(this.parentAuthor, 13);
        _os.write(this.forwardAuthor, 14);
        _os.write(this.forwardTimes, 15);
        _os.write(this.replyDepth, 16);
        _os.write(this.imageUrls, 17);
        _os.write(this.videoUrls, 18);
        _os.write(this.extSource, 19);
        _os.write(this.forwards, 20);
        // A skipped tag is read as optional by readFrom, so leaving it out does not make decoding
        // fail.
        if (null != this.videos) {
            _os.write(this.videos, 21);
        }
        if (null != this.audios) {
            _os.write(this.audios, 22);
        }
        if (null != this.gpsinf) {
            _os.write(this.gpsinf, 23);
        }
        // Primitive fields are written even when zero; only reference fields carry a null guard.
        _os.write(this.wallId, 24);
        _os.write(this.subCntType, 25);
        if (null != this.picUrls) {
            _os.write(this.picUrls, 26);
        }
        _os.write(this.wqId, 27);
        if (null != this.shareInfo) {
            _os.write(this.shareInfo, 28);
        }
        _os.write(this.likeCount, 29);
        _os.write(this.moodFlag, 30);
        _os.write(this.rumorType, 31);
        // Strings from tag 32 on get the same null check, so a string field set to null is left
        // out instead of being passed to the stream.
        if (null != this.rumorTip) {
            _os.write(this.rumorTip, 32);
        }
        _os.write(this.atMeCount, 33);
        if (null != this.hotspotInfo) {
            _os.write(this.hotspotInfo, 34);
        }
        if (null != this.richList) {
            _os.write(this.richList, 35);
        }
        _os.write(this.recommendType, 36);
        _os.write(this.searchFlag, 37);
        _os.write(this.msgFlag, 38);
        if (null != this.mobileUrls) {
            _os.write(this.mobileUrls, 39);
        }
        if (null != this.picVote) {
            _os.write(this.picVote, 40);
        }
        if (null != this.voteSeq) {
            _os.write(this.voteSeq, 41);
        }
        _os.write(this.likeMsgCount, 42);
        _os.write(this.isLike, 43);
        if (null != this.weiwenInfo) {
            _os.write(this.weiwenInfo, 44);
        }
        _os.write(this.readMsgCount, 45);
        _os.write(this.viewType, 46);
        _os.write(this.commType, 47);
        if (null != this.anonymousHeaderUrl) {
            _os.write(this.anonymousHeaderUrl, 48);
        }
        if (null != this.recommendReason) {
            _os.write(this.recommendReason, 49);
        }
        _os.write(this.commentCount, 50);
        _os.write(this.retweetCount, 51);
        if (null != this.hotInfo) {
            _os.write(this.hotInfo, 52);
        }
        if (null != this.sourceName) {
            _os.write(this.sourceName, 53);
        }
        if (null != this.flagUrl) {
            _os.write(this.flagUrl, 54);
        }
        if (null != this.linkUrl) {
            _os.write(this.linkUrl, 55);
        }
    }

    /**
     * Decodes tags in the same ascending order writeTo uses, and each read's result overwrites the
     * field. Tags 1 to 18 are read with the required flag true, so decoding fails when one of them
     * is missing; tags 19 to 55 are optional.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // The current field value passed to the stream selects which primitive type is decoded for
        // the tag.
        this.msgId = _is.read(this.msgId, 1, true);
        this.time = _is.read(this.time, 2, true);
        // Strings go through readString with only the tag and the required flag, so no default
        // value is passed in.
        this.author = _is.readString(3, true);
        this.status = _is.read(this.status, 4, true);
        this.type = _is.read(this.type, 5, true);
        this.contentType = _is.read(this.contentType, 6, true);
        this.source = _is.read(this.source, 7, true);
        this.accessLevel = _is.read(this.accessLevel, 8, true);
        this.content = _is.readString(9, true);
        this.rootId = _is.read(this.rootId, 10, true);
        this.rootAuthor = _is.readString(11, true);
        this.parentId = _is.read(this.parentId, 12, true);
        this.parentAuthor = _is.readString(13, true);
        // Built on the first decode only: a one-element list whose empty-string entry tells the
        // stream to decode tag 14 as a list of strings. Later calls find the cache already set and
        // reuse it.
        if (null == Msg.cache_forwardAuthor) {
            ArrayList<String> template = new ArrayList<String>();
            template.add("");
            Msg.cache_forwardAuthor = template;
        }
        this.forwardAuthor = _is.read(Msg.cache_forwardAuthor, 14, true);
        this.forwardTimes = _is.read(this.forwardTimes, 15, true);
        this.replyDepth = _is.read(this.replyDepth, 16, true);
        if (null == Msg.cache_imageUrls) {
            ArrayList<String> template = new ArrayList<String>();
            template.add("");
            Msg.cache_imageUrls = template;
        }
        this.imageUrls = _is.read(Msg.cache_imageUrls, 17, true);
        if (null == Msg.cache_videoUrls) {
            ArrayList<String> template = new ArrayList<String>();
            template.add("");
            Msg.cache_videoUrls = template;
        }
        this.videoUrls = _is.read(Msg.cache_videoUrls, 18, true);
        // From tag 19 the required flag is false, and passing this.extSource means an absent tag
        // returns the field's current value, which is zero for a new Msg.
        this.extSource = _is.read(this.extSource, 19, false);
        this.forwards = _is.read(this.forwards, 20, false);
        // Struct lists use a template holding one default-constructed element, so the stream can
        // build Video objects for the entries found at tag 21.
        if (null == Msg.cache_videos) {
            ArrayList<Video> template = new ArrayList<Video>();
            Video video = new Video();
            template.add(video);
            Msg.cache_videos = template;
        }
        this.videos = _is
                .read(Msg.cache_videos, 21, false);
        if (null == Msg.cache_audios) {
            ArrayList<Audio> template = new ArrayList<Audio>();
            Audio audio = new Audio();
            template.add(audio);
            Msg.cache_audios = template;
        }
        this.audios = _is
                .read(Msg.cache_audios, 22, false);
        // Single struct fields use a default instance as template; the read's declared return type
        // is wider than GpsInf, hence the cast.
        if (null == Msg.cache_gpsinf) {
            Msg.cache_gpsinf = new GpsInf();
        }
        this.gpsinf = (GpsInf) _is
                .read(Msg.cache_gpsinf, 23, false);
        this.wallId = _is.read(this.wallId, 24, false);
        this.subCntType = _is.read(this.subCntType, 25, false);
        if (null == Msg.cache_picUrls) {
            ArrayList<PicInf> template = new ArrayList<PicInf>();
            PicInf inf = new PicInf();
            template.add(inf);
            Msg.cache_picUrls = template;
        }
        this.picUrls = _is
                .read(Msg.cache_picUrls, 26, false);
        this.wqId = _is.read(this.wqId, 27, false);
        if (null == Msg.cache_shareInfo) {
            Msg.cache_shareInfo = new ShareInfo();
        }
        this.shareInfo = (ShareInfo) _is
                .read(Msg.cache_shareInfo, 28, false);
        this.likeCount = _is.read(this.likeCount, 29, false);
        this.moodFlag = _is.read(this.moodFlag, 30, false);
        this.rumorType = _is.read(this.rumorType, 31, false);
        // Optional strings are assigned straight from readString, so the value an absent tag
        // yields depends on the stream, not on the field's empty-string default.
        this.rumorTip = _is.readString(32, false);
        this.atMeCount = _is.read(this.atMeCount, 33, false);
        if (null == Msg.cache_hotspotInfo) {
            Msg.cache_hotspotInfo = new MicroHotSpotInfo();
        }
        this.hotspotInfo = (MicroHotSpotInfo) _is
                .read(Msg.cache_hotspotInfo, 34, false);
        // Same lazy one-element template pattern as the other struct lists, here for RichInfo
        // entries at tag 35.
        if (null == Msg.cache_richList) {
            ArrayList<RichInfo> template = new ArrayList<RichInfo>();
            RichInfo info = new RichInfo();
            template.add(info);
            Msg.cache_richList = template;
        }
        this.richList = _is
                .read(Msg.cache_richList, 35, false);
        this.recommendType = _is.read(this.recommendType, 36, false);
        this.searchFlag = _is.read(this.searchFlag, 37, false);
        this.msgFlag = _is.read(this.msgFlag, 38, false);
        if (null == Msg.cache_mobileUrls) {
            ArrayList<MobileUrl> template = new ArrayList<MobileUrl>();
            MobileUrl url = new MobileUrl();
            template.add(url);
            Msg.cache_mobileUrls = template;
        }
        this.mobileUrls = _is
                .read(Msg.cache_mobileUrls, 39, false);
        if (null == Msg.cache_picVote) {
            Msg.cache_picVote = new PicVote();
        }
        this.picVote = (PicVote) _is
                .read(Msg.cache_picVote, 40, false);
        if (null == Msg.cache_voteSeq) {
            Msg.cache_voteSeq = new VoteSeq();
        }
        this.voteSeq = (VoteSeq) _is
                .read(Msg.cache_voteSeq, 41, false);
        this.likeMsgCount = _is.read(this.likeMsgCount, 42, false);
        this.isLike = _is.read(this.isLike, 43, false);
        if (null == Msg.cache_weiwenInfo) {
            Msg.cache_weiwenInfo = new WeiwenInfo();
        }
        this.weiwenInfo = (WeiwenInfo) _is
                .read(Msg.cache_weiwenInfo, 44, false);
        this.readMsgCount = _is.read(this.readMsgCount, 45, false);
        this.viewType = _is.read(this.viewType, 46, false);
        this.commType = _is.read(this.commType, 47, false);
        this.anonymousHeaderUrl = _is.readString(48, false);
        this.recommendReason = _is.readString(49, false);
        this.commentCount = _is.read(this.commentCount, 50, false);
        this.retweetCount = _is.read(this.retweetCount, 51, false);
        this.hotInfo = _is.readString(52, false);
        this.sourceName = _is.readString(53, false);
        this.flagUrl = _is.readString(54, false);
        this.linkUrl = _is.readString(55, false);
    }

    /**
     * Appends every field with its name as a label, in tag order, through a JceDisplayer bound to
     * the given builder and indent level; lists and nested structs are passed to the displayer as
     * they are, null ones included.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.msgId, "msgId");
        _ds.display(this.time, "time");
        _ds.display(this.author, "author");
        _ds.display(this.status, "status");
        _ds.display(this.type, "type");
        _ds.display(this.contentType, "contentType");
        _ds.display(this.source, "source");
        _ds.display(this.accessLevel, "accessLevel");
        _ds.display(this.content, "content");
        _ds.display(this.rootId, "rootId");
        _ds.display(this.rootAuthor, "rootAuthor");
        _ds.display(this.parentId, "parentId");
        _ds.display(this.parentAuthor, "parentAuthor");
        _ds.display(this.forwardAuthor, "forwardAuthor");
        _ds.display(this.forwardTimes, "forwardTimes");
        _ds.display(this.replyDepth, "replyDepth");
        _ds.display(this.imageUrls, "imageUrls");
        _ds.display(this.videoUrls, "videoUrls");
        _ds.display(this.extSource, "extSource");
        _ds.display(this.forwards, "forwards");
        _ds.display(this.videos, "videos");
        _ds.display(this.audios, "audios");
        _ds.display(this.gpsinf, "gpsinf");
        _ds.display(this.wallId, "wallId");
        _ds.display(this.subCntType, "subCntType");
        _ds.display(this.picUrls, "picUrls");
        _ds.display(this.wqId, "wqId");
        _ds.display(this.shareInfo, "shareInfo");
        _ds.display(this.likeCount, "likeCount");
        _ds.display(this.moodFlag, "moodFlag");
        _ds.display(this.rumorType, "rumorType");
        _ds.display(this.rumorTip, "rumorTip");
        _ds.display(this.atMeCount, "atMeCount");
        _ds.display(this.hotspotInfo, "hotspotInfo");
        _ds.display(this.richList, "richList");
        _ds.display(this.recommendType, "recommendType");
        _ds.display(this.searchFlag, "searchFlag");
        _ds.display(this.msgFlag, "msgFlag");
        _ds.display(this.mobileUrls, "mobileUrls");
        _ds.display(this.picVote, "picVote");
        _ds.display(this.voteSeq, "voteSeq");
        _ds.display(this.likeMsgCount, "likeMsgCount");
        _ds.display(this.isLike, "isLike");
        _ds.display(this.weiwenInfo, "weiwenInfo");
        _ds.display(this.readMsgCount, "readMsgCount");
        _ds.display(this.viewType, "viewType");
        _ds.display(this.commType, "commType");
        _ds.display(this.anonymousHeaderUrl, "anonymousHeaderUrl");
        _ds.display(this.recommendReason, "recommendReason");
        _ds.display(this.commentCount, "commentCount");
        _ds.display(this.retweetCount, "retweetCount");
        _ds.display(this.hotInfo, "hotInfo");
        _ds.display(this.sourceName, "sourceName");
        _ds.display(this.flagUrl, "flagUrl");
        _ds.display(this.linkUrl, "linkUrl");
    }

    /**
     * Compact counterpart of display: values only, without field names, in the same order.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.msgId, true);
        _ds.displaySimple(this.time, true);
        _ds.displaySimple(this.author, true);
        _ds.displaySimple(this.status, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.contentType, true);
        _ds.displaySimple(this.source, true);
        _ds.displaySimple(this.accessLevel, true);
        _ds.displaySimple(this.content, true);
        _ds.displaySimple(this.rootId, true);
        _ds.displaySimple(this.rootAuthor, true);
        _ds.displaySimple(this.parentId, true);
        _ds.displaySimple(this.parentAuthor, true);
        _ds.displaySimple(this.forwardAuthor, true);
        _ds.displaySimple(this.forwardTimes, true);
        _ds.displaySimple(this.replyDepth, true);
        _ds.displaySimple(this.imageUrls, true);
        _ds.displaySimple(this.videoUrls, true);
        _ds.displaySimple(this.extSource, true);
        _ds.displaySimple(this.forwards, true);
        _ds.displaySimple(this.videos, true);
        _ds.displaySimple(this.audios, true);
        _ds.displaySimple(this.gpsinf, true);
        _ds.displaySimple(this.wallId, true);
        _ds.displaySimple(this.subCntType, true);
        _ds.displaySimple(this.picUrls, true);
        _ds.displaySimple(this.wqId, true);
        _ds.displaySimple(this.shareInfo, true);
        _ds.displaySimple(this.likeCount, true);
        _ds.displaySimple(this.moodFlag, true);
        _ds.displaySimple(this.rumorType, true);
        _ds.displaySimple(this.rumorTip, true);
        _ds.displaySimple(this.atMeCount, true);
        _ds.displaySimple(this.hotspotInfo, true);
        _ds.displaySimple(this.richList, true);
        _ds.displaySimple(this.recommendType, true);
        _ds.displaySimple(this.searchFlag, true);
        _ds.displaySimple(this.msgFlag, true);
        _ds.displaySimple(this.mobileUrls, true);
        _ds.displaySimple(this.picVote, true);
        _ds.displaySimple(this.voteSeq, true);
        _ds.displaySimple(this.likeMsgCount, true);
        _ds.displaySimple(this.isLike, true);
        _ds.displaySimple(this.weiwenInfo, true);
        _ds.displaySimple(this.readMsgCount, true);
        _ds.displaySimple(this.viewType, true);
        _ds.displaySimple(this.commType, true);
        _ds.displaySimple(this.anonymousHeaderUrl, true);
        _ds.displaySimple(this.recommendReason, true);
        _ds.displaySimple(this.commentCount, true);
        _ds.displaySimple(this.retweetCount, true);
        _ds.displaySimple(this.hotInfo, true);
        _ds.displaySimple(this.sourceName, true);
        _ds.displaySimple(this.flagUrl, true);
        // The second argument asks for a separator after the value; only this last field passes
        // false, so the output ends without a trailing separator.
        _ds.displaySimple(this.linkUrl, false);
    }
}

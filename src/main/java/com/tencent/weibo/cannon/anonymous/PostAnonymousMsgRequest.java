/*
 * Carries the fields of a request that posts an anonymous message and converts them to and from
 * the tagged binary form of JceOutputStream and JceInputStream. writeTo emits each field under a
 * fixed numeric tag from 0 to 12, and readFrom reads the same tags back, so a tag number must be
 * changed on both sides together. Fields that may be absent are null-checked before writing and
 * read as optional, while postType, content, IP and sourceID are written unconditionally and read
 * as required. The setters only assign fields and do no validation.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.cannon.AppScene;
import com.tencent.weibo.cannon.GpsInf;

import java.util.ArrayList;

public final class PostAnonymousMsgRequest extends JceStruct {
    public byte postType = 0;
    public String content = "";
    public String picURL = "";
    public long relMsgId = 0;
    public String relAccountId = "";
    public String videoKey = "";
    public String filter = "";
    public String regionId = "";
    public AppScene appScene = null;
    public String IP = "";
    public String sourceID = "";
    public ArrayList<String> multiPicUrl = null;
    public GpsInf gpsinf = null;

    /**
     * Tags are written in ascending order from 0 to 12. A null optional field is skipped, so its
     * tag is simply absent from the stream.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.postType, 0);
        _os.write(this.content, 1);
        if (this.picURL != null) {
            _os.write(this.picURL, 2);
        }
        _os.write(this.relMsgId, 3);
        if (this.relAccountId != null) {
            _os.write(this.relAccountId, 4);
        }
        if (this.videoKey != null) {
            _os.write(this.videoKey, 5);
        }
        if (this.filter != null) {
            _os.write(this.filter, 6);
        }
        if (this.regionId != null) {
            _os.write(this.regionId, 7);
        }
        if (this.appScene != null) {
            _os.write(this.appScene, 8);
        }
        // IP and sourceID are written without a null check, which matches the required flag on
        // tags 9 and 10 in readFrom.
        _os.write(this.IP, 9);
        _os.write(this.sourceID, 10);
        if (this.multiPicUrl != null) {
            _os.write(this.multiPicUrl, 11);
        }
        if (this.gpsinf != null) {
            _os.write(this.gpsinf, 12);
        }
    }

    /**
     * Lazily built sample objects handed to the decoder to give it the type of tags 8, 11 and 12.
     * They are static, so every instance shares the same three objects.
     */
    static AppScene cache_appScene = null;
    static ArrayList<String> cache_multiPicUrl = null;
    static GpsInf cache_gpsinf = null;

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // For primitive tags the current field value is passed in as the fallback for an absent
        // optional tag. For example, a fresh object with no tag 3 keeps relMsgId at 0.
        this.postType = _is.read(this.postType, 0, true);
        this.content = _is.readString(1, true);
        this.picURL = _is.readString(2, false);
        this.relMsgId = _is.read(this.relMsgId, 3, false);
        this.relAccountId = _is.readString(4, false);
        this.videoKey = _is.readString(5, false);
        this.filter = _is.readString(6, false);
        this.regionId = _is.readString(7, false);
        if (cache_appScene == null) {
            cache_appScene = new AppScene();
        }
        this.appScene = (AppScene) _is.read(cache_appScene, 8, false);
        this.IP = _is.readString(9, true);
        this.sourceID = _is.readString(10, true);
        // The one-element list holding an empty string tells the decoder that tag 11 is a list of
        // strings.
        if (cache_multiPicUrl == null) {
            cache_multiPicUrl = new ArrayList<String>();
            cache_multiPicUrl.add("");
        }
        this.multiPicUrl = _is.read(cache_multiPicUrl, 11, false);
        if (cache_gpsinf == null) {
            cache_gpsinf = new GpsInf();
        }
        this.gpsinf = (GpsInf) _is.read(cache_gpsinf, 12, false);
    }

    /**
     * These are plain setters. There are none for picURL, filter, appScene or IP, which callers
     * set through the public fields.
     */
    public void setPostType(byte postType) {
        this.postType = postType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRelMsgId(long relMsgId) {
        this.relMsgId = relMsgId;
    }

    public void setRelAccountId(String relAccountId) {
        this.relAccountId = relAccountId;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public void setMultiPicUrl(ArrayList<String> multiPicUrl) {
        this.multiPicUrl = multiPicUrl;
    }

    public void setGpsinf(GpsInf gpsinf) {
        this.gpsinf = gpsinf;
    }
}

/*
 * Carries one topic record as a Jce struct: a numeric id, a name and alias, a list of description
 * nodes, a background image, a list of video entries with a name, and a list of picture entries.
 * writeTo and readFrom use the same tags 0 to 7 for the same fields, so a struct written on one
 * side rebuilds field by field on the other. Tags 0 to 3 are required and tags 4 to 7 optional on
 * both paths. display and displaySimple render the same eight fields in tag order as debugging
 * text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OperatingTopicInfo extends JceStruct implements Cloneable {
    /**
     * Prototype lists shared by all instances and built on the first readFrom; each holds one
     * empty element of its entry type for the stream to read tags 3, 5 and 7 against.
     */
    static ArrayList<AdDescNodeInfo> cache_descList;
    static ArrayList<OperatingPicMsgInfo> cache_picUrlList;
    static ArrayList<OperatingVideoInfo> cache_vedioList;
    public ArrayList<OperatingPicMsgInfo> picUrlList = null;
    public ArrayList<OperatingVideoInfo> vedioList = null;
    public String vedioName = "";
    public long topicId = 0;
    public String topicName = "";
    public String aliasName = "";
    public ArrayList<AdDescNodeInfo> descList = null;
    public String backgroundImage = "";

    public OperatingTopicInfo() {
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            OperatingTopicInfo other = (OperatingTopicInfo) obj;
            // The topic counts as equal only when all eight fields match through JceUtil.equals,
            // list fields included, so two topics whose video or picture lists differ in one entry
            // are unequal.
            if (JceUtil.equals(this.topicId, other.topicId) && JceUtil.equals(this.topicName, other.topicName) && JceUtil.equals(this.aliasName, other.aliasName) && JceUtil.equals(this.descList, other.descList) && JceUtil.equals(this.backgroundImage, other.backgroundImage) && JceUtil.equals(this.vedioList, other.vedioList) && JceUtil.equals(this.vedioName, other.vedioName) && JceUtil.equals(this.picUrlList, other.picUrlList)) {
                z = true;
            }
        }
        return z;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return o;
        }
    }

    /**
     * Tags 0 to 3 are written unconditionally to match the required reads in readFrom; tags 4 to 7
     * are left out when their field is null, which readFrom tolerates because it reads them as
     * optional.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.topicId, 0);
        _os.write(this.topicName, 1);
        _os.write(this.aliasName, 2);
        _os.write(this.descList, 3);
        if (this.backgroundImage != null) {
            _os.write(this.backgroundImage, 4);
        }
        if (this.vedioList != null) {
            _os.write(this.vedioList, 5);
        }
        if (this.vedioName != null) {
            _os.write(this.vedioName, 6);
        }
        if (this.picUrlList != null) {
            _os.write(this.picUrlList, 7);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.topicId = _is.read(this.topicId, 0, true);
        this.topicName = _is.readString(1, true);
        this.aliasName = _is.readString(2, true);
        // The single empty AdDescNodeInfo is the sample element the stream reads each list entry
        // of tag 3 against; it is created once and reused by every later read.
        if (cache_descList == null) {
            cache_descList = new ArrayList();
            cache_descList.add(new AdDescNodeInfo());
        }
        this.descList = (ArrayList) _is.read(cache_descList, 3, true);
        // From here on every read is optional, so a message that ends after tag 3 still decodes
        // into a topic.
        this.backgroundImage = _is.readString(4, false);
        if (cache_vedioList == null) {
            cache_vedioList = new ArrayList();
            cache_vedioList.add(new OperatingVideoInfo());
        }
        this.vedioList = (ArrayList) _is.read(cache_vedioList, 5, false);
        this.vedioName = _is.readString(6, false);
        if (cache_picUrlList == null) {
            cache_picUrlList = new ArrayList();
            cache_picUrlList.add(new OperatingPicMsgInfo());
        }
        this.picUrlList = (ArrayList) _is.read(cache_picUrlList, 7, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.topicId, "topicId");
        _ds.display(this.topicName, "topicName");
        _ds.display(this.aliasName, "aliasName");
        _ds.display(this.descList, "descList");
        _ds.display(this.backgroundImage, "backgroundImage");
        _ds.display(this.vedioList, "vedioList");
        _ds.display(this.vedioName, "vedioName");
        _ds.display(this.picUrlList, "picUrlList");
    }

    /**
     * Prints the fields compactly in tag order; the flag is true for every field except
     * picUrlList, so a separator follows each value but the last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.topicId, true);
        _ds.displaySimple(this.topicName, true);
        _ds.displaySimple(this.aliasName, true);
        _ds.displaySimple(this.descList, true);
        _ds.displaySimple(this.backgroundImage, true);
        _ds.displaySimple(this.vedioList, true);
        _ds.displaySimple(this.vedioName, true);
        _ds.displaySimple(this.picUrlList, false);
    }
}

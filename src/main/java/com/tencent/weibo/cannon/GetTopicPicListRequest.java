/*
 * Carries the request for one page of a topic's picture list as a JCE struct: hostId, topicId,
 * page size pSize, page number pNo and subType under tags 0 to 4. writeTo always writes every
 * field, and readFrom requires every tag, so both must keep the same numbering. With no nested
 * structs or lists, no decode templates are kept.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取话题图片列表
 */
public final class GetTopicPicListRequest extends JceStruct implements Cloneable {

    /**
     * Tag 0, required on decode and written without a null check.
     */
    public String hostId = "";

    /**
     * 话题id
     */
    public long topicId = 0L;

    /**
     * 每页个数
     */
    public int pSize = 0;

    /**
     * 页数
     */
    public int pNo = 0;

    /**
     * 话题类型
     */
    public byte subType = 0;

    public GetTopicPicListRequest() {

    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            GetTopicPicListRequest obj2 = (GetTopicPicListRequest) obj;
            return JceUtil.equals(this.hostId, obj2.hostId)
                    && JceUtil.equals(this.topicId, obj2.topicId)
                    && JceUtil.equals(this.pSize, obj2.pSize)
                    && JceUtil.equals(this.pNo, obj2.pNo)
                    && JceUtil.equals(this.subType, obj2.subType);
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {

        // Each field's tag follows its declaration order, from hostId at 0 through subType at 4.
        _os.write(hostId, 0);
        _os.write(topicId, 1);
        _os.write(pSize, 2);
        _os.write(pNo, 3);
        _os.write(subType, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {

        // All five tags are required; the reader rejects a stream missing any of them.
        hostId = _is.readString(0, true);
        topicId = _is.read(topicId, 1, true);
        pSize = _is.read(pSize, 2, true);
        pNo = _is.read(pNo, 3, true);
        subType = _is.read(subType, 4, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(hostId, "hostId");
        _ds.display(topicId, "topicId");
        _ds.display(pSize, "pSize");
        _ds.display(pNo, "pNo");
        _ds.display(subType, "subType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(hostId, true);
        _ds.displaySimple(topicId, true);
        _ds.displaySimple(pSize, true);
        _ds.displaySimple(pNo, true);
        // False on the last field leaves off the trailing separator.
        _ds.displaySimple(subType, false);
    }
}

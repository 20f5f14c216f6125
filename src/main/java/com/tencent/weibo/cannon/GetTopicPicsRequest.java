/*
 * Carries a request for a page of topic pictures as a JCE struct: hostId, page size pSize and page
 * number pNo under tags 0 to 2, all always written and all required on decode. It has no topicId
 * or subType, so pSize takes tag 1 here, whereas it takes tag 2 in GetTopicPicListRequest.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取话题图片
 */
public final class GetTopicPicsRequest extends JceStruct implements Cloneable {

    public String hostId = "";

    /**
     * 每页个数
     */
    public int pSize = 0;

    /**
     * 页数
     */
    public int pNo = 0;

    public GetTopicPicsRequest() {

    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            GetTopicPicsRequest obj2 = (GetTopicPicsRequest) obj;
            return JceUtil.equals(this.hostId, obj2.hostId)
                    && JceUtil.equals(this.pSize, obj2.pSize)
                    && JceUtil.equals(this.pNo, obj2.pNo);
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

        _os.write(hostId, 0);
        _os.write(pSize, 1);
        _os.write(pNo, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {

        // Every tag is required; the reader rejects a stream that lacks any of them.
        hostId = _is.readString(0, true);
        pSize = _is.read(pSize, 1, true);
        pNo = _is.read(pNo, 2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(hostId, "hostId");
        _ds.display(pSize, "pSize");
        _ds.display(pNo, "pNo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(hostId, true);
        _ds.displaySimple(pSize, true);
        // False on the last field leaves off the trailing separator.
        _ds.displaySimple(pNo, false);
    }
}

/*
 * Carries the request for one page of a topic's messages as a JCE struct: the topic's id and name,
 * a page size, a direction byte and an opaque paging reference. writeTo emits the fields under
 * tags 0 through 6, and readFrom decodes the same tags, so the two methods and their tag numbers
 * must change together. The static cache_pageRef is a one-byte array shared by every instance and
 * handed to the stream as the type template for tag 4. equals compares all seven fields through
 * JceUtil, and display and displaySimple print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取话题消息列表
 */
public final class GetTopicMsgListRequest extends JceStruct implements Cloneable {

    /**
     * 话题id
     */
    public long topicId = 0L;

    /**
     * 话题名称
     */
    public String topicName = "";

    /**
     * 拉取数量
     */
    public int pageSize = 0;

    /**
     * 是否向前或向后拉
     */
    public byte navigation = 0;

    /**
     * 由后台返回
     */
    public byte[] pageRef = null;

    /**
     * Tag 5, optional on decode; unlike the other fields it has no setter and is set by assigning
     * it directly.
     */
    public byte type = 0;

    /**
     * 系统话题显示样式
     */
    public byte showType = -1;

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setNavigation(byte navigation) {
        this.navigation = navigation;
    }

    public void setPageRef(byte[] pageRef) {
        this.pageRef = pageRef;
    }

    public void setShowType(byte showType) {
        this.showType = showType;
    }

    public GetTopicMsgListRequest() {

    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            GetTopicMsgListRequest obj2 = (GetTopicMsgListRequest) obj;
            return JceUtil.equals(this.topicId, obj2.topicId)
                    && JceUtil.equals(this.topicName, obj2.topicName)
                    && JceUtil.equals(this.pageSize, obj2.pageSize)
                    && JceUtil.equals(this.navigation, obj2.navigation)
                    && JceUtil.equals(this.pageRef, obj2.pageRef)
                    && JceUtil.equals(this.type, obj2.type)
                    && JceUtil.equals(this.showType, obj2.showType);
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

        // topicName and pageRef are skipped when null, so tags 1 and 4 can be absent; with both
        // null the stream holds only tags 0, 2, 3, 5 and 6.
        _os.write(topicId, 0);
        if (null != topicName) {
            _os.write(topicName, 1);
        }
        _os.write(pageSize, 2);
        _os.write(navigation, 3);
        if (null != pageRef) {
            _os.write(pageRef, 4);
        }
        _os.write(type, 5);
        _os.write(showType, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {

        topicId = _is.read(topicId, 0, false);
        topicName = _is.readString(1, false);
        // pageSize and navigation are the only required tags here, matching writeTo, which always
        // emits them; the reader rejects a stream that lacks either. The optional reads instead
        // fall back to the value passed in, which is the field's current value.
        pageSize = _is.read(pageSize, 2, true);
        navigation = _is.read(navigation, 3, true);

        // The byte-array template is built on the first decode and kept in the static field for
        // every later one; its single zero byte only marks the type, and the decoded bytes come
        // from the stream.
        if (cache_pageRef == null) {
            cache_pageRef = new byte[1];
            cache_pageRef[0] = 0;
        }
        pageRef = _is.read(cache_pageRef, 4, false);
        type = _is.read(type, 5, false);
        showType = _is.read(showType, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(topicId, "topicId");
        _ds.display(topicName, "topicName");
        _ds.display(pageSize, "pageSize");
        _ds.display(navigation, "navigation");
        _ds.display(pageRef, "pageRef");
        _ds.display(type, "type");
        _ds.display(showType, "showType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(topicId, true);
        _ds.displaySimple(topicName, true);
        _ds.displaySimple(pageSize, true);
        _ds.displaySimple(navigation, true);
        _ds.displaySimple(pageRef, true);
        _ds.displaySimple(type, true);
        // Passing false on the last field leaves off the separator that follows each earlier
        // field.
        _ds.displaySimple(showType, false);
    }

    static byte[] cache_pageRef;
}

/*
 * Holds the reply listing topics as a JCE struct: ret, totolNum and topicList under tags 0 to 2,
 * always written and all required on decode. topicList is decoded through the static
 * cache_topicList template, which is built on the first decode and shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTopicPicsResponse extends JceStruct implements Cloneable {

    public int ret = 0;

    /**
     * 话题数
     */
    public int totolNum = 0;

    /**
     * 话题列表
     */
    public ArrayList<SmpTopic> topicList = null;

    public GetTopicPicsResponse() {

    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            GetTopicPicsResponse obj2 = (GetTopicPicsResponse) obj;
            return JceUtil.equals(this.ret, obj2.ret)
                    && JceUtil.equals(this.totolNum, obj2.totolNum)
                    && JceUtil.equals(this.topicList, obj2.topicList);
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

        _os.write(ret, 0);
        _os.write(totolNum, 1);
        // topicList defaults to null and is written without a null check, while readFrom requires
        // tag 2.
        _os.write(topicList, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {

        ret = _is.read(ret, 0, true);
        totolNum = _is.read(totolNum, 1, true);

        // The one SmpTopic element only tells the stream the element type; the decoded list
        // returned by read replaces the field.
        if (cache_topicList == null) {
            cache_topicList = new ArrayList<SmpTopic>();

            SmpTopic tmp = new SmpTopic();
            cache_topicList.add(tmp);
        }
        topicList = _is.read(cache_topicList, 2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(totolNum, "totolNum");
        _ds.display(topicList, "topicList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(totolNum, true);
        // False on the last field leaves off the trailing separator.
        _ds.displaySimple(topicList, false);
    }

    static ArrayList<SmpTopic> cache_topicList;
}

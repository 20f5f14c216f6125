/*
 * Carries the result of a topic search as JCE tags 0 to 4: a status code, error text, a count, a
 * one-byte continuation flag and a list of Topic entries. Only ret is required when decoding; the
 * other tags are optional. writeTo omits errorstring and topicList when they are null, so the
 * decoder sees those tags as absent. Decoding the list relies on the static cache_topicList
 * template, which readFrom builds on first use and then shares across all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SearchTopicResponse extends JceStruct implements Cloneable {
    /**
     * Element-type template for decoding tag 4: a list holding one blank Topic, so the stream
     * knows what to build for each element.
     */
    static ArrayList<Topic> cache_topicList;
    public String errorstring;
    public byte hasNext;
    public int ret;
    public int tNum;
    public ArrayList<Topic> topicList;

    public SearchTopicResponse() {
        this.ret = 0;
        this.errorstring = "";
        this.tNum = 0;
        this.hasNext = 0;
        // topicList starts null, not empty, which is why writeTo checks it before writing tag 4.
        this.topicList = null;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SearchTopicResponse searchTopicResponse = (SearchTopicResponse) obj;
        if (JceUtil.equals(this.ret, searchTopicResponse.ret) && JceUtil.equals(this.errorstring, searchTopicResponse.errorstring) && JceUtil.equals(this.tNum, searchTopicResponse.tNum) && JceUtil.equals(this.hasNext, searchTopicResponse.hasNext) && JceUtil.equals(this.topicList, searchTopicResponse.topicList)) {
            return true;
        }
        return false;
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
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // A null optional field is skipped rather than written, leaving its tag out of the
        // message.
        if (this.errorstring != null) {
            jceOutputStream.write(this.errorstring, 1);
        }
        jceOutputStream.write(this.tNum, 2);
        jceOutputStream.write(this.hasNext, 3);
        if (this.topicList != null) {
            jceOutputStream.write(this.topicList, 4);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        // readString takes no fallback, so the field is replaced by whatever the stream returns
        // for a missing tag 1 instead of keeping the empty-string default.
        this.errorstring = jceInputStream.readString(1, false);
        this.tNum = jceInputStream.read(this.tNum, 2, false);
        this.hasNext = jceInputStream.read(this.hasNext, 3, false);
        // The template is built once, on the first decode by any instance, and later calls reuse
        // it.
        if (cache_topicList == null) {
            cache_topicList = new ArrayList<>();
            cache_topicList.add(new Topic());
        }
        // The raw result is cast back to the list field; cache_topicList is passed only as a type
        // guide.
        this.topicList = (ArrayList) jceInputStream.read(cache_topicList, 4, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.errorstring, "errorstring");
        jceDisplayer.display(this.tNum, "tNum");
        jceDisplayer.display(this.hasNext, "hasNext");
        jceDisplayer.display(this.topicList, "topicList");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.errorstring, true);
        jceDisplayer.displaySimple(this.tNum, true);
        jceDisplayer.displaySimple(this.hasNext, true);
        jceDisplayer.displaySimple(this.topicList, false);
    }
}

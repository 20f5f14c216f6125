/*
 * Holds a topic search query, made of a keyword and two paging numbers, and converts it to and
 * from the JCE tagged binary format. writeTo emits keyword, pSize and pNo under tags 0, 1 and 2,
 * and readFrom reads the same tags back. On decode the keyword is required and the two numbers are
 * optional. equals, display and displaySimple walk the same three fields, so a field added here
 * needs a matching entry and tag in each of them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchTopicRequest extends JceStruct implements Cloneable {
    public String keyword;
    public int pNo;
    public int pSize;

    /**
     * A fresh instance decodes a message lacking tag 1 or 2 as 0, because readFrom keeps the
     * current value when those tags are absent.
     */
    public SearchTopicRequest() {
        this.keyword = "";
        this.pSize = 0;
        this.pNo = 0;
    }

    public void setKeyword(String str) {
        this.keyword = str;
    }

    public void setPSize(int i) {
        this.pSize = i;
    }

    public void setPNo(int i) {
        this.pNo = i;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SearchTopicRequest searchTopicRequest = (SearchTopicRequest) obj;
        // All three fields must match, each compared through JceUtil.equals.
        if (JceUtil.equals(this.keyword, searchTopicRequest.keyword) && JceUtil.equals(this.pSize, searchTopicRequest.pSize) && JceUtil.equals(this.pNo, searchTopicRequest.pNo)) {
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
        // The tag numbers are what identify each field on the wire, so changing one breaks
        // decoding by any side still using the old number.
        jceOutputStream.write(this.keyword, 0);
        jceOutputStream.write(this.pSize, 1);
        jceOutputStream.write(this.pNo, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is required, so the stream rejects input without it. For the two ints the current
        // field value is passed as the fallback, so an absent tag leaves that field unchanged.
        this.keyword = jceInputStream.readString(0, true);
        this.pSize = jceInputStream.read(this.pSize, 1, false);
        this.pNo = jceInputStream.read(this.pNo, 2, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.keyword, "keyword");
        jceDisplayer.display(this.pSize, "pSize");
        jceDisplayer.display(this.pNo, "pNo");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        // The boolean is the separator flag; it is false only on the final field.
        jceDisplayer.displaySimple(this.keyword, true);
        jceDisplayer.displaySimple(this.pSize, true);
        jceDisplayer.displaySimple(this.pNo, false);
    }
}

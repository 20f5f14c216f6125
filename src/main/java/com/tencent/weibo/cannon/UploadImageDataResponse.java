/*
 * Holds the reply to an image upload as a JCE struct: a result code, an error text, the resulting
 * image URL and an optional list of strings. writeTo emits tags 0 to 3 and skips a null error text
 * or list. readFrom reads the same tags and relies on a shared static template to learn the list's
 * element type. display and displaySimple print the four fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UploadImageDataResponse extends JceStruct implements Cloneable {
    public int ret;
    public String errorstring;
    public String imageURL;
    public ArrayList<String> historyHeadList;

    public UploadImageDataResponse() {
        this.ret = 0;
        this.errorstring = "";
        this.imageURL = "";
        // historyHeadList starts null, unlike the string fields, so writeTo leaves tag 3 out until
        // a list is assigned.
        this.historyHeadList = null;
    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            UploadImageDataResponse response = (UploadImageDataResponse)o;
            return JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.errorstring, response.errorstring) && JceUtil.equals(this.imageURL, response.imageURL) && JceUtil.equals(this.historyHeadList, response.historyHeadList);
        }
    }

    public int hashCode() {
        try {
            Exception exception = new Exception("Need define key first!");
            throw exception;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return copy;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        if(this.errorstring != null) {
            stream.write(this.errorstring, 1);
        }

        // imageURL is written unconditionally, matching its required read at tag 2.
        stream.write(this.imageURL, 2);
        if(this.historyHeadList != null) {
            stream.write(this.historyHeadList, 3);
        }

    }

    /**
     * Template list holding one empty string, created on the first readFrom and shared by all
     * instances. It only tells the stream that tag 3 is a list of strings.
     */
    static ArrayList<String> cache_historyHeadList;

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.errorstring = stream.readString(1, false);
        this.imageURL = stream.readString(2, true);
        if(cache_historyHeadList == null) {
            cache_historyHeadList = new ArrayList<>();
            cache_historyHeadList.add("");
        }

        // Tag 3 is optional. The value the stream returns is cast to ArrayList to fit the field's
        // declared type.
        this.historyHeadList = (ArrayList)stream.read(cache_historyHeadList, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.ret, "ret");
        displayer.display(this.errorstring, "errorstring");
        displayer.display(this.imageURL, "imageURL");
        displayer.display(this.historyHeadList, "historyHeadList");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.errorstring, true);
        displayer.displaySimple(this.imageURL, true);
        // Only the last field, historyHeadList, gets false, so no separator follows it.
        displayer.displaySimple(this.historyHeadList, false);
    }
}

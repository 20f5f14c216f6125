/*
 * Response carrying a page of hot whisper entries, a result code and a hasMore flag, encoded under
 * JCE tags 0 to 2. Only the result is required when reading; the list and the flag are optional.
 * writeTo skips the list when it is null, so the encoded form then has no tag 1. The list element
 * type comes from a static one-element WhisperInfo template built on the first read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWhisperHotMessagesResponse extends JceStruct implements Cloneable{
    static ArrayList whisperInfoTemplates;
    public int result = 0;
    public ArrayList whisperInfoList = null;
    public byte hasMore = 0;

    public GetWhisperHotMessagesResponse() {

    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            GetWhisperHotMessagesResponse other = (GetWhisperHotMessagesResponse)o;
            return JceUtil.equals(this.result, other.result) && JceUtil.equals(this.whisperInfoList, other.whisperInfoList) && JceUtil.equals(this.hasMore, other.hasMore);
        }
    }

    public int hashCode() {
        try {
            // Each call prints a stack trace and returns 0, so all instances share one hash code.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return o;
    }


    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.result, 0);
        // A null list is left out rather than written, which matches the optional read of tag 1.
        if(this.whisperInfoList != null) {
            jceOutputStream.write(this.whisperInfoList, 1);
        }

        jceOutputStream.write(this.hasMore, 2);
    }

    public void readFrom(JceInputStream stream) {
        this.result = stream.read(this.result, 0, true);
        if(null == whisperInfoTemplates) {
            whisperInfoTemplates = new ArrayList();

            WhisperInfo infoTemplate = new WhisperInfo();
            whisperInfoTemplates.add(infoTemplate);
        }

        // Optional, so input without tag 1 does not make the read fail.
        this.whisperInfoList = stream.read(whisperInfoTemplates, 1, false);
        // The current hasMore is passed as the default, so a missing tag 2 leaves it unchanged,
        // which is 0 on a fresh object.
        this.hasMore = stream.read(this.hasMore, 2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.result, "cResult");
        displayer.display(this.whisperInfoList, "whisperInfoList");
        displayer.display(this.hasMore, "hasMore");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.result, true);
        displayer.displaySimple(this.whisperInfoList, true);
        displayer.displaySimple(this.hasMore, false);
    }

    public String toString() {
        return "GetWhisperHotMessagesResponse{cResult=" + this.result + ", whisperInfoList=" + this.whisperInfoList + ", hasMore=" + this.hasMore + '}';
    }
}

/*
 * Response listing the caller's own whispers with a total count and a hasMore flag, under JCE tags
 * 0 to 2. Only dwTotal is required on read, and a null list is not written at all. The WhisperInfo
 * element type comes from a static template made on the first read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MyWhisperInfoResponse extends JceStruct {
    static ArrayList whisperInfoTemplates;
    public int dwTotal = 0;
    public ArrayList whisperInfoList = null;
    public byte hasMore = 0;

    public MyWhisperInfoResponse() {
    }

    public void writeTo(JceOutputStream jce) {
        jce.write(this.dwTotal, 0);
        if (this.whisperInfoList != null) {
            jce.write(this.whisperInfoList, 1);
        }

        jce.write(this.hasMore, 2);
    }

    public void readFrom(JceInputStream jce) {
        this.dwTotal = jce.read(this.dwTotal, 0, true);
        if (whisperInfoTemplates == null) {
            whisperInfoTemplates = new ArrayList();
            WhisperInfo infoTemplate = new WhisperInfo();
            whisperInfoTemplates.add(infoTemplate);
        }

        // Optional: a missing tag 1 does not make the read fail, and hasMore below keeps its
        // current value if tag 2 is absent.
        this.whisperInfoList = jce.read(whisperInfoTemplates, 1, false);
        this.hasMore = jce.read(this.hasMore, 2, false);
    }

    public String toString() {
        return "MyWhisperInfoResponse{dwTotal=" + this.dwTotal + ", whisperInfoList=" + this.whisperInfoList + ", hasMore=" + this.hasMore + '}';
    }
}

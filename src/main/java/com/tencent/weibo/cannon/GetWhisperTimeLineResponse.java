/*
 * Response carrying a page of timeline whispers under JCE tags 0 to 2, where only the return code
 * is required on read. writeTo omits tag 1 when the list is null. The WhisperInfo element type
 * comes from a static template built on the first read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetWhisperTimeLineResponse extends JceStruct {
    static ArrayList whisperInfoTemplates;
    public int ret = 0;
    public ArrayList whisperInfoList = null;
    public byte hasMore = 0;

    public GetWhisperTimeLineResponse() {
    }

    public void writeTo(JceOutputStream jce) {
        jce.write(this.ret, 0);
        if (this.whisperInfoList != null) {
            jce.write(this.whisperInfoList, 1);
        }

        jce.write(this.hasMore, 2);
    }

    public void readFrom(JceInputStream jce) {
        this.ret = jce.read(this.ret, 0, true);
        if (whisperInfoTemplates == null) {
            whisperInfoTemplates = new ArrayList();
            WhisperInfo infoTemplate = new WhisperInfo();
            whisperInfoTemplates.add(infoTemplate);
        }

        this.whisperInfoList = jce.read(whisperInfoTemplates, 1, false);
        // An absent tag 2 leaves hasMore unchanged, which is 0 on a fresh object.
        this.hasMore = jce.read(this.hasMore, 2, false);
    }
}

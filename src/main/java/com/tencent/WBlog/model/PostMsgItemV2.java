/*
 * Serializable base of PostMsgAttachItemV2, holding the post fields the subclass copies, compares
 * and rewrites. content starts as "" and picUrls and filter start as empty lists, so callers can
 * append without null checks; relMsgId, wallId and wqId default to -1.
 */
package com.tencent.WBlog.model;

import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class PostMsgItemV2 implements Serializable {
    private static final long serialVersionUID = -280042876905762843L;
    public String content = "";
    public String videoKey;
    public String regionId;
    public String atNickMsg;
    public byte postType;
    public String relAccountId;
    public long relMsgId = -1L;
    public long wallId = -1L;
    public short audioTime = -1;
    public byte[] fixDeviceData;
    public String audioUrl;
    public long wqId = -1L;
    public String tagName;
    public byte moodType = 0;
    public GpsInf gpsInf;
    public ShareInfo shareInf;
    public ArrayList<String> picUrls = new ArrayList();
    /**
     * In the subclass, filter holds one filter id per entry of picUploadPath, aligned by index.
     */
    public ArrayList<Integer> filter = new ArrayList();
}

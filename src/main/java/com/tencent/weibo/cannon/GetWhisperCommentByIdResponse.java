/*
 * Holds the reply to a whisper comment lookup and converts it to and from the JCE tagged binary
 * format. writeTo emits the six fields under tags 0 to 5 in declaration order, and readFrom reads
 * the same tags back, each one required. Both lists are decoded through static one-element
 * template lists that all instances share.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetWhisperCommentByIdResponse extends JceStruct {
    /**
     * Created on the first readFrom and kept for the life of the class; its single
     * WhisperCommentComm element tells the stream what type each decoded entry has.
     */
    static ArrayList commentTemplates;
    static ArrayList replyTemplates;
    public int retCode = 0;
    public String errorInfo = "";
    public int total = 0;
    public ArrayList commentList = null;
    public ArrayList replyList = null;
    public byte hasMore = 0;

    public void writeTo(JceOutputStream jce) {
        jce.write(this.retCode, 0);
        jce.write(this.errorInfo, 1);
        jce.write(this.total, 2);
        jce.write(this.commentList, 3);
        jce.write(this.replyList, 4);
        jce.write(this.hasMore, 5);
    }

    public void readFrom(JceInputStream jce) {
        this.retCode = jce.read(this.retCode, 0, true);
        this.errorInfo = jce.readString(1, true);
        this.total = jce.read(this.total, 2, true);
        if(null == commentTemplates) {
            commentTemplates = new ArrayList();

            WhisperCommentComm commentTemplate = new WhisperCommentComm();
            commentTemplates.add(commentTemplate);
        }

        this.commentList = jce.read(commentTemplates, 3, true);
        if(null == replyTemplates) {
            replyTemplates = new ArrayList();

            WhisperCommentComm replyTemplate = new WhisperCommentComm();
            replyTemplates.add(replyTemplate);
        }

        this.replyList = jce.read(replyTemplates, 4, true);
        this.hasMore = jce.read(this.hasMore, 5, true);
    }

    public String toString() {
        // The labels use names such as dwRet and vtComment rather than the field names, so logged
        // output shows those.
        return "GetWhisperCommentByIdResponse{dwRet=" + this.retCode + ", sErrorInfo=\'" + this.errorInfo + '\'' + ", dwTotal=" + this.total + ", vtComment=" + this.commentList + ", vtReply=" + this.replyList + ", cHasMore=" + this.hasMore + '}';
    }
}

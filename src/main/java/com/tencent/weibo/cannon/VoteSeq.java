/*
 * Groups one vote entry, made of type and sequence bytes, a list of PicInf items and a PicVote,
 * serialized with JCE tags 0 to 3. readFrom uses lazily created static templates so the stream
 * reader knows the element type of the list and the struct type to build. The two bytes are always
 * present on the wire, while the list and the PicVote may be absent.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class VoteSeq extends JceStruct implements Cloneable {
    /**
     * Static templates used only as type hints for decoding tags 3 and 2, shared by every VoteSeq
     * instance.
     */
    static PicVote cache_voteInfo;
    static ArrayList<PicInf> cache_votePicInfos;
    public PicVote voteInfo;
    public ArrayList<PicInf> votePicInfos;
    public byte voteSeq;
    public byte voteType;

    /**
     * voteType and voteSeq keep Java's default of 0, and the list and PicVote start null, so a
     * fresh object writes only tags 0 and 1.
     */
    public VoteSeq() {
        this.votePicInfos = null;
        this.voteInfo = null;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        VoteSeq voteSeq = (VoteSeq) obj;
        return JceUtil.equals(this.voteType, voteSeq.voteType) && JceUtil.equals(this.voteSeq, voteSeq.voteSeq) && JceUtil.equals(this.votePicInfos, voteSeq.votePicInfos) && JceUtil.equals(this.voteInfo, voteSeq.voteInfo);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy: the clone shares the same votePicInfos list and voteInfo object with the
     * original.
     */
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
        jceOutputStream.write(this.voteType, 0);
        jceOutputStream.write(this.voteSeq, 1);
        if (this.votePicInfos != null) {
            jceOutputStream.write(this.votePicInfos, 2);
        }
        if (this.voteInfo != null) {
            jceOutputStream.write(this.voteInfo, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.voteType = jceInputStream.read(this.voteType, 0, true);
        this.voteSeq = jceInputStream.read(this.voteSeq, 1, true);
        // The template list holds one PicInf so the reader can see which element type to decode
        // for tag 2.
        if (cache_votePicInfos == null) {
            cache_votePicInfos = new ArrayList();
            cache_votePicInfos.add(new PicInf());
        }
        this.votePicInfos = (ArrayList) jceInputStream.read(cache_votePicInfos, 2, false);
        if (cache_voteInfo == null) {
            cache_voteInfo = new PicVote();
        }
        this.voteInfo = (PicVote) jceInputStream.read(cache_voteInfo, 3, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.voteType, "voteType");
        jceDisplayer.display(this.voteSeq, "voteSeq");
        jceDisplayer.display(this.votePicInfos, "votePicInfos");
        jceDisplayer.display(this.voteInfo, "voteInfo");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.voteType, true);
        jceDisplayer.displaySimple(this.voteSeq, true);
        jceDisplayer.displaySimple(this.votePicInfos, true);
        jceDisplayer.displaySimple(this.voteInfo, false);
    }
}

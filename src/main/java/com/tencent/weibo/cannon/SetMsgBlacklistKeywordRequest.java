/*
 * Sends an operation code and a list of keyword strings as a JCE struct under tags 0 and 1. The
 * two-argument constructor fills both fields; the no-argument one leaves keywords null for
 * readFrom to fill. readFrom needs both tags and decodes the list against a static one-element
 * string template that all instances share.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SetMsgBlacklistKeywordRequest extends JceStruct implements Cloneable {
    static ArrayList<String> cache_keywords;
    public ArrayList<String> keywords = null;
    public int operation = 0;

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * request.
     */
    public SetMsgBlacklistKeywordRequest(int i, ArrayList<String> arraylist) {
        this.operation = i;
        this.keywords = arraylist;
    }

    public SetMsgBlacklistKeywordRequest() {
    }

    public boolean equals(Object o) {
        boolean equals = false;
        if (o != null) {
            SetMsgBlacklistKeywordRequest setmsgblacklistkeywordrequest = (SetMsgBlacklistKeywordRequest) o;
            if (JceUtil.equals(this.operation, setmsgblacklistkeywordrequest.operation) && JceUtil.equals(this.keywords, setmsgblacklistkeywordrequest.keywords)) {
                equals = true;
            }
        }
        return equals;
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
        try {
            // Shallow copy: the keyword list is shared between the clone and the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.operation, 0);
        // readFrom reads tag 1 as required, so the receiver expects this list in every message.
        jceoutputstream.write(this.keywords, 1);
    }

    public void readFrom(JceInputStream jceinputstream) {
        this.operation = jceinputstream.read(this.operation, 0, true);
        // First decode builds the template; its single empty string tells the reader the elements
        // are strings.
        if (cache_keywords == null) {
            cache_keywords = new ArrayList();
            cache_keywords.add("");
        }
        this.keywords = (ArrayList) jceinputstream.read(cache_keywords, 1, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(this.operation, "operation");
        jcedisplayer.display(this.keywords, "keywords");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(this.operation, true);
        jcedisplayer.displaySimple(this.keywords, false);
    }
}

/*
 * Carries a like-list result and encodes it under JCE tags 0 to 5: a result code, a has-next byte,
 * a like count, referenced accounts, and two BackPageInfo records for the next and previous pages.
 * nextPage is required on decode, while refAccList and prevPage are optional and are skipped on
 * write when null. Static templates, created on first decode and shared by all instances, give the
 * stream the element and struct types to build.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetLikeMsgListResponse extends JceStruct implements Cloneable
{
    public int iResult;
    public byte cHasNext;
    public int dwLikeCount;
    public ArrayList<SimpleAccount> refAccList;
    public BackPageInfo nextPage;
    public BackPageInfo prevPage;
    /**
     * Template objects only; cache_nextPage and cache_prevPage are separate instances of the same
     * type.
     */
    static ArrayList<SimpleAccount> cache_refAccList;
    static BackPageInfo cache_nextPage;
    static BackPageInfo cache_prevPage;
    
    /**
     * The list and both page records start null.
     */
    public GetLikeMsgListResponse() {
        this.iResult = 0;
        this.cHasNext = 0;
        this.dwLikeCount = 0;
        this.refAccList = null;
        this.nextPage = null;
        this.prevPage = null;
    }
    
    /**
     * Compares the six fields in tag order with JceUtil.equals; a null argument yields false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final GetLikeMsgListResponse getLikeMsgListResponse = (GetLikeMsgListResponse)o;
        return JceUtil.equals(this.iResult, getLikeMsgListResponse.iResult) && JceUtil.equals(this.cHasNext, getLikeMsgListResponse.cHasNext) && JceUtil.equals(this.dwLikeCount, getLikeMsgListResponse.dwLikeCount) && JceUtil.equals(this.refAccList, getLikeMsgListResponse.refAccList) && JceUtil.equals(this.nextPage, getLikeMsgListResponse.nextPage) && JceUtil.equals(this.prevPage, getLikeMsgListResponse.prevPage);
    }
    
    /**
     * Every instance hashes to 0, with a stack trace printed on each call.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Object.clone copies references, so the clone shares refAccList and both BackPageInfo objects
     * with the source.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException assertionError) {
            assert false;
        }
        return clone;
    }
    
    @Override
    public void writeTo(final JceOutputStream stream) {
        stream.write(this.iResult, 0);
        stream.write(this.cHasNext, 1);
        stream.write(this.dwLikeCount, 2);
        if (this.refAccList != null) {
            stream.write(this.refAccList, 3);
        }
        // nextPage is written without a null check, unlike refAccList and prevPage around it.
        stream.write(this.nextPage, 4);
        if (this.prevPage != null) {
            stream.write(this.prevPage, 5);
        }
    }
    
    @Override
    public void readFrom(final JceInputStream stream) {
        this.iResult = stream.read(this.iResult, 0, true);
        this.cHasNext = stream.read(this.cHasNext, 1, true);
        this.dwLikeCount = stream.read(this.dwLikeCount, 2, true);
        if (GetLikeMsgListResponse.cache_refAccList == null) {
            GetLikeMsgListResponse.cache_refAccList = new ArrayList<SimpleAccount>();
            GetLikeMsgListResponse.cache_refAccList.add(new SimpleAccount());
        }
        // Tag 3 is optional, matching the null check in writeTo.
        this.refAccList = stream.read(GetLikeMsgListResponse.cache_refAccList, 3, false);
        if (GetLikeMsgListResponse.cache_nextPage == null) {
            GetLikeMsgListResponse.cache_nextPage = new BackPageInfo();
        }
        // Tag 4 is required, so decoding fails when the next-page record is absent; the cast
        // narrows the returned JceStruct.
        this.nextPage = (BackPageInfo)stream.read(GetLikeMsgListResponse.cache_nextPage, 4, true);
        if (GetLikeMsgListResponse.cache_prevPage == null) {
            GetLikeMsgListResponse.cache_prevPage = new BackPageInfo();
        }
        // Tag 5 is optional, so a message without a previous-page record still decodes.
        this.prevPage = (BackPageInfo)stream.read(GetLikeMsgListResponse.cache_prevPage, 5, false);
    }
    
    /**
     * Writes each field with its name label at indent level n, in tag order.
     */
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.iResult, "iResult");
        jceDisplayer.display(this.cHasNext, "cHasNext");
        jceDisplayer.display(this.dwLikeCount, "dwLikeCount");
        jceDisplayer.display(this.refAccList, "refAccList");
        jceDisplayer.display(this.nextPage, "nextPage");
        jceDisplayer.display(this.prevPage, "prevPage");
    }
    
    /**
     * Separators follow every value except prevPage, the last.
     */
    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.iResult, true);
        jceDisplayer.displaySimple(this.cHasNext, true);
        jceDisplayer.displaySimple(this.dwLikeCount, true);
        jceDisplayer.displaySimple(this.refAccList, true);
        jceDisplayer.displaySimple(this.nextPage, true);
        jceDisplayer.displaySimple(this.prevPage, false);
    }
}

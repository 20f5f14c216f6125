/*
 * Holds the counters and settings of a latest-info response and converts them to and from the JCE
 * tagged binary format. writeTo emits each field under a fixed numeric tag from 0 to 20, and
 * readFrom reads the same tags back in the same ascending order. A tag change in one method must
 * therefore be mirrored in the other and in whatever peer produces or consumes these bytes. The
 * two static cache lists are created on the first decode and then shared by every instance as
 * element templates for list decoding.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetLatestInfoResponse extends JceStruct
{
    /**
     * Fields map one-to-one to tags in declaration order, from ret at tag 0 through
     * anonymousAtAmount at tag 20.
     */
    public int ret;
    public int newFollowerAmount;
    public int newDirectAmount;
    public int newMsgAmount;
    public int newMentionedAmount;
    public long bannerId;
    public long bannerSetId;
    public ArrayList<String> helloList;
    public byte helloVersion;
    public long retEx;
    public int newPraiseAmount;
    public int newMoreAmount;
    public int plazaTabNewVer;
    public byte plazaTabNewFlag;
    public int newVipMentionedAmount;
    public int newFollowingMentionedAmount;
    public int plazaTabNewId;
    public int weishiEnable;
    public int plazaV5Ver;
    public ArrayList<PlazaMod> vtPlazaMods;
    public int anonymousAtAmount;
    /**
     * Prototype lists handed to the stream during decoding, each holding one sample element so the
     * reader knows which element type to build; being static, they are shared by all instances.
     */
    static ArrayList<String> cache_helloList;
    static ArrayList<PlazaMod> cache_vtPlazaMods;
    
    /**
     * Starts every number at zero and both lists at null, so a fresh instance encodes without the
     * tag 7 and tag 19 lists.
     */
    public GetLatestInfoResponse()
    {
        this.ret = 0;
        this.newFollowerAmount = 0;
        this.newDirectAmount = 0;
        this.newMsgAmount = 0;
        this.newMentionedAmount = 0;
        this.bannerId = 0L;
        this.bannerSetId = 0L;
        this.helloList = null;
        this.helloVersion = 0;
        this.retEx = 0L;
        this.newPraiseAmount = 0;
        this.newMoreAmount = 0;
        this.plazaTabNewVer = 0;
        this.plazaTabNewFlag = 0;
        this.newVipMentionedAmount = 0;
        this.newFollowingMentionedAmount = 0;
        this.plazaTabNewId = 0;
        this.weishiEnable = 0;
        this.plazaV5Ver = 0;
        this.vtPlazaMods = null;
        this.anonymousAtAmount = 0;
    }
    
    @Override
    public void writeTo(final JceOutputStream stream) {
        stream.write(this.ret, 0);
        stream.write(this.newFollowerAmount, 1);
        stream.write(this.newDirectAmount, 2);
        stream.write(this.newMsgAmount, 3);
        stream.write(this.newMentionedAmount, 4);
        stream.write(this.bannerId, 5);
        stream.write(this.bannerSetId, 6);
        // The two lists are the only fields skipped when null; every numeric field is always
        // written, even when it is zero.
        if (this.helloList != null) {
            stream.write(this.helloList, 7);
        }
        stream.write(this.helloVersion, 8);
        stream.write(this.retEx, 9);
        stream.write(this.newPraiseAmount, 10);
        stream.write(this.newMoreAmount, 11);
        stream.write(this.plazaTabNewVer, 12);
        stream.write(this.plazaTabNewFlag, 13);
        stream.write(this.newVipMentionedAmount, 14);
        stream.write(this.newFollowingMentionedAmount, 15);
        stream.write(this.plazaTabNewId, 16);
        stream.write(this.weishiEnable, 17);
        stream.write(this.plazaV5Ver, 18);
        if (this.vtPlazaMods != null) {
            stream.write(this.vtPlazaMods, 19);
        }
        stream.write(this.anonymousAtAmount, 20);
    }
    
    @Override
    public void readFrom(final JceInputStream stream) {
        // Tags 0 to 6 and 9 to 13 are required, so decoding fails on a message lacking any of
        // them. Tags 7, 8 and 14 to 20 are optional, and for an absent optional number the current
        // field value passed in is kept.
        this.ret = stream.read(this.ret, 0, true);
        this.newFollowerAmount = stream.read(this.newFollowerAmount, 1, true);
        this.newDirectAmount = stream.read(this.newDirectAmount, 2, true);
        this.newMsgAmount = stream.read(this.newMsgAmount, 3, true);
        this.newMentionedAmount = stream.read(this.newMentionedAmount, 4, true);
        this.bannerId = stream.read(this.bannerId, 5, true);
        this.bannerSetId = stream.read(this.bannerSetId, 6, true);
        // The sample element is an empty string, which tells the reader that each entry of the tag
        // 7 list is a string.
        if (GetLatestInfoResponse.cache_helloList == null) {
            GetLatestInfoResponse.cache_helloList = new ArrayList<String>();
            GetLatestInfoResponse.cache_helloList.add("");
        }
        this.helloList = stream.read(GetLatestInfoResponse.cache_helloList, 7, false);
        this.helloVersion = stream.read(this.helloVersion, 8, false);
        this.retEx = stream.read(this.retEx, 9, true);
        this.newPraiseAmount = stream.read(this.newPraiseAmount, 10, true);
        this.newMoreAmount = stream.read(this.newMoreAmount, 11, true);
        this.plazaTabNewVer = stream.read(this.plazaTabNewVer, 12, true);
        this.plazaTabNewFlag = stream.read(this.plazaTabNewFlag, 13, true);
        this.newVipMentionedAmount = stream.read(this.newVipMentionedAmount, 14, false);
        this.newFollowingMentionedAmount = stream.read(this.newFollowingMentionedAmount, 15, false);
        this.plazaTabNewId = stream.read(this.plazaTabNewId, 16, false);
        this.weishiEnable = stream.read(this.weishiEnable, 17, false);
        this.plazaV5Ver = stream.read(this.plazaV5Ver, 18, false);
        // A default PlazaMod serves as the element template for the tag 19 list.
        if (GetLatestInfoResponse.cache_vtPlazaMods == null) {
            GetLatestInfoResponse.cache_vtPlazaMods = new ArrayList<PlazaMod>();
            GetLatestInfoResponse.cache_vtPlazaMods.add(new PlazaMod());
        }
        this.vtPlazaMods = stream.read(GetLatestInfoResponse.cache_vtPlazaMods, 19, false);
        this.anonymousAtAmount = stream.read(this.anonymousAtAmount, 20, false);
    }
}

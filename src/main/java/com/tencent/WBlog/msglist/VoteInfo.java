package com.tencent.WBlog.msglist;

import com.tencent.weibo.cannon.PicVoteData;
import com.tencent.weibo.cannon.PicVoteUser;
import com.tencent.weibo.cannon.SimpleAccount;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The vote state of one message as VoteManager keeps it: the counts, the voters (PicVoteUser) with
 * their accounts, and the choice made on this device.
 */
public class VoteInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long msgId;
    /**
     * The picture chosen on this device, -1 while none is.
     */
    public byte status = -1;
    /**
     * The picture whose voters voteUsers and voteAccounts list.
     */
    public byte picId;
    public PicVoteData voteData;
    public ArrayList<PicVoteUser> voteUsers;
    public ArrayList<SimpleAccount> voteAccounts;
}

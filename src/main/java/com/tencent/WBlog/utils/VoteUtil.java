package com.tencent.WBlog.utils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.VoteInfo;
import com.tencent.WBlog.protocol.ParameterEnums.VoteType;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.PicVote;
import com.tencent.weibo.cannon.PicVoteCount;
import com.tencent.weibo.cannon.PicVoteData;
import com.tencent.weibo.cannon.PicVoteUser;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.VotePicInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads a message's picture vote: its type, expiry, counts, the viewer's choice and the voters'
 * faces, and applies a vote cast on this device before the server's data has it.
 */
public class VoteUtil {
    /**
     * Slots a result always has, one per cell of the vote area.
     */
    private static final int MIN_OPTIONS = 4;

    /**
     * A yes/no vote on one picture; a message with no vote struct counts as one when it has at most
     * one picture.
     */
    public static boolean isSingleVote(MsgItem item) {
        if (item.voteInfo != null) {
            return item.voteInfo.voteType == VoteType.SINGLE.value();
        }
        return item.picInfos == null || item.picInfos.size() <= 1;
    }

    /**
     * True once the vote's expire time (seconds) has passed; 0 or less means it never expires.
     */
    public static boolean isExpired(MsgItem item) {
        return item.voteInfo != null && item.voteInfo.expireTime > 0
                && item.voteInfo.expireTime * 1000L <= System.currentTimeMillis();
    }

    /**
     * The picture the viewer chose: the one voted on this device, else the server's record, else
     * -1.
     */
    public static byte getSelectedIndex(MsgItem item) {
        if (item.fakePicId != -1) {
            return item.fakePicId;
        }
        return item.voteData != null ? item.voteData.myVotePicId : -1;
    }

    public static boolean hasVoted(MsgItem item) {
        return getSelectedIndex(item) != -1;
    }

    /**
     * Votes in all, the local one included.
     */
    public static int getTicketCount(MsgItem item) {
        if (item == null) {
            return 0;
        }
        return computeResult(item, item.voteData, item.fakePicId).total;
    }

    /**
     * Counts and shares per picture from the server's data, plus the vote fakePicId while the data
     * does not have the viewer's vote yet.
     */
    public static VoteResult computeResult(MsgItem item, PicVoteData data, byte fakePicId) {
        int options = item.voteInfo != null && item.voteInfo.picInfos != null ? item.voteInfo.picInfos.size() : 0;
        if (isSingleVote(item)) {
            options = 2;
        }
        int size = Math.max(MIN_OPTIONS, options);
        if (fakePicId >= size) {
            size = fakePicId + 1;
        }
        if (data != null && data.voteCounts != null) {
            for (PicVoteCount c : data.voteCounts) {
                if (c != null && c.picId >= size) {
                    size = c.picId + 1;
                }
            }
        }
        VoteResult result = new VoteResult();
        result.counts = new int[size];
        result.progress = new int[size];
        result.optionCount = options;
        int sum = 0;
        if (data != null && data.voteCounts != null) {
            for (PicVoteCount c : data.voteCounts) {
                if (c != null && c.picId >= 0) {
                    result.counts[c.picId] += c.voteCount;
                    sum += c.voteCount;
                }
            }
        }
        int total = data != null ? Math.max(data.total, sum) : 0;
        boolean known = data != null && data.myVotePicId != -1;
        if (fakePicId >= 0 && !known) {
            result.counts[fakePicId]++;
            total++;
        }
        result.total = total;
        for (int i = 0; i < size; i++) {
            result.progress[i] = total > 0 ? Math.round(result.counts[i] * 100f / total) : 0;
        }
        result.selectedIndex = fakePicId != -1 ? fakePicId : (data != null ? data.myVotePicId : -1);
        return result;
    }

    /**
     * Faces of the voters of picture picId: the PicVoteUsers who chose it, looked up among the
     * accounts.
     */
    public static List<String> getVoteIcons(int picId, List users, List accounts) {
        List<String> icons = new ArrayList<String>();
        if (users == null || accounts == null) {
            return icons;
        }
        for (Object u : users) {
            PicVoteUser user = (PicVoteUser) u;
            if (user == null || user.picId != picId) {
                continue;
            }
            for (Object a : accounts) {
                SimpleAccount account = (SimpleAccount) a;
                if (account != null && account.id != null && account.id.equals(user.account)) {
                    icons.add(account.faceUrl);
                    break;
                }
            }
        }
        return icons;
    }

    /**
     * Same, for the picture at position index of the vote; a yes/no vote takes index as the id.
     */
    public static List<String> getVoteIcons(int index, PicVote vote, List users, List accounts) {
        return getVoteIcons(picIdAt(vote, index), users, accounts);
    }

    private static int picIdAt(PicVote vote, int index) {
        if (vote != null && vote.voteType != VoteType.SINGLE.value() && vote.picInfos != null
                && index >= 0 && index < vote.picInfos.size() && vote.picInfos.get(index) != null) {
            return vote.picInfos.get(index).picId;
        }
        return index;
    }

    private static byte choice(MsgItem item, boolean yes, int pos) {
        return isSingleVote(item) ? (byte) (yes ? 1 : 0) : (byte) picIdAt(item.voteInfo, pos);
    }

    /**
     * Counts the viewer's vote (yes or no, or the picture at pos) into the message's data and marks
     * it as the viewer's choice, unless the data already has one.
     */
    public static void addFakeVote(MsgItem item, boolean yes, int pos) {
        byte picId = choice(item, yes, pos);
        item.fakePicId = picId;
        if (item.voteData == null) {
            item.voteData = new PicVoteData();
        }
        PicVoteData data = item.voteData;
        if (data.myVotePicId != -1) {
            return;
        }
        if (data.voteCounts == null) {
            data.voteCounts = new ArrayList<PicVoteCount>();
        }
        PicVoteCount count = null;
        for (PicVoteCount c : data.voteCounts) {
            if (c != null && c.picId == picId) {
                count = c;
            }
        }
        if (count == null) {
            count = new PicVoteCount();
            count.picId = picId;
            data.voteCounts.add(count);
        }
        count.voteCount++;
        data.total++;
        data.myVotePicId = picId;
    }

    /**
     * Puts the viewer first among the voters of the chosen picture, taking them out of every other
     * picture's voters (others, when given, holds those lists per picture).
     */
    public static void addFakeVoter(MsgItem item, ArrayList users, ArrayList accounts, boolean yes, int pos,
            VoteInfo[] others) {
        Account me = MicroblogAppInterface.getInstance().getAccountManager2().getAccount();
        if (me == null || users == null || accounts == null) {
            return;
        }
        removeVoter(users, me.id);
        if (others != null) {
            for (VoteInfo info : others) {
                if (info != null && info.voteUsers != null) {
                    removeVoter(info.voteUsers, me.id);
                }
            }
        }
        PicVoteUser user = new PicVoteUser();
        user.account = me.id;
        user.picId = choice(item, yes, pos);
        user.voteMsgId = item.msgId;
        user.voteTime = (int) (System.currentTimeMillis() / 1000);
        users.add(0, user);
        for (Object a : accounts) {
            if (a != null && me.id.equals(((SimpleAccount) a).id)) {
                return;
            }
        }
        SimpleAccount account = new SimpleAccount();
        account.id = me.id;
        account.nickName = me.nickName;
        account.faceUrl = me.faceUrl;
        accounts.add(0, account);
    }

    private static void removeVoter(List users, String accountId) {
        for (Iterator it = users.iterator(); it.hasNext();) {
            PicVoteUser u = (PicVoteUser) it.next();
            if (u != null && accountId != null && accountId.equals(u.account)) {
                it.remove();
            }
        }
    }
}

/*
 * Counters and flags for new activity, one public int per kind, with a toString for logging. Every
 * field defaults to zero, and plazaV5Ver is set to 0 explicitly. Fields described as yes/no flags
 * are still ints, so callers test them against zero.
 */
package com.tencent.WBlog.model;

public class NewNumData {
    /**
     * 新的@提到我的（包括V）数量
     */
    public int newMentionedAmount;
    /**
     * 各用户新的VIP@数量 被用户关注提到我的数量
     */
    public int newVipMentionedAmount;
    /**
     * 新的私信数
     */
    public int newDirectAmount;

    /**
     * 新的关注数
     */
    public int newFollowerAmount;

    /**
     * 主页是否有更新
     */
    public int newMsgAmount;

    /**
     * 广播大厅是否有更新,是否显示红点
     */
    public int plazaTabNewFlag;

    /**
     * 新的论坛回复
     */
    public int newTopicAmount;

    /**
     * 新的通知数
     */
    public int newNoticeAmount;
    /**
     * 新的最赞数
     */
    public int newPraiseAmount;

    public int newFollowingMentionedAmount;
    /**
     * 新的分组更新数
     */
    public int newGroupAmount;

    /**
     * 广播大厅是否有更新,附加广播大厅版本号
     */
    public int newTabHallUnReadFlag;

    /**
     * v5版本更新标志
     */
    public int plazaV5Ver = 0;

    /**
     * 新的“有人@想问”
     */
    public int anonymousAtAmount;

    @Override
    public String toString() {
        // Prints 11 of the 14 fields: newTopicAmount, newNoticeAmount and newGroupAmount do not
        // appear. A newly added field shows up in log output only if it is also appended here.
        return "NewNumData{" +
                "newDirectAmount=" + newDirectAmount +
                ", newFollowerAmount=" + newFollowerAmount +
                ", newMentionedAmount=" + newMentionedAmount +
                ", newMsgAmount=" + newMsgAmount +
                ", plazaTabNewFlag=" + plazaTabNewFlag +
                ", newPraiseAmount=" + newPraiseAmount +
                ", newVipMentionedAmount=" + newVipMentionedAmount +
                ", newFollowingMentionedAmount=" + newFollowingMentionedAmount +
                ", newTabHallUnReadFlag=" + newTabHallUnReadFlag +
                ", plazaV5Ver=" + plazaV5Ver +
                ", anonymousAtAmount=" + anonymousAtAmount +
                '}';
    }
}

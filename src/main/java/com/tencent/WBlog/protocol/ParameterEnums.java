/*
 * Groups enums that pair each constant with a fixed numeric code, read through value() where an
 * accessor exists. The codes are set in each constructor, not taken from ordinal(), so reordering
 * constants keeps their codes but changing a number changes what the code means.
 */
package com.tencent.WBlog.protocol;

public class ParameterEnums {
    /**
     * 返回帖子列表类型
     */
    public enum MsgListType {
        /**
         * Codes are neither contiguous nor in declaration order (0 to 17 with gaps at 5 and 13,
         * then 83 to 99, with 14 and 15 declared among the high codes), so never derive them from
         * ordinal().
         */
        MSG_HOME(0), 
        MSG_MY_PUBLISH(1),
        MSG_ATME(2),
        MSG_RECV_PRIVATE(3),
        MSG_SEND_PRIVATE(4),
        MSG_BROADCAST(6),
        MSG_REBROADCAST(7), 
        MSG_REPLY(8),
        MSG_ATME_FOLLOW(9),
        MSG_ATME_VIP(10),
        MSG_HOME_GROUP(11),
        MSG_MY_LIKE(12),
        MSG_SEARCH(99),
        MSG_HOT(98), 
        MSG_LOOK_AROUND(97),
        MSG_TOPIC(96),
        MSG_BY_THREAD(95),
        MSG_FAV(94),
        MSG_CONVERSATION(93),
        MSG_INFO(92),
        MSG_ARROUND(91), 
        MSG_CHANNEL(90),
        MSG_OFWALL(89),
        MSG_AROUNDCONDITION(88),
        MSG_MICROGALLERY(87),
        MSG_PASSRESULT(86),
        MSG_TRAVELLINGRECORD(85),
        MSG_HOME_MICRO_ZONE(14),
        MSG_BLOW(84),        
        MSG_PIC_VOTE(83),
        MSG_RECOMMEND_HOME(15),
        MSG_MINE(16),
        MSG_ANONY_ATME(17),
        ;
        private final int value;
        private MsgListType(int value) {
            this.value = value;
        }
        /**
         * Returns the code fixed in the constructor; getMsgListType is the reverse lookup.
         */
        public int value() {
            return value;
        }
        
        /**
         * Linear scan over all constants; returns null for a code with no constant, e.g. 5 or 13,
         * so callers must check the result.
         */
        public static MsgListType getMsgListType(int value) {
            for(MsgListType type : MsgListType.values()) {
                if(type.value() == value) {
                    return type;
                }
            }
            return null;
        }
    }
    
    /**
     * 按起始点获取微博时选择，拉去首页或个人页面微博列表
     */
    public enum PageType {
        /**
         * Codes match the first three constants of PageTypeCanLast.
         */
        FIRST_PAGE(0),    // 从头开始
        NEXT_PAGE(1),     // 继续拉取指定时间点以后的
        PrevPage(2);      // 继续拉取指定时间点以前的
        
        private final int value;
        private PageType(int value) {
            this.value = value;
        }
        public int value() {
            return value;
        }
    }
    
    /**
     * 按起始点获取微博时选择，拉去首页或个人页面微博列表
     */
    public enum PageTypeCanLast {
        /**
         * Superset of PageType that adds LAST_PAGE(3); the two enums are separate types, so a
         * PageType cannot be passed where PageTypeCanLast is expected.
         */
        FIRST_PAGE(0),    // 从头开始
        NEXT_PAGE(1),     // 继续拉取指定时间点以后的
        PrevPage(2),      // 继续拉取指定时间点以前的
        LAST_PAGE(3);      // 刷新处于中间断层中的微博
        
        private final int value;
        private PageTypeCanLast(int value) {
            this.value = value;
        }
        public int value() {
            return value;
        }
    }
    
    /**
     * 关系链类型
     */
    public enum RelationsType {
        // 偶像的粉丝
        FANS(1),
        // 粉丝的偶像
        FOLLOWINGS(0);
        
        private final int value;
        private RelationsType(int type) {
            value = type;
        }
    }
    
    /**
     * 微博类型
     */
    public enum PostType {
        /**
         * Codes happen to equal declaration order here, but value(), not ordinal(), is what
         * carries the code.
         */
        ORIGINAL(0),        // 原创发表
        REPLY(1),           // 回复
        REBROADCAST(2),     // 转播
        PRIVATE(3),         // 私信
        COMMENT(4)          // 评论
        ;
        
        private final int value;
        private PostType(int type) {
            value = type;
        }
        public int value() {
            return value;
        }
    }
    
    /**
     * 投票类型
     *
     */
    public enum VoteType {
        SINGLE(1), 	// 单选 
        MULTIPLE(2);		// 多选
        /**
         * Stored as byte: the int constructor argument is narrowed by a cast, which leaves small
         * codes such as 1 and 2 unchanged.
         */
        private final byte value;
        private VoteType(int value) {
            this.value = (byte) value;
        }
        public byte value() {
            return value;
        }
    }

    public enum ExplosionNewsMsgType {
        HOTTEST(0), 	// 最火的
        NEWEST(1);		// 最新的
        private final byte value;
        private ExplosionNewsMsgType(int value) {
            this.value = (byte) value;
        }
        public byte value() {
            return value;
        }
    }

    /**
     * 爆爆爆：话题下微博类型
     */
    public enum ExplosionTopicMsgType {
        PHOTO_MSG(0),    // 带图微博
        ALL(1);  	 // 所有微博
        private final byte value;

        private ExplosionTopicMsgType(int value) {
            this.value = (byte) value;
        }

        public byte value() {
            return value;
        }
    }

    /**
     * 发消息时用户类型
     */
    public enum UserType {
        /**
         * Declaration order differs from code order (FOLLOW is 0, FAN is 1), so use value() to get
         * the code.
         */
        FAN(1),         // 粉丝
        FOLLOW(0),      // 偶像
        FRIEDN(2),      // 好友
        BLACK(3),       // 黑名单
        ;
        private final int value;
        private UserType(int value) {
            this.value = value;
        }
        public int value() {
            return value;
        }
    }
    
    /**
     * 信息统计请求的类型
     */
    public enum InformType {
        ORG_MSG(1),     // 广播中心 
        NOT_ORG_MSG(2), // 微画廊
        USER_ICON(3),   // 用户头像
        SURROUND_MSG(4),// 社区统计
        WALL_MSG(5),    // 留言板      
        NOT_ORG_DELETE(6),    // 补偿             
        ;
        
        /**
         * Byte code; the values 1 to 6 fit in a byte, so the cast from int loses nothing.
         */
        private final byte value;
        private InformType(int value) {
            this.value = (byte) value;
        }
        public byte value() {
            return value;
        }
    }
    
    /**
     * 按会话类型拉取微博清单时使用
     */
    public enum MsgByThreadType {
        ALL(0),             // 查看全部的
        NOT_NULL(1),        // 只看有文本内容的
        FRIENDS_MSG(2),     // 只看好友的
        ;
        private final int value;
        private MsgByThreadType(int value) {
            this.value = value;
        }
        public int value() {
            return value;
        }
    }
    
    public enum VerifyCodeType {
        LOGIN(0),           // 登录
        BUSINESS(1);        // 业务
        private final int value;
        private VerifyCodeType(int value) {
            this.value = value;
        }
        
    }
}

/*
 * Holds app-wide constants: a table of slash-prefixed codes with a parallel number array,
 * broadcast action and extra keys, and in-app URI templates together with the query keys they
 * carry. It also holds preference and parameter keys and names for JNI parameters. The class has
 * only static final fields and a private constructor.
 */
package com.tencent.WBlog;

public class WBlogConst {
	public static final int DEFAULT_IMAGE_QUALITY = 0; 
	
	/**
	 * Each entry starts with '/'. The array has 105 entries, as many as EMOCODENUM, so an index
	 * into one lines up with the same index in the other.
	 */
	public static final String[] EMOCODE = { "/\u8c03\u76ae", "/\u5472\u7259", "/\u60ca\u8bb6", "/\u96be\u8fc7",
	        "/\u9177", "/\u51b7\u6c57", "/\u6293\u72c2", "/\u5410", "/\u5077\u7b11", "/\u53ef\u7231", "/\u767d\u773c",
	        "/\u50b2\u6162", "/\u5fae\u7b11", "/\u6487\u5634", "/\u8272", "/\u53d1\u5446", "/\u5f97\u610f",
	        "/\u6d41\u6cea", "/\u5bb3\u7f9e", "/\u5618", "/\u56f0", "/\u5c34\u5c2c", "/\u53d1\u6012", "/\u5927\u54ed",
	        "/\u6d41\u6c57", "/\u518d\u89c1", "/\u6572\u6253", "/\u64e6\u6c57", "/\u59d4\u5c48", "/\u7591\u95ee",
	        "/\u7761", "/\u4eb2\u4eb2", "/\u61a8\u7b11", "/\u8870", "/\u9634\u9669", "/\u594b\u6597",
	        "/\u53f3\u54fc\u54fc", "/\u62e5\u62b1", "/\u574f\u7b11", "/\u9119\u89c6", "/\u6655", "/\u5927\u5175",
	        "/\u53ef\u601c", "/\u9965\u997f", "/\u5492\u9a82", "/\u62a0\u9f3b", "/\u9f13\u638c", "/\u7cd7\u5927\u4e86",
	        "/\u5de6\u54fc\u54fc", "/\u54c8\u6b20", "/\u5feb\u54ed\u4e86", "/\u5413", "/\u95ed\u5634", "/\u60ca\u6050",
	        "/\u6298\u78e8", "/\u793a\u7231", "/\u7231\u5fc3", "/\u5fc3\u788e", "/\u86cb\u7cd5", "/\u95ea\u7535",
	        "/\u70b8\u5f39", "/\u5200", "/\u8db3\u7403", "/\u74e2\u866b", "/\u4fbf\u4fbf", "/\u5496\u5561", "/\u996d",
	        "/\u732a\u5934", "/\u73ab\u7470", "/\u51cb\u8c22", "/\u6708\u4eae", "/\u592a\u9633", "/\u793c\u7269",
	        "/\u5f3a", "/\u5f31", "/\u63e1\u624b", "/\u80dc\u5229", "/\u62b1\u62f3", "/\u52fe\u5f15", "/\u62f3\u5934",
	        "/\u5dee\u52b2", "/\u7231\u4f60", "/NO", "/OK", "/\u7231\u60c5", "/\u98de\u543b", "/\u8df3\u8df3",
	        "/\u53d1\u6296", "/\u6004\u706b", "/\u8f6c\u5708", "/\u78d5\u5934", "/\u56de\u5934", "/\u8df3\u7ef3",
	        "/\u6325\u624b", "/\u6fc0\u52a8", "/\u8857\u821e", "/\u732e\u543b", "/\u5de6\u592a\u6781",
	        "/\u53f3\u592a\u6781", "/\u83dc\u5200", "/\u897f\u74dc", "/\u5564\u9152", "/\u9ab7\u9ac5", "/\u7bee\u7403",
	        "/\u5175\u4e53" };
	/**
	 * Values equal their index at positions 0–53 and are one below it from position 55 on, so
	 * index 60 holds 59. Position 54 holds 104, which makes the 105 values cover 0–104 exactly
	 * once each.
	 */
	public static final short[] EMOCODENUM = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
	        21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47,
	        48, 49, 50, 51, 52, 53, 104, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73,
	        74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100,
	        101, 102, 103 };
	/**
	 * Like every URI here, this one uses the weibo scheme on the same host, so all in-app links
	 * share one prefix.
	 */
	public static final String BROADCAST_URI = "weibo://qq.com/broadcast/";
	/**
	 * Action name for the message-updated broadcast; its extras are keyed by the count and type
	 * strings that follow.
	 */
	public static final String BroadCast_Msg_Updated_Action = "WeiboMsgUpdate";
	public static final String BroadCast_Msg_Updated_Count = "count";
	public static final String BroadCast_Msg_Updated_Type = "type";
	public static final String OFFICIAL_ACCOUNT = "mobile_pandora";
	public static final String FANS_URI = "weibo://qq.com/fans";
	public static final String FOLLOWINGS_URI = "weibo://qq.com/followings";
	public static final String IMG_TEMP_PATH = "/";
	public static final String KEY_IMAGE_QUALITY = "image_quality";
	/**
	 * The PARA_ keys match the query names in the URI templates below. For example,
	 * TOPIC_URI_WITH_Q ends with the PARA_NAME key, so appending a topic to it gives a link whose
	 * query carries that key.
	 */
	public static final String PARA_CATE_ID = "id";
	public static final String PARA_CATE_NAME = "cate";
	public static final String PARA_COUNT = "count";
	public static final String PARA_FROM_TOPIC = "fromTopic";
	public static final String PARA_FROM_UIN = "fromUin";
	public static final String PARA_FROM_USERNAME = "fromName";
	public static final String PARA_NAME = "name";
	public static final String PARA_ROOT_ID = "rootId";
	public static final String PARA_TAB_INDEX = "index";
	public static final String PARA_UIN = "uin";
  public static final int FETCH_COUNT = 30;
	public static final String REBROADCAST_LIST_URI = "weibo://qq.com/rebroadcasts";
	/**
	 * Ends with '?rootId=' (the PARA_ROOT_ID key), so callers append the id directly; the other
	 * _WITH_ constants that end in '=' follow the same pattern.
	 */
	public static final String REBROADCAST_LIST_URI_WITH_Q = "weibo://qq.com/rebroadcasts?rootId=";
	public static final String TOPIC_URI = "weibo://qq.com/topic";
	public static final String TOPIC_URI_WITH_Q = "weibo://qq.com/topic?name=";
	public static final String USER_BROADCAST_LIST_URI = "weibo://qq.com/broadcasts";
	public static final String USER_FAMILIAR_USER_LIST_URI = "weibo://qq.com/familiaruser";
	public static final String USER_PROMPT_USER_LIST_URI = "weibo://qq.com/promptuser";
	public static final String USER_BROADCAST_LIST_URI_WITH_NAME = "weibo://qq.com/broadcasts?fromName=";
	public static final String USER_BROADCAST_LIST_URI_WITH_TOPIC = "weibo://qq.com/broadcasts?fromTopic=";
	public static final String USER_BROADCAST_LIST_URI_WITH_UIN = "weibo://qq.com/broadcasts?fromUin=";
	public static final String USER_FAVORITE_LIST_URI = "weibo://qq.com/favorites";
	public static final String USER_HOT_MSG_LIST_URI = "weibo://qq.com/hotmsg";
	public static final String USER_FAVORITE_LIST_URI_WITH_Q = "weibo://qq.com/favorites?fromUin=";
	public static final String USER_HALL_MSG_LIST_URI = "weibo://qq.com/broadcasthall";
	public static final String USER_PHONE_MSG_LIST_URI = "weibo://qq.com/phonemsg";
	public static final String USER_URI = "weibo://qq.com/user";
	/**
	 * Its query key, strAcc, is the same string as JNI_PARA_ACC.
	 */
	public static final String USER_URI_WITH_Q = "weibo://qq.com/user?strAcc=";
	/**
	 * Format template: String.format with 7 and "x" fills it to .../vip?id=7&cate=x, whose keys
	 * match PARA_CATE_ID and PARA_CATE_NAME.
	 */
	public static final String USER_VIP_USER_LIST_URI_WITH_CATE = "weibo://qq.com/vip?id=%d&cate=%s";
	public static final String FILE_PATH = "/Tencent/MicroBlog";
	public static final String JNI_PARA_ACC = "strAcc";
	public static final String JNI_PARA_DW_FLAG1 = "dwFlag1";
	public static final String JNI_PARA_DW_UIN = "dwUin";
	public static final String JNI_PARA_NICK = "strNick";
	public static final String APP_FEEDBACK_TOPIC = "客户端意见反馈";
	
	
	/**
	 * The private constructor blocks instantiation from outside, since the class only holds
	 * constants.
	 */
	private WBlogConst() {
	}
}

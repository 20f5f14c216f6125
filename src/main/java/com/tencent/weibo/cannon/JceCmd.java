/*
 * Defines a closed, fixed set of command constants, each pairing a slot number, a command number
 * and a name, as a type-safe enumeration written as a plain class. Every constant is created
 * during static initialization of the class, in declaration order. Each constructor call stores
 * the new instance into the private values array at its slot, so that array must already exist
 * when the first constant is built. Callers read the command number through value() and the name
 * through toString(). Slot numbers run from 0 to 256 without gaps, while command numbers match the
 * slots only up to 186 and then move ahead of them in several jumps.
 */
package com.tencent.weibo.cannon;

import java.io.Serializable;

/**
 * The class is final and its only constructor is private, so the constants declared below are the
 * only instances that normal construction can produce. Neither equals nor hashCode is overridden,
 * so two references compare equal only when they are the same object, and equals behaves exactly
 * like ==. Serializable is declared, and both instance fields have serializable types: a String
 * and an int.
 */
public final class JceCmd implements Serializable{
    // Indexed by the first constructor argument
    private static JceCmd[] values = new JceCmd[257];
    /**
     * Static initializers run in textual order, so the values array declared above is allocated
     * before this first constructor call writes into it. If that declaration were moved below the
     * constants, it would still be null here, and class initialization would fail with a
     * NullPointerException. From this line through GetWhisperPushConfig, the slot and the command
     * number are identical; for example, Login occupies slot 0 and its value() is 0.
     */
    public static final JceCmd Login                         = new JceCmd(0,                           0       ,"Login");
    public static final JceCmd VerifyCode                    = new JceCmd(1,                           1       ,"VerifyCode");
    public static final JceCmd GetAccount                    = new JceCmd(2,                           2       ,"GetAccount");
    public static final JceCmd GetUserList                   = new JceCmd(3,                           3       ,"GetUserList");
    public static final JceCmd FollowUser                    = new JceCmd(4,                           4       ,"FollowUser");
    public static final JceCmd KnownUser                     = new JceCmd(5,                           5       ,"KnownUser");
    public static final JceCmd GetFamousUser                 = new JceCmd(6,                           6       ,"GetFamousUser");
    public static final JceCmd SetBlackList                  = new JceCmd(7,                           7       ,"SetBlackList");
    public static final JceCmd UpdateUserInfo                = new JceCmd(8,                           8       ,"UpdateUserInfo");
    public static final JceCmd GetQQLiveKey                 = new JceCmd(9,                           9       ,"GetQQLiveKey");
    public static final JceCmd GetTextAdvertisement           = new JceCmd(10,                          10      ,"GetTextAdvertisement");
    public static final JceCmd GetUinByAccountId             = new JceCmd(11,                          11      ,"GetUinByAccountId");
    public static final JceCmd GetAccountIdByUin             = new JceCmd(12,                          12      ,"GetAccountIdByUin");
    public static final JceCmd GetVerifyCertificate         = new JceCmd(13,                          13      ,"GetVerifyCertificate");
    public static final JceCmd GetHotUser                    = new JceCmd(14,                          14      ,"GetHotUser");
    public static final JceCmd UpdateNickname               = new JceCmd(15,                          15      ,"UpdateNickname");
    public static final JceCmd GetRecommendUser              = new JceCmd(16,                          16      ,"GetRecommendUser");
    public static final JceCmd GetPlazaLayout                = new JceCmd(17,                          17      ,"GetPlazaLayout");
    public static final JceCmd GetPlazaState                 = new JceCmd(18,                          18      ,"GetPlazaState");
    public static final JceCmd GetHotTopic                   = new JceCmd(19,                          19      ,"GetHotTopic");
    public static final JceCmd GetHotMsg                     = new JceCmd(20,                          20      ,"GetHotMsg");
    public static final JceCmd GetHotDirectMsg               = new JceCmd(21,                          21      ,"GetHotDirectMsg");
    public static final JceCmd GetKeptTopicList              = new JceCmd(22,                          22      ,"GetKeptTopicList");
    public static final JceCmd GetTopicMsgList               = new JceCmd(23,                          23      ,"GetTopicMsgList");
    public static final JceCmd KeepTopic                     = new JceCmd(24,                          24      ,"KeepTopic");
    public static final JceCmd UploadPic                     = new JceCmd(25,                          25      ,"UploadPic");
    public static final JceCmd  GetLatestInfo                = new JceCmd(26,                          26      ,"GetLatestInfo");
    public static final JceCmd GetInitInfo                   = new JceCmd(27,                          27      ,"GetInitInfo");
    public static final JceCmd SearchMessage                 = new JceCmd(28,                          28      ,"SearchMessage");
    public static final JceCmd SearchAccount                 = new JceCmd(29,                          29      ,"SearchAccount");
    public static final JceCmd GetMsgsByThread               = new JceCmd(30,                          30      ,"GetMsgsByThread");
    public static final JceCmd GetKeptMsg                    = new JceCmd(31,                          31      ,"GetKeptMsg");
    public static final JceCmd PostMsg                       = new JceCmd(32,                          32      ,"PostMsg");
    public static final JceCmd DeleteMsg                     = new JceCmd(33,                          33      ,"DeleteMsg");
    public static final JceCmd Comment                       = new JceCmd(34,                          34      ,"Comment");
    public static final JceCmd KeepMsg                       = new JceCmd(35,                          35      ,"KeepMsg");
    /**
     * PostMsg2 is a separate constant from PostMsg, with its own slot 36 and command number 36;
     * apart from the similar name, nothing in this class connects the two.
     */
    public static final JceCmd PostMsg2                      = new JceCmd(36,                          36      ,"PostMsg2");
    public static final JceCmd ShieldNullRefer               = new JceCmd(37,                          37      ,"ShieldNullRefer");
    public static final JceCmd ShieldRemind                  = new JceCmd(38,                          38      ,"ShieldRemind");
    public static final JceCmd PostMsgForMSF                 = new JceCmd(39,                          39      ,"PostMsgForMSF");
    public static final JceCmd GetMsgList                    = new JceCmd(40,                          40      ,"GetMsgList");
    public static final JceCmd SearchTopic                   = new JceCmd(41,                          41      ,"SearchTopic");
    public static final JceCmd GetKeptMsgList                = new JceCmd(42,                          42      ,"GetKeptMsgList");
    public static final JceCmd GetMsgForwards                = new JceCmd(43,                          43      ,"GetMsgForwards");
    public static final JceCmd GetOneNewMsgInfoForAccounts   = new JceCmd(44,                          44      ,"GetOneNewMsgInfoForAccounts");
    public static final JceCmd GetMsgInfo                    = new JceCmd(45,                          45      ,"GetMsgInfo");
    public static final JceCmd SearchPrompt                  = new JceCmd(46,                          46      ,"SearchPrompt");
    public static final JceCmd KeepSearchRecord              = new JceCmd(47,                          47      ,"KeepSearchRecord");
    public static final JceCmd GetSearchRecord               = new JceCmd(48,                          48      ,"GetSearchRecord");
    public static final JceCmd GetGroupList                  = new JceCmd(49,                          49      ,"GetGroupList");
    public static final JceCmd GetSurroundingUserList        = new JceCmd(50,                          50      ,"GetSurroundingUserList");
    public static final JceCmd GetAroundMsgList              = new JceCmd(51,                          51      ,"GetAroundMsgList");
    public static final JceCmd BlowMsg                       = new JceCmd(52,                          52      ,"BlowMsg");
    public static final JceCmd GetBlowResult                 = new JceCmd(53,                          53      ,"GetBlowResult");
    public static final JceCmd RemoveLocation                = new JceCmd(54,                          54      ,"RemoveLocation");
    public static final JceCmd UpdateLocation                = new JceCmd(55,                          55      ,"UpdateLocation");
    public static final JceCmd GetPOIList                    = new JceCmd(56,                          56      ,"GetPOIList");
    public static final JceCmd GetWallList                   = new JceCmd(57,                          57      ,"GetWallList");
    public static final JceCmd GetMsgListOfWall              = new JceCmd(58,                          58      ,"GetMsgListOfWall");
    public static final JceCmd GetWallListByLoc              = new JceCmd(59,                          59      ,"GetWallListByLoc");
    public static final JceCmd GetMsgListOfWallByLoc         = new JceCmd(60,                          60      ,"GetMsgListOfWallByLoc");
    public static final JceCmd GetLbsInfo                    = new JceCmd(61,                          61      ,"GetLbsInfo");
    public static final JceCmd GetPushMsg                    = new JceCmd(62,                          62      ,"GetPushMsg");
    public static final JceCmd SetPushMsg                    = new JceCmd(63,                          63      ,"SetPushMsg");
    public static final JceCmd GetWPPushMsg                  = new JceCmd(64,                          64      ,"GetWPPushMsg");
    public static final JceCmd SetWPPushMsg                  = new JceCmd(65,                          65      ,"SetWPPushMsg");
    public static final JceCmd GetBannerInfoById             = new JceCmd(66,                          66      ,"GetBannerInfoById");
    public static final JceCmd GetBannerSetInfoById          = new JceCmd(67,                          67      ,"GetBannerSetInfoById");
    public static final JceCmd GetCooperateInfo              = new JceCmd(68,                          68      ,"GetCooperateInfo");
    public static final JceCmd GetChannelList                = new JceCmd(69,                          69      ,"GetChannelList");
    public static final JceCmd GetChannelMsgList             = new JceCmd(70,                          70      ,"GetChannelMsgList");
    public static final JceCmd CheckForUpDate                = new JceCmd(71,                          71      ,"CheckForUpDate");
    public static final JceCmd GetPushInfo                   = new JceCmd(72,                          72      ,"GetPushInfo");
    public static final JceCmd GetRdmCfgInfo                 = new JceCmd(73,                          73      ,"GetRdmCfgInfo");
    public static final JceCmd GetHotSpotsInfo               = new JceCmd(74,                          74      ,"GetHotSpotsInfo");
    public static final JceCmd UploadCrashLog                = new JceCmd(75,                          75      ,"UploadCrashLog");
    public static final JceCmd UploadMediaLog                = new JceCmd(76,                          76      ,"UploadMediaLog");
    public static final JceCmd UploadSysLog                  = new JceCmd(77,                          77      ,"UploadSysLog");
    public static final JceCmd UploadUserLog                 = new JceCmd(78,                          78      ,"UploadUserLog");
    public static final JceCmd RdmStatReport                 = new JceCmd(79,                          79      ,"RdmStatReport");
    public static final JceCmd RdmStatReport2                = new JceCmd(80,                          80      ,"RdmStatReport2");
    public static final JceCmd BannerStatReport              = new JceCmd(81,                          81      ,"BannerStatReport");
    public static final JceCmd UploadAudio                   = new JceCmd(82,                          82      ,"UploadAudio");
    public static final JceCmd GetHistoryHeadUrl             = new JceCmd(83,                          83      , "GetHistoryHeadUrl");
    public static final JceCmd PraiseSomeone                 = new JceCmd(84,                          84      ,"PraiseSomeone");
    public static final JceCmd DelHeadUrl                    = new JceCmd(85,                          85      ,"DelHeadUrl");
    public static final JceCmd SetMasterFace                 = new JceCmd(86,                          86      ,"SetMasterFace");

    //急速发送图片接口
    public static final JceCmd GetUploadURL                  = new JceCmd(87,                          87      ,"GetUploadURL");
    public static final JceCmd GetGroupMsgList               = new JceCmd(88,                          88      ,"GetGroupMsgList");

    //私信房间
    public static final JceCmd ForbidChat                    = new JceCmd(89,                          89      ,"ForbidChat");
    public static final JceCmd PostChatMsg                   = new JceCmd(90,                          90      ,"PostChatMsg");
    public static final JceCmd DeleteChatMsg                 = new JceCmd(91,                          91      ,"DeleteChatMsg");
    public static final JceCmd GetChatMsgList                = new JceCmd(92,                          92      ,"GetChatMsgList");

    public static final JceCmd GetFeedStatus                 = new JceCmd(93,                          93      ,"GetFeedStatus");
    public static final JceCmd SetFeedStatus                 = new JceCmd(94,                          94      ,"SetFeedStatus");

    //私信功能
    public static final JceCmd GetPrivateMsgList             = new JceCmd(95,                          95      ,"GetPrivateMsgList");
    public static final JceCmd DeletePriMsg                  = new JceCmd(96,                          96      ,"DeletePriMsg");
    public static final JceCmd GetMainPageInfoList           = new JceCmd(97,                          97      ,"GetMainPageInfoList");
    public static final JceCmd GetSessionPageMsgList         = new JceCmd(98,                          98      ,"GetSessionPageMsgList");
    /**
     * DeletePrivateMsg (slot and value 99) and DeletePriMsg above (slot and value 96) are distinct
     * constants with different command numbers; a similar name does not mean a shared number.
     */
    public static final JceCmd DeletePrivateMsg              = new JceCmd(99,                          99      ,"DeletePrivateMsg");

    public static final JceCmd SendPrivateMsg                = new JceCmd(100,                         100     ,"SendPrivateMsg");

    //私信房间
    public static final JceCmd ForbidRoom                    = new JceCmd(101,                         101     ,"ForbidRoom");

    public static final JceCmd GetInteractiveRecord          = new JceCmd(102,                         102     ,"GetInteractiveRecord");
    //长链接自己扩展的协议字
    public static final JceCmd HMTMobileVerify               = new JceCmd(103,                         103     ,"HMTMobileVerify");
    public static final JceCmd HMTMobileCheckVerify          = new JceCmd(104,                         104     ,"HMTMobileCheckVerify");
    public static final JceCmd HMTRegister                   = new JceCmd(105,                         105     ,"HMTRegister");
    public static final JceCmd HMTResetPassword              = new JceCmd(106,                         106     ,"HMTResetPassword");
    public static final JceCmd HMTPhoneNumber2Uin            = new JceCmd(107,                         107     ,"HMTPhoneNumber2Uin");
    //app
    public static final JceCmd RegisterAccount               = new JceCmd(108,                         108     ,"RegisterAccount");
    public static final JceCmd InformSomething               = new JceCmd(109,                         109     ,"InformSomething");
    public static final JceCmd UpdateCliConfig               = new JceCmd(110,                         110     ,"UpdateCliConfig");
    public static final JceCmd ShowNewVersion                = new JceCmd(111,                         111     ,"ShowNewVersion");
    public static final JceCmd Test                          = new JceCmd(112,                         112     ,"Test");
    public static final JceCmd GetCfgLatestInfo              = new JceCmd(113,        113         ,"GetCfgLatestInfo");

    //长连接自定义协议 begin
    public static final JceCmd UpdateUserSetting             = new JceCmd(114,                         114     ,"UpdateUserSetting");
    public static final JceCmd DefaultFollow                 = new JceCmd(115,                         115     ,"DefaultFollow");
    public static final JceCmd GetWQInf                      = new JceCmd(116,                         116     ,"GetWQInf");
    public static final JceCmd GetWQUsrList                  = new JceCmd(117,                         117     ,"GetWQUsrList");
    public static final JceCmd GetWQList                     = new JceCmd(118,                         118     ,"GetWQList");
    public static final JceCmd GetWQMsgAmount                = new JceCmd(119,                         119     ,"GetWQMsgAmount");
    public static final JceCmd GetWQCount                    = new JceCmd(120,                         120     ,"GetWQCount");
    public static final JceCmd GetWQMsgList                  = new JceCmd(121,                         121     ,"GetWQMsgList");
    public static final JceCmd ReportRtt                  = new JceCmd(122,            122   ,"ReportRtt");
    public static final JceCmd UpdateUserFlag             = new JceCmd(123,        123    ,"UpdateUserFlag");
    public static final JceCmd Like                       = new JceCmd(124,        124    ,"Like");
    public static final JceCmd GetHotLikeList             = new JceCmd(125,        125    ,"GetHotLikeList");
    public static final JceCmd GetImageTagList            = new JceCmd(126,      126   ,"GetImageTagList");
    public static final JceCmd GetImageTagMsgList         = new JceCmd(127,    127   ,"GetImageTagMsgList");

    public static final JceCmd GetPassResult              = new JceCmd(128,         128   ,"GetPassResult");
    public static final JceCmd GetTravellingRecordList    = new JceCmd(129,         129   ,"GetTravellingRecordList");

    //用于扩展 长连接自定义协议字
    public static final JceCmd RenameImageTag             = new JceCmd(130,        130   ,"RenameImageTag");
    public static final JceCmd MoveImageTagMsg            = new JceCmd(131,        131   ,"MoveImageTagMsg");

    public static final JceCmd GetLightUserList            = new JceCmd(132,        132   , "GetLightUserList");  //lightuser 协议字
    //长连接自定义协议 end
    public static final JceCmd PluginUpdateList            = new JceCmd(133,      133   ,"PluginUpdateList");    //插件相关接口
    public static final JceCmd PluginModifyItem            = new JceCmd(134,      134   ,"PluginModifyItem");
    public static final JceCmd PluginUpDatePrompt          = new JceCmd(135,    135   ,"PluginUpDatePrompt");
    public static final JceCmd GetBannersCfgInfo           = new JceCmd(136,    136   ,"GetBannersCfgInfo");

    //长连接自定义协议
    public static final JceCmd GetSimpleAccount            = new JceCmd(137,        137   ,"GetSimpleAccount");
    public static final JceCmd GetTplMsgList               = new JceCmd(138,        138   ,"GetTplMsgList");

    //添加好友
    public static final JceCmd PassAddrByQRCode             = new JceCmd(139,       139   ,"PassAddrByQRCode");
    public static final JceCmd ParseQRCode                  = new JceCmd(140,            140   ,"ParseQRCode");
    //app
    public static final JceCmd GetAwayUrlPage               = new JceCmd(141,       141   ,"GetAwayUrlPage");

    /**
     * LoginWeibo is separate from Login: it has slot 142 and command number 142, while Login has
     * slot 0 and command number 0.
     */
    public static final JceCmd LoginWeibo                   = new JceCmd(142,           142   ,"LoginWeibo");

    public static final JceCmd GetOpData                    = new JceCmd(143,           143   ,"GetOpData");

    public static final JceCmd GovCert                      = new JceCmd(144,  144   , "GovCert"); //用于认证接口政要增加

    public static final JceCmd GetMiscInfoBeforeLogin       = new JceCmd(145,    145   , "GetMiscInfoBeforeLogin"); //用于登录之前做的事

    public static final JceCmd BlowMsgLightly               = new JceCmd(146,    146   , "BlowMsgLightly");
    public static final JceCmd GetOperatingTopicPicList     = new JceCmd(147, 147 , "GetOperatingTopicPicList");
    public static final JceCmd GetOperatingTopicInfo        = new JceCmd(148,    148 , "GetOperatingTopicInfo");
    public static final JceCmd GetOAuth2AccessToken         = new JceCmd(149,     149 , "GetOAuth2AccessToken");

    public static final JceCmd GetAwayUrlVideo              = new JceCmd(150,                  150 , "GetAwayUrlVideo");
    public static final JceCmd GetCountInfo                 = new JceCmd(151,     151 , "GetCountInfo");

    public static final JceCmd GetHotWordWithMsg             = new JceCmd(152,    152 , "GetHotWordWithMsg");

    public static final JceCmd GetOpNewInfoList              = new JceCmd(153,    153 , "GetOpNewInfoList");
    public static final JceCmd GetOpNewInfo                  = new JceCmd(154,    154 , "GetOpNewInfo");
    public static final JceCmd GetOpNewSmpInfoList           = new JceCmd(155,    155 , "GetOpNewSmpInfoList");
    public static final JceCmd GetAroundMsgForStreetView     = new JceCmd(156,    156 , "GetAroundMsgForStreetView");
    public static final JceCmd PassthroughToBJ               = new JceCmd(157,    157 , "PassthroughToBJ");
    public static final JceCmd GetMapMarker                  = new JceCmd(158,    158 , "GetMapMarker");
    public static final JceCmd PostMapMarkerMsg              = new JceCmd(159,    159 , "PostMapMarkerMsg");
    public static final JceCmd GetStreetViewMsg              = new JceCmd(160,    160 , "GetStreetViewMsg");
    public static final JceCmd GetStreetViewRecordList       = new JceCmd(161,    161 , "GetStreetViewRecordList");
    public static final JceCmd GetHotSpotMsgList             = new JceCmd(162,    162 , "GetHotSpotMsgList");
    public static final JceCmd GetTodayHotSpot               = new JceCmd(163,    163 , "GetTodayHotSpot");
    public static final JceCmd FavorMapMarker                = new JceCmd(164,    164 , "FavorMapMarker");
    public static final JceCmd GetFavorMapMarker             = new JceCmd(165,    165 , "GetFavorMapMarker");
    public static final JceCmd CheckIsFavorMapMarker         = new JceCmd(166,    166 , "CheckIsFavorMapMarker");
    public static final JceCmd GetFollowUserFavorMapMarkerNum = new JceCmd(167,    167 , "GetFollowUserFavorMapMarkerNum");
    public static final JceCmd GetMapMarkerByIds             = new JceCmd(168,    168 , "GetMapMarkerByIds");

    public static final JceCmd RemoveAllCommentAddBlack      = new JceCmd(169, 169 , "RemoveAllCommentAddBlack");

    public static final JceCmd GetExplosionNewsPlaza            = new JceCmd(170,    170 , "GetExplosionNewsPlaza");
    public static final JceCmd GetExplosionNewsMsgList         = new JceCmd(171,    171 , "GetExplosionNewsMsgList");
    public static final JceCmd GetExplosionNewsTopicMsgList    = new JceCmd(172,    172 , "GetExplosionNewsTopicMsgList");

    public static final JceCmd GetExplosionNewsByMsgId         = new JceCmd(173,    173 , "GetExplosionNewsByMsgId");

    public static final JceCmd GetUserListByIds              = new JceCmd(174,    174 , "GetUserListByIds");

    public static final JceCmd VotePicture                 = new JceCmd(175,            175   ,"VotePicture");
    public static final JceCmd QueryVote                   = new JceCmd(176,    176 , "QueryVote");
    public static final JceCmd QueryVoteList               = new JceCmd(177,    177 , "QueryVoteList");
    public static final JceCmd QueryPicVoteTopicList       = new JceCmd(178,    178 , "QueryPicVoteTopicList");
    public static final JceCmd GetPicVoteTopicMsgList      = new JceCmd(179,        179   ,"GetPicVoteTopicMsgList");
    public static final JceCmd SetMsgBlacklistKeyword      = new JceCmd(180, 180, "SetMsgBlacklistKeyword");
    public static final JceCmd GetMsgBlacklistKeyword      = new JceCmd(181, 181,"GetMsgBlacklistKeyword");
    public static final JceCmd GetPicVoteTopicById         = new JceCmd(182,        182   ,"GetPicVoteTopicById");
    //tips汇报和审核提交接口
    public static final JceCmd WeishiSubmitWeiboInfo       = new JceCmd(183, 183,"WeishiSubmitWeiboInfo");
    public static final JceCmd ReportBoss                  = new JceCmd(184, 184,"ReportBoss");

    //主页自定义接口
    public static final JceCmd SetWhisperPushConfig        = new JceCmd(185, 185,"SetWhisperPushConfig");
    /**
     * This is the last constant whose slot and command number coincide, at 186 and 186. Any
     * constant inserted before this point still needs a unique slot, because the constructor
     * stores by slot and a repeated slot silently replaces the earlier entry in values.
     */
    public static final JceCmd GetWhisperPushConfig        = new JceCmd(186, 186,"GetWhisperPushConfig");
    /**
     * From here on, the command number runs one ahead of the slot: slot 187 carries value 188, so
     * no constant in this class reports 187. The offset holds through GetSplashToggle, where slot
     * 197 carries 198. Treating value() as an index into values would misplace every constant from
     * this one onward, because only the first argument is the array index.
     */
    public static final JceCmd GetGlobalModuleList         = new JceCmd(187, 188,"GetGlobalModuleList");
    public static final JceCmd SetModuleList               = new JceCmd(188, 189,"SetModuleList");
    public static final JceCmd GetUserModuleList           = new JceCmd(189, 190,"GetUserModuleList");
    public static final JceCmd GetLikeMsgList              = new JceCmd(190, 191,"GetLikeMsgList");
    public static final JceCmd GetCustomMsgList            = new JceCmd(191, 192,"GetCustomMsgList");
    public static final JceCmd GetDetailUserInfo           = new JceCmd(192, 193,"GetDetailUserInfo");
    public static final JceCmd ClickModule                 = new JceCmd(193, 194,"ClickModule");
    public static final JceCmd SetUserGroup                 = new JceCmd(194,  195, "SetUserGroup");
    public static final JceCmd ManageUserGroup                 = new JceCmd(195,  196, "ManageUserGroup");
    public static final JceCmd GetUserGroupList                 = new JceCmd(196,  197, "GetUserGroupList");
    /**
     * GetSplashToggle ends the run where the value is one ahead of the slot, with slot 197 and
     * command number 198. The next constant's command number leaps to 500, so no constant declared
     * here uses the values 199 through 499.
     */
    public static final JceCmd GetSplashToggle           = new JceCmd(197,  198,"GetSplashToggle");

    /**
     * Slot 198 carries command number 500, and the next slot, 199, carries 600. The slots stay
     * consecutive while the command numbers jump, which is why the slot, not the value, decides
     * where each instance lands in values.
     */
    public static final JceCmd OtherWupMin         = new JceCmd(198, 500,"OtherWupMin");
    /**
     * Command number 600 lies above the 501 to 503 block declared next and just below the block
     * that Connect starts at 601. No constant in this class carries the values 504 through 599.
     */
    public static final JceCmd OtherWupMax         = new JceCmd(199, 600,"OtherWupMax");

    /**
     * Slots 200, 201 and 202 carry command numbers 501, 502 and 503. These values fall between
     * OtherWupMin's 500 and OtherWupMax's 600, even though these three constants are declared
     * after both.
     */
    public static final JceCmd GetTopicPics         = new JceCmd(200, 501,"GetTopicPics");//获取二维码图案
    public static final JceCmd GetTopicPicList      = new JceCmd(201, 502,"GetTopicPicList");//获取二维码列表
    public static final JceCmd LikeMsg              = new JceCmd(202, 503,"LikeMsg");//官方Q+ H5页面点赞

    /**
     * Command numbers resume at 601 here while the slots continue at 203. From Connect through
     * WebActiveLog, every value is the slot plus 398; for example, 203 + 398 = 601 and 213 + 398 =
     * 611.
     */
    public static final JceCmd Connect              = new JceCmd(203, 601, "Connect");
    public static final JceCmd Disconnect           = new JceCmd(204, 602, "Disconnect");
    public static final JceCmd KeepAlive            = new JceCmd(205, 603, "KeepAlive");
    public static final JceCmd CheckUpdate          = new JceCmd(206, 604, "CheckUpdate");
    public static final JceCmd QueryReceivedBytes   = new JceCmd(207, 605, "QueryReceivedBytes");
    public static final JceCmd UploadImageData      = new JceCmd(208, 606, "UploadImageData");
    public static final JceCmd UploadVideoData      = new JceCmd(209, 607, "UploadVideoData");
    public static final JceCmd GetTipInfo           = new JceCmd(210, 608, "GetTipInfo");
    public static final JceCmd GetWinPushMsg           = new JceCmd(211, 609, "GetWinPushMsg");
    public static final JceCmd SetWinPushMsg           = new JceCmd(212, 610, "SetWinPushMsg");
    public static final JceCmd WebActiveLog            = new JceCmd(213,  611, "WebActiveLog");

    /**
     * Command number 612 is skipped: WebActiveLog ends at 611 and this constant starts at 613.
     * From here through GetKeptGroup, the value is the slot plus 399, so 214 + 399 = 613 and 219 +
     * 399 = 618.
     */
    public static final JceCmd GetKeptGroupMsg = new JceCmd(214, 613, "GetKeptGroupMsg");
    public static final JceCmd CreateKeptGroup = new JceCmd(215, 614, "CreateKeptGroup");
    public static final JceCmd ModifyKeptGroup = new JceCmd(216, 615, "ModifyKeptGroup");
    public static final JceCmd DeleteKeptGroup = new JceCmd(217, 616, "DeleteKeptGroup");
    public static final JceCmd KeepGroupMsg    = new JceCmd(218,    617, "KeepGroupMsg");
    public static final JceCmd GetKeptGroup    = new JceCmd(219,    618, "GetKeptGroup");

    /**
     * Java treats final static exactly like static final, so this declaration behaves like the
     * others. Command number 619 is skipped: slot 220 carries 620, and the next two constants
     * follow at 621 and 622.
     */
    public final static JceCmd GetTodayOfLastYear = new JceCmd(220, 620 , "GetTodayOfLastYear");

    public final static JceCmd NotifyPushSwitch = new JceCmd(221, 621 , "NotifyPushSwitch");

    /**
     * GetMissionStatistics is the last constant in the 620 group. The next constant, VerifyContent
     * at slot 223, jumps to command number 650, so no constant in this class uses 623 through 649.
     */
    public final static JceCmd GetMissionStatistics = new JceCmd(222, 622 , "GetMissionStatistics");


    //为「悄悄话」新增
    public static final JceCmd VerifyContent = new JceCmd(223,650, "VerifyContent");
    /**
     * The block started by VerifyContent has no gaps in either number. Slots 223 to 247 map to
     * command numbers 650 to 674, a fixed offset of 427; for example, 224 + 427 = 651 here and 247
     * + 427 = 674 at CheckWhisperStatus.
     */
    public static final JceCmd WhisperRegister= new JceCmd(224,651, "WhisperRegister");
    public static final JceCmd PostWhisper = new JceCmd(225, 652, "PostWhisper");
    public static final JceCmd GetWhisperTimeLine = new JceCmd(226,653, "GetWhisperTimeLine");
    public static final JceCmd CommentWhisper = new JceCmd(227, 654, "CommentWhisper");
    public static final JceCmd WhisperFeedBack = new JceCmd(228, 655, "WhisperFeedBack");
    public static final JceCmd WhisperSecureCode = new JceCmd(229, 656, "WhisperSecureCode");
    public static final JceCmd MyWhisperInfo = new JceCmd(230, 657, "MyWhisperInfo");
    public static final JceCmd WhisperLike = new JceCmd(231,  658, "WhisperLike");
    public static final JceCmd MyWhisperMovement = new JceCmd(232,  659, "MyWhisperMovement");
    public static final JceCmd CommitWhisperSetting = new JceCmd(233,  660, "CommitWhisperSetting");
    public static final JceCmd GetWhisperSetting = new JceCmd(234,  661, "GetWhisperSetting");
    public static final JceCmd CommitWhisperInvitecode = new JceCmd(235,  662, "CommitWhisperInvitecode");


    //为「悄悄话」新增
    public static final JceCmd GetWhisperAround = new JceCmd(236,  663, "GetWhisperAround");
    public static final JceCmd GetWhisperCommentById = new JceCmd(237,  664, "GetWhisperCommentById");
    public static final JceCmd GetWhisperChatMax = new JceCmd(238,  665, "GetWhisperChatMax");
    public static final JceCmd DeleteWhisper = new JceCmd(239,  666, "DeleteWhisper");


    //为「悄悄话」新增
    public static final JceCmd SogouSearchImage = new JceCmd(240,  667, "SogouSearchImage");
    public static final JceCmd GetWhisperPOIList = new JceCmd(241,  668, "GetWhisperPOIList");
    public static final JceCmd PublishWhisperChat = new JceCmd(242,  669, "PublishWhisperChat");
    public static final JceCmd PullWhisperChat = new JceCmd(243,  670, "PullWhisperChat");
    //为「悄悄话」新增
    public static final JceCmd GetWhisperIdByUin = new JceCmd(244,  671, "GetWhisperIdByUin");
    //为「悄悄话」新增
    public static final JceCmd GetWhisperHotMessages = new JceCmd(245,  672, "GetWhisperHotMessages");
    public static final JceCmd BlockTargetChat = new JceCmd(246,  673, "BlockTargetChat");
    /**
     * CheckWhisperStatus ends the offset-427 block at command number 674. The next pair, GenWbA2
     * and FreshenWbA2, jumps to 700 and 701, so no constant here carries 675 through 699.
     */
    public static final JceCmd CheckWhisperStatus = new JceCmd(247,  674, "CheckWhisperStatus");

    //GenWbA2 接口字有关
    public static final JceCmd GenWbA2 = new JceCmd(248,  700, "GenWbA2");  // wup       700
    /**
     * Slot 249 carries 701. The next constant, CheckWhisperVersionUpdate at slot 250, carries 703,
     * so command number 702 belongs to no constant in this class, while the slot sequence still
     * advances by exactly one.
     */
    public static final JceCmd FreshenWbA2 = new JceCmd(249,  701, "FreshenWbA2");  // wup   701


    //为「悄悄话」新增
    public static final JceCmd CheckWhisperVersionUpdate = new JceCmd(250,  703, "CheckWhisperVersionUpdate");
    //为「悄悄话」新增
    public static final JceCmd GetWhisperDetailById = new JceCmd(251,  704, "GetWhisperDetailById");

    //获取资源位置接口
    public static final JceCmd GetOperatingCovers  = new JceCmd(252,      705, "GetOperatingCovers");

    /**
     * From CheckWhisperVersionUpdate onward, the offset is 453: slot 250 gives 703, slot 253 here
     * gives 706, and slot 256 at the end gives 709.
     */
    public static final JceCmd GetCommonSwitch  = new JceCmd(253, 706, "GetCommonSwitch");

    public final static JceCmd SetSupportTeam     = new JceCmd(254,  707, "SetSupportTeam");

    public static final JceCmd HomepageTabSwitch     = new JceCmd(255, 708, "HomepageTabSwitch");

    /**
     * Slot 256 is the last index of the 257-element values array, so the table is now full. Adding
     * another constant requires raising the array size as well. A constructor call at slot 257
     * would throw ArrayIndexOutOfBoundsException, and because that happens during static
     * initialization, the class would fail with ExceptionInInitializerError.
     */
    public static final JceCmd GetTodayLastYearCalendar = new JceCmd(256, 709, "GetTodayLastYearCalendar");

    /**
     * The constructor sets this field to its third argument. The field initializer runs before the
     * constructor body, so the empty string created here is always replaced before any caller can
     * read name.
     */
    private String name = new String();
    /**
     * This holds the second constructor argument. Unlike the slot, it is never used as an index
     * into values, which is why it can hold numbers such as 500 or 709 while every slot stays at
     * 256 or below.
     */
    private int value;
    /**
     * Returns the third constructor argument, which the constants here spell the same as their
     * field names; for example, PostMsg2.toString() yields "PostMsg2". The result contains neither
     * the slot nor the command number.
     */
    public String toString()
    {
        return name;
    }

    /** The command number sent in the request header. */
    public int value()
    {
        // Returns the second constructor argument, not the slot: GetSplashToggle.value() is 198
        // although its slot is 197.
        return value;
    }
    /**
     * The constructor takes the slot, the command number and the name, in that order. Only the
     * first is used as an array index, and only the second is exposed through value(). Because it
     * is private, the declarations above must keep its rules: slots must lie in 0 to 256 and be
     * distinct. Nothing here checks that command numbers or names are distinct.
     */
    private JceCmd(int _enum, int _value, String _name)
    {
        name = _name;
        value = _value;
        // Places this instance into the shared table before the constructor returns. A negative
        // slot or one above 256 throws here. A slot that is already taken is overwritten without
        // error, and the earlier constant then remains reachable only through its own field.
        values[_enum] = this;
    }

}

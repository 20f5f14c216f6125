/*
 * Turns app-level calls into numbered requests for a remote service and returns what comes back.
 * Each public method fills a request struct, picks a command number and passes it to
 * RequestSender. The asynchronous path returns a sequence number from MissionUtil, or -1 when
 * RequestSender refuses the request. The synchronous path returns a ToAppResponse that the method
 * decodes on the spot. The single shared instance owns one response listener, registered with
 * RemoteServiceManager and passed with every send. It also owns mCmdHandlers, filled once at
 * construction with a ResultCallback for each command. Extra data that is not part of the encoded
 * struct travels in a Bundle: the cache mode under "obtainMode", "notifyAll", file paths, or the
 * "op" code that selects a local operation on command 10000.
 */
package com.tencent.WBlog.protocol;

import android.os.Bundle;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.LocationTracker2;
import com.tencent.WBlog.model.PostMsgItemV2;
import com.tencent.WBlog.model.PrivateMsgPostItem;
import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.protocol.ParameterEnums.PageTypeCanLast;
import com.tencent.WBlog.protocol.handler.AtMsgListHandler;
import com.tencent.WBlog.protocol.handler.AnonymousSendTimeHandler;
import com.tencent.WBlog.protocol.handler.AroundMsgListHandler;
import com.tencent.WBlog.protocol.handler.BannersCfgInfoHandler;
import com.tencent.WBlog.protocol.handler.MsgBlacklistKeywordHandler;
import com.tencent.WBlog.protocol.handler.BlowMsgHandler;
import com.tencent.WBlog.protocol.handler.BlowResultHandler;
import com.tencent.WBlog.protocol.handler.CfgLatestInfoHandler;
import com.tencent.WBlog.protocol.handler.ModuleListHandler;
import com.tencent.WBlog.protocol.handler.ChannelMsgListHandler;
import com.tencent.WBlog.protocol.handler.OperatingCoversHandler;
import com.tencent.WBlog.protocol.handler.CooperateInfoHandler;
import com.tencent.WBlog.protocol.handler.CustomMsgListHandler;
import com.tencent.WBlog.protocol.handler.ExplosionNewsByMsgIdHandler;
import com.tencent.WBlog.protocol.handler.ExplosionNewsPlazaHandler;
import com.tencent.WBlog.protocol.handler.ExplosionNewsTopicMsgListHandler;
import com.tencent.WBlog.protocol.handler.KeptMsgListHandler;
import com.tencent.WBlog.protocol.handler.GetFollowClientHandler;
import com.tencent.WBlog.protocol.handler.GroupListHandler;
import com.tencent.WBlog.protocol.handler.HotDirectMsgHandler;
import com.tencent.WBlog.protocol.handler.HotLikeListHandler;
import com.tencent.WBlog.protocol.handler.HotSpotMsgListHandler;
import com.tencent.WBlog.protocol.handler.TimelineHandler;
import com.tencent.WBlog.protocol.handler.ImageTagListHandler;
import com.tencent.WBlog.protocol.handler.ImageTagMsgListHandler;
import com.tencent.WBlog.protocol.handler.InitInfoHandler;
import com.tencent.WBlog.protocol.handler.InteractiveRecordHandler;
import com.tencent.WBlog.protocol.handler.KeptMsgHandler;
import com.tencent.WBlog.protocol.handler.KeptTopicListHandler;
import com.tencent.WBlog.protocol.handler.LatestInfoHandler;
import com.tencent.WBlog.protocol.handler.LbsInfoHandler;
import com.tencent.WBlog.protocol.handler.EmptyHandler;
import com.tencent.WBlog.protocol.handler.SetMsgLikeHandler;
import com.tencent.WBlog.protocol.handler.LikeMsgListHandler;
import com.tencent.WBlog.protocol.handler.MainPageInfoListHandler;
import com.tencent.WBlog.protocol.handler.MiscInfoBeforeLoginHandler;
import com.tencent.WBlog.protocol.handler.MsgForwardsHandler;
import com.tencent.WBlog.protocol.handler.AnonymousMsgInfoHandler;
import com.tencent.WBlog.protocol.handler.MsgListHandler;
import com.tencent.WBlog.protocol.handler.MsgListOfWallHandler;
import com.tencent.WBlog.protocol.handler.MsgsByThreadHandler;
import com.tencent.WBlog.protocol.handler.NewTopicMsgListHandler;
import com.tencent.WBlog.protocol.handler.OAuth2AccessTokenHandler;
import com.tencent.WBlog.protocol.handler.PassResultHandler;
import com.tencent.WBlog.protocol.handler.PlazaLayoutHandler;
import com.tencent.WBlog.protocol.handler.PlazaStateHandler;
import com.tencent.WBlog.protocol.handler.PluginModifyItemHandler;
import com.tencent.WBlog.protocol.handler.PluginUpdatePromptHandler;
import com.tencent.WBlog.protocol.handler.PluginUpdateListHandler;
import com.tencent.WBlog.protocol.handler.PoiListHandler;
import com.tencent.WBlog.protocol.handler.BatchDeletePrivateMsgHandler;
import com.tencent.WBlog.protocol.handler.AnonymousPrivateListHandler;
import com.tencent.WBlog.protocol.handler.PushInfoHandler;
import com.tencent.WBlog.protocol.handler.NoOpCommandHandler;
import com.tencent.WBlog.protocol.handler.RdmCfgInfoHandler;
import com.tencent.WBlog.protocol.handler.RecommendMsgListHandler;
import com.tencent.WBlog.protocol.handler.RecommendUserHandler;
import com.tencent.WBlog.protocol.handler.ReportTweetConfigHandler;
import com.tencent.WBlog.protocol.handler.ReportTweetHandler;
import com.tencent.WBlog.protocol.handler.SearchRecordHandler;
import com.tencent.WBlog.protocol.handler.KeepSearchRecordHandler;
import com.tencent.WBlog.protocol.handler.SessionPageMsgListHandler;
import com.tencent.WBlog.protocol.handler.SimpleAccountHandler;
import com.tencent.WBlog.protocol.handler.BlowMsgLightlyHandler;
import com.tencent.WBlog.protocol.handler.StreetViewMsgHandler;
import com.tencent.WBlog.protocol.handler.AnonymousCommentListHandler;
import com.tencent.WBlog.protocol.handler.StreetViewRecordListHandler;
import com.tencent.WBlog.protocol.handler.SurroundingUserListHandler;
import com.tencent.WBlog.protocol.handler.TipInfoHandler;
import com.tencent.WBlog.protocol.handler.TopicMsgListHandler;
import com.tencent.WBlog.protocol.handler.TplMsgListHandler;
import com.tencent.WBlog.protocol.handler.TravellingRecordListHandler;
import com.tencent.WBlog.protocol.handler.DetailUserInfoHandler;
import com.tencent.WBlog.protocol.handler.UserInfoHandler;
import com.tencent.WBlog.protocol.handler.UserListByIdsHandler;
import com.tencent.WBlog.protocol.handler.UserListHandler;
import com.tencent.WBlog.protocol.handler.WallListHandler;
import com.tencent.WBlog.protocol.handler.NoOpCommandHandler;
import com.tencent.WBlog.protocol.handler.HMTMobileCheckVerifyHandler;
import com.tencent.WBlog.protocol.handler.ReportBossHandler;
import com.tencent.WBlog.protocol.handler.HMTMobileVerifyHandler;
import com.tencent.WBlog.protocol.handler.HMTRegisterHandler;
import com.tencent.WBlog.protocol.handler.MissionStatisticsHandler;
import com.tencent.WBlog.protocol.handler.InformSomethingHandler;
import com.tencent.WBlog.protocol.handler.KeepMsgHandler;
import com.tencent.WBlog.protocol.handler.KeepTopicHandler;
import com.tencent.WBlog.protocol.handler.LikeHandler;
import com.tencent.WBlog.protocol.handler.LocalLoginHandler;
import com.tencent.WBlog.protocol.handler.LoginResultHandler;
import com.tencent.WBlog.protocol.handler.LoginWeiboHandler;
import com.tencent.WBlog.protocol.handler.PraiseSomeoneHandler;
import com.tencent.WBlog.protocol.handler.RdmStatReportHandler;
import com.tencent.WBlog.protocol.handler.RegisterAccountHandler;
import com.tencent.WBlog.protocol.handler.RemoveLocationHandler;
import com.tencent.WBlog.protocol.handler.RemoveMsgUnreadCountHandler;
import com.tencent.WBlog.protocol.handler.SearchAccountHandler;
import com.tencent.WBlog.protocol.handler.SearchMsgHandler;
import com.tencent.WBlog.protocol.handler.SearchTopicHandler;
import com.tencent.WBlog.protocol.handler.SendAnonymousPrivateMsgHandler;
import com.tencent.WBlog.protocol.handler.SendPrivateMsgHandler;
import com.tencent.WBlog.protocol.handler.SetMsgBlacklistKeywordHandler;
import com.tencent.WBlog.protocol.handler.SetBlackListHandler;
import com.tencent.WBlog.protocol.handler.SetMasterFaceHandler;
import com.tencent.WBlog.protocol.handler.SetUserGroupHandler;
import com.tencent.WBlog.protocol.handler.ShieldAnonymousPrivateMsgHandler;
import com.tencent.WBlog.protocol.handler.ShieldRemindHandler;
import com.tencent.WBlog.protocol.handler.CheckUpdateHandler;
import com.tencent.WBlog.protocol.handler.ShieldNullReferHandler;
import com.tencent.WBlog.protocol.handler.UpdateCliConfigHandler;
import com.tencent.WBlog.protocol.handler.UpdateUserFlagHandler;
import com.tencent.WBlog.protocol.handler.UpdateUserInfoHandler;
import com.tencent.WBlog.protocol.handler.UpdateUserSettingHandler;
import com.tencent.WBlog.protocol.handler.UploadAudioHandler;
import com.tencent.WBlog.protocol.handler.UploadImageHandler;
import com.tencent.WBlog.protocol.handler.UploadPicHandler;
import com.tencent.WBlog.protocol.handler.NoopHandler;
import com.tencent.WBlog.protocol.handler.UserPublicMsgHandler;
import com.tencent.WBlog.protocol.handler.VerifyCodeResultHandler;
import com.tencent.WBlog.protocol.handler.FreshenWbA2Handler;
import com.tencent.WBlog.protocol.handler.GenWbA2Handler;
import com.tencent.WBlog.protocol.handler.LocalCheckVerificationCodeHandler;
import com.tencent.WBlog.protocol.handler.ResultCallback;
import com.tencent.WBlog.protocol.handler.CoreNoticeHandler;
import com.tencent.WBlog.protocol.handler.ExplosionNewsMsgListHandler;
import com.tencent.WBlog.protocol.handler.DefaultFollowHandler;
import com.tencent.WBlog.protocol.handler.HeadUrlDeleteHandler;
import com.tencent.WBlog.protocol.handler.SubscribeAtDeleteHandler;
import com.tencent.WBlog.protocol.handler.AnonymousMsgDeleteHandler;
import com.tencent.WBlog.protocol.handler.AnonymousPrivateMsgDeleteHandler;
import com.tencent.WBlog.protocol.handler.AnonymousPriSessionDeleteHandler;
import com.tencent.WBlog.protocol.handler.PrivateMsgDeleteHandler;
import com.tencent.WBlog.protocol.handler.FollowUserHandler;
import com.tencent.WBlog.protocol.handler.ForbidChatHandler;
import com.tencent.WBlog.protocol.handler.A2Handler;
import com.tencent.WBlog.protocol.handler.AccountHandler;
import com.tencent.WBlog.protocol.handler.SubscribeAnonymousMsgHandler;
import com.tencent.WBlog.protocol.handler.AnonymousAtMsgHandler;
import com.tencent.WBlog.protocol.handler.AnonymousKeptMsgHandler;
import com.tencent.WBlog.protocol.handler.AnonymousPriSessionListHandler;
import com.tencent.WBlog.protocol.handler.PicVoteHandler;
import com.tencent.WBlog.protocol.handler.AnonymousTLMsgHandler;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.WBlog.utils.ProcessUtils;
import com.tencent.WBlog.utils.RsaUtils;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.MicroBlog.TFreshenWbA2Req;
import com.tencent.weibo.MicroBlog.TFreshenWbA2Rsp;
import com.tencent.weibo.MicroBlog.TGenWbA2Req;
import com.tencent.weibo.MicroBlog.TGenWbA2Rsp;
import com.tencent.weibo.RemoteServiceManager;
import com.tencent.weibo.cannon.BlowMsgLightlyRequest;
import com.tencent.weibo.cannon.BlowMsgLightlyResponse;
import com.tencent.weibo.cannon.BlowMsgRequest;
import com.tencent.weibo.cannon.BlowMsgResponse;
import com.tencent.weibo.cannon.BossCommon;
import com.tencent.weibo.cannon.CheckForUpDateRequest;
import com.tencent.weibo.cannon.CheckUpdateRequest;
import com.tencent.weibo.cannon.CheckUpdateResponse;
import com.tencent.weibo.cannon.DefaultFollowRequest;
import com.tencent.weibo.cannon.DefaultFollowResponse;
import com.tencent.weibo.cannon.DelHeadUrlRequest;
import com.tencent.weibo.cannon.DelHeadUrlResponse;
import com.tencent.weibo.cannon.DeletePrivateMsgRequest;
import com.tencent.weibo.cannon.DeletePrivateMsgResponse;
import com.tencent.weibo.cannon.FollowUserRequest;
import com.tencent.weibo.cannon.FollowUserResponse;
import com.tencent.weibo.cannon.ForbidChatRequest;
import com.tencent.weibo.cannon.ForbidChatResponse;
import com.tencent.weibo.cannon.ForbidRoomRequest;
import com.tencent.weibo.cannon.GetAccountRequest;
import com.tencent.weibo.cannon.GetAccountResponse;
import com.tencent.weibo.cannon.GetAroundMsgListRequest;
import com.tencent.weibo.cannon.GetAroundMsgListResponse;
import com.tencent.weibo.cannon.GetBannersCfgInfoRequest;
import com.tencent.weibo.cannon.GetBannersCfgInfoResponse;
import com.tencent.weibo.cannon.GetBlowResultRequest;
import com.tencent.weibo.cannon.GetBlowResultResponse;
import com.tencent.weibo.cannon.GetCfgLatestInfoRequest;
import com.tencent.weibo.cannon.GetCfgLatestInfoResponse;
import com.tencent.weibo.cannon.GetChannelMsgListRequest;
import com.tencent.weibo.cannon.GetChannelMsgListResponse;
import com.tencent.weibo.cannon.GetCooperateInfoRequest;
import com.tencent.weibo.cannon.GetCooperateInfoResponse;
import com.tencent.weibo.cannon.GetCustomMsgListRequest;
import com.tencent.weibo.cannon.GetCustomMsgListResponse;
import com.tencent.weibo.cannon.GetDetailUserInfoRequest;
import com.tencent.weibo.cannon.GetDetailUserInfoResponse;
import com.tencent.weibo.cannon.GetExplosionNewsByMsgIdRequest;
import com.tencent.weibo.cannon.GetExplosionNewsByMsgIdResponse;
import com.tencent.weibo.cannon.GetExplosionNewsMsgListRequest;
import com.tencent.weibo.cannon.GetExplosionNewsMsgListResponse;
import com.tencent.weibo.cannon.GetExplosionNewsPlazaRequest;
import com.tencent.weibo.cannon.GetExplosionNewsPlazaResponse;
import com.tencent.weibo.cannon.GetExplosionNewsTopicMsgListRequest;
import com.tencent.weibo.cannon.GetExplosionNewsTopicMsgListResponse;
import com.tencent.weibo.cannon.GetGroupListRequest;
import com.tencent.weibo.cannon.GetGroupListResponse;
import com.tencent.weibo.cannon.GetHotDirectMsgRequest;
import com.tencent.weibo.cannon.GetHotDirectMsgResponse;
import com.tencent.weibo.cannon.GetHotLikeListRequest;
import com.tencent.weibo.cannon.GetHotLikeListResponse;
import com.tencent.weibo.cannon.GetHotSpotMsgListRequest;
import com.tencent.weibo.cannon.GetHotSpotMsgListResponse;
import com.tencent.weibo.cannon.GetHotTopicRequest;
import com.tencent.weibo.cannon.GetHotTopicResponse;
import com.tencent.weibo.cannon.GetImageTagListRequest;
import com.tencent.weibo.cannon.GetImageTagListResponse;
import com.tencent.weibo.cannon.GetImageTagMsgListRequest;
import com.tencent.weibo.cannon.GetImageTagMsgListResponse;
import com.tencent.weibo.cannon.GetInitInfoRequest;
import com.tencent.weibo.cannon.GetInitInfoResponse;
import com.tencent.weibo.cannon.GetInteractiveRecordRequest;
import com.tencent.weibo.cannon.GetInteractiveRecordResponse;
import com.tencent.weibo.cannon.GetKeptMsgListRequest;
import com.tencent.weibo.cannon.GetKeptMsgListResponse;
import com.tencent.weibo.cannon.GetKeptMsgRequest;
import com.tencent.weibo.cannon.GetKeptMsgResponse;
import com.tencent.weibo.cannon.GetKeptTopicListRequest;
import com.tencent.weibo.cannon.GetKeptTopicListResponse;
import com.tencent.weibo.cannon.GetLatestInfoRequest;
import com.tencent.weibo.cannon.GetLatestInfoResponse;
import com.tencent.weibo.cannon.GetLbsInfoRequest;
import com.tencent.weibo.cannon.GetLbsInfoResponse;
import com.tencent.weibo.cannon.GetLightUserListRequest;
import com.tencent.weibo.cannon.GetLightUserListResponse;
import com.tencent.weibo.cannon.GetLikeMsgListRequest;
import com.tencent.weibo.cannon.GetLikeMsgListResponse;
import com.tencent.weibo.cannon.GetMainPageInfoListRequest;
import com.tencent.weibo.cannon.GetMainPageInfoListResponse;
import com.tencent.weibo.cannon.GetMiscInfoBeforeLoginRequest;
import com.tencent.weibo.cannon.GetMiscInfoBeforeLoginResponse;
import com.tencent.weibo.cannon.GetMissionStatisticsRequest;
import com.tencent.weibo.cannon.GetMissionStatisticsResponse;
import com.tencent.weibo.cannon.GetMsgBlacklistKeywordRequest;
import com.tencent.weibo.cannon.GetMsgBlacklistKeywordResponse;
import com.tencent.weibo.cannon.GetMsgForwardsRequest;
import com.tencent.weibo.cannon.GetMsgForwardsResponse;
import com.tencent.weibo.cannon.GetMsgInfoRequest;
import com.tencent.weibo.cannon.GetMsgListOfWallRequest;
import com.tencent.weibo.cannon.GetMsgListOfWallResponse;
import com.tencent.weibo.cannon.GetMsgListRequest;
import com.tencent.weibo.cannon.GetMsgListResponse;
import com.tencent.weibo.cannon.GetMsgsByThreadRequest;
import com.tencent.weibo.cannon.GetMsgsByThreadResponse;
import com.tencent.weibo.cannon.GetOAuth2AccessTokenRequest;
import com.tencent.weibo.cannon.GetOAuth2AccessTokenResponse;
import com.tencent.weibo.cannon.GetOperatingCoversRequest;
import com.tencent.weibo.cannon.GetOperatingCoversResponse;
import com.tencent.weibo.cannon.GetPOIListRequest;
import com.tencent.weibo.cannon.GetPOIListResponse;
import com.tencent.weibo.cannon.GetPassResultRequest;
import com.tencent.weibo.cannon.GetPassResultResponse;
import com.tencent.weibo.cannon.GetPlazaLayoutRequest;
import com.tencent.weibo.cannon.GetPlazaLayoutResponse;
import com.tencent.weibo.cannon.GetPlazaStateRequest;
import com.tencent.weibo.cannon.GetPlazaStateResponse;
import com.tencent.weibo.cannon.GetPushInfoRequest;
import com.tencent.weibo.cannon.GetPushInfoResponse;
import com.tencent.weibo.cannon.GetQQLiveKeyRequest;
import com.tencent.weibo.cannon.GetQQLiveKeyResponse;
import com.tencent.weibo.cannon.GetRdmCfgInfoRequest;
import com.tencent.weibo.cannon.GetRdmCfgInfoResponse;
import com.tencent.weibo.cannon.GetRecommendUserRequest;
import com.tencent.weibo.cannon.GetRecommendUserResponse;
import com.tencent.weibo.cannon.GetSearchRecordRequest;
import com.tencent.weibo.cannon.GetSearchRecordResponse;
import com.tencent.weibo.cannon.GetSessionPageMsgListRequest;
import com.tencent.weibo.cannon.GetSessionPageMsgListResponse;
import com.tencent.weibo.cannon.GetSimpleAccountRequest;
import com.tencent.weibo.cannon.GetSimpleAccountResponse;
import com.tencent.weibo.cannon.GetStreetViewMsgRequest;
import com.tencent.weibo.cannon.GetStreetViewMsgResponse;
import com.tencent.weibo.cannon.GetStreetViewRecordListRequest;
import com.tencent.weibo.cannon.GetStreetViewRecordListResponse;
import com.tencent.weibo.cannon.GetSurroundingUserListRequest;
import com.tencent.weibo.cannon.GetSurroundingUserListResponse;
import com.tencent.weibo.cannon.GetTipInfoRequest;
import com.tencent.weibo.cannon.GetTipInfoResponse;
import com.tencent.weibo.cannon.GetTopicMsgListRequest;
import com.tencent.weibo.cannon.GetTopicMsgListResponse;
import com.tencent.weibo.cannon.GetTplMsgListRequest;
import com.tencent.weibo.cannon.GetTplMsgListResponse;
import com.tencent.weibo.cannon.GetTravellingRecordListRequest;
import com.tencent.weibo.cannon.GetTravellingRecordListResponse;
import com.tencent.weibo.cannon.GetUserListByIdsRequest;
import com.tencent.weibo.cannon.GetUserListByIdsResponse;
import com.tencent.weibo.cannon.GetUserListRequest;
import com.tencent.weibo.cannon.GetUserListResponse;
import com.tencent.weibo.cannon.GetWallListRequest;
import com.tencent.weibo.cannon.GetWallListResponse;
import com.tencent.weibo.cannon.GovCertRequest;
import com.tencent.weibo.cannon.GovCertResponse;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.HMTMobileCheckVerifyExRequest;
import com.tencent.weibo.cannon.HMTMobileCheckVerifyExResponse;
import com.tencent.weibo.cannon.HMTMobileCheckVerifyRequest;
import com.tencent.weibo.cannon.HMTMobileCheckVerifyResponse;
import com.tencent.weibo.cannon.HMTMobileVerifyExRequest;
import com.tencent.weibo.cannon.HMTMobileVerifyExResponse;
import com.tencent.weibo.cannon.HMTMobileVerifyRequest;
import com.tencent.weibo.cannon.HMTMobileVerifyResponse;
import com.tencent.weibo.cannon.HMTRegisterExRequest;
import com.tencent.weibo.cannon.HMTRegisterExResponse;
import com.tencent.weibo.cannon.HMTRegisterRequest;
import com.tencent.weibo.cannon.HMTRegisterResponse;
import com.tencent.weibo.cannon.InformSomethingRequest;
import com.tencent.weibo.cannon.InformSomethingResponse;
import com.tencent.weibo.cannon.KeepMsgRequest;
import com.tencent.weibo.cannon.KeepSearchRecordRequest;
import com.tencent.weibo.cannon.KeepSearchRecordResponse;
import com.tencent.weibo.cannon.KeepMsgResponse;
import com.tencent.weibo.cannon.KeepTopicRequest;
import com.tencent.weibo.cannon.KeepTopicResponse;
import com.tencent.weibo.cannon.LikeRequest;
import com.tencent.weibo.cannon.LikeResponse;
import com.tencent.weibo.cannon.LoginRequest;
import com.tencent.weibo.cannon.LoginResponse;
import com.tencent.weibo.cannon.LoginWeiboRequest;
import com.tencent.weibo.cannon.LoginWeiboResponse;
import com.tencent.weibo.cannon.NotifyPushSwitchRequest;
import com.tencent.weibo.cannon.PluginModifyItemRequest;
import com.tencent.weibo.cannon.PluginModifyItemResponse;
import com.tencent.weibo.cannon.PluginUpDatePromptRequest;
import com.tencent.weibo.cannon.PluginUpDatePromptResponse;
import com.tencent.weibo.cannon.PluginUpdateListRequest;
import com.tencent.weibo.cannon.PluginUpdateListResponse;
import com.tencent.weibo.cannon.PostMsgRequest;
import com.tencent.weibo.cannon.GetPicVoteTopicByIdRequest;
import com.tencent.weibo.cannon.GetPicVoteTopicByIdResponse;
import com.tencent.weibo.cannon.GetPicVoteTopicMsgListRequest;
import com.tencent.weibo.cannon.GetPicVoteTopicMsgListResponse;
import com.tencent.weibo.cannon.QueryPicVoteTopicListRequest;
import com.tencent.weibo.cannon.QueryPicVoteTopicListResponse;
import com.tencent.weibo.cannon.QueryVoteRequest;
import com.tencent.weibo.cannon.QueryVoteResponse;
import com.tencent.weibo.cannon.VotePictureRequest;
import com.tencent.weibo.cannon.VotePictureResponse;
import com.tencent.weibo.cannon.PraiseSomeoneRequest;
import com.tencent.weibo.cannon.PraiseSomeoneResponse;
import com.tencent.weibo.cannon.RdmStatReportRequest;
import com.tencent.weibo.cannon.RdmStatReportResponse;
import com.tencent.weibo.cannon.RegisterAccountRequest;
import com.tencent.weibo.cannon.RegisterAccountResponse;
import com.tencent.weibo.cannon.RemoveLocationRequest;
import com.tencent.weibo.cannon.RemoveLocationResponse;
import com.tencent.weibo.cannon.ReportBossRequest;
import com.tencent.weibo.cannon.ReportBossResponse;
import com.tencent.weibo.cannon.SearchAccountRequest;
import com.tencent.weibo.cannon.SearchAccountResponse;
import com.tencent.weibo.cannon.SearchMessageRequest;
import com.tencent.weibo.cannon.SearchTopicRequest;
import com.tencent.weibo.cannon.SearchTopicResponse;
import com.tencent.weibo.cannon.SendPrivateMsgRequest;
import com.tencent.weibo.cannon.SendPrivateMsgResponse;
import com.tencent.weibo.cannon.SetBlackListRequest;
import com.tencent.weibo.cannon.SetBlackListResponse;
import com.tencent.weibo.cannon.SetMasterFaceRequest;
import com.tencent.weibo.cannon.SetMasterFaceResponse;
import com.tencent.weibo.cannon.SetMsgBlacklistKeywordRequest;
import com.tencent.weibo.cannon.SetMsgBlacklistKeywordResponse;
import com.tencent.weibo.cannon.SetUserGroupRequest;
import com.tencent.weibo.cannon.SetUserGroupResponse;
import com.tencent.weibo.cannon.ShieldNullReferRequest;
import com.tencent.weibo.cannon.ShieldNullReferResponse;
import com.tencent.weibo.cannon.ShieldRemindRequest;
import com.tencent.weibo.cannon.ShieldRemindResponse;
import com.tencent.weibo.cannon.UpdateCliConfigRequest;
import com.tencent.weibo.cannon.UpdateCliConfigResponse;
import com.tencent.weibo.cannon.UpdateInfo;
import com.tencent.weibo.cannon.UpdateLocationRequest;
import com.tencent.weibo.cannon.UpdateUserFlagRequest;
import com.tencent.weibo.cannon.UpdateUserFlagResponse;
import com.tencent.weibo.cannon.UpdateUserInfoRequest;
import com.tencent.weibo.cannon.UpdateUserInfoResponse;
import com.tencent.weibo.cannon.UpdateUserSettingRequest;
import com.tencent.weibo.cannon.UpdateUserSettingResponse;
import com.tencent.weibo.cannon.UploadAudioRequest;
import com.tencent.weibo.cannon.UploadAudioResponse;
import com.tencent.weibo.cannon.UploadImageDataRequest;
import com.tencent.weibo.cannon.UploadImageDataResponse;
import com.tencent.weibo.cannon.UploadPicRequest;
import com.tencent.weibo.cannon.UploadPicResponse;
import com.tencent.weibo.cannon.UploadVideoDataRequest;
import com.tencent.weibo.cannon.UploadVideoDataResponse;
import com.tencent.weibo.cannon.VerifyCodeRequest;
import com.tencent.weibo.cannon.VerifyCodeResponse;
import com.tencent.weibo.cannon.anonymous.AnonymousPrivateMsgPushRequest;
import com.tencent.weibo.cannon.anonymous.BatchDeletePrivateMsgRequest;
import com.tencent.weibo.cannon.anonymous.BatchDeletePrivateMsgResponse;
import com.tencent.weibo.cannon.anonymous.DelSubscribeAtAnonymousMsgRequest;
import com.tencent.weibo.cannon.anonymous.DelSubscribeAtAnonymousMsgResponse;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousMsgRequest;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousMsgResponse;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousPriSessionRequest;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousPriSessionResponse;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousPrivateMsgRequest;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousPrivateMsgResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousAtMsgRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousAtMsgResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousComentListRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousComentListResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousKeptMsgRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousKeptMsgResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousMsgInfoRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousMsgInfoResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousPriSessionListRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousPriSessionListResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousPrivateListRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousPrivateListResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousSendTimeRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousSendTimeResponse;
import com.tencent.weibo.cannon.anonymous.GetAnonymousTLMsgRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousTLMsgResponse;
import com.tencent.weibo.cannon.anonymous.GetAtMsgListRequest;
import com.tencent.weibo.cannon.anonymous.GetAtMsgListResponse;
import com.tencent.weibo.cannon.anonymous.GetFollowClientRequest;
import com.tencent.weibo.cannon.anonymous.GetFollowClientResponse;
import com.tencent.weibo.cannon.anonymous.GetNewTopicMsgListRequest;
import com.tencent.weibo.cannon.anonymous.GetNewTopicMsgListResponse;
import com.tencent.weibo.cannon.anonymous.GetPrivateMsgRequest;
import com.tencent.weibo.cannon.anonymous.GetPublishMsgListRequest;
import com.tencent.weibo.cannon.anonymous.GetPublishMsgListResponse;
import com.tencent.weibo.cannon.anonymous.GetRecommendMsgListRequest;
import com.tencent.weibo.cannon.anonymous.GetRecommendMsgListResponse;
import com.tencent.weibo.cannon.anonymous.GetReportTweetConfigRequest;
import com.tencent.weibo.cannon.anonymous.GetReportTweetConfigResponse;
import com.tencent.weibo.cannon.anonymous.GetSubscribeAnonymousMsgRequest;
import com.tencent.weibo.cannon.anonymous.GetSubscribeAnonymousMsgResponse;
import com.tencent.weibo.cannon.anonymous.GetUserInfoRequest;
import com.tencent.weibo.cannon.anonymous.GetUserInfoResponse;
import com.tencent.weibo.cannon.anonymous.PostAnonymousMsgRequest;
import com.tencent.weibo.cannon.anonymous.RemoveMsgUnreadCountRequest;
import com.tencent.weibo.cannon.anonymous.RemoveMsgUnreadCountResponse;
import com.tencent.weibo.cannon.anonymous.ReportTweetRequest;
import com.tencent.weibo.cannon.anonymous.ReportTweetResponse;
import com.tencent.weibo.cannon.anonymous.SearchMsgRequest;
import com.tencent.weibo.cannon.anonymous.SearchMsgResponse;
import com.tencent.weibo.cannon.anonymous.SendAnonymousPrivateMsgRequest;
import com.tencent.weibo.cannon.anonymous.SendAnonymousPrivateMsgResponse;
import com.tencent.weibo.cannon.anonymous.SetMsgLikeRequest;
import com.tencent.weibo.cannon.anonymous.SetMsgLikeResponse;
import com.tencent.weibo.cannon.anonymous.shieldAnonymousPrivateMsgRequest;
import com.tencent.weibo.cannon.anonymous.shieldAnonymousPrivateMsgResponse;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.cannon.local.CoreNotice;
import com.tencent.weibo.cannon.local.GetA2Request;
import com.tencent.weibo.cannon.local.GetA2Response;
import com.tencent.weibo.cannon.local.HttpEngineMemento;
import com.tencent.weibo.cannon.local.InitAccount;
import com.tencent.weibo.cannon.local.LikeData;
import com.tencent.weibo.cannon.local.LocalCheckVerificationCodeRequest;
import com.tencent.weibo.cannon.local.LocalCheckVerificationCodeResponse;
import com.tencent.weibo.cannon.local.LocalLoginRequest;
import com.tencent.weibo.cannon.local.LocalLoginResponse;
import com.tencent.weibo.cannon.local.LocalVerificationCodeRequest;
import com.tencent.weibo.cannon.local.LocalVerificationCodeResponse;
import com.tencent.weibo.cannon.local.LoginAccount;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.remote.ToAppResponse;

import com.tencent.weibo.cannon.ModIndex;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/*
 * 协议接口管理类
 * 
 */
public class ProtocolManager {
	
	/**
	 * Created lazily by getInstance and then reused, so the listener registration and the handler
	 * table below are built once per process rather than once per caller.
	 */
	private static ProtocolManager instance;
	
	/**
	 * The one listener object handed to RemoteServiceManager in the constructor and to
	 * RequestSender on every send, so replies to both synchronous and asynchronous requests go
	 * through the same CmdResponseHandler and its DefaultResponseHandler filter.
	 */
	private FilteredResponseHandler mActionListener;
	
	/**
	 * Maps each handler's getStatus() value to the handler. It is filled only by registerHandler
	 * during construction. Because HashMap.put replaces silently, a later registration with the
	 * same key would hide an earlier one. It has package-private access, so other classes in this
	 * package can read it directly.
	 */
	HashMap<Integer ,ResultCallback> mCmdHandlers = new HashMap<Integer ,ResultCallback>();

     /**
      * Private, so instances come only from getInstance. The steps run in a fixed order: build the
      * listener, give it its filter, hand it to the remote service, then fill the handler table.
      * The CmdResponseHandler receives this manager before mCmdHandlers has any entries.
      */
     private ProtocolManager() {
         // The response handler gets a reference to this manager while the manager is still being
         // constructed. Anything it reads from the manager at this point sees an empty handler
         // table.
         mActionListener = new CmdResponseHandler(this);
         // The filter is set before the listener is registered, so the listener never reaches
         // RemoteServiceManager without a filter.
         mActionListener.setFilter(new DefaultResponseHandler());
         // The same mActionListener object is later passed to RequestSender.sendRequest and
         // sendSyncRequest. The callback registered here and the per-request listener are
         // therefore identical.
         RemoteServiceManager.sendCallback(mActionListener);
         registerAllHandlers();
    }
    
    /**
     * Builds the manager on the first call and hands out the same object afterwards. The first
     * call pays for the remote callback registration and about a hundred handler registrations.
     */
    public static ProtocolManager getInstance(){
    	if(instance == null){
    		instance = new ProtocolManager();
    	}
    	return instance;
    }
    
    /**
     * Pairs each command number with a handler and the request and response struct classes for
     * that command. The first constructor argument matches the number that the send methods below
     * pass to sendMsg. For example, MsgListHandler gets 40 and getMsgList sends 40. Some handler
     * classes are reused for several numbers: VerifyCodeResultHandler for 1 and 10005, the HMT
     * handlers for 103 to 105 and 200 to 202, ModuleListHandler for 150 to 152, and PicVoteHandler
     * for 163 to 167.
     */
    private void registerAllHandlers(){      
        registerHandler(new UpdateUserFlagHandler(123, UpdateUserFlagRequest.class, UpdateUserFlagResponse.class));
        registerHandler(new DefaultFollowHandler(115, DefaultFollowRequest.class, DefaultFollowResponse.class));
        // Command 0 pairs LoginRequest with LoginResponse. Local login below uses the separate
        // local command 10004 and its own handler.
        registerHandler(new LoginResultHandler(0, LoginRequest.class, LoginResponse.class));
        // Command 1 is what verifyCode sends. The same handler class is registered again for the
        // local command 10005 further down.
        registerHandler(new VerifyCodeResultHandler(1, VerifyCodeRequest.class, VerifyCodeResponse.class));
        registerHandler(new ShieldNullReferHandler(37, ShieldNullReferRequest.class, ShieldNullReferResponse.class));
        registerHandler(new FollowUserHandler(4, FollowUserRequest.class, FollowUserResponse.class));
        registerHandler(new KeepTopicHandler(24, KeepTopicRequest.class, KeepTopicResponse.class));
        // Handlers for the plain mobile-verify and register structs on 103 to 105. The hmt* send
        // methods below wrap encrypted payloads and send on 200 to 202, which are registered
        // separately near the end.
        registerHandler(new HMTMobileVerifyHandler(103, HMTMobileVerifyRequest.class, HMTMobileVerifyResponse.class));
        registerHandler(new HMTMobileCheckVerifyHandler(104, HMTMobileCheckVerifyRequest.class, HMTMobileCheckVerifyResponse.class));
        registerHandler(new SetBlackListHandler(7, SetBlackListRequest.class, SetBlackListResponse.class));
        registerHandler(new InformSomethingHandler(109, InformSomethingRequest.class, InformSomethingResponse.class));
        registerHandler(new RemoveLocationHandler(54, RemoveLocationRequest.class, RemoveLocationResponse.class));
        registerHandler(new ShieldRemindHandler(38, ShieldRemindRequest.class, ShieldRemindResponse.class));
        registerHandler(new PlazaLayoutHandler(17, GetPlazaLayoutRequest.class, GetPlazaLayoutResponse.class));
        registerHandler(new PlazaStateHandler(18, GetPlazaStateRequest.class, GetPlazaStateResponse.class));
        registerHandler(new RegisterAccountHandler(108, RegisterAccountRequest.class, RegisterAccountResponse.class));
        registerHandler(new SurroundingUserListHandler(50, GetSurroundingUserListRequest.class, GetSurroundingUserListResponse.class));
        registerHandler(new LbsInfoHandler(61, GetLbsInfoRequest.class, GetLbsInfoResponse.class));
        registerHandler(new CfgLatestInfoHandler(113, GetCfgLatestInfoRequest.class, GetCfgLatestInfoResponse.class));
        // getQQLiveKey sends command 9, and its reply goes to a NoOpCommandHandler. The same class
        // also serves command 144 for Govcert.
        registerHandler(new NoOpCommandHandler(9, GetQQLiveKeyRequest.class, GetQQLiveKeyResponse.class));
        // searchMsgNew sends on 819. The older searchMessage uses command 28 with a different
        // request struct.
        registerHandler(new SearchMsgHandler(819, SearchMsgRequest.class, SearchMsgResponse.class));
        registerHandler(new MsgListOfWallHandler(58, GetMsgListOfWallRequest.class, GetMsgListOfWallResponse.class));
        registerHandler(new WallListHandler(57, GetWallListRequest.class, GetWallListResponse.class));
        registerHandler(new TopicMsgListHandler(23, GetTopicMsgListRequest.class, GetTopicMsgListResponse.class));
        registerHandler(new PoiListHandler(56, GetPOIListRequest.class, GetPOIListResponse.class));
        registerHandler(new BlowMsgHandler(52, BlowMsgRequest.class, BlowMsgResponse.class));
        registerHandler(new MsgForwardsHandler(43, GetMsgForwardsRequest.class, GetMsgForwardsResponse.class));
        registerHandler(new KeptMsgListHandler(42, GetKeptMsgListRequest.class, GetKeptMsgListResponse.class));
        registerHandler(new InitInfoHandler(27, GetInitInfoRequest.class, GetInitInfoResponse.class));
        registerHandler(new GroupListHandler(49, GetGroupListRequest.class, GetGroupListResponse.class));
        registerHandler(new RecommendUserHandler(16, GetRecommendUserRequest.class, GetRecommendUserResponse.class));
        registerHandler(new PassResultHandler(128, GetPassResultRequest.class, GetPassResultResponse.class));
        registerHandler(new MsgsByThreadHandler(30, GetMsgsByThreadRequest.class, GetMsgsByThreadResponse.class));
        registerHandler(new AnonymousCommentListHandler(805, GetAnonymousComentListRequest.class, GetAnonymousComentListResponse.class));
        registerHandler(new KeptMsgHandler(31, GetKeptMsgRequest.class, GetKeptMsgResponse.class));
        registerHandler(new ChannelMsgListHandler(70, GetChannelMsgListRequest.class, GetChannelMsgListResponse.class));
        registerHandler(new TravellingRecordListHandler(129, GetTravellingRecordListRequest.class, GetTravellingRecordListResponse.class));
        // The general timeline command. Every list type that getMsgList does not route elsewhere
        // ends up here through the 16-argument overload.
        registerHandler(new MsgListHandler(40, GetMsgListRequest.class, GetMsgListResponse.class));
        // Target of getRecommendMsgList, which getMsgList picks for MSG_RECOMMEND_HOME.
        registerHandler(new RecommendMsgListHandler(804, GetRecommendMsgListRequest.class, GetRecommendMsgListResponse.class));
        // Target of getAnonymousTLMsg, which getMsgList picks for MSG_MINE.
        registerHandler(new AnonymousTLMsgHandler(803, GetAnonymousTLMsgRequest.class, GetAnonymousTLMsgResponse.class));
        // Target of getAnonymousAtMsg, which getMsgList picks for MSG_ANONY_ATME.
        registerHandler(new AnonymousAtMsgHandler(802, GetAnonymousAtMsgRequest.class, GetAnonymousAtMsgResponse.class));
        registerHandler(new AnonymousMsgInfoHandler(820, GetAnonymousMsgInfoRequest.class, GetAnonymousMsgInfoResponse.class));
        // getHotDirectMsg sends on 21. Its handler is keyed on the same number.
        registerHandler(new HotDirectMsgHandler(21, GetMsgInfoRequest.class, GetHotDirectMsgResponse.class));
        registerHandler(new HMTRegisterHandler(105, HMTRegisterRequest.class, HMTRegisterResponse.class));
        registerHandler(new KeptTopicListHandler(22, HMTRegisterRequest.class, GetKeptTopicListResponse.class));
        registerHandler(new SearchTopicHandler(41, SearchTopicRequest.class, SearchTopicResponse.class));
        registerHandler(new TimelineHandler(19, SearchTopicRequest.class, GetHotTopicResponse.class));
        registerHandler(new InteractiveRecordHandler(102, GetInteractiveRecordRequest.class, GetInteractiveRecordResponse.class));
        registerHandler(new KeepMsgHandler(35, KeepMsgRequest.class, KeepMsgResponse.class));
        registerHandler(new SetMasterFaceHandler(86, KeepMsgRequest.class, SetMasterFaceResponse.class));
        registerHandler(new HeadUrlDeleteHandler(85, DelHeadUrlRequest.class, DelHeadUrlResponse.class));
        registerHandler(new SearchRecordHandler(48, GetSearchRecordRequest.class, GetSearchRecordResponse.class));
        registerHandler(new KeepSearchRecordHandler(47, KeepSearchRecordRequest.class, KeepSearchRecordResponse.class));
        registerHandler(new CooperateInfoHandler(68, GetCooperateInfoRequest.class, GetCooperateInfoResponse.class));
        registerHandler(new PushInfoHandler(72, GetPushInfoRequest.class, GetPushInfoResponse.class));
        registerHandler(new LatestInfoHandler(26, GetLatestInfoRequest.class, GetLatestInfoResponse.class));
        registerHandler(new BlowResultHandler(53, GetBlowResultRequest.class, GetBlowResultResponse.class));
        registerHandler(new AroundMsgListHandler(51, GetAroundMsgListRequest.class, GetAroundMsgListResponse.class));
        registerHandler(new UpdateCliConfigHandler(110, UpdateCliConfigRequest.class, UpdateCliConfigResponse.class));
        registerHandler(new AccountHandler(2, GetAccountRequest.class, GetAccountResponse.class));
        registerHandler(new LikeHandler(124, GetAccountRequest.class, LikeResponse.class));
        registerHandler(new PraiseSomeoneHandler(84, PraiseSomeoneRequest.class, PraiseSomeoneResponse.class));
        registerHandler(new MainPageInfoListHandler(97, GetMainPageInfoListRequest.class, GetMainPageInfoListResponse.class));
        // Both session-page paths, from cache and from the network, send 98. The Bundle's
        // obtainMode value is what tells the two apart.
        registerHandler(new SessionPageMsgListHandler(98, GetSessionPageMsgListRequest.class, GetSessionPageMsgListResponse.class));
        // 809 serves both anonymous session-page wrappers. As with 98, only obtainMode differs
        // between the cache request and the network request.
        registerHandler(new AnonymousPriSessionListHandler(809, GetAnonymousPriSessionListRequest.class, GetAnonymousPriSessionListResponse.class));
        registerHandler(new AnonymousMsgDeleteHandler(806, DeleteAnonymousMsgRequest.class, DeleteAnonymousMsgResponse.class));
        registerHandler(new RdmStatReportHandler(79, RdmStatReportRequest.class, RdmStatReportResponse.class));
        registerHandler(new UpdateUserInfoHandler(8, UpdateUserInfoRequest.class, UpdateUserInfoResponse.class));
        // Command 132 is what getLightUserList sends. Replies go to EmptyHandler.
        registerHandler(new EmptyHandler(132, GetLightUserListRequest.class, GetLightUserListResponse.class));
        registerHandler(new BannersCfgInfoHandler(136, GetBannersCfgInfoRequest.class, GetBannersCfgInfoResponse.class));
        registerHandler(new UserListHandler(3, GetUserListRequest.class, GetUserListResponse.class));
        registerHandler(new SearchAccountHandler(29, SearchAccountRequest.class, SearchAccountResponse.class));
        registerHandler(new ImageTagListHandler(126, GetImageTagListRequest.class, GetImageTagListResponse.class));
        registerHandler(new ImageTagMsgListHandler(127, GetImageTagMsgListRequest.class, GetImageTagMsgListResponse.class));
        registerHandler(new HotLikeListHandler(125, GetHotLikeListRequest.class, GetHotLikeListResponse.class));
        registerHandler(new UploadPicHandler(25, UploadPicRequest.class, UploadPicResponse.class));
        registerHandler(new UploadAudioHandler(82, UploadAudioRequest.class, UploadAudioResponse.class));
        registerHandler(new ForbidChatHandler(101, ForbidChatRequest.class, ForbidChatResponse.class));
        registerHandler(new PrivateMsgDeleteHandler(99, DeletePrivateMsgRequest.class, DeletePrivateMsgResponse.class));
        registerHandler(new BatchDeletePrivateMsgHandler(822, BatchDeletePrivateMsgRequest.class, BatchDeletePrivateMsgResponse.class));
        registerHandler(new SendPrivateMsgHandler(100, SendPrivateMsgRequest.class, SendPrivateMsgResponse.class));
        registerHandler(new SendAnonymousPrivateMsgHandler(807, SendAnonymousPrivateMsgRequest.class, SendAnonymousPrivateMsgResponse.class));
        registerHandler(new CheckUpdateHandler(604, CheckUpdateRequest.class, CheckUpdateResponse.class));
        registerHandler(new UpdateUserSettingHandler(114, UpdateUserSettingRequest.class, UpdateUserSettingResponse.class));
        // The notice handler is registered only when ProcessUtils does not identify the current
        // process as the image process. In that process, key 20000 has no entry in mCmdHandlers.
        // Its request class is null because no send method here builds a request for 20000.
        if (!ProcessUtils.isImageProcess(MicroblogAppInterface.getInstance().getApplicationContext())) {
            registerHandler(new CoreNoticeHandler(20000, null, CoreNotice.class));
        }
        
        registerHandler(new PluginUpdateListHandler(133, PluginUpdateListRequest.class, PluginUpdateListResponse.class));
        registerHandler(new PluginModifyItemHandler(134, PluginModifyItemRequest.class, PluginModifyItemResponse.class));
        registerHandler(new PluginUpdatePromptHandler(135, PluginUpDatePromptRequest.class, PluginUpDatePromptResponse.class));
        registerHandler(new TplMsgListHandler(138, GetTplMsgListRequest.class, GetTplMsgListResponse.class));
        registerHandler(new TipInfoHandler(608, GetTipInfoRequest.class, GetTipInfoResponse.class));
        // Govcert sends 144. The NoOpCommandHandler class that serves command 9 takes its reply
        // too.
        registerHandler(new NoOpCommandHandler(144, GovCertRequest.class, GovCertResponse.class));
        registerHandler(new MiscInfoBeforeLoginHandler(145, GetMiscInfoBeforeLoginRequest.class, GetMiscInfoBeforeLoginResponse.class));
        registerHandler(new BlowMsgLightlyHandler(146, BlowMsgLightlyRequest.class, BlowMsgLightlyResponse.class));
        registerHandler(new RdmCfgInfoHandler(73, GetRdmCfgInfoRequest.class, GetRdmCfgInfoResponse.class));
        // uploadPic reaches 606 through sendBundleMsg, which places the struct in the Bundle
        // instead of encoding it. This is the one send path here that passes a null body.
        registerHandler(new UploadImageHandler(606, UploadImageDataRequest.class, UploadImageDataResponse.class));
        registerHandler(new NoopHandler(607, UploadVideoDataRequest.class, UploadVideoDataResponse.class));
        
        // getSimpleAccount sends 137 with a one-element account list.
        registerHandler(new SimpleAccountHandler(137, GetSimpleAccountRequest.class, GetSimpleAccountResponse.class));
        registerHandler(new OAuth2AccessTokenHandler(149, GetOAuth2AccessTokenRequest.class, GetOAuth2AccessTokenResponse.class));
        // Numbers 10004 to 10007 are local commands, sent by login, refreashVerificationCode,
        // checkVerificationCode and getA2 respectively.
        registerHandler(new LocalLoginHandler(10004, LocalLoginRequest.class, LocalLoginResponse.class));
        registerHandler(new LoginWeiboHandler(142, LoginWeiboRequest.class, LoginWeiboResponse.class));
        // Same handler class as command 1. The local refresh of the verification code is answered
        // through the same result path as the network verify-code request.
        registerHandler(new VerifyCodeResultHandler(10005, LocalVerificationCodeRequest.class, LocalVerificationCodeResponse.class));
        registerHandler(new LocalCheckVerificationCodeHandler(10006, LocalCheckVerificationCodeRequest.class, LocalCheckVerificationCodeResponse.class));
        registerHandler(new A2Handler(10007, GetA2Request.class, GetA2Response.class));
        
        registerHandler(new HotSpotMsgListHandler(162, GetHotSpotMsgListRequest.class, GetHotSpotMsgListResponse.class));
        registerHandler(new StreetViewMsgHandler(160, GetStreetViewMsgRequest.class, GetStreetViewMsgResponse.class));
        registerHandler(new StreetViewRecordListHandler(161, GetStreetViewRecordListRequest.class, GetStreetViewRecordListResponse.class));
        registerHandler(new ExplosionNewsMsgListHandler(171, GetExplosionNewsMsgListRequest.class, GetExplosionNewsMsgListResponse.class));
        registerHandler(new CustomMsgListHandler(192, GetCustomMsgListRequest.class, GetCustomMsgListResponse.class));
        registerHandler(new ExplosionNewsPlazaHandler(170, GetExplosionNewsPlazaRequest.class, GetExplosionNewsPlazaResponse.class));
        registerHandler(new ExplosionNewsTopicMsgListHandler(172, GetExplosionNewsTopicMsgListRequest.class, GetExplosionNewsTopicMsgListResponse.class));
        registerHandler(new ExplosionNewsByMsgIdHandler(173, GetExplosionNewsByMsgIdRequest.class, GetExplosionNewsByMsgIdResponse.class));
        registerHandler(new UserListByIdsHandler(174, GetUserListByIdsRequest.class, GetUserListByIdsResponse.class));
        registerHandler(new SetMsgBlacklistKeywordHandler(180, SetMsgBlacklistKeywordRequest.class, SetMsgBlacklistKeywordResponse.class));
        registerHandler(new MsgBlacklistKeywordHandler(181, GetMsgBlacklistKeywordRequest.class, GetMsgBlacklistKeywordResponse.class));
        registerHandler(new ShieldAnonymousPrivateMsgHandler(823, shieldAnonymousPrivateMsgRequest.class, shieldAnonymousPrivateMsgResponse.class));
        registerHandler(new ReportBossHandler(184, ReportBossRequest.class, ReportBossResponse.class));
        // requestWbA2 and refreshWbA2 send on 700 and 701. Their request structs come from a
        // separate package from the rest.
        registerHandler(new GenWbA2Handler(700, TGenWbA2Req.class, TGenWbA2Rsp.class));
        registerHandler(new FreshenWbA2Handler(701, TFreshenWbA2Req.class, TFreshenWbA2Rsp.class));
        registerHandler(new MissionStatisticsHandler(622, GetMissionStatisticsRequest.class, GetMissionStatisticsResponse.class));
        registerHandler(new SetMsgLikeHandler(815, SetMsgLikeRequest.class, SetMsgLikeResponse.class));
        registerHandler(new LikeMsgListHandler(191, GetLikeMsgListRequest.class, GetLikeMsgListResponse.class));
        // The Ex variants carry the encrypted payloads that hmtMobileVerify, hmtMobileCheckVerify
        // and hmtRegister send directly through RequestSender.
        registerHandler(new HMTMobileVerifyHandler(200, HMTMobileVerifyExRequest.class, HMTMobileVerifyExResponse.class));
        registerHandler(new HMTMobileCheckVerifyHandler(201, HMTMobileCheckVerifyExRequest.class, HMTMobileCheckVerifyExResponse.class));
        registerHandler(new HMTRegisterHandler(202, HMTRegisterExRequest.class, HMTRegisterExResponse.class));
        registerHandler(new DetailUserInfoHandler(193, GetDetailUserInfoRequest.class, GetDetailUserInfoResponse.class));
        registerHandler(new OperatingCoversHandler(705, GetOperatingCoversRequest.class, GetOperatingCoversResponse.class));
        registerHandler(new SetUserGroupHandler(195, SetUserGroupRequest.class, SetUserGroupResponse.class));
        registerHandler(new SubscribeAnonymousMsgHandler(813, GetSubscribeAnonymousMsgRequest.class, GetSubscribeAnonymousMsgResponse.class));
        registerHandler(new RemoveMsgUnreadCountHandler(830, RemoveMsgUnreadCountRequest.class, RemoveMsgUnreadCountResponse.class));
        
        registerHandler(new AnonymousPrivateListHandler(808, GetAnonymousPrivateListRequest.class, GetAnonymousPrivateListResponse.class));
        registerHandler(new AnonymousPriSessionDeleteHandler(810, DeleteAnonymousPriSessionRequest.class, DeleteAnonymousPriSessionResponse.class));
        registerHandler(new AnonymousPrivateMsgDeleteHandler(811, DeleteAnonymousPrivateMsgRequest.class, DeleteAnonymousPrivateMsgResponse.class));
        registerHandler(new AnonymousSendTimeHandler(812, GetAnonymousSendTimeRequest.class, GetAnonymousSendTimeResponse.class));
        registerHandler(new SubscribeAtDeleteHandler(814, DelSubscribeAtAnonymousMsgRequest.class, DelSubscribeAtAnonymousMsgResponse.class));
        registerHandler(new UserPublicMsgHandler(818, GetPublishMsgListRequest.class, GetPublishMsgListResponse.class));
        registerHandler(new AnonymousKeptMsgHandler(821, GetAnonymousKeptMsgRequest.class, GetAnonymousKeptMsgResponse.class));
        registerHandler(new NewTopicMsgListHandler(824, GetNewTopicMsgListRequest.class, GetNewTopicMsgListResponse.class));
        // getAtMsgListV6 sends 825, and getMsgList picks it for MSG_ATME.
        registerHandler(new AtMsgListHandler(825, GetAtMsgListRequest.class, GetAtMsgListResponse.class));
        registerHandler(new UserInfoHandler(826, GetUserInfoRequest.class, GetUserInfoResponse.class));
        // getUserListV6 sends 828 with start and offset computed from a page number.
        registerHandler(new GetFollowClientHandler(828, GetFollowClientRequest.class, GetFollowClientResponse.class));
        
        registerHandler(new ReportTweetHandler(832, ReportTweetRequest.class, ReportTweetResponse.class));
        registerHandler(new ReportTweetConfigHandler(833, GetReportTweetConfigRequest.class, GetReportTweetConfigResponse.class));
        // Subscribed channels (modules); these three command numbers are not named anywhere else.
        registerHandler(new ModuleListHandler(150, com.tencent.weibo.cannon.GetUserModuleListRequest.class, com.tencent.weibo.cannon.GetUserModuleListResponse.class));
        // The same handler class takes the global list on 151. The setter on 152 follows, so one
        // handler instance exists per number.
        registerHandler(new ModuleListHandler(151, com.tencent.weibo.cannon.GetGlobalModuleListRequest.class, com.tencent.weibo.cannon.GetGlobalModuleListResponse.class));
        registerHandler(new ModuleListHandler(152, com.tencent.weibo.cannon.SetModuleListRequest.class, com.tencent.weibo.cannon.SetModuleListResponse.class));

        // Registered through the named constants so the registration and the five send methods
        // below cannot drift apart on the number.
        registerHandler(new PicVoteHandler(CMD_QUERY_VOTE, QueryVoteRequest.class, QueryVoteResponse.class));
        registerHandler(new PicVoteHandler(CMD_VOTE_PICTURE, VotePictureRequest.class, VotePictureResponse.class));
        registerHandler(new PicVoteHandler(CMD_QUERY_PIC_VOTE_TOPIC_LIST, QueryPicVoteTopicListRequest.class, QueryPicVoteTopicListResponse.class));
        registerHandler(new PicVoteHandler(CMD_GET_PIC_VOTE_TOPIC_BY_ID, GetPicVoteTopicByIdRequest.class, GetPicVoteTopicByIdResponse.class));
        registerHandler(new PicVoteHandler(CMD_GET_PIC_VOTE_TOPIC_MSG_LIST, GetPicVoteTopicMsgListRequest.class, GetPicVoteTopicMsgListResponse.class));
    }

    /*
     * Picture-vote commands. No file names the ids these requests went under, so these are this
     * client's own, taken from the unused 163-167 range; a server for the vote feature answers them.
     */
    public static final int CMD_QUERY_VOTE = 163;
    /**
     * Each constant is used twice, once for registration in registerAllHandlers and once in the
     * matching send method, so changing a value here moves both together.
     */
    public static final int CMD_VOTE_PICTURE = 164;
    public static final int CMD_QUERY_PIC_VOTE_TOPIC_LIST = 165;
    public static final int CMD_GET_PIC_VOTE_TOPIC_BY_ID = 166;
    public static final int CMD_GET_PIC_VOTE_TOPIC_MSG_LIST = 167;

    /**
     * Sends the caller's struct unchanged. It returns the sequence number, or -1 if RequestSender
     * refuses the request. The picture-vote wrappers below differ only in their command constant.
     */
    public int queryVote(QueryVoteRequest req) {
        return sendMsg(CMD_QUERY_VOTE, req);
    }

    /**
     * Same contract as queryVote, on CMD_VOTE_PICTURE.
     */
    public int votePicture(VotePictureRequest req) {
        return sendMsg(CMD_VOTE_PICTURE, req);
    }

    /**
     * Same contract as queryVote, on CMD_QUERY_PIC_VOTE_TOPIC_LIST.
     */
    public int queryPicVoteTopicList(QueryPicVoteTopicListRequest req) {
        return sendMsg(CMD_QUERY_PIC_VOTE_TOPIC_LIST, req);
    }

    /**
     * Same contract as queryVote, on CMD_GET_PIC_VOTE_TOPIC_BY_ID.
     */
    public int getPicVoteTopicById(GetPicVoteTopicByIdRequest req) {
        return sendMsg(CMD_GET_PIC_VOTE_TOPIC_BY_ID, req);
    }

    /**
     * Same contract as queryVote, on CMD_GET_PIC_VOTE_TOPIC_MSG_LIST.
     */
    public int getPicVoteTopicMsgList(GetPicVoteTopicMsgListRequest req) {
        return sendMsg(CMD_GET_PIC_VOTE_TOPIC_MSG_LIST, req);
    }
    
    /**
     * Keys the table by handler.getStatus() rather than by a separate argument. A handler
     * registers under whatever that method returns, and an equal key overwrites the earlier entry
     * with no warning.
     */
    private void registerHandler(ResultCallback handler){
    	mCmdHandlers.put(handler.getStatus(), handler);
    }
    
    /**
     * Draws a fresh number from MissionUtil on every call. sendMsg takes one before it tries to
     * send, so a failed send still uses up a number.
     */
    public int getRequestId(){
    	return MissionUtil.nextMissionSeq();    	
    }

    /**
     * Builds the local login request for command 10004. The UIN string and the password go into
     * the struct as given, with no trimming or empty check.
     */
    public int login(String uin, String pwd, int forceUseA2Key)
    {
        LocalLoginRequest request = new LocalLoginRequest();
        request.account = uin;
        request.psw = pwd;
        // The int is narrowed to a byte and kept in mustUseA1. Only the low 8 bits survive: 1
        // stays 1, 256 becomes 0 and 257 becomes 1.
        request.mustUseA1 = (byte)forceUseA2Key;
        return sendMsg(10004, request);
    }
    
    /**
     * Asks for a new verification code on the local command 10005. Only the account is sent.
     */
    public int refreashVerificationCode(String uin)
    {
        LocalVerificationCodeRequest request = new LocalVerificationCodeRequest();
        request.account = uin;
        return sendMsg(10005, request);
    }
    
    /**
     * Sends the user's typed bytes on 10006 exactly as received. Any encoding from text to bytes
     * happens in the caller.
     */
    public int checkVerificationCode(String uin, byte[] verificationCode)
    {
        LocalCheckVerificationCodeRequest request = new LocalCheckVerificationCodeRequest();
        request.account = uin;
        request.userInput = verificationCode;
        return sendMsg(10006, request);
    }
 
    
	
	/**
	 * Cache read with no group filter: it forwards groupId -1 to the overload below.
	 */
	public int getMsgListFromCache(String accountId, ParameterEnums.MsgListType msgListType,
			ParameterEnums.PageType pageType, int pageSize){
		return getMsgListFromCache(accountId, msgListType, pageType, pageSize, -1);
	}

	public int getMsgListFromCache(String accountId, ParameterEnums.MsgListType msgListType,
			ParameterEnums.PageType pageType, int pageSize,long groupId){
		// Fills all four reference slots with -1 and passes readfromCache 1 and reserved 5. Traced
		// into the 14-argument overload, msgType, subMsgType and autoRefresh are each -1.
		return getMsgList(accountId, msgListType, pageType, pageSize, -1, -1, -1, -1, groupId, (byte)-1, (byte)-1, (byte)-1, (byte)1, 5);
	}

	public int getMsgListFromInternet(String accountId, ParameterEnums.MsgListType msgListType,
			ParameterEnums.PageType pageType, int pageSize) {
		// Network read: same -1 references as the cache path, but group -1, readfromCache 0 and
		// reserved 0. This is how the Bundle's obtainMode tells the cache read (1) apart from the
		// network read (0).
		return getMsgList(accountId, msgListType, pageType, pageSize, -1, -1, -1, -1, -1, (byte)-1, (byte)-1, (byte)-1, (byte)0, 0);
	}

	
	/**
	 * Boolean form: readFromCache true becomes obtainMode 2 and false becomes -1. These values
	 * differ from the 1 and 0 the FromCache and FromInternet wrappers use, so the listener sees
	 * four distinct obtainMode values across these entry points.
	 */
	public int getMsgList(String accountId, ParameterEnums.MsgListType msgListType,
			ParameterEnums.PageType pageType, int pageSize, int refTime,
			long refMsgId, int refEndTime, long refEndId, boolean readFromCache, byte autoRefresh){
		return getMsgList(accountId, msgListType, pageType, pageSize, refTime,
			 refMsgId,  refEndTime,  refEndId, -1, (byte)-1, autoRefresh, (byte)-1, (byte)(readFromCache?2:-1), 0);
	}
	
	/**
	 * Like the overload above, but the caller supplies group_id, and content type is fixed at 0
	 * where the 10-argument form passes -1. obtainMode again becomes 2 or -1 from the boolean.
	 */
	public int getMsgList(String accountId, ParameterEnums.MsgListType msgListType,
			ParameterEnums.PageType pageType, int pageSize, int refTime,
			long refMsgId, int refEndTime, long refEndId, long group_id, byte autoRefresh, byte determineSeparator, boolean readFromCache){
		return getMsgList(accountId, msgListType, pageType, pageSize, refTime,
				 refMsgId,  refEndTime,  refEndId, group_id, (byte)0, autoRefresh, determineSeparator, (byte)(readFromCache?2:-1), 0);
	}
	
	/**
	 * Routes by list type. MSG_RECOMMEND_HOME goes to 804, MSG_MINE to 803, MSG_ANONY_ATME to 802
	 * and MSG_ATME to 825; any other type builds a command 40 request. The four special routes
	 * take the UIN from the app's current account info. group_id, subMsgType, autoRefresh and
	 * reserved reach only the command 40 branch.
	 */
	public int getMsgList(String accountId, ParameterEnums.MsgListType msgListType,
			ParameterEnums.PageType pageType, int pageSize, int refTime,
			long refMsgId, int refEndTime, long refEndId, long group_id, byte msgType, byte subMsgType,
			byte autoRefresh, byte readfromCache, long reserved){
		if (msgListType == ParameterEnums.MsgListType.MSG_RECOMMEND_HOME ) {
			if (DebugLog.isDebugMode()) {
				DebugLog.logDebug("getRecommendMsgList", "get MsgList use getRecommendMsgList interface, msgListType is :" + msgListType);
			}
			// getRecommendMsgList orders its references as last-then-first. refMsgId and refTime
			// become lastMsgId and lastMsgTimestamp, while refEndId and refEndTime become
			// firstMsgId and firstMsgTimestamp. With refMsgId 900, refTime 50, refEndId 100 and
			// refEndTime 10, the request carries last 900 at 50 and first 100 at 10. accountId is
			// not forwarded here.
			return getRecommendMsgList(MicroblogAppInterface.getInstance().getAccountInfo().getUin(), msgListType, pageType, pageSize, refMsgId, refTime, refEndId, refEndTime, msgType, readfromCache);
		}else if(msgListType == ParameterEnums.MsgListType.MSG_MINE) {
			if (DebugLog.isDebugMode()) {
				DebugLog.logDebug("getAnonymousTLMsg", "get MsgList use getAnonymousTLMsg interface, msgListType is :" + msgListType);
			}
			// getAnonymousTLMsg takes timestamp before id. refTime and refMsgId fill the last pair
			// and refEndTime and refEndId fill the first pair. accountId becomes the host id and
			// atType is fixed at 0.
			return getAnonymousTLMsg(MicroblogAppInterface.getInstance().getAccountInfo().getUin(), accountId, msgListType, pageType, pageSize, refTime, refMsgId, refEndTime, refEndId, msgType, (byte)0, readfromCache);
		}else if(msgListType == ParameterEnums.MsgListType.MSG_ANONY_ATME) {
			if (DebugLog.isDebugMode()) {
				DebugLog.logDebug("getAnonymousAtMsg", "get MsgList use getAnonymousAtMsg interface, msgListType is :" + msgListType);
			}
			// Same argument shape as the MSG_MINE branch, but it lands on command 802 instead of
			// 803.
			return getAnonymousAtMsg(MicroblogAppInterface.getInstance().getAccountInfo().getUin(), accountId, msgListType, pageType, pageSize, refTime, refMsgId, refEndTime, refEndId, msgType, (byte)0, readfromCache);
		}else if(msgListType == ParameterEnums.MsgListType.MSG_ATME) {
			if (DebugLog.isDebugMode()) {
				DebugLog.logDebug("getAtMsgList", "get MsgList use interface, msgListType is :" + msgListType);
			}
			// Passes the same arguments as the two anonymous branches. The V6 method copies the
			// paging fields and msgListType into the request and Bundle.
			return getAtMsgListV6(MicroblogAppInterface.getInstance().getAccountInfo().getUin(), accountId, msgListType, pageType, pageSize, refTime, refMsgId, refEndTime, refEndId, msgType, (byte)0, readfromCache);
		}else {
			// Adds shareMsgId 0 and shareTime 0, so timeline requests made through this path carry
			// no share reference.
			return getMsgList(accountId, msgListType, pageType, pageSize, refTime,
					refMsgId, refEndTime, refEndId, group_id, msgType, subMsgType, autoRefresh, 0, 0, readfromCache, reserved);
		}
	}
	
	/**
	 * Builds the command 40 request field by field. Both enums are narrowed to byte with a cast,
	 * so a value() above 127 would wrap to a negative number. The obtainMode flag goes into the
	 * Bundle rather than the struct, so it never reaches the encoded request.
	 */
	public int getMsgList(String accountId, ParameterEnums.MsgListType msgListType,
			ParameterEnums.PageType pageType, int pageSize, int refTime,
			long refMsgId, int refEndTime, long refEndId, long group_id, byte msgType, byte subMsgType,
			byte autoRefresh, long shareMsgId, int shareTime, byte readfromCache, long reserved) {
		GetMsgListRequest req = new GetMsgListRequest();
		req.setHostId(accountId);
		req.setMsgType((byte)msgListType.value());
		req.setNavigation((byte)pageType.value());
		req.setPageSize(pageSize);
		req.setRefTime(refTime);
		req.setRefMsgId(refMsgId);
		req.setRefEndTime(refEndTime);
		req.setRefEndId(refEndId);
		req.setGroupid(group_id);
		req.setContentType(msgType);
		req.setSubType(subMsgType);
		// The autoRefresh argument is stored through setShieldNulRef. The request has no field
		// named for refreshing.
		req.setShieldNulRef(autoRefresh);
		req.setShareMsgId(shareMsgId);
		req.setShareTime(shareTime);
		
		Bundle extraData = new Bundle();
		// The cache or network selector travels beside the encoded struct. Values seen across this
		// class are 0, 1, 2 and -1, depending on which wrapper built the call.
		extraData.putByte("obtainMode", readfromCache);
		return sendMsg(40, req, extraData);
	}
	
	/**
	 * 获取推荐页面消息列表
	 */
    public int getRecommendMsgList(long uin, MsgListType type, PageType pageFlag, int count, long lastMsgId, int lastMsgTimestamp, long firstMsgId, int firstMsgTimestamp, byte msgType, byte readfromCache){
    	
    	// Fills the recommend request for 804. The caller's MsgListType is not put in the struct's
    	// msgType, which is fixed at 0. It rides only in the Bundle under "msgType". Latitude and
    	// longitude are read from LocationTracker2 when the request is sent, not taken from the
    	// caller.
    	GetRecommendMsgListRequest msgListReq = new GetRecommendMsgListRequest();
    	msgListReq.setUin(uin);
    	if (DebugLog.isDebugMode()) {
    		DebugLog.logDebug("getRecommendMsgList", "read more , refMsgId is :" + lastMsgId + ", refTime is:" + lastMsgTimestamp + ", pageFlag is :" + pageFlag.value());
    	}
    	msgListReq.setLastMsgTimestamp(lastMsgTimestamp);
    	msgListReq.setFirstMsgTimestamp(firstMsgTimestamp);
    	msgListReq.setLastMsgId(lastMsgId);
    	msgListReq.setFirstMsgId(firstMsgId);
    	msgListReq.setPageSize(count);
    	msgListReq.setPageFlag((byte)pageFlag.value());
    	msgListReq.setMsgType((byte)0);
    	msgListReq.setContentType(msgType);
    	// Location is read straight into the public fields. The debug log below reads the tracker
    	// again, so a logged value can differ from the sent one if the tracker updates in between.
    	msgListReq.latitude=(LocationTracker2.getInstance().getLatitude());
    	msgListReq.longitude=(LocationTracker2.getInstance().getLongitude());
    	Bundle extraData = new Bundle();
    	extraData.putByte("obtainMode", readfromCache);
    	// Narrowed to a byte like the request's page flag. A list type whose value() exceeds 127
    	// would arrive negative.
    	extraData.putByte("msgType", (byte) type.value());
    	if (DebugLog.isDebugMode()) {
    		DebugLog.logWeiboDebug("[getRecommendMsgList] type:" + (byte) type.value()
			+ " uin:" + WeiboService.getInstance().getUinText()
			+ " wbid:" + WeiboService.getInstance().getAccountKey()
			+ " la:" + LocationTracker2.getInstance().getLatitude()
			+ " lo:" + LocationTracker2.getInstance().getLongitude());
    	}
    	
    	
        return sendMsg(804, msgListReq, extraData);
    }
    
    
    /**
     * Builds the 803 request. Unlike the recommend path, it sends hostId and the caller's atType.
     * getMsgList passes 0 for atType. The wire msgType is fixed at 0, and the list type goes only
     * into the Bundle.
     */
    public int getAnonymousTLMsg(long uin, String hostId, MsgListType type, PageType pageFlag, int count, int lastMsgTimestamp, long lastMsgId, int firstMsgTimestamp, long firstMsgId, byte msgType, byte atType, byte readfromCache){
    	
    	GetAnonymousTLMsgRequest msgListReq = new GetAnonymousTLMsgRequest();
    	msgListReq.setUin(uin);
    	// The last id is set before the debug log, and the remaining paging fields after it. The
    	// order has no effect on the request, which is only encoded later in sendMsg.
    	msgListReq.setLastMsgId(lastMsgId);
    	if (DebugLog.isDebugMode()) {
    		DebugLog.logDebug("getAnonymousTLMsg", "read more , refMsgId is :" + lastMsgId + ", refTime is:" + lastMsgTimestamp + ", pageFlag is :" + pageFlag.value());
    	}
    	msgListReq.setLastMsgTimestamp(lastMsgTimestamp);
    	msgListReq.setFirstMsgId(firstMsgId);
    	msgListReq.setFirstMsgTimestamp(firstMsgTimestamp);
    	msgListReq.setPageSize(count);
    	msgListReq.setPageFlag((byte)pageFlag.value());
    	msgListReq.setMsgType((byte)0);
    	msgListReq.setContentType(msgType);
    	msgListReq.setAtType(atType);
    	msgListReq.setHostId(hostId);
    	Bundle extraData = new Bundle();
    	extraData.putByte("obtainMode", readfromCache);
    	extraData.putByte("msgType", (byte) type.value());
    	if (DebugLog.isDebugMode()) {
    		DebugLog.logWeiboDebug("[getAnonymousTLMsg] type:" + (byte) type.value()
			+ " uin:" + WeiboService.getInstance().getUinText()
			+ " wbid:" + WeiboService.getInstance().getAccountKey());
    	}
    	
        return sendMsg(803, msgListReq, extraData);
    }
    
    /**
     * Builds the 825 request from the paging arguments and pageFlag. Both navigation and pageIndex
     * take pageFlag.value(), with navigation narrowed to a byte. filterType is fixed at 0. The
     * list type and obtainMode go into the Bundle as on the other list paths.
     */
    public int getAtMsgListV6(long uin, String hostId, MsgListType type, PageType pageFlag, int count, int lastMsgTimestamp, long lastMsgId, int firstMsgTimestamp, long firstMsgId, byte msgType, byte atType, byte readfromCache) {
    	GetAtMsgListRequest req = new GetAtMsgListRequest();
    	req.navigation = (byte)pageFlag.value();
    	req.pageSize = count;
    	req.refMsgId = lastMsgId;
    	req.refTime = lastMsgTimestamp;
    	req.firstMsgId = firstMsgId;
    	req.firstMsgTimestamp = firstMsgTimestamp;
    	req.pageIndex = pageFlag.value();
    	req.filterType = 0;
    	Bundle extraData = new Bundle();
    	extraData.putByte("obtainMode", readfromCache);
    	extraData.putByte("msgType", (byte) type.value());
        return sendMsg(825, req, extraData);
	}
    
    /**
     * Same fields as getAnonymousTLMsg, including hostId and atType, but sent on 802. The two stay
     * separate only by command number and debug tag.
     */
    public int getAnonymousAtMsg(long uin, String hostId, MsgListType type, PageType pageFlag, int count, int lastMsgTimestamp, long lastMsgId, int firstMsgTimestamp, long firstMsgId, byte msgType, byte atType, byte readfromCache){
    	
    	GetAnonymousAtMsgRequest msgListReq = new GetAnonymousAtMsgRequest();
    	msgListReq.setUin(uin);
    	msgListReq.setLastMsgId(lastMsgId);
    	if (DebugLog.isDebugMode()) {
    		DebugLog.logDebug("getAnonymousAtMsg", "read more , refMsgId is :" + lastMsgId + ", refTime is:" + lastMsgTimestamp + ", pageFlag is :" + pageFlag.value());
    	}
    	msgListReq.setLastMsgTimestamp(lastMsgTimestamp);
    	msgListReq.setFirstMsgId(firstMsgId);
    	msgListReq.setFirstMsgTimestamp(firstMsgTimestamp);
    	msgListReq.setPageSize(count);
    	msgListReq.setPageFlag((byte)pageFlag.value());
    	msgListReq.setMsgType((byte)0);
    	msgListReq.setContentType(msgType);
    	msgListReq.setAtType(atType);
    	msgListReq.setHostId(hostId);
    	Bundle extraData = new Bundle();
    	extraData.putByte("obtainMode", readfromCache);
    	extraData.putByte("msgType", (byte) type.value());
    	if (DebugLog.isDebugMode()) {
    		DebugLog.logWeiboDebug("[getAnonymousAtMsg] type:" + (byte) type.value()
			+ " uin:" + WeiboService.getInstance().getUinText()
			+ " wbid:" + WeiboService.getInstance().getAccountKey());
    	}
    	
        return sendMsg(802, msgListReq, extraData);
    }
    
    /**
     * Fills the public-message request for 818. The main page sends pageType 0 and leaves
     * guestAccount unset. Any other page sends pageType 1 and puts accountId in guestAccount, so
     * accountId is read only when isMainPage is false.
     */
    public int getPublishMsgList(byte navigationTag, int pageSize, int lastMsgTimestamp, long lastMsgId, byte msgTag, byte contentType,
    		final boolean isMainPage, String accountId) {
    	GetPublishMsgListRequest req = new GetPublishMsgListRequest();
    	
    	req.navigation = navigationTag;
    	req.refMsgId = lastMsgId;
    	req.refTime = lastMsgTimestamp;
    	req.pageSize = pageSize;
    	req.msgType = contentType;
    	req.contentType= msgTag;
    	
    	if (isMainPage) {
    		req.pageType = 0;
    	} else {
    		req.pageType = 1;
    		req.guestAccount = accountId;
    	}
    	
    	return sendMsg(818, req);
    }
	
	public int getSessionPageMsgListFromCache(String roomId, String accountId, ParameterEnums.PageType pageType, 
				int pageSize, int refMsgTime,long refMsgid, int refEndMsgTime, long refEndMsgId){
		// Cache variant: obtainMode 1. The network variant below differs only by passing 0.
		return getSessionPageMsgList(roomId, accountId, pageType, pageSize,  refMsgTime, refMsgid, refEndMsgTime,  refEndMsgId, (byte)1);
	}

	public int getSessionPageMsgListFromInternet(String roomId, String accountId, ParameterEnums.PageType pageType, 
			int pageSize, int refMsgTime,long refMsgid, int refEndMsgTime, long refEndMsgId){	
		return getSessionPageMsgList(roomId, accountId, pageType, pageSize,  refMsgTime, refMsgid, refEndMsgTime,  refEndMsgId, (byte)0);
	}

	/**
	 * refEndMsgTime and refEndMsgId land in the firstUpdatetime and firstMsgId parameters of
	 * getAnonySessionPageMsgList. For example, refEndMsgTime 30 and refEndMsgId 7 are sent as
	 * firstUpdateTime 30 and firstMsgId 7.
	 */
	public int getAnonySessionPageMsgListFromCache(String sessionId, ParameterEnums.PageType pageType, 
			int pageSize, int refMsgTime,long refMsgid, int refEndMsgTime, long refEndMsgId, long rootId){	
		return getAnonySessionPageMsgList(sessionId, pageType, pageSize,  refMsgTime, refMsgid, refEndMsgTime,  refEndMsgId, (byte)1, rootId);
	}
	
	public int getAnonySessionPageMsgListFromInternet(String sessionId, ParameterEnums.PageType pageType, 
			int pageSize, int refMsgTime,long refMsgid, int refEndMsgTime, long refEndMsgId, long rootId){	
		return getAnonySessionPageMsgList(sessionId, pageType, pageSize,  refMsgTime, refMsgid, refEndMsgTime,  refEndMsgId, (byte)0, rootId);
	}
	
	/**
	 * Shared body for command 98. priMsgFlag goes only into the Bundle as obtainMode, so the
	 * struct is identical for cache and network reads.
	 */
	private int getSessionPageMsgList(String roomId, String accountId, ParameterEnums.PageType pageType, 
			int pageSize, int refMsgTime,long refMsgId, int refEndMsgTime, long refEndMsgId, byte priMsgFlag){
		GetSessionPageMsgListRequest req = new GetSessionPageMsgListRequest();
		req.roomId = roomId;
		req.accountId = accountId;
		req.navigation = (byte)pageType.value();
		req.pageSize = pageSize;
		req.refMsgTime = refMsgTime;
		req.refMsgId = refMsgId;
		req.refEndMsgTime = refEndMsgTime;
		req.refEndMsgId = refEndMsgId;
		// A null room id becomes an empty string, so the field holds a string whenever the struct
		// is encoded. A null accountId passes through unchanged.
		if(req.roomId == null){
			req.roomId = "";	
		}
		
		Bundle extraData = new Bundle();
		extraData.putByte("obtainMode", priMsgFlag);
		
		return sendMsg(98, req, extraData);
	}
	
	/**
	 * Builds the 809 request for one anonymous private session. rootid fills rootMsgid, and the
	 * first-message pair comes from the caller's end references, as traced in the wrappers above.
	 */
	private int getAnonySessionPageMsgList(String sessionId, ParameterEnums.PageType pageType, 
			int pageSize, int refMsgTime,long refMsgId, int firstUpdatetime, long firstMsgId, byte priMsgFlag, long rootid){
		GetAnonymousPriSessionListRequest req = new GetAnonymousPriSessionListRequest();
		req.sessionId = sessionId;
		req.pageSize = pageSize;
		req.refMsgTime = refMsgTime;
		req.refMsgId = refMsgId;
		req.pageFlag = (byte)pageType.value();
		req.refMsgId = refMsgId;
		req.refMsgTime = refMsgTime;
		req.firstMsgId = firstMsgId;
		req.firstUpdateTime = firstUpdatetime;
		req.rootMsgid = rootid;
		
		Bundle extraData = new Bundle();
		extraData.putByte("obtainMode", priMsgFlag);
		
		return sendMsg(809, req, extraData);
	}
	
	/**
	 * Copies into the request only the fields the item has actually set. Strings must be
	 * non-empty, objects non-null and most numbers positive; anything else keeps the request's
	 * default. notifyAll is set to true in the Bundle, and the post goes out on command 32.
	 */
	public int postMsg(final PostMsgItemV2 item){
    	PostMsgRequest req = new PostMsgRequest();
    	req.setPostType(item.postType);
    	
    	if(!TextUtils.isEmpty(item.content)){
    		req.setContent(item.content);
    	}
    	
    	if(item.picUrls != null){
    		req.setMultiPicUrl(item.picUrls);
    	}
    	
    	if(item.relMsgId != 0){
    		req.setRelMsgId(item.relMsgId);
    	}
    	
    	if(!TextUtils.isEmpty(item.relAccountId)){
    		req.setRelAccountId(item.relAccountId);
    	}
    	
    	if(item.gpsInf != null){
    		req.setGpsinf(item.gpsInf);
    	}
    	
    	if(item.videoKey != null){
    		req.setVideoKey(item.videoKey);
    	}
    	
    	if (!TextUtils.isEmpty(item.audioUrl)) {
    		req.setAudioUrl(item.audioUrl);
    		
    	}
    	// A zero or negative audio length is skipped, so the request keeps its default rather than
    	// sending a length that is not positive.
    	if (item.audioTime > 0) {
    		req.setAudioTime(item.audioTime);
    	}
    	if (!TextUtils.isEmpty(item.videoKey)) {
    		req.setVideoKey(item.videoKey);
    	}
    	// wallId and wqId must be strictly positive. moodType further down only has to be nonzero,
    	// so a negative mood is sent while a negative wall id is not.
    	if (item.wallId>0) {
    		req.setWallId(item.wallId);
    	}
    	if (!TextUtils.isEmpty(item.regionId)) {
			req.setRegionId(item.regionId);	
		}
    	if (item.wqId>0) {
			req.setWqId(item.wqId);
		}
    	
    	if (item.shareInf != null) {
			req.setShareInfo(item.shareInf);
		}
    	if (item.moodType != 0) {
			req.setMoodType(item.moodType);
		}
    	if (!TextUtils.isEmpty(item.tagName)) {
			req.setTagName(item.tagName);
		}
    	
    	// Assigned straight to the public field instead of through a setter, with the same
    	// non-null guard as the other object fields.
    	if (item.fixDeviceData != null) {
			req.fixedLbsData = item.fixDeviceData;
		}
    	
		Bundle extraData = new Bundle();
        // notifyAll is set for posts, likes and deletes in this class. No list fetch sets it.
        extraData.putBoolean("notifyAll", true);

        return sendMsg(32, req, extraData);
	}
	
	/**
	 * Builds the anonymous post for 801 from the same item type. It copies fewer fields: no audio,
	 * wall, wq id, mood, tag, share or fixed location data are sent. The source id is fixed at
	 * "7".
	 */
	public int postAnonyMsg(final PostMsgItemV2 item){
		PostAnonymousMsgRequest req = new PostAnonymousMsgRequest();
		req.setPostType(item.postType);
		req.setSourceID("7");
    	
    	if(!TextUtils.isEmpty(item.content)){
    		req.setContent(item.content);
    	}
    	
    	if(item.picUrls != null){
    		req.setMultiPicUrl(item.picUrls);
    	}
    	
    	if(item.relMsgId != 0){
    		req.setRelMsgId(item.relMsgId);
    	}
    	
    	if(!TextUtils.isEmpty(item.relAccountId)){
    		req.setRelAccountId(item.relAccountId);
    	}
    	
    	if(item.gpsInf != null){
    		req.setGpsinf(item.gpsInf);
    	}
    	
    	if(item.videoKey != null){
    		req.setVideoKey(item.videoKey);
    	}
    	if (!TextUtils.isEmpty(item.videoKey)) {
    		req.setVideoKey(item.videoKey);
    	}
    	if (!TextUtils.isEmpty(item.regionId)) {
			req.setRegionId(item.regionId);	
		}
    	
		Bundle extraData = new Bundle();
        extraData.putBoolean("notifyAll", true);

        return sendMsg(801, req, extraData);		
	}
	
	/**
	 * Reads the current account through local command 10000 with op 2. When the response reports
	 * success the body is decoded, and a null decode becomes an empty AccountInfo. When it does
	 * not report success an empty AccountInfo is returned too, so the caller gets an object in
	 * both cases.
	 */
	public AccountInfo getLoginAccount() {
		Bundle extraData = new Bundle();
		extraData.putInt("op", 2);
		
		ToAppResponse response = sendSyncMsg(10000, extraData);
		AccountInfo account = null;
		if(response.isSuccess())
		{
			account = (AccountInfo) JceUtils.decodeStruct(response.body, AccountInfo.class);
			if(account == null) {
				account = new AccountInfo();
			}
		}
		else {
			account = new AccountInfo();
		}
		
		return account;
	}
	
	/**
	 * Local op 8 returns raw bytes, turned into a String with the platform default charset.
	 * Failure or an empty body yields "", so callers get a string rather than null and should
	 * treat "" as no key.
	 */
	public String getVkey(){
		Bundle extraData = new Bundle();
		extraData.putInt("op", 8);
		
		ToAppResponse response = sendSyncMsg(10000, extraData);
		String vkey = "";
		if(response.isSuccess())
		{
			byte[] bytes = response.body;
			if(bytes != null && bytes.length > 0) {
				vkey = new String(bytes);
			}
		}
		
		return vkey;
	}
	
	/**
	 * 获取网络请求的基本参数
	 */
	public HttpEngineMemento getHttpEngineMemento() {
		// Command 10002 takes no Bundle. A failed response returns null, and the caller must check
		// for it.
		ToAppResponse response = sendSyncMsg(10002, null);
		if(response.isSuccess())
		{
			return (HttpEngineMemento) JceUtils.decodeStruct(response.body, HttpEngineMemento.class);
		}
		
		return null;
    }
	
	/**
	 * Uses op 5 like initAccount below but decodes a LoginAccount. Success here means resultCode 0
	 * rather than isSuccess(), and any other code returns null.
	 */
	public LoginAccount initLoginAccount(long uin) {
		Bundle extraData = new Bundle();
		extraData.putInt("op", 5);
		extraData.putLong("uin", uin);
		
		ToAppResponse response = sendSyncMsg(10000, extraData);
		LoginAccount account = null;
		if(response.resultCode == 0)
		{
			account = (LoginAccount) JceUtils.decodeStruct(response.body, LoginAccount.class);
		}
		
		return account;
	}

	
	/**
	 * Three outcomes for op 5. resultCode 0 decodes the body. resultCode -1 together with flags
	 * 999 yields an empty InitAccount, so callers can tell that case from a null. Anything else,
	 * including a null response, returns null.
	 */
	public InitAccount initAccount(long uin) {
		Bundle extraData = new Bundle();
		extraData.putInt("op", 5);
		extraData.putLong("uin", uin);
		
		ToAppResponse response = sendSyncMsg(10000, extraData);
		InitAccount account = null;
		if(response != null)
		{
			if(response.resultCode == 0)
			{
				account = (InitAccount) JceUtils.decodeStruct(response.body, InitAccount.class);
			} else if (response.resultCode == -1 && response.flags == 999)
			{
				account = new InitAccount();
			}
		}
		
		return account;
	}
	
	public int getA2(long uin) {
		GetA2Request request = new GetA2Request();
		// The UIN is sent in decimal text, so 12345 becomes "12345", on local command 10007.
		request.account = String.valueOf(uin);
		return sendMsg(10007, request);
	}
	
	/**
	 * Op 6 stores name, nickname and a local head-image path for the given UIN. It returns true
	 * only for resultCode 0, and null strings are put into the Bundle as they are.
	 */
	public boolean updateLoginAccount(String uin, String name, String nick, String localHeadUrl)
	{
		Bundle extraData = new Bundle();
		extraData.putInt("op", 6);
		extraData.putString("uin", uin);
		extraData.putString("name", name);
		extraData.putString("nick", nick);
		extraData.putString("headUrl", localHeadUrl);
		
		ToAppResponse response = sendSyncMsg(10000, extraData);
		if (response.resultCode == 0)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Shorthand with no Bundle and no GET flag. Most fire-and-forget commands in this class use
	 * it.
	 */
	private int sendMsg(int command, JceStruct req){
		return sendMsg(command, req, null, false);
	}
	
	private int sendMsg(int command, JceStruct req, Bundle extraData) {
		return sendMsg(command, req, extraData, false);
	}
	
	/**
	 * The struct itself is stored in the caller's Bundle under "jce_request" and the encoded body
	 * is null, so the request is serialized rather than encoded on this path. It writes into data,
	 * which must be non-null. It returns the sequence number on success and -1 otherwise.
	 */
	private int sendBundleMsg(int command, JceStruct req, Bundle data, boolean isGetMethod) {
		 int nSeq = getRequestId();
		 // Language flag: 1 when the app is not set to simplified Chinese, 0 when it is. It is
		 // read again on every send, so a language change takes effect on the next request.
		 boolean bLng = !MicroblogAppInterface.getInstance().isChineseSimplified();
		 data.putSerializable("jce_request", req);
		 return RequestSender.sendRequest(nSeq, command, null, data, isGetMethod, bLng?1:0, mActionListener)? nSeq : -1;
	 }
	
	/**
	 * Common asynchronous send. It takes the sequence number first, then encodes the struct with
	 * JceUtils and hands everything to RequestSender with this manager's listener. The caller
	 * receives the sequence number when RequestSender accepts and -1 when it refuses.
	 */
	private int sendMsg(int command, JceStruct req, Bundle extraData, boolean isGetMethod) {
		 int nSeq = getRequestId();
         boolean bLng = !MicroblogAppInterface.getInstance().isChineseSimplified();
		 return RequestSender.sendRequest(nSeq, command, JceUtils.encodeStruct(req), extraData, isGetMethod, bLng?1:0, mActionListener)? nSeq : -1;
	 }
 
	/**
	 * Synchronous local call. It has no sequence number, and the caller reads resultCode, flags
	 * and body from the returned ToAppResponse directly.
	 */
	private ToAppResponse sendSyncMsg(int command, Bundle extraData) 
	{
		return RequestSender.sendSyncRequest(command, extraData, mActionListener);
	}

	/*
     * 收藏或取消收藏话题
     */
    public int keepTopic(long seq,String sTopicName,boolean bKeep){
    	// keepType is 0 to keep the topic and 1 to drop it. The seq argument is not copied into
    	// the request.
    	KeepTopicRequest kf = new KeepTopicRequest();
    	kf.setKeepType(bKeep ? (byte)0 : (byte)1);
    	kf.setTopicName(sTopicName);
    	
        return sendMsg(24, kf);
    }
    
    public int getAccount(String sAccountId){
    	GetAccountRequest kf = new GetAccountRequest();
    	// An empty or null id leaves accountId at its default, and command 2 is sent either way.
    	if(!TextUtils.isEmpty(sAccountId)){
    		kf.setAccountId(sAccountId);
    	}
        return sendMsg(2, kf);
    }
    
	/**
	 * Command 826. The main page sends pageType 0, and any other page sends 1. guestAccount is set
	 * only from a non-empty id, whatever the page type.
	 */
	public int getAccountV6(String accountId, final boolean isMainPage) {
		GetUserInfoRequest req = new GetUserInfoRequest();
		if (!TextUtils.isEmpty(accountId)) {
			req.guestAccount = accountId;
		}
		
		if (isMainPage) {
			req.pageType = 0;
		} else {
			req.pageType = 1;
		}
        return sendMsg(826, req);
	}
    
    public int getSimpleAccount(String accountId) {
    	GetSimpleAccountRequest kf = new GetSimpleAccountRequest();
    	// The list is created only for a non-empty id, so a blank id sends command 137 with the
    	// request's default list.
    	if(!TextUtils.isEmpty(accountId)){
    		kf.accountIdList = new ArrayList<String>();
    		kf.accountIdList.add(accountId);
    	}
        return sendMsg(137, kf);
    }
    
    /**
     * Bulk form: no single id and no location data, only the id list.
     */
    public int followUser(ArrayList<String> accountIdList, boolean bFollow){
    	return followUser(bFollow,null, accountIdList,null,null);
    }
    
    /**
     * Single form: one id with optional location data for both sides.
     */
    public int followUser(String sAccountId, boolean bFollow, GpsInf ownGpsInf, GpsInf someOneGpsInf){
    	return followUser(bFollow,sAccountId,null,ownGpsInf,someOneGpsInf);
    }
    
    /**
     * followType is 0 to follow and 1 to unfollow. The single id, the list and the two locations
     * are each optional. An empty list is treated like null and left unset, so both forms send
     * command 4 with whatever was supplied.
     */
    private int followUser(boolean bFollow, String sAccountId, ArrayList<String> accountIdList,GpsInf ownGpsInf, GpsInf someOneGpsInf)
    {
    	FollowUserRequest kf = new FollowUserRequest();
    	kf.setFollowType(bFollow ? (byte)0 : (byte)1);
    	if(!TextUtils.isEmpty(sAccountId)){
    		kf.setAccountId(sAccountId);
    	}
    	
    	if(accountIdList != null && accountIdList.size() > 0){
    		kf.setAccountIdList(accountIdList);
    	}
    	
    	if(ownGpsInf != null){
    		kf.setOwnGpsInf(ownGpsInf);
    	}
    	
    	if(someOneGpsInf != null){
    		kf.setSomeoneGpsInf(someOneGpsInf);
    	}
    	
    	return sendMsg(4, kf);
    }
    
    /**
     * Hot topics use command 19. Page number and size are sent as given, with no range check.
     */
    public int getHotTopic(int pageNo, int pageSize){
    	GetHotTopicRequest kf = new GetHotTopicRequest();
    	kf.setPageNo(pageNo);
    	kf.setPageSize(pageSize);
        return sendMsg(19, kf);
    }
	
	/**
	 * lastPos is fixed at 0 and count becomes reqNum. Each call asks from the start of the POI
	 * list within radius of the given location data.
	 */
	public int getPoiList(byte[] lbsData, int radius, ParameterEnums.PageType pageFlag, int count){
		
    	GetPOIListRequest req = new GetPOIListRequest();
    	req.setLbsData(lbsData);
    	req.setRadius(radius);
    	req.setLastPos(0);
    	req.setReqNum(count);
        return sendMsg(56, req);
	}
	
	public int getFavoriteMsgIdList(ParameterEnums.PageType pageFlag,
			int pageSize, long refMsgId, int refMsgTime, int refMsgOrder){
		GetKeptMsgListRequest req = new GetKeptMsgListRequest();
		req.setPNav(pageFlag.value());
		req.setPSize(pageSize);
		// The first page clears all three reference fields to 0. Later pages send the caller's
		// message id, time and order, so stale references from an earlier list do not leak into a
		// fresh first-page request.
		if(pageFlag == ParameterEnums.PageType.FIRST_PAGE){
			req.setRefMid(0);
			req.setRefTime(0);
			req.setRefAmount(0);
		}else{
			req.setRefMid(refMsgId);
			req.setRefTime(refMsgTime);
			req.setRefAmount(refMsgOrder);
		}
		
		return sendMsg(42, req);
	}
    /**
     * Optional fields are sent only when valid. The year must be from 1891 to the current calendar
     * year inclusive, so 1890 is dropped and this year is kept. Month must be 1 to 12, gender 1 or
     * 2, and day 1 to 31, checked without regard to the month. Summary and nickname are always
     * set, even when null.
     */
    public int updateUserInfo(int year, byte month, byte day, byte gender, String sign,
    			String nickName, byte opType, String headUrl){
    	UpdateUserInfoRequest req = new UpdateUserInfoRequest();
    	if(year >= 1891 && year <= Calendar.getInstance().get(Calendar.YEAR)){
    		req.setYear(year);
    	}
    	
    	if(month >=1 && month <= 12){
        	req.setMonth(month);
    	}
    	
    	if(day >= 1 && day <= 31){
        	req.setDay(day);
    	}
    	
    	if(gender == 1 || gender == 2){
    		req.setGender(gender);
    	}
    	req.setSummary(sign);
    	req.setNickname(nickName);
    	// headUrl is sent only together with a nonzero opType. With opType 0 the image URL is
    	// ignored even if given.
    	if(opType != 0){
    		req.setOpType(opType);
        	req.setHeadUrl(headUrl);
    	}
    	
    	return sendMsg(8, req);
    }

    
    /**
     * Reuses command 8 with opType 2 and bgImageUrl. It differs from updateUserInfo only in which
     * fields are set, and an empty URL is sent as the default.
     */
    public int updateUserBgGround(String headUrl){
    	UpdateUserInfoRequest req = new UpdateUserInfoRequest();
    	req.opType = 2;
    	
    	if(!TextUtils.isEmpty(headUrl)) {
    		req.bgImageUrl = headUrl;
    	}

        return sendMsg(8, req);
    }
    
    public int getHotDirectMsg(int pageNo, int pageSize){
    	GetHotDirectMsgRequest kf = new GetHotDirectMsgRequest();
    	kf.setPageNo(pageNo);
    	kf.setPageSize(pageSize);
        return sendMsg(21, kf);
    }
    
    /**
     * Command 3. The user type enum is narrowed to a byte, and an empty account leaves hostId at
     * its default.
     */
    public int getUserList(String accountId, ParameterEnums.UserType type, int pageNo, int pageSize){
    	GetUserListRequest req = new GetUserListRequest();
    	if(!TextUtils.isEmpty(accountId)){
        	req.setHostId(accountId);
    	}
    	req.setUserType((byte)type.value());
    	req.setPageNo(pageNo);
    	req.setPageSize(pageSize);

        return sendMsg(3, req);
    }
    
	/**
	 * Converts a 1-based page number to an offset: start = (pageNo - 1) * pageSize. pageNo 3 with
	 * pageSize 20 gives start 40. The offset field holds pageSize as the count. pageNo 0 would
	 * give start -20.
	 */
	public int getUserListV6(String accountId, ParameterEnums.UserType type,
			int pageNo, int pageSize) {
		GetFollowClientRequest req = new GetFollowClientRequest();
		if (!TextUtils.isEmpty(accountId)) {
			req.account = accountId;
		}
		req.type = (byte)type.value();
		
		req.offset = pageSize;
		req.start = (pageNo - 1)*pageSize;
        return sendMsg(828, req);
	}
    
    public int getUserListByIds(ArrayList<String> accountIdList)
    {
    	return sendMsg(174, new GetUserListByIdsRequest(accountIdList));
    }
    
    /**
     * Sends the id list as is on command 45. A null or empty list is passed through unchanged.
     */
    public int getMsgInfoList(ArrayList<Long> msgIdList){
    	GetMsgInfoRequest req = new GetMsgInfoRequest();
    	req.setMsgIdList(msgIdList);
    	
    	return sendMsg(45, req);
    }
        
	/**
	 * Anonymous counterpart of getMsgInfoList, on command 820.
	 */
	public int getAnonyMsgInfoList(ArrayList<Long> msgIdList){
    	GetAnonymousMsgInfoRequest req = new GetAnonymousMsgInfoRequest();
    	req.setMsgIdList(msgIdList);
    	
    	return sendMsg(820, req);
    }
	
    /**
     * refAmount becomes the page size. Time and topic id together mark where the next page starts.
     */
    public int getKeptTopicList(PageType pageFlag, int refAmount,int refTime, long refTopicId){
    	GetKeptTopicListRequest kf = new GetKeptTopicListRequest();
    	kf.setNavigation((byte)pageFlag.value());
    	kf.setPageSize(refAmount);
    	kf.setRefTime(refTime);
    	kf.setRefTopicId(refTopicId);
        return sendMsg(22, kf);
    }

    /**
     * The plain request is encoded, encrypted by RsaUtils with the default public key, wrapped in
     * an Ex request and sent on 200 straight to RequestSender. The method returns only whether
     * sending was accepted. The sequence number is not returned, so callers cannot tell replies
     * apart by number.
     */
    public boolean hmtMobileVerify(String mobileNumber,String uuid, int clickX, int clickY){
    	HMTMobileVerifyRequest req = new HMTMobileVerifyRequest();
    	req.setMobileNumber(mobileNumber);
    	req.setUuid(uuid);
    	req.setClickX(clickX);
    	req.setClickY(clickY);
        int nSeq = getRequestId();
        boolean bLng = !MicroblogAppInterface.getInstance().isChineseSimplified();

        byte[] reqBytes = JceUtils.encodeStruct(req);
        // The default public key is used here, while the two methods below call getPublicKey.
        // Changing either key lookup affects only its own methods.
        reqBytes = RsaUtils.encrypt(RsaUtils.getDefaultPublicKey(), reqBytes);
        HMTMobileVerifyExRequest kf = new HMTMobileVerifyExRequest(reqBytes);
        return RequestSender.sendRequest(nSeq, 200, JceUtils.encodeStruct(kf), null, false, bLng?1:0, mActionListener);
    }
	/*
     * 检查手机验证码
     */
    public boolean hmtMobileCheckVerify(String mobileNumber,String vertifyCode){
    	// Same encode, encrypt and wrap steps as hmtMobileVerify, but with getPublicKey and
    	// command 201. It returns a boolean, not a sequence number.
    	HMTMobileCheckVerifyRequest kf = new HMTMobileCheckVerifyRequest();
    	kf.setMobileNumber(mobileNumber);
    	kf.setVerifyCode(vertifyCode);

        int nSeq = getRequestId();
        boolean bLng = !MicroblogAppInterface.getInstance().isChineseSimplified();

        byte[] reqBytes = JceUtils.encodeStruct(kf);
        reqBytes = RsaUtils.encrypt(RsaUtils.getPublicKey(), reqBytes);
        HMTMobileCheckVerifyExRequest req = new HMTMobileCheckVerifyExRequest(reqBytes);
        
        return RequestSender.sendRequest(nSeq, 201, JceUtils.encodeStruct(req), null, false, bLng?1:0, mActionListener);
    }
    
    public int getLightUserList(GetLightUserListRequest req) {
		return sendMsg(132, req);
    }

    /*
     * 注册
     */
    public boolean hmtRegister(String mobileNumber,String nickName,String password,String accountId,byte gender){
    	HMTRegisterRequest kf = new HMTRegisterRequest();
    	kf.setAccountId(accountId);
    	kf.setMobileNumber(mobileNumber);
    	kf.setNickName(nickName);
    	kf.setPassword(password);
    	kf.setGender(gender);

        int nSeq = getRequestId();
        boolean bLng = !MicroblogAppInterface.getInstance().isChineseSimplified();

        byte[] reqBytes = JceUtils.encodeStruct(kf);
        reqBytes = RsaUtils.encrypt(RsaUtils.getPublicKey(), reqBytes);
        HMTRegisterExRequest req = new HMTRegisterExRequest(reqBytes);
        
        return RequestSender.sendRequest(nSeq, 202, JceUtils.encodeStruct(req), null, false, bLng?1:0, mActionListener);
    }
    
    /*
     * 黑名单操作
     */
    public int setBlackAccount(String sAccId,byte cBlackType){
    	// Command 7 with the caller's operation type as given. The account id is not checked for
    	// emptiness.
    	SetBlackListRequest kf = new SetBlackListRequest();
    	kf.setAccountId(sAccId);
    	kf.setOprType(cBlackType);
    	
        return sendMsg(7, kf);
    }
    
    public int delHeadUrl(String url){
    	DelHeadUrlRequest del = new DelHeadUrlRequest();
    	del.setHeadUrl(url);
    	
        return sendMsg(85, del);
    }
    
    /**
     * Fills the nearby-message request for 51. Latitude or longitude equal to 0 is treated as
     * absent and left unset, so an exact zero coordinate is never sent. channelID goes to
     * requestFrom and selectRadius to aroundType.
     */
    public int getAroundMsgList(byte[] lbsData, int radius, int count,
    		long lastMsgId, int lastRadius, long lastGridId, byte bAutoSearch, long latitude, long longitude, int channelID, int selectRadius){
    	GetAroundMsgListRequest req = new GetAroundMsgListRequest();
    	req.setLbsData(lbsData);
    	req.setRadius(radius);
    	req.setPageSize(count);
    	req.setLastMsgId(lastMsgId);
    	req.setLastRadius(lastRadius);
    	req.setLastGridId(lastGridId);
    	req.setAutoSearch(bAutoSearch);
    	if (latitude!=0) {
    		req.setLatitude(latitude);
		}
    	if (longitude!=0) {
    		req.setLongitude(longitude);
		}
    	req.setRequestFrom(channelID);
    	req.setAroundType(selectRadius);
        return sendMsg(51, req);
    }
    
    public int getBannersCfgInfo(long bannerLatestVerId){
    	GetBannersCfgInfoRequest req = new GetBannersCfgInfoRequest();
    	req.setBannerLatestVerId(bannerLatestVerId);
        return sendMsg(136, req);
    }
    
    
    /**
     * The parameter map is handed over without copying or validation. The simple variant below
     * differs only by struct and command, 146 instead of 52.
     */
    public int getBlowMsg(HashMap<String,String> params){
    	BlowMsgRequest kf = new BlowMsgRequest();
    	kf.setParams(params);
    	
        return sendMsg(52, kf);
    }
    
    /**
     * 轻量级发表请求
     */
    public int getSimpleBlowMsg(HashMap<String, String> params) {
    	BlowMsgLightlyRequest kf = new BlowMsgLightlyRequest();
    	kf.params = params;
    	return sendMsg(146, kf);
	}
    
    /**
     * The follow-up query uses command 53 with the caller's extra info string.
     */
    public int getBlowResult(String sExtInfo){
    	GetBlowResultRequest req = new GetBlowResultRequest();
    	req.setExtraInfo(sExtInfo);
    	
        return sendMsg(53, req);
    }
    
    /**
     * Command 70 with the channel and paging fields. reserveTag is not put in the request.
     */
    public int getChannelMsgList(int channelId, byte navigationTag,int pageSize, int lastMsgTimestamp, long lastMsgId,
    		long reserveTag, byte msgType){    	
    	GetChannelMsgListRequest req = new GetChannelMsgListRequest();
    	req.setChannelId(channelId);
    	req.setNavigation(navigationTag);
    	req.setPageSize(pageSize);
    	req.setRefTime(lastMsgTimestamp);
    	req.setRefMsgId(lastMsgId);
    	req.setContentType(msgType);
    	    	
    	return sendMsg(70, req);
    }
    public int getCooperateInfoList()
    {
    	GetCooperateInfoRequest req = new GetCooperateInfoRequest();
    	return sendMsg(68, req);
    }
    /**
     * Terminal info is sent only when non-empty. The entrance type argument is not copied into the
     * request.
     */
    public int getInitInfo(byte cEntranceType,String sQua)
    {
    	GetInitInfoRequest req = new GetInitInfoRequest();
    	if(!TextUtils.isEmpty(sQua)){
    		req.setTerminalInfo(sQua);
    	}
    	
    	return sendMsg(27, req);
    }
    
    /**
     * Interaction records are paged by the last record id and time, with the count narrowed to a
     * short by the caller.
     */
    public int getInteractiveList(byte cType, short wRecordNum, long ddwLastRecordId, int dwLastRecordTime){
		GetInteractiveRecordRequest kf = new GetInteractiveRecordRequest();
    	kf.setInteractiveType(cType);
    	kf.setRequestRecordCnt(wRecordNum);
    	kf.setLastRecordId(ddwLastRecordId);
    	kf.setLastRecordTime(dwLastRecordTime);
    	return sendMsg(102, kf);
	}
    
    public int getKeptMsg(final PageType pageFlag, final int count,
    		long lastMsgId, int lastMsgTimestamp, int order){
		GetKeptMsgRequest kf = new GetKeptMsgRequest();
    	kf.setPNav(pageFlag.value());
    	kf.setPSize(count);
    	// The first page overwrites the local id, time and order with 0 before they are copied.
    	// The request then never carries references on a first-page fetch.
    	if(pageFlag == PageType.FIRST_PAGE){
    		lastMsgId = 0;
    		lastMsgTimestamp = 0;
    		order = 0;
    	}
    	kf.setRefMId(lastMsgId);
    	kf.setRefTime(lastMsgTimestamp);
    	kf.setRefAmount(order);    	
    	return sendMsg(31, kf);
	}
    
    public int getAnonymousKeptMsg(final PageType pageFlag, final int count,
    		long lastMsgId, int lastMsgTimestamp, int order){
    	GetAnonymousKeptMsgRequest kf = new GetAnonymousKeptMsgRequest();
    	kf.navigation = pageFlag.value();
    	kf.pageSize = count;
    	// Same first-page reset as getKeptMsg. The order argument has no field in the anonymous
    	// request and is not sent.
    	if(pageFlag == PageType.FIRST_PAGE){
    		kf.refMsgId = 0;
    		kf.refTime = 0;
    	}else{
    		kf.refMsgId = lastMsgId;
    		kf.refTime = lastMsgTimestamp;
    	}
    	    	
    	return sendMsg(821, kf);
	}
    
    /**
     * Command 192. The caller's type and subType go straight into the custom type fields.
     */
    public int getCustomMsgList(String accountId, int type, int subType, int count, long msgId){
    	GetCustomMsgListRequest kf = new GetCustomMsgListRequest();
    	kf.hostId = accountId;
    	kf.customType = type;
    	kf.customSubType = subType;
    	kf.pageSize = count;
    	kf.refMsgId = msgId;
    	
    	return sendMsg(192, kf);
    }
    
    /**
     * The enum's value() fills the request type. Message id and page attribute locate the page.
     */
    public int getExplosionNewsMsgList(ParameterEnums.ExplosionNewsMsgType type, long msgId, int pageAttr, int requestAmount) {
    	GetExplosionNewsMsgListRequest req = new GetExplosionNewsMsgListRequest();
    	req.setType(type.value());
    	req.setMsgId(msgId);
    	req.setPageAttr(pageAttr);
    	req.setRequestAmount(requestAmount);
    	
    	return sendMsg(171, req);
    }
    
    public int getExplosionNewsTopicMsgList(ParameterEnums.ExplosionTopicMsgType type, int topicId, long msgId, int pageAttr, int requestAmount) {
    	GetExplosionNewsTopicMsgListRequest req = new GetExplosionNewsTopicMsgListRequest();
    	req.setType(type.value());
    	req.setTopicId(topicId);
    	req.setMsgId(msgId);
    	req.setPageAttr(pageAttr);
    	req.setRequestAmount(requestAmount);
    	
    	return sendMsg(172, req);
    }

    public int getExplosionNewsPlaza(String reserveTag) {
    	GetExplosionNewsPlazaRequest req = new GetExplosionNewsPlazaRequest();
    	// A null tag leaves the reserve field at its default instead of setting it to null.
    	if (reserveTag != null) {
    		req.setReserve(reserveTag);
    	}
    	
    	return sendMsg(170, req);
    }
    
    public int getExplosionNewsByMsgId(ArrayList<Long> msgIdList) {
    	GetExplosionNewsByMsgIdRequest req = new GetExplosionNewsByMsgIdRequest();
    	// A null list leaves msgIds at its default. An empty list is still sent as empty.
    	if (msgIdList != null) {
    		req.setMsgIds(msgIdList);
    	}
    	
    	return sendMsg(173, req);
    }
    
    public int getKeywordInfoList(int pageSize, int lastPos)
    {
    	GetSearchRecordRequest req = new GetSearchRecordRequest();
    	req.setPageSize(pageSize);
    	req.setLastPos(lastPos);
    	
    	return sendMsg(48, req);
    }
    public int getLbsInfo(byte[] lbsData)
    {
    	GetLbsInfoRequest req = new GetLbsInfoRequest();
    	req.setLbsData(lbsData);

    	return sendMsg(61, req);
    }
    
    public int getMsgForwards(ArrayList<Long> msgIds){
    	GetMsgForwardsRequest req = new GetMsgForwardsRequest();
    	req.setMsgIdList(msgIds);
    	
    	return sendMsg(43, req);
    }
    
    /**
     * maxDistance is sent as queryCond, and msgFilterMode is fixed at 1. The creation timestamp is
     * set only when nonzero, so a zero timestamp asks from the start.
     */
    public int getMsgListOfWall(long wallId, byte[] lbsData, int maxDistance, long lastMsgId, int pageSize,
    		long lastMsgCreatedTimestamp){
    	GetMsgListOfWallRequest req = new GetMsgListOfWallRequest();
    	req.setWallId(wallId);
    	req.setLbsData(lbsData);
    	req.setQueryCond(maxDistance);
    	req.setLastMsgId(lastMsgId);
    	req.setPageSize(pageSize);
    	req.setMsgFilterMode((byte)1);
    	if(lastMsgCreatedTimestamp != 0){
    		req.setLastMsgCreatedTimestamp(lastMsgCreatedTimestamp);
    	}
    	return sendMsg(58, req);
    }
    
    public int getMsgByThread(ParameterEnums.MsgByThreadType type, long messageId, PageType navigation,
    		int pageSize, int refTime, long refId, boolean isConvention){
    	
    	// The message type is set before the id check, but an id of 0 returns 0 and the request is
    	// dropped unsent. Callers should read 0 as not sent and -1 as refused by the sender.
    	GetMsgsByThreadRequest req = new GetMsgsByThreadRequest();
    	req.setMsgType((byte)type.value());
    	if (messageId == 0) {
    	   return 0;
    	}
    	req.setMessageId(messageId);
    	req.setNavigation((byte)navigation.value());
    	req.setPageSize(pageSize);
    	// Non-positive time or id leaves the field at its default. needRoot is 1 when isConvention
    	// is true and 0 otherwise.
    	if(refTime > 0){
    		req.setRefTime(refTime);
    	}
    	if(refId > 0){
    		req.setRefMsgId(refId);
    	}
    	req.setNeedRoot((byte)(isConvention?1:0));
    	
    	return sendMsg(30, req);
    }
    
	public int getAnonymousCommentList(long messageId,
			long lastMsgId, int lastMsgTimestamp, int pageSize,
			int page, byte msgType, byte cType) {
		GetAnonymousComentListRequest req = new GetAnonymousComentListRequest();
		
		// A message id of 0 returns 0 without sending, the same convention as getMsgByThread.
		if (messageId == 0) {
    	   return 0;
    	}
		
		req.setMessageId(messageId);
		req.setLastMsgId(lastMsgId);
		req.setLastMsgTimestamp(lastMsgTimestamp);
		
		// Message type 3 forces a page size of 12 whatever the caller asked for. Other types send
		// the caller's pageSize.
		if (msgType == 3) {
			req.setPageSize(12);
		} else {
			req.setPageSize(pageSize);
		}
		
		req.setPage(page);
		req.setMsgType(msgType);
		req.setcType(cType);
    	
    	return sendMsg(805, req);
    }
	
	/**
	 * Command 813. priMsgFlag goes into the Bundle as obtainMode, and the two wrappers below fix
	 * it at 1 for cache and 0 for network.
	 */
	public int getAnonyAtMsgList(long refMsgId, int refMsgTime,
			ParameterEnums.PageType pageType, int pageSize, long firstMsgId,
			int firstMsgTime, byte priMsgFlag) {
		
		GetSubscribeAnonymousMsgRequest req = new GetSubscribeAnonymousMsgRequest();
		req.refMsgId = refMsgId;
		req.refMsgTime = refMsgTime;
		req.pageFlag = (byte)pageType.value();
		req.pageSize = pageSize;
		req.firstMsgId = firstMsgId;
		req.firstMsgTime = firstMsgTime;
		
		Bundle extraData = new Bundle();
		extraData.putByte("obtainMode", priMsgFlag);
		
		return sendMsg(813, req, extraData);			
	}
	
	public int getAnonyAtMsgListCache(long refMsgId, int refMsgTime,
			ParameterEnums.PageType pageType, int pageSize, long firstMsgId,
			int firstMsgTime) {
		return getAnonyAtMsgList(refMsgId, refMsgTime, pageType, pageSize, 
				firstMsgId, firstMsgTime, (byte)1);			
	}
	
	public int getAnonyAtMsgList(long refMsgId, int refMsgTime,
			ParameterEnums.PageType pageType, int pageSize, long firstMsgId,
			int firstMsgTime) {
		return getAnonyAtMsgList(refMsgId, refMsgTime, pageType, pageSize, 
    			firstMsgId, firstMsgTime, (byte)0);			
	}
	
    public int getPlazaLayout(){
    	return sendMsg(17, new GetPlazaLayoutRequest());
    }
    
    /**
     * lbsData is set only when non-null. The other three fields are always sent on 18.
     */
    public int getPlazaState(int hotkeyHashcode, byte channelVersion, byte[] lbsData, byte wallMode){
    	GetPlazaStateRequest req = new GetPlazaStateRequest();
    	if(lbsData != null){
    		req.setLbsData(lbsData);
    	}
    	req.setChannelVersion(channelVersion);
    	req.setHashcode(hotkeyHashcode);
    	req.setWallMode(wallMode);
    	
        return sendMsg(18, req);
    }
    
    public int getQQLiveKey(){
        return sendMsg(9, new GetQQLiveKeyRequest());
    }
    
    /**
     * channelID is sent in the group id field on command 16.
     */
    public int getRecommendUser(byte cType, int channelID){
    	GetRecommendUserRequest req = new GetRecommendUserRequest();
    	req.setType(cType);
    	req.setGroupId(channelID);
    	
        return sendMsg(16, req);
    }
    
    /**
     * Location data is optional, and contextData is set even when null. channelId is assigned to
     * the public requestFrom field rather than through a setter.
     */
    public int getSurroundingUser(int pageNo, int pageSize, byte[] lbsData, byte gender, byte[] contextData, int channelId){
    	GetSurroundingUserListRequest req = new GetSurroundingUserListRequest();
    	req.setPageNo(pageNo);
    	req.setPageSize(pageSize);
    	if(lbsData != null){
    		req.setLbsData(lbsData);
    	}
    	req.requestFrom = channelId;
    	req.setGender(gender);
    	req.setContextData(contextData);
    	
        return sendMsg(50, req);
    }
    
    /**
     * Topic id is sent only when positive and the name only when non-empty, so a caller can look
     * up by either. Context data from the previous page is optional.
     */
    public int getTopicMsgList(long topicId, String topicName, int pageSize,ParameterEnums.PageTypeCanLast pageFlag,
    		byte[] contextData, byte bShow){
    	GetTopicMsgListRequest req = new GetTopicMsgListRequest();
    	if(topicId > 0){
        	req.setTopicId(topicId);
    	}
    	if(!TextUtils.isEmpty(topicName)){
    		req.setTopicName(topicName);
    	}
    	req.setPageSize(pageSize);
    	req.setNavigation((byte)pageFlag.value());
    	req.setShowType(bShow);
    	if(contextData != null){
    		req.setPageRef(contextData);
    	}
    	return sendMsg(23, req);
    }
    
	public int getTopicMsgListV6(long topicId, String topicName, int pageSize, ParameterEnums.PageTypeCanLast pageFlag,
			long ddwPageId, long wPageTime) {
		GetNewTopicMsgListRequest req = new GetNewTopicMsgListRequest();
		req.topicId = topicId; 
		if (!TextUtils.isEmpty(topicName)) {
			req.topicName = topicName;
		}
		req.pageSize = pageSize;
		
		// FIRST_PAGE sends pageFlag 0 with both references cleared. Any other PageTypeCanLast
		// value sends pageFlag 1 with the caller's references, so this request knows only first
		// page or next page.
		if(pageFlag == PageTypeCanLast.FIRST_PAGE){
			req.pageFlag = 0;
			req.refMsgId = 0;
			req.refMsgTime = 0;
		}else{
			req.pageFlag = 1;
			req.refMsgId = ddwPageId;
			// Narrowing to int keeps the low 32 bits. A time of 2^31 would arrive as -2^31.
			req.refMsgTime = (int)wPageTime;
		}
		
        return sendMsg(824, req);
	}
    
    public int getWallList(byte[] lbsData, long lastWallId, int pageSize, int wallMode){
    	GetWallListRequest req = new GetWallListRequest();
    	req.setLbsData(lbsData);
    	req.setLastWallId(lastWallId);
    	req.setPageSize(pageSize);
    	// The int wall mode is narrowed to a byte, so only values from -128 to 127 arrive
    	// unchanged.
    	req.wallMode = (byte)wallMode;
    	
        return sendMsg(57, req);
    }
    
    /**
     * Null or empty text returns 0 without sending. Otherwise the raw bytes and type go out on
     * 109.
     */
    public int informSomething(byte[] texts, byte cType){
    	if(texts == null || texts.length == 0){
    		return 0;
    	}
    	
    	InformSomethingRequest kf = new InformSomethingRequest();
    	kf.setInformText(texts);
    	kf.setType(cType);
    	return sendMsg(109, kf);
    }
    
    /**
     * The V6 report on 832 takes the reason as bytes plus a free-text description and targets one
     * message and account.
     */
    public int informSomethingV6(byte type, byte[] reason,
    		long msgid, String accountId, String description) {
		ReportTweetRequest req = new ReportTweetRequest();
		req.type = type;
		req.reason = reason;
		req.accountId = accountId;
		req.description = description;
		req.msgId = msgid;
    	return sendMsg(832, req);
    }
    
    /**
     * Sends the locally held config version on 833.
     */
    public int getReportCfg(int cfgVersion) {
		GetReportTweetConfigRequest req = new GetReportTweetConfigRequest();
		req.version = cfgVersion;
		return sendMsg(833, req);
	}
    
    public int keepMsg(boolean bKeep, long ddwMsgId){
    	// An id of 0 returns 0 unsent. keepType is 0 to keep and 1 to drop, the same encoding as
    	// keepTopic.
    	if(ddwMsgId == 0){
    		return 0;
    	}
    	
    	KeepMsgRequest kf = new KeepMsgRequest();
    	kf.setKeepType((byte)(bKeep ? 0 : 1));
    	kf.setMessageId(ddwMsgId);
    	
        return sendMsg(35, kf);
    }
    
    
    public int removeLocation(){
    	RemoveLocationRequest req = new RemoveLocationRequest();
    	return sendMsg(54, req);
    }
    
    
    public int searchAccount(String sKeyWord, int pNo, int pSize){
    	// An empty keyword returns 0 without sending. The searchMessage and searchTopic methods
    	// below use the same guard in a null-or-length form.
    	if(TextUtils.isEmpty(sKeyWord)){
    		return 0;
    	}
    	
    	SearchAccountRequest kf = new SearchAccountRequest();
    	kf.setKeyword(sKeyWord);
    	kf.setPNo(pNo);
    	kf.setPSize(pSize);
    	
    	return sendMsg(29, kf);
    }
	/**
	 * 搜索
	 */
    public int searchMessage(String sKeyWord, int page_total, int page_index,byte flag,byte pagetype, int searchType){
		// page_total becomes the page size and page_index the page number. flag, pagetype and
		// searchType fill type, subtype and flag on command 28.
		if (sKeyWord == null || sKeyWord.length() <= 0) {
			return 0;
		}
		SearchMessageRequest kf = new SearchMessageRequest();
		kf.setKeyword(sKeyWord);
		kf.setPSize(page_total);
		kf.setPNo(page_index);
		kf.setType(flag);
		kf.setSubType(pagetype);
		kf.setFlag(searchType);
		
		return sendMsg(28, kf);
    }
    
    public int searchMsgNew(String sKeyWord, int page_total, int page_index,byte flag){
		if (sKeyWord == null || sKeyWord.length() <= 0) {
			return 0;
		}
    	SearchMsgRequest req = new SearchMsgRequest();
    	req.keyword = sKeyWord;
    	req.pSize = page_total;
    	req.pNo = page_index;
    	// type is fixed at "" on command 819. Only keyword, size and number come from the caller.
    	req.type = "";
  		
  		return sendMsg(819, req);
    }
    
    public int searchTopic(String sKeyWord, int pSize, int pNo){
		if (sKeyWord == null || sKeyWord.length() <= 0) {
			return 0;
		}
    	SearchTopicRequest kf = new SearchTopicRequest();
    	kf.setKeyword(sKeyWord);
    	kf.setPSize(pSize);
    	kf.setPNo(pNo);
    	
        return sendMsg(41, kf);
    }
    
	/*
     * 设置微博形象
     */
    public int setMasterFace(String url){
    	SetMasterFaceRequest read = new SetMasterFaceRequest();
    	read.setSlaveFaceUrl(url);
    	
        return sendMsg(86, read);
    }
    
    public int shieldNullRefer(byte cType){
    	ShieldNullReferRequest req = new ShieldNullReferRequest();
    	req.setType(cType);
    	
        return sendMsg(37, req);
    }
    
    /**
     * A null id list is left unset, and the type is sent on 38 either way.
     */
    public int shieldRemind(byte cType,ArrayList<Long> msgIdList)
    {
    	ShieldRemindRequest req = new ShieldRemindRequest();
    	req.setType(cType);
    	if(msgIdList!= null)
    	{
    		req.setMsgIdList(msgIdList);
    	}
    	return sendMsg(38, req);
    }
    
    public int updateCliConfig(byte cVersion){
    	UpdateCliConfigRequest req = new UpdateCliConfigRequest();
    	req.setCfgVersion(cVersion);
    	
        return sendMsg(110, req);
    }
    
    /**
     * Raw report bytes go out unchanged on 79.
     */
    public int uploadLog(byte cType, byte[] rqdData){
    	RdmStatReportRequest req = new RdmStatReportRequest();
    	req.setType(cType);
    	req.setRqddata(rqdData);
    	
        return sendMsg(79, req);
    }
    
    /**
     * 赞功能
     */
    public int like(long msgId, byte cLikeType, String url)
	{
    	LikeRequest kf = new LikeRequest();
    	kf.opType = cLikeType;
    	kf.msgId = msgId;
    	kf.url = url;
		
		Bundle extraData = new Bundle();
	    extraData.putBoolean("notifyAll", true);
		
		return sendMsg(124, kf, extraData);
	}
    
    /**
     * Sent with isGetMethod true. This and getCfgLatestInfo are the two calls in this class that
     * set the flag. Every argument is copied into the request unchanged.
     */
    public int getLatestInfo(short wPlazaTime, byte cWallNullRef, long ddwChannelTimestamp, int dwChannelHashCode, byte cVersionInfo, int dwPlazaNewFlag, UpdateInfo updateInfo, long dwBannersCfgInfoVer, long uUsingTime){
    	GetLatestInfoRequest req = new GetLatestInfoRequest();
    	req.setPlazaVersion(wPlazaTime);
    	req.setNullRefFlag(cWallNullRef);
    	req.setChannelTimestamp(ddwChannelTimestamp);
    	req.setChannelHashcode(dwChannelHashCode);
    	req.setCfgVersion(cVersionInfo);
    	req.setPlazaTabNewVer(dwPlazaNewFlag);
    	req.setUpdateInfo(updateInfo);
    	req.setBannerLatestVerId(dwBannersCfgInfoVer);
    	req.setUsingTime(uUsingTime);
    	
        return sendMsg(26, req, null, true);
    }
    
    /**
     * Last and current version numbers, narrowed to short by the caller, go out on 115.
     */
    public int defaultFollow(short last, short cur){
    	DefaultFollowRequest req = new DefaultFollowRequest();
    	req.setLastVer(last);
    	req.setCurVer(cur);
        return sendMsg(115, req);
    }
    
    public int getTravellingRecordList(int pageSize, long latitude, long longitude, byte[] contextData) {
    	GetTravellingRecordListRequest req = new GetTravellingRecordListRequest();
    	req.setPageSize(pageSize);
    	req.setLatitude(latitude);
    	req.setLongitude(longitude);
    	req.setContextData(contextData);
    	
    	return sendMsg(129, req);
    }
    
    /**
     * userFlagMask travels with userFlag on 123, as sent by the caller.
     */
    public int updateUserFlag(byte op, long userFlag, long userFlagMask) {
    	UpdateUserFlagRequest req = new UpdateUserFlagRequest();
    	req.setOpType(op);
    	req.setUserFlag(userFlag);
    	req.setUserFlagMask(userFlagMask);
    	
    	return sendMsg(123, req);
    }
  
    /**
     * Command 71 with short QUA, channel id and version code.
     */
    public int checkForUpdate(String qua, String channel_id,String version_code){
    	CheckForUpDateRequest kf = new CheckForUpDateRequest();
    	kf.setShortQUA(qua);
    	kf.setLc(channel_id);
    	kf.setVer(version_code);
        return sendMsg(71, kf);
    }

    public int checkUpdate(CheckUpdateRequest req)
    {
    	return sendMsg(604, req);
    }
    /**
     * 赞某人
     */
    public int praiseSomeone(String accoutId, byte cType, GpsInf ownGpsInf, GpsInf someOneGpsInf)
	{   	
    	PraiseSomeoneRequest kf = new PraiseSomeoneRequest();
    	kf.setAccountId(accoutId);
    	kf.setOpType(cType);
    	kf.setOwnGpsInf(ownGpsInf);
    	kf.setSomeoneGpsInf(someOneGpsInf);
		
		return sendMsg(84, kf);
	}
    
    
    /**
     * Blank inputs are replaced before sending. An empty or null pUserData becomes "", and a null
     * contextData becomes a zero-length array, so neither field is null.
     */
    public int getPassResult(int pageSize, long latitude, long longitude,String pUserData, byte[] contextData,int channelid, int type ){
    	GetPassResultRequest req = new GetPassResultRequest();
    	req.setPageSize(pageSize);
    	req.setLatitude(latitude);
    	req.setLongitude(longitude);
    	req.setOperatingInfo(TextUtils.isEmpty(pUserData)?"":pUserData);
    	req.setContextData(contextData == null ? new byte[0] : contextData);
    	req.setRequestFrom(channelid);
    	req.setAroundType(type);
        return sendMsg(128, req);
    }
    
	/**
	 * The second request sent with isGetMethod true, on 113.
	 */
	public int getCfgLatestInfo(long uSplashScreenId, long uTipVersionId){
    	GetCfgLatestInfoRequest req = new GetCfgLatestInfoRequest();
    	req.setSplashScreenId(uSplashScreenId);
    	req.setTipVersionId(uTipVersionId);
        return sendMsg(113, req, null, true);
	}
	
	public int updateLocation(long latitude, long longitude,byte[] lbsData){	
    	UpdateLocationRequest req = new UpdateLocationRequest();
    	req.setLatitude(latitude);
    	req.setLongitude(longitude);

        req.setLbsData(lbsData);
        return sendMsg(55, req);
	}
	
    /**
     * The UIN goes into the request as a number, alongside the chosen account name, nickname and
     * gender, on 108.
     */
    public int registerAccount(long uin, String vt_name,String nick_name,byte sex){
    	RegisterAccountRequest kf = new RegisterAccountRequest();
    	kf.setUin(uin);
    	kf.setAccountId(vt_name);
    	kf.setNickName(nick_name);
    	kf.setGender(sex);

        return sendMsg(108, kf);
    }

    /**
     * Synchronous command 10001. The key is the message id in decimal followed by platformId: 42
     * and "ab" give "42ab", and a null platformId gives "42null". The body is decoded without
     * checking for success, and a null decode becomes an empty LikeData.
     */
    public LikeData getLike(long msgid, String platformId) {
    	Bundle extraData = new Bundle();
		extraData.putLong("msgid", msgid);
		final String statKey = ((Long)msgid).toString() + platformId;
		extraData.putString("key", statKey);
		
		ToAppResponse response = sendSyncMsg(10001, extraData);
		
    	LikeData data = (LikeData) JceUtils.decodeStruct(response.body, LikeData.class);
    	if (data == null) {
    		data = new LikeData();
    	}
		return data;
	}
    
    /**
     * The constructor takes the fields in order: account, page size, tag type, last id, context.
     */
    public int getImageTagList(String accountId, int pageSize, int tagType, long lastMsgId, byte[] lastPageContext) {
    	return sendMsg(126, new GetImageTagListRequest(accountId, pageSize, tagType, lastMsgId, lastPageContext));
    }
    
    public int getImageTagMsgList(String accountId, int pageSize, String tagName, int tagType, byte[] msgContext) {
    	GetImageTagMsgListRequest req = new GetImageTagMsgListRequest();
    	req.setAccountId(accountId);
    	req.setPageSize(pageSize);
    	req.setTagName(tagName);
    	req.setTagType(tagType);
    	req.setTagContext(msgContext);
    	
    	return sendMsg(127, req);
    }
    
    public int getHotLike(int count) {
    	GetHotLikeListRequest req = new GetHotLikeListRequest();
    	req.setPageSize(count);
    	
    	return sendMsg(125, req);
    }
    

	/**
	 * Op 1 returns every stored account. The result of decodeList is returned unchecked, with no
	 * success test.
	 */
	public List<AccountInfo> getLoginAccountList() {
		Bundle extraData = new Bundle();
		extraData.putInt("op", 1);
		
		ToAppResponse response = sendSyncMsg(10000, extraData);
		List<AccountInfo> infoList = (List<AccountInfo>) JceUtils.decodeList(response.body, AccountInfo.class);
		
		return infoList;
	}
	
	/**
	 * Op 3 sets the default account. The response is discarded, so the caller gets no sign of
	 * failure.
	 */
	public void updateDefaultLoginAccount(long uin) {
		Bundle extraData = new Bundle();
		extraData.putInt("op", 3);
		extraData.putLong("uin", uin);
		
		sendSyncMsg(10000, extraData);
	}
	
	/**
	 * Op 4 removes an account and returns true only for resultCode 0. deleteAccountInfo below uses
	 * op 10 instead.
	 */
	public boolean deleteAccount(long uin) {
		Bundle extraData = new Bundle();
		extraData.putInt("op", 4);
		extraData.putLong("uin", uin);
		
		ToAppResponse response = sendSyncMsg(10000, extraData);
		if(response.resultCode == 0)
		{
			return true;
		}
		
		return false;
	}
  

	public int getMainPageInfoFromInternet(String accountId,
			PageType pageType, int pageSize, int refMsgTime, long refMsgId) {
		// Network read of the home page: obtainMode 0. The cache variant below passes 1.
		return getMainPageInfoList(accountId, pageType, pageSize, refMsgTime, 
    			refMsgId, (byte)0);
	}

	public int getMainPageInfoFromCache(String accountId, PageType pageType,
			int pageSize, int refMsgTime, long refMsgId) {
		return getMainPageInfoList(accountId, pageType, pageSize, refMsgTime, 
    			refMsgId, (byte)1);
	}
	
	/**
	 * Command 97 with the caller's cache selector in the Bundle.
	 */
	public int getMainPageInfoList(String accountId,
    		ParameterEnums.PageType pageType, int pageSize, int refMsgTime,
    		long refMsgId, byte priMsgFlag){
    	GetMainPageInfoListRequest req = new GetMainPageInfoListRequest();
    	req.accountId = accountId;
    	req.navigation = (byte)pageType.value();
    	req.pageSize = pageSize;
    	req.refMsgId = refMsgId;
    	req.refMsgTime = refMsgTime;

		Bundle extraData = new Bundle();
		extraData.putByte("obtainMode", priMsgFlag);
    	
    	return sendMsg(97, req, extraData);
    }

	/**
	 * Command 827. obtainMode is fixed at 0, so this page is always requested from the network.
	 */
	public int getPrivateMsgPage(PageType pageType, int pageSize, int firstMsgTimestamp, long firstMsgId, int lastMsgTimestamp, long lastMsgId) {
		GetPrivateMsgRequest req = new GetPrivateMsgRequest();
		req.pageFlag = (byte)pageType.value();
		req.pageSize = pageSize;
		req.firstMsgId = firstMsgId;
		req.firstMsgTimestamp= firstMsgTimestamp;
		req.lastMsgId = lastMsgId;
		req.lastMsgTimestamp = lastMsgTimestamp;
		
		Bundle extraData = new Bundle();
		extraData.putByte("obtainMode", (byte)0);
    	
    	return sendMsg(827, req, extraData);
	}
	
	public int getPrivateAnonymousList(String sessionId, PageType pageType,
			int pageSize, int firstUpdateTime, byte isClear, byte priMsgFlag) {
		GetAnonymousPrivateListRequest req = new GetAnonymousPrivateListRequest();
		req.pageFlag = (byte)pageType.value();
		// Page flag 0 puts sessionId and time into the first-session fields and clears the
		// reference fields. Any other flag does the reverse. For pageFlag 1 with session "s" and
		// time 20, sessionId "s" and refMsgTime 20 are sent, while firstsessionId "" and
		// firstUpdateTime 0 are sent.
		if (req.pageFlag == 0) {
			req.firstsessionId = sessionId;
			req.firstUpdateTime = firstUpdateTime;

			req.sessionId = "";
			req.refMsgTime = 0;
		} else {
			req.sessionId = sessionId;
			req.refMsgTime = firstUpdateTime;
			
			req.firstsessionId = "";
			req.firstUpdateTime = 0;
		}
		req.isClear = isClear;
		req.pageSize = pageSize;
		
		Bundle extraData = new Bundle();
		extraData.putByte("obtainMode", priMsgFlag);
    	
    	return sendMsg(808, req, extraData);
	}
	
	public int getPrivateAnonymousListFromCache(String sessionId,
			PageType pageType, int pageSize, int firstUpdateTime, byte isClear) {
		// Cache variant with obtainMode 1. The overload below uses 0.
		return getPrivateAnonymousList(sessionId, pageType, pageSize, firstUpdateTime, isClear, (byte)1);
	}
	
	public int getPrivateAnonymousList(String sessionId,
			PageType pageType, int pageSize, int firstUpdateTime, byte isClear) {
		return getPrivateAnonymousList(sessionId, pageType, pageSize, firstUpdateTime, isClear, (byte)0);
	}
	
	public int deletePrivateAnonymousSession(ArrayList<String> sessionId) {
		DeleteAnonymousPriSessionRequest req = new DeleteAnonymousPriSessionRequest();
		req.sessionId = sessionId;
		return sendMsg(810, req);
	}
	
	public int deletePrivateAnonymousMsg(String sessionId, ArrayList<Long> msgId) {
		DeleteAnonymousPrivateMsgRequest req = new DeleteAnonymousPrivateMsgRequest();
		req.sessionId = sessionId;
		req.msgId = msgId;
		// A null session becomes "", so the id field holds a string whenever the struct is
		// encoded.
		if(req.sessionId == null){
			req.sessionId = "";	
		}
		return sendMsg(811, req);
	}
	
	/**
	 * Deletes one anonymous message on 806 with notifyAll true.
	 */
	public int deleteMsg(long msgId) {
		DeleteAnonymousMsgRequest req = new DeleteAnonymousMsgRequest();
		req.setMsgId(msgId);		
		Bundle extraData = new Bundle();
        extraData.putBoolean("notifyAll", true);
		return sendMsg(806, req, extraData);
	}

    /*
     * 上传图片
     */
    public int uploadPic(String filePath, String filter, byte opType, short contentType, String cacheName){
    	UploadImageDataRequest kf = new UploadImageDataRequest();
    	kf.setFilter(filter);
    	kf.setOpType(opType);
    	kf.setContentType(contentType);
    	kf.setHeadUrl("");
    	kf.setMd5(cacheName);
    	
		Bundle extraData = new Bundle();
		extraData.putString("file_path", filePath);
		extraData.putString("file_md5", cacheName);
    	return sendBundleMsg(606, kf, extraData, false);
    }
	/*
     * 上传audio
     */
    public int uploadAudio(byte[] data,byte ctype){
    	// The audio bytes are carried inside the encoded request itself, unlike images, which
    	// travel by file path.
    	UploadAudioRequest kf = new UploadAudioRequest();
    	kf.setAudioData(data);
    	kf.setCAudioType(ctype);
        return sendMsg(82, kf);
    }
    
    /*
     * 汇报RTT
     */
    public int reportRtt(){
        // Command 122 with a null request. It relies on JceUtils and RequestSender accepting a
        // null struct.
        return sendMsg(122, null);
    }
    
    /*
     * 上传log
     */
    public int reportRdmLog(int type, int size){
		// Log type and size travel only in the Bundle. The request on 80 is null.
		Bundle extraData = new Bundle();
		extraData.putInt("log_type", type);
		extraData.putInt("log_size", size);
    	
        return sendMsg(80, null, extraData);
    }

    /**
     * Command 101. A null room id becomes "", and the account id is left as given.
     */
    public int forbidRoom(String roomId, String accountId, byte opType, byte type){
    	ForbidRoomRequest req = new ForbidRoomRequest();
    	req.roomId = roomId;
    	req.accountId = accountId;
    	req.type = type;
    	req.opType = opType;
    	if(req.roomId == null){
    		req.roomId = "";	
    	}
    	return sendMsg(101, req);
    }
    
    public int deletePrivateMsg(String roomId, String accountId, ArrayList<Long> msgIdList, byte type){
    	DeletePrivateMsgRequest req = new DeletePrivateMsgRequest();
    	req.roomId = roomId;
    	// Both ids are replaced with "" when null. A null id list is still passed through.
    	if(req.roomId == null){
    		req.roomId = "";	
    	}
    	req.accountId = accountId;
    	if(req.accountId == null){
    		req.accountId = "";	
    	}
    	req.msgIdList = msgIdList;		
    	req.deleteType = type;
    	return sendMsg(99, req);
    }
    

    public int deletePrivateSessions(ArrayList<String> accountID){
    	BatchDeletePrivateMsgRequest req = new BatchDeletePrivateMsgRequest();
    	req.accountID = accountID;
    	return sendMsg(822, req);
    }
    
    /**
     * Copies each field of the item straight into the request. No field is checked for null or
     * emptiness before sending on 100.
     */
    public int sendPrivateMsg(PrivateMsgPostItem item){
    	SendPrivateMsgRequest req = new SendPrivateMsgRequest();
    	req.accountId = item.accountId;
    	req.roomId = item.roomId;
    	req.msgContent = item.content;
    	req.msgImageUrl = item.msgImageUrl;
    	req.msgAudioUrl = item.msgAudioUrl;
    	req.msgAudioTime = item.msgAudioTime;
    	req.msgUUID = item.uuid;
    	req.picMd5 = item.picMd5;
    	return sendMsg(100, req);
    }
    
	public int sendAnonymousRestTime() {
		GetAnonymousSendTimeRequest req = new GetAnonymousSendTimeRequest();

		// The current UIN string is parsed only when non-empty. An empty one leaves the request's
		// default. Text that is not a number throws NumberFormatException from Long.parseLong.
		String uin = MicroblogAppInterface.getInstance().getUinString();
		if (!TextUtils.isEmpty(uin)) {
			req.uin = Long.parseLong(uin);
		}
		return sendMsg(812, req);
	}
	
	/**
	 * The item's roomId becomes the anonymous session id, and sourceID is fixed at "7", the same
	 * value postAnonyMsg uses.
	 */
	public int sendAnonyPrivateMsg(PrivateMsgPostItem item) {
		SendAnonymousPrivateMsgRequest req = new SendAnonymousPrivateMsgRequest();

		req.msgId = item.msgId;
		req.msgContent = item.content;
		req.msgImageUrl = item.msgImageUrl;
		req.msgAudioUrl = item.msgAudioUrl;
		req.sourceID = "7";
		req.sessionId = item.roomId;
		return sendMsg(807, req);
	}
	
	public int setAnonymousPushSetting(byte pageType, boolean isOpen) {
		AnonymousPrivateMsgPushRequest req = new AnonymousPrivateMsgPushRequest();
		req.pageType = pageType;
		// reqType is 1 to turn the push on and 0 to turn it off, on command 829.
		if (isOpen) {
			req.reqType = 1;
		} else{
			req.reqType = 0;
		}
		return sendMsg(829, req);
	}

	/*
     * 登录
     */
    public int verifyCode(long uin, String loginVerify, String verifyCode, String passWord){
    	// returnType is fixed at 1 and uid at 0. The password does not go into the request; it
    	// travels in the Bundle under "pwd", to be read on the sender side.
    	VerifyCodeRequest kf = new VerifyCodeRequest();
    	kf.returnType = 1;
    	kf.verifyCode = verifyCode;
    	kf.uin = uin;
    	kf.verifyKey = loginVerify;
    	kf.uid = 0 ;
		Bundle extraData = new Bundle();
		extraData.putString("pwd", passWord);
        return sendMsg(1, kf, extraData);
    }
    
    /*
     * 设置
     */
    public int updateUserSetting(byte type, HashMap<String, String> map) {
    	UpdateUserSettingRequest kf = new UpdateUserSettingRequest();
    	kf.setType(type);
    	
    	// The map is attached only for type 1. Other types send command 114 without it.
    	if (type == 1) {
    		kf.setMapData(map);
    	}
    	
        return sendMsg(114, kf);
    }
    
    /**
     * 换肤
     */
    public boolean changeSkin(String appName) {
		Bundle extraData = new Bundle();
		extraData.putString("skin", appName);
		
		ToAppResponse response = sendSyncMsg(10003, extraData);
		if (response.resultCode == 0)
		{
			return true;
		}
		
		return false;
    }
	
	public int getTplMsgListFromCache(String opkey, byte navigation, 
		int pageSize, String refId, String endId, int refTime, int endTime,
		byte[] reserve, int pluginId, String context, byte[] lbsData) {
		// Cache variant with obtainMode 1. The network variant below passes 0 and otherwise
		// forwards the same arguments.
		return getTplMsgList(opkey, navigation, pageSize,
				 refId,  endId, refTime,  endTime,
				 reserve, pluginId, context, (byte)1, lbsData);
	}
	
	public int getTplMsgListFromInternet(String opkey, byte navigation, 
			int pageSize, String refId, String endId, int refTime, int endTime,
			byte[] reserve, int pluginId, String context, byte[] lbsData) {
			return getTplMsgList(opkey, navigation, pageSize,
					 refId,  endId, refTime, endTime,
					 reserve, pluginId, context, (byte)0, lbsData);
	}

	/**
	 * Command 138. Reference ids are strings here, not the long values used by the other list
	 * requests.
	 */
	public int getTplMsgList(String opkey, byte navigation, int pageSize,
			String refMsgId, String refEndMsgId, int refMsgTime, int refEndMsgTime,
			byte[] reserve, int pluginId, String context, byte priCacheFlag, byte[] lbsData) {
    	GetTplMsgListRequest req = new GetTplMsgListRequest();
    	req.opkey = opkey;
    	req.pageSize = pageSize;
    	req.refMsgId = refMsgId ;
    	req.refEndMsgId = refEndMsgId;
    	req.refMsgTime = refMsgTime;
    	req.refEndMsgTime = refEndMsgTime;
    	req.navigation = navigation ;
    	req.reserve = reserve;
    	req.pluginId = pluginId;
    	req.context = context;
    	req.lbsData = lbsData;
    	
		Bundle extraData = new Bundle();
		extraData.putByte("obtainMode", priCacheFlag);
    	
    	return sendMsg(138, req, extraData);
	}
	
	public int getPluginUpdateList(PluginUpdateListRequest req){
		return sendMsg(133, req);
	}
	
	public int getPluginModifyItem(PluginModifyItemRequest req){
		return sendMsg(134, req);
	}
	
	public int getPluginUpDatePrompt(PluginUpDatePromptRequest req){
		return sendMsg(135, req);
	}
	
	/**
	 * Name and id go out on 144. The reply is handled by the no-op handler registered for that
	 * number.
	 */
	public int Govcert(String name,String id){
		GovCertRequest req=new GovCertRequest();
		req.name=name;
		req.id=id;
		return sendMsg(144, req);
	}
	
	public int getMiscInfoBeforeLogin(byte[] lbs){
		GetMiscInfoBeforeLoginRequest req =new GetMiscInfoBeforeLoginRequest();
		req.lbsData=lbs;
		return sendMsg(145, req);
	}
	public int getRdmCfgInfo() {
		return sendMsg(73, new GetRdmCfgInfoRequest());
	}
	
	public int loginWeibo(long uin){
		LoginWeiboRequest req=new LoginWeiboRequest();
		req.uin=uin;
		return sendMsg(142, req);
	}
	
	public int getOAuth2AccessToken(GetOAuth2AccessTokenRequest req) {
		return sendMsg(149, req);
	}
	
	/**
	 * Op 10 clears stored data for one UIN. It differs from deleteAccount's op 4 only by the
	 * operation code sent.
	 */
	public boolean deleteAccountInfo(long uin){
		Bundle extraData = new Bundle();
		extraData.putInt("op", 10);
		extraData.putLong("uin", uin);
		
		ToAppResponse response = sendSyncMsg(10000, extraData);
		if(response.resultCode == 0)
		{
			return true;
		}
		
		return false;
	}
	
	public int getHotSpotMsgList(int hotspotId, long lastMsgId, int lastMsgTimestamp, int pageSize) {
		
		GetHotSpotMsgListRequest req = new GetHotSpotMsgListRequest();
		req.hotspotId = hotspotId;
		req.lastMsgId = lastMsgId;
		req.lastMsgTimestamp = lastMsgTimestamp;
		req.pageSize = pageSize;
		
		return sendMsg(162, req);
	}
	
	public int getStreetViewMsg(long latitude, long longitude, int angle) {
		
		// Constructor order is latitude, longitude, angle.
		return sendMsg(160, new GetStreetViewMsgRequest(latitude, longitude, angle));
	}
	
	public int getStreetViewRecordList(long latitude, long longitude, int pageSize, byte[] contextData) {
		
		return sendMsg(161, new GetStreetViewRecordListRequest(latitude, longitude, pageSize, contextData));
	}
	
	/**
	 * Command 621 with the caller's type code as given.
	 */
	public int notifyPushSwitch(int iType) {
		
		NotifyPushSwitchRequest request = new NotifyPushSwitchRequest();
		request.iType = iType;
		return sendMsg(621, request);
	}
	
	public int setMsgBlacklistKeywaord(int cNotDetailType, ArrayList<String> keywordList) {
		return sendMsg(180, new SetMsgBlacklistKeywordRequest(cNotDetailType, keywordList));
	}
	
	public int getMsgBlacklistKeywaord(int cNotDetailType) {
		return sendMsg(181, new GetMsgBlacklistKeywordRequest(cNotDetailType));
	}
	
	/**
	 * One type applies to every session id in the list, on command 823.
	 */
	public int shieldAnonyPriMsgSession(ArrayList<String> sessionId, byte type) {
		shieldAnonymousPrivateMsgRequest req = new shieldAnonymousPrivateMsgRequest();
		req.sessionId = sessionId;
		req.type = type;
		return sendMsg(823, req);
	}

    /**
     * Reads the pending common logs from the app's BossManager. An empty or null list returns -1
     * without sending, the same value as a refused send, so callers cannot tell the two apart.
     */
    public int reportBossLog() {
        ArrayList<BossCommon> params = MicroblogAppInterface.getInstance().getBossManager().getCommonLogs();
        if (CollectionUtils.isNotEmpty(params)) {
            ReportBossRequest req = new ReportBossRequest();
            req.setStats(params);
            return sendMsg(184, req);
        }
        return -1;
    }
    
    /**
     * 请求对应微博TOKEN
     */
    public int requestWbA2(byte cSignType, String sAccessToken, String sOpenId, String sFreshenToken) {
    	// iAppId and uin are fixed at 0 and the client IP at "". Only the sign type and the three
    	// token strings come from the caller.
    	TGenWbA2Req msg = new TGenWbA2Req();
    	msg.iAppId = 0;
    	msg.cSignType = cSignType;
    	msg.sAccessToken = sAccessToken;
    	msg.sClientIP = "";
    	msg.sFreshenToken = sFreshenToken;
    	msg.sOpenId = sOpenId;
    	msg.uin = 0;
    	return sendMsg(700, msg);
    }
    
    /**
     * 刷新对应微博TOKEN
     */
    public int refreshWbA2(String sWbA2) {
    	TFreshenWbA2Req msg = new TFreshenWbA2Req();
    	msg.iAppId = 0;
    	msg.dwClientType = 0;
    	msg.sClientIP = "";
    	msg.sWbA2 = sWbA2;
    	// The UIN comes from the current account, or 0 when none is loaded. The request therefore
    	// still goes out before login.
    	AccountInfo accountInfo = WeiboService.getInstance().getAccountInfo();
    	if(accountInfo != null) {
    		msg.uin = accountInfo.getUin();
    	} else {
    		msg.uin = 0;
    	}
    	
    	return sendMsg(701, msg);
    }
    
    public int queryHallMission() {
    	GetMissionStatisticsRequest msg = new GetMissionStatisticsRequest();
    	// Same fallback as refreshWbA2: 0 when there is no current account.
    	AccountInfo accountInfo = WeiboService.getInstance().getAccountInfo();
    	if(accountInfo != null) {
    		msg.ddwToUin = accountInfo.getUin();
    	} else {
    		msg.ddwToUin = 0;
    	}
    	
    	return sendMsg(622, msg);
    }
    
    /**
     * 推贴点赞功能
     * @param ddwParentTwitterId	父消息的ID
     * @param sParentTwitterId	父消息的作者ID
     * @param ddwRootTwitterId	根消息的ID
     * @param sRootTwitterId	根消息的作者ID
     * @param cType	点赞操作类型
     */
    public int setMsgLike(long ddwParentTwitterId, String sParentTwitterId, long ddwRootTwitterId, 
    		String sRootTwitterId, byte cType) {
    	// Parent and root ids and their account ids are copied across, with cType selecting the
    	// like operation.
    	SetMsgLikeRequest msg = new SetMsgLikeRequest();
    	msg.cType = cType;
    	msg.ddwParentTweetId = ddwParentTwitterId;
    	msg.ddwRootTweetId = ddwRootTwitterId;
    	msg.sParentAccountId = sParentTwitterId;
    	msg.sRootAccountId = sRootTwitterId;
    	return sendMsg(815, msg);
    }
    
    /**
     * 获取点赞列表
     * @param ddwTwitterId	消息ID
     * @param cPageFlag	翻页标志
     * @param wReqNum	一次拉取的消息个数
     * @param dwPageTime   翻页时间
     * @param sAccountId	主页帐号
     */
    public int getLikeMsgList(long ddwTwitterId, byte cPageFlag, int wReqNum,
    		int dwPageTime, String sAccountId) {
    	GetLikeMsgListRequest msg = new GetLikeMsgListRequest();
    	msg.ddwTwitterId = ddwTwitterId;
    	msg.cPageFlag = cPageFlag;
    	msg.wReqNum = wReqNum;
    	msg.dwPageTime = dwPageTime;
    	msg.sAccountId = sAccountId;
    	return sendMsg(191, msg);
    }
    
    /**
     * 获取用户详细信息
     */
    public int getUserDetailMsgInfo(int flag, String sAccountId) {
    	// The int flag widens into the ddwFlag field without loss.
    	GetDetailUserInfoRequest msg = new GetDetailUserInfoRequest();
    	msg.accountId = sAccountId;
    	msg.ddwFlag = flag;
        return sendMsg(193, msg);
    }
    
    public int getUserConverListInfo(int version) {
    	GetOperatingCoversRequest msg = new GetOperatingCoversRequest();
    	msg.version = version;
        return sendMsg(705, msg);
    }
    
    /**
     * 把用户加入特别关注分组
     */
    public int specialListen(String sAccountId) {
    	// opType 0 with the group id in the add list. cancleSpecialListen uses the same number in
    	// its delete list, so the two must change together.
    	SetUserGroupRequest msg = new SetUserGroupRequest();
    	msg.opType = 0;
    	ArrayList<Integer> vtAddList = new ArrayList<Integer>();
    	vtAddList.add(3551);
    	msg.vtAddList = vtAddList;
    	msg.accountId = sAccountId;
    	return sendMsg(195, msg);
    }
    
    /**
     * 把用户从特别关注分组中移除
     */
    public int cancleSpecialListen(String sAccountId) {
    	// opType 1 with the same group id in the delete list, on the same command 195 as
    	// specialListen.
    	SetUserGroupRequest msg = new SetUserGroupRequest();
    	msg.opType = 1;
    	msg.accountId = sAccountId;
    	ArrayList<Integer> vtDelList = new ArrayList<Integer>();
    	vtDelList.add(3551);
    	msg.vtDelList = vtDelList;
    	return sendMsg(195, msg);
    }
    
    /**
     * 批量删除匿名@信息(提到我的)
     */
    public int deleteAnonymousAtMsgs(ArrayList<Long> msgIds) {
    	DelSubscribeAtAnonymousMsgRequest msg = new DelSubscribeAtAnonymousMsgRequest();
    	msg.msgId = msgIds;
    	return sendMsg(814, msg);
    }
    
    /**
     * 清除未读消息数
     */
    public int removeMsgUnReadCount(long lastMsgId, byte tab) {
    	// The last message id becomes tweetID and tab becomes flag. No check is made on either
    	// value.
    	RemoveMsgUnreadCountRequest msg = new RemoveMsgUnreadCountRequest();
    	msg.tweetID = lastMsgId;
    	msg.flag = tab;
    	return sendMsg(830, msg);
    }

    public int getUserModuleList(long uin) {
        com.tencent.weibo.cannon.GetUserModuleListRequest req = new com.tencent.weibo.cannon.GetUserModuleListRequest();
        req.uin = uin;
        return sendMsg(150, req);
    }

    public int getGlobalModuleList(long uin) {
        com.tencent.weibo.cannon.GetGlobalModuleListRequest req = new com.tencent.weibo.cannon.GetGlobalModuleListRequest();
        req.uin = uin;
        return sendMsg(151, req);
    }

    public int setModuleList(long uin, ArrayList<ModIndex> newList, ArrayList<ModIndex> addedList, ArrayList<ModIndex> deletedList) {
        com.tencent.weibo.cannon.SetModuleListRequest req = new com.tencent.weibo.cannon.SetModuleListRequest();
        // All three lists are stored by reference, not copied, so changes the caller makes before
        // the send encodes the struct would be sent.
        req.uin = uin;
        req.vtNewModList = newList;
        req.vtAddModList = addedList;
        req.vtDelModList = deletedList;
        return sendMsg(152, req);
    }

    /**
     * Subscribes (oprType 0) or unsubscribes (oprType 1) a search keyword.
     */
    public int keepSearchRecord(String keyword, byte oprType) {
        // The keyword is sent even when null or empty. Unlike the search methods, there is no
        // guard.
        KeepSearchRecordRequest req = new KeepSearchRecordRequest();
        req.keyword = keyword;
        req.oprType = oprType;
        return sendMsg(47, req);
    }
}

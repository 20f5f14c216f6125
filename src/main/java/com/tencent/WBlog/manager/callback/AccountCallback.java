/*
 * Declares the listener contract for account events; the action classes in the manager package
 * apply it to each registered listener. Each method receives the results of one finished
 * operation, usually led by a request sequence number and a success flag, so a listener can match
 * a result to its own request. Listeners that need only a few events can extend
 * AccountCallbackAdapter instead of implementing every method.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.model.RecommendDescItem;
import com.tencent.weibo.cannon.GetAccountResponse;
import com.tencent.weibo.cannon.GetDetailUserInfoResponse;
import com.tencent.weibo.cannon.GetOperatingCoversResponse;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.UpdateUserInfoResponse;
import com.tencent.weibo.cannon.anonymous.GetUserInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract interface AccountCallback
        extends BaseCallback
{
    /**
     * AccountInfoAction calls this with the request's sequence, success always true, and the
     * response.
     */
    public abstract void onAccountInfo(int seq, boolean success, GetAccountResponse getAccountResponse);

    public abstract void onAccountFlagLoaded(int reqUniqueSeq, boolean paramBoolean1, List<SimpleAccount> list, boolean paramBoolean2, int errorCode);

    public abstract void onAccountListAppended(int paramInt1, boolean paramBoolean1, String paramString, int paramInt2, List<SimpleAccount> list, int retMaxCount);

    /**
     * AccountListAction fills these parameters in order from its pageIndex, flag, text, pageSize
     * and items fields.
     */
    public abstract void onAccountListLoaded(int paramInt1, boolean paramBoolean1, String paramString, int paramInt2, List<SimpleAccount> list);

    public abstract void onAccountListPageLoaded(int paramInt1, boolean paramBoolean1, String paramString, int paramInt2, List<SimpleAccount> list, int retMaxPageCount);

    /**
     * AccountPageRefreshAction passes its total as count, after the same five values that
     * onAccountListLoaded receives.
     */
    public abstract void onAccountListRefreshed(int paramInt1, boolean paramBoolean1, String paramString, int paramInt2, List<SimpleAccount> list, int count);

    public abstract void onAccountMapListed(int reqUniqueSeq, int count, List<SimpleAccount> list, Map<String, String> map);

    public abstract void onAccountPageLoaded(int start, int paramInt2, boolean paramBoolean1, List<SimpleAccount> list, int totalCount, int pageCount);

    public abstract void onDetailUserInfo(int seq, boolean success, GetDetailUserInfoResponse getDetailUserInfoResponse);

    public abstract void onNearbyUsersLoaded(int req, boolean isSuccess, boolean hasNext, List<DistanceUserItem> list, byte[] data, GpsInf gpsInf);

    public abstract void onOperatingCovers(int requestId, boolean success, GetOperatingCoversResponse getOperatingCoversResponse);

    /**
     * SetUserGroupAction reports here. seq is -1 when it had no request, and success is true only
     * for a body whose ret is 0.
     */
    public abstract void onOperationDone(int seq, boolean success);

    public abstract void onOperationResult(int req, boolean isSuccess);

    public abstract void onRecommendLoaded(int seq, boolean success, List<RecommendDescItem> list, ArrayList<SimpleAccount> arrayList);

    public abstract void onStatusResult(int seq, boolean success, boolean paramBoolean2, String paramString);

    public abstract void onStringFlagResult(int seq, boolean opType, String targetId, boolean isOk, int errorCode);

    public abstract void onStringListResult(int seq, boolean success, int errorCode, ArrayList<String> arrayList);

    public abstract void onUserInfo(int seqID, boolean isSucc, GetUserInfoResponse getUserInfoResponse);

    public abstract void onUserInfoUpdated(int requestId, boolean success, UpdateUserInfoResponse updateUserInfoResponse);
}

/*
 * Gives every AccountCallback method an empty body, so a listener can extend this class and
 * override only the events it cares about. All other events are dropped when a registry dispatches
 * them. Because the bodies do nothing, an override gains nothing by calling super.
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

public class AccountCallbackAdapter
        implements AccountCallback
{
    @Override
    public void onAccountFlagLoaded(int reqUniqueSeq, boolean isAll, List<SimpleAccount> list, boolean isOk, int errorCode) {}

    /**
     * Calls from AccountInfoAction always carry success true, so an override cannot see failures
     * through this path.
     */
    @Override
    public void onAccountInfo(int seq, boolean success, GetAccountResponse getAccountResponse) {}

    @Override
    public void onAccountListAppended(int reqUniqueSeq, boolean isLoadMore, String hostAccountId, int perfix, List<SimpleAccount> list, int retMaxCount) {}

    /**
     * AccountListAction is the caller. Override this to receive a loaded page, since this default
     * discards it.
     */
    @Override
    public void onAccountListLoaded(int paramInt1, boolean paramBoolean1, String paramString, int paramInt2, List<SimpleAccount> list) {}

    @Override
    public void onAccountListPageLoaded(int reqUniqueSeq, boolean isLoadMore, String hostAccountId, int nextPageIndex, List<SimpleAccount> list, int retMaxPageCount) {}

    /**
     * Parameters bind by position: from AccountPageRefreshAction, reqUniqueSeq receives its
     * pageIndex, index receives its pageSize and count receives its total.
     */
    @Override
    public void onAccountListRefreshed(int reqUniqueSeq, boolean isLoadMore, String hostAccountId, int index, List<SimpleAccount> list, int count) {}

    @Override
    public void onAccountMapListed(int reqUniqueSeq, int resultCode, List<SimpleAccount> list, Map<String, String> map) {}

    @Override
    public void onAccountPageLoaded(int start, int resultCode, boolean paramBoolean1, List<SimpleAccount> list, int totalCount, int pageCount) {}

    @Override
    public void onDetailUserInfo(int seq, boolean success, GetDetailUserInfoResponse getDetailUserInfoResponse) {}

    @Override
    public void onNearbyUsersLoaded(int req, boolean isSuccess, boolean hasNext, List<DistanceUserItem> list, byte[] data, GpsInf gpsInf) {}

    @Override
    public void onOperatingCovers(int requestId, boolean success, GetOperatingCoversResponse getOperatingCoversResponse) {}

    /**
     * A seq of -1 here comes from a SetUserGroupAction that had no request, and success is then
     * false.
     */
    @Override
    public void onOperationDone(int seq, boolean success) {}

    @Override
    public void onOperationResult(int req, boolean isSuccess) {}

    @Override
    public void onRecommendLoaded(int seq, boolean success, List<RecommendDescItem> list, ArrayList<SimpleAccount> arrayList) {}

    @Override
    public void onStatusResult(int seq, boolean success, boolean paramBoolean2, String paramString) {}

    @Override
    public void onStringFlagResult(int seq, boolean opType, String targetId, boolean isOk, int errorCode) {}

    @Override
    public void onStringListResult(int seq, boolean success, int errorCode, ArrayList<String> arrayList) {}

    @Override
    public void onUserInfo(int seqID, boolean isSucc, GetUserInfoResponse getUserInfoResponse) {}

    @Override
    public void onUserInfoUpdated(int requestId, boolean success, UpdateUserInfoResponse updateUserInfoResponse) {}
}

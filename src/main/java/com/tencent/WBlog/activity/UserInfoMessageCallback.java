/*
 * A message page's seq is looked up in mMsgSeqMap and removed, so each reply is handled once. The
 * stored MsgResponseCallback says whether the reply was for the picture strip or a message list,
 * and its subType picks the original-only adapter or the all-messages adapter. Failed pages reset
 * the footer so loading can be tried again. Praise answers are matched to mPraiseReq, and report
 * answers are taken out of mReportList.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.UserInfoMsgListAdapter;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Message pages (matched in mMsgSeqMap), the praise answer (mPraiseReq) and report answers
 * (mReportList) of the older profile screen.
 */
class UserInfoMessageCallback extends MsgCallbackAdapter {
    final UserInfoActivity activity;

    UserInfoMessageCallback(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPagedMsgList(int seq, boolean success, int count, boolean hasNext, byte gapFlag, List<MsgItem> list, ParameterEnums.PageType pageType, ParameterEnums.MsgListType listType, long refMsgId, long refEndId, int total, ArrayList<SimpleAccount> accounts) {
        // remove rather than get: the entry is consumed, so a reply whose seq was never stored, or
        // was already handled, finds null and is dropped.
        MsgResponseCallback cb = (MsgResponseCallback) this.activity.mMsgSeqMap.remove(Integer.valueOf(seq));
        if (cb == null) {
            return;
        }
        if (cb.msgListType == ParameterEnums.MsgListType.MSG_MICROGALLERY) {
            showMicroPhotos(list, total);
            return;
        }
        // Any subType other than SUB_TYPE_ORI goes to mAdapter.
        UserInfoMsgListAdapter adapter = cb.subType == UserInfoActivity.SUB_TYPE_ORI ? this.activity.mOriAdapter : this.activity.mAdapter;
        this.activity.updateAdapter(count, hasNext, gapFlag, list, adapter, cb, refMsgId, refEndId);
    }

    /**
     * One row of square thumbnails, the first picture of each message, six at most.
     */
    private void showMicroPhotos(List<MsgItem> list, int total) {
        // The total from the reply is shown as the count even though at most six thumbnails are
        // drawn.
        this.activity.mMicroPhotoCountText.setText(String.valueOf(total));
        // Cleared first so a repeated load replaces the row instead of appending to it.
        this.activity.mMicroGalleryLayout.removeAllViews();
        for (MsgItem item : list) {
            // Children are counted rather than list items, so messages without pictures do not use
            // up a slot; for example, if items 1 and 3 have no pictures, the sixth thumbnail comes
            // from item 8.
            if (this.activity.mMicroGalleryLayout.getChildCount() >= 6) {
                break;
            }
            if (item.picInfos == null || item.picInfos.isEmpty()) {
                continue;
            }
            ImageView photo = new ImageView(this.activity);
            photo.setId(R.id.img_photo);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.activity.mMicroGalleryLayout.addView(photo, new LinearLayout.LayoutParams(this.activity.mMicroPhotoSize, this.activity.mMicroPhotoSize));
            this.activity.getMicroPhoto(photo, item.picInfos.get(0));
        }
    }

    @Override
    public void onIntStringResult(int seq, boolean timeout, int code, String text) {
        // A failure consumes the seq just as a page does; a failed picture strip load changes
        // nothing on screen.
        MsgResponseCallback cb = (MsgResponseCallback) this.activity.mMsgSeqMap.remove(Integer.valueOf(seq));
        if (cb == null || cb.msgListType == ParameterEnums.MsgListType.MSG_MICROGALLERY) {
            return;
        }
        UserInfoMsgListAdapter adapter = cb.subType == UserInfoActivity.SUB_TYPE_ORI ? this.activity.mOriAdapter : this.activity.mAdapter;
        if (cb.requestMode != 0) {
            this.activity.mBusy = false;
        }
        // 16 lets a tap on the footer try again
        adapter.setFooterColor(16);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStringLongResult(Integer seq, String accountId, long praiseCount) {
        // Only the pending praise request is handled, and its id is cleared so a second reply is
        // ignored.
        if (seq.intValue() != this.activity.mPraiseReq) {
            return;
        }
        this.activity.mPraiseReq = 0;
        // A praise answer that arrives before the profile has loaded only redraws the view, since
        // there is no account to store the count in.
        if (this.activity.mAccountResponse != null) {
            this.activity.mAccountResponse.account.praiseNum = praiseCount;
        }
        this.activity.updatePraiseView();
    }

    @Override
    public void onStringPairResult(Integer seq, String accountId, String error) {
        if (seq.intValue() != this.activity.mPraiseReq) {
            return;
        }
        this.activity.mPraiseReq = 0;
        // An empty or null error text shows no toast.
        if (!TextUtils.isEmpty(error)) {
            this.activity.showToast(error);
        }
    }

    @Override
    public void onStringResultWithFlag(int seq, boolean success, String text) {
        // remove returns false for a seq this screen did not report, so only its own reports show
        // a toast, and each only once.
        if (this.activity.mReportList.remove(Integer.valueOf(seq))) {
            this.activity.showToast(this.activity.getString(success ? R.string.inform_success : R.string.inform_fail));
        }
    }
}

/*
 * Handles POI list replies for the map screen. Only request ids still in mReqList are processed,
 * and each is removed on arrival, so a second reply with the same id is dropped. A successful
 * non-empty reply replaces the list adapter with a new NearLocationListAdapter built from the
 * refreshed data. An empty list shows error type 4, and a failure shows error type 3.
 */
package com.tencent.WBlog.activity;

import android.text.TextUtils;

import com.tencent.WBlog.adapter.NearLocationListAdapter;
import com.tencent.WBlog.manager.callback.InitCallbackAdapter;
import com.tencent.WBlog.model.PoiData;
import com.tencent.weibo.cannon.GetPOIListResponse;
import com.tencent.weibo.cannon.GpsInf;

import java.util.List;

class MapPoiResponseCallback extends InitCallbackAdapter {
    final MicroblogMapActivity activity;

    MapPoiResponseCallback(MicroblogMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiList(int requestId, boolean isSuccess,
            GetPOIListResponse response) {
        if (this.activity.mReqList.contains(Integer.valueOf(requestId))) {
            this.activity.mReqList.remove(Integer.valueOf(requestId));
            if (isSuccess) {
                this.activity.hideLoaddingView();
                List<PoiData> list = this.activity.changeList(response);
                if (list.size() > 0) {
                    if (this.activity.mAdapter != null) {
                        // The old adapter is unhooked from skin updates before it is dropped, so
                        // only the new adapter stays registered.
                        this.activity.mAdapter.unregisterSkinObserver();
                        this.activity.mAdapter = null;
                    }
                    this.activity.isFirst = false;
                    String mchtname;
                    // The merchant name and isFirst depend on the location known before this
                    // reply. With a previous location, its name is kept and isFirst is false;
                    // otherwise the reply's own name is used and isFirst is true.
                    if (this.activity.currentLocation != null) {
                        mchtname = this.activity.currentLocation.MchtName;
                        this.activity.isFirst = false;
                    } else {
                        mchtname = response.gpsinf.MchtName;
                        this.activity.isFirst = true;
                    }
                    GpsInf gi = response.gpsinf;
                    // currentLocation is overwritten only after mchtname has been read, so the
                    // order of these lines matters.
                    this.activity.currentLocation = response.gpsinf;
                    this.activity.updateIPOList(list);
                    // A non-empty defaultLocation takes priority over the address in the reply.
                    String address = TextUtils.isEmpty(this.activity.defaultLocation) ? this.activity.currentLocation.Address
                            : this.activity.defaultLocation;
                    this.activity.mAdapter = new NearLocationListAdapter(
                            this.activity, this.activity.mData, gi, address,
                            mchtname, this.activity.isFirst);
                    this.activity.mListView
                            .setAdapter(this.activity.mAdapter);
                    return;
                }
                this.activity.showErrorView(4);
                return;
            }
            this.activity.showErrorView(3);
        }
    }
}

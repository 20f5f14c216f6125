/*
 * Writes server replies into AccountManager2 state. A successful bool pair stores the shield flag
 * for the manager's userId. A failed one raises the manager's pendingCount and calls
 * refreshHallData again while that count stays below 5. Uploaded image tags are kept only for the
 * app's own wbid, deduplicated by filterUniqueTags and saved through the image tag manager. A
 * params map goes straight to the setting monitor.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.ImgTagInfo;

import java.util.ArrayList;
import java.util.HashMap;

class ImageTagCallback extends MsgCallbackAdapter {
    final AccountManager2 manager;

    ImageTagCallback(AccountManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onBoolPair(boolean success, boolean shielded) {
        if (success) {
            manager.settings.setShieldNullRefer(manager.userId, shielded);
            return;
        }

        // retry up to five times
        manager.pendingCount++;
        if (manager.pendingCount < 5) {
            manager.refreshHallData();
        }
    }

    @Override
    public void onImageUploaded(int requestId, int resultCode, long seqId, ArrayList<ImgTagInfo> tags, boolean hasMore, byte[] path, Account acct) {
        // A negative resultCode returns before any tag is saved.
        if (resultCode < 0) return;

        String myWbid = manager.app.getWbid();
        if (!acct.getId().equals(myWbid)) return;

        ArrayList resolved = manager.filterUniqueTags(tags);
        manager.app.getImgTagManager().saveNetworkTags(resolved);
    }

    @Override
    public void onParamsMap(HashMap<String, String> params) {
        // The server's settings replace the local ones; keys missing from the map stay as they
        // are.
        manager.app.getSettingMonitor().applyMap(params);
    }
}

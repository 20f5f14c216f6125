/*
 * Sends channel-list and save requests through ProtocolManager and remembers their sequences;
 * onModuleList, fed each reply, turns it into a SubscriptionChannelAction and dispatches it to the
 * registered listeners. The set of awaited sequences gates every reply. The two load sets tell a
 * user-list load from an on-offer load when the reply body is of neither list type, and anything
 * left is taken as a save reply.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.SubscriptionChannelListener;
import com.tencent.WBlog.model.ChannelItem;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetGlobalModuleListResponse;
import com.tencent.weibo.cannon.GetUserModuleListResponse;
import com.tencent.weibo.cannon.ModIndex;
import com.tencent.weibo.cannon.ModuleInfo;
import com.tencent.weibo.cannon.SetModuleListResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Loads the user's subscribed channels and the channels on offer, and saves an edited list. Replies
 * to requests dropped by cancelRequests are ignored.
 */
public class SubscriptionChannelManager {
    private final CallbackRegistry<SubscriptionChannelListener> callbacks = new CallbackRegistry<SubscriptionChannelListener>();
    /**
     * Every awaited sequence, loads and saves alike; a reply removes its sequence, so a second
     * reply for the same sequence is ignored.
     */
    private final HashSet<Integer> requests = new HashSet<Integer>();
    private final HashSet<Integer> userLoads = new HashSet<Integer>();
    private final HashSet<Integer> globalLoads = new HashSet<Integer>();
    private final ProtocolManager protocolManager = ProtocolManager.getInstance();

    public void registerCallback(SubscriptionChannelListener listener) {
        callbacks.register(listener);
    }

    public void unregisterCallback(SubscriptionChannelListener listener) {
        callbacks.unregister(listener);
    }

    /**
     * Asks for the user's channels and for all channels on offer.
     */
    public void loadChannels(long uin) {
        Integer userSeq = protocolManager.getUserModuleList(uin);
        // The two requests go out independently; each reply is dispatched on its own, in whatever
        // order it comes.
        requests.add(userSeq);
        userLoads.add(userSeq);
        Integer globalSeq = protocolManager.getGlobalModuleList(uin);
        requests.add(globalSeq);
        globalLoads.add(globalSeq);
    }

    /**
     * Same requests as loadChannels; a screen that already holds a stored list keeps its order and
     * only takes the server's list as the base of its changes.
     */
    public void syncChannels(long uin) {
        loadChannels(uin);
    }

    public void uploadChannels(long uin, ArrayList<ModIndex> channels, ArrayList<ModIndex> added, ArrayList<ModIndex> deleted) {
        // A save sequence enters only requests, which is how onModuleList's last branch picks it
        // out.
        requests.add(protocolManager.setModuleList(uin, channels, added, deleted));
    }

    public void cancelRequests() {
        requests.clear();
        userLoads.clear();
        globalLoads.clear();
    }

    public void onModuleList(ProtocolResult result) {
        if (!requests.remove(result.sequence)) {
            return;
        }
        // Both load sets are cleared before the body type is checked, so no sequence lingers in
        // them whichever branch runs.
        boolean isUserLoad = userLoads.remove(result.sequence);
        boolean isGlobalLoad = globalLoads.remove(result.sequence);
        int seq = result.sequence.intValue();
        boolean success = result.isSuccess();
        if (result.jceBody instanceof GetUserModuleListResponse) {
            GetUserModuleListResponse rsp = (GetUserModuleListResponse) result.jceBody;
            List<ChannelItem> channels = new ArrayList<ChannelItem>();
            // Transport success with ret 0 but a null module list still reports success, with an
            // empty list; a ret other than 0 reports failure.
            if (success && rsp.ret == 0 && rsp.vtModInfoList != null) {
                for (ModuleInfo info : rsp.vtModInfoList) {
                    ChannelItem item = new ChannelItem(info.modIndex.modId);
                    item.type = Integer.valueOf(info.modIndex.modType);
                    item.name = info.modName;
                    item.modArg = info.modArg;
                    item.isRed = Byte.valueOf(info.isRed);
                    item.viewType = Byte.valueOf(info.viewType);
                    item.desc = "";
                    channels.add(item);
                }
            }
            callbacks.dispatch(new SubscriptionChannelAction(0, seq, success && rsp.ret == 0, channels));
        } else if (result.jceBody instanceof GetGlobalModuleListResponse) {
            GetGlobalModuleListResponse rsp = (GetGlobalModuleListResponse) result.jceBody;
            // Unlike the user list, a null section list counts as failure: ret 0 with
            // vtSectionList null dispatches false and a null list.
            boolean ok = success && rsp.ret == 0 && rsp.vtSectionList != null;
            callbacks.dispatch(new SubscriptionChannelAction(1, seq, ok, ok ? rsp.vtSectionList : null));
        } else if (isUserLoad) {
            // Body of neither list type: a user load fails with an empty list, an on-offer load
            // with null.
            callbacks.dispatch(new SubscriptionChannelAction(0, seq, false, new ArrayList<ChannelItem>()));
        } else if (isGlobalLoad) {
            callbacks.dispatch(new SubscriptionChannelAction(1, seq, false, null));
        } else {
            SetModuleListResponse rsp = (SetModuleListResponse) result.jceBody;
            // A null body counts as a failed save rather than throwing.
            callbacks.dispatch(new SubscriptionChannelAction(2, seq, success && rsp != null && rsp.ret == 0, null));
        }
    }
}

/*
 * Handles a message-list load result for the controller, dropping any whose request id is not a
 * key in mSeqMap. A non-empty success copies the items into mData and hosts a list or gallery
 * screen built from an intent carrying the plugin extras; an empty success shows the blank view,
 * and a failure shows the fail-refresh button and header.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;

import java.util.ArrayList;
import java.util.List;

class MsgListLoadCallback extends MsgCallbackAdapter
{
	final ArroundTheWorldActivityGroupController controller;
	
	MsgListLoadCallback(ArroundTheWorldActivityGroupController controller)
	{
		this.controller = controller;
	}

    @Override
    public void onMsgListFlagged(int requestId, boolean success,
            boolean noCache, List<MsgItem> list) {
        if (!controller.mSeqMap.containsKey(requestId))
          return;
        if (success) {
          if ((list == null) || (list.size() == 0))
          {
            controller.showBankView();
            controller.setLoadingViewVisable(false);
          }
          else
          {
            // mData is refilled in place when it already exists, so any holder of the same list
            // reference sees the new items.
            if (controller.mData == null)
            	controller.mData = new ArrayList<>();
            else {
            	controller.mData.clear();
            }
            controller.mData.addAll(list);
            Intent i = null;
            // Mode 0 picks the list screen and the "msgList" tag; any other mode value picks the
            // gallery and "pic".
            if (controller.mMode == 0)
              i = new Intent(controller, ArroundTheWorldMsgListActivity.class);
            else {
              i = new Intent(controller, ArroundTheWorldMsgGalleryActivity.class);
            }
            i.putExtra("from_group", true);
            i.putExtra("tpl_pluginName", controller.pluginName);
            if (controller.mPluginItem != null)
              i.putExtra("plugin_item", controller.mPluginItem);
            i.putExtra("tpl_pluginId", controller.mPluginId);
            i.putExtra("tpl_opkey", controller.mOpkey);
            controller.setActivity(controller.getBackBtnStrResIntnet(i), controller.mMode == 0 ? "msgList" : "pic", noCache);
          }
        }
        else
        {
          controller.setLoadingViewVisable(false);
          controller.showFailRefreshBtn();
          controller.setHeader();
        }
      }
	
	
}

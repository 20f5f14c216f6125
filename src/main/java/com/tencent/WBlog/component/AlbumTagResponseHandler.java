/*
 * Receives callbacks for album image-tag list requests and applies them to the owning
 * AlbumImgTagPage, keyed by request id in the page's pendingLoads map. A JCE response is not
 * applied here; it is posted through the page as an AlbumTagResultTask. Errors, string results and
 * paged message lists are handled directly. Each handled path removes the id from pendingLoads
 * before doing anything else, so a late or repeated callback for the same id is ignored. Mode 0
 * requests replace the page's items, and other modes add to them.
 */
package com.tencent.WBlog.component;

import android.widget.Toast;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

class AlbumTagResponseHandler extends MsgCallbackAdapter
{
    /**
     * Page whose pending-load map, item list, data source and footer these callbacks read and
     * update.
     */
    final AlbumImgTagPage page;

    AlbumTagResponseHandler(AlbumImgTagPage albumimgtagpage)
    {
        super();
        page = albumimgtagpage;
    }

    @Override
    public void onJceResponse(int i, int j, final JceStruct response)
    {
        // Posting through the page defers all work to AlbumTagResultTask.run, which carries the
        // result code and id and makes its own checks.
        page.post(new AlbumTagResultTask(this, i, j, response));
    }

    @Override
    public void onJceError(int i, int j, JceStruct jcestruct)
    {
        LoadRequest loadrequest;
        // Only code 127 with a still-pending id counts as a failed load; other codes, or ids
        // already answered, leave the page untouched.
        if(i == 127 && page.pendingLoads.containsKey(Integer.valueOf(j)))
        {
            // Sets the last load time 2000 ms ahead after a failed load, which holds off automatic loads.
            page.lastLoadTime = System.currentTimeMillis() + (long)2000;
            // Removing the id first means a second error for the same request finds nothing and
            // does nothing.
            loadrequest = page.pendingLoads.remove(Integer.valueOf(j));
            // Mode 0 reports a failed refresh and mode 1 a failed load-more; any other mode shows
            // no toast but still sets the footer.
            if(loadrequest.mode == 0)
                Toast.makeText(page.getContext(), R.string.toast_refresh_fail, Toast.LENGTH_SHORT).show();
            else
            if(loadrequest.mode == 1)
                Toast.makeText(page.getContext(), R.string.toast_load_more_fail, Toast.LENGTH_SHORT).show();
            // Footer state 1 is the same value AlbumTagResultTask sets when the server reports
            // hasMore as 1.
            page.setFooterState(1);
        }
    }

    @Override
    public void onPagedMsgList(int i, boolean flag, int j, boolean flag1, byte byte0, List<MsgItem> list, com.tencent.WBlog.protocol.ParameterEnums.PageType pagetype, com.tencent.WBlog.protocol.ParameterEnums.MsgListType msglisttype, long l, long l1, int k, ArrayList<SimpleAccount> arraylist)
    {
        LoadRequest loadrequest;
        // Ids not in pendingLoads were never requested by this page or were already handled, so
        // the call returns at once.
        if(page.pendingLoads.containsKey(Integer.valueOf(i)))
        {
            loadrequest = page.pendingLoads.remove(Integer.valueOf(i));
            // A pending key mapped to null is removed and ends the call with no update and no
            // footer change.
            if(loadrequest == null)
            {
                return;
            } else
            {
                // Mode 0 merges the new list into msgItems, shows the whole merged list and stores
                // it under tagPosition when a dataSource exists; any other mode appends the list
                // and adds the items.
                if(loadrequest.mode == 0)
                {
                    page.mergeItems(byte0, list);
                    page.replaceItems(page.msgItems);
                    if(page.dataSource != null)
                        page.dataSource.put(page.msgItems, page.tagPosition);
                } else
                {
                    page.appendMsgItems(list);
                    page.addNewItems(page.msgItems);
                }
                // flag1 picks the footer state: true gives 1, false gives 0.
                page.setFooterState(flag1 ? 1 : 0);
                return;
            }
        } else
        {
            return;
        }
    }

    @Override
    public void onIntStringResult(int i, boolean flag, int j, String s)
    {
        LoadRequest loadrequest;
        if(page.pendingLoads.containsKey(Integer.valueOf(i)))
        {
            // Same failure path as the code-127 error, but any result for a pending id counts,
            // whatever its code.
            page.lastLoadTime = System.currentTimeMillis() + (long)2000;
            loadrequest = page.pendingLoads.remove(Integer.valueOf(i));
            if(loadrequest.mode == 0)
                Toast.makeText(page.getContext(), R.string.toast_refresh_fail, Toast.LENGTH_SHORT).show();
            else
            if(loadrequest.mode == 1)
                Toast.makeText(page.getContext(), R.string.toast_load_more_fail, Toast.LENGTH_SHORT).show();
            page.setFooterState(1);
        }
    }
}

/*
 * Applies a GetImageTagMsgListResponse to AlbumImgTagPage after it is posted by
 * AlbumTagResponseHandler. Only result code 127 for a request still in pendingLoads is applied.
 * The response's msgList and refAccountList are converted into the page's msgItems. Mode 0
 * replaces the shown items and caches them by tagPosition, while mode 1 adds them. The footer
 * state follows the response's hasMore value.
 */
package com.tencent.WBlog.component;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.weibo.cannon.GetImageTagMsgListResponse;

class AlbumTagResultTask implements Runnable
{
    final AlbumTagResponseHandler owner;
    final int resultCode;
    final int requestId;
    final JceStruct response;
    
    AlbumTagResultTask(AlbumTagResponseHandler albumtagresponsehandler, final int resultCode, final int requestId, final JceStruct jcestruct)
    {
        super();
        owner = albumtagresponsehandler;
        this.resultCode = resultCode;
        this.requestId = requestId;
        this.response = jcestruct;
    }

    @Override
    public void run()
    {
        if(resultCode == 127 && owner.page.pendingLoads.containsKey(Integer.valueOf(requestId)))
        {
            // A code-127 result for a pending id is taken to be a GetImageTagMsgListResponse; the
            // cast throws ClassCastException for any other struct.
            final GetImageTagMsgListResponse getimagetagmsglistresponse = (GetImageTagMsgListResponse)response;
            AlbumImgTagPage albumimgtagpage = owner.page;
            // tagContext is saved as attachInfo before the mode check, so a request of any mode
            // updates it.
            albumimgtagpage.attachInfo = getimagetagmsglistresponse.tagContext;
            final LoadRequest request = owner.page.pendingLoads.remove(Integer.valueOf(requestId));
            if(request.mode == 0)
            {
                owner.page.msgItems = MsgItemConverter.buildMsgItems(getimagetagmsglistresponse.msgList, null, getimagetagmsglistresponse.refAccountList);
                owner.page.replaceItems(owner.page.msgItems);
                if(owner.page.dataSource != null)
                    owner.page.dataSource.put(owner.page.msgItems, owner.page.tagPosition);
            } else
            if(request.mode == 1)
            {
                owner.page.msgItems = MsgItemConverter.buildMsgItems(getimagetagmsglistresponse.msgList, null, getimagetagmsglistresponse.refAccountList);
                owner.page.addNewItems(owner.page.msgItems);
            }
            // hasMore 1 gives footer state 1 and any other value gives 0, the same mapping
            // AlbumTagResponseHandler uses for its flag.
            owner.page.setFooterState(getimagetagmsglistresponse.hasMore == 1 ? 1 : 0);
        }
    }
}

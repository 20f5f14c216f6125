/*
 * Reads keyword, start and size from the intent into a search request, sends it through the
 * inherited request helper, and fills the reply. images and hasMore are put only when the response
 * came back with dwRet 0 and a non-null list.
 */
package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.twisper.logic.Mission;
import com.tencent.weibo.cannon.JceCmd;
import com.tencent.weibo.cannon.SogouImageSearchRequest;
import com.tencent.weibo.cannon.SogouImageSearchResponse;

import java.util.ArrayList;

/**
 * One page of the pictures found on the web for keyword, from start. The reply carries them as
 * images, with hasMore, keyword and start.
 */
public class SearchImageMission extends Mission {
    public static final String ACTION = "mission_search_image";

    public SearchImageMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        SogouImageSearchRequest req = new SogouImageSearchRequest();
        req.sQueryWord = intent.getStringExtra("keyword");
        req.dwStart = intent.getIntExtra("start", 0);
        req.dwSize = intent.getIntExtra("size", 20);
        // keyword and start go into the reply before the request is sent, so they are present even
        // when the call fails and images is absent; a caller can match each reply to the page it
        // asked for.
        result.putExtra("keyword", req.sQueryWord);
        result.putExtra("start", req.dwStart);
        SogouImageSearchResponse rsp = request(JceCmd.SogouSearchImage, req, SogouImageSearchResponse.class);
        if (rsp != null && rsp.dwRet == 0 && rsp.vtImageItem != null) {
            // images is a new ArrayList holding the items of vtImageItem; when the check above
            // fails, neither images nor hasMore is put, so a reader finds them missing rather than
            // empty.
            result.putExtra("images", new ArrayList(rsp.vtImageItem));
            result.putExtra("hasMore", rsp.cHasMore != 0);
        }
    }
}

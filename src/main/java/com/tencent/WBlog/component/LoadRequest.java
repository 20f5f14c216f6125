package com.tencent.WBlog.component;

import com.tencent.WBlog.protocol.ParameterEnums;

/**
 * An album tag request waiting for its answer: the list and tag asked for, and whether it
 * refreshes (mode 0) or loads more (mode 1).
 */
class LoadRequest
{
    final AlbumImgTagPage page;
    final ParameterEnums.MsgListType listType;
    final int mode;
    final int tagType;
    final int pageCount;
    final long tagId;

    LoadRequest(AlbumImgTagPage page, ParameterEnums.MsgListType listType, int mode, int tagType, int pageCount, long tagId)
    {
        this.page = page;
        this.listType = listType;
        this.mode = mode;
        this.tagType = tagType;
        this.pageCount = pageCount;
        this.tagId = tagId;
    }
}

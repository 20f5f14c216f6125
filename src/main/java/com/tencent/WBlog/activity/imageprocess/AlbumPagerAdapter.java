package com.tencent.WBlog.activity.imageprocess;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.component.AlbumImgTagPage;
import com.tencent.WBlog.store.ObjectStore;
import com.tencent.weibo.cannon.ImgTagInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One AlbumImgTagPage per image tag of the album owner (hostId). The message list each page loads
 * is kept per tag position (the ObjectStore the pages use through setDataSource(this)), so a page
 * built again shows its list without a new request.
 */
class AlbumPagerAdapter extends PagerAdapter implements ObjectStore {

    private ArrayList<ImgTagInfo> tags;
    private Object pageLists[];
    /** Pages that are attached to the pager, by position. */
    private HashMap<Integer, AlbumImgTagPage> pageViews = new HashMap<Integer, AlbumImgTagPage>();
    private String hostId;
    private long shareMsgId;
    private int shareTime;
    private int currentPage;

    AlbumPagerAdapter(ArrayList<ImgTagInfo> tags) {
        setTags(tags);
    }

    /**
     * Drops the stored lists; every page is built again for the new tags.
     */
    void setTags(ArrayList<ImgTagInfo> tags) {
        this.tags = tags;
        pageLists = new Object[tags.size()];
        notifyDataSetChanged();
    }

    void setHostId(String hostId) {
        this.hostId = hostId;
    }

    void setShareMsgId(long shareMsgId) {
        this.shareMsgId = shareMsgId;
    }

    void setShareTime(int shareTime) {
        this.shareTime = shareTime;
    }

    public void put(Object result, int position) {
        if (position < pageLists.length) {
            pageLists[position] = result;
        }
    }

    public Object get(int position) {
        return position < pageLists.length ? pageLists[position] : null;
    }

    Object[] getPageLists() {
        return pageLists;
    }

    AlbumImgTagPage getPageView(int position) {
        return pageViews.get(position);
    }

    /**
     * Loads the page at position if it is attached and holds no messages yet.
     */
    void preparePage(int position) {
        AlbumImgTagPage page = pageViews.get(position);
        if (page != null && page.msgItems == null) {
            page.reflashData();
        }
    }

    void setCurrentPage(int index) {
        currentPage = index;
        preparePage(index);
    }

    /**
     * Clears what the attached pages show (the screen has been in the background for a while);
     * resume shows their stored lists again.
     */
    void refresh() {
        for (AlbumImgTagPage page : pageViews.values()) {
            page.refreshIfNeeded();
        }
    }

    void resume() {
        for (AlbumImgTagPage page : pageViews.values()) {
            page.reflashData();
        }
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AlbumImgTagPage page = new AlbumImgTagPage(container.getContext());
        ImgTagInfo tag = tags.get(position);
        page.setTagName(hostId);
        page.setTagInfo(tag);
        page.setTagId(tag.tagId);
        page.setTagPosition(position);
        page.setDataSource(this);
        page.initView(container.getContext());
        container.addView(page);
        pageViews.put(position, page);
        if (position == currentPage) {
            page.reflashData();
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pageViews.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

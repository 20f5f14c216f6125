/*
 * Backs a list of whisper images. getView binds each WhisperImageBean in the caller's list to a
 * WisperImageItem that shares the adapter's ImageFetcher, which both constructors unpause, and
 * picks a background colour from the position. A loading flag set through startLoading and
 * stopLoading is read on each bind. The like, comment and remove helpers find an item by its wid
 * and return its index, or -1 when nothing changed; only removeItemById and appendItems call
 * notifyDataSetChanged, so callers of the other two refresh the returned row themselves.
 */
package com.tencent.twisper.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.WBlog.R;
import com.tencent.twisper.activity.view.WisperImageItem;
import com.tencent.twisper.imagefetcher.ImageFetcher;
import com.tencent.twisper.logic.bussiness.WhisperImageBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AroundListViewAdapter extends BaseAdapter {
    /**
     * Atomic, so a value set on any thread is seen by the next getView.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    private boolean fadeIn = true;
    
    /**
     * Six backgrounds, cycled by position % 6 in getView.
     */
    int[] backgroundDrawables = {R.drawable.tw_bg_gray,
                                 R.drawable.tw_bg_green,
                                 R.drawable.tw_bg_blue,
                                 R.drawable.tw_bg_orange,
                                 R.drawable.tw_bg_pink,
                                 R.drawable.tw_bg_yellow,

    };

    List items = null;

    Context context = null;

    ImageFetcher imageFetcher = null;

    public AroundListViewAdapter(Context context, List items,
            ImageFetcher imageLoader) {
        this.context = context;
        // Keeps the caller's list by reference, so appendItems and removeItemById change that same
        // list.
        this.items = items;
        this.imageFetcher = imageLoader;
        this.imageFetcher.setPaused(false);
    }
    
    public AroundListViewAdapter(Context context, List items,
            ImageFetcher imageLoader, boolean fadeIn) {
        this.context = context;
        this.items = items;
        this.imageFetcher = imageLoader;
        this.imageFetcher.setPaused(false);
        this.fadeIn = fadeIn;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public boolean isEmpty() {
        // True when there is no list, the list is empty, or no context was given.
        return items == null || items.size() <= 0 || context == null ? true : false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View imageItem = null;
        if (convertView != null) {
            imageItem = convertView;
        } else {
            imageItem = new WisperImageItem(this.context);
            ((WisperImageItem) imageItem).imageFetcher = this.imageFetcher;
        }
        WhisperImageBean imageBean = (WhisperImageBean) (this.items
                .get(position));
        boolean isLoading = loading.get();
        // Position 7 gives index 1, the green background; the index is also stored on the bean, so
        // the bean records the colour it was drawn with.
        imageBean.backgroundRes = backgroundDrawables[position%6];
        ((WisperImageItem) imageItem).bind(imageBean, backgroundDrawables[position%6], isLoading, fadeIn);
        return imageItem;
    }

    public void appendItems(List items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public void startLoading() {
        loading.set(true);
    }

    public void stopLoading() {
        loading.set(false);
    }
    
    public int setLikeState(int start, int end, long wid, boolean liked) {
        // The range [start, end) is checked against one past the list size, and the loop stops at
        // the list end, so an end beyond it only shortens the scan.
        if (items == null || items.size() < 1 || wid == 0)
            return -1;
        int size = items.size() + 1;
        if (start > size || end > size || start > end)
            return -1;

        int index = -1;
        for (int i = start; i < end; ++i) {
            if (i >= items.size())
                break;
            WhisperImageBean wb = (WhisperImageBean) items.get(i);
            // An item already in the requested state is skipped, so repeating a call changes no
            // count; the scan goes on to a later item with the same wid.
            if (wb.wid != wid || (wb.liked > 0) == liked)
                continue;
            if (liked) {
                wb.likeCount ++;
                wb.liked = 1;
            } else {
                wb.liked = 0;
                // Unliking never drops the count below zero: 3 becomes 2, while 1 or 0 becomes 0.
                if (wb.likeCount > 1)
                    wb.likeCount --;
                else
                    wb.likeCount = 0;
            }
            index = i;
            break;
        }
        return index;
    }
    
    public int incrementCounter(int start, int end, long wid) {
        if (items == null || items.size() < 1 || wid == 0)
            return -1;
        int size = items.size() + 1;
        if (start > size || end > size || start > end)
            return -1;
        int index = -1;
        // Only the first match in the range is counted.
        for (int i = start; i < end; ++ i) {
            if (i >= items.size())
                break;
            WhisperImageBean wb = (WhisperImageBean) items.get(i);
            if (wb.wid == wid) {
                ++ wb.commentCount;
                index = i;
                break;
            }
        }
        
        return index;
    }
    
    public int removeItemById(long id) {
        int index = -1;
        if (items == null || items.size() < 1 || id == 0)
            return index;
        int size = items.size();
        for(int i = 0; i < size; ++i) {
            if(i >= items.size())
                break;
            WhisperImageBean wb = (WhisperImageBean) items.get(i);
            if (wb.wid == id){
                index = i;
                // Removes just the first item with this id and notifies at once.
                items.remove(i);
                this.notifyDataSetChanged();
                break;
            }
        }
        
        return index;
    }
}

/*
 * Contract for a media box inside a message row. It is bound to a message, given an image loader,
 * and told to load images; replies arrive through onImageLoaded, and getType tells the kinds
 * apart.
 */
package com.tencent.WBlog.msglist;

import android.graphics.Bitmap;

import com.tencent.WBlog.model.MsgItem;

public interface MediaArea {
    
    int getType();
    
    void bindData(int position, MsgItem msgItem);

    void onImageLoaded(int type, String path, Bitmap bitmap);
    
    void setImageLoader(MsgImageProvider loader);

    void loadImage(boolean force);

    void unbind();
    
	void onAttached();
    
    void onDetached();
    
    String getLogTag();
}

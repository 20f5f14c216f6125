/*
 * Draws eight avatar drawables in a grid whose cell size is one third of the view height, starting
 * from bundled placeholder images. setAvatarSlot queues a download through RemoteResourceManager,
 * records the url as pending and maps it to a slot. When the message dispatcher delivers event
 * 3005 for a pending url, handleCacheEvent replaces that slot's drawable with a wrapper around the
 * bitmap from the type-0 cache, then invalidates. Slots 0 to 3 map to avatars 1, 2, 6 and 7. The
 * cache listener is added in initialize and is removed only through unregisterListener.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.component.drawable.BitmapDrawableWrapper;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class NotLoginSurroundPeopleHeader extends View implements CacheEventListener {
    public static final int SLOT_0 = 0 ;
    public static final int SLOT_1 = 1 ;
    public static final int SLOT_2 = 2 ;
    public static final int SLOT_3 = 3 ;

    private MicroblogAppInterface appInterface   ;
    private RemoteResourceManager imageCache   ;

    /**
     * Set in onLayout from the laid-out size and read by layoutAvatars on every draw.
     */
    private int width  ;
    private int height ;

    /**
     * Urls queued by loadAvatarFull. Entries stay after their bitmap arrives, so a later event for
     * the same url refreshes the slot again.
     */
    private ArrayList<String>    pendingKeys = new ArrayList<String>() ;
    /**
     * Maps each requested url to the slot it should fill. Calling setAvatarSlot again with the
     * same url overwrites the slot.
     */
    private ConcurrentMap<String, Integer> slotByKey = new ConcurrentHashMap<String, Integer>() ;
    
    private BitmapDrawableWrapper avatar1 ;
    private BitmapDrawableWrapper avatar2 ;
    private BitmapDrawableWrapper avatar3 ;
    private BitmapDrawableWrapper avatar4 ;
    private BitmapDrawableWrapper avatar5 ;
    private BitmapDrawableWrapper avatar6 ;
    private BitmapDrawableWrapper avatar7 ;
    private BitmapDrawableWrapper avatar8 ;

    public NotLoginSurroundPeopleHeader(Context context) {
        super(context);
        initialize() ;
    }
    
    public NotLoginSurroundPeopleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize() ;
    }
    
    private void initialize()
    {
        appInterface = MicroblogAppInterface.getInstance() ;
        imageCache = appInterface.getRemoteResourceManager() ;
        
        // 3005: avatar download finished
        appInterface.getMessageDispatcher().addCacheListener(3005, this);
        
        loadAvatars() ;
    }
    
    private void loadAvatars()
    {
        avatar1 = createDrawable(R.drawable.wb_pic1_peoplearound_notloggedin) ;
        avatar2 = createDrawable(R.drawable.wb_pic2_peoplearound_notloggedin) ;
        avatar3 = createDrawable(R.drawable.wb_pic3_peoplearound_notloggedin) ;
        avatar4 = createDrawable(R.drawable.wb_pic4_peoplearound_notloggedin) ;
        avatar5 = createDrawable(R.drawable.wb_pic5_peoplearound_notloggedin) ;
        avatar6 = createDrawable(R.drawable.wb_pic6_peoplearound_notloggedin) ;
        avatar7 = createDrawable(R.drawable.wb_pic7_peoplearound_notloggedin) ;
        avatar8 = createDrawable(R.drawable.wb_pic8_peoplearound_notloggedin) ;
    }
    
    private BitmapDrawableWrapper createDrawable(int resId)
    {
        return new BitmapDrawableWrapper(getResources().getDrawable(resId)) ;
    }
    
    public void unregisterListener()
    {
        appInterface.getMessageDispatcher().removeCacheListener(3005, this);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = right - left ;
        height = bottom - top ; 
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are recomputed on every draw, so they follow the latest size from onLayout and
        // also cover drawables swapped in by refreshAvatar.
        layoutAvatars() ;
        
        drawAvatars(canvas) ;
    }
    
    /**
     * Cell size comes from height alone. For example, height 300 gives 100-pixel cells with rows
     * starting at 0, 100 and 200. With width 400, the right-hand drawables stretch to the width:
     * avatar3 and avatar8 span 200 to 400, avatar5 spans 100 to 300 and avatar6 spans 300 to 400.
     * avatar4 fills the left column of both lower rows. When height is 0, bounds are left
     * unchanged.
     */
    private void layoutAvatars()
    {
        int avatarWidth = 0 ;
        int avatarHeight = 0 ;
        
        if (height > 0)
        {
            avatarWidth = height / 3 ;
            avatarHeight = avatarWidth ;
            
            avatar1.setBounds(0, 0, avatarWidth, avatarHeight) ;
            avatar2.setBounds(avatarWidth, 0, avatarWidth * 2, avatarHeight) ;
            avatar3.setBounds(avatarWidth * 2, 0, width , avatarHeight) ;
            avatar4.setBounds(0, avatarHeight, avatarWidth, height) ;
            avatar5.setBounds(avatarWidth, avatarHeight, width - avatarWidth , 2 * avatarHeight) ;
            avatar6.setBounds(width - avatarWidth, avatarHeight, width, 2 * avatarHeight) ;
            avatar7.setBounds(avatarWidth, avatarHeight * 2, avatarWidth * 2, height) ;
            avatar8.setBounds(avatarWidth * 2, avatarHeight * 2, width, height) ;
        }
    }
    
    private void drawAvatars(Canvas canvas)
    {
        avatar1.draw(canvas) ;
        avatar2.draw(canvas) ;
        avatar3.draw(canvas) ;
        avatar4.draw(canvas) ;
        avatar5.draw(canvas) ;
        avatar6.draw(canvas) ;
        avatar7.draw(canvas) ;
        avatar8.draw(canvas) ;
    }
    
    /**
     * Requests the image with delay 0, no rounding and no high resolution. The slot is stored so
     * refreshAvatar can place the bitmap when the download event arrives.
     */
    public void setAvatarSlot(String url, int slot) {
        loadAvatarSimple(url, 0) ;

        slotByKey.put(url, slot) ;
    }
    
    @Override
    public void handleCacheEvent(Message msg) {
        if (msg.what == 3005)
        {
            // msg.obj is cast to the ImageRequest of the finished download. Only urls this view
            // queued are handled.
            ImageRequest request = (ImageRequest) msg.obj ;
            if (pendingKeys.contains(request.url))
            {
                refreshAvatar(request.url);
            }
        }
    }
    
    private void refreshAvatar(String url) {
        // Requires url to have an entry in slotByKey, which setAvatarSlot writes.
        int slot = slotByKey.get(url) ;
        
        Bitmap bitmap = imageCache.cacheForType(0).get(url) ;
        // Only slots 0 to 3 replace a drawable. The new wrapper has no bounds yet; layoutAvatars
        // sets them on the draw that invalidate triggers.
        if (slot == SLOT_0)
            avatar1 = new BitmapDrawableWrapper(bitmap) ;
        else if (slot == SLOT_1)
            avatar2 = new BitmapDrawableWrapper(bitmap) ;
        else if (slot == SLOT_2)
            avatar6 = new BitmapDrawableWrapper(bitmap) ;
        else if (slot == SLOT_3)
            avatar7 = new BitmapDrawableWrapper(bitmap) ;
        
        invalidate() ;
    }
    
    /**
     * loadAvatarSimple, loadAvatar and loadAvatarFull form a chain that fills in defaults: setJpg
     * false, round 0.0 with hasRound false, and from this form hiRes false with both corner radii
     * 0.
     */
    protected void loadAvatarSimple(String avatarUrl, int delay) {
        loadAvatar(avatarUrl, delay, false, 0, 0);
    }

    protected void loadAvatar(String avatarUrl, int delay, boolean hiRes, int xRound, int yRound) {
        loadAvatarFull(avatarUrl, delay, false, 0.0F, false, hiRes, xRound, yRound);
    }

    protected void loadAvatarFull(String userAvatarUrl, int delay, boolean setJpg, float round, boolean hasRound, boolean isHiRes, int xRound, int yRound) {
        imageCache.enqueueImage(userAvatarUrl, delay, setJpg, round, hasRound, isHiRes, xRound, yRound);
        // Added after enqueueImage, one entry per call, so repeated requests for a url add
        // repeated entries.
        pendingKeys.add(userAvatarUrl);
    }
}

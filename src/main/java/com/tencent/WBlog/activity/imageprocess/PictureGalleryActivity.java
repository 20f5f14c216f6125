/*
 * Lets the user swipe through messages with pictures in a ViewPager, starting at the position
 * passed in the intent. The message list is deserialized from the intent and can grow through
 * onDataLoad when a gallery data source is configured. Page selections are handed to a background
 * HandlerThread, and a long press on a message opens a context menu to forward or comment on it. A
 * delete confirmation dialog is built for the current picture, and its text is refreshed each time
 * it is shown.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.ItemClickListener;
import com.tencent.WBlog.component.PictureScannerItemViewV6;
import com.tencent.WBlog.feed.PostMsgHelper;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureGalleryActivity extends BaseActivityForProcess implements ViewPager.OnPageChangeListener, ItemClickListener {
    public static final String DS_TYPE = "ds_type";
    private static final int MENU_COMMENT = 2;
    private static final int MENU_FORWARD = 1;
    /**
     * Dialog id used by onCreateDialog and onPrepareDialog for the delete confirmation.
     */
    public final int DIALOG_DELETE_IMAGEMSG = 0x0;
    private MsgItem contextItem;
    private int currPagePos;
    MsgItem currentMsg;
    private Bundle dsBundle;
    private String hostId;
    private android.widget.ImageView imgBack;
    PictureScannerPagerAdapter mAdapter;
    ImageViewController mDataSource;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private MsgCallback mMessageManagerCallback;
    ArrayList<MsgItem> mdata;
    private ViewPager mPager;

    public PictureGalleryActivity() {
        mHandlerThread = null;
        mHandler = null;
        // Created once per instance, so the same object is registered in onCreate and unregistered
        // in onDestroy.
        mMessageManagerCallback = new PictureGalleryLikeCallback(this);
    }
    
    private void initLayout() {
    	((RelativeLayout)findViewById(R.id.pic_rela_back)).bringToFront();
    	ImageView back = (ImageView)findViewById(R.id.pic_scan_img_back);
    	back.bringToFront();
    	back.setOnClickListener(new PictureGalleryFinishListener(this));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
        hostId = getIntent().getStringExtra("hostId");
        // The intent must carry a serialized list; the data source setup and the adapter both read
        // mdata directly.
        mdata = (ArrayList)FileUtils.deserialize(getIntent().getByteArrayExtra("msg_data"));

        dsBundle = getIntent().getBundleExtra("GALLERY_DATA_SOURCE");
        if(dsBundle !=null){
        	// Only type 1 builds a data source, and it then needs at least one item to seed with
        	// the last message; other types leave mDataSource null, which onDestroy checks.
        	switch (dsBundle.getInt("ds_type")) { 
            case 1:
            	mDataSource = new PictureGalleryDataSource(dsBundle.getInt("channelid"), dsBundle.getString("channelname"));
            		((PictureGalleryDataSource)mDataSource).addItem(mdata.get(mdata.size()-1));
                mDataSource.setActivity(this);
        	}
        }
        
        int index = getIntent().getIntExtra("microblog.intent.extra.URLLIST_POS", 0);
        setContentView(R.layout.picture_scan);
        
		// Work for each selected page is posted to this thread's looper rather than the UI thread;
		// the thread is stopped in onDestroy.
		mHandlerThread = new HandlerThread("PictureGalleryActivity");
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper());
		
        mPager = (ViewPager)findViewById(R.id.viewpager);
        mPager.setOnPageChangeListener(this);
        mAdapter = new PictureScannerPagerAdapter(mdata);
        mAdapter.setItemListener(this);
        mPager.setAdapter(mAdapter);
        // The pager and the adapter are set to the same start index so the adapter knows which
        // page is current.
        mPager.setCurrentItem(index);
        mAdapter.setCurrentIndex(index);
        registerForContextMenu(mPager);
        initLayout();
    }

    public void onDestroy() {
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
        // The page listener is removed before the thread quits, so later page changes no longer
        // post to it.
        mPager.setOnPageChangeListener(null);
        mHandlerThread.quit();
        // Each pager child that is a picture item view is recycled before the data source is
        // released.
        for (int i = mPager.getChildCount() - 1; i >= 0; i--){
            View child = mPager.getChildAt(i);
            if ((child instanceof PictureScannerItemViewV6))
                ((PictureScannerItemViewV6)child).recycle();
        }

        if (mDataSource != null)
            mDataSource.release();
        super.onDestroy();
    }

    /**
     * Nothing is stored, and the base implementation is not called, so no view state is saved.
     */
    protected void onSaveInstanceState(Bundle bundle)
    {
    }

    public boolean onContextItemSelected(MenuItem item)
    {
        // contextItem is set by onMsgItemClick before the menu opens; both actions open the
        // new-post screen and differ only in the post type built into the attachment.
        if (contextItem != null) {
            new PostMsgAttachItemV2();
            switch (item.getItemId()) {
                case MENU_FORWARD:
                	IntentUtils.openNewPost(PictureGalleryActivity.this, PostMsgHelper.buildPostAttach(ParameterEnums.PostType.REBROADCAST.value(), contextItem));
                	return true;

                case MENU_COMMENT:
                	IntentUtils.openNewPost(PictureGalleryActivity.this, PostMsgHelper.buildPostAttach(ParameterEnums.PostType.COMMENT.value(), contextItem));
                    return true;
            }
        }
        return false;
    }

    public void onCreateContextMenu(ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, MENU_FORWARD, 0, R.string.detail_contextmenu_rebroast);
        menu.add(0, MENU_COMMENT, 0, R.string.detail_contextmeun_comment);
    }

    /**
     * Remembers the clicked message so onContextItemSelected knows which item the chosen action
     * applies to.
     */
    public void onMsgItemClick(MsgItem item)
    {
        if (item != null) {
            contextItem = item;
            openContextMenu(mPager);
        }
    }

    public void onOtherClick()
    {
    }

    public void onDataLoad(List<MsgItem> list) {
        // Only messages not already present, by equals, are appended, in their order. Example:
        // mdata [A, B] and list [B, C] becomes [A, B, C].
        ArrayList items = new ArrayList();
        items.addAll(list);
        items.removeAll(mdata);
        mdata.addAll(items);
        mAdapter.setPictures(mdata);
    }

    public void onPageScrollStateChanged(int state)
    {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    /**
     * The page index is also kept in currPagePos; the per-page work runs on the background
     * handler.
     */
    public void onPageSelected(int index)
    {
        currPagePos = index;
        mHandler.post(new PictureGalleryPageRunnable(this, index));
    }

    protected void onResume()
    {
        super.onResume();
        // The adapter's current item is started on resume and all items are paused in onPause.
        mAdapter.startCurrent();
    }

    protected void onPause()
    {
        super.onPause();
        mAdapter.pauseAll();
    }

    protected Dialog onCreateDialog(int id) 
    {
    	currentMsg = mAdapter.getCurrentPicture();
        if(currentMsg != null) {
        	String message = getString(R.string.delete_imageMsg);
        	// More than one image selects the plural text formatted with the count, for example 3;
        	// a missing current picture or an unknown id falls through to the base implementation.
        	if(this.currentMsg.imageUrls.size() > 1) {
        		message = getString(R.string.delete_imageMsg_multi, currentMsg.imageUrls.size());
        	} else {
        		message = getString(R.string.delete_imageMsg);
        	}
        	
	        switch (id) {
	        	case DIALOG_DELETE_IMAGEMSG:
	                return new AlertDialog.Builder(PictureGalleryActivity.this)
	                        .setTitle(R.string.delete_imageMsg_title).setMessage(message)
	                        .setPositiveButton(R.string.dialog_yes, new PictureGalleryDeleteListener(this))
	                        .setNegativeButton(R.string.dialog_no, null)
	                        .create();
	        }
	       
        }
        return super.onCreateDialog(id);
    }
    
    protected void onPrepareDialog(int id, Dialog dialog){
    	// A created dialog is reused on later showings, so the message is recomputed here to match
    	// whichever picture is current now.
    	currentMsg = mAdapter.getCurrentPicture();
	    if(currentMsg != null) {
	    	String message = getString(R.string.delete_imageMsg);
	    	if(this.currentMsg.imageUrls.size() > 1) {
	    		message = getString(R.string.delete_imageMsg_multi, currentMsg.imageUrls.size());
	    	} else {
	    		message = getString(R.string.delete_imageMsg);
	    	}
	    	
	    	switch (id) {
		    	case DIALOG_DELETE_IMAGEMSG:
		    		((AlertDialog)dialog).setMessage(message);
		    		break;
	    	}
        }
    	
        super.onPrepareDialog(id, dialog);
    }
}

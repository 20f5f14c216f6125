/*
 * Abstract group page that loads a message list and shows it through an embedded child activity.
 * onCreate takes a task id, inflates the layout, lets the subclass read its intent, builds the
 * header and proxy view, then calls doRefresh. The message callback from getCallback is registered
 * in onStart and unregistered in onStop and onDestroy. setActivity starts a child through the
 * LocalActivityManager, hands it the shared mData list and makes its window the group's content.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.ActivityGroupProxyView;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.SimpleCallback;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivityGroupController extends BaseActivityGroup {

    protected MicroblogAppInterface mApp;
    
    protected MicroblogHeaderV6 mHeader;
    
    protected ActivityGroupProxyView mProxyView;
    

    protected static final int ACTION_REFRESH = 0;
    protected static final int ACTION_LOADMORE = 1;

    private RemoteResourceManager mRemoteResourceManager;
    protected List<MsgItem> mData ;
    
    /**
     * Task id taken from the app once per instance, in onCreate.
     */
    protected long mSeqCookie;
    
    protected abstract void parseIntent(Intent intent);
    
    /**
     * Called at each register and unregister, so it should return the same instance every time;
     * otherwise the unregister calls receive a different object from the one registered.
     */
    protected abstract MsgCallback getCallback();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mApp = MicroblogAppInterface.getInstance();
        mRemoteResourceManager = mApp.getRemoteResourceManager();
        
        mData = new ArrayList<MsgItem>();
        
        mSeqCookie = mApp.nextTaskId();
        
        setContentView(R.layout.activitygroup_controller_activity_layout);
        // The intent is parsed before initLayout, so setHeaderTitle and setEmptyViewText can use
        // values read from it.
        parseIntent(getIntent());
        initLayout();
        
        doRefresh();
        
    }
    
    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
        
        mApp.getMessageManager().getMsgCallbacks().register(getCallback());        

    }
    
    protected void onStop() {
        super.onStop();
        
        mApp.getMessageManager().getMsgCallbacks().unregister(getCallback());
    }
    
    protected abstract void doRefresh(); 
    
    public void setEmptyViewText(){
    }
    
    protected void onDestroy() {
        super.onDestroy();
        
        mApp.getMessageManager().getMsgCallbacks().unregister(getCallback());
    }
    
    protected void initLayout() {
        initHeader();
        
        mProxyView = (ActivityGroupProxyView) findViewById(R.id.proxyview);
        mProxyView.setActionListener(new RefreshListener());
        setEmptyViewText();
    }
    
    class RefreshListener implements SimpleCallback {
        /**
         * The proxy view's action first shows the empty state through showFailRefreshBtn, then
         * starts a new refresh.
         */
        public void onAction() {
            showFailRefreshBtn();
            doRefresh();
        }
    }
    
    public void showFailRefreshBtn() {
        mProxyView.showEmpty();
    }
    
    public void showBankView(){
        mProxyView.showContent();
    }
    
    private void initHeader() {
        mHeader = (MicroblogHeaderV6) findViewById(R.id.header);
        mHeader.setMode(4);
        setHeaderTitle();
        
        mHeader.setClickListener(new FinishListener(this));

    }
    
    protected void setHeaderTitle() {
    }
    
    public void setLoadingViewVisable(boolean visible) {
        mProxyView.setLoading(visible);
    }
    
    protected void add2RequestList(String url, int category) {
        // Short form: no alpha transform, width limit 0 and round corner 0.
        add2RequestList(url, category, false, 0, 0);
    }

    protected void add2RequestList(String url, int category, boolean useAlphaTransform, int pictureWidthLimit,
            int roundCorner) {
        // Fills in compress false, scale 0f and scaleAll false before queuing the image.
        add2RequestList(url, category, false, 0f, false, useAlphaTransform, pictureWidthLimit, roundCorner);
    }

    protected void add2RequestList(String url, int category, boolean compress, float scale, boolean scaleAll,
            boolean useAlphaTransform, int pictureWidthLimit, int roundCorner) {
        mRemoteResourceManager.enqueueImage(url, category, compress, scale, scaleAll, useAlphaTransform,
                pictureWidthLimit, roundCorner);
    }
    
    public void setActivity(Intent intent, String activityId, boolean reveShouldTips, boolean hasMore, byte[] extData, int totalMsgCount) {
        // Starts or brings up the child registered under activityId; the decor view of the window
        // it returns becomes this group's content at the end.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LocalActivityManager manager = getLocalActivityManager();
        if (manager == null)
            throw new IllegalStateException("Did you forget to call 'public void setup(LocalActivityManager activityGroup)'?");
        Window window = manager.startActivity(activityId, intent);
        View view = null;
        if (window != null) {
            view = window.getDecorView();
        }
        Activity activity = manager.getActivity(activityId);

        // Embedded children get type 1, so their back key calls finish rather than moving the task
        // back.
        if (activity != null && activity instanceof BaseActivity) {
        	((BaseActivity) activity).setActivityType((byte) 1);        	        
        }
        
        // The travel list and gallery children both receive the same mData list object, together
        // with the tip and paging flags, the extra bytes and the total count.
        if (activity instanceof TravelMsgListActivity) {
            ((TravelMsgListActivity) activity).setData(mData, reveShouldTips, hasMore, extData, totalMsgCount);
        }
        
        if (activity instanceof TravelGalleryActivity) {
            ((TravelGalleryActivity) activity).setData(mData, reveShouldTips, hasMore, extData, totalMsgCount);
        }
        
        setContentView(view);
    }

}

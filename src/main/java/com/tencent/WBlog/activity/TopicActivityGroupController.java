/*
 * Hosts the topic message list as a child activity inside an activity group. parseIntent reads the
 * topic id, the post count and the plugin item from extras, and the topic name from the data URI.
 * doRefresh requests the first page of topic messages and records each positive sequence number in
 * mSeqMap. setActivity starts a child through the LocalActivityManager, hands it the response data
 * and shows the child's window as this group's content.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.tencent.WBlog.R;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.GetTopicMsgListResponse;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Topic;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TopicActivityGroupController extends BaseActivityGroupController {

    private static final int DEFAULT_FETCH_COUNT = 24;

    long topicId = 0L;
    String topicName;
    Topic topic;
    PluginItem pluginItem;
    String topicDesc = "";
    int topicCount = 0;
    String imgUrl = "";
    public byte lbsSwitch = 0;
    private byte SHOW_TYPE = -1;
    private byte[] pageRef = null;

    String inputAction;
    int post;

    boolean hasFollow;  
    
    @Override
	protected void parseIntent(Intent intent) {
		Intent mIntent = getIntent();
		Uri mUri = mIntent.getData();
		
		post = getIntent().getIntExtra("post", 0);
		topicId = getIntent().getLongExtra("topicId", 0L);
		// Unlike the other fields, the name comes from the URI's "name" query parameter, not from
		// an extra.
		topicName = mUri.getQueryParameter("name");
		pluginItem = (PluginItem)getIntent().getSerializableExtra("plugin_item");
	}    
	
	@Override
	protected void doRefresh() {
        setLoadingViewVisable(true);
        // Requests the first page of 24 messages using the current mSeqCookie and a show type of
        // -1.
        int seq = mApp.getMessageManager().getTopicMsgList(mSeqCookie, topicId, topicName, DEFAULT_FETCH_COUNT, ParameterEnums.PageTypeCanLast.FIRST_PAGE, null, SHOW_TYPE);
        // Only a positive sequence number is recorded, always with the value 0.
        if (seq > 0) {
            mSeqMap.put(seq, 0);
        }
	}
	
	@Override
	protected void setHeaderTitle() {
		// The header shows the topic name prefixed with "#".
		mHeader.setMiddleTexts("#" + topicName, "#");
	}
	
	@Override
	public void setEmptyViewText() {
		mProxyView.setBlankText(getString(R.string.blank_current_topic));		
	}    
    
    protected ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap<Integer, Integer>();

    private MsgCallback messageManagerCallback = new TopicGroupMsgCallback(this);
    
	@Override
	protected MsgCallback getCallback() {
		return messageManagerCallback;
	}    		

	public void setActivity(final Intent intent, final String id, final boolean isListMode, 
			  boolean hasMore, byte[] nextSeqCookie, int postCount, boolean bCachePage,
			  String cacheMinmsgtime, List<SimpleAccount> recommendFollows, GetTopicMsgListResponse response) {
    
	    // With CLEAR_TOP, the local activity manager replaces, rather than reuses, a child already
	    // registered under the same id.
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    LocalActivityManager activityManager = getLocalActivityManager();
	    if (activityManager == null) {
	        throw new IllegalStateException("Did you forget to call 'public void setup(LocalActivityManager activityGroup)'?");
	    }
	    Window w = 
	        activityManager.startActivity(id, intent);
	    // When startActivity returns no window, wd stays null and is still passed to
	    // setContentView below.
	    View wd = w != null ? w.getDecorView() : null;
	    Activity activity = activityManager.getActivity(id);
	    if(activity != null && activity instanceof BaseActivity) {
	    	((BaseActivity)activity).setActivityType((byte) 1);
	    }	  	

	    // Only these two child types receive data, both with identical arguments including mData;
	    // it is delivered after startActivity has returned.
	    if (activity instanceof TopicMsgListActivity) {
	    	((TopicMsgListActivity)activity).setData(mData, recommendFollows, hasMore, nextSeqCookie, postCount, bCachePage, cacheMinmsgtime, response);
	    }
	    if (activity instanceof TopicMsgListGalleryActivity) {
	    	((TopicMsgListGalleryActivity)activity).setData(mData, recommendFollows, hasMore, nextSeqCookie, postCount, bCachePage, cacheMinmsgtime, response);
	    }
	    
	    // The child's decor view becomes this group's entire content.
	    setContentView(wd);
	}
}

/*
 * Shows a paged list of template messages for one plugin, identified by the op key and plugin id
 * read from the launching intent. Refresh and load-more requests go through the message manager;
 * each positive sequence number it returns is stored in mSeqMap with a tag recording the kind of
 * request. The message callback and the UI listener for event 1079 are registered in onCreate and
 * removed in onDestroy. The adapter and the sequence map are package-visible, so the helper
 * listener and handler classes built with this activity can reach them.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.templet.TplMsgAdapter;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.model.TplMsg;
import com.tencent.WBlog.msglist.ListScrollListener;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.weibo.cannon.PluginItem;

import java.util.concurrent.ConcurrentHashMap;

public class TemplateListActivity extends BaseActivity implements UiEventListener, PageLoadController, ListScrollListener {
    /**
     * Page size passed as the count to every cache and internet fetch here, so each request asks
     * for six messages.
     */
    private static final int LOAD_NUM = 6;

    TplMsgAdapter mAdapter;
    private MicroBlogHeader mHeader;

    MessagePage mMsgPage;
    /**
     * Holds one entry per request that was actually issued, keyed by the sequence number from the
     * message manager; a concurrent map lets entries be read or removed from another thread
     * without extra locking.
     */
    ConcurrentHashMap<Integer, TemplateListRequestTag> mSeqMap = new ConcurrentHashMap<Integer, TemplateListRequestTag>();

    private int mPluginId;
    private String mOpkey;
    private String mPluginName;
    private String mTitle;
    
    PluginItem pluginItem;

    /**
     * Registered with the message manager in onCreate and unregistered in onDestroy, so it only
     * receives callbacks while the activity exists.
     */
    private MsgCallback mMessageManagerCallback = new TemplateListResponseHandler(this);
    
    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);    
        switch(msg.what) {
        // 1079 is the only event this listener subscribes to; the payload is cast to PluginItem,
        // so any other object type would throw ClassCastException.
        case 1079:
        	// the event carries the updated plugin item
        	pluginItem = (PluginItem) msg.obj;
        	break;
        }
    }    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
    	// Only a RESULT_OK result replaces pluginItem; any other result code leaves the current
    	// item unchanged.
    	if(resultCode == RESULT_OK) { 
    		pluginItem = (PluginItem)getIntent().getExtras().get("data");
	    }
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);                
                             
    	// initParams must run first: initHeader reads mTitle and mPluginName, and every fetch uses
    	// mOpkey and mPluginId.
    	initParams();
        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);  
        mApp.getMessageDispatcher().addUiListener(1079, this);
        
        setContentView(R.layout.messagelist);
        initMsgPage();
        initHeader();
        setSlashFunction(0, R.id.list_page_pull);  
        // Runs after initMsgPage has attached the adapter, so the empty-state view reflects the
        // adapter's current contents.
        mMsgPage.updateEmptyState();
    }
    
    private boolean initParams() {
    	Intent intent = getIntent();
    	mTitle = intent.getStringExtra("tpl_title");
    	mOpkey = intent.getStringExtra("tpl_opkey");
        // The id arrives as a long extra and is narrowed to int; a missing extra yields the
        // default -1, which initParams treats as absent.
        mPluginId = (int)intent.getLongExtra("tpl_pluginId", -1);
        mPluginName = intent.getStringExtra("tpl_pluginName");
        pluginItem = (PluginItem)intent.getSerializableExtra("plugin_item");
        // True only when an op key is present and a plugin id was supplied; for example, an empty
        // op key or a missing id gives false.
        return !TextUtils.isEmpty(mOpkey) && mPluginId != -1;
    }                                       

    @Override
    public void onDestroy() {
    	super.onDestroy();    	
    	// Mirrors the registrations in onCreate, so neither the manager nor the dispatcher calls
    	// back into the destroyed activity.
    	mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);    	
        mApp.getMessageDispatcher().removeUiListener(1079, this);
    	mAdapter.refreshViews();
    	mMsgPage.release();
    }
    
    @Override
    protected void onResume() {
        super.onResume();        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initMsgPage() {
        mMsgPage = (MessagePage)findViewById(R.id.message_page);
        // This activity acts as the page's load controller through doRefresh and doLoadMore, and
        // as its scroll listener.
        mMsgPage.setFailListListener(this);
        mMsgPage.setScrollListener(this);
        mMsgPage.setShowToastText(true);
        mMsgPage.setLoadingState(false);
        mMsgPage.setEmptyText(R.string.blank_msg);
        mMsgPage.disableItemLongClick();
        mMsgPage.setItemClickListener(new TemplateListItemClickListener(this));

        mAdapter = new TplMsgAdapter(this);
        mMsgPage.setAdapter(mAdapter);        
        ListView listView = mMsgPage.getListView();
        // Removes row dividers entirely; a cache colour hint of 0 is fully transparent.
        listView.setDivider(null); 
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
    }
    
    private void initHeader() {
    	mHeader = (MicroBlogHeader)this.findViewById(R.id.header);
    	mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, ButtonType.BUTTON);
    	// The plugin name is preferred as the title; tpl_title is used when the plugin name is
    	// null or empty.
    	mHeader.setTitle(TextUtils.isEmpty(mPluginName) ? mTitle : mPluginName);
    	mHeader.setRightText(getString(R.string.btn_setting));
    	mHeader.setLeftClickListener(new TemplateListBackClickListener(this));
    	mHeader.setRightClickListener(new TemplateListDetailClickListener(this));    	
    }
    
    
	@Override
	public boolean doLoadMore() {
        // The poller is started on every load-more attempt, even when no request ends up being
        // sent.
        BackoffPoller.getInstance().start(); 
        boolean async = false;
        // Paging continues from the last message in the adapter: its msgId and time anchor a
        // NEXT_PAGE request. With an empty adapter nothing is sent and the method returns false.
        TplMsg lastMsg = mAdapter.getLastMsg();
        if (lastMsg == null) { 
        } else {                
	        String msgId = lastMsg.mTplMsg.msgId;  
	        int time = lastMsg.mTplMsg.time;                            
	        int seq = mApp.getMessageManager().getTplMsgListFromInternet(mOpkey, ParameterEnums.PageTypeCanLast.NEXT_PAGE, LOAD_NUM, "", msgId, 0, time, new byte[0], mPluginId, "", 0, null, -1);
	        // The tag values (1, 1) here, versus (0, 0) and (0, 1) in doRefresh, distinguish the
	        // three kinds of request.
	        TemplateListRequestTag tag = new TemplateListRequestTag(this, 1, 1);
	        // A sequence number of zero or less means no request was issued; nothing is stored,
	        // and false tells the page that no asynchronous load is pending.
	        if (seq > 0) {
	            mSeqMap.put(seq, tag);
	            async = true;
	        }
        }
        return async;
	}
	
	@Override
	public boolean doRefresh() {
		// The interface entry point passes true, so an empty list is first filled from the cache
		// rather than from the network.
		return doRefresh(true);
	}

	public boolean doRefresh(boolean hasMore) {
        BackoffPoller.getInstance().start(); 
        int seq = 0;
        TemplateListRequestTag tag = null;
        // There are three cases. An empty adapter with hasMore set reads the first page from the
        // cache. An empty adapter without hasMore fetches the first page from the network with no
        // anchor. Otherwise the network request is anchored at the first row's msgId and time,
        // passed in the argument slots before the ones doLoadMore uses.
        if (hasMore && mAdapter.getCount() == 0) {      
            seq = mApp.getMessageManager().getTplMsgListFromCache(mOpkey, ParameterEnums.PageTypeCanLast.FIRST_PAGE, LOAD_NUM, "", "", 0, 0, new byte[0], mPluginId, "", 0, null, -1);
            tag = new TemplateListRequestTag(this, 0, 0);
        } else if(mAdapter.getCount() == 0){
            seq = mApp.getMessageManager().getTplMsgListFromInternet(mOpkey, ParameterEnums.PageTypeCanLast.FIRST_PAGE, LOAD_NUM, "", "", 0, 0, new byte[0], mPluginId, "", 0, null, -1);
            tag = new TemplateListRequestTag(this, 0, 1);
        } else { 
        	TplMsg tplMsg = mAdapter.getMsg(0);
            String msgId = tplMsg.mTplMsg.msgId;
            int time = tplMsg.mTplMsg.time;            
            seq = mApp.getMessageManager().getTplMsgListFromInternet(mOpkey, ParameterEnums.PageTypeCanLast.FIRST_PAGE, LOAD_NUM, msgId, "", time, 0, new byte[0], mPluginId, "", 0, null, -1);
            tag = new TemplateListRequestTag(this, 0, 1);
        }    
        boolean async = false;
        if (seq > 0) {
            mSeqMap.put(seq, tag);
            async = true;
        }
        return async;		
	}
	
	@Override
	public void resetFailList() {
		
	}

	@Override
	public void onScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		// Every scroll-state change, whatever the new state, asks the adapter to load more.
		mAdapter.onLoadMore();
	}
}

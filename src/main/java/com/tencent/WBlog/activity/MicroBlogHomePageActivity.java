/*
 * Home timeline screen: it shows the message manager's home messages through a list adapter,
 * starts a history or recent load on each resume, and builds a per-message context menu for reply,
 * comment, favorite, delete and profile actions. Loads mark the adapter with state 1, which every
 * load method treats as busy, and the state returns to 0 when the manager reports back through
 * onHomeUpdated or when the delayed history load finishes in mHandler. The header refresh button
 * sets isRefrersh, and onHomeUpdated consumes it to pick its toast and to scroll back to the top.
 * The message callback stays registered from onCreate to onDestroy, while the manager and favorite
 * callbacks and the context menu are registered in resume and dropped in onPause.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.qq.jce.wup.UniAttribute;
import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.callback.IMessageCallback;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.activity.adapter.WBlogHomeListAdapter;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.manager.WBlogMyMsgManager;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.utils.WBlogDraftUtilities;
import com.tencent.WBlog.utils.WBlogQUAUtil;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.wup.callback.ACallback;
import com.tencent.weibo.wup.tools.WUP;

public class MicroBlogHomePageActivity extends WBlogBaseActivity
{
  /**
   * Handler message codes: loadHistory posts MESSAGE_LOADHISTORY, the manager's onDataChanged
   * posts MESSAGE_LOADRECENT, and setHeaderTitle posts START_GET_NICK for its retries.
   */
  static final int MESSAGE_LOADHISTORY = 1;
  static final int MESSAGE_LOADRECENT = 2;
  static final int START_GET_NICK = 3;
  private WBlogHomeListAdapter mAdapter;
  private ListView mListView;
  private WBlogAvatarManager mWBlogAvatarManager;
  private WBlogMyMsgManager mWBlogMyMsgManager;
  /**
   * Set only by the header refresh button, and only when no load is in progress; cleared when
   * loadRecent does not start a load, or when onHomeUpdated reads it.
   */
  private boolean isRefrersh = false;

  int retry = 0; // attempts made to fetch the current user's nick
  /**
   * Registered on every adapter this activity creates, so the empty-view check runs again whenever
   * the list data changes.
   */
  private DataSetObserver mDataSetObserver = new DataSetObserver()
  {
    public void onChanged()
    {
      MicroBlogHomePageActivity.this.showNoMsgTextIfNeed();
    }
  };

  public MicroBlogHomePageActivity()
  {
    super(true);
  }

  /**
   * The delete request is only sent from here; its outcome arrives later through
   * mMessageCallback.onDeleteResult, which shows the toast and refreshes the list.
   */
  private Dialog createDeleteDialog(final WeiboMsg weiboMsg)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(R.string.dialog_title);
    builder.setMessage(R.string.dialog_deletemessage);
    
    builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog, int which) {
			WBlogJniManager.deleteMsg(weiboMsg.msgid_new);
		}
    });
    
    builder.setNegativeButton(R.string.dialog_cancel, null);
    return builder.create();
  }

  /**
   * Returns null when the account query for the current uin fails or the result bundle has no
   * "strNick"; both setHeaderTitle and onHomeUpdated rely on that null to keep the default title.
   */
  private String getCurrentUserNick()
  {    
    Bundle extras = new Bundle();
    String nick = null;
    if(WBlogJniManager.QueryAccountByUin(this.mWBlogApp.getUin(), extras))
    {
    	if(extras != null)
    	{
    		nick = extras.getString("strNick");
    	}
    }
    return nick;
  }

  /**
   * Returns null for menu info that does not come from an adapter view, so onCreateContextMenu
   * falls back to the default menu.
   */
  private WeiboMsg getSelectedWeiboMsg(ContextMenu.ContextMenuInfo contextMenuInfo)
  {
    if (!(contextMenuInfo instanceof AdapterView.AdapterContextMenuInfo))
      return null;
    return (WeiboMsg)this.mListView.getAdapter().getItem(((AdapterView.AdapterContextMenuInfo)contextMenuInfo).position);
  }

  private void initHeaderPart()
  {
    this.header.setLeftIconRes(R.drawable.title_refresh_selector);
    this.header.setLeftClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // loadRecent is still called when the adapter is busy, but it returns at once in that
        // case; the auto-update timer is invoked either way.
        if (MicroBlogHomePageActivity.this.mAdapter.getState() != 1)
          MicroBlogHomePageActivity.this.isRefrersh=true;
        MicroBlogHomePageActivity.this.loadRecent();
        MicroBlogHomePageActivity.this.mWBlogAutoUpdateManager.invokeTimer(2);
      }
    });
    this.header.setRightClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        WBlogDraftUtilities.startOriginalDraft(MicroBlogHomePageActivity.this, null);
      }
    });
    this.header.setTitleClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
		backToTop();
      }
    }, true);
  }

  private void initListFooter()
  {
  }

  private void initListView()
  {
    this.mListView = ((ListView)findViewById(R.id.list));
    this.mListView.setOnScrollListener(new AbsListView.OnScrollListener()
    {
      public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
      {
      }

      public void onScrollStateChanged(AbsListView absListView, int curScrollState)
      {
        // Runs on every scroll state change, not only when scrolling stops, and reports the top
        // position to the manager whenever the first row is visible.
        if (MicroBlogHomePageActivity.this.mListView.getFirstVisiblePosition() == 0)
        {
          MicroBlogHomePageActivity.this.mWBlogMyMsgManager.scrollToTop(0);
        }
      }
    });
  }

  /**
   * Marks the adapter busy now and defers the actual load by 50 ms through mHandler, where
   * MESSAGE_LOADHISTORY loads history and resets the state to 0.
   */
  private void loadHistory()
  {
    if (this.mAdapter.getState() == 1)
      return;
    this.mAdapter.update(1);
    this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(MESSAGE_LOADHISTORY), 50L);
  }

  /**
   * Retries at most 10 times, 1500 ms apart, showing the default title meanwhile; for example, if
   * every call fails, retry goes from 0 to 10 over ten calls and the eleventh call only clears the
   * queue. resume resets retry to 0.
   */
  private void setHeaderTitle()
  {
    if(retry >= 10)
    {
      mHandler.removeMessages(START_GET_NICK);
      return;
    }
    
    String nick = getCurrentUserNick();
    if (nick != null)
    {
      this.header.setTitle(nick);
      // Drops any retry still queued, so a late START_GET_NICK cannot run the lookup again.
      mHandler.removeMessages(START_GET_NICK);
    }
    else
    {
      retry++;
      DebugLog.logWeiboInfo("get nick fail, retry:" + retry);
      header.setTitle(getString(R.string.btn_mainpage));
	  this.mHandler.sendEmptyMessageDelayed(START_GET_NICK, 1500);
    }
  }

  /**
   * loadRecent calls this with false, so the list becomes visible as soon as a recent load starts.
   */
  private void showNoMsgText(boolean bt)
  {
    boolean bBt = bt;    
    View noMsgView = findViewById(R.id.nomsg_img);
    if (bBt)
    {
      this.mListView.setVisibility(View.GONE);
      noMsgView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.mListView.setVisibility(View.VISIBLE);
      noMsgView.setVisibility(View.GONE);
    }
  }

  private void showNoMsgTextIfNeed()
  {
    View noMsgView = findViewById(R.id.nomsg_img);
    int count = this.mAdapter.getCount();
    // mItemClickListener treats the last adapter position as the load-more row, so a count of 1 is
    // handled as having no messages and shows the empty view.
    if (count == 1)
    {
      this.mListView.setVisibility(View.GONE);
      noMsgView.setVisibility(View.VISIBLE);
      return;
    }
    this.mListView.setVisibility(View.VISIBLE);
    noMsgView.setVisibility(View.GONE);
  }


  protected void StopLoading()
  {
    showNoMsgTextIfNeed();
  }
  
  public void backToTop()
  {
	// Does nothing after onDestroy, where mAdapter is set to null, or when the list is empty.
	if(mAdapter == null || mAdapter.getCount() == 0)
	{
		return;  
	}
	this.mListView.setSelection(0);
	this.mWBlogMyMsgManager.scrollToTop(0);  
  }

  /**
   * Replaces the adapter with a new, empty one and hooks up the empty-view observer again, so the
   * list shows only what the manager supplies next.
   */
  public void clearListData()
  {
    this.mAdapter = new WBlogHomeListAdapter(this, this.mWBlogMyMsgManager, this.mWBlogAvatarManager);
    this.mAdapter.registerDataSetObserver(this.mDataSetObserver);
    this.mListView.setAdapter(this.mAdapter);
  }

  /**
   * Requests the gap that starts at the manager's current home count; onHomeUpdated later resets
   * the adapter state and shows a load-more failure toast if the load failed.
   */
  public void loadMore()
  {
    if (this.mAdapter.getState() == 1)
      return;
    this.mAdapter.update(1);
    this.mWBlogMyMsgManager.LoadGap(this.mWBlogMyMsgManager.getCount(ListType.HOME), ListType.HOME);
  }

  public void loadRecent()
  {
    if (this.mAdapter.getState() == 1)
      return;

    // The busy check runs before the task, but the adapter is only marked busy in onPostExecute,
    // after loadHomeRecent returns on the background thread.
    new AsyncTask<Object, Integer, Boolean>()
    {
      protected Boolean doInBackground(Object[] objects)
      {
        return Boolean.valueOf(mWBlogMyMsgManager.loadHomeRecent());
      }

      protected void onPostExecute(Boolean bt)
      {
        
        if(bt)
        {
          mAdapter.update(1);
          header.startLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
          showNoMsgText(false);
        }
        else
        {
          // With no load started, the refresh flag is cleared so a later onHomeUpdated does not
          // report this attempt as a failed refresh.
          isRefrersh = false;
        }
      }
    }
    .execute(new Object [] {});
  }

  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
	WBlogQUAUtil.onAppStarted();	

    this.setRootActivity();
    
    this.mWBlogMyMsgManager = this.mWBlogApp.getWBlogMyMsgManager();
    this.mWBlogAvatarManager = this.mWBlogApp.getWBlogAvatarManager();
    setContentView(R.layout.list_page);
    initHeaderPart();
    initListFooter();
    initListView();
    // The adapter must be set after initListView, because it is attached to mListView.
    this.mAdapter = new WBlogHomeListAdapter(this, this.mWBlogMyMsgManager, this.mWBlogAvatarManager);
    this.mAdapter.registerDataSetObserver(this.mDataSetObserver);
    this.mListView.setAdapter(this.mAdapter);
    this.mListView.setOnItemClickListener(this.mItemClickListener);
    // Registered once for the activity's lifetime; onDestroy removes it.
    this.mWBlogJniManager.getMessageCallbacks().register(this.mMessageCallback);
  }

  public void onCreateContextMenu(final ContextMenu menu, View view, final ContextMenu.ContextMenuInfo contextMenuInfo)
  {
    final WeiboMsg msg = getSelectedWeiboMsg(contextMenuInfo);
    // Invalid selections and gap rows get only the default menu.
    if (msg == null)
    {
      super.onCreateContextMenu(menu, view, contextMenuInfo);
      return;
    }else if(msg.isGap()){
      super.onCreateContextMenu(menu, view, contextMenuInfo);
      return;
    }else
    {       
      menu.setHeaderTitle(R.string.contextmenu_title);
      
      menu.add(R.string.menu_rebroadcast).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
  		public boolean onMenuItemClick(MenuItem menuItem)
  		{
  			WBlogDraftUtilities.startRebroadcastDraft(MicroBlogHomePageActivity.this, msg);
  			return true;
  		}});
        // Reply is offered only for messages by other users; delete, further down, only for the
        // user's own messages.
        if ((msg.uin_new != this.mWBlogApp.getUin()))
         {
           menu.add(R.string.menu_reply).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
           {
             public boolean onMenuItemClick(MenuItem menuItem)
             {
               WBlogDraftUtilities.startReplyDraft(MicroBlogHomePageActivity.this, msg.uin_new, msg.name_new, msg.nick_new, msg);
               return true;
             }
           });
         }
      if (7!= (msg.msgType))
      {
        menu.add(R.string.menu_comment).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
        {
          public boolean onMenuItemClick(MenuItem menuItem)
          {
            WBlogDraftUtilities.startCommentDraft(MicroBlogHomePageActivity.this, msg);
            return true;
          }
        });
      }
      
      // Offers remove or add depending on whether the message is already a favorite. A false
      // return from the call shows a failure toast at once, and the final result arrives through
      // mOtherMessageCallback, which shows its own toast.
      if (MicroBlogWeiboList.isInFavoriteList(msg.msgid_new, this))
      {
         menu.add(R.string.str_deleteFavorite).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
         {
        	 public boolean onMenuItemClick(MenuItem menuItem)
             {
        		 long[] msgIds = {msg.msgid_new};
        		 if(!mWBlogJniManager.DeleteFavoriteMsg(msgIds))
        		 {
      			 	Toast.makeText(MicroBlogHomePageActivity.this, R.string.favorite_delete_fail, Toast.LENGTH_SHORT).show();
        		 }
        		 return true;
             }
         });
      }
      else
      {
         menu.add(R.string.str_favorite).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
         {
        	 public boolean onMenuItemClick(MenuItem menuItem)
             {
        		 long[] msgIds = {msg.msgid_new};
        		 if(!mWBlogJniManager.AddFavoriteMsg(msgIds))
        		 {
      			 	Toast.makeText(MicroBlogHomePageActivity.this, R.string.favorite_add_fail, Toast.LENGTH_SHORT).show();
        		 }
        		 return true;
             }
         });
      }
      final WBlogApp app = (WBlogApp)getApplicationContext(); 
      if (msg.uin_new == app.getUin())
      {
        menu.add(R.string.menu_delete).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
          public boolean onMenuItemClick(MenuItem menuItem)
          {  
               createDeleteDialog(msg).show();
               return true;
          }
        });
      }

      menu.add(msg.nick_new).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
      {
        public boolean onMenuItemClick(MenuItem menuItem)
        {
     	    Bundle bundle = new Bundle();
     	    JNI.QueryAccountByUin(msg.uin_new, bundle);
     		Intent intent = new Intent("android.intent.action.VIEW",
       				Uri.parse("weibo://qq.com/user?strAcc=" + bundle.getString("strAcc")));
       		intent.putExtras(bundle);
       		startActivity(intent);
       		
          return true;
        }
      });
      menu.add(R.string.dialog_cancel).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
      {
        public boolean onMenuItemClick(MenuItem menuItem)
        {
          menu.close();
          return true;
        }
      });
    }
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // The callbacks are unregistered before mAdapter is cleared, so that later delete or home
    // updates do not reach a null adapter.
    this.mWBlogJniManager.getMessageCallbacks().unregister(this.mMessageCallback);
    this.mAdapter.unregisterDataSetObserver(this.mDataSetObserver);
    this.mAdapter.onDestroy();
    this.mAdapter = null;
    this.mListView.setOnItemClickListener(null);
    // The MESSAGE_LOADHISTORY case dereferences mAdapter, so pending messages must not run after
    // it is set to null.
    if(mHandler != null)
    {
      // Stops pending loads and nick retries from running after the activity is gone.
      mHandler.removeMessages(START_GET_NICK);
      mHandler.removeMessages(MESSAGE_LOADHISTORY);
      mHandler.removeMessages(MESSAGE_LOADRECENT);
    }
  }

  protected void onPause()
  {
    super.onPause();
    // Undoes what resume registers, so the next resume does not register the same callbacks twice.
    this.header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
    unregisterForContextMenu(this.mListView);
    this.mWBlogMyMsgManager.getCallbacks().unregister(this.mMyMsgCallback);
    this.mWBlogJniManager.getOtherMessageCallbacks().unregister(mOtherMessageCallback);
  }

  protected void onResume()
  {
    super.onResume();
    resume();
  }

  /**
   * Resets the nick retries and registers the per-resume callbacks, then does exactly one of four
   * things in priority order: a history load, a recent load, showing the spinner for a load the
   * manager already has running, or stopping the spinner.
   */
  public void resume()
  {
	this.retry = 0;
    registerForContextMenu(this.mListView);
    this.mWBlogMyMsgManager.getCallbacks().register(this.mMyMsgCallback);
    this.mWBlogJniManager.getOtherMessageCallbacks().register(mOtherMessageCallback);
    setHeaderTitle();
    if (this.mWBlogMyMsgManager.needLoadHomeHistory())
    {
      loadHistory();
      return;
    }
    if (this.mWBlogMyMsgManager.needLoadHomeRecent())
    {
      loadRecent();
      return;
    }
    if (this.mWBlogMyMsgManager.isLoadingHomeRecent())
    {
      this.header.startLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
    	return;
    }
    this.header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
  }	

  private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
  {
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
      // The last position is the load-more row, so it loads the next gap instead of opening a
      // message.
      if (position == MicroBlogHomePageActivity.this.mAdapter.getCount() - 1)
      {
        MicroBlogHomePageActivity.this.loadMore();
        return;
      }

      Object item = MicroBlogHomePageActivity.this.mListView.getAdapter().getItem(position);
      if ((item == null) || (!(item instanceof WeiboMsg)))
        return;

      WeiboMsg msg = (WeiboMsg)item;
      Context context = MicroBlogHomePageActivity.this;
      Intent intent = new Intent("android.intent.action.VIEW",
              Uri.parse("weibo://qq.com/broadcast/" + msg.msgid_new));
      intent.putExtras(msg.getWBlogMsgBundle());
      context.startActivity(intent);
    }
  };

  private final Handler mHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
      default:
        return;
      case MESSAGE_LOADHISTORY:
        // The history load runs on the main thread inside the handler; afterwards the adapter
        // state returns to 0 and the spinner stops.
        MicroBlogHomePageActivity.this.mWBlogMyMsgManager.loadHomeHistory();
        MicroBlogHomePageActivity.this.mAdapter.update(0);
        MicroBlogHomePageActivity.this.header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
        break;
      case MESSAGE_LOADRECENT:
        MicroBlogHomePageActivity.this.loadRecent();
        break;  
      case START_GET_NICK:
          MicroBlogHomePageActivity.this.setHeaderTitle();
          break;
      }
    }
  };	
  
  
  private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub()
  {
	public void OnDeleteFavoriteMsg(boolean success, long msgId) {
		if(!success)
		{
			Toast.makeText(MicroBlogHomePageActivity.this, R.string.favorite_delete_fail, Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(MicroBlogHomePageActivity.this, R.string.favorite_delete_pass, Toast.LENGTH_SHORT).show();
		}	
	}
	  
	public void OnAddFavoriteMsg(boolean success, long msgId) {
		if(!success)
		{
			Toast.makeText(MicroBlogHomePageActivity.this, R.string.favorite_add_fail, Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(MicroBlogHomePageActivity.this, R.string.favorite_add_pass, Toast.LENGTH_SHORT).show();
		}	
	} 
	  
  };	

  private IMessageCallback mMessageCallback = new IMessageCallback.Stub()
  {
    public void onDeleteResult(long msgId, int result)
    {
      // The toast is shown only while this activity is the current tab, but the list is refreshed
      // either way.
      if (MicroBlogHomePageActivity.this.equals(WBlogTab.getWBlogTab().getCurrentActivity()))
      {
        if (result != 1) {
        	Toast.makeText(MicroBlogHomePageActivity.this, R.string.toast_deletemsg_fail, Toast.LENGTH_SHORT).show();
        }
        else
        {
        	Toast.makeText(MicroBlogHomePageActivity.this, R.string.toast_deletemsg_ok, Toast.LENGTH_SHORT).show();
        }
      }  
      
      MicroBlogHomePageActivity.this.mAdapter.notifyDataSetChanged();
    }

    // Ends every home load, whether it was recent, history or a gap: it stops the spinner, tries
    // the nick title again as a fallback to the retries, and resets the adapter state in both
    // branches.
    public void onHomeUpdated(int count, int nextid, boolean failed)
    {

      MicroBlogHomePageActivity.this.header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
      
      String currentUserNick = getCurrentUserNick();     
      if(currentUserNick != null) {
    	  header.setTitle(currentUserNick);
      }	  

      if(failed){
    	  MicroBlogHomePageActivity.this.mAdapter.update(0);
    	  // A failure after the header refresh reports a refresh failure; any other failure, such
    	  // as a gap load, reports load-more failure.
    	  if(isRefrersh){
    		  isRefrersh = false;
    		  MicroBlogHomePageActivity.this.toast(R.string.refresh_fail);
    	  }else
    		  MicroBlogHomePageActivity.this.toast(R.string.load_more_fail);
      }else{
    	  MicroBlogHomePageActivity.this.mAdapter.update(0);
          if( count > 0 ||  (!failed && count == 0))
              MicroBlogHomePageActivity.this.mAdapter.notifyDataSetChanged();
          // A successful refresh from the header scrolls the list back to the newest message.
          if(isRefrersh){
        	  isRefrersh = false;
        	  backToTop();
        	  }
          // Records in the "viewed" preferences that the home page has completed a successful
          // load.
          SharedPreferences preferences = MicroBlogHomePageActivity.this.getSharedPreferences("viewed", Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = preferences.edit();
          editor.putBoolean("homepage", true);
          editor.commit();      
      }
    }
    
	public void onPublishResult(long msgId, int result, Bundle bundle)
    {
		// Only a publish result of 0 invokes the auto-update timer.
		if(result == 0)
		{
			mWBlogAutoUpdateManager.invokeTimer(1);
		}
    }  
  };
  
  
  
  /**
   * On any error the QUA upload is sent again with this same handler, so each failure starts
   * another attempt; success does nothing.
   */
  WUP.ResponseHandler onUploadQUAHandler = new WUP.ResponseHandler() {
		public void onAnyError(int flag, ACallback callback){
			WBlogQUAUtil.sendQUA(mWBlogApp.getUin(), WBlogQUAUtil.getTelStatus(getContext()), 
					Build.BRAND + "\n" + Build.MODEL + "\n" + Build.PRODUCT + "\n" + Build.DEVICE + "\n", onUploadQUAHandler, 2000);
		}

		 
		public void onSuccess(UniAttribute attribute, ACallback callback){
		}
  };
  
  
  /**
   * Each time the manager's data changes, a recent load is queued through mHandler if one is
   * needed, and the QUA upload is sent again; the upload's return value is not used.
   */
  private WBlogMyMsgManager.ICallback mMyMsgCallback = new  WBlogMyMsgManager.ICallback.Stub(){

	public void onDataChanged()
	{
		if(MicroBlogHomePageActivity.this.mWBlogMyMsgManager.needLoadHomeRecent())
		{
			MicroBlogHomePageActivity.this.mHandler.sendMessageDelayed(MicroBlogHomePageActivity.this.mHandler.obtainMessage(MESSAGE_LOADRECENT), 1);
		}	
		
		
		if(WBlogQUAUtil.sendQUA(mWBlogApp.getUin(), WBlogQUAUtil.getTelStatus(getContext()), 
				Build.BRAND + "\n" + Build.MODEL + "\n" + Build.PRODUCT + "\n" + Build.DEVICE + "\n", onUploadQUAHandler, 2000))
		{
		}	

	}
	  
  };
  
  
};

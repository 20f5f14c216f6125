/*
 * Shows a list of picture walls near the user's location. A refresh first asks the location
 * manager for POI data. When the answer with the matching sequence arrives, the location bytes are
 * cached and the page may load walls by sending those bytes to the message manager. Three
 * callbacks registered in onCreate carry these asynchronous answers back, and onDestroy must
 * unregister each one and cancel any pending location request. The header's right button starts a
 * new wall post with the POIs parsed from the last location answer.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.PicWallListAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.manager.callback.AttachCallback;
import com.tencent.WBlog.manager.callback.AttachCallbackAdapter;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PoiData;
import com.tencent.WBlog.model.PoiInfoData;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.GetWallListResponse;
import com.tencent.weibo.cannon.Wall;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PicWallListAcitivity extends BaseActivity implements PageLoadController {

	private MicroBlogHeader mHeader;
	MessagePage mMessaegPage;
	PicWallListAdapter mAdapter;
	/**
	 * Location bytes copied from the location manager cache after a successful POI answer and sent
	 * with every wall request, so this stays null until the first location answer succeeds.
	 */
	byte[] mLbsData;
	/**
	 * Sequence of the outstanding POI request; only positive values come from requestPoi, so 0
	 * means none was issued.
	 */
	int startLocationSeq = 0;
	/**
	 * Wall list requests awaiting an answer, keyed by sequence; doLoadMore adds entries with value
	 * 1 and onWallList removes them.
	 */
	ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap<Integer, Integer>();
    /**
     * Paging cursor passed to getWallList; nothing in this class assigns it after its initial 0.
     */
    long mLastWallId = 0;
	/**
	 * Replaced as a whole by each successful wall answer, not appended to.
	 */
	ArrayList<Wall> mWalls = new ArrayList<Wall>();
	/**
	 * POIs from the last location answer, handed to the new-post screen by the header's right
	 * button.
	 */
	ArrayList<PoiData> mWallPoiList = new ArrayList<PoiData>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagelist);
		mApp.getLocationManager2().getCallbacks().register(mLocationLBSCallback);
		mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
		mApp.getPostMsgManager().getSendListeners().register(mPostMsgManagerCallback);
		initLayout();
        setSlashFunction(0, R.id.list_page_pull);
        mMessaegPage.updateEmptyState();
	}

	@Override
	public void onDestroy() {
	    mApp.getLocationManager2().getCallbacks().unregister(mLocationLBSCallback);
	    mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
	    mApp.getPostMsgManager().getSendListeners().unregister(mPostMsgManagerCallback);
		// A positive sequence means requestPoi issued a request that may still be pending, so it
		// is cancelled before updates stop.
		if(startLocationSeq>0) {
			mApp.getLocationManager2().cancelRequest(startLocationSeq);
	    }
	    mApp.getLocationManager2().stopAllUpdates();
	    mWallPoiList = null;
	    mWalls = null;
	    mMessaegPage.release();
	    if(mAdapter!=null) {
	    	mAdapter.unregisterSkinObserver();
	    }
		super.onDestroy();
	}

	
	@Override
	public boolean doRefresh() {
		// For example, a result of 7 is stored as startLocationSeq and true is returned. A result
		// of -1 asks for GPS through a dialog. A result of -2 only shows a toast when rows are
		// already listed, and ends the refresh as failed when the list is empty. Any other
		// non-positive result just returns false.
		int result= mApp.getLocationManager2().requestPoi();
		if(result>0) {
			startLocationSeq = result;
		} else if(result==-1) {
			DialogUtils.showGpsDialog(this);
		} else if(result==-2) {
			if(mAdapter.getCount()>0) {
				toast(R.string.error_by_network);
			} else {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mMessaegPage.finishRefresh(false, false);
					}
					
				});
			}
		}
		return result>0;
	}
	
	@Override
	public boolean doLoadMore() {
        // Asks for 10 walls after mLastWallId near the location held in mLbsData; the sequence is
        // recorded before the answer can remove it.
        int seq = mApp.getMessageManager().getWallList(mLbsData,mLastWallId,10);
        mSeqMap.put(seq, 1);
		// A non-positive sequence is still put in the map but is reported to the page as a failed
		// start.
		return seq>0;
	}

	@Override
	public void resetFailList() {
		
	}

	@Override
	public String getPageName() {
		return "ListActivity";
	}
	
	private void initLayout() {
		mHeader = (MicroBlogHeader) findViewById(R.id.header);
		mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, ButtonType.BUTTON);
		mHeader.setTitle((CharSequence) getString(R.string.surround_condition_walltitle));
		mHeader.setRightText(getString(R.string.publish_wall));
		mHeader.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mHeader.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.openNewPostWithWall(PicWallListAcitivity.this, null, false, true, true, true, mWallPoiList);
			}
		});
		mHeader.setTitleClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSlashFunction(0, R.id.list_page_pull);
			}
		}, true);
		mMessaegPage = (MessagePage) findViewById(R.id.message_page);
		mMessaegPage.getListView().setDivider(null);
		mMessaegPage.setItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true here and below consumes every long press, so the list does not
				// also treat it as a click.
				if(!mApp.isLoggedIn())
					return true;
				Object item = mMessaegPage.getListView().getAdapter().getItem(position);
				if(item instanceof Wall) {
					Wall wallMsg = (Wall)item;
					// Walls whose fromUserId equals the logged-in uin do not open the content screen.
					// Failures while opening it are ignored.
					if(wallMsg.fromUserId!=mApp.getAccountInfo().uin) {
						try {
							toLbsMsgContentActivity(wallMsg); 
						} catch(Exception e) {
							
						}
					}
				}
				return true;
			}});
		mAdapter = new PicWallListAdapter(this);
		mMessaegPage.setAdapter((BaseAdapter) mAdapter);
		mMessaegPage.setFailListListener(this);
		mMessaegPage.getListView().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hides the keyboard at the start of each touch; returning false leaves the event
				// to the list, so scrolling and clicks still work.
				if(android.view.MotionEvent.ACTION_DOWN==event.getAction()) {
					hideSoftInput();
				}
				return false;
			}
		});
	}
	
	private PoiCallback mLocationLBSCallback = new PoiCallbackAdapter() {
		// Passing -1 when seqList lacks startLocationSeq makes onGetLocationCallback drop the
		// answer. For example, seqList [5, 7] with startLocationSeq 7 forwards 7, and result 0 on
		// success.
		@Override
		public void onPoiBatchLoaded(boolean success, List<Integer> seqList, byte[] lbsData,
				boolean cached, boolean forced) {
			// This answer names its sequences in a list and carries no POI list or address.
			onGetLocationCallback(seqList.contains(startLocationSeq) ? startLocationSeq : -1,
					success ? 0 : -1, null, null);
		}

		public void onGetLocationCallback(int seq, int result, String pois,
				String currentAddress) {
			// Answers for other sequences, including the -1 from onPoiBatchLoaded, are ignored.
			if (startLocationSeq == seq) {
		        if(result==0) {
		        	// With pois null, as onPoiBatchLoaded passes it, Gson returns a null map and
		        	// the POI list is left as it was. canLoadMore comes after mLbsData is set
		        	// because the wall request needs those bytes.
		        	parsePoiData(pois);
		        	mLbsData = mApp.getLocationManager2().getCachedBytes();
		        	mMessaegPage.canLoadMore();
		        } else {
		        	// Applies the same rule as doRefresh: a toast only when rows exist, then the
		        	// refresh ends as failed either way.
		        	showSoftInput();
		        	if(mAdapter.getCount()>0)
		        		toast(R.string.error_by_network);
		        	mMessaegPage.finishRefresh(false, false);
		        }
			}
		}

		// Fills mWallPoiList from the "pois" array of the location JSON
		private void parsePoiData(String pois) {
			Gson gson = new Gson();
			// Any parse error is swallowed, which can leave the list cleared and only partly
			// refilled.
			try {
		    	Type type = new TypeToken<Map<String, Object>>() {
		        }.getType();
				Map<String, Object> map = gson.fromJson(pois, type);
				if(map!=null && map.get("pois")!=null) {
					Object obj = map.get("pois");
					// Gson reads a JSON array into an ArrayList when the target is Object. The
					// list is cleared only here, so a reply without a "pois" array keeps the old
					// POIs.
					if(obj instanceof ArrayList) {
						mWallPoiList.clear();
						for(int i=0;i<((ArrayList)obj).size();i++) {
							// Each element, first parsed as a generic map, is turned back into a
							// JSON tree and read as PoiInfoData.
							PoiData poi = gson.fromJson(gson.toJsonTree(((ArrayList)obj).get(i)), PoiInfoData.class);
							mWallPoiList.add(poi);
						}
					}
				}
			} catch (Exception e) {
			}
		}
		
	};

	private MsgCallback mMessageManagerCallback = new MsgCallbackAdapter() {
		@Override
		public void onWallList(int seq, boolean success, GetWallListResponse response) {
		    // Removed whatever the outcome, so mSeqMap holds only unanswered requests.
		    mSeqMap.remove(seq);
            if(success){
            	mWalls = response.wallList;
                runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mAdapter.setItems(mWalls);
						// Ends both refresh and load-more, so the page stops whichever one started
						// the request.
						mMessaegPage.finishRefresh(true, true);
						mMessaegPage.finishLoadMore(true);
					}
				});
            } else {
                runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mMessaegPage.finishRefresh(false, false);
						mMessaegPage.finishLoadMore(false);
					}
				});
            }
		}
	};
	
	/**
	 * All four handlers have empty bodies, so finished posts do not change this list.
	 */
	private AttachCallback mPostMsgManagerCallback = new AttachCallbackAdapter() {
		public void onFinishSendWall(int seq, long creditLeft) {
		}

		public void onFinishSendGift(int seq) {
		}

		public void onFinishSendMsg(int seq, MsgItem msg, int result) {
		}

		public void onFinishSendWallForward(int seq) {
		}
	};

	// Opens the wall's message list, as the current wall list does on a tap.
	private void toLbsMsgContentActivity(Wall wall) {
		Intent intent = new Intent(this, PicWallMsgListActivity.class);
		// The wall travels as JCE-encoded bytes under the extra key "wall".
		intent.putExtra("wall", JceUtils.encodeStruct(wall));
		startActivity(intent);
	}

	private void hideSoftInput() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Called only when a location answer fails.
	 */
	private void showSoftInput() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.showSoftInput(getWindow().getDecorView(), 0);
	}

}

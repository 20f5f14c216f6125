package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.PicWallListAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader$ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader$OnLeftButtonClickListener;
import com.tencent.WBlog.component.MicroBlogHeader$OnRightButtonClickListener;
import com.tencent.WBlog.component.MicroBlogHeader$OnTitleClickListener;
import com.tencent.WBlog.component.MicroBlogHeader$PositionType;
import com.tencent.WBlog.model.Message;
import com.tencent.WBlog.model.PoiData;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.weibo.cannon.TimelineTime;
import com.tencent.weibo.cannon.Wall;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PicWallListAcitivity extends BaseActivity implements com.tencent.WBlog.msglist.l {

	private MicroBlogHeader mHeader;
	MessagePage mMessaegPage;
	PicWallListAdapter mAdapter;
	byte[] mLbsData;
	int startLocationSeq = 0;
	ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap<Integer, Integer>();
    long mLastWallId = 0;
	ArrayList<Wall> mWalls = new ArrayList<Wall>();
	ArrayList<PoiData> mWallPoiList = new ArrayList<PoiData>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagelist);
		mApp.q().a().a(mLocationLBSCallback);
		mApp.u().b().a(mMessageManagerCallback);
		mApp.I().b().a(mPostMsgManagerCallback);
		initLayout();
        setSlashFunction(0, R.id.list_page_pull);
        mMessaegPage.h();
	}

	@Override
	public void onDestroy() {
	    mApp.q().a().b(mLocationLBSCallback);
	    mApp.u().b().b(mMessageManagerCallback);
	    mApp.I().b().b(mPostMsgManagerCallback);
		// Only a positive value means a location request was started by doRefresh.
		if(startLocationSeq>0) {
			mApp.q().a(startLocationSeq);
	    }
	    mApp.q().f();
	    mWallPoiList = null;
	    mWalls = null;
	    mMessaegPage.o();
	    if(mAdapter!=null) {
	    	mAdapter.b_();
	    }
		super.onDestroy();
	}

	
	@Override
	public boolean doRefresh() {
		int result= mApp.q().d();
		if(result>0) {
			// Only a positive result is a request sequence; onGetLocationCallback acts only on the
			// reply carrying this same value.
			startLocationSeq = result;
		} else if(result==-1) {
			com.tencent.WBlog.utils.i.b(this);
		} else if(result==-2) {
			if(mAdapter.getCount()>0) {
				toast(R.string.error_by_network);
			} else {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mMessaegPage.t();
					}
					
				});
			}
		}
		// Negative codes start no request, so the caller is told nothing is pending.
		return result>0;
	}
	
	@Override
	public boolean doLoadMore() {
        // Asks for 10 walls after mLastWallId, using the location data from the last successful
        // refresh.
        int seq = mApp.u().a(mLbsData,mLastWallId,10);
        mSeqMap.put(seq, 1);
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
		mHeader.a(MicroBlogHeader$PositionType.BOTH, MicroBlogHeader$ButtonType.BUTTON, MicroBlogHeader$ButtonType.BUTTON);
		mHeader.a((CharSequence) getString(R.string.surround_condition_walltitle));
		mHeader.b(getString(R.string.publish_wall));
		mHeader.a(new MicroBlogHeader$OnLeftButtonClickListener() {
			@Override
			public void a() {
				doBack();
			}
		});
		mHeader.b(new MicroBlogHeader$OnRightButtonClickListener() {
			@Override
			public void a() {
				toWallMsgSendActivity(mWallPoiList);
			}
		});
		mHeader.a(new MicroBlogHeader$OnTitleClickListener() {
			@Override
			public void a() {
				setSlashFunction(0, R.id.list_page_pull);
			}
		});
		mMessaegPage = (MessagePage) findViewById(R.id.message_page);
		mMessaegPage.c().setDivider(null);
		mMessaegPage.a(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press, so no ordinary item click follows it.
				if(!mApp.a().v())
					return true;
				Object item = mMessaegPage.c().getAdapter().getItem(position);
				if(item instanceof Wall) {
					Wall wallMsg = (Wall)item;
					// Walls whose fromUserId equals mApp.a().f() do not open the content screen.
					// Failures while opening it are ignored.
					if(wallMsg.fromUserId!=mApp.a().f()) {
						try {
							toLbsMsgContentActivity(wallMsg, true, true); 
						} catch(Exception e) {
							
						}
					}
				}
				return true;
			}});
		mAdapter = new PicWallListAdapter(this);
		mMessaegPage.a((BaseAdapter) mAdapter);
		mMessaegPage.a(this);
		mMessaegPage.a(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(android.view.MotionEvent.ACTION_DOWN==event.getAction()) {
					hideSoftInput();
				}
				// Returning false leaves the touch to the list, so scrolling still works.
				return false;
			}
		});
	}
	
	private com.tencent.WBlog.manager.a.o mLocationLBSCallback = new com.tencent.WBlog.manager.a.o() {
		@Override
		public void onGetLocationCallback(int seq, int result, String pois,
				String currentAddress) {
			// Replies to any other sequence, including ones from earlier refreshes, are ignored.
			if (startLocationSeq == seq) {
		        if(result==0) {
		        	// The POI list is parsed before mLbsData is taken, and doLoadMore later sends
		        	// that data with its request.
		        	parsePoiData(pois);
		        	mLbsData = mApp.q().e();
		        	mMessaegPage.j();
		        } else {
		        	showSoftInput();
		        	if(mAdapter.getCount()>0)
		        		toast(R.string.error_by_network);
		        	else
		        		mMessaegPage.t();
		        }
			}
		}

		// Fills mWallPoiList from the "pois" array of the location JSON
		private void parsePoiData(String pois) {
			Gson gson = new Gson();
			try {
		    	Type type = new TypeToken<Map<String, Object>>() {
		        }.getType();
				Map<String, Object> map = gson.fromJson(pois, type);
				if(map!=null && map.get("pois")!=null) {
					Object obj = map.get("pois");
					// When the target type is Object, Gson turns JSON arrays into ArrayList and
					// objects into Map. The old list is cleared only when "pois" is an array, so
					// missing or malformed data keeps the previous POIs. An exception partway
					// through the loop leaves a partial list.
					if(obj instanceof ArrayList) {
						mWallPoiList.clear();
						for(int i=0;i<((ArrayList)obj).size();i++) {
							PoiData poi = new PoiData((Map)((ArrayList)obj).get(i));
							mWallPoiList.add(poi);
						}
					}
				}
			} catch (Exception e) {
			}
		}
		
	};

	private com.tencent.WBlog.manager.a.s mMessageManagerCallback = new com.tencent.WBlog.manager.a.s() {
		@Override
		public void onFinishFetchMsg(int seq, Message msg, int result,ArrayList<Wall> lbsMsgList,TimelineTime curPage) {
		    // The sequence is dropped whatever the result. On failure the adapter keeps the walls
		    // it already shows.
		    mSeqMap.remove(seq);
            if(result == 0){
            	mWalls = lbsMsgList;
                // runOnUiThread lets this callback arrive on any thread while the adapter and page
                // are still touched on the UI thread.
                runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mAdapter.a(mWalls);
						mMessaegPage.k_();
						mMessaegPage.l();
					}
				});
            }
		}
	};
	
	private com.tencent.WBlog.manager.a.y mPostMsgManagerCallback = new com.tencent.WBlog.manager.a.y() {
		@Override
		public void onFinishSendWall(int seq, long creditLeft) {
		}

		@Override
		public void onFinishSendGift(int seq) {
		}

		@Override
		public void onFinishSendMsg(int seq, Message msg, int result) {
		}

		@Override
		public void onFinishSendWallForward(int seq) {
		}
	};
	
}

/*
 * Hosts a ViewPager of message list pages whose tabs live in a MicroBlogHeaderMsg bound to the
 * pager, and shows a red dot per tab. UI event 1104 with arg1 1007 to 1010 sets the dot of tab 0
 * to 3 from arg2 and mirrors it on badge 1 of a parent MicroblogTab. Event 1107, and 1104 with any
 * other arg1, selects page arg1. Both listeners are added in onCreate and removed in onDestroy.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeaderMsg;
import com.tencent.WBlog.msglist.MsgListPagerAdapter;
import com.tencent.WBlog.msglist.anonyat.BaseMsgFragment;

public class AtMsgListActivityV5 extends BaseFragmentActivity {
	
	private MicroBlogHeaderMsg mHeader;
	private ViewPager mViewPager;
	private MsgListPagerAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_atmsgv5_page);
		
		mViewPager = (ViewPager)findViewById(R.id.atmsgv5_viewpager);
		mAdapter = new MsgListPagerAdapter(getSupportFragmentManager(), this);
		// The same adapter is both the page source and the page-change listener.
		mViewPager.setOnPageChangeListener(mAdapter);
		mViewPager.setAdapter(mAdapter);
		
		mHeader = (MicroBlogHeaderMsg)findViewById(R.id.atmsgv6_header);
		mHeader.bindViewPager(mViewPager);
		mHeader.updateTabColor(0);
		
		mApp.getMessageDispatcher().addUiListener(1104, this);
		mApp.getMessageDispatcher().addUiListener(1107, this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		mApp.getMessageDispatcher().removeUiListener(1104, this);
		mApp.getMessageDispatcher().removeUiListener(1107, this);
	}
	
	@Override
	protected boolean menuBtnEnable() {
		return true;
	};
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public void performRefresh() {
		// Clears the parent's badge and the current tab's dot only when hosted in MicroblogTab,
		// then asks the current fragment, if one exists, to refresh.
		if(getParent() != null && getParent() instanceof MicroblogTab)
		{
			((MicroblogTab)getParent()).showOrHideRedPoint(1, false);
			mHeader.setRedDotVisible(mViewPager.getCurrentItem(), false);
		}
		
     BaseMsgFragment pluginFragment = (BaseMsgFragment) mAdapter.getFragmentAt(mViewPager.getCurrentItem());
     if (pluginFragment != null) {
     		pluginFragment.refresh();
     }
	}

	@Override
	public void handleUIEvent(Message msg) {
		
		if(msg != null)
		{
			switch (msg.what) {
                case 1104:
                	// An arg2 of 1 shows the dot and anything else hides it; the parent badge
                	// follows whichever change came last.
                	if(msg.arg1 == 1007) {
                		if(msg.arg2 == 1) {
                			mHeader.setRedDotVisible(0, true);
                        	showOrHideParentRed(true);
            			} else {
            				mHeader.setRedDotVisible(0, false);
            				showOrHideParentRed(false);
            			} 
                	} else if(msg.arg1 == 1008) {
                		if(msg.arg2 == 1) {
                			mHeader.setRedDotVisible(1, true);
                			showOrHideParentRed(true);
            			} else {
            				mHeader.setRedDotVisible(1, false);
            				showOrHideParentRed(false);
            			} 
                	}
                	else if(msg.arg1 == 1009) {
                		if(msg.arg2 == 1) {
                			mHeader.setRedDotVisible(2, true);
                			showOrHideParentRed(true);
            			} else {
            				mHeader.setRedDotVisible(2, false);
            				showOrHideParentRed(false);
            			} 
                	}
                	else if(msg.arg1 == 1010) {
                		if(msg.arg2 == 1) {
                			mHeader.setRedDotVisible(3, true);
                			showOrHideParentRed(true);
            			} else {
            				mHeader.setRedDotVisible(3, false);
            				showOrHideParentRed(false);
            			} 
                	}
                	// fall through: other arg1 values switch the page below
				case 1107:
				{
					try {
						// Red-dot arg1 values 1007 to 1010 also reach here but fail this range
						// check, so only 0 to 3 move the pager and recolor the tabs.
						if (msg.arg1 >= 0 && msg.arg1 < 4) {
							mViewPager.setCurrentItem(msg.arg1);
							mHeader.updateTabColor(msg.arg1);
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
					
				}
				break;
				default:
					break;
			}
		}
		
	}
	
	private void showOrHideParentRed(boolean isShow)
	{
		if(getParent() != null && getParent() instanceof MicroblogTab)
		{
			((MicroblogTab)getParent()).showOrHideRedPoint(1, isShow);
		}
	}
	
	
	public boolean isShowingRedPoint(int type)
	{
		// Returns false before onCreate has set the header.
		return  mHeader == null ? false: mHeader.isRedDotVisible(type);
	}

}

/*
 * Home-screen title bar holding a MicroBlogHeaderTab, a find button and an icon image. Most public
 * methods pass straight through to the tab bar. A click on the find button calls onSecondTabClick
 * of the HomeHeaderTabListener, and a click on the icon calls onPrimaryAction; both are ignored
 * while no listener is set. bindViewPager connects a ViewPager so that the pager and the tab bar
 * share one HomePageChangeListener.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.AnonymousTipsDialog;

public class MicroBlogHeaderHomeV2 extends HeaderBase implements View.OnClickListener{

	private ImageView findButton;
	private ImageView iconImage;
	MicroBlogHeaderTab tabBar;

    /**
     * Resolved from resources in init, after the layout is inflated.
     */
    private int txtWhiteColor ;
    private int txtGreyColor;
	
	HomeHeaderTabListener listener = null;
	/**
	 * These listeners are built in field initializers with this header, before the constructor
	 * body runs, so initViews can hand tabSelectListener to the tab bar.
	 */
	HomeHeaderActions tabSelectListener = new HomeHeaderActionListener(this);
	ViewPager viewPager ;
	private ViewPager.OnPageChangeListener pageChangeListener = new HomePageChangeListener(this);
	/**
	 * Only dismissLoading uses it here: the dialog is dismissed, cancelled and set to null, so a
	 * second call does nothing.
	 */
	AnonymousTipsDialog loadingDialog ;
	
	@SuppressWarnings("unused")
    private final int tabIndexFirst = 1 ;
	@SuppressWarnings("unused")
    private final int tabIndexSecond = 2 ;

	public MicroBlogHeaderHomeV2(Context context) {
		super(context);
		this.context = context;
		initViews(null);
		init(context);
	}

	public MicroBlogHeaderHomeV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(attrs);
		init(context);
	}

	public void setListener(HomeHeaderTabListener listener) {
		this.listener = listener;
	}

	private void initViews(AttributeSet attrs) {
		inflater.inflate(R.layout.microblog_homelist_header_v2, this, true);
		tabBar = (MicroBlogHeaderTab) findViewById(R.id.header_tab) ;
		tabBar.setTabListener(tabSelectListener) ;
		findButton = (ImageView) findViewById(R.id.btn_find);
		findButton.setOnClickListener(this);
		iconImage = (ImageView) findViewById(R.id.imgview_icon);
		iconImage.setOnClickListener(this);
	}
	
	@Override
	protected void init(Context context) {
		super.init(context);
        txtGreyColor = getContext().getResources().getColor(R.color.v6header_txt_gery);
        txtWhiteColor = getContext().getResources().getColor(R.color.v6header_txt_white);
	}
	
	public void setTabVisible(final boolean open) {
		tabBar.updateTabText(open);
	}
	
	public void refreshTabs() {
		tabBar.resetTabs() ;
	}
	
	/**
	 * Calls removeCallbacks on the tab bar; resetTabs on the tab bar is called by refreshTabs
	 * instead.
	 */
	public void resetTabs(){
		tabBar.removeCallbacks() ;
	}
	
	public void setTabSelected(boolean select) {
		tabBar.setSelectedTab(select) ;
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		if (v == findButton) {
			listener.onSecondTabClick();
		} else if (v == iconImage) {
			listener.onPrimaryAction();
		}
	}
	
	public void dismissLoading(){
		if(loadingDialog != null){
			loadingDialog.dismiss() ;
			loadingDialog.cancel() ;
			loadingDialog = null ;
		}
	}
	
	public void setTabEnabled(boolean enable){
		// Calls showRedDot on the tab bar.
		tabBar.showRedDot(enable) ;
	}
	
	/**
	 * 设置tab tab选中
	 * @param index
	 */
	public void setTabIndex(int index){
		tabBar.updateTabColor(index) ;
	}
	
	public void bindViewPager(ViewPager vp) {
		// A null pager is ignored, and any earlier binding stays in place. The same listener
		// object is set on the pager and given to the tab bar.
		if (vp != null) {
			this.viewPager = vp;
			this.viewPager.setOnPageChangeListener(pageChangeListener);
			tabBar.setPageChangeListener(pageChangeListener);
			tabBar.bindViewPager(viewPager);
		}
	}
}

/*
 * Wraps content in a shared frame that holds a loading indicator and an empty panel, where a
 * ViewSwitcher picks what the empty panel shows. A caller can put a header at the top, and both
 * panels are then pushed below it. setLoading, showEmpty and showContent toggle the panels.
 * applySkin colours every part at construction and again on each skin change, with the skin
 * listener registered only while the view is attached to a window. The refresh button forwards
 * clicks through a ProxyClickListener once an action listener is set.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;

public class ActivityGroupProxyView extends RelativeLayout implements SkinChangeListener {

	private RelativeLayout rootLayout;
	private LayoutInflater inflater;
	private View headerView;

	public MicroblogAppInterface app;

	private View loadingView;
	private View emptyView;
	/**
	 * Any header gets this fixed id so the BELOW rules in layoutChildViews can refer to it.
	 */
	private static final int HEADER_VIEW_ID = -16777214;

	protected TextView blankText;

	protected Button refreshButton;

	SimpleCallback actionListener;
	private ViewSwitcher blankSwitcher;
	/**
	 * The same listener instance is registered and unregistered, so the unregister call matches
	 * the earlier register.
	 */
	private StringCallback skinListener = new ActivityGroupSkinListener(this);

	public ActivityGroupProxyView(final Context context) {
		super(context);
		app = MicroblogAppInterface.getInstance();
		initViews();
	}

	public ActivityGroupProxyView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		app = MicroblogAppInterface.getInstance();
		initViews();
	}

	public void setActionListener(final SimpleCallback actionListener) {
		// The refresh button gets its click listener only here, so it does nothing until this is
		// called. Each call installs a new ProxyClickListener.
		this.actionListener = actionListener;
		if(refreshButton != null){
			refreshButton.setOnClickListener(new ProxyClickListener(this));
		}
	}

	private void initViews() {
		inflater = LayoutInflater.from(getContext());

		// When a root is passed, inflate returns that root, so rootLayout is this view itself and
		// the inflated children are attached to it.
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.activitygroup_controller_view_layout, this);

		loadingView = rootLayout.findViewById(R.id.loadingview);
		emptyView = rootLayout.findViewById(R.id.empty_view);
		blankSwitcher = (ViewSwitcher) rootLayout.findViewById(R.id.blank_vs);
		refreshButton = (Button) rootLayout.findViewById(R.id.blank_refresh);
		blankText = (TextView) rootLayout.findViewById(R.id.txt_blank);
		applySkin();
	}

	public void setHeaderView(final View headerView) {
		if (headerView != null) {
			this.headerView = headerView;
			// A view that still has a parent cannot be added to another one (addView throws), so
			// it is detached first. A null header is ignored.
			if (headerView.getParent() != null) {
				((ViewGroup) headerView.getParent()).removeView(headerView);
			}
			headerView.setId(HEADER_VIEW_ID);
			RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			rootLayout.addView(this.headerView, params);
			layoutChildViews();
		}
	}

	public void setBlankText(final String text) {
		blankText.setText(text);
	}

	private void layoutChildViews() {
		// The existing params are changed in place and then set again so the layout is requested
		// with the new BELOW rule.
		RelativeLayout.LayoutParams loadingLP = (LayoutParams) loadingView.getLayoutParams();
		loadingLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loadingLP.addRule(RelativeLayout.BELOW, HEADER_VIEW_ID);
		loadingView.setLayoutParams(loadingLP);

		RelativeLayout.LayoutParams emptyLP = (LayoutParams) emptyView.getLayoutParams();
		emptyLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		emptyLP.addRule(RelativeLayout.BELOW, HEADER_VIEW_ID);
		emptyView.setLayoutParams(emptyLP);
	}

	public void setLoading(final boolean show) {
		// Showing the indicator hides the empty panel. Hiding it leaves the empty panel as it was.
		// The visibility checks skip redundant calls.
		if (show) {
			if (loadingView.getVisibility() != View.VISIBLE) {
				loadingView.setVisibility(View.VISIBLE);
			}
			if (emptyView.getVisibility() == View.VISIBLE) {
				emptyView.setVisibility(View.GONE);
			}
		} else if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}

	public void showEmpty() {
		if(emptyView.getVisibility() != View.VISIBLE){
			emptyView.setVisibility(View.VISIBLE);
		}
		// Both showEmpty and showContent make the empty panel visible. They differ only in which
		// switcher child is shown: 1 here, 0 in showContent.
		blankSwitcher.setDisplayedChild(1);
	}
	
	public void showContent() {
		if(emptyView.getVisibility() != View.VISIBLE){
			emptyView.setVisibility(View.VISIBLE);
		}
		blankSwitcher.setDisplayedChild(0);
	}
	
	
	/**
	 * Called from initViews and from onSkinChanged, so every themed part follows the current skin.
	 */
	public void applySkin() {
		app.getSkinManager().setSkinBackground(rootLayout,
				R.color.main_bg_color);
		app.getSkinManager().setSkinTextColor(
				(TextView) rootLayout.findViewById(R.id.neterror_text),
				R.color.text_net_err);
		app.getSkinManager().setSkinTextColor(blankText, R.color.blank_color);
		app.getSkinManager().setSkinTextColor(
				(TextView) rootLayout.findViewById(R.id.current_action),
				R.color.listitem_text_normal);
		app.getSkinManager().setSkinImage(
				(ImageView) rootLayout.findViewById(R.id.neterror_img),
				R.drawable.wb_icon_busy);
		app.getSkinManager().setSkinImage(
				(ImageView) rootLayout.findViewById(R.id.icon_blank),
				R.drawable.icon_blank);
		app.getSkinManager().setSkinBackground(refreshButton,
				R.drawable.wb_bg_btn_follow_selector);
		app.getSkinManager().setSkinTextColor(refreshButton,
				R.color.text_net_err_refetch);
		app.getSkinManager().setSkinBackground(loadingView,
				R.color.main_bg_color);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		app.getSkinManager().getListeners().register(skinListener);
	}

	@Override
	protected void onDetachedFromWindow() {

		// Unregistering before super.onDetachedFromWindow means a detached view stops receiving
		// skin changes.
		app.getSkinManager().getListeners().unregister(skinListener);
		super.onDetachedFromWindow();
	}

	@Override
	public void onSkinChanged() {
		applySkin();
	}
}

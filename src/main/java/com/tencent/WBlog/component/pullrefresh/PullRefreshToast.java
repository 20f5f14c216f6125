/*
 * A banner that shows a message with a close button above the pull-refresh list and can slide in
 * and out. isMessageEmpty reads the text view, so after hide it reports true.
 * showMessageWithAnimation does nothing for a null or empty message; otherwise it makes the banner
 * visible, raises it over its siblings and runs a two-part slide. setOnToastClickListener puts one
 * click handler on the whole banner.
 */
package com.tencent.WBlog.component.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

/**
 * 下拉列表拉下来的 提示框组件
 */
public class PullRefreshToast extends LinearLayout {

	/** 提示文字 */
	private TextView contentText;
	
	/** 关闭按钮 */
	private ImageView closeButton;
	
	/** view */
	private View toastView;

	/**
	 * Both constructors inflate the content. The other methods need those views.
	 */
	public PullRefreshToast(Context context) {
		super(context);
		initViews();
	}

	public PullRefreshToast(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	/** 初始化话 View */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// With attachToRoot true, inflate returns the root, so toastView is this layout and a
		// click listener set on it covers the entire banner.
		toastView = inflater.inflate(R.layout.pull_refresh_toast, this, true);
		contentText = (TextView) findViewById(R.id.content);
		closeButton = (ImageView) findViewById(R.id.closebtn);
	}
	
	/** 设置一个点击事件 */
	public void setOnToastClickListener(android.view.View.OnClickListener l) {
		toastView.setOnClickListener(l);
	}
	
	/** 设置消息 */
	public void setMessage(String message) {
		contentText.setText(message);
	}
	
	/** 判断消息是否为空 */
	public boolean isMessageEmpty() {
		return TextUtils.isEmpty(contentText.getText().toString());
	}
	
	/** 隐藏提示 */
	public void hide() {
		// Clearing the text makes isMessageEmpty true until a new message is set.
		contentText.setText("");
		setVisibility(View.GONE);
	}
	
	/** 显示提示 */
	public void show() {
		setVisibility(View.VISIBLE);
	}
	
	/** 动画显示提示信息 */
	public void showMessageWithAnimation(String msg, Animation.AnimationListener animationListener) {
		if(!TextUtils.isEmpty(msg)) {
			contentText.setText(msg);
			contentText.setVisibility(View.VISIBLE);
			setVisibility(View.VISIBLE);
			// Raises the banner above its siblings so the slide is drawn on top of the list.
			bringToFront();
			
			// Offsets are in pixels. The first part moves from -100 to 0 over the first 1000 ms.
			// The second starts at 2000 ms and moves from 0 to -100 until 3000 ms. So the banner
			// drops in, stays in place for about a second, then leaves upward.
			AnimationSet animationSet = new AnimationSet(true);
			
			TranslateAnimation animation = new TranslateAnimation(0, 0, -100, 0);  
			animation.setInterpolator(new DecelerateInterpolator());
			animation.setDuration(1000);  
			animationSet.addAnimation(animation);
			
			animation = new TranslateAnimation(0, 0, 0, -100);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			animation.setStartOffset(2000);
			animation.setDuration(1000);  
			animationSet.addAnimation(animation);
			
			setAnimation(animationSet);
			if (animationListener != null) {
				// The listener is attached before start so it is told when the animation starts
				// and ends.
				animationSet.setAnimationListener(animationListener);
			}
			animationSet.start();
		}
	}
}

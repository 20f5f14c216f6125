/*
 * Builds a bottom function bar from an inflated layout and animates between two states: the row of
 * function buttons beside the send area, and an expanded state where one button's content view
 * fills a display strip. Callers register content per bar index with addDisplayContent, attach one
 * click listener to every bar button, and then drive the state through functionAnimation. That
 * method expands, collapses, or collapses and then expands. Expand and collapse share mClickIndex
 * and deltaLeft: expand records the open index and the travel offset, and collapse reads them back
 * to reverse the motion. Two overlay views carry the motion while the real button is hidden.
 */
package com.tencent.FunctionView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.WBlog.R;

import java.util.HashMap;
import java.util.Map;

public class FunctionView extends FrameLayout {

	private static final String TAG = "FunctionView";
    /**
     * Expand scales the overlay up by 1.27 and collapse scales it by 1/1.27 ≈ 0.787, so one expand
     * followed by one collapse returns it to its starting size.
     */
    private static final float SCALE_FACTOR = 1.27f;
    
    /**
     * Start offsets in milliseconds: with a 200 ms duration, a fade delayed by 150 ms ends at 350
     * ms, after the 200 ms move has finished.
     */
    private static final long ALPHA_IN_DELAY = 150;
    private static final long ALPHA_OUT_DELAY = 150;
    private static final long TRANS_ANIMATION_DURATION = 200;
    private static final long ALPHA_ANIMATION_DURATION = 200;
    /**
     * Only the expand scale uses this 50 ms; the collapse scale runs for ALPHA_ANIMATION_DURATION,
     * 200 ms.
     */
    private static final long SCALE_ANIMATION_DURATION = 50;
    
    HorizontalScrollView mScrollView;
    RelativeLayout mSendView;
    LinearLayout mFunctionBar;
    LinearLayout mBarDisplay;
    ImageView mBtnRestore;
	
	/**
	 * mAniSmallBtn takes the clicked button's background and is placed over it; mAniBigBtn shows
	 * the large image once the small overlay has finished moving.
	 */
	ImageView mAniBigBtn;
	Button mAniSmallBtn;
	
	/**
	 * Maps a bar index to the content view shown in mBarDisplay when that button expands; an index
	 * with no entry never expands.
	 */
	Map<Integer, View> mMap = new HashMap<Integer,View>();
	/**
	 * Index of the expanded bar button, or -1 when collapsed; the collapse animation relies on it
	 * being a valid child index whenever shrinkAnimation runs.
	 */
	int mClickIndex = -1;
	
	/**
	 * Horizontal travel for the expand translation, computed in expandAnimation and reused,
	 * negated, by the next shrinkAnimation.
	 */
	int deltaLeft;
	int deltaRight;
	
	public FunctionView(Context context) {
		super(context);
		initUI();
	}
	
	public FunctionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	private void initUI() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// Inflates with attachToRoot true, so the findViewById calls below find the layout's views
		// as descendants of this view.
		inflater.inflate(R.layout.functionview, this, true);
		
		mBtnRestore = (ImageView)findViewById(R.id.restore);
		
		mSendView = (RelativeLayout)findViewById(R.id.sendView);
		mFunctionBar = (LinearLayout)findViewById(R.id.bottomBar);
		mBarDisplay = (LinearLayout)findViewById(R.id.realText);
		mScrollView = (HorizontalScrollView)findViewById(R.id.scrollbar);
		mAniSmallBtn = (Button)findViewById(R.id.anismallbtn);
		mAniBigBtn = (ImageView)findViewById(R.id.anibigbtn);
		
		
		// Runs once after mFunctionBar is found, so buttons added to the bar later get no index
		// tag.
		hookupFunctionButton();
	}
	
	private void hookupFunctionButton(){
		for(int i = 0; i < mFunctionBar.getChildCount(); i++){
			// Tags each bar button with its Integer position, so a shared click listener can
			// recover the pressed index from getTag.
			mFunctionBar.getChildAt(i).setTag((Integer)i);
		}
	}
	
	/**
	 * Set at the start of an expand and reset to -1 only when a collapse to nothing ends, so it
	 * still holds the old index while a collapse is running.
	 */
	public int getClickIndex(){
		return mClickIndex;
	}
	
	public void setRestoreBtnOnClickListener(OnClickListener l){
		mBtnRestore.setOnClickListener(l);
	}
	
	/*
	 * Add an view to appear after clicking the certain button
	 */
	public void addDisplayContent(int index, View view){
		// Accepts 0 through the child count inclusive; a second call for the same index replaces
		// the earlier view.
		if(index >= 0 && index <= mFunctionBar.getChildCount())
		{
			mMap.put(index, view);
		}
	}
	
	/**
	 * Puts the listener on each bar button present now, not on this FrameLayout; the restore
	 * button takes its own listener.
	 */
	@Override
	public void setOnClickListener(OnClickListener l){
		for(int i = 0; i < mFunctionBar.getChildCount(); i++)
		{
			mFunctionBar.getChildAt(i).setOnClickListener(l);
		}
	}
	
	/**
	 * Example: with button 1 open, passing 2 collapses 1 and expands 2 when the collapse fade
	 * ends; passing -1 only collapses; passing 1 again does nothing. With nothing open, a
	 * non-negative index expands directly and -1 does nothing.
	 */
	public void functionAnimation(int viewIndex) {
	  	if(mClickIndex != viewIndex){
	      	if(viewIndex == -1){
	      		shrinkAnimation(-1);
	      	}
	      	else if(mClickIndex == -1){
	      		expandAnimation(viewIndex);
	      	}
	      	else{
	      		shrinkAnimation(viewIndex);
	      	}
	  	}
	}
	
	private void expandAnimation(final int viewIndex){
    	View clickView = mFunctionBar.getChildAt(viewIndex);
    	View displayContent = mMap.get(viewIndex);
    	// With no content registered, the index is not recorded and no animation runs, so the bar
    	// stays collapsed.
    	mClickIndex = (displayContent != null) ? viewIndex : -1;
    	
    	//if there is an view to display, then we do animation
    	if(displayContent != null){
    		// Negated on-screen left of the clicked button inside the scrolled bar. Example: left
    		// 120 and scrollX 40 give -80, so the margin of 80 below places the small overlay over
    		// the visible button.
    		deltaLeft = -mFunctionBar.getChildAt(viewIndex).getLeft() + mScrollView.getScrollX();
        	mAniSmallBtn.setBackgroundDrawable(clickView.getBackground());
        	FrameLayout.LayoutParams aniBtn = (FrameLayout.LayoutParams)mAniSmallBtn.getLayoutParams();
        	aniBtn.setMargins(-deltaLeft, 0, 0, 0);
        	mAniSmallBtn.setLayoutParams(aniBtn);
        	mAniSmallBtn.setVisibility(View.VISIBLE);
        	// The real button stays hidden while the overlay moves; shrinkAnimation makes it
        	// visible again when its fade-in ends.
        	clickView.setVisibility(View.INVISIBLE);
        	mBtnRestore.setVisibility(View.VISIBLE);
        	
        	//change the image according to index
        	deltaLeft += ((FrameLayout.LayoutParams)mAniBigBtn.getLayoutParams()).leftMargin;
        	// Only indices 0, 1, 2 and 4 set an image; any other index keeps whatever image the
        	// overlay and restore button last had.
        	switch(viewIndex){
        	case 0:
        		mAniBigBtn.setImageResource(R.drawable.post_action_messagetype_big);
        		mBtnRestore.setImageResource(R.drawable.post_action_messagetype_big);
        		break;
        	case 1:
        		mAniBigBtn.setImageResource(R.drawable.post_action_at_big);
        		mBtnRestore.setImageResource(R.drawable.post_action_at_big);
        		break;
        	case 2:
        		mAniBigBtn.setImageResource(R.drawable.post_action_camera_big);
        		mBtnRestore.setImageResource(R.drawable.post_action_camera_big);
        		break;
        	case 4:
        		mAniBigBtn.setImageResource(R.drawable.post_action_topic_big);
        		mBtnRestore.setImageResource(R.drawable.post_action_topic_big);
        		break;
        	default:
        		break;
        	}
        	mAniBigBtn.setScaleType(ImageView.ScaleType.CENTER);
        	mBtnRestore.setScaleType(ImageView.ScaleType.CENTER);
        	
        	//setup the displayView which sits in the functionBar
        	if(mBarDisplay.getChildCount() == 2)
        	{
        		mBarDisplay.removeViewAt(1);
        	}
        	
        	LinearLayout.LayoutParams paramContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	paramContent.gravity = Gravity.CENTER_VERTICAL;
        	paramContent.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        	paramContent.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        	// addView throws if displayContent already has another parent, so each registered view
        	// must be shown only here.
        	mBarDisplay.addView(displayContent, paramContent);
        	
        	/**
        	 *  Setup all the animations stuff here, it contains 'AlphaAnimation' & 'TranslateAnimation' & 'ScaleAnimation'
        	 */
        	
        	//fade in the displayView
			AlphaAnimation fadein = new AlphaAnimation(0, 1f);
			fadein.setDuration(ALPHA_ANIMATION_DURATION);
			// Runs from 150 ms to 350 ms, after the overlay move ends at 200 ms; its end hides the
			// large overlay because the strip now shows the content.
			fadein.setStartOffset(ALPHA_IN_DELAY);
			fadein.setAnimationListener(new Animation.AnimationListener() {
			    @Override
			    public void onAnimationStart(Animation animation) {

			    }

			    @Override
			    public void onAnimationRepeat(Animation animation) {

			    }

			    @Override
			    public void onAnimationEnd(Animation animation) {
					mBarDisplay.setVisibility(View.VISIBLE);
					mAniBigBtn.setVisibility(View.INVISIBLE);
			    }
			});
        	
			//translate current view specific place
        	TranslateAnimation translate = new TranslateAnimation (
        	    Animation.ABSOLUTE,  0, Animation.ABSOLUTE, deltaLeft / SCALE_FACTOR,
        	    Animation.ABSOLUTE,  0, Animation.ABSOLUTE,  0
        	);
        	// Moves the overlay by deltaLeft / 1.27, e.g. -70 / 1.27 ≈ -55.1 pixels; fill-after
        	// keeps it at the moved, scaled position.
        	translate.setDuration(TRANS_ANIMATION_DURATION);
        	translate.setInterpolator(new AccelerateInterpolator());
        	translate.setFillAfter(true);
        	
        	//scale the translating view
        	ScaleAnimation scale = new ScaleAnimation(1.0f , SCALE_FACTOR, 1.0f, SCALE_FACTOR, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        	// Grows about the overlay's centre to 1.27 times its size in 50 ms, well before the
        	// 200 ms move ends.
        	scale.setFillAfter(true);
        	scale.setDuration(SCALE_ANIMATION_DURATION);
        	
        	//contain two animation above
        	AnimationSet customAnimation = new AnimationSet(true);
        	// The set's end fires at 200 ms, when the large overlay replaces the small one.
        	customAnimation.addAnimation(translate);
        	customAnimation.addAnimation(scale);
        	customAnimation.setAnimationListener(new Animation.AnimationListener() {
			    @Override
			    public void onAnimationStart(Animation animation) {

			    }

			    @Override
			    public void onAnimationRepeat(Animation animation) {

			    }

			    @Override
			    public void onAnimationEnd(Animation animation) {
			    	mAniSmallBtn.setVisibility(View.INVISIBLE);
			    	mAniBigBtn.setVisibility(View.VISIBLE);
			    }
			});
        	
        	//fade out background view
        	AlphaAnimation fadeout = new AlphaAnimation(1, 0f);
        	fadeout.setDuration(ALPHA_ANIMATION_DURATION);
        	fadeout.setAnimationListener(new Animation.AnimationListener() {
			    @Override
			    public void onAnimationStart(Animation animation) {

			    }

			    @Override
			    public void onAnimationRepeat(Animation animation) {

			    }

			    @Override
			    public void onAnimationEnd(Animation animation) {
			    	// This fade has no fill-after, so without these calls the send area and scroll
			    	// bar would return to full opacity when it ends.
			    	mSendView.setVisibility(View.INVISIBLE);
			    	((Button)mSendView.getChildAt(0)).setVisibility(View.INVISIBLE);
			    	mScrollView.setVisibility(View.INVISIBLE);
			    	
			    }
			});

        	// All four animations start together; fadeout is one instance shared by the send view
        	// and the scroll view.
        	mBarDisplay.startAnimation(fadein);
        	mAniSmallBtn.startAnimation(customAnimation);
        	mSendView.startAnimation(fadeout);
        	mScrollView.startAnimation(fadeout);
    	}
	}

	/**
	 * Reverses expandAnimation, and when its fade-in ends it either clears mClickIndex or expands
	 * viewIndex, so a switch between buttons runs the two animations one after the other.
	 */
	private void shrinkAnimation(final int viewIndex){
		mAniBigBtn.setVisibility(View.VISIBLE);
		// The restore button disappears at once while the large overlay takes its place for the
		// shrink motion.
		mBtnRestore.setVisibility(View.INVISIBLE);

		AlphaAnimation fadein = new AlphaAnimation(0, 1f);
		fadein.setDuration(ALPHA_ANIMATION_DURATION);
		// Uses the same 150 ms delay as expand, so the send area and bar finish fading in at 350
		// ms, after the overlay has shrunk.
		fadein.setStartOffset(ALPHA_OUT_DELAY);
		fadein.setAnimationListener(new Animation.AnimationListener() {
		    @Override
		    public void onAnimationStart(Animation animation) {

		    }

		    @Override
		    public void onAnimationRepeat(Animation animation) {

		    }

		    @Override
		    public void onAnimationEnd(Animation animation) {
		    	mAniSmallBtn.setVisibility(View.INVISIBLE);
		    	// Clears the background copied from the clicked button.
		    	mAniSmallBtn.setBackgroundResource(0);
		    	// mClickIndex still holds the index being closed; functionAnimation calls this
		    	// method only while it is not -1, so getChildAt finds the hidden button.
		    	mFunctionBar.getChildAt(mClickIndex).setVisibility(View.VISIBLE);
		    	mSendView.setVisibility(View.VISIBLE);
		    	((Button)mSendView.getChildAt(0)).setVisibility(View.VISIBLE);
		    	mScrollView.setVisibility(View.VISIBLE);
		    	
		    	if(viewIndex == -1)
		    	{
		    		mClickIndex = -1;
		    	}
		    	else
		    	{
		    		expandAnimation(viewIndex);
		    	}
		    }
		});
		
    	// Moves back by -deltaLeft * 1.27, e.g. 70 * 1.27 ≈ 88.9 pixels, using the offset stored
    	// by the last expand.
    	TranslateAnimation translate = new TranslateAnimation (
        	    Animation.ABSOLUTE,  0, Animation.ABSOLUTE, -deltaLeft * SCALE_FACTOR,
        	    Animation.ABSOLUTE,  0, Animation.ABSOLUTE,  0
        	);
        	translate.setDuration(TRANS_ANIMATION_DURATION);
        	translate.setInterpolator(new AccelerateInterpolator());
        	translate.setFillAfter(true);
        	
        	// Scales to 1/1.27 ≈ 0.787 over 200 ms, the inverse of the expand growth.
        	float mScale = 1.0f / SCALE_FACTOR;
        	ScaleAnimation scale = new ScaleAnimation(1.0f , mScale, 1.0f, mScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        	scale.setFillAfter(true);
        	scale.setDuration(ALPHA_ANIMATION_DURATION);
        	
        	AnimationSet customAnimation = new AnimationSet(true);
        	customAnimation.addAnimation(translate);
        	customAnimation.addAnimation(scale);
        	customAnimation.setAnimationListener(new Animation.AnimationListener() {
			    @Override
			    public void onAnimationStart(Animation animation) {

			    }

			    @Override
			    public void onAnimationRepeat(Animation animation) {

			    }

			    @Override
			    public void onAnimationEnd(Animation animation) {
			    	// The small overlay replaces the large one here and stays visible until the
			    	// fade-in ends at 350 ms.
			    	mAniBigBtn.setVisibility(View.INVISIBLE);
			    	mAniSmallBtn.setVisibility(View.VISIBLE);
			    }
			});
        	
			AlphaAnimation fadeout = new AlphaAnimation(1, 0f);
			fadeout.setDuration(ALPHA_ANIMATION_DURATION);
			fadeout.setAnimationListener(new Animation.AnimationListener() {
			    @Override
			    public void onAnimationStart(Animation animation) {

			    }

			    @Override
			    public void onAnimationRepeat(Animation animation) {

			    }

			    @Override
			    public void onAnimationEnd(Animation animation) {
			    	// Hidden after fading because the fade has no fill-after; expandAnimation
			    	// makes it visible again.
			    	mBarDisplay.setVisibility(View.INVISIBLE);
			    }
			});

			mBarDisplay.startAnimation(fadeout);
        	mAniBigBtn.startAnimation(customAnimation);
        	mScrollView.startAnimation(fadein);
        	mSendView.startAnimation(fadein);
	}
	
	public void setLocationBkg(int resid) {
		((Button)findViewById(R.id.Button04)).setBackgroundResource(resid);
	}
	
	public void setLocationEnabled(boolean able) {
		((Button)findViewById(R.id.Button04)).setEnabled(able);
		// Enabling restores full opacity on whatever background is current; disabling swaps in the
		// location image at alpha 127, about half opacity, so a background set through
		// setLocationBkg is replaced.
		if(able) {
			((Button)findViewById(R.id.Button04)).getBackground().setAlpha(255);
		}
		else {
			((Button)findViewById(R.id.Button04)).setBackgroundResource(R.drawable.post_action_location);
			((Button)findViewById(R.id.Button04)).getBackground().setAlpha(127);
		}
	}
	
	public void setPhotoBkg(int resid) {
		((Button)findViewById(R.id.Button03)).setBackgroundResource(resid);
	}
	
	public void setPhotoEnabled(boolean able) {
		((Button)findViewById(R.id.Button03)).setEnabled(able);
		// Follows the same rule as setLocationEnabled, using the camera image for the disabled
		// look.
		if(able) {
			((Button)findViewById(R.id.Button03)).getBackground().setAlpha(255);
		}
		else {
			((Button)findViewById(R.id.Button03)).setBackgroundResource(R.drawable.post_action_camera);
			((Button)findViewById(R.id.Button03)).getBackground().setAlpha(127);
		}
	}
	
    @Override  
    public boolean onTouchEvent(MotionEvent ev) {  
        // Consumes every touch that reaches this view, so touches on its empty areas do not pass
        // to views behind it.
        return true;  
    }  
}

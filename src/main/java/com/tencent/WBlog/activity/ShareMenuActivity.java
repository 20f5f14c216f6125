/*
 * Shows a grid of share actions chosen by the launching intent's "share_menu_src" and returns the
 * picked action to the caller as the activity result. initExtras reads the intent extras, selects
 * one of the row tables into SHARE_ARRAY_TYPE, and swaps codes for their cancel variants when the
 * caller reports success; onCreate stops there if no table was chosen. initVal then hides unused
 * layout rows, and for each row updateRow resolves every code through getHolderByType into a
 * drawable and a label, which updateViewItem binds to the fixed image and text pair for that cell,
 * tagging the image with the code. onClick hands the tag back as both result code and "share_type"
 * extra; the cancel button and a touch outside the menu body just finish, and every finish plays
 * the menu_out exit animation.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;

public class ShareMenuActivity extends Activity implements View.OnClickListener{
	private final String TAG = "ShareMenuActivity";
	/**
	 * The layout has exactly three rows of at most three cells, so a table may hold at most three
	 * rows of at most three codes; linearArray is sized by this value.
	 */
	private final  int ROW_SIZE = 3; 
	/**
	 * The active table, null until initExtras picks one; it points at the table field itself, so
	 * the cancel-code swap in initExtras rewrites that table for this instance.
	 */
	private int[][] SHARE_ARRAY_TYPE = null;
	
	private String key_url, title;
	private RelativeLayout linearFirstRow, linearSecondRow, linearThirdRow;
	private RelativeLayout[] linearArray = new RelativeLayout[ROW_SIZE];
	
	private Button buttonCancle = null;
	private String[] moreActions = null;
	
	/**
	 * -1 means the extra was absent; the caller's value is also echoed back in the result intent.
	 */
	private int shareSrc = -1;
	
	// each row lists the share types shown in that row of the menu
	private final int[][] SHARE_SELF = {
			{1, 2, 3},
			{5,  8, 14}};
	private final int[][] SHARE_OTHER = {
			{1, 2, 3},
			{5,  7, 14}};
	private final int[][] SHARE_REFER = {
			{1, 2, 3},
			{5,  7, 14}};
	private final int[][] SHARE_VOTE = {
			{1, 2, 3},
			{4}};
	private final int[][] SHARE_BROWSER = {
			{1, 2, 3},
			{15, 14}};
	private final int[][] SHARE_TYPE_ANNONYMOUS = {
			{1, 2, 3},
			{13, 5, 7},
			{14}};
	
	/**
	 * Success flags from the caller that decide whether code 5 or 6 is replaced by its cancel
	 * code.
	 */
	private boolean isScSuccess = false;
	private boolean isBtSuccess = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_menu);        
        // initExtras may call finish and leave SHARE_ARRAY_TYPE null, so the early return keeps
        // initVal from indexing a missing table.
        initExtras();
        if (SHARE_ARRAY_TYPE == null) {
        	return;
        }
        initVal();
    }
    
    private void initExtras() {
    	Intent intent = getIntent();
    	key_url = intent.getStringExtra("key_url");
    	title = intent.getStringExtra("key_title");
    	shareSrc = intent.getIntExtra("share_menu_src", -1);
    	
    	isScSuccess = intent.getBooleanExtra("share_menu_sc_success", false);
    	isBtSuccess = intent.getBooleanExtra("share_menu_bt_success", false);
    	
    	// Source codes 1 to 6 each pick a table, for example 3 gives SHARE_REFER, which holds the
    	// same codes as SHARE_OTHER; any other value leaves the table null.
    	if(shareSrc == -1) {
    		finish();
    	} else if(shareSrc == 1) {
    		SHARE_ARRAY_TYPE = SHARE_SELF;
    	} else if(shareSrc == 2) {
    		SHARE_ARRAY_TYPE = SHARE_OTHER;
    	} else if(shareSrc == 4) {
    		SHARE_ARRAY_TYPE = SHARE_VOTE;
    	} else if(shareSrc == 3) {
    		SHARE_ARRAY_TYPE = SHARE_REFER;
    	} else if(shareSrc == 5) {
    		SHARE_ARRAY_TYPE = SHARE_BROWSER;
    	} else if(shareSrc == 6) {
    		SHARE_ARRAY_TYPE = SHARE_TYPE_ANNONYMOUS;
    	}
    	
    	if (SHARE_ARRAY_TYPE == null) {
    		// missing or unknown source: nothing to show
    		if (!isFinishing()) {
    			finish();
    		}
    		return;
    	}
    	
    	// if mention or favorite already succeeded, offer the cancel action instead
    	for(int i=0; i<SHARE_ARRAY_TYPE.length; i++) {
    		for(int j=0; j<SHARE_ARRAY_TYPE[i].length; j++) {
    			// Example: with SHARE_SELF and isScSuccess true, row {5, 8, 14} becomes {9, 8,
    			// 14}, so that cell shows the cancel-favorite drawable and label.
    			if(SHARE_ARRAY_TYPE[i][j] == 6) {
    				if (isBtSuccess)
    					SHARE_ARRAY_TYPE[i][j] = 10;
    			} else if (SHARE_ARRAY_TYPE[i][j] == 5) {
    				if (isScSuccess)
    					SHARE_ARRAY_TYPE[i][j] = 9;
    			}
    		}
    	}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
    private void initVal() {
    	// Labels are picked by fixed index in getHolderByType, up to index 13, so this array needs
    	// at least fourteen entries.
    	moreActions = MicroblogAppInterface.getInstance().getApplicationContext().getResources().getStringArray(R.array.more_action);
    	linearFirstRow = (RelativeLayout)findViewById(R.id.linearFirstRow);
    	linearSecondRow = (RelativeLayout)findViewById(R.id.linearSecondRow);
    	linearThirdRow = (RelativeLayout)findViewById(R.id.linearThirdRow);
    	
    	buttonCancle = (Button)findViewById(R.id.sharemenu_button_cancle);
        buttonCancle.setOnClickListener(this);
        
        // Row index i of the table maps to linearArray[i], which the binding loop below relies on.
        linearArray[0] = linearFirstRow;
        linearArray[1] = linearSecondRow;
        linearArray[2] = linearThirdRow;
    	// A two-row table hides the third row and a one-row table hides the second and third; with
    	// three rows all stay visible.
    	if(SHARE_ARRAY_TYPE.length == 2) {
    		linearArray[2].setVisibility(View.GONE);
    	} else if(SHARE_ARRAY_TYPE.length == 3) {
    		linearArray[2] = linearThirdRow;
    	} else if(SHARE_ARRAY_TYPE.length == 1) {
    		linearArray[1].setVisibility(View.GONE);
    		linearArray[2].setVisibility(View.GONE);
    	}
    	
    	for(int i=0; i<SHARE_ARRAY_TYPE.length; i++) {
    		updateRow(linearArray[i], i);
    	}
    }
	
	private void updateRow(RelativeLayout relativeRow, int currentRow) {
		// Rows of one to three codes are bound left to right starting at column 0; a row of any
		// other length binds nothing.
		int[] currentRowArray = SHARE_ARRAY_TYPE[currentRow];
		int firstLeftMargin = (int)getResources().getDimension(R.dimen.share_menu_first_left_margin);
		int mLeftMargin = (int)getResources().getDimension(R.dimen.share_menu_left_margin);
		int mRightMargin = (int)getResources().getDimension(R.dimen.share_menu_right_margin);
		
		if(currentRowArray.length == 3) {
			for(int i=0;i<currentRowArray.length;i++) {
	    		int currentColumnIndex = i; 
	    		int shareType = currentRowArray[currentColumnIndex];
	    		updateViewItem(getHolderByType(shareType), currentRow, currentColumnIndex, shareType);
			}
		}  else if(currentRowArray.length == 1 || currentRowArray.length == 2) {
			for(int i=0;i<currentRowArray.length;i++) {
	    		int currentColumnIndex = i; 
	    		int shareType = currentRowArray[currentColumnIndex];
	    		updateViewItem(getHolderByType(shareType), currentRow, currentColumnIndex, shareType);
			}
		}
	}
	
	private void updateViewItem(ShareMenuItemHolder holder, int currentRow, int currentColumnIndex, int shareType) {
		ImageView shareMenuItemImageview = null;
		TextView shareMenuItemTextView = null;
		// Row and column are turned 1-based to pick the matching view ids, e.g. row 1, column 0
		// selects Imageview21 and TextView21; indexes outside 0 to 2 leave both views null.
		currentRow += 1; 
		currentColumnIndex += 1;
		if(currentRow == 1) {
			if(currentColumnIndex == 1) {
				shareMenuItemImageview = (ImageView)findViewById(R.id.shareMenuItemImageview11);
				shareMenuItemTextView = (TextView)findViewById(R.id.shareMenuItemTextView11);;
			} else if(currentColumnIndex == 2) {
				shareMenuItemImageview = (ImageView)findViewById(R.id.shareMenuItemImageview12);
				shareMenuItemTextView = (TextView)findViewById(R.id.shareMenuItemTextView12);;
			} else if(currentColumnIndex == 3) {
				shareMenuItemImageview = (ImageView)findViewById(R.id.shareMenuItemImageview13);
				shareMenuItemTextView = (TextView)findViewById(R.id.shareMenuItemTextView13);;
			}
		} else if(currentRow == 2) {
			if(currentColumnIndex == 1) {
				shareMenuItemImageview = (ImageView)findViewById(R.id.shareMenuItemImageview21);
				shareMenuItemTextView = (TextView)findViewById(R.id.shareMenuItemTextView21);
			} else if(currentColumnIndex == 2) {
				shareMenuItemImageview = (ImageView)findViewById(R.id.shareMenuItemImageview22);
				shareMenuItemTextView = (TextView)findViewById(R.id.shareMenuItemTextView22);
			} else if(currentColumnIndex == 3) {
				shareMenuItemImageview = (ImageView)findViewById(R.id.shareMenuItemImageview23);
				shareMenuItemTextView = (TextView)findViewById(R.id.shareMenuItemTextView23);
			}
		} else if(currentRow == 3) {
			if(currentColumnIndex == 1) {
				shareMenuItemImageview = (ImageView)findViewById(R.id.shareMenuItemImageview31);
				shareMenuItemTextView = (TextView)findViewById(R.id.shareMenuItemTextView31);
			} else if(currentColumnIndex == 2) {
				shareMenuItemImageview = (ImageView)findViewById(R.id.shareMenuItemImageview32);
				shareMenuItemTextView = (TextView)findViewById(R.id.shareMenuItemTextView32);
			} else if(currentColumnIndex == 3) {
				shareMenuItemImageview = (ImageView)findViewById(R.id.shareMenuItemImageview33);
				shareMenuItemTextView = (TextView)findViewById(R.id.shareMenuItemTextView33);
			}
		}
		// Only cells that receive a code are made visible; the rest keep the visibility set in the
		// layout.
		shareMenuItemImageview.setVisibility(View.VISIBLE);
		shareMenuItemTextView.setVisibility(View.VISIBLE);
	
		// The share code stored as the tag is what onClick reads back and returns.
		shareMenuItemImageview.setTag(shareType);
		shareMenuItemImageview.setOnClickListener(this);
		// holder.position holds a drawable resource id, not an index.
		shareMenuItemImageview.setBackgroundResource(holder.position);
		shareMenuItemTextView.setText(holder.label);
	}
	
	private ShareMenuItemHolder getHolderByType(int shareType){
		// An unknown code falls through with res 0 and an empty label. Example: 14 gives the
		// copy-link selector and moreActions[12]; codes 6 and 7 share one drawable but use
		// different labels.
		String label = "";
		ShareMenuItemHolder holder = new ShareMenuItemHolder();
		int res = 0;
		if(shareType == 1 ) {
			res=R.drawable.share_menu_wechat_selector;
			label = moreActions[8];
		} else if(shareType == 2) {
			res=R.drawable.share_menu_friend_selector;
			label = moreActions[9];
		} else if(shareType == 3) {
			res=R.drawable.share_menu_qq_selector;
			label = moreActions[10];
		} else if(shareType == 5) {
			res=R.drawable.share_menu_colle_selector;
			label = moreActions[1];
		} else if(shareType ==  4) {
			res=R.drawable.share_menu_others_selector;
			label = moreActions[4];
		} else if(shareType ==  6) {
			res=R.drawable.share_menu_memtion_selector;
            label = moreActions[6];
		} else if(shareType ==  7) {
			res=R.drawable.share_menu_memtion_selector;
            label = moreActions[5];
		} else if(shareType ==  8) {
			res=R.drawable.share_menu_del_selector;
            label = moreActions[0];
		} else if(shareType == 9) {
			res=R.drawable.share_menu_cancle_colle_selector;
			label = moreActions[2];
		} else if(shareType == 10) {
			res=R.drawable.share_menu_cancle_memtion_selector;
			label = moreActions[7];
        } else if (shareType == 13) {
            res = R.drawable.share_menu_primsg_selector;
            label = moreActions[11];
        } else if(shareType == 14) {
			res=R.drawable.share_menu_copy_link_selector;
			label = moreActions[12];
		} else if(shareType ==  15) {
			res=R.drawable.share_menu_type_broswer_selector;
            label = moreActions[13];
		} 
		
		holder.position = res;
		holder.label = label;
		return holder;
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void finish() {
    	// Every closing path, including the cancel button, an outside touch and a missing source,
    	// goes through here and so uses the menu_out animation.
    	super.finish();
    	overridePendingTransition(0, R.anim.menu_out);
    }
    
    @Override
    public void onClick(View v) {
    	Object tag = v.getTag();
    	// The cancel button is checked first; other views without an Integer tag are ignored.
    	if(v == buttonCancle) {
    		finish();
    	} else if(tag instanceof Integer) {
    		int currentShareTag = (Integer)v.getTag();
    		DebugLog.logDebug(TAG, "[onClick] tag:" + currentShareTag);
    		Intent data = new Intent();
    		data.putExtra("key_url", key_url);
            data.putExtra("key_title", title);
    		data.putExtra("share_type", currentShareTag);
    		data.putExtra("share_menu_src", shareSrc);
    		// The result code equals the share code, and the intent also echoes url, title and
    		// source, so the caller can act on either.
    		setResult(currentShareTag, data);
    		finish();
    	}
    }
    
    /**
     * Pairs a drawable resource id with its label for one share code.
     */
    private class ShareMenuItemHolder{
    	private int position;
    	private String label;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent p_oEvent) {
        // Activity.onTouchEvent only receives touches no view consumed; a press outside the menu
        // body closes the menu.
        switch (p_oEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = findViewById(R.id.share_menu_body);
                if (v != null && !inRangeOfView(v, p_oEvent))
                    finish();
                break;
      
            default:
                break;
        }
        return super.onTouchEvent(p_oEvent);
    }
    
    /**
     * Compares the event position with the view's window rectangle, edges counting as inside; e.g.
     * a body at y 400 with height 300 treats y 350 as outside and y 700 as inside.
     */
    private boolean inRangeOfView(View v, MotionEvent ev)
    {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x
                || ev.getX() > (x + v.getWidth())
                || ev.getY() < y
                || ev.getY() > (y + v.getHeight())){
            return false;
            } else{
            return true;
            }
    }
}

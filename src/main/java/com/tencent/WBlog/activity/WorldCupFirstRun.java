/*
 * Full-screen World Cup intro with two pages: a first page holding a football view and a skip
 * button, and a second page holding a grid of country flags. onCreate decodes two shared bitmaps
 * and builds the grid adapter, which reads those bitmaps and mSelectedIndex from the activity each
 * time a cell is bound. When the launching intent carries "from" equal to "1", needJump hides the
 * first page and shows the grid at once. Both buttons and the back key end the activity, and
 * onDestroy recycles the football view.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.CupImageView;
import com.tencent.WBlog.component.FlagImageView;
import com.tencent.WBlog.component.FootballImageView;
import com.tencent.weibo.DeviceInfo;

public class WorldCupFirstRun extends Activity implements View.OnClickListener {
	private FootballImageView 	 mFootballView;
	ViewGroup mFirstPage;
	ViewGroup mSecondPage;
	CupImageView mCupView;
	Button mSkipBtn;			// First page skip button.
	/**
	 * The value -1 matches no grid position, so no flag is drawn as selected until this changes.
	 */
	int mSelectedIndex = -1;	// Country index.
	FlagImageView mSelectedFlagView = null; 		// Select view.
	TextView mNameText;							// Champion name.
	Bitmap mBasicBitmap;
	Bitmap mSelectedBitmap;
	
    private Button mGotoPage;      // Go inter page button.
	ViewGroup mGogoLayout;
	ImageView mTagImage;
	private GridView mGridView;
	MyAdapter mAdapter;
	private final String TAG = "WorldCupFirstRun";
	private String flagFrom = "";
	private final String FROM_H5 = "1";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.worldcup_first_run_layout);
        // This must run before needJump, which reads flagFrom.
        initExtras();
        
		mFirstPage = (ViewGroup)this.findViewById(R.id.cup_first_page);
		mSecondPage = (ViewGroup)this.findViewById(R.id.cup_second_page);
		mFootballView = (FootballImageView)this.findViewById(R.id.football_view);
		mCupView = (CupImageView)this.findViewById(R.id.cup_view);
		mFootballView.setListener(new FootballViewListener(this));
        // Both bitmaps are decoded once here and handed to every grid cell, so they must exist
        // before the adapter is attached.
        mBasicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_fifa_flag);
        mSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_fifa_selected);
		
		// Grid view.
		mGridView = (GridView) findViewById(R.id.country_grid_view);
		// A transparent color replaces the default grid highlight on touch.
		mGridView.setSelector(new ColorDrawable(0));
		mAdapter = new MyAdapter(this);
		mGridView.setAdapter(mAdapter);
		
		mTagImage = (ImageView) findViewById(R.id.world_cup_tag_view);
		mNameText = (TextView) findViewById(R.id.champion_name);
		mGogoLayout = (ViewGroup) findViewById(R.id.go_to_first_page);
		
		// First page skip button.
		mSkipBtn = (Button) findViewById(R.id.world_cup_skip);
		mSkipBtn.setOnClickListener(this);

        // Inter page button.
        mGotoPage = (Button) findViewById(R.id.world_cup_inter);
        mGotoPage.setOnClickListener(this);
		needJump();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (mFootballView != null) {
    		mFootballView.recycle();
    	}
    }
    
    private void needJump() {
    	// getStringExtra gives null when "from" is absent, and the emptiness check stops equals
    	// being called on null.
    	if (!TextUtils.isEmpty(flagFrom) && flagFrom.equals(FROM_H5)) {
			mFirstPage.setVisibility(View.GONE);
			mSecondPage.setVisibility(View.VISIBLE);
			// No duration is set on this animation.
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
			mFirstPage.startAnimation(animation);
			mAdapter.notifyDataSetChanged();
		}
    }
    
    private void initExtras() {
    	Intent intent = getIntent();
    	if (intent != null) {
    		flagFrom = intent.getStringExtra("from");
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		finish();
    	}
    	// For the back key, finish has already been called; every key, back included, still goes
    	// to the default handler.
    	return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onClick(View v) {
		if (v == mSkipBtn) {
			finish();
		} else if (v == mGotoPage) {
			finish();
		}
	}

    static class MyAdapter extends BaseAdapter
    {
        final WorldCupFirstRun activity;

        MyAdapter(WorldCupFirstRun worldcupfirstrun)
        {
            super();
            activity = worldcupfirstrun;
        }

        @Override
        public int getCount()
        {
            return CountryData.CountryNames.all.length;
        }

        @Override
        public Object getItem(int position)
        {
            // The item is just the boxed position. For example, position 5 gives Integer 5.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position)
        {
    		return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
    		FlagViewHolder holder = null;

    		// A new cell is inflated once and its child views are cached in a holder on the tag,
    		// so a recycled cell skips the lookups.
    		if (null == convertView)
    		{
    			convertView = LayoutInflater.from(activity).inflate(R.layout.world_cup_flag_item, null);
    			holder = new FlagViewHolder(this);
    			holder.flagView = (FlagImageView)convertView.findViewById(R.id.flag_image_view);
    			holder.nameText = (TextView)convertView.findViewById(R.id.country_name);
    			convertView.setTag(holder);
    		}
    		else
    		{
    			holder = (FlagViewHolder)convertView.getTag();
    		}
    		// Every field is set again even on a reused cell, because a recycled view still shows
    		// the state of the position it held before.
    		holder.flagView.setFlagIndex(position);
    		holder.flagView.setBackgroundBitmap(activity.mBasicBitmap);
    		holder.flagView.setSelectedBitmap(activity.mSelectedBitmap);
    		// Only the cell whose position equals the activity's mSelectedIndex is marked. With
    		// -1, none is.
    		holder.flagView.setSelected(position == activity.mSelectedIndex);

    		if (DeviceInfo.isDebugBuild())
    		{
    			convertView.setOnLongClickListener(new FlagLongClickListener(this));
    		}
    		// A new click listener is attached on each bind, so it always carries the current
    		// position and holder rather than those of a previous use.
    		convertView.setOnClickListener(new FlagClickListener(this, position, holder));
    		String s[] = activity.getResources().getStringArray(R.array.country_names);
    		holder.nameText.setText(s[position]);
    		return convertView;
        }

    }
}

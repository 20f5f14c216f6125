/*
 * Shows a paged new-user guide built from the ArrayList of resource ids passed in the res extra.
 * Below the pager it adds one 8dp dot with 5dp side margins per adapter page, giving the first dot
 * a different drawable, and hands page changes to GuidePageChangeListener. The guide closes on any
 * click the adapter reports, on the first Back press, or on one slash event of type 4 faster than
 * a quarter of the pager width.
 */
package com.tencent.WBlog.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.GuideViewPagerAdapter;
import com.tencent.WBlog.component.MyViewPager;
import com.tencent.WBlog.component.OnSlashListener;
import com.tencent.WBlog.component.guide.CircleIndicator;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.ArrayList;

public class NewUserGuideActivity extends BaseActivity
        implements View.OnClickListener, OnSlashListener {
    private ArrayList<View> mViews = new ArrayList();
    MyViewPager mViewPager;
    GuideViewPagerAdapter mAdapter;
    private ArrayList<Integer> mRes;
    int mLastWorkspace = 0;
    CircleIndicator mCI;
    Handler uiHandler;

    private boolean isSlashFinishCalled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_user_guide);
        setActivityType((byte) 2);
        // This is an unchecked cast: the extra must be an ArrayList of Integer, and it is null if
        // the extra is absent.
        this.mRes = ((ArrayList<Integer>) getIntent().getSerializableExtra("res"));
        this.mViewPager = ((MyViewPager) findViewById(R.id.userguideviewpagerLayout));
        this.mAdapter = new GuideViewPagerAdapter();
        this.mAdapter.setPageIds(this.mRes);
        this.mAdapter.setClickListener(this);
        this.mAdapter.setSlashListener(this);
        this.mViewPager.setAdapter(this.mAdapter);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ly_pager_point);
        // -2 is WRAP_CONTENT, but the explicit 8dp width and height set below replace it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                -2, -2);
        layoutParams.leftMargin = ((int) ViewUtils.dipToPx(5.0F));
        layoutParams.rightMargin = ((int) ViewUtils.dipToPx(5.0F));
        layoutParams.height = ((int) ViewUtils.dipToPx(8.0F));
        layoutParams.width = ((int) ViewUtils.dipToPx(8.0F));
        // One dot is added per adapter page. Each dot's id is its page index, so a dot can be
        // found by position.
        for (int i = 0; i < this.mAdapter.getCount(); ++i) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setId(i);
            if (i == 0)
                imageView
                        .setBackgroundResource(R.drawable.wb_icon_userguide_nor);
            else {
                imageView
                        .setBackgroundResource(R.drawable.wb_icon_userguide_across);
            }
            linearLayout.addView(imageView);
        }
        this.mViewPager.setCurrentItem(0);
        this.mViewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * This empty override does not call super, so no instance state is saved.
     */
    protected void onSaveInstanceState(Bundle outState) {
    }

    public boolean onSlash(float lvelocity, float velocity, int type) {
        boolean ret = false;
        // A type 4 slash closes the guide when its speed exceeds a quarter of the pager width. For
        // example, a 720 px pager gives a threshold of 180, so a speed of -200 closes it and 150
        // does not. The flag makes sure finish is called at most once.
        if ((type == 4) && (Math.abs(lvelocity) > this.mViewPager.getWidth() / 4) && !isSlashFinishCalled) {
            isSlashFinishCalled = true;
            finish();
            ret = true;
        }
        return ret;
    }

    protected void landScape() {
        // Portrait keeps the guide upright.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onClick(View v) {
        forwardToMicroblogTab();
    }

    private void forwardToMicroblogTab() {
        finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first press closes the guide, and held-key repeats fall
        // through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            forwardToMicroblogTab();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Returns false for this screen.
     */
    protected boolean needCheckLogin() {
        return false;
    }

    protected boolean isCanSearch() {
        return false;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public void onDestroy() {
        super.onDestroy();
        this.mViews.clear();
    }
}

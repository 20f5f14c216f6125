/*
 * Builds the browse settings page from a text size seek bar and two non-scrolling lists, taking
 * every starting value from PreferenceStore. Choice rows open single-choice dialogs that hand the
 * pick to ReadModeClickListener or ImageQualityClickListener. Switch rows go through
 * SoundSwitchListener and WaterMarkSwitchListener into soundSetting and waterMarkSetting. The
 * watermark change is sent as a request, and its sequence number is kept in waterMarkSeq.
 * WaterMarkCallback is registered in onCreate and unregistered in onDestroy. Both list heights are
 * set by setListViewHeightBasedOnChildren from a ListHeightRunnable posted after setup.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.AdapterItem2;
import com.tencent.WBlog.adapter.SettingListAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.MicroBlogSettingItem;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.manager.callback.MsgCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览设置: timeline text size with a preview, reading mode, refresh sound, image upload quality and
 * the picture watermark. The watermark is stored on the server; the other settings in
 * PreferenceStore.
 */
public class BrowseSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Text sizes run from 16 to 22 in steps of 0.1, so the seek bar holds 0 to 60.
     */
    private static final float MIN_TEXT_SIZE = 16.0F;
    /**
     * Progress p stands for size 16 + p / 10, so 60 is 22.0 and 25 is 18.5.
     */
    private static final int MAX_PROGRESS = 60;

    PreferenceStore settingMgr;
    SettingListAdapter adapterSecond, adapterThird;
    private NoScrollListView second;
    NoScrollListView third;

    AdapterItem2 readModeItem;
    AdapterItem2 soundItem;
    AdapterItem2 imageQualityItem;
    AdapterItem2 watermarkItem;

    TextView wordSetting;
    TextView previewContent;
    SeekBar controlTextSize;
    /**
     * The watermark row, kept when it is switched so WaterMarkCallback can show the server's answer.
     */
    MicroBlogSettingItem watermark;
    /**
     * Stays -1 until the watermark is first switched; after that it holds the sequence number from
     * the latest updateUserFlag call.
     */
    int waterMarkSeq = -1;

    private MicroBlogHeader header;

    /**
     * Kept in a field so the same instance that is registered can be unregistered in onDestroy.
     */
    private MsgCallback mMessageManagerCallback = new WaterMarkCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingMgr = mApp.getPreferenceStore();
        // Registered before the page is built and paired with the unregister in onDestroy.
        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_browse);

        header = (MicroBlogHeader) findViewById(R.id.header);
        header.setLayoutType(PositionType.ONLY_LEFT, ButtonType.BUTTON, ButtonType.BUTTON);
        header.setTitle(getString(R.string.browse_setting));
        header.setLeftClickListener(new FinishOnClickListener(this));

        wordSetting = (TextView) findViewById(R.id.txt_word_setting);
        wordSetting.setText(getString(R.string.word_setting) + PreferenceStore.defaultTextSize);
        previewContent = (TextView) findViewById(R.id.txt_preview);
        previewContent.setTextSize(PreferenceStore.defaultTextSize);
        controlTextSize = (SeekBar) findViewById(R.id.seek_text_size);
        controlTextSize.setMax(MAX_PROGRESS);
        // Worked example: a default size of 18.5 gives (18.5 - 16) * 10 = 25. A size under 16
        // would give a negative value, which SeekBar clamps to 0.
        controlTextSize.setProgress((int) ((PreferenceStore.defaultTextSize - MIN_TEXT_SIZE) * 10));
        controlTextSize.setOnSeekBarChangeListener(new FontSizeSeekBarListener(this));

        second = (NoScrollListView) findViewById(R.id.lv_second);
        List<AdapterItem2> itemSecond = new ArrayList<AdapterItem2>();
        // Type 2 is used for the rows that open a dialog, and 1 for the switch rows, whose visible
        // field carries the on state.
        readModeItem = new AdapterItem2(getString(R.string.setting_read_mode), 2);
        // The stored read mode is used directly as an index into R.array.setting_read_mode, so it
        // must stay within that array's length.
        readModeItem.title = getResources().getStringArray(R.array.setting_read_mode)[settingMgr.getReadMode()];
        itemSecond.add(readModeItem);
        soundItem = new AdapterItem2(getString(R.string.setting_refresh_sound), 1);
        soundItem.visible = settingMgr.isRefreshSound();
        soundItem.setAttachment(new SoundSwitchListener(this));
        itemSecond.add(soundItem);
        adapterSecond = new SettingListAdapter(getBaseContext(), itemSecond);
        second.setAdapter(adapterSecond);
        second.setOnItemClickListener(this);

        third = (NoScrollListView) findViewById(R.id.lv_third);
        List<AdapterItem2> itemThird = new ArrayList<AdapterItem2>();
        imageQualityItem = new AdapterItem2(getString(R.string.setting_image_quality), 2);
        // The upload state indexes R.array.setting_image_prompt, so it has the same range rule as
        // the read mode.
        imageQualityItem.title = getResources().getStringArray(R.array.setting_image_prompt)[settingMgr.getUploadState()];
        itemThird.add(imageQualityItem);
        watermarkItem = new AdapterItem2(getString(R.string.setting_watermark), 1);
        watermarkItem.visible = settingMgr.isWatermark();
        watermarkItem.setAttachment(new WaterMarkSwitchListener(this));
        itemThird.add(watermarkItem);
        adapterThird = new SettingListAdapter(getBaseContext(), itemThird);
        third.setAdapter(adapterThird);
        third.setOnItemClickListener(this);
        // The rows are measured once the list has been laid out.
        new Handler().post(new ListHeightRunnable(this));

        setSlashFunction(0, R.id.win_bg);
        // The seek bar is kept out of the slash-to-close area, so dragging it does not close the page.
        new Handler().postDelayed(new SlashAreaRunnable(this), 500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that are switches handle their own clicks; only the two choice rows open a dialog.
        if (parent == second && position == 0) {
            // The current mode is both the dialog's checked item and the listener's starting
            // value.
            int mode = settingMgr.getReadMode();
            AlertDialog dlg = new AlertDialog.Builder(this).setTitle(R.string.setting_read_mode)
                    .setSingleChoiceItems(R.array.setting_read_mode, mode, new ReadModeClickListener(this, mode))
                    .create();
            dlg.setCanceledOnTouchOutside(true);
            dlg.show();
        } else if (parent == third && position == 0) {
            int state = settingMgr.getUploadState();
            AlertDialog dlg = new AlertDialog.Builder(this).setTitle(R.string.setting_image_quality)
                    .setSingleChoiceItems(R.array.setting_image_prompt, state, new ImageQualityClickListener(this, state))
                    .create();
            dlg.setCanceledOnTouchOutside(true);
            dlg.show();
        }
    }

    /**
     * Updates the row, the stored preference and the adapter item together, so a row redrawn by
     * the adapter still shows the new state.
     */
    final void soundSetting(View view, boolean isChecked) {
        ((MicroBlogSettingItem) view).setChecked(isChecked);
        settingMgr.setRefreshSound(isChecked);
        soundItem.visible = isChecked;
    }

    /**
     * The row is disabled until the server answers; WaterMarkCallback then stores the state it
     * returns and enables the row again.
     */
    final void waterMarkSetting(View view, boolean isChecked) {
        watermark = (MicroBlogSettingItem) view;
        watermark.setChecked(isChecked);
        watermarkItem.enabled = false;
        // A new call replaces any earlier sequence number, so only the latest request is tracked.
        waterMarkSeq = mApp.getMessageManager().updateUserFlag((byte) 1, isChecked ? 1L : 0L, 1L);
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so it shows every row without
     * scrolling.
     */
    final void setListViewHeightBasedOnChildren(ListView listView) {
        // The height is only changed when an adapter is present.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Worked example: three rows of 50 px with a 2 px divider give 150 + 2 * 2 = 154.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        // Both adapters drop their skin observers before the callback is unregistered and the
        // activity is torn down.
        adapterSecond.unregisterSkinObserver();
        adapterThird.unregisterSkinObserver();
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
        super.onDestroy();
    }
}

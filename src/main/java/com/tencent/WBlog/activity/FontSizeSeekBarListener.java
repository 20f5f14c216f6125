/*
 * Lets a seek bar set the reading text size: every change updates the stored size, label and
 * preview at once, and releasing the bar tells the timelines.
 */
package com.tencent.WBlog.activity;

import android.widget.SeekBar;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.PreferenceStore;

class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final BrowseSettingActivity activity;

    FontSizeSeekBarListener(BrowseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Message 1103 makes the timelines redraw their rows.
        activity.mApp.getMessageHandler().dispatchMessage(activity.mApp.getMessageHandler().obtainMessage(1103, "textsize"));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress maps to 16 + progress / 10, so progress 25 gives 18.5, saved to the static
        // default and settings.
        if (progress >= 0) {
            PreferenceStore.defaultTextSize = 16.0F
                    + (float) progress / (float) 10;
            activity.settingMgr
                    .setTextSize(PreferenceStore.defaultTextSize);
            activity.wordSetting.setText(activity.getString(R.string.word_setting)
                    + PreferenceStore.defaultTextSize);
            activity.previewContent.setTextSize(PreferenceStore.defaultTextSize);
        }
    }
}

/*
 * Toggles the blow-sound preference when the audio icon is clicked: the clicked view plays a
 * fade-out animation, the setting flips, and the icon swaps to the press drawable when sound turns
 * off or the nor drawable when it turns on.
 */
package com.tencent.WBlog.blow;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tencent.WBlog.R;

/**
 * Audio的监听事件
 *
 */
class AudioClickListener implements View.OnClickListener{
	final DandelionControlView  owner;
	final ImageView icon;
	
	AudioClickListener(DandelionControlView view, ImageView imageView){
		this.owner = view;
		this.icon = imageView;
	}
	
	@Override
	public void onClick(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(owner.getContext(), R.anim.fading_out_pull2));
		if (owner.settingManager.isBlowSound()) {
			owner.settingManager.setBlowSound(false);
			icon.setBackgroundResource(R.drawable.wb_wlog_blow_sound_press);
		}else{
			owner.settingManager.setBlowSound(true);
			icon.setBackgroundResource(R.drawable.wb_wlog_blow_sound_nor);
		}
	}
}

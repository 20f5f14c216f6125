/*
 * Applies a skin when its option becomes checked; unchecking does nothing.
 */
package com.tencent.WBlog.activity;

import android.widget.CompoundButton;

import com.tencent.WBlog.skin.SkinInfo;

class SkinSettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SkinSettingActivity activity;
    
    SkinSettingCheckListener(SkinSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            // The button's tag must be a SkinInfo, or the cast fails; the skin is changed only
            // when isNotChange returns false for its package.
            SkinInfo skinInfo = (SkinInfo)buttonView.getTag();
            if(!activity.isNotChange(skinInfo.packageName))
            activity.changeSkin(skinInfo.packageName);
        }
    }

}

/*
 * Counts taps on the about screen and unlocks a hidden dialog.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.Toast;

class EasterEggClickListener implements View.OnClickListener {

    final AboutActivityV6 activity;

    EasterEggClickListener(AboutActivityV6 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 彩蛋：点击 4 次后打开调试对话框
        if (activity.easterEgg < 4) {
            ++activity.easterEgg;
            if (activity.easterEgg == 3) {
                Toast.makeText(activity.getApplicationContext(),
                        "再点击 1 次即可 开启/关闭 DEBUG模式!", Toast.LENGTH_SHORT).show();
            } else if (activity.easterEgg >= 4) {
                activity.openDialog();
            }
        }
    }
}

/*
 * Long-press copies the last crash log to the clipboard and reports the outcome in a toast.
 */
package com.tencent.WBlog.activity;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.tencent.WBlog.utils.DebugLog;

class CrashLogCopyLongClickListener implements View.OnLongClickListener {

	final MyInfoActivityV6 activity;
	
	CrashLogCopyLongClickListener(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public boolean onLongClick(View v) {
		String log = DebugLog.readLastCrashLog();
        // A null or blank log is skipped silently with no toast.
        if (log != null && !"".equalsIgnoreCase(log.trim())) {
            // Any exception from the clipboard service gives the failure toast.
            try {
                ((ClipboardManager) this.activity.mContext.getSystemService("clipboard"))
                        .setText(log);
                Toast.makeText(this.activity.mContext, "成功拷贝CrashLog到剪贴板!", Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception ex) {
                Toast.makeText(this.activity.mContext, "无法正常拷贝CrashLog到剪贴板!", Toast.LENGTH_SHORT)
                        .show();
            } catch (OutOfMemoryError e) {
                Toast.makeText(this.activity.mContext, "Log太大,无法正常拷贝,请直接查看logs目录!", Toast.LENGTH_SHORT)
                        .show();
            }

        } 
        // Returns true in every case, consuming the long click.
        return true;
	}

}

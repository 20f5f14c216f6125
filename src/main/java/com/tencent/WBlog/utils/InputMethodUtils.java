/*
 * Thin wrappers around the InputMethodManager fetched from the given context. They show, hide, or
 * query the soft keyboard for one EditText.
 */
package com.tencent.WBlog.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.WBlog.MicroblogApp;

import java.util.Timer;

public class InputMethodUtils {
	/**
	 * 方法说明:显示软键盘
	 * 
	 * @param context
	 * @param curEdit
	 */
	public static void showSoftInput(Context context, EditText curEdit) {
		// Any exception from the lookup or the show call is printed and swallowed, so the caller
		// gets no signal that the keyboard did not appear.
		try {
			((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(curEdit, InputMethodManager.SHOW_IMPLICIT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 方法说明:隐藏软键盘
	 * 
	 * @param context
	 * @param curEdit
	 */
	public static void hideSoftInput(Context context, EditText curEdit) {
		((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(curEdit.getWindowToken(), 2);
	}

	
    public static void showSoftInputDelayed(final Context context,
            final EditText curEdit) {
        try {
            new Timer();
            MicroblogApp.getInstance().postToWorkerDelayed(new NoOpRunnable(), 500);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	/**
	 * 
	 * 方法说明:软键盘是否已显示
	 * 
	 * @param context
	 * @param curEdit
	 */
	public static boolean isSoftInputActive(Context context, EditText curEdit) {
		// Reports whether the input method is currently active for this particular view, not for
		// the window as a whole.
		boolean isActive = ((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive(curEdit);
		return isActive;
	}
}

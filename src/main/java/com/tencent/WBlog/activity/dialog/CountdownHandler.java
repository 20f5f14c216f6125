/*
 * Drives InputMenuDialog's anonymous button on the main thread using three message codes. A
 * once-a-second tick counts remainingSeconds down and re-posts itself, a state message locks or
 * unlocks the button, and a reset shows the remaining time at once. It reads and writes the
 * dialog's remainingSeconds and anonymousLocked fields, which the dialog's click handling checks
 * before it allows an anonymous post.
 */
package com.tencent.WBlog.activity.dialog;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.TimeUtils;

class CountdownHandler extends Handler {
	
	final InputMenuDialog dialog;
	
	CountdownHandler(InputMenuDialog dialog, Looper looper) {
		super(looper);
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive while the dialog is hidden are dropped, so a tick arriving then
		// does not re-post itself and the chain stops.
		if (dialog.isShowing()) {
			switch (msg.what) {
			case 256: // countdown tick
				// The decrement comes before the check, so the label never shows zero. From 2, one
				// tick shows the time for 1 and re-posts; the next tick reaches 0 and restores the
				// plain label.
				dialog.remainingSeconds--;
				if (dialog.remainingSeconds > 0) {
					int[] ar = TimeUtils.toHourMinuteSecond(dialog.remainingSeconds);
					String text = dialog.getContext().getResources()
							.getString(R.string.dialog_str_annymous_time_up)
							+ " "
							+ TimeUtils.formatHms(ar);
					dialog.anonymousButton.setText(text);
					int color = dialog.getContext().getResources()
							.getColor(R.color.menu_txt_color_grey);

					dialog.anonymousButton.setTextColor(color);
					Drawable d = dialog.getContext().getResources()
							.getDrawable(R.drawable.flot_but_2);
					dialog.anonymousButton.setBackgroundDrawable(d);

					Message countdownMsg = Message.obtain();
					countdownMsg.what = 256;
					// Re-posting through dialog.handler keeps one tick per second going until the
					// count reaches zero or the dismiss listener clears the queue.
					dialog.handler.sendMessageDelayed(countdownMsg, 1000);
				} else {
					Drawable d = dialog
							.getContext()
							.getResources()
							.getDrawable(
									R.drawable.menu_btn_item_bottom_selector);
					dialog.anonymousButton.setBackgroundDrawable(d);
					int color = dialog.getContext().getResources()
							.getColor(R.color.menu_txt_color_blue);
					dialog.anonymousButton.setTextColor(color);
					String anonymous = dialog.getContext().getResources()
							.getString(R.string.input_v6_menu_txt_noname);
					dialog.anonymousButton.setText(anonymous);

					// Once this flag is cleared at zero, the dialog's click check
					// (remainingSeconds <= 0 and not locked) lets an anonymous post through again.
					dialog.anonymousLocked = false;

				}
				break;
			case 257: // enabled state, arg1 == 0 locks the button
				// arg1 carries the uid passed to startCountdown. A call with uid 0, as
				// LoadAnonymousStateTask makes, locks the button; any other value unlocks it.
				if (msg.arg1 == 0) {
					int color = dialog.getContext().getResources()
							.getColor(R.color.menu_txt_color_grey);
					Drawable d = dialog.getContext().getResources()
							.getDrawable(R.drawable.flot_but_2);
					dialog.anonymousLocked = true;
					dialog.anonymousButton.setBackgroundDrawable(d);
					dialog.anonymousButton.setTextColor(color);
					String anonymous = dialog.getContext().getResources()
							.getString(R.string.input_v6_menu_txt_noname);
					dialog.anonymousButton.setText(anonymous);
				} else {
					int color = dialog.getContext().getResources()
							.getColor(R.color.menu_txt_color_blue);
					Drawable d = dialog
							.getContext()
							.getResources()
							.getDrawable(
									R.drawable.menu_btn_item_bottom_selector);
					dialog.anonymousLocked = false;
					dialog.anonymousButton.setBackgroundDrawable(d);
					dialog.anonymousButton.setTextColor(color);
					String anonymous = dialog.getContext().getResources()
							.getString(R.string.input_v6_menu_txt_noname);
					dialog.anonymousButton.setText(anonymous);
				}
				break;
			case 258: // show the remaining time at once
				// Unlike a tick, this neither decrements nor re-posts. startCountdown sends it
				// just before the first tick so the time appears at once.
				if (dialog.remainingSeconds > 0) {
					int[] ar = TimeUtils
							.toHourMinuteSecond(dialog.remainingSeconds);
					String text = dialog
							.getContext()
							.getResources()
							.getString(R.string.dialog_str_annymous_time_up)
							+ " " + TimeUtils.formatHms(ar);
					dialog.anonymousButton.setText(text);
					int color = dialog.getContext().getResources()
							.getColor(R.color.menu_txt_color_grey);
					dialog.anonymousButton.setTextColor(color);
					Drawable d = dialog.getContext().getResources()
							.getDrawable(R.drawable.flot_but_2);
					dialog.anonymousButton.setBackgroundDrawable(d);
				}
				break;
			}
		}
	}
}

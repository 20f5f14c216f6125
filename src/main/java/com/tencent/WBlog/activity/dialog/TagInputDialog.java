/*
 * Dialog for entering one personal tag of at most eight units, as StringUtils.countGbkUnits counts
 * them. TagTextWatcher and TagFocusListener keep the remaining-count label current, and OK passes
 * the trimmed tag to PersonalTagEditActivity. An over-long tag instead opens a ClearMenuDialog:
 * its TagOverLimitAction clears or truncates the text, and its TagDismissListener refocuses the
 * field. cursorPos, restoring and previousText are shared with TagTextWatcher to undo rejected
 * input.
 */
package com.tencent.WBlog.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.PersonalTagEditActivity;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.weibo.DisplayConfig;

public class TagInputDialog extends Dialog implements android.view.View.OnClickListener {

	private final int maxLength = 8;

	Context context;
	RelativeLayout inputLayout;
	TextView countText;
	private TextView okButton;
	private TextView cancelButton;
	EditText tagInput;

	public TagInputDialog(Context context) {
		super(context);
		this.context = context;
		setUpWindow();
	}

	private void setUpWindow() {
		Window w = this.getWindow();
		w.setGravity(Gravity.CENTER_HORIZONTAL);
		// requestFeature has to run before any content is set, which is why it sits in the
		// constructor and not in onCreate.
		w.requestFeature(Window.FEATURE_NO_TITLE);

		this.setCancelable(true);
		// Outside touches do not close the dialog, but the back key does.
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dialog_input_new_tag, null);
		inputLayout = (RelativeLayout) v.findViewById(R.id.input_layout);
		countText = (TextView) v.findViewById(R.id.infoedit_describe_txt_cnt);
		cancelButton = (TextView) v.findViewById(R.id.btn_cancle);
		cancelButton.setOnClickListener(this);
		okButton = (TextView) v.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		tagInput = (EditText) v.findViewById(R.id.tag_input_edit);
		int width = DisplayConfig.getScreenWidth() - DisplayUtils.dipToPx(getContext(), 40.0F);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(param);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		// The width is the screen width less 40 dp, taken from param.
		setContentView(v, param);
		attachWatchers();
		tagInput.requestFocus();
		InputMethodUtils.showSoftInputDelayed(getContext(), tagInput);
		
	}

	private void attachWatchers() {
		tagInput.addTextChangedListener(new TagTextWatcher(this));

		Drawable dHl = context.getResources().getDrawable(R.drawable.wb_login_textline_hl);
		Drawable dNormal = context.getResources().getDrawable(R.drawable.wb_login_textline);

		tagInput.setOnFocusChangeListener(new TagFocusListener(this, dHl, dNormal));
	}

	@Override
	public void onClick(View v) {
		if (v == cancelButton) {
			dismiss();
		} else if (v == okButton) {
			// When the context is not a PersonalTagEditActivity, OK only closes the dialog without
			// saving.
			if (context != null && context instanceof PersonalTagEditActivity && tagInput.getText() != null) {
				String tag = tagInput.getText().toString().trim();
				// An over-long tag keeps the dialog open so the user can fix it through the
				// prompt.
				if (handleOverLimit(tagInput, tag))
					return;
				((PersonalTagEditActivity) context).addTagContent(tag);
				dismiss();
			} else
				dismiss();
		}
	}

	/**
	 * Returns true when the text exceeds maxLength and the prompt has been shown.
	 */
	private boolean handleOverLimit(EditText input, String text) {
		boolean needClear = StringUtils.countGbkUnits(text) > maxLength;
		if (needClear) {
			ClearMenuDialog dlg = new ClearMenuDialog(context, R.style.MyDialogBg);
			dlg.setListener(new TagOverLimitAction(this, input, text));
			dlg.setOnDismissListener(new TagDismissListener(this));
			dlg.show();
			dlg.setHintText(context.getResources().getString(R.string.info_edit_label_over_hint));
		}
		return needClear;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		try {
			// Hides the keyboard after closing. Failures are printed and swallowed, so dismissal
			// still completes.
			InputMethodUtils.hideSoftInput(getContext(), tagInput);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * TagTextWatcher captures the cursor end and the text before each edit. restoring marks a
	 * programmatic restore, so the watcher ignores its own setText.
	 */
	int cursorPos;
	boolean restoring;
	String previousText;
	
}

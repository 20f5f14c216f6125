/*
 * A bottom-anchored popup menu of six buttons for acting on a message. Its visible buttons, labels
 * and click actions all depend on three bytes: menuType, sourceType and commentCount. The
 * constructor sets up the window, onCreate inflates the layout and binds every button to this
 * dialog's onClick, and updateMenu stores new bytes and reruns refreshButtons. onClick maps the
 * tapped button to a MenuActionListener callback through the same branches refreshButtons uses for
 * labels, so the two methods must be changed together; it then dismisses the dialog.
 */
package com.tencent.WBlog.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.tencent.WBlog.R;
import com.tencent.weibo.DisplayConfig;

public class CommentMenuDialog extends Dialog implements android.view.View.OnClickListener {

	private Button showDetailButton;
	private Button forwardButton;
	private Button commentButton;
	private Button reportButton;
	private Button deleteButton;
	private Button cancelButton;
	/**
	 * Set only through updateMenu, so it stays 0 until that is called; only whether it is above
	 * zero matters, and a negative byte behaves like zero.
	 */
	private byte commentCount;
	/**
	 * 0 selects the delete variant; any other value selects the report variant.
	 */
	private byte menuType;
	/**
	 * Only the value 2 is tested for; every other value takes the same paths.
	 */
	private byte sourceType;
	private MenuActionListener listener;

	public CommentMenuDialog(Context context, int theme, byte type, byte sourceType) {
		super(context, theme);
		this.menuType = type;
		this.sourceType = sourceType;
		setupWindow();
	}

	private void setupWindow() {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.popwin_animation);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.msg_cmt_dialog_layout, null);
		showDetailButton = (Button) v.findViewById(R.id.btn_showDetail);
		showDetailButton.setOnClickListener(this);
		cancelButton = (Button) v.findViewById(R.id.btn_cancle);
		cancelButton.setOnClickListener(this);
		forwardButton = (Button) v.findViewById(R.id.btn_forward);
		forwardButton.setOnClickListener(this);
		commentButton = (Button) v.findViewById(R.id.btn_comment);
		commentButton.setOnClickListener(this);
		reportButton = (Button) v.findViewById(R.id.btn_report);
		reportButton.setOnClickListener(this);
		deleteButton = (Button) v.findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
		// Runs after all six buttons are bound, since refreshButtons dereferences each of them; it
		// uses whatever bytes the constructor or an earlier updateMenu stored.
		refreshButtons();
		// The content is as wide as the screen, so the bottom-gravity menu spans it edge to edge,
		// while the height wraps the visible buttons.
		int screenWidth = DisplayConfig.getScreenWidth();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(v, params);
	}

	/**
	 * 根据筛选条件更新菜单显示
	 * 
	 * @param type
	 *            消息类型
	 * @param sourceType
	 *            资源类型
	 * @param comment
	 *            消息评论数
	 */
	public void updateMenu(byte type, byte sourceType, byte comment) {
		// Call only after the dialog has been created, because refreshButtons needs the buttons
		// that onCreate assigns.
		this.menuType = type;
		this.sourceType = sourceType;
		this.commentCount = comment;
		refreshButtons();
	}

	/**
	 * 根据菜单类型以及资源类型决定菜单显示
	 */
	public void refreshButtons() {
		// Sets a baseline where exactly one of delete or report is visible; the sourceType 2 with
		// comments case below overrides it by showing both.
		switch (menuType) {
		case 0:
			reportButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			break;
		default:
			deleteButton.setVisibility(View.GONE);
			reportButton.setVisibility(View.VISIBLE);
			break;
		}

		// Example: menuType 0, sourceType 2 and commentCount 3 first hide report in the switch,
		// then this branch shows all five action buttons.
		if (sourceType == 2 && commentCount > 0) {
			showDetailButton.setVisibility(View.VISIBLE);
			forwardButton.setVisibility(View.VISIBLE);
			commentButton.setVisibility(View.VISIBLE);
			reportButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);

		
		} else if (sourceType == 2) {
			showDetailButton.setVisibility(View.GONE);
			forwardButton.setVisibility(View.VISIBLE);
			commentButton.setVisibility(View.VISIBLE);
		} else {
			showDetailButton.setVisibility(View.VISIBLE);
			forwardButton.setVisibility(View.VISIBLE);
			// Outside sourceType 2, the comment button appears only when commentCount is above
			// zero.
			if (commentCount > 0) {
				commentButton.setVisibility(View.VISIBLE);
			} else {
				commentButton.setVisibility(View.GONE);
			}
		}

		if (commentCount > 0) {
			// For sourceType 2 with comments, the buttons are relabelled in a different order that
			// onClick follows when picking callbacks; the early return leaves the cancel label as
			// it was.
			if (sourceType == 2) {
				String replayTo = getContext().getResources().getString(
						R.string.input_v6_menu_txt_at_comment);
				showDetailButton.setText(replayTo);
				String comment = getContext().getResources().getString(
						R.string.input_v6_menu_txt_noname_at_comment);
				forwardButton.setText(comment);
				String forward = getContext().getString(R.string.input_v6_menu_txt_rebroadcast);
				commentButton.setText(forward);
				String adminComment = getContext().getString(
						R.string.input_v6_menu_txt_noname_rebroadcast);
				reportButton.setText(adminComment);

				// The last button reads delete or report depending on menuType, matching onClick's
				// choice between onDelete and onReport.
				if (menuType == 0) {
					String delete = getContext().getResources().getString(
							R.string.microblog_draft_del);
					deleteButton.setText(delete);
				} else {
					String report = getContext().getResources().getString(
							R.string.detail_contextmenu_inform);
					deleteButton.setText(report);
				}
				return;
			}
			// For other sources with comments, the comment button carries the anonymous
			// rebroadcast label, and onClick sends onAnonymousRebroadcast for it.
			String cancel = getContext().getResources().getString(R.string.detail_contextmenu_cancel);
			cancelButton.setText(cancel);
			String viewSource = getContext().getString(R.string.detail_contextmenu_msgdetail);
			showDetailButton.setText(viewSource);

			String forward = getContext().getString(R.string.input_v6_menu_txt_rebroadcast);
			forwardButton.setText(forward);
			
			String comment = getContext().getString(R.string.input_v6_menu_txt_noname_rebroadcast);
			commentButton.setText(comment);
			String adminComment = getContext().getString(R.string.detail_contextmenu_inform);
			reportButton.setText(adminComment);
			String delete = getContext().getString(R.string.del);
			deleteButton.setText(delete);
		} else {
			// 更新按钮显示文字
			String cancel = getContext().getResources().getString(R.string.detail_contextmenu_cancel);
			cancelButton.setText(cancel);
			String viewDetail = getContext().getString(R.string.detail_contextmenu_msgdetail);
			showDetailButton.setText(viewDetail);
			String forward = getContext().getString(R.string.detail_contextmenu_rebroast);
			forwardButton.setText(forward);
			String comment = getContext().getString(R.string.detail_contextmeun_comment);
			commentButton.setText(comment);
			String report = getContext().getString(R.string.detail_contextmenu_inform);
			reportButton.setText(report);
			String delete = getContext().getString(R.string.del);
			deleteButton.setText(delete);
		}
	}

	public void setListener(MenuActionListener l) {
		listener = l;
	}

	@Override
	public void onClick(View view) {
		// Without a listener, a tap only closes the dialog.
		if (listener != null) {
			if (commentCount > 0) {
				// Here the first four buttons map to comment, anonymous comment, rebroadcast and
				// anonymous rebroadcast, in the order refreshButtons labels them.
				if (sourceType == 2) {
					if (view == showDetailButton) {
						listener.onComment();
					} else if (view == forwardButton) {
						listener.onAnonymousComment();
					} else if (view == commentButton) {
						listener.onRebroadcast();
					} else if (view == reportButton) {
						listener.onAnonymousRebroadcast();
					} else if (view == deleteButton) {
						if (menuType == 0) {
							listener.onDelete();
						} else {
							listener.onReport();
						}
					}
				} else if (view == showDetailButton) {
					listener.onShowDetail();
				} else if (view == cancelButton) {
					listener.onCancel();
				} else if (view == forwardButton) {
					listener.onRebroadcast();
				} else if (view == commentButton) {
					listener.onAnonymousRebroadcast();
				} else if (view == reportButton) {
					listener.onReport();
				} else if (view == deleteButton) {
					listener.onDelete();
				}
			} else {
				// With no comments, each button triggers its own plain action, and the comment
				// button calls onComment.
				if (view == showDetailButton) {
					listener.onShowDetail();
				} else if (view == cancelButton) {
					listener.onCancel();
				} else if (view == forwardButton) {
					listener.onRebroadcast();
				} else if (view == commentButton) {
					listener.onComment();
				} else if (view == reportButton) {
					listener.onReport();
				} else if (view == deleteButton) {
					listener.onDelete();
				}
			}
		}
		// Every click closes the menu, on any button and whether or not a listener is set.
		dismiss();
	}
}

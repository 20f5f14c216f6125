/*
 * Static helpers that build and display Android alert, list, progress and group-selection dialogs,
 * most of them returning the dialog so the caller can dismiss it later. The network and GPS
 * dialogs wire their buttons to this package's small listener classes, which open a system
 * settings screen, close the dialog or finish the calling activity. Zero icon or title ids and
 * null text arguments are skipped, so callers can leave those parts out.
 */
package com.tencent.WBlog.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.GroupSelectDialog;

import java.util.List;

public class DialogUtils
{
	/**
	 * One shared instance is enough because the listener keeps no fields and only dismisses
	 * whichever dialog it is clicked in.
	 */
	public static DialogInterface.OnClickListener dismissListener = new DismissClickListener();

	/**
	 * Only a positive button is added, so the dialog offers a single action; each zero resource id
	 * leaves that part out, e.g. iconId 0 gives a dialog with no icon.
	 */
	public static Dialog showIconDialog(Context context, int iconId,
			int titleId, int messageId, int buttonTextId,
			DialogInterface.OnClickListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setPositiveButton(buttonTextId, listener);
		if (iconId != 0)
			builder.setIcon(iconId);
		if (titleId != 0)
			builder.setTitle(titleId);
		if (messageId != 0)
			builder.setMessage(messageId);
		return builder.show();
	}

	public static Dialog showMessageDialog(Context context, int iconId,
			int titleId, String message, int buttonTextId,
			DialogInterface.OnClickListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setPositiveButton(buttonTextId, listener);
		if (iconId != 0)
			builder.setIcon(iconId);
		if (titleId != 0)
			builder.setTitle(titleId);
		// Unlike the id-based variant, the message is set unconditionally, so a null string is
		// still passed to the builder.
		builder.setMessage(message);
		return builder.show();
	}

	public static Dialog showConfirmDialog(Context context, int iconId,
			CharSequence title, CharSequence message,
			CharSequence positiveText, CharSequence negativeText,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener)
	{
		// Both buttons are added even when their text is null, and the dialog can be cancelled
		// with the back key without running either listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener)
				.setCancelable(true);
		if (iconId != 0)
			builder.setIcon(iconId);
		if (title != null)
			builder.setTitle(title);
		if (message != null)
			builder.setMessage(message);
		return builder.show();
	}

	public static Dialog showTwoButtonDialog(Context context,
			CharSequence message, CharSequence positiveText,
			CharSequence negativeText,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener)
				.setCancelable(true);
		if (message != null)
			builder.setMessage(message);
		return builder.show();
	}

	public static Dialog showListDialogRes(Context context,
			int titleId, int itemsId,
			DialogInterface.OnClickListener listener)
	{
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(titleId).setItems(itemsId, listener)
				.show();
		// Applied to the shown dialog, so a touch outside the list cancels it without any item
		// being chosen.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	public static Dialog showListDialogTitle(Context context,
			String title, int itemsId,
			DialogInterface.OnClickListener listener)
	{
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title).setItems(itemsId, listener)
				.show();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	public static Dialog showListDialog(Context context,
			String title, String[] items,
			DialogInterface.OnClickListener listener)
	{
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title).setItems(items, listener).show();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	public static Dialog showListDialog(Context context,
			String[] items,
			DialogInterface.OnClickListener listener)
	{
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setItems(items, listener).show();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * Returns nothing; the positive button opens wireless settings, falling back to the general
	 * settings screen, and the negative button only closes the dialog.
	 */
	public static void showNetworkSettingsDialog(Activity activity)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.error_by_network);
		builder.setPositiveButton(R.string.set_network,
				new OpenWirelessSettingsListener(activity));
		builder.setNegativeButton(R.string.dialog_cancel,
				new CloseDialogListener());
		builder.create().show();
	}

	/**
	 * Like the settings dialog above, but with a caller-chosen message and a positive button that
	 * opens APN settings when they can be launched, otherwise showing a toast.
	 */
	public static void showNetworkErrorDialog(Activity activity,
			int messageId)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(messageId);
		builder.setPositiveButton(R.string.set_network,
				new OpenApnSettingsListener(activity));
		builder.setNegativeButton(R.string.dialog_cancel,
				new NoOpClickListener());
		builder.create().show();
	}

	public static void showGpsDialog(Activity activity)
	{
		showGpsSettingDialog(activity, true);
	}

	/**
	 * With finishActivity true, both the open and cancel buttons finish the activity after their
	 * action, and showGpsDialog always passes true; cancelling with the back key runs neither
	 * listener, so the activity stays.
	 */
	public static void showGpsSettingDialog(Activity activity,
			boolean finishActivity)
	{
		new AlertDialog.Builder(activity)
				.setIcon(17301659)
				.setTitle(R.string.gps_setting)
				.setMessage(R.string.gps_setting_msg)
				.setPositiveButton(R.string.gps_open,
						new OpenLocationSettingsListener(activity,
								finishActivity))
				.setNegativeButton(
						R.string.dialog_cancel,
						new FinishActivityListener(finishActivity, activity))
				.setCancelable(true).create().show();
	}

	/**
	 * Builds and configures the dialog but does not call show(), so the caller must display the
	 * returned dialog.
	 */
	public static GroupSelectDialog showGroupDialog(Context context,
			List<String> names, List<Integer> ids,
			String selected,
			DialogInterface.OnDismissListener onDismissListener)
	{
		GroupSelectDialog groupDialog = new GroupSelectDialog(
				context, R.style.groupdialog, names, ids,
				selected);
		Window window = groupDialog.getWindow();
		// A fresh LayoutParams replaces the window's attributes instead of editing them, and x and
		// y then act as pixel offsets from the gravity position set below.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.x = 100;
		layoutParams.y = 100;
		window.setAttributes(layoutParams);
		// Gravity.TOP | Gravity.CENTER_HORIZONTAL
		window.setGravity(49);
		groupDialog.setCanceledOnTouchOutside(true);
		// The caller learns the outcome through this dismiss callback, which also fires when the
		// dialog is cancelled by an outside touch.
		groupDialog.setOnDismissListener(onDismissListener);
		return groupDialog;
	}

	/**
	 * Shown immediately with no title; the caller must dismiss the returned dialog when the work
	 * ends.
	 */
	public static ProgressDialog showProgressDialog(Context context,
			String message)
	{
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(null);
		progressDialog.setMessage(message);
		progressDialog.setProgressStyle(0);
		progressDialog.show();
		return progressDialog;
	}
}

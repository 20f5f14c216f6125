/*
 * Shows a vote's deadline either as a "not set" button or as a "set" button carrying the formatted
 * date, and writes each choice into voteItem.picVote.expireTime as whole seconds, with -1 meaning
 * no deadline. Clicks on the two buttons go to listener classes that get this view; these open
 * list dialogs or a custom dialog holding a VoteEditDateCustomView. The calendar field is the
 * working deadline shared by showDeadline, showNoSetDate and the custom dialog. The dialog field
 * keeps the last dialog opened so dismissDialog can close it.
 */
package com.tencent.WBlog.component.vote;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.WeiboApiManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DialogUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 发帖页面-投票-设置有效时间 组件
 */
public class VoteEditDateView extends LinearLayout implements SkinChangeListener {

    private static final String TAG = "VoteEditDateView";

    private TextView hasSetText;

    private TextView noSetText;

    private ImageView noSetIcon;

    private View hasSetLayout; // 已设置按钮

    private View noSetLayout; // 未设置按钮

    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that builds
     * this view.
     */
    Handler handler = new Handler();

    /**
     * Each show method overwrites this field; dismissDialog closes whichever dialog it holds last
     * and then clears it.
     */
    private Dialog dialog;

    /**
     * Starts at the construction time and is reset to the current time by showNoSetDate.
     */
    Calendar calendar = Calendar.getInstance();

    private PostMsgAttachItemV2 voteItem;

    WeiboApiManager dataManager;

    private SkinManager themeManager;


    /**
     * Field initializers run before the constructor body, so both listeners already exist when
     * init attaches them.
     */
    private OnClickListener hasSetClickListener = new HasSetClickListener(this);

    private OnClickListener noSetClickListener = new NoSetClickListener(this);

    public VoteEditDateView(Context context) {
        super(context);
        init();
    }

    public VoteEditDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * themeManager must be assigned before applySkin, and applySkin must follow the lookups
     * because it styles the views found here.
     */
    private void init() {
        themeManager = MicroblogAppInterface.getInstance().getSkinManager();
        dataManager = MicroblogAppInterface.getInstance().getWeiboApiManager();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.vote_edit_date_view, this, true);
        hasSetText = (TextView) findViewById(R.id.vote_edit_date_has_set_txt);
        noSetLayout = findViewById(R.id.edit_date_view_no_set_layout);
        noSetLayout.setOnClickListener(noSetClickListener);
        hasSetLayout = findViewById(R.id.edit_date_view_has_set_layout);
        hasSetLayout.setOnClickListener(hasSetClickListener);
        noSetText = (TextView) findViewById(R.id.vote_edit_date_no_set_txt);
        noSetIcon = (ImageView) findViewById(R.id.edit_date_view_no_set_icon);
        applySkin();
    }

    public void setVoteItem(PostMsgAttachItemV2 voteItem) {
        this.voteItem = voteItem;
        // The expire time is in seconds, and -1 means no deadline is set. voteItem and its picVote must
        // be non-null. This method must run before showDeadline or showNoSetDate, which write to
        // voteItem.
        if (this.voteItem.picVote.expireTime > -1) {
            calendar.setTimeInMillis(this.voteItem.picVote.expireTime * 1000);
            showDeadline();
        }
    }

    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
        // Cleared even when no dialog was open, so calling this twice is harmless.
        dialog = null;
    }

    final void showPickDialog() {
        // Five choices in a fixed order: one day, one week, one month, custom and cancel.
        String[] pickArray = {
                getResources().getString(R.string.vote_edit_date_pick_dialog_one_day),
                getResources().getString(R.string.vote_edit_date_pick_dialog_one_week),
                getResources().getString(R.string.vote_edit_date_pick_dialog_one_month),
                getResources().getString(R.string.vote_edit_date_pick_dialog_custom),
                getResources().getString(R.string.vote_edit_date_edit_dialog_cancel) };
        dialog = DialogUtils.showListDialog(getContext(),
                getResources().getString(R.string.vote_edit_date_pick_dialog_title),
                pickArray, new PickDialogListener(this));
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDayNames.
     * For example, Wednesday is 4, which gives index 3 and the Wednesday string. The weekday fills
     * the title resource first, and DateFormat then expands its date pattern against the calendar.
     */
    final void setDialogDate(Dialog d, Calendar calendar) {
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        String strWeekDay = getResources().getString(weekDayNames[weekDay - 1]);
        d.setTitle(DateFormat.format(getResources().getString(R.string.vote_edit_date_custom_dialog_title, strWeekDay), calendar));
    }

    final void showCustomDialog() {
        AlertDialog d = new AlertDialog.Builder(getContext()).create();
        // The custom view copies calendar, so picker changes stay inside v until the
        // positive-button listener, which receives v, acts on them.
        VoteEditDateCustomView v = new VoteEditDateCustomView(getContext());
        setDialogDate(d, calendar);
        v.setListener(new CustomDateCallback(this, d));
        v.setCalendar(calendar);
        d.setView(v);
        d.setButton(DialogInterface.BUTTON_POSITIVE, getResources()
                .getString(R.string.vote_edit_date_custom_dialog_btn), new CustomDialogButtonListener(this, v));
        d.show();
        // Stored after show so dismissDialog can close this dialog later.
        dialog = d;
    }

    final void showDeadline() {
        hasSetLayout.setVisibility(View.VISIBLE);
        noSetLayout.setVisibility(View.GONE);
        hasSetText.setText(DateFormat.format(
                getResources().getString(R.string.vote_edit_date_deadline), calendar));
        // Integer division drops the milliseconds. For example, 1,700,000,000,500 ms gives
        // 1,700,000,000 s.
        voteItem.picVote.expireTime = (int) (calendar.getTimeInMillis() / 1000);
    }

    final void showNoSetDate() {
        noSetLayout.setVisibility(View.VISIBLE);
        hasSetLayout.setVisibility(View.GONE);
        // Resetting to now makes a later pick start from the current time, not from the cleared
        // deadline.
        calendar.setTime(new Date());
        // -1 is the same marker that setVoteItem checks for.
        voteItem.picVote.expireTime = -1;
        hasSetText.setText(getResources().getString(R.string.vote_edit_date_no_set));
    }

    @Override
    public void onSkinChanged() {
    }

    final void showEditDialog() {
        String[] editArray = {
                getResources().getString(R.string.vote_edit_date_edit_dialog_delete),
                getResources().getString(R.string.vote_edit_date_edit_dialog_modify),
                getResources().getString(R.string.vote_edit_date_edit_dialog_cancel) };
        dialog = DialogUtils.showListDialog(getContext(),
                getResources().getString(R.string.vote_edit_date_dialog_title),
                editArray, new EditDialogListener(this));
    }

    public void applySkin() {
        themeManager.setSkinTextColor(hasSetText, R.color.vote_edit_date_has_set_text_color);
        themeManager.setSkinTextColor(noSetText, R.color.vote_edit_date_no_set_text_color);
        themeManager.setSkinBackground(hasSetLayout, R.drawable.tp_time);
        themeManager.setSkinImage(noSetIcon, R.drawable.ic_tp_addtime);
    }

    /**
     * Sunday comes first to match Calendar numbering, which setDialogDate relies on when it
     * subtracts 1 from DAY_OF_WEEK.
     */
    private int[] weekDayNames = { R.string.vote_edit_date_custom_sunday,
            R.string.vote_edit_date_custom_monday, R.string.vote_edit_date_custom_tuesday,
            R.string.vote_edit_date_custom_wednesday, R.string.vote_edit_date_custom_thursday,
            R.string.vote_edit_date_custom_friday,
            R.string.vote_edit_date_custom_saturday
    };
}

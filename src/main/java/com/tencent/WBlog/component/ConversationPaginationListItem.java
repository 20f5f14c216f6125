/*
 * Footer row for a paged list: setState shows a status text on a button, with the progress bar
 * visible only while loading, and setShieldState shows or hides a second button with one of two
 * labels. Both setters ignore a value equal to the current one. Child views are looked up in
 * onFinishInflate, so the state and listener setters work only after the layout has been inflated.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.WBlog.R;

public class ConversationPaginationListItem extends LinearLayout {
    private Button             textButton;
    private ProgressBar        progressBar;
    private Button             shieldButton;

    /**
     * States 0 to 11; setState stores any other value but changes no view.
     */
    public final static int    STATE_READY = 0;
    public final static int    STATE_LOADING = 1;
    public final static int    STATE_ERROR = 2;
    public final static int    STATE_OFFLINE = 3;
    public final static int    STATE_TIMEOUT = 4;
    public final static int    STATE_NOMORE_MESSAGE = 5;
    public final static int    STATE_NOMORE_TOPIC = 6;
    public final static int    STATE_NOMORE_USER = 7;
    public final static int    STATE_CHANGE = 8;
    public final static int    STATE_NO_COMMENT = 9;
    public final static int    STATE_NO_THREADS = 10;
    public final static int    STATE_DELETE_HISTORY = 11;
    /**
     * Modes for setShieldState; other values are stored but change no view.
     */
    public final static int    SHIELD_NONE = 0;
    public final static int    SHIELD_CANCEL = 1;
    public final static int    SHIELD_SHOW = 2;
    private LinearLayout       shieldBg;
    /**
     * Starts at -1, outside every mode, so the first setShieldState call always applies,
     * SHIELD_NONE included.
     */
    private int                shieldState = -1;

    /**
     * Starts at -1 so the setState(STATE_READY) in onFinishInflate is not skipped as a repeat.
     */
    private int                state       = -1;

    /**
     * The only constructor takes attributes, so the view is built by layout inflation, which later
     * calls onFinishInflate.
     */
    public ConversationPaginationListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textButton = (Button) findViewById(R.id.pagination_text_view);
        progressBar = (ProgressBar) findViewById(R.id.pagination_progress_bar);
        shieldButton = (Button) findViewById(R.id.pageIsShield);
        shieldBg = (LinearLayout) findViewById(R.id.shield_btn_bg);
        setState(STATE_READY);
    }

    public int getState() {
        return state;
    }

    public void setShieldState(int shield) {
        // Example: two calls with SHIELD_SHOW set the label once; the second returns without
        // touching the views.
        if (shieldState != shield) {
            shieldState = shield;
            switch (shieldState) {
                case SHIELD_NONE:
                    // Hiding the background as well as the button leaves no empty shield area in
                    // the row.
                    shieldBg.setVisibility(View.GONE);
                    shieldButton.setVisibility(View.GONE);
                    break;
                case SHIELD_CANCEL:
                    shieldBg.setVisibility(View.VISIBLE);
                    shieldButton.setVisibility(View.VISIBLE);
                    shieldButton.setText(R.string.show_cancel_shield_text);
                    break;
                case SHIELD_SHOW:
                    shieldBg.setVisibility(View.VISIBLE);
                    shieldButton.setVisibility(View.VISIBLE);
                    shieldButton.setText(R.string.show_shield_text);
                    break;
            }
        }
    }

    public void setShieldClickListener(OnClickListener listener) {
        shieldButton.setOnClickListener(listener);
    }

    public void setTextClickListener(OnClickListener listener) {
        textButton.setOnClickListener(listener);
    }

    /**
     * Each case hides the progress bar except STATE_LOADING, which shows it beside the loading
     * text.
     */
    public void setState(int state) {
        if (this.state != state) {
            this.state = state;

            switch (this.state) {
                case STATE_READY:
                    progressBar.setVisibility(GONE);
                    textButton.setTypeface(Typeface.DEFAULT);
                    textButton.setText(R.string.pagination_ready);
                    break;
                case STATE_LOADING:
                    progressBar.setVisibility(VISIBLE);
                    textButton.setTypeface(Typeface.DEFAULT);
                    textButton.setText(R.string.pagination_loading);
                    break;
                case STATE_ERROR:
                    progressBar.setVisibility(GONE);
                    textButton.setTypeface(Typeface.DEFAULT);
                    textButton.setText(R.string.pagination_error);
                    break;
                case STATE_OFFLINE:
                    progressBar.setVisibility(GONE);
                    textButton.setTypeface(Typeface.DEFAULT);
                    textButton.setText(R.string.pagination_offline);
                    break;
                case STATE_TIMEOUT:
                    progressBar.setVisibility(GONE);
                    textButton.setTypeface(Typeface.DEFAULT);
                    textButton.setText(R.string.pagination_timeout);
                    break;
                // This case and the next three set no typeface, so the button keeps what it has:
                // the layout's typeface or Typeface.DEFAULT from an earlier state.
                case STATE_NOMORE_MESSAGE:
                    progressBar.setVisibility(GONE);
                    textButton.setText(R.string.pagination_nomore_message);
                    break;
                case STATE_NOMORE_TOPIC:
                    progressBar.setVisibility(GONE);
                    textButton.setText(R.string.pagination_nomore_topic);
                    break;
                case STATE_NOMORE_USER:
                    progressBar.setVisibility(GONE);
                    textButton.setText(R.string.pagination_nomore_user);
                    break;
                case STATE_CHANGE:
                    progressBar.setVisibility(GONE);
                    textButton.setText(R.string.pagination_change);
                    break;
                case STATE_NO_COMMENT:
                    progressBar.setVisibility(GONE);
                    textButton.setTypeface(Typeface.DEFAULT);
                    textButton.setText(R.string.pagination_no_comment);
                    break;
                case STATE_NO_THREADS:
                    progressBar.setVisibility(GONE);
                    textButton.setTypeface(Typeface.DEFAULT);
                    textButton.setText(R.string.pagination_no_threads);
                    break;
                case STATE_DELETE_HISTORY:
                    progressBar.setVisibility(GONE);
                    textButton.setText(R.string.pagination_delete_history);
                    textButton.setTypeface(Typeface.DEFAULT);
                    break;
            }

        }

    }

}

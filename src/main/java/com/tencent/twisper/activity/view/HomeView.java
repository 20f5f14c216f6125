/*
 * Shows the home timeline one card at a time: the current whisper's picture through the app's
 * image fetcher, with its text drawn centred on top. index points into the shared
 * TimelineDataAdapter. Gestures turn, open or ask for actions, and turn asks for the next page by
 * mission once only PRELOAD cards are left. Data changes reach onDataChanged only between resume
 * and pause, which set and clear this view as the data listener. requestedStart keeps the start of
 * the pending request, so the same page is not asked for twice.
 */
package com.tencent.twisper.activity.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.app.CommonApplication;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.gallerymanager.gallery.app.imp.AbsGallery;
import com.tencent.twisper.activity.AccountSession;
import com.tencent.twisper.activity.TWDetailActivity;
import com.tencent.twisper.activity.TwisperHomePage;
import com.tencent.twisper.data.SafeCodeStore;
import com.tencent.twisper.data.TimelineDataAdapter;
import com.tencent.twisper.logic.bussiness.WhisperImageBean;

/**
 * The home timeline, one whisper card at a time: its picture with its text. A fling sideways
 * turns to the next or the previous card, a tap opens the whisper, a long press offers its
 * actions. Pages are asked for (mission_loadHomePage) as the end comes near.
 */
public class HomeView extends ImageView implements TimelineDataAdapter.DataListener {
    /**
     * Cards asked for per request, sent as reqNum.
     */
    static final int PAGE_SIZE = 10;
    /** Cards left before the end at which the next page is asked for. */
    static final int PRELOAD = 3;

    private final TimelineDataAdapter adapter;
    private final AccountSession app;
    private final GestureDetector gestures;
    /**
     * White text with a dark shadow, so it stays readable on light and dark pictures.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private HomeTipsCallback tipsCallback;
    private int index;
    /** The start of the page last asked for; a page is asked for once until a load fails. */
    private int requestedStart = -1;
    private boolean showLoading = true;

    public HomeView(AbsGallery gallery, TimelineDataAdapter adapter) {
        super(gallery.getAndroidContext());
        this.adapter = adapter;
        Context context = getContext();
        // The application's delegate has to be an AccountSession, or this cast throws.
        app = (AccountSession) ((CommonApplication) context.getApplicationContext()).getDelegate();
        setScaleType(ScaleType.FIT_CENTER);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setShadowLayer(1f, 0f, 1f, 0xFF000000);
        textPaint.setTextSize(DisplayUtils.dipToPx(context, 16));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report the fling, tap and long
                // press that follow.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly sideways flings turn. A left fling (negative x velocity) moves
                // forward one card, a right fling moves back one.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    turn(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                openCurrent();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (getContext() instanceof TwisperHomePage && current() != null) {
                    ((TwisperHomePage) getContext()).onItemClickMore();
                }
            }
        });
    }

    public void setTipsCallback(HomeTipsCallback callback) {
        tipsCallback = callback;
    }

    /** The card shown, or null while there is none. */
    public WhisperImageBean current() {
        // index at or past the size gives null; for example, index 0 on empty data.
        return index < adapter.size() ? adapter.get(index) : null;
    }

    public void resume() {
        adapter.setDataListener(this);
        // Loads the first page only when there is no data and that page is not already pending, so
        // a quick pause and resume sends no second request.
        if (adapter.size() == 0 && requestedStart != 0) {
            load(0);
        }
        bindCurrent();
    }

    public void pause() {
        adapter.setDataListener(null);
    }

    public void hideLoading() {
        showLoading = false;
        invalidate();
    }

    /** Back to the first card. */
    public void resetView() {
        index = 0;
        bindCurrent();
    }

    /** Drops the whispers and loads the first page again. */
    public void refresh() {
        adapter.clear();
        index = 0;
        requestedStart = -1;
        load(0);
        bindCurrent();
    }

    private void load(int startPos) {
        requestedStart = startPos;
        adapter.setLoading(true);
        showLoading = true;
        Intent intent = new Intent("mission_loadHomePage");
        intent.putExtra("startPos", startPos);
        intent.putExtra("reqNum", PAGE_SIZE);
        app.sendMission(intent);
    }

    public void onDataChanged() {
        // Once loading has ended, the pending mark is cleared so the same start can be asked for
        // again.
        if (!adapter.isLoading()) {
            requestedStart = -1;
        }
        // The flip tip shows on the first data and is marked in SafeCodeStore, so it is not shown
        // again while the mark holds.
        if (adapter.size() > 0 && !SafeCodeStore.getInstance().isMarked("flip_tips")) {
            SafeCodeStore.getInstance().mark("flip_tips");
            if (tipsCallback != null) {
                tipsCallback.showFlipTips();
            }
        }
        // Keeps index inside shrunken data. For example, size 4 with index 6 gives 3; empty data
        // gives 0, which current() turns into null.
        if (index >= adapter.size()) {
            index = Math.max(0, adapter.size() - 1);
        }
        bindCurrent();
    }

    void turn(int step) {
        int next = index + step;
        // There is nothing before the first card.
        if (next < 0) {
            return;
        }
        if (next >= adapter.size()) {
            // At the last card with no request pending for more, the shake tip invites fresh
            // whispers. While the next page is being loaded, it stays quiet.
            if (requestedStart != adapter.size() && tipsCallback != null) {
                tipsCallback.showHandShakeTips();
            }
            return;
        }
        index = next;
        // Asks for the page starting at the end once the cards left drop to PRELOAD. For example,
        // size 10 and index 7 leave 3, so it loads from 10. The requestedStart check keeps this to
        // one request per start.
        if (requestedStart != adapter.size() && adapter.size() - index <= PRELOAD) {
            load(adapter.size());
        }
        bindCurrent();
    }

    void openCurrent() {
        WhisperImageBean bean = current();
        if (bean != null) {
            Intent intent = new Intent(getContext(), TWDetailActivity.class);
            intent.putExtra("wid", bean.wid);
            intent.putExtra("data", bean);
            getContext().startActivity(intent);
        }
    }

    private void bindCurrent() {
        WhisperImageBean bean = current();
        // The default picture shows when there is no card, no image link, or no-image mode is on.
        if (bean == null || TextUtils.isEmpty(bean.imageUrl) || app.getSettings().noImageMode) {
            setImageResource(R.drawable.twhisper_item_default);
        } else {
            app.getImageFetcher(getContext()).loadImage(bean.imageUrl + "/480", this, R.drawable.twhisper_item_default);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not use fall through to ImageView's own handling.
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WhisperImageBean bean = current();
        // The card's text if there is a card; otherwise the last-load string while showLoading
        // holds; otherwise nothing. Only hideLoading turns showLoading off.
        String text = bean != null ? bean.text : showLoading ? getContext().getString(R.string.tw_list_item_last_load) : null;
        if (!TextUtils.isEmpty(text)) {
            // Centred horizontally by the measured width, with the baseline at half the view's
            // height.
            canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2, getHeight() / 2, textPaint);
        }
    }
}

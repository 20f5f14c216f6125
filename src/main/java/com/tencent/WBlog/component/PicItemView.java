/*
 * A list item that shows a large picture with a download progress overlay and a close button.
 * BigPicView reports loading through PicViewCallback, which sends messages to a ProgressHandler on
 * the main looper. That handler shows, updates or hides the overlay, and the closed flag set by
 * PicItemCloseListener keeps it hidden. Clicks on the picture go to the animation click listener,
 * and release clears the handler's queue.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.imageprocess.BigPicView;
import com.tencent.weibo.cannon.PicInf;

public class PicItemView extends RelativeLayout {
    TextView progressText;
    PicInf picInfo;
    private final String tag = "BigPicItemView";
    /**
     * Set by PicItemCloseListener; while it is true, progress messages keep the overlay hidden.
     */
    boolean closed;
    com.tencent.WBlog.adapter.AnimationClickListener animationClickListener;
    BigPicView picView;
    ProgressView progressView;
    private Toast toast;
    ImageView closeButton;
    Handler handler;

    public PicItemView(Context context) {
        super(context);
        closed = false;
        // Bound to the main looper, so progress reported from any thread reaches the views on the
        // UI thread.
        handler = new ProgressHandler(this, Looper.getMainLooper());
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // findViewById below can find them.
        inflater.inflate(R.layout.pic_view_item_large, this, true);
        picView = (BigPicView)findViewById(R.id.big_pic_view);
        progressText = (TextView)findViewById(R.id.txtview_progress);
        picView.setListener(new PicViewCallback(this));
        picView.setOnClickListener(new PicItemClickListener(this));
        picView.setImageActionListener(new PicItemDownloadListener(this));
        progressView = (ProgressView)findViewById(R.id.img_progress_view);
        closeButton = (ImageView)findViewById(R.id.img_progress_close);
        closeButton.setOnClickListener(new PicItemCloseListener(this));
        // The overlay starts hidden. ProgressHandler shows it once progress
        // between 0 and 99 arrives.
        progressView.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }

    /**
     * Cancels any toast still showing, so repeated messages replace each other instead of queuing.
     */
    void showToast(String content) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(getContext(), content, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void setPicInfo(PicInf pic) {
        picInfo = pic;
        picView.setPicInfo(pic);
    }

    public void setAnimationClickListener(com.tencent.WBlog.adapter.AnimationClickListener listener) {
        animationClickListener = listener;
    }

    /**
     * Passing null removes every pending message and callback, so no progress update lands after
     * release.
     */
    public void release() {
        picView.showScrollBar();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Message 256 carries the percent in arg1 and the byte counts, or null, in obj;
     * PicViewCallback sends 100 on finish.
     */
    final void postProgress(int progress, ProgressInfo info) {
        Message message = Message.obtain();
        message.what = 256;
        message.arg1 = progress;
        message.obj = info;
        handler.sendMessage(message);
    }
}

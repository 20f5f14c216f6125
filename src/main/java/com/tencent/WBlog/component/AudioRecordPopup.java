/*
 * Shows a dimmed, centred overlay window while recording audio, and steps its image through the
 * frames of an animation drawable by hand. The constructor inflates the layout and reads the frame
 * count. show adds the view to the window manager and starts the stepping; dismiss removes the
 * view and cancels the pending step. Each step is FrameTask posted on the handler every 400 ms: it
 * calls nextFrame, which posts the same task again. The showing flag makes repeated show or
 * dismiss calls do nothing.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.WBlog.R;

public class AudioRecordPopup {
    private Handler handler;
    private AnimationDrawable frameAnimation;
    private boolean showing;
    private Context context;
    private View popupView;
    private LayoutInflater inflater;
    private WindowManager windowManager;
    private ImageView frameImage;
    private int frameCount;
    private int frameIndex;
    private Runnable frameTask;

    public AudioRecordPopup(Context context) {
        // A Handler built with no looper binds to the looper of the thread that creates the popup,
        // so frames are stepped on that thread.
        handler = new Handler();
        showing = false;
        frameTask = new FrameTask(this);
        this.context = context;
        windowManager = (WindowManager)context.getSystemService("window");
        inflater = LayoutInflater.from(context);
        popupView = inflater.inflate(R.layout.send_private_msg_audio_record, null);
        frameImage = (ImageView)popupView.findViewById(R.id.img_recording);

        Resources resources = context.getResources();
        // Frames are taken from the drawable one at a time rather than run with start();
        // frameCount bounds the index in nextFrame.
        frameAnimation = (AnimationDrawable)resources.getDrawable(R.anim.audio_recording);
        frameCount = frameAnimation.getNumberOfFrames();
    }

    public void show() {
        if (!showing) {
            // showing is set only after addView returns, so an exception from addView leaves it
            // false.
            windowManager.addView(popupView, createLayoutParams());
            startFrameAnimation();
            showing = true;
        }
    }

    /**
     * Each show restarts from frame 0 and schedules the first step 400 ms later.
     */
    private void startFrameAnimation() {
        frameIndex = 0;
        frameImage.setImageDrawable(frameAnimation.getFrame(frameIndex));
        handler.postDelayed(frameTask, 400L);
    }

    /**
     * Advances the index and wraps it, so with 3 frames it goes 0, 1, 2, 0. It then posts the same
     * task again, so the loop runs until stopFrameAnimation removes it.
     */
    final void nextFrame() {
        frameIndex++;
        if (frameIndex > frameCount - 1) {
            frameIndex = 0;
        }
        frameImage.setImageDrawable(frameAnimation.getFrame(frameIndex));
        handler.postDelayed(frameTask, 400L);
    }

    public void dismiss() {
        if (showing) {
            windowManager.removeView(popupView);
            // Removing the pending task is what ends the self-posting frame loop.
            stopFrameAnimation();
            showing = false;
        }
    }

    private void stopFrameAnimation() {
        handler.removeCallbacks(frameTask);
    }

    private WindowManager.LayoutParams createLayoutParams() {
        // The MATCH_PARENT and WRAP_CONTENT sizes given here are replaced by the dimension values
        // set below.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        layoutParams.dimAmount = 0.5F;
        // Plain assignment clears any default flags before the others are OR-ed in.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // The system-alert type lets the window sit above other windows. The dim amount of 0.5
        // halves the brightness behind it.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.audio_record_width);
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.audio_record_height);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        return layoutParams;
    }
}

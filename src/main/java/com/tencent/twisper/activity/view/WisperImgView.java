/*
 * Image view for a whisper card that paints a gender icon in the bottom-left corner over the
 * picture, followed by a relative post time and a distance or location label. XML attributes seed
 * the id and labels, and bind replaces them from a WhisperImageBean. bind picks the picture from a
 * default resource, the fetcher's cache, or an asynchronous fetcher load, and onDraw lays out the
 * overlay on each draw.
 */
package com.tencent.twisper.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.app.CommonApplication;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.twisper.activity.WhisperDelegate;
import com.tencent.twisper.imagefetcher.ImageFetcher;
import com.tencent.twisper.logic.bussiness.WhisperImageBean;

public class WisperImgView extends ImageView {

    private static final int TEXT_SIZE_DP = 12;

    private static final int PADDING_DP = 5;

    private String timeText;

    private String distanceText;

    private String extraText;

    public long wid;

    private boolean male = false;

    private Paint textPaint = new Paint();

    private Paint shadowPaint = new Paint();

    /**
     * Computed during field initialisation from the constructor's context; used as the margin
     * around the gender icon and the gap after it.
     */
    private int padding = DisplayUtils.dipToPx(getContext(), PADDING_DP);

    /**
     * Set only in initAttrs, so the single-argument constructor leaves it null and bind then never
     * takes the no-image branch.
     */
    WhisperDelegate appState = null;

    public WisperImgView(Context context) {
        super(context);
    }

    public WisperImgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttrs(context, attrs);
    }

    public WisperImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        appState = (WhisperDelegate) ((CommonApplication) context.getApplicationContext()).getDelegate();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.tw_WisperImgItem);
        // A missing, blank or unparsable id attribute leaves the id at 0.
        long wid = 0l;

        String widStr = array.getString(2);
        if (widStr != null && !"".equalsIgnoreCase(widStr.trim())) {
            try {
                wid = Long.parseLong(widStr.trim());
            } catch (NumberFormatException e) {

            }
        }

        String timeText = array.getString(3);
        // Blank labels default to a double-dash placeholder until bind replaces them.
        if (timeText == null || "".equalsIgnoreCase(timeText.trim())) {
            timeText = "--";
        }

        String distanceText = array.getString(4);
        if (distanceText == null || "".equalsIgnoreCase(distanceText.trim())) {
            distanceText = "--";
        }
        array.recycle();

        this.wid = wid;
        this.distanceText = distanceText;
        this.timeText = timeText;
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.dipToPx(getContext(), TEXT_SIZE_DP));
        shadowPaint.setColor(0xFFFFFFFF);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setTextSize(DisplayUtils.dipToPx(getContext(), TEXT_SIZE_DP));
        // Both paints are white; the shadow paint adds a 1 px downward black shadow and does the
        // text drawing, while textPaint is used only for measuring.
        shadowPaint.setShadowLayer(1.0f, 0.0f, 1.0f, 0xFF000000);
    }

    public void bind(WhisperImageBean wb, int defaultImg, boolean useCircle, ImageFetcher imageFetcher, boolean useDistance) {
        this.wid = wb.wid;
        // time is in seconds, matching updateTimeText. A value of 0 or 1 clears the time
        // label.
        if (wb.time > 1) {
            updateTimeText(wb);
        } else {
            this.timeText = null;
        }

        // With useDistance, the numeric distance is bucketed into a range label and a non-positive
        // distance hides it; otherwise the bean's location string is shown as is.
        if (useDistance) {
            if (wb.distance > 0) {
                this.distanceText = distanceLabel(wb.distance);
            } else {
                this.distanceText = null;
            }
        } else {
            this.distanceText = wb.location;
        }

        this.male = wb.gender == 1 ? true : false;
        // With defaultImg 0, no picture is set and only the overlay is redrawn.
        if (defaultImg != 0) {

            if (appState != null && appState.getSettings() != null && appState.getSettings().noImageMode) {
                Drawable d = getResources().getDrawable(defaultImg);
                setImageDrawable(d);
            } else {
                if (imageFetcher == null || wb.imageUrl == null || "".equals(wb.imageUrl.trim())) {
                    Drawable d = getResources().getDrawable(defaultImg);
                    setImageDrawable(d);
                } else {
                    // The cache lookup and the load both append "/480" to the URL, so their keys
                    // match.
                    Bitmap b = imageFetcher.getBitmapFromCache(wb.imageUrl + "/480");
                    if (b != null) {
                        setImageBitmap(b);
                    } else {
                        imageFetcher.loadImage(wb.imageUrl + "/480", this, defaultImg);
                    }
                }
            }

        } else {
            invalidate();
        }
    }

    private void updateTimeText(WhisperImageBean wb) {

        // The seconds elapsed since the post choose the unit: up to 60 gives one minute, under
        // 3600 whole minutes, above 86400 whole days, otherwise whole hours. For example 3599
        // gives 59 minutes, exactly 86400 gives 24 hours, and 90000 gives 1 day. Future times give
        // a negative offset and fall in the first case.
        long now = System.currentTimeMillis() / 1000;
        long timeOff = now - wb.time;

        if (timeOff <= 60l) {
            timeText = "1分钟前";
            return;
        }

        if (timeOff < 3600l) {

            timeText = timeOff / 60 + "分钟前";

            return;
        }

        if (timeOff > 24 * 3600l) {
            timeText = timeOff / (24 * 3600l) + "天前";
        } else {
            timeText = timeOff / 3600 + "小时前";
        }
    }

    /**
     * Returns the smallest range tier that contains the value, so 3000 falls in the 5 km tier and
     * anything above 20000 maps to the largest tier.
     */
    private String distanceLabel(int distance) {
        if (distance <= 1000) {
            return "1KM以内";
        }

        if (distance <= 5000) {
            return "5KM以内";
        }

        if (distance <= 10000) {
            return "10KM以内";
        }

        if (distance <= 20000) {
            return "20KM以内";
        }

        return "50KM以内";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawInfo(canvas);
    }

    /**
     * The gender bitmap is decoded from resources on every draw. Its bottom sits one padding above
     * the view's bottom edge, and the labels start one padding to its right.
     */
    private void drawInfo(Canvas canvas) {
        canvas.save();
        int gender = male ? R.drawable.tw_ic_male : R.drawable.tw_ic_female;

        Bitmap genderBmp = BitmapFactory.decodeResource(getResources(), gender);

        int bottomY = getHeight();

        int y = bottomY - genderBmp.getHeight() - padding;

        int x = padding;

        canvas.drawBitmap(genderBmp, x, y, textPaint);

        canvas.restore();

        if (!TextUtils.isEmpty(timeText) || !TextUtils.isEmpty(distanceText)) {

            x += genderBmp.getWidth() + padding;

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

            float textHeight = fontMetrics.bottom - fontMetrics.top;

            // centers the text vertically against the gender icon
            int textYOff = (genderBmp.getHeight() >>> 1) - ((int) textHeight >>> 1);

            // The baseline adds the ascent depth to the icon's top and the centering offset; for
            // example an icon height of 40 and a text height of 17 give an offset of 20 - 8 = 12.
            int textY = (int) Math.abs(fontMetrics.top) + y + textYOff;

            int endX = x;

            if (timeText != null && !"".equalsIgnoreCase(timeText.trim())) {
                canvas.save();
                canvas.drawText(timeText, endX, textY, shadowPaint);
                canvas.restore();

                // Leaves a 10 px gap after the time label before the distance label.
                endX += textPaint.measureText(timeText) + 10;

            }

            if (distanceText != null && !"".equalsIgnoreCase(distanceText.trim())) {
                canvas.save();
                canvas.drawText(distanceText, endX, textY, shadowPaint);
                canvas.restore();

            }

        }
    }
}

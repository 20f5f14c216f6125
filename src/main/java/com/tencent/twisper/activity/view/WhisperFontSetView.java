/*
 * Builds its samples once, in the constructor: the default typeface first, then .ttf files read
 * from the system font folder, up to a fixed total. Each sample carries its font file as its tag.
 * A tap marks that sample alone as selected and passes the tag to the listener.
 */
package com.tencent.twisper.activity.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.utils.DebugLog;

import java.io.File;

/**
 * A row of the fonts a whisper's text can take: the default one and those of the device, each
 * shown as a sample. Choosing one tells the listener its file ("" for the default).
 */
public class WhisperFontSetView extends HorizontalScrollView implements View.OnClickListener {

    /** Told the font file chosen. */
    public interface OnFontSetListener {
        void onFontSet(String fontPath);
    }

    static final String FONT_DIR = "/system/fonts";
    /**
     * The default sample counts toward this limit, so at most seven device fonts are shown.
     */
    static final int MAX_FONTS = 8;

    private final LinearLayout row;
    private OnFontSetListener listener;

    public WhisperFontSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
        addFont(context, "", Typeface.DEFAULT);
        // listFiles returns null when the folder is missing or unreadable, which leaves only the
        // default sample.
        File[] files = new File(FONT_DIR).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length && row.getChildCount() < MAX_FONTS; i++) {
                // The match is case-sensitive, so a file ending in ".TTF" is skipped.
                if (files[i].getName().endsWith(".ttf")) {
                    try {
                        addFont(context, files[i].getAbsolutePath(), Typeface.createFromFile(files[i]));
                    } catch (RuntimeException e) {
                        DebugLog.logDebugWithThrowable("WhisperFontSetView", "font not loaded: " + files[i], e);
                    }
                }
            }
        }
    }

    private void addFont(Context context, String path, Typeface typeface) {
        TextView sample = new TextView(context);
        sample.setText("Aa");
        // Twenty scaled pixels; the padding below is in raw pixels.
        sample.setTextSize(20);
        sample.setTypeface(typeface);
        sample.setPadding(20, 10, 20, 10);
        sample.setTag(path);
        sample.setOnClickListener(this);
        row.addView(sample);
    }

    public void setFontSetCallback(OnFontSetListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // Every other sample is deselected, so only one shows as chosen.
            row.getChildAt(i).setSelected(row.getChildAt(i) == v);
        }
        if (listener != null) {
            listener.onFontSet((String) v.getTag());
        }
    }

    /** Drops the samples and their fonts. */
    public void release() {
        // Afterwards there is no sample left to tap and no listener to tell. Only the constructor
        // fills the row, so it stays empty.
        row.removeAllViews();
        listener = null;
    }
}

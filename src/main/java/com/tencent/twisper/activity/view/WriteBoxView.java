/*
 * An edit box over a counter line; the box watches its own text and rewrites the counter after
 * each change. The length is never capped. Callers ask isTextOverflow before sending and read the
 * text with getContent.
 */
package com.tencent.twisper.activity.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The text box of a new whisper, with a count of what is left of its 120 characters.
 */
public class WriteBoxView extends LinearLayout implements TextWatcher {
    public static final int MAX_LENGTH = 120;

    private final EditText input;
    private final TextView counter;

    public WriteBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        input = new EditText(context);
        input.setGravity(Gravity.TOP);
        input.setMinLines(4);
        input.addTextChangedListener(this);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        counter = new TextView(context);
        counter.setGravity(Gravity.RIGHT);
        addView(counter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Filling the counter at once shows 120 before anything is typed.
        afterTextChanged(input.getText());
    }

    public String getContent() {
        return input.getText().toString();
    }

    public boolean isTextOverflow() {
        // Counts UTF-16 chars. 125 characters gives true, and exactly 120 still fits.
        return input.length() > MAX_LENGTH;
    }

    /** Gives the box the focus and the keyboard. */
    public void prepareInput() {
        // Focus comes first so the keyboard has a view to type into. SHOW_IMPLICIT is only a
        // request, and the input method may decline it.
        input.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** Shows the characters left, below 0 once the text is too long. */
    public void afterTextChanged(Editable s) {
        // Example: 125 characters shows -5.
        counter.setText(String.valueOf(MAX_LENGTH - s.length()));
    }
}

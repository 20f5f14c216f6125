/* Replacement for the link-finding TextView widget: marks @accounts, #topics# and web addresses in its text and reports taps on them. */
package com.tencent.LinkEnableTextView;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkEnableTextView extends TextView {
    private static final Pattern ACCOUNT = Pattern.compile("@([a-zA-Z][a-zA-Z0-9_-]*)");
    private static final Pattern TOPIC = Pattern.compile("#[^#]+#");

    private TextLinkClickListener listener;

    public LinkEnableTextView(Context context) {
        super(context);
    }

    public LinkEnableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextLinkClickListener(TextLinkClickListener listener) {
        this.listener = listener;
    }

    /** Shows the text with its links made clickable. */
    public void gatherLinksForText(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        addLinks(spannable, ACCOUNT, true);
        addLinks(spannable, TOPIC, false);
        addLinks(spannable, Patterns.WEB_URL, false);
        setText(spannable);
    }

    private void addLinks(SpannableString spannable, Pattern pattern, final boolean account) {
        Matcher m = pattern.matcher(spannable);
        while (m.find()) {
            if (spannable.getSpans(m.start(), m.end(), ClickableSpan.class).length > 0) {
                continue;
            }
            final String clicked = m.group();
            final String extra = account ? m.group(1) : null;
            spannable.setSpan(new ClickableSpan() {
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onTextLinkClick(LinkEnableTextView.this, clicked, extra);
                    }
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

/* Replacement for the link-finding TextView widget: marks @accounts, #topics# and web addresses in its text and reports taps on them. */
package com.tencent.LinkEnableTextView;

import android.view.View;

public interface TextLinkClickListener {
    /** clickedString is the link's text; extraString is the account name for an @account link, else null. */
    void onTextLinkClick(View textView, String clickedString, String extraString);
}

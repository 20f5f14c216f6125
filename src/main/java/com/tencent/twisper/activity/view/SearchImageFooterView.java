/*
 * A centered text line whose wording follows a status field. Callers set the status, and read it
 * back to decide what the list should do next.
 */
package com.tencent.twisper.activity.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DisplayUtils;

/**
 * The foot of the image search list: tells whether more pictures load, are loading, are all in,
 * or failed.
 */
public class SearchImageFooterView extends TextView {

    public enum FooterStatus {
        LoadMore, Loading, NoMore, Failed
    }

    private FooterStatus status = FooterStatus.LoadMore;

    public SearchImageFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Twelve dips, converted to pixels for the current screen density.
        int padding = DisplayUtils.dipToPx(context, 12);
        setPadding(padding, padding, padding, padding);
        // Sets the first text at once, so the footer never shows empty.
        setStatus(FooterStatus.LoadMore);
    }

    public FooterStatus getStatus() {
        return status;
    }

    public void setStatus(FooterStatus status) {
        // The field is stored before the text, so getStatus matches what is shown.
        this.status = status;
        switch (status) {
            case Loading:
                setText(R.string.tw_list_item_last_load);
                break;
            case NoMore:
                setText(R.string.tw_list_item_last_done);
                break;
            case Failed:
                setText(R.string.tw_list_item_load_failed);
                break;
            // LoadMore falls here and gets the "more" wording.
            default:
                setText(R.string.tw_list_item_last_more);
                break;
        }
    }
}

/*
 * Routes clicks from the V6 edit box's views by id. The location text sends 1056 to the box's
 * message handler, the delete control opens the delete dialog, and other ids are ignored.
 */
package com.tencent.WBlog.component.input;

import android.os.Message;
import android.view.View;

import com.tencent.WBlog.R;

class EditBoxViewClickListener implements View.OnClickListener {

    EditBoxViewClickListener(MicroBlogInputEditBoxV6 microblogInputbox_v6) {
        editBoxV6 = microblogInputbox_v6;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.txt_location_position:
                Message msg = editBoxV6.msgHandler
                        .obtainMessage(1056);
                // dispatchMessage handles the message at once on this thread instead of queuing
                // it.
                editBoxV6.msgHandler.dispatchMessage(msg);
                break;
            case R.id.deleteText:
                editBoxV6.showDeleteDialog();
                break;
        }
    }

    final MicroBlogInputEditBoxV6 editBoxV6;
}

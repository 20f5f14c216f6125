/*
 * Handles a tap on a career tag row: the tapped tag is sent as a one-element tag update through
 * MissionRequests and returned to the caller as the "career" extra, then the screen closes.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.adapter.BaseTagAdapter.TagBean;
import com.tencent.wbengine.MissionRequests;

import java.util.ArrayList;

class CareerTagItemClickListener implements AdapterView.OnItemClickListener {

    final CareerTagEditActivity activity;

    CareerTagItemClickListener(CareerTagEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // Positions at or past the adapter's count are ignored, so getItem is only called for rows
        // the adapter holds.
        if (this.activity.tagAdapter.getCount() <= position) {
            return;
        }

        TagBean item = this.activity.tagAdapter
                .getItem(position);
        // A null item does nothing: no update is sent and the screen stays open.
        if (item != null) {
            ArrayList<TagBean> list = new ArrayList<TagBean>();
            list.add(item);
            MissionRequests.getInstance()
                    .updateTags(list);

            Intent intent = new Intent();
            intent.putExtra("career", item.tagName);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}

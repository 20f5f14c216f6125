/*
 * Tip listener for the report screen: its show callback closes the activity and its refresh
 * callback submits the report. Submission uses the adapter's selected reason types and does
 * nothing when the adapter is missing or nothing is selected.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.component.TipListenerAdapter;

import java.util.List;

class ReportSubmitListener extends TipListenerAdapter {
    final ReportActivity activity;

    @Override
    public void onShow() {
        activity.finish();
    }

    @Override
    public void onRefresh() {
        if (activity.mAdapter != null) {
            List<Byte> selected = activity.mAdapter.getSelectedTypes();
            if (selected.size() > 0) {
                // The Byte list is unboxed into a byte array because the reason extra is sent as
                // byte[]; selections 3 and 7 become {3, 7}.
                byte data[] = new byte[selected.size()];
                for (int i = 0; i < selected.size(); i++) {
                    data[i] = selected.get(i).byteValue();
                }

                activity.showLoading();
                Intent intent = new Intent();
                intent.setAction("/cbdata/Message/Inform");
                intent.putExtra("msgId", activity.msgId);
                intent.putExtra("type", activity.mReportType);
                intent.putExtra("accountId", activity.mAcc);
                intent.putExtra("reason", data);
                intent.putExtra("desc", "");
                int resultSeq = MicroblogAppInterface.getInstance().startMissionService(intent);
                activity.seqSet.add(Integer.valueOf(resultSeq));
            }
        }
    }

    ReportSubmitListener(ReportActivity reportActivity) {
        activity = reportActivity;
    }
}

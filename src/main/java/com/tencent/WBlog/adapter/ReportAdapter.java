/*
 * Shows report reasons as rows whose layout is chosen by each item's bgStyle, and tracks the
 * choice in the items' checked flags. Rows attach the item's own onClickListener, so clicks are
 * handled by the caller. selectPosition makes a single choice, getSelectedTypes turns the checked
 * rows into reason bytes, and isEmpty reports whether nothing is checked. Each getView inflates a
 * fresh row.
 */
package com.tencent.WBlog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends BaseAdapter {
    private List<AdapterItem> items = null;
    private LayoutInflater inflater = null;

    public ReportAdapter(List<AdapterItem> items) {
        this.items = items;
        // The inflater comes from the application context, so MicroblogAppInterface must be
        // initialised before this adapter is built.
        this.inflater = (LayoutInflater) MicroblogAppInterface.getInstance().getApplicationContext()
                        .getSystemService("layout_inflater");
    }

    /**
     * A null list is accepted and gives a count of 0.
     */
    public void setItems(List<AdapterItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items != null ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    public List<Byte> getSelectedTypes() {
        List<Byte> selected = new ArrayList<Byte>();
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                AdapterItem item = this.items.get(i);
                if (item.checked) {
                    // The cast keeps only the low 8 bits of reasonId, so 300 becomes 44. Bytes
                    // come out in list order.
                    selected.add(Byte.valueOf((byte) item.reasonId));
                }
            }
        }
        return selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterItem listener = (AdapterItem) getItem(position);
        // convertView is ignored and a new row is inflated, so no state carries over between rows.
        View itemView = this.inflater.inflate(R.layout.report_item_layout, null);
        bindItem(listener, itemView, position);
        return itemView;
    }

    private void bindItem(AdapterItem item, View view, int position) {
        // Records the row's current position on the item itself.
        item.position = position;
        RelativeLayout normalLayout = (RelativeLayout) view.findViewById(R.id.item_nor);
        RelativeLayout editLayout = (RelativeLayout) view.findViewById(R.id.rela_edit);
        int type = item.bgStyle;
        // Style 3 shows only the edit layout, with its title and click listener; the radio button
        // and line are left as inflated.
        if (type == 3) {
            normalLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            RelativeLayout editInner = (RelativeLayout) editLayout
                            .findViewById(R.id.rela_edit_inner);
            editInner.setOnClickListener(item.onClickListener);
            ((TextView) editInner.findViewById(R.id.txt_edit_inner_title)).setText(item.title);
            return;
        }
        normalLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);

        RelativeLayout normalInner = (RelativeLayout) normalLayout
                        .findViewById(R.id.rela_inner_nor);
        normalInner.setOnClickListener(item.onClickListener);
        ((TextView) view.findViewById(R.id.title)).setText(item.title);

        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_btn);
        // The radio button shows checked, and both it and the inner layout send clicks to the
        // item's listener.
        radioButton.setChecked(item.checked);
        radioButton.setOnClickListener(item.onClickListener);
        View bottomLine = normalLayout.findViewById(R.id.line_bottom);
        TextView tipsText = (TextView) normalLayout.findViewById(R.id.title_tips);
        // Style 2 hides the tips and shows the bottom line flush left, with a margin of 0.
        if (type == 2) {
            tipsText.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) bottomLine
                            .getLayoutParams();
            lineParams.leftMargin = 0;
            bottomLine.setLayoutParams(lineParams);
            return;
        }

        // Styles 1 and 4 indent the bottom line by report_txt_left_margin, and only style 4 shows
        // the tips. Any other style leaves the tips and line as inflated.
        if ((type == 1) || (type == 4)) {
            if (type == 4)
                tipsText.setVisibility(View.VISIBLE);
            else
                tipsText.setVisibility(View.GONE);

            bottomLine.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) bottomLine
                            .getLayoutParams();
            lineParams.leftMargin = ((int) MicroblogAppInterface.getInstance().getResources()
                            .getDimension(R.dimen.report_txt_left_margin));
            bottomLine.setLayoutParams(lineParams);
        }

        return;
    }

    /**
     * Checks exactly the given position and unchecks the rest, so a position out of range unchecks
     * all. It notifies even when items is null.
     */
    public void selectPosition(int position) {
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                AdapterItem item = this.items.get(i);
                if (i == position)
                    item.checked = true;
                else
                    item.checked = false;
            }
        }
        notifyDataSetChanged();
    }

    // empty while no item is checked
    @Override
    public boolean isEmpty() {
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                AdapterItem item = this.items.get(i);
                if (item.checked)
                    return false;
            }
        }
        return true;
    }
}

/*
 * Binds a list of ListItemModel entries to profile-style rows, each showing a title with either
 * content text, an inline edit field or a tail description. The list is held by reference, and
 * setTailInfo and setContent change its entries in place before asking the view to redraw. getView
 * reuses a passed-in row view and resets the visibilities, colors, hint and click listener it
 * sets, since a recycled row keeps whatever an earlier item left. Rows report as disabled, so taps
 * reach only the click listener set on each row view.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;

import java.util.List;

public class BaseUserInfoAdapter extends BaseAdapter {

    private Context context;
    private List<ListItemModel> items;
    private int mode;

    public BaseUserInfoAdapter(Context context, List<ListItemModel> list) {
        items = list;
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItems(List<ListItemModel> list) {
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Matches on iconRes rather than list position and returns the first match, or null when none
     * matches or items is null.
     */
    public ListItemModel findItemById(int i) {
        if (items != null) {
            for (int j = 0; j < items.size(); j++) {
                ListItemModel listitemmodel = items.get(j);
                if (listitemmodel.iconRes == i) {
                    return listitemmodel;
                }
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return items != null && pos < items.size() ? items.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public boolean isEnabled(int pos) {
        return false;
    }

    @Override
    public View getView(int pos, View view, ViewGroup group) {
        ListItemModel listitemmodel = (ListItemModel) getItem(pos);
        if (listitemmodel != null) {
            // Holds a resolved color value, not a resource id, and serves as the default text
            // color below.
            int resId = context.getResources().getColor(R.color.myinfo_txt_color_grey);
            LayoutInflater layoutinflater = (LayoutInflater) MicroblogAppInterface.getInstance()
                    .getApplicationContext().getSystemService("layout_inflater");
            // Inflation happens only when no row is offered for reuse.
            if (view == null)
                view = layoutinflater.inflate(R.layout.my_info_edit_item, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.title_name);
            TextView tvContent = (TextView) view.findViewById(R.id.contents);
            ImageView imageview = (ImageView) view.findViewById(R.id.line);
            TextView tvTextTailInfo = (TextView) view.findViewById(R.id.txt_tail_info);
            EditText editContent = (EditText) view.findViewById(R.id.contents_edit);
            ImageView arrow = (ImageView) view.findViewById(R.id.myinfo_edit_arrow);
            tvTitle.setText(listitemmodel.title);
            tvContent.setText(listitemmodel.subtitle);

            // Clearing the hint first keeps a recycled row from showing a hint set while mode was
            // 2.
            tvContent.setHint(null);
            if(mode == 2) {
            	// mode 2 shows the time-selection hint
            	tvContent.setHint(context.getResources().getString(R.string.myinfo_company_time_select));
            } 
                        
            // A non-zero textRes is passed straight to setTextColor, so it must hold a color
            // value, not a resource id.
            if (listitemmodel.textRes != 0)
                tvContent.setTextColor(listitemmodel.textRes);
            else
                tvContent.setTextColor(resId);
            tvTitle.setTextColor(resId);
            tvTextTailInfo.setTextColor(resId);
            
            if (!TextUtils.isEmpty(listitemmodel.description)) {
                tvTextTailInfo.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                tvTextTailInfo.setText(listitemmodel.description);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvTextTailInfo.setVisibility(View.GONE);
            }

            // An iconRes of 100 swaps the content text for the edit field and preloads the field
            // with subtitle when that is non-empty.
            if (listitemmodel.iconRes == 100) {
                editContent.setVisibility(View.VISIBLE);
                editContent.setOnFocusChangeListener(new UserInfoFocusListener(this, view));
                tvContent.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(listitemmodel.subtitle)) editContent
                        .setText(listitemmodel.subtitle);
            } else {
                editContent.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
            }
            if (listitemmodel.clickable)
                arrow.setVisibility(View.GONE);
            else
                arrow.setVisibility(View.VISIBLE);
            // The divider is hidden only on the last row of a list with two or more rows; a lone
            // row keeps it.
            if (getCount() == 1)
                imageview.setVisibility(View.VISIBLE);
            else if (pos == getCount() - 1)
                imageview.setVisibility(View.GONE);
            else
                imageview.setVisibility(View.VISIBLE);
            // When visible is false, any earlier click listener is cleared.
            if (listitemmodel.visible)
                view.setOnClickListener(listitemmodel.clickListener);
            else
                view.setOnClickListener(null);
        }
        return view;
    }

    public void setTailInfo(String s, int pos) {
        // An out-of-range pos leaves the data unchanged but still triggers a redraw.
        if (pos >= 0 && pos < items.size()) items.get(pos).description = s;
        notifyDataSetChanged();
    }

    public void setContent(String s, int pos) {
        if (pos >= 0 && pos < items.size()) items.get(pos).subtitle = s;
        notifyDataSetChanged();
    }

}

/*
 * Draws a list of recommendation categories in which one position is highlighted. getView fills
 * each row's name from a RecommendDescItem. The row at selectedPosition gets the focus background,
 * text colour and text size, and all other rows get the normal ones; skinManager from the
 * superclass sets the backgrounds. setData replaces the contents of the list passed to the
 * constructor, in place, and refreshes.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.RecommendDescItem;

import java.util.ArrayList;
import java.util.List;

public class HallRecommendTypeAdapter extends SkinSupportAdapter {

    public Object getItem(int position) {
        return getItemData(position);
    }

    public HallRecommendTypeAdapter(Context context, ArrayList<RecommendDescItem> items) {
        super(context);
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // The constructor's list must be non-null for the count to work, although isEmpty and
        // setData accept null.
        return items.size();
    }

    public RecommendDescItem getItemData(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendTypeHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.hall_recommend_type_item, null);
            holder = new RecommendTypeHolder(this);
            holder.skinRoot = convertView;
            holder.nameText = (TextView) convertView.findViewById(R.id.recommend_user_type_name);
            holder.divider = (RelativeLayout) convertView.findViewById(R.id.list_item1);
            convertView.setTag(holder);
        }
        else {
            holder = (RecommendTypeHolder) convertView.getTag();
        }

        RecommendDescItem model = getItemData(position);
        holder.nameText.setText(model.descName);

        // Both branches set background, colour and size, so a recycled row never keeps the other
        // state's look. Text sizes are read as dimension pixels, which is why COMPLEX_UNIT_PX is
        // used.
        if (selectedPosition == position) {
            skinManager.setSkinBackground(holder.divider, R.drawable.wb_square_tab_nor);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.hall_recommend_focus));
            holder.nameText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, 
                    context.getResources().getDimensionPixelSize(R.dimen.hall_recommand_textsize_foucus)
                    );
        }
        else {          
            skinManager.setSkinBackground(holder.divider, R.drawable.wb_square_tab_press);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.hall_recommend_normal));
            holder.nameText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, 
                    context.getResources().getDimensionPixelSize(R.dimen.hall_recommand_textsize_normal)
                    );
        }

        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not call notifyDataSetChanged, so the highlight moves only when the list is next
        // redrawn.
        this.selectedPosition = selectedPosition;
    }
    
    @Override
    public void unregisterSkinObserver() {
        super.unregisterSkinObserver();
    }
    
    /**
     * The first row is highlighted until another position is set.
     */
    private int selectedPosition = 0;

    private ArrayList<RecommendDescItem> items;

    private LayoutInflater inflater;
    private Context context;

    public void setData(List<RecommendDescItem> list) {
        // A null argument or a null backing list leaves the current contents as they are.
        if (items == null || list == null) {
            return;
        }

        // The list is cleared and refilled rather than replaced, so the object given to the
        // constructor keeps holding the displayed items.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }
    
    @Override
    public boolean isEmpty() {
        // Reports a null list as empty.
        return items != null ? items.isEmpty() : true;
    }

}

package com.tencent.WBlog.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

import java.util.ArrayList;

/**
 * Shows tags as lines of tag views. Each list row is one line: the tags whose row was set by the
 * layout pass (TagLayoutThread), each as wide as that pass measured. A tap toggles a tag between
 * kept and removed (TagClickListener); operType -25 marks a removed tag.
 */
public class BaseTagAdapter extends BaseAdapter
{
    final Context context;
    private final float textSize;
    private final int gap;
    private final float oneWordWidth;
    private final int rowHeight;
    private final int txtHeight;
    private ArrayList<TagBean> tags = new ArrayList<TagBean>();
    private int rowCount = 0;

    public BaseTagAdapter(Context context, float textSize, int gap, float oneWordWidth, int rowHeight, int txtHeight)
    {
        this.context = context;
        this.textSize = textSize;
        this.gap = gap;
        this.oneWordWidth = oneWordWidth;
        this.rowHeight = rowHeight;
        this.txtHeight = txtHeight;
    }

    /**
     * lastRow is the last line the layout pass used, -1 for no tags.
     */
    public void setTags(ArrayList<TagBean> list, int lastRow)
    {
        tags = list != null ? list : new ArrayList<TagBean>();
        rowCount = lastRow + 1;
        notifyDataSetChanged();
    }

    public ArrayList<TagBean> getTagList()
    {
        return tags;
    }

    public int getCount()
    {
        return rowCount;
    }

    /**
     * The first tag of the line, or null for an empty line.
     */
    public Object getItem(int position)
    {
        for (TagBean bean : tags)
        {
            if (bean.row == position)
                return bean;
        }
        return null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
        for (TagBean bean : tags)
        {
            if (bean.row != position)
                continue;
            TextView text = new TextView(context);
            text.setText(bean.tagName);
            text.setSingleLine(true);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // A tag the layout pass did not measure is sized by its character count.
            int width = bean.width > 0 ? bean.width : (int) (oneWordWidth * bean.tagName.length()) + gap;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, txtHeight);
            params.leftMargin = gap;
            text.setLayoutParams(params);
            if (bean.operType == -25)
            {
                text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_white_bg_color));
                text.setTextColor(0xffaaaaaa);
            }
            else
            {
                text.setBackgroundColor(0xff00b5f8);
                text.setTextColor(0xfffefefe);
            }
            text.setTag(bean);
            text.setOnClickListener(new TagClickListener(this));
            line.addView(text);
        }
        return line;
    }

    /**
     * One tag: server id, name, category (tag list type), operType (-25 removed) and, from the
     * layout pass, its line and width.
     */
    public static class TagBean implements Parcelable
    {
        public static final Parcelable.Creator<TagBean> CREATOR = new TagBeanCreator();
        public String id = "";
        public String tagName = "";
        public int category;
        public int operType;
        public int row;
        public int width;

        public int describeContents()
        {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(id);
            dest.writeString(tagName);
            dest.writeInt(category);
            dest.writeInt(operType);
            dest.writeInt(row);
            dest.writeInt(width);
        }

        public void readFromParcel(Parcel in)
        {
            id = in.readString();
            tagName = in.readString();
            category = in.readInt();
            operType = in.readInt();
            row = in.readInt();
            width = in.readInt();
        }
    }
}

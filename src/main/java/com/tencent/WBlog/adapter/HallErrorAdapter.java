/*
 * Shows a single row whose text reflects a numeric state, on top of CornerListAdapter. setState
 * stores the state and asks the list to redraw. getView binds the text for that state and then
 * hands the row to the superclass getView, whose result is the view displayed.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class HallErrorAdapter extends CornerListAdapter {

    public HallErrorAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    public int getState() {
        return errorType;
    }

    /**
     * Shows the message of the given state (1 to 5) in the row.
     */
    public void setState(int state) {
        errorType = state;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public int getCount() {
        // Always exactly one row, whatever the state.
        return 1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AvatarTextHolder holder = null;
        if (null == convertView) {
            holder = new AvatarTextHolder();
            convertView = inflater.inflate(R.layout.hall_error_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.lefticon);
            holder.badge = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.text = (TextView) convertView.findViewById(R.id.titletext);
            convertView.setTag(holder);
        } else {
            holder = (AvatarTextHolder) convertView.getTag();
        }

        bindView(holder);
        // The superclass receives the bound convertView, and its return value is what the list
        // shows.
        return super.getView(position, convertView, parent);

    }
    
    private void bindView(AvatarTextHolder holder) {
        // States outside 1–5, including the initial 0, leave the text as it already was.
        switch(errorType) {
        case 1:
            holder.text.setText(R.string.hall_not_openlbs);
            break;
        case 2:
            holder.text.setText(R.string.hall_retry_location);
            break;
        case 3:
            holder.text.setText(R.string.hall_locating);
            break;
        case 4:
            holder.text.setText(R.string.hall_get_plaza_state_fail);
            break;
        case 5:
            holder.text.setText(R.string.hall_get_plaza_state);
        default:
            break;
        }
    }
    
    /**
     * Starts at 0, which matches no case in bindView.
     */
    private int errorType;
    LayoutInflater inflater;
}

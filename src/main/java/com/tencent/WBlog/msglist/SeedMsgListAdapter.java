/*
 * Message-list adapter that hides times, reuses or creates normal item views, and builds each
 * message's source line from its GPS data. It passes itself to setListener, acting as its own
 * TextBuilder.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.GpsInf;

public class SeedMsgListAdapter extends MsgListAdapter implements TextBuilder{


    SkinManager imageManager ;
    public SeedMsgListAdapter(Context context) {
        super(context);
        setShowTime(false);
        setListener(this);
        
        MicroblogAppInterface interfaceInstance = MicroblogAppInterface.getInstance();
        imageManager = interfaceInstance.getSkinManager();
        
    }
    
    @Override
    public int getItemViewType(int position) {
        // The last row gets view type 0 and every other row 1, matching the two types declared
        // below.
        return position == getCount()-1 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    /**
     * Reuses convertView as it is. position and msgType are not used, so every row that is not
     * recycled becomes a MsgItemViewNormal.
     */
    @Override
    protected MsgItemView obtainItemView(View convertView, int position, Context context, int msgType) {
        
        MsgItemView view;
        if (convertView != null) {
            view = (MsgItemView) convertView;
        } else {
            view = new MsgItemViewNormal(context);
        }
        
        return view;
    }

    /**
     * A merchant name takes precedence over the address, and either one becomes a coloured span
     * between the from prefix and suffix. With no GPS data, or with both fields empty, the fixed
     * default string is returned.
     */
    @Override
    public CharSequence buildText(MsgItem msgItem, Context context) {
        CharSequence result;
        GpsInf gpsInf = msgItem.gps;
        
        if (gpsInf != null) {
            // from GPS
            MicroThoughtColorSpan span = new MicroThoughtColorSpan(this);
            SpannableStringBuilder text;
            int start, end;
            if (!TextUtils.isEmpty(gpsInf.MchtName)) {
                // from LBS
                text = new SpannableStringBuilder();
                text.append(context.getText(R.string.from_txt));
                text.append(" ");
                // For a prefix of 4 characters plus the space, start is 5, and a 6-character name
                // gives end 11, so the span covers exactly the name. INCLUSIVE_EXCLUSIVE lets text
                // inserted at start join the span but not text inserted at end.
                start = text.length();
                end = start+gpsInf.MchtName.length();
                text.append(gpsInf.MchtName).setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                text.append(" ");
                text.append(context.getText(R.string.mirco_throung));
                result = text;
            } else if (!TextUtils.isEmpty(msgItem.gps.Address)){
                // from desc
                text = new SpannableStringBuilder();
                text.append(context.getText(R.string.from_txt));
                text.append(" ");
                start = text.length();
                end = start+gpsInf.Address.length();
                text.append(gpsInf.Address).setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                text.append(" ");
                text.append(context.getText(R.string.mirco_throung));
                result = text;
            } else {
                result = context.getText(R.string.from_micro_thoungh);
            }
        } else {
            result = context.getText(R.string.from_micro_thoungh);
        }
        return result;
    }
}

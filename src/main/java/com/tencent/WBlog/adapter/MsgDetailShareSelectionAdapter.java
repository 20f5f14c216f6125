/*
 * Builds a sorted share menu from the resolved share targets. The constructor turns each target,
 * except one package it skips, into a ShareMenuItem that holds a copy of the source intent pointed
 * at that activity, and keys the item by its label. The keys are sorted with
 * ChineseCollatorComparator, and each row position looks up its item through the sorted labels
 * list, so rows come out in collated label order. Rows load their icon and label from the package
 * manager on each bind and set the label colour through the skin manager, so a skin change only
 * needs notifyDataSetChanged.
 */
package com.tencent.WBlog.adapter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.share.share2qq.util.ResolveInfoFilter;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.comparator.ChineseCollatorComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MsgDetailShareSelectionAdapter extends BaseAdapter
    implements SkinChangeListener
{

    public MsgDetailShareSelectionAdapter(List<ResolveInfo> list, Intent intent)
    {
        tag = "MsgDetailShareSelectionAdapter";
        resolveInfos = new ArrayList<ResolveInfo>();
        labels = new ArrayList<String>();
        targetsByLabel = new HashMap<String, ShareMenuItem>();
        context = MicroblogAppInterface.getInstance().getApplicationContext();
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        // The empty list made above is replaced by the caller's list, which is used by reference.
        resolveInfos = list;
        sourceIntent = intent;
        for(ResolveInfo info : resolveInfos)
        {
            if(!info.activityInfo.packageName.equals("com.tencent.mm"))
            {
                String label = (String)info.loadLabel(MicroblogAppInterface.getInstance().getApplicationContext().getPackageManager());
                // Labels act as keys. If two targets share a label, the later one is keyed by its
                // label and component, so each row keeps its own target.
                String key = label;
                if(targetsByLabel.containsKey(key))
                    key = label + " " + info.activityInfo.packageName + "/" + info.activityInfo.name;
                labels.add(key);
                String s = info.activityInfo.packageName.trim();
                // Each target gets its own copy of the source intent, so changes made for one
                // target do not reach the others.
                Intent intent1 = new Intent(sourceIntent);
                // These targets get the picture URL appended to the text instead of the stream
                if(!ResolveInfoFilter.isNotExcludedPackage(s))
                {
                    intent1.removeExtra("android.intent.extra.STREAM");
                    String s1 = sourceIntent.getStringExtra("android.intent.extra.TEXT");
                    intent1.removeExtra("android.intent.extra.TEXT");
                    // The text becomes the original text followed directly by the mPicUrl extra,
                    // with no separator.
                    s1 = s1 + intent.getStringExtra("mPicUrl");
                    intent1.putExtra("android.intent.extra.TEXT", s1);
                    DebugLog.logDebug("MsgDetailShareSelectionAdapter", (new StringBuilder("[MsgDetailShareSelectionAdapter contructor] content:")).append(s1).append(" pkg:").append(s).toString());
                }
                // Setting the component makes the copy explicit, so it opens exactly this
                // activity.
                intent1.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name));
                // The item keeps the loaded label, not the key, so a duplicate row still shows the
                // plain label.
                ShareMenuItem item = new ShareMenuItem(this, info, info.loadLabel(MicroblogAppInterface.getInstance().getApplicationContext().getPackageManager()), null, intent1);
                targetsByLabel.put(key, item);
            }
        }

        // Only the keys are sorted; the map is unchanged, and getItem and getView reach items
        // through the sorted keys.
        Collections.sort(labels, new ChineseCollatorComparator());
    }

    public int getCount()
    {
        return labels.size();
    }

    public Object getItem(int i)
    {
        // Returns the ShareMenuItem for this position's key.
        return targetsByLabel.get(labels.get(i));
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    @SuppressLint("ResourceAsColor")
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ShareSelectionViewHolder holder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.msgdetail_shareselect_item, null);
            holder = new ShareSelectionViewHolder(this);
            holder.icon = (ImageView)view.findViewById(R.id.icon);
            holder.label = (TextView)view.findViewById(R.id.label);
            view.setTag(holder);
        } else
        {
            holder = (ShareSelectionViewHolder)view.getTag();
        }
        ShareMenuItem sharemenuitem = targetsByLabel.get(labels.get(i));
        // The icon is loaded from the package manager on every bind, not cached.
        holder.icon.setImageDrawable(sharemenuitem.resolveInfo.loadIcon(MicroblogAppInterface.getInstance().getApplicationContext().getPackageManager()));
        holder.label.setText(sharemenuitem.label);
        // The skin colour is applied on each bind, so onSkinChanged can recolour rows just by
        // redrawing them.
        MicroblogAppInterface.getInstance().getSkinManager().setSkinTextColor(holder.label, R.color.detail_share_other_text);
        return view;
    }

    public void onSkinChanged()
    {
        refreshData();
    }

    public void refreshData()
    {
        notifyDataSetChanged();
    }

    private final String tag;
    List<String> labels;
    HashMap<String, ShareMenuItem> targetsByLabel;
    private Context context;
    private LayoutInflater inflater;
    List<ResolveInfo> resolveInfos;
    private Intent sourceIntent;
}

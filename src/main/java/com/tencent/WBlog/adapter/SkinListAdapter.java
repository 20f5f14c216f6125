/*
 * Shows the available skins, one row each, with an icon, a name and either a radio button or an
 * arrow. getView inflates or recycles a row, fills it through bindSkinItem and passes it to
 * CornerListAdapter.getView for final handling. Row state compares each skin's package with the
 * skin manager's current skin name, using the inherited app and skinManager fields. A
 * checked-change listener, if set, is attached to rows as they are created.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.skin.SkinInfo;

import java.util.List;

public class SkinListAdapter extends CornerListAdapter {
    /**
     * Attached only in createSkinHolder, so it must be set before rows are inflated; rows created
     * earlier do not get it.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private LayoutInflater inflater;
    private List<SkinInfo> skinList;
    @Override
    protected String getLogTag() {
        return "SkinListAdapter";
    }

    public SkinListAdapter(Context context, List<SkinInfo> list, View separatorView) {
        super(context);
        this.skinList = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Assumes the list passed to the constructor is not null.
        return this.skinList.size();
    }

    public SkinInfo getSkin(int position) {
        return this.skinList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getSkin(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkinViewHolder holder;
        View ret;
        if (convertView == null) {
            // Inflated with no parent, so the row's own layout parameters come from the adapter's
            // parent handling.
            ret = this.inflater.inflate(R.layout.skin_item, null);
            holder = createSkinHolder(ret);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (SkinViewHolder) convertView.getTag();
        }
        bindSkinItem(holder, getSkin(position));
        // The row returned is whatever CornerListAdapter.getView produces from the prepared row.
        return super.getView(position, ret, parent);
    }

    private void bindSkinItem(SkinViewHolder viewHolder, SkinInfo skinInfo) {
        viewHolder.nameText.setText(skinInfo.skinName);
        // The radio button carries its SkinInfo, so listeners can tell which skin was tapped.
        viewHolder.radioButton.setTag(skinInfo);
        // A recycled row may have its radio hidden by the arrow case, so it is shown again before
        // the state is chosen.
        viewHolder.radioButton.setVisibility(View.VISIBLE);
        // Three cases. The current skin gets a checked radio and no arrow. A skin with an empty
        // sourcePath or a destVersion different from currentVersion, other than the app's own
        // package, gets the arrow. Any other skin gets an unchecked radio.
        if (skinInfo.packageName.equals(this.skinManager.getSkinName())) {
            viewHolder.radioButton.setChecked(true);
            viewHolder.arrow.setVisibility(View.GONE);
        } else if ((TextUtils.isEmpty(skinInfo.sourcePath) || skinInfo.destVersion != skinInfo.currentVersion) && !skinInfo.packageName.equals(this.app.getApplicationContext().getPackageName())) {
            // Skin not installed or outdated: show the arrow instead of the radio button
            viewHolder.radioButton.setVisibility(View.GONE);
            viewHolder.arrow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.radioButton.setChecked(false);
            viewHolder.arrow.setVisibility(View.GONE);
        }
        // The icon is chosen by package name, and the app's own package uses the default theme
        // icon. A package not matched here gets no icon from this method.
        if (skinInfo.packageName.equals(this.app.getApplicationContext().getPackageName())) {
            this.skinManager.setSkinImage(viewHolder.icon, R.drawable.theme_default_icon);
        } else if (skinInfo.packageName.equals("com.tencent.weibo.skin.night")) {
            this.skinManager.setSkinImage(viewHolder.icon, R.drawable.theme_night_icon);
        } else if (skinInfo.packageName.equals("com.tencent.weibo.skin.pink")) {
            this.skinManager.setSkinImage(viewHolder.icon, R.drawable.theme_pinky_icon);
        } else if (skinInfo.packageName.equals("com.tencent.weibo.skin.green")) {
            this.skinManager.setSkinImage(viewHolder.icon, R.drawable.theme_green_icon);
        }
    }

    private SkinViewHolder createSkinHolder(View item) {
        SkinViewHolder viewHolder = new SkinViewHolder(this);
        viewHolder.icon = (ImageView) item.findViewById(R.id.img_skin_icon);
        viewHolder.nameText = (TextView) item.findViewById(R.id.skin_name);
        viewHolder.radioButton = (RadioButton) item.findViewById(R.id.cb_radiobtn);
        // The click listener receives the holder, so it can act on the row's current views.
        viewHolder.radioButton.setOnClickListener(new SkinCheckClickListener(this, viewHolder));
        if (this.checkedListener != null) {
            viewHolder.radioButton.setOnCheckedChangeListener(this.checkedListener);
        }
        viewHolder.arrow = (ImageView) item.findViewById(R.id.iv_arrow);
        return viewHolder;
    }

    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }
}

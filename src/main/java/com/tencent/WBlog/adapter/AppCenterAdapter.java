/*
 * Shows a list of apps, each with a name, an icon and an installed or not-installed label, taken
 * from the OptionItem list passed in by the caller. getView inflates or recycles a row, and
 * bindView fills it. bindView takes the name from url, the icon address from title and the state
 * from enabled. Icons come from image cache type 4 or are requested, and handleCacheEvent passes
 * only type-4 image results on to the base class.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.model.OptionItem;

import java.util.List;

/**
 * 应用中心列表的adapter
 * 
 */
public class AppCenterAdapter extends AbstractAsynImageAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list is held by reference, not copied, so release empties the caller's list
     * too.
     */
    private List<OptionItem> apps;

    public AppCenterAdapter(Context context, List<OptionItem> apps, View mainPage) {
        super(context, mainPage);
        this.apps = apps;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setPlaceholderRes(R.drawable.wb_recommend_app_default);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return getApp(position);
    }

    public OptionItem getApp(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0, so rows have no distinct ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppCenterViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_center_item, null);
            holder = new AppCenterViewHolder(this);
            holder.itemView = convertView;
            holder.nameView = (TextView) convertView.findViewById(R.id.app_center_item_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.app_center_item_icon);
            holder.stateView = (TextView) convertView.findViewById(R.id.app_installed_state);
            convertView.setTag(holder);
        } else {
            holder = (AppCenterViewHolder) convertView.getTag();
        }

        this.bindView(holder, position);
        return convertView;
    }

    private void bindView(AppCenterViewHolder holder, int position) {
        OptionItem app = getApp(position);

        holder.nameView.setText(app.url);
        if (app.enabled) {
            holder.stateView.setText(R.string.wblog_recommendapp_installed);
        } else {
            holder.stateView.setText(R.string.wblog_recommendapp_not_installed);
        }

        String picUrl = app.title;
        if (!TextUtils.isEmpty(picUrl)) {
            holder.icon.setTag(picUrl);
            // A cache hit is shown at once. A miss shows the default icon and requests the URL
            // with type 4 at size 13.
            boolean isLocalCacheHit = imageLoader.cacheForType(4).containsKey(picUrl);
            if (isLocalCacheHit) {
                holder.icon.setImageBitmap(imageLoader.cacheForType(4).get(picUrl));
            } else {
                manager.setSkinImage(holder.icon, R.drawable.wb_recommend_app_default);
                // request icon
                requestImageWithSize(picUrl, 4, false, 13.0F, false);
            }
        } else {
            manager.setSkinImage(holder.icon, R.drawable.wb_recommend_app_default);
        }

        holder.update();
    }

    @Override
    public void release() {
        super.release();
        apps.clear();
        loadCounts.clear();
    }

    @Override
    public void handleCacheEvent(Message msg) {
        // Only a message with what 3005 and a type-4 request reaches the base handler; any other
        // message or image type is ignored here.
        switch (msg.what) {
            case 3005: {
                ImageRequest request = (ImageRequest) msg.obj;
                if (request.type == 4) {
                    super.handleCacheEvent(msg);
                }
                break;

            }
        }
    }

}

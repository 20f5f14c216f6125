/*
 * Fills the rows of a place picker: row 0 is a cancel entry, row 1 the current address, and later
 * rows come from poiList. getItemView recycles a LocationViewHolder and sends each row to one of
 * three binders. Each binder resets layout params, text size, visibility and selection, so a
 * recycled row cannot keep another row type's look. A check flag marks the chosen row. That is the
 * cancel row when showFlag is set, and otherwise any row whose text passes matchesKeyword.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.PoiData;
import com.tencent.weibo.cannon.GpsInf;

import java.util.List;

public class NearLocationListAdapter extends SkinSupportAdapter {
    private final String tag;
    private String currentAddress;
    private GpsInf gpsInfo;
    protected LayoutInflater inflater;
    private String keyword;
    private List<PoiData> poiList;
    private boolean showFlag;

    @Override
    public Object getItem(int position) {
        return getPoi(position);
    }

    public NearLocationListAdapter(Context context, List<PoiData> list, GpsInf gps, String currentAddress, String keyword, boolean showFlag) {
        super(context);
        this.tag = "NearLocationListAdapter";
        this.poiList = list;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.gpsInfo = gps;
        this.currentAddress = currentAddress;
        this.keyword = keyword;
        this.showFlag = showFlag;
    }

    @Override
    protected String getLogTag() {
        return "NearLocationListAdapter";
    }

    /**
     * Example: with three POIs getCount is 4, so rows 2 and 3 bind poiList entries 1 and 2 through
     * position - 1.
     */
    protected View getItemView(View view, int position) {
        LocationViewHolder holder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.map_item, null);
            holder = createHolder(view);
            view.setTag(holder);
        } else {
            holder = (LocationViewHolder) view.getTag();
        }
        // Row 0 is the cancel entry, row 1 the current location, the rest are POIs
        if (position == 0) {
            bindCancelItem(holder);
        } else if (position == 1) {
            bindCurrentLocationItem(holder);
        } else {
            bindPoi(holder, getPoi(position - 1));
        }
        holder.divider.setVisibility(View.VISIBLE);
        return view;
    }

    private void bindPoi(LocationViewHolder holder, PoiData poi) {
        // Params are rebuilt on each bind
        // because a recycled view may still hold the cancel row's centered params.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.leftMargin = (int) this.app.getResources().getDimension(R.dimen.microblog_map_txt_left_margin);
        lp.topMargin = (int) this.app.getResources().getDimension(R.dimen.microblog_map_txt_top_margin);
        holder.nameText.setLayoutParams(lp);
        int size = this.app.getResources().getDimensionPixelSize(R.dimen.microblog_map_txt_size);
        // COMPLEX_UNIT_PX matches the pixel size from getDimensionPixelSize.
        holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        holder.nameText.setText(poi.getPoiId());
        holder.addressText.setVisibility(View.VISIBLE);
        holder.addressText.setText(poi.getName());
        // The flag shows only when showFlag is off and the POI id equals keyword exactly;
        // otherwise both texts are deselected.
        if (!matchesKeyword(false, poi.getPoiId()) || this.showFlag) {
            holder.flag.setVisibility(View.GONE);
            holder.nameText.setSelected(false);
            holder.addressText.setSelected(false);
        } else {
            holder.nameText.setSelected(true);
            holder.flag.setVisibility(View.VISIBLE);
        }
        holder.userText.setVisibility(View.GONE);
        // Only POI rows reapply the skin in this adapter's binders.
        holder.applySkin();
    }

    private void bindCancelItem(LocationViewHolder holder) {
        String cancelText = this.app.getResources().getString(R.string.map_cancel);
        holder.nameText.setVisibility(View.VISIBLE);
        holder.addressText.setVisibility(View.GONE);
        holder.userText.setVisibility(View.GONE);
        // Here showFlag puts the flag on the cancel row, the reverse of the other two binders.
        if (this.showFlag) {
            holder.flag.setVisibility(View.VISIBLE);
        } else {
            holder.flag.setVisibility(View.GONE);
        }
        // The cancel row uses the larger microblog_map_txt_size_l text, so POI and
        // current-location binds must reset the size on reuse.
        int size = this.app.getResources().getDimensionPixelSize(R.dimen.microblog_map_txt_size_l);
        holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        holder.nameText.setText(cancelText);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The single-line cancel row gets no top margin.
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = (int) this.app.getResources().getDimension(R.dimen.microblog_map_txt_left_margin);
        holder.nameText.setLayoutParams(lp);
    }

    private void bindCurrentLocationItem(LocationViewHolder holder) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.leftMargin = (int) this.app.getResources().getDimension(R.dimen.microblog_map_txt_left_margin);
        lp.topMargin = (int) this.app.getResources().getDimension(R.dimen.microblog_map_txt_top_margin);
        holder.nameText.setLayoutParams(lp);
        int size = this.app.getResources().getDimensionPixelSize(R.dimen.microblog_map_txt_size);
        holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // Unlike POI rows, the address goes in the top text and the "current location" label below
        // it.
        holder.nameText.setText(this.currentAddress);
        holder.addressText.setVisibility(View.VISIBLE);
        holder.addressText.setText(R.string.current_location);
        // Matching is by suffix here; with keyword null the flag shows whenever showFlag is off.
        if (this.showFlag || !matchesKeyword(true, this.currentAddress)) {
            holder.nameText.setSelected(false);
            holder.addressText.setSelected(false);
            holder.flag.setVisibility(View.GONE);
        } else {
            holder.nameText.setSelected(true);
            holder.flag.setVisibility(View.VISIBLE);
        }
        holder.userText.setVisibility(View.GONE);
    }

    /**
     * Two matching rules. For the current location both strings are trimmed and value must end
     * with keyword, with a null keyword matching everything. For POIs keyword must equal value,
     * and a null keyword matches nothing. Example: keyword " Road 5 " matches current address
     * "North Road 5" after trimming.
     */
    private boolean matchesKeyword(boolean isCurrentLocation, String value) {
        boolean z = false;
        if (isCurrentLocation) {
            if (this.keyword != null) {
                // Trimming writes back to the field, so keyword stays trimmed for later POI
                // comparisons too.
                this.keyword = this.keyword.trim();
            }
            if (value != null) {
                value = value.trim();
            }
            if (this.keyword == null || (value != null && value.endsWith(this.keyword))) {
                z = true;
            }
            return z;
        }
        if (this.keyword != null && this.keyword.equals(value)) {
            z = true;
        }
        return z;
    }

    /**
     * skinRoot is set to the row root for the holder's skin handling.
     */
    private LocationViewHolder createHolder(View v) {
        LocationViewHolder holder = new LocationViewHolder(this);
        holder.skinRoot = v;
        holder.nameText = (TextView) v.findViewById(R.id.location_name);
        holder.addressText = (TextView) v.findViewById(R.id.location_address);
        holder.userText = (TextView) v.findViewById(R.id.location_user);
        holder.divider = (ImageView) v.findViewById(R.id.location_divider_line);
        holder.flag = (ImageView) v.findViewById(R.id.location_flag);
        return holder;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the cancel and current-location rows disappear too;
        // otherwise there is one row more than the POI count.
        return this.poiList == null ? 0 : this.poiList.size() + 1;
    }

    /**
     * Indexes poiList directly; getItemView subtracts one before calling it.
     */
    public PoiData getPoi(int position) {
        return this.poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        return getItemView(view, position);
    }
}

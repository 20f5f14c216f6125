/*
 * Lays out a flat list of DistanceUserItem as rows of three cells, with one extra footer row at
 * the end that shows the pagination state. getCount turns the user count into a row count, and
 * getItemViewType marks the last row as the footer. getView either builds or recycles a three-cell
 * row and fills it through bindRow and bindCell, or returns the single footerItem. Each cell
 * builds a head-image URL and shows the bitmap from the imageLoader type-0 cache when present;
 * otherwise it shows the skin default head and requests the image. setItems and appendItems change
 * the list and call notifyDataSetChanged, and setPaginationState updates the footer at once.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边瀑布流列表adapter.
 */
public class SurroundingGalleryAdapter extends AbstractAsynImageAdapter {

    /** users shown in the gallery, three per row */
    private List<DistanceUserItem> items;
    /**
     * Obtained in the constructor before the footer is inflated, and used again by getView for
     * every new row.
     */
    protected LayoutInflater inflater;
    /**
     * Inflated once in the constructor and returned for every footer position, so its state lives
     * in paginationState and is reapplied on each getView.
     */
    protected PaginationListItem footerItem;
    /** pagination state for footer */
    protected int paginationState = 0;

    /**
     * provides the click listener set on every cell
     */
    ClickListenerProvider listenerHolder;

    /**
     * The inflater must be fetched before the footer layout can be inflated. The footer is
     * inflated with a null parent, and the listener provider is kept for the cells bound later.
     */
    public SurroundingGalleryAdapter(Context context, View currentView,
        ClickListenerProvider listenerHolder) {
        super(context, currentView);
        items = new ArrayList<DistanceUserItem>();
        this.inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerItem = (PaginationListItem) inflater.inflate(
            R.layout.pagination_list_item, null);
        this.listenerHolder = listenerHolder;
    }

    /**
     * Returns the user at the given position.
     */
    @Override
    public Object getItem(int position) {
        // The position is used directly as a user index, not multiplied by three as bindRow does,
        // and past the end it yields null through getUser.
        return this.getUser(position);
    }

    /**
     * Returns a row of three users, or the footer for the last position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = null;
        // Type 0 is a user row and type 1 is the footer, which is always the last position.
        if (getItemViewType(position) == 0) {
            // normal
            SurroundingGalleryViewHolder holder = null;
            // For a new row, all 18 cell views (six per column) are looked up once and stored in
            // the holder through setTag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(
                    R.layout.surrounding_gallery_item, null);
                holder = new SurroundingGalleryViewHolder(this);
                holder.itemView = convertView;
                holder.layoutLeft = convertView.findViewById(R.id.layout_1);
                holder.layoutLeftBg = convertView
                    .findViewById(R.id.layout_head1);
                holder.picLeft = (ImageView) convertView
                    .findViewById(R.id.img_head1);
                holder.avatarLeft = (ImageView) convertView
                    .findViewById(R.id.img_gender1);
                holder.nameLeft = (TextView) convertView
                    .findViewById(R.id.txt_distance1);
                holder.iconLeft = (ImageView) convertView
                    .findViewById(R.id.img_vip1);

                holder.layoutMiddle = convertView.findViewById(R.id.layout_2);
                holder.layoutMiddleBg = convertView
                    .findViewById(R.id.layout_head2);
                holder.picMiddle = (ImageView) convertView
                    .findViewById(R.id.img_head2);
                holder.avatarMiddle = (ImageView) convertView
                    .findViewById(R.id.img_gender2);
                holder.nameMiddle = (TextView) convertView
                    .findViewById(R.id.txt_distance2);
                holder.iconMiddle = (ImageView) convertView
                    .findViewById(R.id.img_vip2);

                holder.layoutRight = convertView.findViewById(R.id.layout_3);
                holder.layoutRightBg = convertView
                    .findViewById(R.id.layout_head3);
                holder.picRight = (ImageView) convertView
                    .findViewById(R.id.img_head3);
                holder.avatarRight = (ImageView) convertView
                    .findViewById(R.id.img_gender3);
                holder.nameRight = (TextView) convertView
                    .findViewById(R.id.txt_distance3);
                holder.iconRight = (ImageView) convertView
                    .findViewById(R.id.img_vip3);
                convertView.setTag(holder);
            } else {
                // A recycled view of type 0 was built by the branch above, so its tag is a
                // SurroundingGalleryViewHolder.
                holder = (SurroundingGalleryViewHolder) convertView.getTag();
            }
            bindRow(holder, position);
            returnView = convertView;
        } else {
            // Applies the skin background, pushes the current paginationState, then calls
            // updateFooter, which runs last and applies the drawable from getFooterDrawables.
            MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(footerItem,
                R.drawable.bg_listfooter_selector_1);
            footerItem.setState(paginationState);
            updateFooter();
            returnView = footerItem;
        }
        return returnView;
    }

    /**
     * Display items.
     * 
     * @param holder
     * @param position
     */
    private void bindRow(SurroundingGalleryViewHolder holder, int position) {
        // Row p covers users 3p, 3p+1 and 3p+2; for example row 2 holds users 6, 7 and 8. In a
        // short last row getUser returns null for the missing users, and bindCell hides those
        // cells.
        for (int i = 0; i < 3; i++) {
            DistanceUserItem user = getUser(3 * position + i);
            bindCell(user, holder, position, i);
        }
        // Called only after all three cells are bound.
        holder.update();
    }

    /**
     * Display one item of the row.
     * 
     * @param user
     *            User shown in the cell.
     * @param holder
     *            View holder associated with the related cell.
     * @param position
     *            Position of the row.
     * @param column
     *            Column for the cell.
     */
    private void bindCell(DistanceUserItem user, SurroundingGalleryViewHolder holder,
        int position, int column) {
        // Columns 0, 1 and 2 map to the left, middle and right views; column 3 reaches the default
        // branch and does nothing.
        if (column < 4) {
            switch (column) {
                case 0:
                    // INVISIBLE keeps the empty cell's space, so the remaining cells stay in their
                    // columns.
                    if (user == null) {
                        holder.layoutLeft.setVisibility(View.INVISIBLE);
                    } else {
                        holder.layoutLeft.setVisibility(View.VISIBLE);
                        // The URL is getRemark with "/120" appended, for example "x" becomes
                        // "x/120", and it is stored as the image view's tag. An empty remark skips
                        // all of this and shows the default head.
                        String url_1 = user.getRemark();
                        if (!TextUtils.isEmpty(url_1)) {
                            url_1 = url_1 + "/120";
                            holder.picLeft.setTag(url_1);
                            // When isNotCommonUrl returns false, both views are disabled and the
                            // default head is shown without any request.
                            if (!WBlogUtils.isNotCommonUrl(url_1)) {
                                holder.picLeft.setEnabled(false);
                                holder.layoutLeftBg.setEnabled(false);
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picLeft,
                                    R.drawable.wb_head_default_180);
                            } else {
                                // A distance above 1 enables the background and disables the
                                // picture; a distance of 1 or less does the reverse.
                                if (user.getDistance() > 1) {
                                    holder.layoutLeftBg.setEnabled(true);
                                    holder.picLeft.setEnabled(false);
                                } else {
                                    holder.layoutLeftBg.setEnabled(false);
                                    holder.picLeft.setEnabled(true);
                                }
                                // A cache hit shows the bitmap at once. On a miss, both loadCounts
                                // branches show the default head and call requestImageWithSize
                                // with the same URL and arguments.
                                if (imageLoader.cacheForType(0).containsKey(url_1))
                                    holder.picLeft.setImageBitmap(imageLoader
                                        .cacheForType(0).get(url_1));
                                else {
                                    if (loadCounts.containsKey(url_1)) {
                                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picLeft,
                                            R.drawable.wb_head_default_180);
                                        requestImageWithSize(url_1, 0, false, 13.0f,
                                            false);
                                    }
                                    else {
                                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picLeft,
                                            R.drawable.wb_head_default_180);
                                        requestImageWithSize(url_1, 0, false, 13.0f,
                                            false);
                                    }
                                }
                            }
                        } else {
                            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picLeft,
                                R.drawable.wb_head_default_180);
                        }
                        // The tag holds the flat user index, 3 * position + 0; for row 4 that is
                        // 12, which getUser accepts directly.
                        holder.layoutLeft.setTag(
                            R.id.tag_surroungdinggallery_position, 3 * position + 0);
                        holder.layoutLeft.setOnClickListener(listenerHolder
                            .getClickListener());
                        // The gender view's level comes from getAge, and the text view shows
                        // getAvatarUrl. The icon is VISIBLE when isFollowing is true and GONE
                        // otherwise.
                        holder.avatarLeft.setImageLevel(user.getAge());
                        holder.nameLeft.setText(user.getAvatarUrl());
                        if (user.isFollowing()) {
                            holder.iconLeft.setVisibility(View.VISIBLE);
                        } else {
                            holder.iconLeft.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1:
                    // Same steps as column 0, applied to the middle views.
                    if (user == null) {
                        holder.layoutMiddle.setVisibility(View.INVISIBLE);
                    } else {
                        holder.layoutMiddle.setVisibility(View.VISIBLE);
                        String url_2 = user.getRemark();
                        if (!TextUtils.isEmpty(url_2)) {
                            url_2 = url_2 + "/120";
                            holder.picMiddle.setTag(url_2);
                            if (!WBlogUtils.isNotCommonUrl(url_2)) {
                                holder.picMiddle.setEnabled(false);
                                holder.layoutMiddleBg.setEnabled(false);
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picMiddle,
                                    R.drawable.wb_head_default_180);
                            } else {
                                if (user.getDistance() > 1) {
                                    holder.layoutMiddleBg.setEnabled(true);
                                    holder.picMiddle.setEnabled(false);
                                } else {
                                    holder.layoutMiddleBg.setEnabled(false);
                                    holder.picMiddle.setEnabled(true);
                                }
                                if (imageLoader.cacheForType(0).containsKey(url_2))
                                    holder.picMiddle.setImageBitmap(imageLoader
                                        .cacheForType(0).get(url_2));
                                else {
                                    if (loadCounts.containsKey(url_2)) {
                                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picMiddle,
                                            R.drawable.wb_head_default_180);
                                        requestImageWithSize(url_2, 0, false, 13.0f,
                                            false);
                                    }
                                    else {
                                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picMiddle,
                                            R.drawable.wb_head_default_180);
                                        requestImageWithSize(url_2, 0, false, 13.0f,
                                            false);
                                    }
                                }
                            }
                        } else {
                            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picMiddle,
                                R.drawable.wb_head_default_180);
                        }

                        // Flat index for the middle cell; for row 4 that is 13.
                        holder.layoutMiddle
                            .setTag(R.id.tag_surroungdinggallery_position,
                                3 * position + 1);
                        holder.layoutMiddle.setOnClickListener(listenerHolder
                            .getClickListener());
                        holder.avatarMiddle.setImageLevel(user.getAge());
                        holder.nameMiddle.setText(user.getAvatarUrl());
                        if (user.isFollowing()) {
                            holder.iconMiddle.setVisibility(View.VISIBLE);
                        } else {
                            holder.iconMiddle.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2:
                    // Same steps as column 0, applied to the right views.
                    if (user == null) {
                        holder.layoutRight.setVisibility(View.INVISIBLE);
                    } else {
                        holder.layoutRight.setVisibility(View.VISIBLE);
                        String url_3 = user.getRemark();
                        if (!TextUtils.isEmpty(url_3)) {
                            url_3 = url_3 + "/120";
                            holder.picRight.setTag(url_3);
                            if (!WBlogUtils.isNotCommonUrl(url_3)) {
                                holder.picRight.setEnabled(false);
                                holder.layoutRightBg.setEnabled(false);
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picRight,
                                    R.drawable.wb_head_default_180);
                            } else {
                                if (user.getDistance() > 1) {
                                    holder.layoutRightBg.setEnabled(true);
                                    holder.picRight.setEnabled(false);
                                } else {
                                    holder.layoutRightBg.setEnabled(false);
                                    holder.picRight.setEnabled(true);
                                }

                                if (imageLoader.cacheForType(0).containsKey(url_3))
                                    holder.picRight.setImageBitmap(imageLoader
                                        .cacheForType(0).get(url_3));
                                else {
                                    if (loadCounts.containsKey(url_3)) {
                                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picRight,
                                            R.drawable.wb_head_default_180);
                                        requestImageWithSize(url_3, 0, false, 13.0f,
                                            false);
                                    }
                                    else {
                                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picRight,
                                            R.drawable.wb_head_default_180);
                                        requestImageWithSize(url_3, 0, false, 13.0f,
                                            false);
                                    }
                                }
                            }
                        } else {
                            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picRight,
                                R.drawable.wb_head_default_180);
                        }
                        // Flat index for the right cell; for row 4 that is 14.
                        holder.layoutRight
                            .setTag(R.id.tag_surroungdinggallery_position,
                                3 * position + 2);
                        holder.layoutRight.setOnClickListener(listenerHolder
                            .getClickListener());
                        holder.avatarRight.setImageLevel(user.getAge());
                        holder.nameRight.setText(user.getAvatarUrl());
                        if (user.isFollowing()) {
                            holder.iconRight.setVisibility(View.VISIBLE);
                        } else {
                            holder.iconRight.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads only index 0 of the array from getFooterDrawables.
     */
    protected void updateFooter() {
        int[] rightBackground = getFooterDrawables();
        MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(
            footerItem, 
            rightBackground[0]);
    }

    /**
     * Subclasses can override this to give the footer a different background. Only the first
     * element is used.
     */
    protected int[] getFooterDrawables() {
        return new int[] {
            R.drawable.bg_listitem_selector
        };
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // The base release runs first, then the list is cleared; after that getCount returns 0, so
        // no rows and no footer are shown.
        super.release();
        items.clear();
    }

    /**
     * 3 users combine 1 row for display, plus the footer row.
     */
    @Override
    public int getCount() {
        // With no users there are no rows and no footer. Otherwise the count is the number of
        // rows, rounded up, plus one footer: 6 users give 2 + 1 = 3, and 7 users give 2 + 2 = 4
        // (rows 0–2, 3–5, 6, then the footer).
        if (items.size() == 0) {
            return 0;
        } else if (items.size() % 3 == 0) {
            return items.size() / 3 + 1;
        } else {
            return items.size() / 3 + 2;
        }
    }

    /**
     * User from position.
     * 
     * @param position
     *            the given position.
     * 
     * @return The user, or null if the position is past the end.
     */
    public DistanceUserItem getUser(int position) {
        // An index at or past the end gives null, which bindCell treats as an empty cell.
        if(position>=items.size()){
        	return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // One type for user rows and one for the footer, matching the values from getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With zero users getCount() - 1 is -1, so no position is a footer and no rows exist.
        if (position == getCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Reset the paginationState for footer
     * 
     * @param _paginationState
     *            The paginationState, specifies the state of the footer after
     *            the load list pages.
     */
    public void setPaginationState(int _paginationState) {
        // Stores the state and pushes it to the footer now; getView applies the stored value again
        // each time it returns the footer.
        this.paginationState = _paginationState;
        footerItem.setState(paginationState);
    }

    /**
     * Get the paginationState for footer
     * 
     * @return The paginationState, specifies the state of the footer after the
     *         load list pages.
     */
    public int getPaginationState() {
        return paginationState;
    }

    /**
     * Copies the given users into the adapter's own list with clear and addAll, so later changes
     * to mItems are not seen. A null argument leaves the list unchanged and sends no notify.
     */
    public void setItems(List<DistanceUserItem> mItems) {
        // reset the items
        if (items == null || mItems == null)
            return;

        this.items.clear();
        this.items.addAll(mItems);
        notifyDataSetChanged();

    }

    /**
     * Adds users after the existing ones and notifies, which can add one row or turn a partial
     * last row into a full one.
     */
    public void appendItems(List<DistanceUserItem> appendItems) {
        if (items == null || appendItems == null)
            return;

        this.items.addAll(appendItems);
        notifyDataSetChanged();
    }

    /**
     * Get the data size, the count of users (not counting the footer)
     * 
     */
    public int getDataSize() {

        // Counts users, not rows; 7 users give 7 here but 4 from getCount.
        return items != null ? items.size() : 0;
    }

    /**
     * Returns the adapter's own list; changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<DistanceUserItem> getItems() {
        return items;
    }

}

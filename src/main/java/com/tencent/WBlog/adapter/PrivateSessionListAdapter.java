/*
 * Backs a private-message session list in which each entry of items is drawn as a session row, and
 * one extra footer row follows whenever the list is non-empty. Callers load data through refresh,
 * which drops existing sessions whose name matches an incoming one, and edit it through the
 * remove, replace and update methods, most of which end by calling notifyDataSetChanged. Edit mode
 * keeps checkedItems keyed by row position, filled by selectAll or toggleChecked and handed back
 * and cleared by exitEditMode or collectCheckedIds. Because the keys are positions, changing items
 * while checks exist leaves them pointing at whatever row now holds that index.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.CircleImageView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.msglist.IndexListener;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PrivateSessionListAdapter extends AsynBaseListAdapter<PrivateMsgPageItem> {
    private View contentView;
    /**
     * Starts true; it is only stored and read here.
     */
    private boolean canLoadMore = true;
    /**
     * Decides in getItemView whether the check icon is shown.
     */
    private boolean editMode = false;
    /**
     * Maps a row index to a (text, account id) pair; the id is "" when the row has no other
     * private account.
     */
    private HashMap<Integer, Pair<String, String>> checkedItems = new HashMap<Integer, Pair<String, String>>(16);
    private IndexListener listener = null;

    public PrivateSessionListAdapter(Context context, List<PrivateMsgPageItem> list, View view) {
        super(context, view);
        // The list argument is not read here; only the IndexListener bound to this adapter is
        // created, and getListener exposes it.
        this.listener = new PrivateMsgConversionListenerImpl(this);
    }

    @Override
    public PrivateMsgPageItem getItem(int position) {
        // Returns null for the footer position and for out-of-range positions, because
        // getSessionItem checks the bounds.
        return getSessionItem(position);
    }

    public boolean getCanLoadMore() {
        return this.canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    public void release() {
        // After this, items is null, so getCount returns 0 and getSessionItem and getLastItem
        // return null.
        super.release();
        this.listener = null;
        this.contentView = null;
        if (this.items != null) {
            this.items.clear();
        }
        this.items = null;
    }

    @Override
    protected View getItemView(View view, int position) {
        DeleteMsgNegativeClickListener holder;
        // A new row is inflated and tagged with its holder, while a recycled row reuses the holder
        // from its tag. Every field set below is therefore set on both paths, so a recycled row
        // never shows the previous row's state.
        if (view == null) {
            view = this.inflater.inflate(R.layout.private_session_item, null);
            holder = createHolder(view);
            view.setTag(holder);
        } else {
            holder = (DeleteMsgNegativeClickListener) view.getTag();
        }
        PrivateMsgPageItem sessionItem = getSessionItem(position);
        // The icon is shown only in edit mode, with the pressed image when this position is in
        // checkedItems.
        if (this.editMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            if (this.checkedItems.containsKey(position)) {
                holder.checkIcon.setImageResource(R.drawable.news_icon_uncheck_press);
            } else {
                holder.checkIcon.setImageResource(R.drawable.news_icon_uncheck);
            }
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        // The small-size URL is stored as the avatar tag before loadAvatar runs, because
        // loadAvatar reads the URL back from that tag.
        String avartarKey = DisplayUtils.appendSmallSize(sessionItem.fromFaceUrl);
        holder.avatar.setTag(avartarKey);
        loadAvatar(view);

        holder.avatar.setVisibility(View.VISIBLE);
        // The listener is rebuilt on each bind so that it carries this row's sessionItem and not
        // the one from a recycled view.
        holder.avatar.setOnClickListener(new PhotoOomPositiveClickListener(this, getContext(), sessionItem));
        
        holder.nameText.setText(sessionItem.fromName);
        ColorStateList color = getContext().getResources().getColorStateList(R.color.listitem_name_normal);
        holder.nameText.setTextColor(color);
        
        if (sessionItem.state == PrivateMsgPageItem.MsgState.MSG_SEND_FAIL)
            holder.sendFailIcon.setVisibility(View.VISIBLE);
        else
            holder.sendFailIcon.setVisibility(View.GONE);
        
        // The badge shows width, formatted by StringUtils.formatBadgeCount, only when width is
        // positive; zero or a negative value hides it.
        if (sessionItem.width > 0) {
            holder.newMsgText.setText(StringUtils.formatBadgeCount(sessionItem.width));
            holder.newMsgText.setVisibility(View.VISIBLE);
        } else {
            holder.newMsgText.setVisibility(View.GONE);
        }
        
        // The content is limited to one line and rendered from the item's textCells in the time
        // color.
        holder.contentView.setMaxLines(1);
        holder.contentView.setCells(sessionItem.textCells);
        int time_color = getContext().getResources().getColor(R.color.listitem_time_normal);
        holder.contentView.setTextColor(time_color);
        // The time label comes from audioDuration through TimeUtils.formatTimeAgoDetailed.
        holder.timeText.setText(TimeUtils.formatTimeAgoDetailed(getContext(), sessionItem.audioDuration, false));
        
        if ((sessionItem != null) && ((holder.avatar instanceof CircleImageView))) {
            CircleImageView circleAvatar = (CircleImageView) holder.avatar;
            // A non-positive vipLevel is reset to 0 so a recycled view does not keep another row's
            // VIP mark.
            if (sessionItem.vipLevel > 0)
                circleAvatar.setVipType(sessionItem.vipLevel);
            else
                circleAvatar.setVipType(0);
        }
        return view;
    }

    /**
     * Shows the bitmap for the URL in the avatar tag from cache type 0 when it is there; otherwise
     * it shows the placeholder and asks requestImageWithSize for the image. Nothing happens when
     * the view, its holder or the tag is null, and an empty tag just shows the placeholder.
     */
    public void loadAvatar(View view) {
        if (view != null) {
            DeleteMsgNegativeClickListener holder = (DeleteMsgNegativeClickListener) view.getTag();
            if ((holder != null) && (holder.avatar.getTag() != null)) {
                String tag = (String) holder.avatar.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    if (imageLoader.cacheForType(0).containsKey(tag)) {
                        holder.avatar.setImageBitmap(imageLoader.cacheForType(0).get(tag));
                    } else {
                        holder.avatar.setImageResource(R.drawable.v5_bg_avatar);
                        requestImageWithSize(tag, 0, false, 10.0F, false);
                    }
                } else {
                    holder.avatar.setImageResource(R.drawable.v5_bg_avatar);
                }
            }
        }
    }

    /**
     * Looks up each child view once per inflated row, so recycled rows skip findViewById.
     */
    private DeleteMsgNegativeClickListener createHolder(View view) {
        DeleteMsgNegativeClickListener holder = new DeleteMsgNegativeClickListener();
        holder.checkIcon = ((ImageView) view.findViewById(R.id.pmsg_edit_opt));
        holder.avatar = ((ImageView) view.findViewById(R.id.img_head));
        holder.nameText = ((TextView) view.findViewById(R.id.txt_name));
        holder.newMsgText = ((TextView) view.findViewById(R.id.txt_newmsg));
        holder.sendFailIcon = ((ImageView) view.findViewById(R.id.img_attention));
        holder.contentView = ((CellTextView) view.findViewById(R.id.txt_content));
        holder.timeText = ((TextView) view.findViewById(R.id.txt_time));
        holder.sendingText = ((TextView) view.findViewById(R.id.txt_sending));
        return holder;
    }

    public IndexListener getListener() {
        return this.listener;
    }

    /**
     * With clear set, the existing list is first trimmed by removeUnsent; mergeItems then appends
     * the incoming items after the survivors. Example: items [A ok, B sending] with incoming [C]
     * gives [B, C].
     */
    public void refresh(boolean clear, List<PrivateMsgPageItem> list) {
        if (clear) {
            removeUnsent(this.items);
        }
        this.items.addAll(mergeItems(list));
        notifyDataSetChanged();
    }

    /**
     * Matches are collected and removed afterwards with removeAll, so the list is not changed
     * while it is being iterated.
     */
    private void removeUnsent(List<PrivateMsgPageItem> list) {
        ArrayList<PrivateMsgPageItem> toRemove = new ArrayList<PrivateMsgPageItem>();
        Iterator<PrivateMsgPageItem> iterator = list.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                list.removeAll(toRemove);
                return;
            }
            PrivateMsgPageItem item = iterator.next();
            // Only items that are not deleted and in MSG_OK state are removed, so deleted items
            // and items in any other state survive.
            if ((item.isDeleted) || (item.state != PrivateMsgPageItem.MsgState.MSG_OK))
                continue;
            toRemove.add(item);
        }
    }

    // drops existing items with the same name as an incoming one
    private ArrayList<PrivateMsgPageItem> mergeItems(List<PrivateMsgPageItem> list) {
        ArrayList<PrivateMsgPageItem> result = new ArrayList<PrivateMsgPageItem>();
        // Returns every incoming item in its original order. An incoming item with an empty
        // fromName removes nothing.
        for (PrivateMsgPageItem newItem : list) {
            for (int i = 0; i < this.items.size(); i++) {
                PrivateMsgPageItem existing = this.items.get(i);
                // The i-- keeps the index in place after a removal, so the element that shifts
                // into slot i is still checked. Example: with [X, X], removing index 0 brings i
                // back to 0 to test the second X.
                if ((!TextUtils.isEmpty(newItem.fromName)) && (existing.fromName.equals(newItem.fromName)))
                    this.items.remove(i--);
            }
            result.add(newItem);
        }
        return result;
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the first item in list order whose isRead is false, or null.
     */
    public PrivateMsgPageItem getFirstUnread() {
        Iterator<PrivateMsgPageItem> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            PrivateMsgPageItem sessionItem = iterator.next();
            if (!sessionItem.isRead) {
                return sessionItem;
            }
        }
        return null;
    }

    /**
     * Returns the last data item; the footer row is not part of items.
     */
    public PrivateMsgPageItem getLastItem() {
        if ((this.items != null) && (this.items.size() > 0))
            return this.items.get(-1 + this.items.size());
        return null;
    }

    public void removeItem(String accountId) {
        ArrayList<PrivateMsgPageItem> list = new ArrayList<PrivateMsgPageItem>();
        Iterator<PrivateMsgPageItem> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            PrivateMsgPageItem item = iterator.next();
            // Items with no account infos are matched by title with a case-sensitive equals, and
            // every such match is collected.
            if ((item.accountInfos == null) || (item.accountInfos.size() == 0)) {
                if (!item.title.equals(accountId))
                    continue;
                list.add(item);
                continue;
            }

            // Items with account infos are matched on the first other private account's id,
            // ignoring case. The loop stops at the first such match, so title matches after it are
            // not collected.
            STPrivateMsgAccountInfo account = WBlogUtils.findFirstOtherPrivateAccount(item.accountInfos);
            if ((account == null) || (!account.id.equalsIgnoreCase(accountId)))
                continue;
            list.add(item);
            break;
        }
        this.items.removeAll(list);
        notifyDataSetChanged();
    }

    /**
     * Items whose getText() is null are skipped. Account ids are matched exactly through contains,
     * and all matching items are removed in one pass.
     */
    public void removeAccounts(ArrayList<String> accounts) {
        ArrayList<PrivateMsgPageItem> list = new ArrayList<PrivateMsgPageItem>();
        Iterator<PrivateMsgPageItem> it = this.items.iterator();
        while (it.hasNext()) {
            PrivateMsgPageItem item = it.next();
            if (item.getText() == null) continue;
            STPrivateMsgAccountInfo account = WBlogUtils.findFirstOtherPrivateAccount(item.accountInfos);
            if ((account != null) && (accounts.contains(account.id)))
                list.add(item);
        }
        this.items.removeAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the first matching item, using the same two rules as removeItem but ignoring case in
     * both.
     */
    public PrivateMsgPageItem findItem(String accountId) {
        Iterator<PrivateMsgPageItem> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            PrivateMsgPageItem item = iterator.next();
            if ((item.accountInfos != null) && (item.accountInfos.size() != 0)) {
                STPrivateMsgAccountInfo account = WBlogUtils
                                .findFirstOtherPrivateAccount(item.accountInfos);
                if ((account == null) || (!account.id.equalsIgnoreCase(accountId)))
                    continue;
            } else if (!item.title.equalsIgnoreCase(accountId)) {
                continue;
            }
            return item;
        }
        return null;
    }

    // copies the content of the second item into the first and moves it to the top as sending
    public void replaceSending(PrivateMsgPageItem sendingItem, PrivateMsgPageItem sendedItem) {
        if (sendingItem != null) {
            // The item is removed first so that add(0) does not leave it in the list twice.
            // sendedItem must be non-null whenever sendingItem is.
            this.items.remove(sendingItem);
            sendingItem.text = sendedItem.text;
            sendingItem.displayText = sendedItem.displayText;
            sendingItem.textCells = sendedItem.textCells;
            // The state is set to MSG_SENDING whatever state sendedItem has.
            sendingItem.state = PrivateMsgPageItem.MsgState.MSG_SENDING;
            sendingItem.audioDuration = sendedItem.audioDuration;

            this.items.add(0, sendingItem);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two view types: type 0 for session rows and type 1 for the footer.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 3 items getCount is 4, so position 3 is type
        // 1 and positions 0 to 2 are type 0.
        return position == 0 + getCount() - 1 ? 1 : 0;
    }

    @Override
    public int getCount() {
        if (this.items == null)
            return 0;
        int i = this.items.size();
        // An empty list reports 0 rows, so no footer is shown; otherwise one row is added for the
        // footer.
        if (i == 0) {
            return 0;
        }
        return 1+ i;

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (getItemViewType(position) == 0) {
            return getItemView(view, position);
        }

        // While footerLoading is set and footerState is still 0, footerState is switched to a
        // fixed value before it is applied. The shared footerView is returned instead of the
        // recycled view.
        if (this.footerState == 0 && this.footerLoading) {
            this.footerState = 61473;
        }
        this.footerView.setState(this.footerState);
        return this.footerView;
    }

    public PrivateMsgPageItem getSessionItem(int position) {
        if ((this.items == null) || (this.items.size() == 0))
            return null;
        // The upper bound getCount() - 1 excludes the footer. With 3 items, positions 0 to 2
        // return items and position 3 returns null.
        if ((position < 0) || (position >= 0 + getCount() - 1))
            return null;
        return this.items.get(position);
    }

    public void replaceItem(PrivateMsgPageItem item, PrivateMsgPageItem replacedItem) {
        if ((item != null) && (replacedItem != null)) {
            // The position is found with indexOf, which uses equals, so item has to be in the
            // list.
            int index = this.items.indexOf(item);
            this.items.set(index, replacedItem);
            notifyDataSetChanged();
        }
    }

    /**
     * Only state changes here, with no notifyDataSetChanged, so the caller must redraw the list
     * for the check icons to appear.
     */
    public void enterEditMode() {
        this.editMode = true;
        this.checkedItems.clear();
    }

    /**
     * Returns null when keepChecked is false. Otherwise it returns the checked pairs in the
     * HashMap's iteration order, not row order. The checks are cleared in both cases.
     */
    public ArrayList<Pair<String, String>> exitEditMode(boolean keepChecked) {
        ArrayList<Pair<String, String>> result = null;
        this.editMode = false;
        if (!keepChecked) {
            this.checkedItems.clear();
        } else {
            result = new ArrayList<Pair<String, String>>();
            result.addAll(this.checkedItems.values());
            this.checkedItems.clear();
        }
        return result;
    }

    /**
     * Leaves edit mode and returns the account id from each checked pair, with "" for rows without
     * one. The list is empty when keepChecked is false.
     */
    public ArrayList<String> collectCheckedIds(boolean keepChecked) {
        ArrayList<Pair<String, String>> checked = exitEditMode(keepChecked);
        ArrayList<String> ids = new ArrayList<String>();
        if (checked != null) {
            Iterator<Pair<String, String>> iterator = checked.iterator();
            while (iterator.hasNext()) {
                Pair<String, String> pair = iterator.next();
                ids.add(pair.second);
            }
        }
        return ids;
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * Enters edit mode and checks every data row from 0 to size - 1, leaving out the footer, with
     * no redraw. An empty or null list just leaves edit mode on with no checks.
     */
    public void selectAll() {
        int count;
        this.editMode = true;
        this.checkedItems.clear();
        if ((this.items != null) && (this.items.size() >= 1)) {
            count = this.items.size();
        } else {
            return;
        }
        for (int i = 0; ; i++) {
            if (i >= count) {
                return;
            }

            STPrivateMsgAccountInfo account = WBlogUtils
                            .findFirstOtherPrivateAccount(this.items.get(i).accountInfos);
            String text = this.items.get(i).text;
            String id;
            if (account != null)
                id = account.id;
            else
                id = "";
            this.checkedItems.put(Integer.valueOf(i), new Pair<String, String>(text, id));
        }
    }

    /**
     * Positions outside 0 to getCount() - 1 are ignored. The view's tag must be the row holder for
     * anything to happen. The entry and its icon are toggled at once, without
     * notifyDataSetChanged.
     */
    public void toggleChecked(View view, int position) {
        if ((view != null) && (view.getTag() != null)) {
            if ((position < 0) || (position >= getCount()))
                return;
            Object tag = view.getTag();
            if ((tag instanceof DeleteMsgNegativeClickListener)) {
                ImageView checkIcon = ((DeleteMsgNegativeClickListener) tag).checkIcon;
                if (this.checkedItems.containsKey(position)) {
                    this.checkedItems.remove(position);
                    checkIcon.setImageResource(R.drawable.news_icon_uncheck);
                } else {
                    // The pair is built in the same way as in selectAll: the row text and the
                    // first other account's id, or "".
                    STPrivateMsgAccountInfo account = WBlogUtils
                                    .findFirstOtherPrivateAccount(getSessionItem(position).accountInfos);
                    String text = getSessionItem(position).text;
                    String id;
                    if (account != null)
                        id = account.id;
                    else
                        id = "";
                    this.checkedItems.put(Integer.valueOf(position), new Pair<String, String>(text, id));
                    checkIcon.setImageResource(R.drawable.news_icon_uncheck_press);
                }
                checkIcon.invalidate();
            }
        }

    }

    public int getCheckedCount() {
        return this.checkedItems.size();
    }

    public void updateItem(String accountId, PrivateMsgPageItem newItem, boolean remove) {
        if ((this.items != null) && (this.items.size() > 0)) {
            // Rows are skipped when they are null, have no accountInfos, have no other private
            // account, or have an empty id. Ids are compared with a case-sensitive equals.
            for (int i = 0; i < this.items.size(); i++) {
                PrivateMsgPageItem sessionItem = this.items.get(i);
                if ((sessionItem == null) || (sessionItem.accountInfos == null))
                    continue;
                STPrivateMsgAccountInfo account = WBlogUtils
                                .findFirstOtherPrivateAccount(sessionItem.accountInfos);
                if (account == null)
                    continue;
                if ((TextUtils.isEmpty(account.id)) || (!account.id.equals(accountId)))
                    continue;
                // With remove set, only the first matching row is removed. Otherwise newItem's
                // cells, text and audioDuration are copied into the existing item, which stays at
                // index i.
                if (remove) {
                    this.items.remove(sessionItem);
                    break;
                }
                if (newItem != null) {
                    sessionItem.textCells = newItem.textCells;
                    sessionItem.text = newItem.text;
                    sessionItem.audioDuration = newItem.audioDuration;
                    this.items.remove(i);
                    this.items.add(i, sessionItem);
                }
                break;
            }
            // Runs whenever the list is non-empty, even when no row matched.
            notifyDataSetChanged();
        }
    }
}

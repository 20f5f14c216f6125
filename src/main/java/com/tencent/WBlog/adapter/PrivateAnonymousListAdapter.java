/*
 * Adapts a list of private anonymous message pages into rows with an avatar, an unread badge,
 * content, time and a link to the original post, followed by one footer row while the list is not
 * empty. Pages arrive through addItems, which merges a first page at the top and appends later
 * pages. Messages are matched throughout by their getText string. A select mode tracks checked
 * rows in selectedIds, keyed by row position with the row's text as value, and exitSelectMode
 * hands those texts back in the form removeItems accepts. Row and footer state live in the base
 * class's items, footerState and footerLoading.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.model.PrivateMsgPageItem.MsgState;
import com.tencent.WBlog.msglist.IndexListener;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PrivateAnonymousListAdapter extends AsynBaseListAdapter<PrivateMsgPageItem> {
    /**
     * Set to a HeaderClickCallback in the constructor and cleared in release; getCallback hands it
     * out.
     */
    private IndexListener callback = null;
    private boolean enabled = true;
    private boolean selectMode = false;
    /**
     * Maps a row position to the getText value of the item at that position; entering select mode,
     * exiting it and calling selectAll all empty the map first.
     */
    private HashMap<Integer, String> selectedIds = new HashMap(16);

    @Override
    public PrivateMsgPageItem getItem(int position) {
        return getMsgItem(position);
    }

    public PrivateAnonymousListAdapter(Context context, View view) {
        super(context, view);
        this.callback = new HeaderClickCallback(this);
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void release() {
        super.release();
        this.callback = null;
        if (this.items != null) {
            this.items.clear();
        }
        this.items = null;
    }

    @Override
    protected View getItemView(View view, int index) {
        PrivateAnonymousViewHolder holder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.private_anonymous_item, null);
            holder = createHolder(view);
            view.setTag(holder);
        } else {
            holder = (PrivateAnonymousViewHolder) view.getTag();
        }
        PrivateMsgPageItem msgItem = getMsgItem(index);
        // Rows without a MsgItem start from an empty URL before appendMediumSize; the avatar is
        // tagged only when the resulting URL is non-empty, and refreshAvatar reads that tag.
        String headUrl = "";
        if (msgItem.getMsgItem() != null) {
            headUrl = msgItem.getMsgItem().faceUrl;
        }
        headUrl = DisplayUtils.appendMediumSize(headUrl);
        if (!TextUtils.isEmpty(headUrl)) {
            holder.avatar.setTag(headUrl);
        }
        refreshAvatar(view);
        // In select mode the checkbox shows the pressed image for positions held in selectedIds;
        // outside select mode it is hidden.
        if (this.selectMode) {
            holder.editOpt.setVisibility(View.VISIBLE);
            if (this.selectedIds.containsKey(Integer.valueOf(index))) {
                holder.editOpt.setImageResource(R.drawable.news_icon_uncheck_press);
            } else {
                holder.editOpt.setImageResource(R.drawable.news_icon_uncheck);
            }
        } else {
            holder.editOpt.setVisibility(View.GONE);
        }
        if (msgItem.state == MsgState.MSG_SEND_FAIL) {
            holder.attentionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.attentionIcon.setVisibility(View.GONE);
        }
        // width holds the unread count here: a positive value is shown through
        // StringUtils.formatBadgeCount, and zero or less hides the badge.
        if (msgItem.width > 0) {
            holder.newMsgText.setText(StringUtils.formatBadgeCount(msgItem.width));
            holder.newMsgText.setVisibility(View.VISIBLE);
        } else {
            holder.newMsgText.setVisibility(View.GONE);
        }
        holder.contentView.setMaxLines(1);
        // Parsed text cells take priority; without them the plain thumbUrl string is shown, on one
        // line either way.
        if (msgItem.getTextCells() != null) {
            holder.contentView.setCells(msgItem.getTextCells());
        } else {
            holder.contentView.setText(msgItem.thumbUrl);
        }
        // audioDuration is the time value given to formatTimeAgoDetailed.
        holder.timeText.setText(TimeUtils.formatTimeAgoDetailed(getContext(), msgItem.audioDuration, false));
        // Without a MsgItem the original link shows a fixed label and has no click handler; with
        // one it opens through OriginalMsgClickListener.
        if (msgItem.getMsgItem() == null) {
            holder.originalText.setText("匿名微博");
            holder.originalText.setOnClickListener(null);
        } else {
            // Status 1 and 3 show the deleted-message text and status 2 the under-review text,
            // both in the disabled color; status 3 is what markSendFailed sets. Otherwise
            // non-empty content is shown, and failing that the picture label when picInfos exists.
            if (msgItem.getMsgItem().status == 1 || msgItem.getMsgItem().status == 3) {
                holder.originalText.setText(getContext().getResources().getString(R.string.msg_deleted_yet));
                holder.originalText.setTextColor(getContext().getResources().getColor(R.color.listitem_text_disable));
            } else if (msgItem.getMsgItem().status == 2) {
                holder.originalText.setText(getContext().getResources().getString(R.string.msg_review_now));
                holder.originalText.setTextColor(getContext().getResources().getColor(R.color.listitem_text_disable));
            } else if (!(msgItem.getMsgItem().content == null || "".equals(msgItem.getMsgItem().content))) {
                holder.originalText.setText(msgItem.getMsgItem().content);
            } else if (msgItem.getMsgItem().picInfos != null) {
                holder.originalText.setText(getContext().getResources().getString(R.string.anony_private_origin_msg_pic));
            }
            holder.originalText.setOnClickListener(new OriginalMsgClickListener(this, msgItem));
        }
        return view;
    }

    /**
     * Loads the avatar from the URL tagged on the row's holder. A cached type-0 bitmap is shown
     * directly; otherwise the default avatar is shown and the image is requested. Rows without a
     * tag are left alone.
     */
    public void refreshAvatar(View itemView) {
        if (itemView != null) {
            PrivateAnonymousViewHolder holder = (PrivateAnonymousViewHolder) itemView.getTag();
            if (holder != null && holder.avatar.getTag() != null) {
                String headUrl = (String) holder.avatar.getTag();
                if (TextUtils.isEmpty(headUrl)) {
                    holder.avatar.setImageResource(R.drawable.v5_bg_avatar);
                } else if (imageLoader.cacheForType(0).containsKey(headUrl)) {
                    holder.avatar.setImageBitmap(imageLoader.cacheForType(0).get(headUrl));
                } else {
                    holder.avatar.setImageResource(R.drawable.v5_bg_avatar);
                    requestImageWithSize(headUrl, 0, false, 10.0f, false);
                }
            }
        }
    }

    private PrivateAnonymousViewHolder createHolder(View itemView) {
        PrivateAnonymousViewHolder holder = new PrivateAnonymousViewHolder();
        holder.editOpt = (ImageView) itemView.findViewById(R.id.pmsg_edit_opt);
        holder.avatar = (ImageView) itemView.findViewById(R.id.img_head);
        holder.newMsgText = (TextView) itemView.findViewById(R.id.txt_newmsg);
        holder.originalText = (TextView) itemView.findViewById(R.id.private_anoy_original);
        holder.attentionIcon = (ImageView) itemView.findViewById(R.id.img_attention);
        holder.contentView = (CellTextView) itemView.findViewById(R.id.txt_content);
        holder.timeText = (TextView) itemView.findViewById(R.id.txt_time);
        return holder;
    }

    public IndexListener getCallback() {
        return this.callback;
    }

    /**
     * A null or empty list changes nothing and sends no notification. For a first page, existing
     * items that are not deleted and in MSG_OK state are dropped, existing items sharing a text
     * with a new one are removed, and the new page goes on top; later pages append only items
     * whose text is not already present. Example: items [A ok, B sending] and a first page [C,
     * B2], where B2 has B's text, leave [C, B2].
     */
    public void addItems(boolean isFirstPage, List<PrivateMsgPageItem> list) {
        if (list != null && list.size() >= 1) {
            if (isFirstPage) {
                removeSentItems(this.items);
                removeDuplicates(list);
                this.items.addAll(0, list);
            } else {
                this.items.addAll(filterNew(list));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Collects first and removes afterwards, so the iteration never sees the list change; deleted
     * items and items in any state other than MSG_OK stay.
     */
    private void removeSentItems(List<PrivateMsgPageItem> list) {
        if (list != null) {
            ArrayList arrayList = new ArrayList();
            Iterator localIterator = list.iterator();
            while (localIterator.hasNext()) {
                PrivateMsgPageItem privateMsgPageItem = (PrivateMsgPageItem) localIterator.next();
                if (!privateMsgPageItem.isDeleted) {
                    if (privateMsgPageItem.state == MsgState.MSG_OK) {
                        arrayList.add(privateMsgPageItem);
                    }
                }
            }
            list.removeAll(arrayList);
        }
    }

    /**
     * containsItem never matches an item with an empty text, so such items are always appended.
     */
    private ArrayList<PrivateMsgPageItem> filterNew(List<PrivateMsgPageItem> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                PrivateMsgPageItem privateMsgPageItem = (PrivateMsgPageItem) iterator.next();
                if (!containsItem(this.items, privateMsgPageItem)) {
                    arrayList.add(privateMsgPageItem);
                }
            }
        }
        return arrayList;
    }

    /**
     * Compares getText values; a candidate with an empty text never counts as a match.
     */
    private boolean containsItem(List<PrivateMsgPageItem> list, PrivateMsgPageItem paramPrivateMsgPageItem) {
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                PrivateMsgPageItem localPrivateMsgPageItem = (PrivateMsgPageItem) iterator.next();
                if (!TextUtils.isEmpty(paramPrivateMsgPageItem.getText())) {
                    if (localPrivateMsgPageItem.getText().equals(paramPrivateMsgPageItem.getText())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the first item whose isRead is false, or null if all are read or the list is empty
     * or null.
     */
    public PrivateMsgPageItem getFirstUnlockedItem() {
        if (this.items != null) {
            if (this.items.size() > 0) {
                Iterator iterator = this.items.iterator();
                PrivateMsgPageItem privateMsgPageItem;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }
                    privateMsgPageItem = (PrivateMsgPageItem) iterator.next();
                } while (privateMsgPageItem.isRead);
                return privateMsgPageItem;
            }
        }
        return null;
    }

    public PrivateMsgPageItem getLastItem() {
        if (this.items != null) {
            if (this.items.size() > 0) {
                return this.items.get(this.items.size() - 1);
            }
        }
        return null;
    }

    /**
     * Removes every item whose text is in the given list, such as the texts from
     * exitSelectMode(true); items with a null text stay. The list is refreshed only when items is
     * non-null.
     */
    public void removeItems(ArrayList<String> paramArrayList) {
        ArrayList localArrayList = new ArrayList();
        if (this.items != null) {
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                PrivateMsgPageItem privateMsgPageItem = (PrivateMsgPageItem) iterator.next();
                if (privateMsgPageItem.getText() != null) {
                    if (paramArrayList.contains(privateMsgPageItem.getText())) {
                        localArrayList.add(privateMsgPageItem);
                    }
                }
            }
            this.items.removeAll(localArrayList);
            notifyDataSetChanged();
        }
    }

    /**
     * Moves the first item to the top after copying the display fields and audioDuration from the
     * second and marking it MSG_SENDING, so the second must be non-null whenever the first is. If
     * the first was not in the list, remove does nothing and it is still inserted at position 0.
     */
    public void replaceSendingItem(PrivateMsgPageItem paramPrivateMsgPageItem1, PrivateMsgPageItem paramPrivateMsgPageItem2) {
        if (paramPrivateMsgPageItem1 != null) {
            this.items.remove(paramPrivateMsgPageItem1);
            paramPrivateMsgPageItem1.thumbUrl = paramPrivateMsgPageItem2.thumbUrl;
            paramPrivateMsgPageItem1.displayText = paramPrivateMsgPageItem2.displayText;
            paramPrivateMsgPageItem1.textCells = paramPrivateMsgPageItem2.textCells;
            paramPrivateMsgPageItem1.state = MsgState.MSG_SENDING;
            paramPrivateMsgPageItem1.audioDuration = paramPrivateMsgPageItem2.audioDuration;
            this.items.add(0, paramPrivateMsgPageItem1);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer (type 1) and all others are message rows (type 0); with
        // an empty list the count is 0, so no position reaches either type.
        return position == getCount() + -1 ? 1 : 0;
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            int item = this.items.size();
            // Two items give a count of 3, the extra row being the footer; an empty list gives 0,
            // so no footer is shown.
            return item == 0 ? 0 : item + 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        View result;
        if (getItemViewType(index) == 0) {
            result = getItemView(view, index);
        } else {
            // the last row is the footer; adjust its state before showing it
            if (this.footerState == 61445) {
                this.footerState = 61474;
            }
            if (this.footerState == 0 && this.footerLoading) {
                this.footerState = 61473;
            }
            this.footerView.setState(this.footerState);
            result = this.footerView;
        }
        return result;
    }

    /**
     * Returns null for the footer position and for any position outside the items: with 2 items,
     * positions 0 and 1 return items and position 2, the footer, returns null.
     */
    public PrivateMsgPageItem getMsgItem(int position) {
        if (this.items != null) {
            if (this.items.size() != 0) {
                if (position >= 0) {
                    if (position < getCount() - 1) {
                        return this.items.get(position);
                    }
                }
                return null;
            }
        }
        return null;
    }

    public void enterSelectMode() {
        this.selectMode = true;
        this.selectedIds.clear();
    }

    /**
     * Leaving select mode always empties selectedIds; with collect true the selected texts are
     * returned in no particular order, otherwise null.
     */
    public ArrayList<String> exitSelectMode(boolean collect) {
        this.selectMode = false;
        if (!collect) {
            this.selectedIds.clear();
            return null;
        }
        ArrayList<String> arrayList = new ArrayList();
        arrayList.addAll(this.selectedIds.values());
        this.selectedIds.clear();
        return arrayList;
    }

    public boolean isSelectMode() {
        return this.selectMode;
    }

    /**
     * Selects every message position from 0 to size-1, leaving out the footer, and turns select
     * mode on.
     */
    public void selectAll() {
        this.selectMode = true;
        this.selectedIds.clear();
        if (this.items != null) {
            int count = this.items.size();
            if (count >= 1) {
                for (int i = 0; i < count; i++) {
                    this.selectedIds.put(Integer.valueOf(i), this.items.get(i).getText());
                }
            }
        }
    }

    /**
     * Toggles the position in selectedIds and swaps the checkbox image of the row's holder, which
     * is redrawn at once. Rows whose tag is not a PrivateAnonymousViewHolder, and positions below
     * 0 or at or past getCount, are ignored.
     */
    public void toggleSelect(View convertView, int index) {
        if (convertView != null && convertView.getTag() != null && index >= 0 && index < getCount()) {
            Object obj = convertView.getTag();
            if (obj instanceof PrivateAnonymousViewHolder) {
                ImageView editIcon = ((PrivateAnonymousViewHolder) obj).editOpt;
                if (this.selectedIds.containsKey(Integer.valueOf(index))) {
                    this.selectedIds.remove(Integer.valueOf(index));
                    editIcon.setImageResource(R.drawable.news_icon_uncheck);
                } else {
                    this.selectedIds.put(Integer.valueOf(index), getMsgItem(index).getText());
                    editIcon.setImageResource(R.drawable.news_icon_uncheck_press);
                }
                editIcon.invalidate();
            }
        }
    }

    public int getSelectedCount() {
        return this.selectedIds.size();
    }

    /**
     * For each incoming item with a non-empty text, removes at most the first existing item with
     * the same text, then moves on to the next incoming item.
     */
    private void removeDuplicates(List<PrivateMsgPageItem> updateList) {
        if (updateList != null) {
            for (PrivateMsgPageItem newItem : updateList) {
                int i = 0;
                while (i < this.items.size()) {
                    PrivateMsgPageItem itemInList = this.items.get(i);
                    if (TextUtils.isEmpty(newItem.getText()) || !itemInList.getText().equals(newItem.getText())) {
                        i++;
                    } else {
                        this.items.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Looks up by getText, which serves as the message id throughout; items with an empty text
     * never match.
     */
    public PrivateMsgPageItem findItemById(String mid) {
        if (this.items != null) {
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                PrivateMsgPageItem item = (PrivateMsgPageItem) iterator.next();
                if (!TextUtils.isEmpty(item.getText())) {
                    if (item.getText().equals(mid)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sets status 3 on the first item whose MsgItem has a msgId equal to timestamp, which
     * getItemView renders with the deleted text. The list is refreshed even when nothing matched,
     * as long as it is non-empty.
     */
    public void markSendFailed(long timestamp) {
        if (this.items != null) {
            if (this.items.size() > 0) {
                for (int i = 0; i < this.items.size(); i++) {
                    if (!(this.items.get(i) == null || this.items.get(i).getMsgItem() == null)) {
                        if (this.items.get(i).getMsgItem().msgId == timestamp) {
                            MsgItem msg = this.items.get(i).getMsgItem();
                            msg.status = 3;
                            this.items.get(i).setMsgItem(msg);
                            break;
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Finds the first item whose text equals src. With deleted set, that item is removed.
     * Otherwise a non-null tar supplies its text cells, thumbUrl and audioDuration and the item
     * goes back at the same index, while a null tar leaves it as is. Any non-empty list is
     * refreshed either way.
     */
    public void replaceItem(String src, PrivateMsgPageItem tar, boolean deleted) {
        if (this.items != null) {
            if (this.items.size() > 0) {
                int i = 0;
                while (i < this.items.size()) {
                    PrivateMsgPageItem oldItem = this.items.get(i);
                    if (TextUtils.isEmpty(oldItem.getText()) || !oldItem.getText().equals(src)) {
                        i++;
                    } else if (deleted) {
                        this.items.remove(oldItem);
                        break;
                    } else if (tar != null) {
                        oldItem.setTextCells(tar.textCells);
                        oldItem.thumbUrl = tar.thumbUrl;
                        oldItem.audioDuration = tar.audioDuration;
                        oldItem.setMsgItem(oldItem.getMsgItem());
                        this.items.remove(i);
                        this.items.add(i, oldItem);
                        break;
                    } else {
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        }
    }
}

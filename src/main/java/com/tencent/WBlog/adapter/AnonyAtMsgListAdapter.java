/*
 * Lists messages that mention the user in the anonymous module, one row per MsgItem plus a
 * trailing footer row once the list is non-empty. getView sends ordinary positions to getItemView
 * and sends the last position to the inherited footer view. getItemView tags the avatar with its
 * URL, and loadAvatar then reads that tag back. A selection mode keeps a map from list position to
 * rootId. getItemView reads that map to draw check icons, and exitSelectMode hands it back as a
 * list of rootIds. The inherited items list is set to null by release, after which getCount
 * reports zero.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.CircleImageView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MsgPageVisibilityListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @ me，匿名模块
 */
public class AnonyAtMsgListAdapter extends AsynBaseListAdapter<MsgItem> {

    /**
     * Only stored and returned by its accessors; no other code here reads it.
     */
    private boolean checkable = true;
    private boolean selectMode = false;
    /**
     * Maps a list position to the rootId of the message there. selectAll and toggleSelection fill
     * it, and it is emptied whenever select mode starts or ends.
     */
    private HashMap<Integer, Long> selectedIds = new HashMap<Integer, Long>(16);
    /**
     * Created with the adapter and returned by getMsgListCallback; release drops it, so later
     * calls to getMsgListCallback return null.
     */
    private MsgPageVisibilityListener msgListener = null;

    public AnonyAtMsgListAdapter(Context activity, View pageView) {
        super(activity, pageView);
        msgListener = new ImageLoader(this);
    }

    @Override
    public MsgItem getItem(int position) {
        // Delegates to getMsgItem, so the footer position and any out-of-range position give null
        // rather than throwing.
        return getMsgItem(position);
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public void release() {
        // The list is cleared before the field is dropped, so any other holder of the same list
        // object also sees it emptied.
        super.release();
        msgListener = null;

        if (items != null) {
            items.clear();
        }
        items = null;
    }

    @Override
    protected View getItemView(View convertView, int position) {
        // Recycled rows carry their AtMsgViewHolder as the view tag, so findViewById runs only
        // when a row is first inflated.
        AtMsgViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.atmsg_anonymous_item, null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AtMsgViewHolder) convertView.getTag();
        }

        MsgItem msg = getMsgItem(position);

        // The tag always gets a String, with the empty string for a missing URL, because
        // loadAvatar reads the tag back as the URL and shows the placeholder when it is empty.
        String faceUrl = msg.faceUrl;
        if (!TextUtils.isEmpty(faceUrl)) {
            holder.avatarView.setTag(faceUrl);
        } else {
            holder.avatarView.setTag("");
        }
        loadAvatar(convertView);

        // 选择模式
        if (selectMode) {
            holder.checkView.setVisibility(View.VISIBLE);

            // Selection is looked up by position, matching the keys that toggleSelection and
            // selectAll store.
            if (selectedIds.containsKey(position)) {
                holder.checkView.setImageResource(R.drawable.news_icon_uncheck_press);
            } else {
                holder.checkView.setImageResource(R.drawable.news_icon_uncheck);
            }
        } else {
            holder.checkView.setVisibility(View.GONE);
        }

        holder.contentView.setTextSize(1);
        // Status 1 or 3 shows the deleted text and status 2 the review text, both in the disabled
        // color; any other status shows the message's own text cells with the normal color
        // selector.
        if (msg.status == 1 || msg.status == 3) {
            // 如果被删除，那么显示已删除字样,无论有什么其他标记，都不管了
            ArrayList<TextCell> listCell = new ArrayList<TextCell>();
            listCell.add(new TextCell(0, getContext().getResources().getString(
                    R.string.comment_msg_deleted_yet)));
            holder.contentView.setCells(listCell);
            holder.contentView.setTextColor(getContext().getResources().getColor(R.color.listitem_text_disable));
        } else if (msg.status == 2) {
            // 如果自己不可见，那么显示正在审核中
            ArrayList<TextCell> listCell = new ArrayList<TextCell>();
            listCell.add(new TextCell(0, getContext().getResources().getString(
                    R.string.comment_msg_review_now)));
            holder.contentView.setCells(listCell);
            holder.contentView.setTextColor(getContext().getResources().getColor(R.color.listitem_text_disable));
        } else {
            holder.contentView.setCells(msg.textCellList);
            holder.contentView.setTextColorList(getContext().getResources().getColorStateList(R.color.listitem_text_selector));
        }

        if (null != msg && holder.avatarView instanceof CircleImageView) {
            CircleImageView civ = (CircleImageView) holder.avatarView;
            // The VIP badge is hidden for anonymous values 1 and 3 and for statuses 1 to 3, so a
            // deleted or reviewed message never shows one. Otherwise a positive authorVipType is
            // shown, and zero or negative hides the badge.
            if (msg.isAnonymous == 1 || msg.isAnonymous == 3
                    || msg.status == 1
                    || msg.status == 2
                    || msg.status == 3) {
                civ.setVipType(0);
            } else {
                if (msg.authorVipType > 0)
                    civ.setVipType(msg.authorVipType);
                else
                    civ.setVipType(0);
            }
        }

        // update forward,comment,like counts
        String forwardCountStr = msg.retweetCount > 99 ? "99+" : "+" + String.valueOf(msg.retweetCount);
        String commentCountStr = msg.commendCount > 99 ? "99+" : "+" + String.valueOf(msg.commendCount);
        String likeCountStr = msg.likeCount > 99 ? "99+" : "+" + String.valueOf(msg.likeCount);
        // Counts above 99 show as "99+" and others as "+N", so 5 becomes "+5" and 150 becomes
        // "99+". A label is hidden when its count is zero or less, so "+0" is never shown.
        if (msg.retweetCount > 0) {
            holder.tips1View.setVisibility(TextView.VISIBLE);
            holder.tips1View.setText(getContext().getResources().getString(R.string.microblog_detail_btngroup_brocast) + " "
                    + forwardCountStr);
        } else {
            holder.tips1View.setVisibility(TextView.GONE);
        }

        if (msg.commendCount > 0) {
            holder.tips2View.setVisibility(TextView.VISIBLE);
            holder.tips2View.setText(getContext().getResources().getString(R.string.microblog_detail_btngroup_comment) + " "
                    + commentCountStr);
        } else {
            holder.tips2View.setVisibility(TextView.GONE);
        }

        if (msg.likeCount > 0) {
            holder.tips3View.setVisibility(TextView.VISIBLE);
            holder.tips3View.setText(getContext().getResources().getString(R.string.microblog_detail_txtview_like) + " "
                    + likeCountStr);
        } else {
            holder.tips3View.setVisibility(TextView.GONE);
        }

        // The quoted original reads rootStatus the same way status is read above: 1 or 3 means
        // deleted, 2 means under review.
        if (msg.rootStatus == 1 || msg.rootStatus == 3) {
            holder.originalView.setText(getContext().getResources().getString(R.string.msg_deleted_yet));
        } else if (msg.rootStatus == 2) {
            holder.originalView.setText(getContext().getResources().getString(R.string.msg_review_now));
        } else {
            // With no root item, or with a root item whose content is null, a fixed label is shown
            // and the click listener is removed.
            if (null == msg.rootMsgItem) {
                holder.originalView.setText("匿名微博");
                holder.originalView.setOnClickListener(null);
            } else {
				if (msg.rootMsgItem.content != null) {
				    holder.originalView.setText(msg.rootMsgItem.content);
		            // Content that is empty after trimming is replaced by the picture-only text
		            // when the root has picInfos, so the line is not left blank.
		            if ("".equalsIgnoreCase(msg.rootMsgItem.content.trim()) 
		            		&& msg.rootMsgItem.picInfos != null) {
		            	holder.originalView.setText(getContext().getResources().getString(R.string.anony_private_origin_msg_pic));
		            }
				} else {
					holder.originalView.setText("匿名微博");
	                holder.originalView.setOnClickListener(null);
				}
            }
        }
        return convertView;
    }

    /**
     * Reads the URL from the avatar's tag, so it must run after getItemView has set that tag. A
     * type-0 cache hit is shown at once. A miss shows the default avatar and requests the URL. An
     * empty URL gets the default avatar and no request.
     */
    public void loadAvatar(View convertView) {
        if (convertView != null) {
            AtMsgViewHolder holder = (AtMsgViewHolder) convertView.getTag();
            if (holder != null && holder.avatarView.getTag() != null) {
                String imageUrl = (String) holder.avatarView.getTag();
                if (!TextUtils.isEmpty(imageUrl)) {
                    if (imageLoader.cacheForType(0).containsKey(imageUrl)) {
                        holder.avatarView.setImageBitmap(imageLoader.cacheForType(0).get(imageUrl));
                    } else {
                        holder.avatarView.setImageResource(R.drawable.v5_bg_avatar);
                        // request icon
                        requestImageWithSize(imageUrl, 0, false, 10, false);
                    }
                } else {
                    holder.avatarView.setImageResource(R.drawable.v5_bg_avatar);
                }
            }
        }

    }

    /**
     * Looks up each child view once for a newly inflated atmsg_anonymous_item row; recycled rows
     * reuse the stored holder.
     */
    private AtMsgViewHolder createViewHolder(View convertView) {

        AtMsgViewHolder holder = new AtMsgViewHolder();

        holder.checkView = (ImageView) convertView.findViewById(R.id.atmsg_edit_opt);
        holder.avatarView = (ImageView) convertView.findViewById(R.id.img_head);
        holder.originalView = (TextView) convertView.findViewById(R.id.atmsg_anoy_original);
        holder.contentView = (CellTextView) convertView.findViewById(R.id.txt_content);
        holder.tips1View = (TextView) convertView.findViewById(R.id.txt_tips1);
        holder.tips2View = (TextView) convertView.findViewById(R.id.txt_tips2);
        holder.tips3View = (TextView) convertView.findViewById(R.id.txt_tips3);

        return holder;
    }

    public MsgPageVisibilityListener getMsgListCallback() {
        return msgListener;
    }

    @Override
    public void appendItems(List newItems) {
        // Null or empty input leaves the list unchanged and sends no change notification.
        if (newItems != null && newItems.size() >= 1) {
            items.addAll(newItems);
            this.notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        this.notifyDataSetChanged();
    }

    public MsgItem getFirstItem() {
        if (items != null && items.size() >= 1) {
            return items.get(0);
        }
        return null;
    }

    public MsgItem getLastItem() {
        if (items != null && items.size() > 0) {
            return items.get(items.size() - 1);
        }
        return null;
    }

    public void removeItemsByRootId(long rootId) {
        // Matches are gathered first and removed afterwards, because removing from items inside
        // the for-each loop would break its iteration. Every item with the given rootId is
        // removed.
        ArrayList<MsgItem> a_items = new ArrayList<MsgItem>();
        for (MsgItem item : items) {
            if (item.rootId == rootId) {
                a_items.add(item);
            }
        }
        items.removeAll(a_items);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a message row and type 1 is the footer, so a footer view is never recycled
        // into getItemView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer only because getCount adds one extra row. With an empty
        // list getCount is 0, so this would match position -1, which is never requested.
        if (position == getCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getCount() {
        // With three items this returns 4: positions 0 to 2 are messages and 3 is the footer. An
        // empty or released list returns 0, so no footer is shown either.
        int my_count = items != null ? items.size() : 0;
        // just add "loading..." at the tail
        if (my_count != 0) {
            return my_count + 1;
        }
        return my_count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        int viewType = getItemViewType(position);
        if (viewType == 0)// the normal items
        {
            view = getItemView(convertView, position);
        } else {
            // A footer still in state 0 while loading is pending is switched to the loading state
            // before being applied, and the field keeps that value for later calls.
            if (footerState == 0) {
                if (footerLoading) {
                    footerState = 61473;
                }
            }
            footerView.setState(footerState);
            view = this.footerView;

        }

        return view;
    }

    public MsgItem getMsgItem(int position) {
        if (items == null || items.size() == 0) {
            return null;
        }
        // getCount minus one is the footer position, so with three items, position 3 and anything
        // beyond give null.
        if (position < 0 || position >= getCount() - 1) {
            return null;
        }

        return items.get(position);
    }
	
	

    /**
     * Starting select mode drops any earlier selection; check icons appear only once the list
     * redraws.
     */
    public void enterSelectMode() {
        selectMode = true;

        selectedIds.clear();
    }

    /**
     * With getItems true, returns the rootIds of the selected rows in the map's iteration order,
     * which need not be list order; with false, returns null. The selection is emptied either way.
     */
    public ArrayList<Long> exitSelectMode(boolean getItems) {
        selectMode = false;
        ArrayList<Long> result = null;
        if (!getItems) {
            selectedIds.clear();
        } else {
            result = new ArrayList<Long>();
            result.addAll(selectedIds.values());
            selectedIds.clear();
        }

        return result;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Selects positions 0 to size minus one together with their rootIds. It does not call
     * notifyDataSetChanged, so the check icons change only when the caller redraws.
     */
    public void selectAll() {
        selectMode = true;
        selectedIds.clear();

        if (items != null && items.size() >= 1) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                selectedIds.put(i, items.get(i).rootId);
            }
        }
    }

    public void toggleSelection(View item, int position) {
        // The upper bound uses getCount, which includes the footer position, and the row view must
        // carry an AtMsgViewHolder tag.
        if (null == item || null == item.getTag() || position < 0 || position >= getCount()) {
            return;
        }

        Object tag = item.getTag();
        if (!(tag instanceof AtMsgViewHolder)) {
            return;
        }

        ImageView iv = ((AtMsgViewHolder) tag).checkView;

        // Only the tapped row's check icon is changed and invalidated; there is no full list
        // refresh.
        if (selectedIds.containsKey(position)) {
            selectedIds.remove(position);
            iv.setImageResource(R.drawable.news_icon_uncheck);
        } else {
            selectedIds.put(position, getMsgItem(position).rootId);
            iv.setImageResource(R.drawable.news_icon_uncheck_press);
        }
        iv.invalidate();
    }

    /**
     * 获取选中的消息条数
     */
    public int getSelectedCount() {
        return this.selectedIds.size();
    }

    /**
     * 标注已经删除了消息
     * 
     * @param rootId
     */
    public void markRootDeleted(long rootId) {
        // Only the first item with this rootId and a non-null rootMsgItem gets rootStatus 3, which
        // getItemView shows as the deleted-original text. The list is refreshed even when nothing
        // matched.
        if (items == null || items.size() <= 0) {
            return;
        }
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (null != items.get(i) && null != items.get(i).rootMsgItem) {
                if (items.get(i).rootId == rootId) {
                    items.get(i).rootStatus = 3;
                    break;
                }
            }
        }
        this.notifyDataSetChanged();
    }
    
    /***
     * 删除与传入消息 rootId 相同的条目
     * @param items
     */
    
    public void removeItems(List<MsgItem> items)
    {
    	// For each given item, only the first list entry with the same rootId is removed, and no
    	// change notification is sent. The parameter shadows the field, hence the use of
    	// this.items.
    	for (MsgItem temp : items){
	    	for (int i = 0; i < this.items.size() ; i++){    		
	    		MsgItem itemA = this.items.get(i);
	    		if (itemA != null && temp != null && itemA.rootId == temp.rootId) {
	    			// Removing by index and then breaking at once means no index shift is ever
	    			// carried into a later pass of the inner loop.
	    			this.items.remove(i);
	    			break;
	    		}
	    	}
    	}
    }
    

}

/*
 * Lists account search results and adds one trailing row for the pagination control whenever the
 * list is non-empty. getCount, getItemViewType and getAccount all treat the last position as that
 * control, so account rows run from 0 to size-1. Account rows reuse recycled views through an
 * AccountViewHolder kept as the view's tag. They fill in the name, VIP and gender icons, follow
 * state, description, listener count and an avatar, which comes from the image loader's cache or
 * is requested asynchronously. Page changes arrive through selectPage, which updates the shared
 * pagination row and invalidates the list.
 */
package com.tencent.WBlog.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.msglist.PageSelector;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SearchAccountAdapter extends AbstractAsynImageAdapter implements
                                                                  PageSelector
{

    protected LayoutInflater         mInflater;
    /**
     * Read by getCount without a null check, so this list has to be set before the adapter is
     * asked for rows.
     */
    protected List<SimpleAccount>    mAccounts;
    /**
     * Page state handed to the pagination row on every bind of that row and on each setPageIndex
     * call.
     */
    private int                      pageIndex;
    /**
     * A single shared pagination row, inflated on its first bind in getView and null until then,
     * which is why setPageIndex checks it.
     */
    private PaginationListItem       mPaginationItem;
    ConcurrentHashMap<Integer, Integer> positionMap;

    protected SearchAccountAdapter()
    {
        super(null, null);
    }

    /**
     * 获取Item对象
     * 
     * @param position
     *            位置
     * @return 返回列表项对象
     */
    public Object getItem(int position)
    {
        return getAccount(position);
    }

    /**
     * 获取列表条目数
     * 
     * @return 返回总条数
     */
    public int getCount()
    {

        // An empty list yields 0 rows, so no pagination row appears. With 3 accounts the result is
        // 4 rows, and the fourth is the pagination control.
        int ret = mAccounts.size();
        if (ret == 0)
        {
            ret = 0;
        }
        else
        {
            // 最后一项为"加载更多..."
            ret = ret + 1;
        }
        return ret;
    }

    /**
     * 获得某一位置的用户信息
     * 
     * @param position
     *            位置
     * @return SimpleAccount 对象
     */
    public SimpleAccount getAccount(int position)
    {
        // The last position belongs to the pagination row, so null is returned there instead of
        // indexing past the list. With 3 accounts, position 3 gives null.
        if (position == (getCount() - 1))
        {
            return null;
        }
        return mAccounts.get(position);
    }

    /**
     * 获得列表项id
     * 
     * @param position
     *            位置
     * @return 返回列表项id
     */
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * 获得视图类型总数
     * 
     * @return 返回视图类型总数
     */
    public int getViewTypeCount()
    {
        // Two types, matching the 0 and 1 from getItemViewType, so views recycled into account
        // rows are account views that carry an AccountViewHolder tag.
        return 2;
    }

    /**
     * 设置当前索引
     * 
     * @param index
     *            页码
     */
    public void setPageIndex(int index)
    {
        pageIndex = index;
        // The pagination row may not exist yet. In that case its state is applied when getView
        // first builds it.
        if (mPaginationItem != null)
        {
            mPaginationItem.setState(pageIndex);
        }
        // Invalidating makes the list rebind every row, including the pagination row, with the new
        // index.
        notifyDataSetInvalidated();
    }

    public int getItemViewType(int position)
    {
        // 最后一项为加载更多
        if (position == (getCount() - 1))
        {
            return 1;
        }
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {

        // The pagination row always uses the single mPaginationItem instance, inflated on its
        // first bind, and ignores convertView. Its state and skin are refreshed on each bind.
        if (getItemViewType(position) == 1)
        {
            if (mPaginationItem == null)
            {
                mPaginationItem = (PaginationListItem) mInflater.inflate(
                        R.layout.pagination_list_item, null);
            }
            mPaginationItem.setState(pageIndex);
            manager.setSkinBackground(mPaginationItem, R.drawable.bg_listitem_selector);
            convertView = super.prepareView(mPaginationItem);
            return convertView;
        }
        AccountViewHolder holder = null;
        // Only new views get a holder. A recycled account view gets its holder back from the tag
        // set below.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.search_account_item, null);
            holder = new AccountViewHolder(this);
            holder.itemView = convertView;
            holder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item);
            holder.avatar = (ImageView) convertView.findViewById(R.id.head);
            holder.nameText = (TextView) convertView.findViewById(R.id.nick);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.vip);
            holder.genderIcon = (ImageView) convertView
                    .findViewById(R.id.gender);
            holder.descText = (TextView) convertView.findViewById(R.id.desc);
            holder.listenerText = (TextView) convertView
                    .findViewById(R.id.listener);
            holder.followButton = (Button) convertView
                    .findViewById(R.id.btn_action);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AccountViewHolder) convertView.getTag();
        }

        // 获取微博用户对象
        final SimpleAccount account = mAccounts.get(position);

        // 名字
        if (account.nickName == null)
        {
            // Blank text clears the name a recycled row was showing when this nickname is null.
            holder.nameText.setText("");
        }
        else
        {
            holder.nameText.setText(account.nickName);
        }

        // Vip标志
        if (holder.vipIcon != null)
        {
            // findViewById returns null when the layout has no such view, hence the outer check.
            // Only the value 1 shows the icon.
            if (account.isVIP == 1)
            {
                holder.vipIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.vipIcon.setVisibility(View.GONE);
            }
        }

        // 性别
        holder.genderIcon.setImageLevel(account.getGender());

        // 是否已经听过对方
        if (account.isFollowing == 1)
        {
            // When already following, the button shows the followed text, is disabled and gets the
            // highlight background. The other branch restores all three, so a recycled row never
            // keeps the wrong state.
            holder.followButton.setText(R.string.has_follow);
            holder.followButton.setEnabled(false);
            manager.setSkinBackground((View) holder.followButton,
                    R.drawable.wb_square_button_hl);
        }
        else
        {
            holder.followButton.setText(R.string.menu_follow);
            holder.followButton.setEnabled(true);
            manager.setSkinBackground((View) holder.followButton,
                    R.drawable.btn_hall_listener_selector);
        }

        // 听他按钮
        holder.followButton.setOnClickListener(new FollowClickListener(
                SearchAccountAdapter.this, account, position));

        // 说明
        if (!TextUtils.isEmpty(account.reserves))
        {
            // The description falls back in order: the reserves text, then the chineseId prefixed
            // with @, then the raw id. An account with only id set shows that id.
            holder.descText.setText(account.reserves);
        }
        else if (!TextUtils.isEmpty(account.chineseId))
        {
            holder.descText.setText("@" + account.chineseId);
        }
        else
        {
            holder.descText.setText(account.id);
        }

        // 听他人数
        holder.listenerText.setText("听众： " + account.followerAmount);

        // 头像
        final String url = DisplayUtils
                .appendSmallSize(account.faceUrl);
        // Only URLs that pass isNotCommonUrl are loaded. Any other URL leaves the default head
        // image in place.
        if (WBlogUtils.isNotCommonUrl(url))
        {

            holder.avatar.setTag(url);
            // On a cache hit for type 0 the bitmap is drawn at once. On a miss the default head is
            // shown now and the image is requested through requestImageWithSize.
            if ((imageLoader.cacheForType(0)
                    .containsKey(url)))
            {
                holder.avatar.setImageBitmap(imageLoader
                        .cacheForType(0)
                        .get(url));
            }
            else
            {
                manager.setSkinImage(holder.avatar,
                        R.drawable.wb_head_default);
                requestImageWithSize(url, 0,
                        false,
                        10.0F,
                        false);
            }
        }
        else
        {
            manager.setSkinImage(holder.avatar,
                    R.drawable.wb_head_default);
        }
        holder.update();

        return convertView;
    }

    @Override
    public void selectPage(int index)
    {
        // PageSelector entry point. It has the same effect as setPageIndex.
        setPageIndex(index);
    }

}

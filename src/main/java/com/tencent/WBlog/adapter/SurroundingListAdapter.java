/*
 * Shows one nearby user per list row, building or recycling the row view in getItemView and
 * filling it in bindView. The items list, the inflater, imageLoader, loadCounts and
 * requestImageWithSize all come from AsynBaseListAdapter. The avatar uses the same URL steps as
 * the gallery cells: the type-0 cache is checked first, and on a miss the default head is shown
 * and the image is requested.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.NickText;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.utils.WBlogUtils;

public class SurroundingListAdapter extends AsynBaseListAdapter<DistanceUserItem>
{
	public SurroundingListAdapter(Context context, View currentView) {
		super(context, currentView);
	}
	
	@Override
	protected View getItemView(View convertView, int position){
		SurroundingListViewHolder holder = null;
		// Child views are looked up once and kept in a holder through setTag, so recycled rows
		// reuse them.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.surrounding_item, null);
			holder = new SurroundingListViewHolder(this);
			holder.itemView = convertView;
			holder.itemRoot = convertView.findViewById(R.id.layout_head);
			holder.avatar = (ImageView) convertView.findViewById(R.id.img_head);
			holder.nickText = (NickText) convertView.findViewById(R.id.txt_nick);
			holder.timeText = (TextView) convertView.findViewById(R.id.txt_desc);
			holder.badge = (ImageView) convertView.findViewById(R.id.img_gender);
			holder.contentText = (TextView) convertView.findViewById(R.id.txt_time);
			holder.countText = (TextView) convertView.findViewById(R.id.txt_relation);
			holder.distanceText = (TextView) convertView.findViewById(R.id.txt_distance);
			convertView.setTag(holder);
		}else{
			holder = (SurroundingListViewHolder) convertView.getTag();
		}
		bindView(holder,position);
		return convertView;
	}

	private void bindView(SurroundingListViewHolder holder,int position){
		DistanceUserItem user=getItem(position);
		// A resource id of 0 clears the text; any other value is passed to setText(int), which
		// loads that string resource.
		if(user.getRelationResId()==0){
			holder.countText.setText("");
		}
		else{
			holder.countText.setText(user.getRelationResId());
		}
		
		// The avatar URL is getRemark plus "/120". If isNotCommonUrl returns false, the avatar is
		// disabled and only the default head is shown.
		String url = user.getRemark();
		if(!TextUtils.isEmpty(url)){
			url = url + "/120";
			holder.avatar.setTag(url);
			if(!WBlogUtils.isNotCommonUrl(url)){
				holder.avatar.setEnabled(false);
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar,
                    R.drawable.wb_head_default);
			}
			else{
				// A distance above 1 enables the row background and disables the avatar; otherwise
				// the reverse.
				if(user.getDistance()>1){
					holder.itemRoot.setEnabled(true);
					holder.avatar.setEnabled(false);
				}
				else{
					holder.itemRoot.setEnabled(false);
					holder.avatar.setEnabled(true);
				}
				
				// On a cache miss, both loadCounts branches show the default head and request the
				// image with the same arguments.
				if (imageLoader.cacheForType(0).containsKey(url))
					holder.avatar.setImageBitmap(imageLoader.cacheForType(0).get(url));
				else {
					if (loadCounts.containsKey(url)){
                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar,
                            R.drawable.wb_head_default);
						requestImageWithSize(url, 0, false, 13.0f,false);
					}
					else {
                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar,
                            R.drawable.wb_head_default);
						requestImageWithSize(url, 0, false, 13.0f,false);
					}
				}
			}
		}
		else{
            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar,
                R.drawable.wb_head_default);
		}
		// Sets the nick from the account id and following flag, then applies the skin text colour
		// to it.
		holder.nickText.setNick(user.getAccountId(), user.isFollowing());
        MicroblogAppInterface.getInstance().getSkinManager().setSkinTextStyle(holder.nickText, R.color.user_text_color);
		holder.timeText.setText(user.getNote());
		holder.badge.setImageLevel(user.getAge());
		holder.contentText.setText(user.getSignature());
		holder.distanceText.setText(user.getAvatarUrl());

        // Called after every field has been bound.
        holder.update();
	}
	
	@Override
	public void release() {
		super.release();
		items.clear();
	}
}

/*
 * Lists a merchant's phone number and address. Position 0 is labelled as the phone and every other
 * position as the address, and items supplies the text for each row. With showAction on, rows also
 * show a call or map hint and an arrow. Rows are inflated once and reused through a holder kept in
 * the view tag, and each finished row passes through the parent's getView before it is returned.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;

import java.util.List;

public class MerchantListAdapter extends CornerListAdapter
{
  private List items;
  private LayoutInflater inflater;
  private boolean showAction = true;

  public MerchantListAdapter(Context context, List items)
  {
    super(context);
    this.items = items;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewgroup)
  {
    MerchantViewHolder holder = null;
    View v = view;
    // A new row is inflated and its child views are stored in a holder set as the tag. A reused
    // row takes its holder back from the tag.
    if (v == null)
    {
      holder = new MerchantViewHolder(this);
      v = this.inflater.inflate(R.layout.merchat_item, null);
      holder.title = ((TextView)v.findViewById(R.id.merchat_title));
      holder.content = ((TextView)v.findViewById(R.id.merchat_content));
      holder.info = ((TextView)v.findViewById(R.id.merchat_info));
      holder.arrow = ((ImageView)v.findViewById(R.id.arr));
      v.setTag(holder);
    } else {
      holder = (MerchantViewHolder)v.getTag();
    }
    if (position == 0)
    {
      holder.title.setText(R.string.merchant_phone);
      // When showAction is false, the info text and arrow are not touched, so a reused row keeps
      // the values they had before.
      if (this.showAction) {
        holder.info.setText(R.string.merchant_call);
        holder.arrow.setVisibility(View.VISIBLE);
      }
    }
    else {
      holder.title.setText(R.string.merchant_address);
      if (this.showAction) {
        holder.info.setText(R.string.merchant_map);
        holder.arrow.setVisibility(View.VISIBLE);
      }
    }
    // Each item is cast to CharSequence, so items must hold text.
    holder.content.setText((CharSequence)this.items.get(position));
    return super.getView(position, v, viewgroup);
  }

  @Override
  protected String getLogTag()
  {
    return "MerchantListAdapter";
  }

  /**
   * Affects only rows bound after the call.
   */
  public void setShowAction(boolean showAction) {
    this.showAction = showAction;
  }
}

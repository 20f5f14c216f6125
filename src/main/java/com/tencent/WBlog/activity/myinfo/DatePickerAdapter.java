/*
 * Adapter that shows DatePickerItem text in rows, blanking the text of items whose value is 0 or
 * less while keeping the row's place. Rows are inflated once and reused through a holder kept in
 * the view tag; setItems swaps the list and refreshes.
 */
package com.tencent.WBlog.activity.myinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.WBlog.R;

import java.util.List;

public class DatePickerAdapter extends BaseAdapter
{
  private final String TAG = "DatePickerAdapter";
  private Context context;
  private LayoutInflater inflater;
  private List<DatePickerItem> items;

  public DatePickerAdapter(Context context, List<DatePickerItem> list)
  {
    this.context = context;
    // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
    this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
    this.items = list;
  }

  private void bindItemView(DatePickerItem datePickerItem, DatePickerViewHolder datePickerViewHolder, ViewGroup viewGroup, int paramInt)
  {
    String text = datePickerItem.text;
    int i = datePickerItem.value;
    // INVISIBLE hides the text but keeps the row's height.
    if (i > 0)
    {
      datePickerViewHolder.textView.setVisibility(View.VISIBLE);
      datePickerViewHolder.textView.setText(text);
    }
    else
    {
      datePickerViewHolder.textView.setVisibility(View.INVISIBLE);
    }
    // The holder stores the item's value, not its row position.
    datePickerViewHolder.index = i;
  }

  @Override
  public int getCount()
  {
    // A null list counts as empty; getItem then returns null.
    if (this.items != null)
      return this.items.size();
    return 0;
  }

  @Override
  public Object getItem(int position)
  {
    if (this.items != null)
      return this.items.get(position);
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    // Ids are all 0, so they cannot tell rows apart.
    return 0L;
  }

  // Position of the item with the given value, shifted back by two; -3 when none matches.
  public int indexOfValue(int value)
  {
    // For example, a value at position 5 gives 3, while matches at positions 0 and 1 give -2 and
    // -1.
    int i = -1;
    if (this.items != null)
    {
      for (int j = 0; j < this.items.size(); j++)
      {
        if (this.items.get(j).value == value)
          return j - 2;
      }
    }
    return i - 2;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup)
  {
    DatePickerItem datePickerItem = (DatePickerItem)getItem(position);
    Object holder;
    if (view == null)
    {
      // Inflated without a parent, so the root's XML layout params are not applied.
      view = this.inflater.inflate(R.layout.dialog_date_picker_item, null);
      holder = new DatePickerViewHolder(this);
      ((DatePickerViewHolder)holder).textView = ((TextView)view.findViewById(R.id.txt_view));
      ((DatePickerViewHolder)holder).view = view;
      view.setTag(holder);
    }
    else
    {
      holder = (DatePickerViewHolder)view.getTag();
    }
    bindItemView(datePickerItem, (DatePickerViewHolder)holder, viewGroup, position);
    return view;
  }

  public void setItems(List<DatePickerItem> list)
  {
    // The caller's list is kept by reference.
    this.items = list;
    notifyDataSetChanged();
  }
}

package com.tencent.WBlog.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.HMTSelectListAdapter;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.model.IdNamePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers four fixed id-name pairs, with ids 1 to 4 and labels from string resources, in a list
 * dialog. The tapped pair goes to the shared message handler through HmtSelectorItemClickListener.
 * onCreate inflates the layout, builds the list and its adapter, then fills items, and any touch
 * that reaches the dialog itself closes it.
 */
public class HmtSelectorDialog extends AlertDialog
{
  private HMTSelectListAdapter adapter;
  /**
   * Package-private and set by both constructors, so HmtSelectorItemClickListener always finds it
   * set before any click.
   */
  MessageHandler handler;
  /**
   * Package-private so the click listener can map a row position to its pair. Position 0 is id 1.
   */
  List<IdNamePair> items = new ArrayList<>();
  private ListView listView;

  public HmtSelectorDialog(Context context)
  {
    super(context);
    initHandler();
  }

  public HmtSelectorDialog(Context context, int theme)
  {
    super(context, theme);
    initHandler();
  }

  private void initHandler()
  {
    this.handler = MicroblogAppInterface.getInstance().getMessageHandler();
  }

  private void initViews()
  {
    this.listView = ((ListView)findViewById(R.id.hmt_selector_list));
    this.adapter = new HMTSelectListAdapter(getContext(), this.items);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new HmtSelectorItemClickListener(this));
  }

  /**
   * Must run after initViews, since it calls notifyDataSetChanged on the adapter that initViews
   * creates. Each call appends four more entries, and nothing in this class clears the list.
   */
  private void loadItems()
  {
    IdNamePair localIdNamePair1 = new IdNamePair(1, getContext().getString(R.string.login_neidi));
    this.items.add(localIdNamePair1);
    IdNamePair localIdNamePair2 = new IdNamePair(2, getContext().getString(R.string.login_hongkong));
    this.items.add(localIdNamePair2);
    IdNamePair localIdNamePair3 = new IdNamePair(3, getContext().getString(R.string.login_macao));
    this.items.add(localIdNamePair3);
    IdNamePair localIdNamePair4 = new IdNamePair(4, getContext().getString(R.string.login_taiwan));
    this.items.add(localIdNamePair4);
    this.adapter.notifyDataSetChanged();
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.hmt_selector_dialog);
    initViews();
    loadItems();
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent)
  {
    // Returns true, marking the touch as handled.
    dismiss();
    return true;
  }
}

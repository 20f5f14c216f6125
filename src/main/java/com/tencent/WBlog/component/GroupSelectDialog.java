package com.tencent.WBlog.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.LinearLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.GroupSelectAdapter;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;

import java.util.List;

/**
 * Shows the group names as a list in an untitled dialog and passes the title to the adapter's
 * setSelected. A tap is reported through the shared message handler by GroupItemClickListener, and
 * a touch that the list doesn't handle closes the dialog. Skin updates reach applySkin through
 * GroupSkinListener only between onStart and onStop.
 */
public class GroupSelectDialog extends Dialog
  implements SkinChangeListener
{
  private GroupSelectAdapter adapter;
  Context context;
  /**
   * Package-private so GroupItemClickListener can post the tap result through it.
   */
  MessageHandler handler;
  private List<Integer> groupIds;
  private List<String> groups;
  private MaxHeightListView listView;
  private LinearLayout mListLayout;
  private SkinManager skinManager;
  /**
   * Created once with the dialog, so onStop unregisters the very instance that onStart registered.
   */
  private StringCallback skinListener = new GroupSkinListener(this);
  private String title;

  public GroupSelectDialog(Context context, int theme, List<String> list, List<Integer> groupIds, String title)
  {
    super(context, theme);
    this.context = context;
    this.handler = MicroblogAppInterface.getInstance().getMessageHandler();
    this.groups = list;
    this.groupIds = groupIds;
    this.skinManager = MicroblogAppInterface.getInstance().getSkinManager();
    this.title = title;
  }

  /**
   * Like initList, this has to run after setContentView, because before that findViewById has no
   * views to find.
   */
  private void initLayout()
  {
    this.mListLayout = ((LinearLayout)findViewById(R.id.group_list_layout));
  }

  private void initList()
  {
    this.listView = ((MaxHeightListView)findViewById(R.id.grouplist));
    this.adapter = new GroupSelectAdapter(this.context, this.groups, this.groupIds);
    this.adapter.setSelected(this.title);
    this.listView.setAdapter(this.adapter);
    this.listView.setDividerHeight(0);
    this.listView.setOnItemClickListener(new GroupItemClickListener(this));
  }

  /**
   * Needs mListLayout, so onCreate calls it only after initLayout.
   */
  public void applySkin()
  {
    this.skinManager.setSkinBackground(this.mListLayout, R.drawable.wb_bg_cfloat);
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // FEATURE_NO_TITLE must be requested before setContentView, or the
    // window throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Must come before initLayout and initList, which look views up in this layout.
    setContentView(R.layout.group_dialog);
    initLayout();
    initList();
    applySkin();
  }

  @Override
  public void onSkinChanged()
  {
    applySkin();
  }

  @Override
  protected void onStart()
  {
    this.skinManager.getListeners().register(this.skinListener);
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    this.skinManager.getListeners().unregister(this.skinListener);
    super.onStop();
  }

  /**
   * Android calls this only for touches that no view in the window took, such as taps outside the
   * list. Returning false after the dismiss leaves the event marked as unhandled.
   */
  @Override
  public boolean onTouchEvent(MotionEvent motionEvent)
  {
    dismiss();
    return false;
  }
}

package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.HallPlazaState;
import com.tencent.WBlog.model.PlazaLayoutData;
import com.tencent.weibo.cannon.Channel;
import com.tencent.weibo.cannon.GetPlazaLayoutResponse;
import com.tencent.weibo.cannon.PlazaGroup;
import com.tencent.weibo.cannon.PlazaUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the hall's plaza layout (each unit with its group) and channel list from the last answers
 * of the message manager, and the layout load state the hall shows: 0 loaded, 2 failed, 3
 * loading. UI event 1037 tells that a new layout is kept, 1038 that loading failed and 1027 that
 * the channels changed.
 */
public class PlazaManager extends MsgCallbackAdapter
{
  private MicroblogAppInterface appInterface = MicroblogAppInterface.getInstance();
  private List<PlazaLayoutData> plazaUnitList = new ArrayList<PlazaLayoutData>();
  private List<Channel> channelList = new ArrayList<Channel>();
  private int loadPlazaState = 0;

  public PlazaManager()
  {
    this.appInterface.getMessageManager().getMsgCallbacks().register(this);
  }

  public List<PlazaLayoutData> getPlazaUnitList()
  {
    return this.plazaUnitList;
  }

  public List<Channel> getChannelList()
  {
    return this.channelList;
  }

  public int getLoadPlazaState()
  {
    return this.loadPlazaState;
  }

  public void setLoadPlazaState(int state)
  {
    this.loadPlazaState = state;
  }

  /**
   * A failed answer keeps the layout held so far.
   */
  @Override
  public void onPlazaLayout(int seq, boolean success, GetPlazaLayoutResponse response)
  {
    if (!success)
    {
      this.loadPlazaState = 2;
      this.appInterface.getMessageHandler().sendEmptyMessage(1038);
      return;
    }
    List<PlazaLayoutData> units = new ArrayList<PlazaLayoutData>();
    if (response.plazaLayout != null)
    {
      for (PlazaUnit unit : response.plazaLayout)
      {
        PlazaLayoutData data = new PlazaLayoutData();
        data.plazaUnit = unit;
        data.groupId = unit.groupId;
        PlazaGroup group = response.plazaGroups == null ? null : response.plazaGroups.get(Byte.valueOf(unit.groupId));
        if (group != null)
        {
          data.groupType = group.type;
          data.groupName = group.name;
        }
        units.add(data);
      }
    }
    this.plazaUnitList = units;
    this.loadPlazaState = 0;
    this.appInterface.getMessageHandler().sendEmptyMessage(1037);
  }

  /**
   * The server's channel choice is taken only while the user has none saved.
   */
  @Override
  public void onPlazaState(int seq, boolean success, HallPlazaState state)
  {
    if (!success || state.channelList == null)
      return;
    this.channelList = state.channelList;
    PreferenceStore store = this.appInterface.getPreferenceStore();
    if (store.getChannelIdList().isEmpty() && state.channelIdList != null)
      store.setChannelIdList(state.channelIdList);
    this.appInterface.getMessageHandler().sendEmptyMessage(1027);
  }
}

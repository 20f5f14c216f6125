/*
 * Keeps the plugin list and the plugin update prompts in memory, in step with the server and the
 * local caches. requestPluginUpdateList sends each plugin's id and version. Its response is merged
 * into the list, the id map is rebuilt and the list is saved, and then an update-prompt request
 * goes out for installed, valid plugins. That request's response merges the prompts and moves the
 * prompted plugins to the front. Each request is kept in a map keyed by its sequence so that
 * foreign responses are ignored, and outcomes are dispatched to FlagCallback listeners. Most list
 * access locks on the pluginItems list.
 */
package com.tencent.WBlog.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.PluginItemCache;
import com.tencent.WBlog.cache.PluginPromptItemCache;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.FlagCallback;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.cannon.PluginModifyItemRequest;
import com.tencent.weibo.cannon.PluginModifyItemResponse;
import com.tencent.weibo.cannon.PluginPromptItem;
import com.tencent.weibo.cannon.PluginSettingItem;
import com.tencent.weibo.cannon.PluginUpDatePromptRequest;
import com.tencent.weibo.cannon.PluginUpDatePromptResponse;
import com.tencent.weibo.cannon.PluginUpdateListRequest;
import com.tencent.weibo.cannon.PluginUpdateListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PluginManager
{
  private PluginPromptItemCache promptCacheStore;
  private ArrayList<PluginPromptItem> promptItems;
  MicroblogAppInterface appInterface;
  private PluginItemCache cacheStore;
  private CallbackRegistry<FlagCallback> callbacks;
  /**
   * Prompt time stamps kept index-aligned with pluginIds; refreshUpdateTimeStamps rebuilds both,
   * and both are sent with the update-prompt request.
   */
  private ArrayList<Long> timeStamps;
  /**
   * In-flight modify requests keyed by sequence; each entry keeps the items that were sent so that
   * a failed response can toggle them back.
   */
  private ConcurrentHashMap<Integer, PluginModifyItemRequest> modifyRequests;
  /**
   * Whether each in-flight modify request was a setting change (true) or an install change
   * (false), keyed by sequence.
   */
  private ConcurrentHashMap<Integer, Boolean> modifyFlags;
  private HashMap<Long, PluginItem> pluginItemsById;
  private HashMap<Long, PluginPromptItem> promptItemsById;
  /**
   * Ordered plugin list handed to callers; the front holds the most recently modified or prompted
   * plugins. The list also serves as the monitor for list access.
   */
  private ArrayList<PluginItem> pluginItems = new ArrayList();
  private ArrayList<Long> pluginIds;
  private Handler mainHandler;
  /**
   * True while an update-list request is outstanding, so repeated calls to requestPluginUpdateList
   * don't send another; only a matching response clears it.
   */
  private boolean updateListPending;
  private ConcurrentHashMap<Integer, PluginUpdateListRequest> updateRequests;
  private ProtocolManager protocolManager;
  private ConcurrentHashMap<Integer, PluginUpDatePromptRequest> promptRequests;

  public PluginManager()
  {
    this.appInterface = MicroblogAppInterface.getInstance();
    this.callbacks = new CallbackRegistry();
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.protocolManager = this.appInterface.getProtocolManager();
    this.updateRequests = new ConcurrentHashMap();
    this.modifyRequests = new ConcurrentHashMap();
    this.promptRequests = new ConcurrentHashMap();
    this.modifyFlags = new ConcurrentHashMap();
    this.updateListPending = false;
    this.promptItemsById = new HashMap();
    this.pluginItemsById = new HashMap();
    this.pluginIds = new ArrayList();
    this.timeStamps = new ArrayList();
  }

  /**
   * Returns 0 without sending anything while a request is outstanding; otherwise returns the
   * sequence from the protocol manager.
   */
  public int requestPluginUpdateList()
  {
    if (this.updateListPending)
      return 0;
    this.updateListPending = true;
    PluginRequestParams pluginRequestParams = buildUpdateListRequest();
    PluginUpdateListRequest pluginUpdateListRequest = new PluginUpdateListRequest(pluginRequestParams.pluginIds, pluginRequestParams.timeStamps);
    int seq = this.protocolManager.getPluginUpdateList(pluginUpdateListRequest);
    // Recording the request lets onPluginUpdateListResponse accept only a response with this
    // sequence.
    this.updateRequests.put(Integer.valueOf(seq), pluginUpdateListRequest);
    return seq;
  }

  /**
   * Ignores sequences it did not send. For a known sequence it clears the pending flag; if a body
   * is present, it merges the body's items, refreshes the id and time stamp lists and chains an
   * update-prompt request. Listeners are notified in either case.
   */
  public void onPluginUpdateListResponse(ProtocolResult protocolResult)
  {
    int seq = protocolResult.sequence.intValue();
    if (this.updateRequests.containsKey(Integer.valueOf(seq)))
    {
      // Cleared before the body check, so a null body or a failed response still lets the next
      // requestPluginUpdateList go out.
      this.updateListPending = false;
      this.updateRequests.remove(Integer.valueOf(seq));
      PluginUpdateListResponse pluginUpdateListResponse = (PluginUpdateListResponse)protocolResult.jceBody;
      if (pluginUpdateListResponse != null)
      {
        setPluginItems(pluginUpdateListResponse.getPluginItemList());
        // Must run after setPluginItems so that the prompt request covers the merged list.
        refreshUpdateTimeStamps();
        requestUpdatePrompt(this.pluginIds, this.timeStamps);
      }
      this.callbacks.dispatch(new PluginUpdateCallback(this, seq, protocolResult));
    }
  }

  /**
   * Sends the items as a modify request and records it by sequence so that onModifyItemResponse
   * can match it and, on failure, undo it.
   */
  private int requestModifyItem(ArrayList<PluginItem> arrayList)
  {
    PluginModifyItemRequest pluginModifyItemRequest = new PluginModifyItemRequest(arrayList);
    pluginModifyItemRequest.pluginItemList = arrayList;
    int seq = this.protocolManager.getPluginModifyItem(pluginModifyItemRequest);
    this.modifyRequests.put(Integer.valueOf(seq), pluginModifyItemRequest);
    return seq;
  }

  /**
   * With settingChange false, the first item is moved to the front of the local list before
   * sending. A failed response toggles the first item, which undoes the change only if the items
   * passed in already carry the new state.
   */
  public int modifyPluginItems(ArrayList<PluginItem> arrayList, boolean settingChange)
  {
    if (!settingChange)
      moveFirstToTop(arrayList);
    int seq = requestModifyItem(arrayList);
    this.modifyFlags.put(Integer.valueOf(seq), Boolean.valueOf(settingChange));
    return seq;
  }

  /**
   * For a known sequence, a null body or an unsuccessful result shows a failure toast and toggles
   * the first sent item back; the stored flag decides whether its setting value or its install
   * state is toggled. A success moves the server's first returned item to the front. Listeners are
   * notified in all three cases.
   */
  public void onModifyItemResponse(ProtocolResult protocolResult)
  {
    int seq = protocolResult.sequence.intValue();
    if (this.modifyRequests.containsKey(Integer.valueOf(seq)))
    {
      boolean settingChange = false;
      // A missing flag defaults to false, so the request is treated as an install change.
      if (this.modifyFlags.containsKey(Integer.valueOf(seq)))
        settingChange = this.modifyFlags.remove(Integer.valueOf(seq)).booleanValue();
      PluginModifyItemRequest pluginModifyItemRequest = this.modifyRequests.remove(Integer.valueOf(seq));
      PluginModifyItemResponse pluginModifyItemResponse = (PluginModifyItemResponse)protocolResult.jceBody;
      if (pluginModifyItemResponse == null)
      {
        showToast(R.string.plugin_manager_fail);
        // Example: a request that installed plugin A (isInstall now true) fails;
        // toggleInstallState sets it back to false and A is moved to the front.
        if (settingChange)
          moveFirstToTop(toggleSettingValue(pluginModifyItemRequest.getPluginItemList()));
        else
          moveFirstToTop(toggleInstallState(pluginModifyItemRequest.getPluginItemList()));
      }
      else if (!protocolResult.isSuccess())
      {
        showToast(R.string.plugin_manager_fail);
        if (settingChange)
          moveFirstToTop(toggleSettingValue(pluginModifyItemRequest.getPluginItemList()));
        else
          moveFirstToTop(toggleInstallState(pluginModifyItemRequest.getPluginItemList()));
      }
      else
      {
        moveFirstToTop(pluginModifyItemResponse.getPluginItemList());
      }
      this.callbacks.dispatch(new PluginModifyCallback(this, seq, protocolResult));
    }
  }

  /**
   * Posting to the main-looper Handler makes the toast appear on the main thread, whichever thread
   * calls this method.
   */
  private void showToast(int messageRes)
  {
    this.mainHandler.post(new ToastRunnable(this, messageRes));
  }

  /**
   * Flips isInstall on the first item only; the list must not be empty, or get(0) throws.
   */
  private ArrayList<PluginItem> toggleInstallState(ArrayList<PluginItem> arrayList)
  {
    PluginItem pluginItem = arrayList.get(0);
    pluginItem.isInstall = !pluginItem.isInstall;
    return arrayList;
  }

  /**
   * Flips the first setting of the first item between "0" and "1", e.g. "1" becomes "0". Other
   * values and a null or empty setting list are left unchanged.
   */
  private ArrayList<PluginItem> toggleSettingValue(ArrayList<PluginItem> arrayList)
  {
    List list = arrayList.get(0).getSettingItems();
    if ((list != null) && (list.size() > 0))
    {
      PluginSettingItem pluginSettingItem = (PluginSettingItem)list.get(0);
      if (pluginSettingItem.itemValue.equals("0"))
        pluginSettingItem.setItemValue("1");
      else if (pluginSettingItem.itemValue.equals("1"))
        pluginSettingItem.setItemValue("0");
    }
    return arrayList;
  }

  /**
   * Sends ids and time stamps as index-aligned lists and records the request by sequence, so that
   * onUpdatePromptResponse accepts only its answer.
   */
  public int requestUpdatePrompt(ArrayList<Long> pluginItemIdList, ArrayList<Long> timeStampList)
  {
    PluginUpDatePromptRequest pluginUpDatePromptRequest = new PluginUpDatePromptRequest(pluginItemIdList, timeStampList);
    pluginUpDatePromptRequest.pluginItemIdList = pluginItemIdList;
    pluginUpDatePromptRequest.timeStampList = timeStampList;
    int seq = this.protocolManager.getPluginUpDatePrompt(pluginUpDatePromptRequest);
    this.promptRequests.put(Integer.valueOf(seq), pluginUpDatePromptRequest);
    return seq;
  }

  /**
   * For a known sequence with a body, merges the prompts. Listeners are notified only when the
   * result also succeeded, so a null body or a failure produces no callback.
   */
  public void onUpdatePromptResponse(ProtocolResult protocolResult)
  {
    int seq = protocolResult.sequence.intValue();
    if (this.promptRequests.containsKey(Integer.valueOf(seq)))
    {
      this.promptRequests.remove(Integer.valueOf(seq));
      PluginUpDatePromptResponse pluginUpDatePromptResponse = (PluginUpDatePromptResponse)protocolResult.jceBody;
      if (pluginUpDatePromptResponse != null)
      {
        setPromptItems(pluginUpDatePromptResponse.getPromptItemList());
        if (protocolResult.isSuccess())
          this.callbacks.dispatch(new PromptCallback(this, seq, protocolResult));
      }
    }
  }

  public CallbackRegistry<FlagCallback> getCallbacks()
  {
    return this.callbacks;
  }

  /**
   * Returns the live map, not a copy; setPromptItems and removePromptItem change it in place.
   */
  public HashMap<Long, PluginPromptItem> getPromptItemMap()
  {
    return this.promptItemsById;
  }

  /**
   * Removes a plugin's prompt from both the map and the list, unless the prompt's type is 5; ids
   * that are not in the map are ignored.
   */
  public void removePromptItem(long pluginId)
  {
    if ((this.promptItemsById.containsKey(Long.valueOf(pluginId))) && (this.promptItemsById.get(Long.valueOf(pluginId)).type != 5))
      this.promptItems.remove(this.promptItemsById.remove(Long.valueOf(pluginId)));
  }

  /**
   * Returns the live list, not a copy; the lock only covers reading the field.
   */
  public ArrayList<PluginItem> getPluginItems()
  {
    synchronized (this.pluginItems)
    {
      return this.pluginItems;
    }
  }

  // Returns the last plugin item with the given id, or null.
  public PluginItem getPluginItemById(long pluginId)
  {
    PluginItem found = null;
    synchronized (this.pluginItems)
    {
      if (this.pluginItems != null)
      {
        Iterator iterator = this.pluginItems.iterator();
        while (iterator.hasNext())
        {
          PluginItem pluginItem = (PluginItem)iterator.next();
          if (pluginItem.pluginId == pluginId)
            found = pluginItem;
        }
      }
      return found;
    }
  }

  /**
   * True whenever the list object exists, even when it is empty.
   */
  public boolean hasPluginItems()
  {
    boolean hasItems = false;
    synchronized (this.pluginItems)
    {
      if (this.pluginItems != null)
        hasItems = true;
      return hasItems;
    }
  }

  /**
   * A null input empties the list. If the current list already has items, the input is merged into
   * it in place; otherwise the input list itself becomes the plugin list.
   */
  private synchronized void setPluginItems(ArrayList<PluginItem> arrayList)
  {
    synchronized (this.pluginItems)
    {
      if (arrayList == null)
        this.pluginItems = new ArrayList();
      else if ((this.pluginItems != null) && (this.pluginItems.size() >= 1))
        mergePluginItems(arrayList);
      else
        this.pluginItems = arrayList;
      // Must follow the list change so that pluginItemsById and the cache match the merged list.
      rebuildPluginItemMap();
      saveInstalledPlugins();
    }
  }

  /**
   * Rebuilds the map from a copy of the list; a later entry with the same id overwrites an earlier
   * one.
   */
  private void rebuildPluginItemMap()
  {
    synchronized (this.pluginItems)
    {
      this.pluginItemsById.clear();
      Iterator iterator = ((ArrayList)this.pluginItems.clone()).iterator();
      while (iterator.hasNext())
      {
        PluginItem pluginItem = (PluginItem)iterator.next();
        this.pluginItemsById.put(Long.valueOf(pluginItem.pluginId), pluginItem);
      }
    }
  }

  /**
   * Items with known ids are replaced where they stand; unknown ones are inserted at the front.
   * New items therefore end up in reverse order: new A then new B gives B, A, followed by the old
   * items.
   */
  private void mergePluginItems(ArrayList<PluginItem> arrayList)
  {
    synchronized (this.pluginItems)
    {
      Iterator iterator = arrayList.iterator();
      while (iterator.hasNext())
      {
        PluginItem pluginItem = (PluginItem)iterator.next();
        if (!replacePluginItem(pluginItem, false))
          this.pluginItems.add(0, pluginItem);
      }
    }
  }

  /**
   * Looks for an item with the same pluginId. If one is found, the new object is put either in its
   * place or, with moveToFront, at index 0 after the old one is removed. Returns false with no
   * change when the id is absent.
   */
  private synchronized boolean replacePluginItem(PluginItem pluginItem, boolean moveToFront)
  {
    boolean replaced = false;
    int index = indexOfPluginItem(pluginItem);
    synchronized (this.pluginItems)
    {
      if (index != -1)
      {
        if (moveToFront)
        {
          this.pluginItems.remove(index);
          this.pluginItems.add(0, pluginItem);
        }
        else
        {
          this.pluginItems.set(index, pluginItem);
        }
        replaced = true;
      }
      return replaced;
    }
  }

  /**
   * Uses only the first given item: the local item with its id is removed and the given object is
   * inserted at the front. Example: local [X, Y, A] with given [A'] becomes [A', X, Y]. An empty
   * list or an unknown id changes nothing.
   */
  private void moveFirstToTop(ArrayList<PluginItem> arrayList)
  {
    synchronized (this.pluginItems)
    {
      if (arrayList.size() > 0)
      {
        int index = indexOfPluginItem(arrayList.get(0));
        if (index != -1)
        {
          this.pluginItems.remove(index);
          this.pluginItems.add(0, arrayList.get(0));
        }
      }
    }
  }

  /**
   * Linear search by pluginId; returns -1 when no item has that id.
   */
  private int indexOfPluginItem(PluginItem pluginItem)
  {
    synchronized (this.pluginItems)
    {
      for (int i = 0; i < this.pluginItems.size(); i++)
        if (pluginItem.pluginId == this.pluginItems.get(i).pluginId)
          return i;
      return -1;
    }
  }

  /**
   * Pairs each plugin's id with its version, in list order; the timeStamps field carries versions
   * here, not prompt time stamps.
   */
  private PluginRequestParams buildUpdateListRequest()
  {
    PluginRequestParams pluginRequestParams = new PluginRequestParams(this);
    synchronized (this.pluginItems)
    {
      if (this.pluginItems != null)
      {
        ArrayList pluginIds = new ArrayList();
        ArrayList timeStamps = new ArrayList();
        pluginRequestParams.timeStamps = timeStamps;
        pluginRequestParams.pluginIds = pluginIds;
        Iterator iterator = this.pluginItems.iterator();
        while (iterator.hasNext())
        {
          PluginItem pluginItem = (PluginItem)iterator.next();
          pluginIds.add(Long.valueOf(pluginItem.pluginId));
          timeStamps.add(Long.valueOf(pluginItem.version));
        }
      }
      return pluginRequestParams;
    }
  }

  // Collects the ids of installed, valid plugins and the last known prompt time stamp of each (0 if none).
  public void refreshUpdateTimeStamps()
  {
    // Both lists are cleared first so that repeated calls don't append duplicates; exactly one
    // time stamp is added per id to keep the lists aligned.
    this.pluginIds.clear();
    this.timeStamps.clear();
    // Only items that are installed and valid and have optType 0 are included.
    Iterator iterator = getPluginItemsByState(true, true).iterator();
    while (iterator.hasNext())
    {
      PluginItem pluginItem = (PluginItem)iterator.next();
      this.pluginIds.add(Long.valueOf(pluginItem.getPluginId()));
      if (this.promptItems != null)
      {
        boolean notFound = true;
        Iterator promptIterator = this.promptItems.iterator();
        while (promptIterator.hasNext())
        {
          PluginPromptItem pluginPromptItem = (PluginPromptItem)promptIterator.next();
          if (pluginPromptItem.pluginId == pluginItem.getPluginId())
          {
            this.timeStamps.add(Long.valueOf(pluginPromptItem.getTimeStamp()));
            notFound = false;
            break;
          }
        }
        if (notFound)
          this.timeStamps.add(Long.valueOf(0L));
        continue;
      }
      this.timeStamps.add(Long.valueOf(0L));
    }
  }

  /**
   * Position in the plugin list of the plugin a prompt refers to. A null prompt or a prompt of
   * type 3 or 4 gives -1, so those plugins are never moved.
   */
  private int indexOfPromptItem(PluginPromptItem pluginPromptItem)
  {
    synchronized (this.pluginItems)
    {
      if (pluginPromptItem != null)
        for (int i = 0; i < this.pluginItems.size(); i++)
          if ((pluginPromptItem.pluginId == this.pluginItems.get(i).pluginId) && (pluginPromptItem.type != 3) && (pluginPromptItem.type != 4))
            return i;
      return -1;
    }
  }

  private ArrayList<Integer> indexesOfPromptItems(ArrayList<PluginPromptItem> arrayList)
  {
    ArrayList items = (ArrayList)arrayList.clone();
    ArrayList indexes = new ArrayList();
    Iterator iterator = items.iterator();
    while (iterator.hasNext())
    {
      PluginPromptItem pluginPromptItem = (PluginPromptItem)iterator.next();
      indexes.add(Integer.valueOf(indexOfPromptItem(pluginPromptItem)));
    }
    return indexes;
  }

  /**
   * Moves each prompted plugin to the front in prompt order, so the plugin of the last prompt ends
   * up first. Example: prompts for A then B give [B, A, ...].
   */
  private void moveItemsToTop(ArrayList<PluginPromptItem> arrayList)
  {
    synchronized (this.pluginItems)
    {
      Iterator iterator = ((ArrayList)arrayList.clone()).iterator();
      while (iterator.hasNext())
      {
        int index = indexOfPromptItem((PluginPromptItem)iterator.next());
        if (index != -1)
        {
          PluginItem pluginItem = this.pluginItems.remove(index);
          this.pluginItems.add(0, pluginItem);
        }
      }
    }
  }

  /**
   * Stores the prompts the same way setPluginItems stores plugins. It then moves the prompted
   * plugins to the front of the plugin list and refreshes the prompt map and the prompt cache.
   */
  private synchronized void setPromptItems(ArrayList<PluginPromptItem> arrayList)
  {
    if (arrayList == null)
      this.promptItems = new ArrayList();
    else if ((this.promptItems != null) && (this.promptItems.size() >= 1))
      mergePromptItems(arrayList);
    else
      this.promptItems = arrayList;
    // Skipped for a null input, because moveItemsToTop clones its argument.
    if (arrayList != null)
      moveItemsToTop(arrayList);
    rebuildPromptItemMap();
    savePromptItems();
  }

  /**
   * Rebuilt from a copy of promptItems; a later prompt for the same plugin overwrites an earlier
   * one in the map.
   */
  private void rebuildPromptItemMap()
  {
    this.promptItemsById.clear();
    Iterator iterator = ((ArrayList)this.promptItems.clone()).iterator();
    while (iterator.hasNext())
    {
      PluginPromptItem pluginPromptItem = (PluginPromptItem)iterator.next();
      this.promptItemsById.put(Long.valueOf(pluginPromptItem.pluginId), pluginPromptItem);
    }
  }

  /**
   * Incoming prompts replace stored prompts for the same plugin or are appended at the end.
   * Afterwards, each plugin that has an incoming non-empty prompt message takes that message as
   * its summary. This summary update runs only on this merge path, not when setPromptItems takes
   * the list as it is.
   */
  private void mergePromptItems(ArrayList<PluginPromptItem> arrayList)
  {
    Iterator incomingIterator = ((ArrayList)arrayList.clone()).iterator();
    while (incomingIterator.hasNext())
    {
      PluginPromptItem incoming = (PluginPromptItem)incomingIterator.next();
      if (!mergePromptItem(incoming))
        this.promptItems.add(incoming);
    }
    synchronized (this.pluginItems)
    {
      Iterator pluginIterator = ((ArrayList)this.pluginItems.clone()).iterator();
      while (pluginIterator.hasNext())
      {
        PluginItem pluginItem = (PluginItem)pluginIterator.next();
        PluginPromptItem promptItem = findPromptItem(pluginItem.pluginId, arrayList);
        if ((promptItem != null) && (!TextUtils.isEmpty(promptItem.promptMessage)))
          pluginItem.summary = promptItem.promptMessage;
      }
    }
  }

  /**
   * Returns the first prompt with the id, or null if there is none.
   */
  private PluginPromptItem findPromptItem(long pluginId, ArrayList<PluginPromptItem> arrayList)
  {
    Iterator iterator = arrayList.iterator();
    while (iterator.hasNext())
    {
      PluginPromptItem pluginPromptItem = (PluginPromptItem)iterator.next();
      if (pluginPromptItem.pluginId == pluginId)
        return pluginPromptItem;
    }
    return null;
  }

  // Replaces the stored prompt of the same plugin; values of two type-0 prompts are added up.
  private boolean mergePromptItem(PluginPromptItem pluginPromptItem)
  {
    int index = indexOfPromptItemById(pluginPromptItem);
    if (index != -1)
    {
      if (pluginPromptItem.type == 0)
      {
        PluginPromptItem storedItem = this.promptItems.get(index);
        if (storedItem.type == 0)
        {
          // Example: a stored value of "3" and an incoming value of "2" give "5" on the incoming
          // item.
          int j = WBlogUtils.parseIntOrZero(pluginPromptItem.itemValue);
          pluginPromptItem.itemValue = String.valueOf(WBlogUtils.parseIntOrZero(storedItem.itemValue) + j);
        }
      }
      // The incoming object replaces the stored one, so its fields win, apart from the summed
      // value.
      this.promptItems.set(index, pluginPromptItem);
      return true;
    }
    return false;
  }

  /**
   * Matches by pluginId within promptItems only; unlike indexOfPromptItem, it ignores the prompt
   * type.
   */
  private int indexOfPromptItemById(PluginPromptItem pluginPromptItem)
  {
    for (int i = 0; i < this.promptItems.size(); i++)
    {
      PluginPromptItem storedItem = this.promptItems.get(i);
      if (pluginPromptItem.pluginId == storedItem.pluginId)
        return i;
    }
    return -1;
  }

  /**
   * True as soon as one prompt with a type below 3 belongs to a plugin that is in pluginItemsById,
   * installed and has optType 0; false when there are no prompts.
   */
  public boolean hasPendingUpgrade()
  {
    boolean bool = false;
    if (this.promptItems != null)
      for (int j = 0; j < this.promptItems.size(); j++)
      {
        PluginPromptItem pluginPromptItem = this.promptItems.get(j);
        PluginItem pluginItem = this.pluginItemsById.get(Long.valueOf(pluginPromptItem.getPluginId()));
        if ((pluginPromptItem.getType() < 3) && (pluginItem != null) && (pluginItem.isInstall) && (pluginItem.optType == 0))
          return true;
      }
    return bool;
  }

  /**
   * Builds a new list on each call; items must match all three flags and have optType 0.
   */
  public ArrayList<PluginItem> getFilteredPluginItems(boolean isInstall, boolean isValid, boolean isHide)
  {
    ArrayList arrayList = new ArrayList();
    synchronized (this.pluginItems)
    {
      Iterator iterator = this.pluginItems.iterator();
      while (iterator.hasNext())
      {
        PluginItem pluginItem = (PluginItem)iterator.next();
        if ((pluginItem.isInstall == isInstall) && (pluginItem.isValid == isValid) && (pluginItem.isHide == isHide) && (pluginItem.optType == 0))
          arrayList.add(pluginItem);
      }
    }
    return arrayList;
  }

  /**
   * Same as getFilteredPluginItems without the isHide test.
   */
  public ArrayList<PluginItem> getPluginItemsByState(boolean isInstall, boolean isValid)
  {
    ArrayList arrayList = new ArrayList();
    synchronized (this.pluginItems)
    {
      Iterator iterator = this.pluginItems.iterator();
      while (iterator.hasNext())
      {
        PluginItem pluginItem = (PluginItem)iterator.next();
        if ((pluginItem.isInstall == isInstall) && (pluginItem.isValid == isValid) && (pluginItem.optType == 0))
          arrayList.add(pluginItem);
      }
    }
    return arrayList;
  }

  /**
   * Empties the lists and maps in place. It leaves updateListPending and the in-flight request
   * maps as they are, so late responses are still matched.
   */
  public void clearAll()
  {
    synchronized (this.pluginItems)
    {
      if (this.pluginItems != null)
        this.pluginItems.clear();
    }
    if (this.promptItems != null)
      this.promptItems.clear();
    if (this.promptItemsById != null)
      this.promptItemsById.clear();
    if (this.pluginItemsById != null)
      this.pluginItemsById.clear();
  }

  /**
   * Writes a copy of the whole list, installed or not, keyed by the user id string and the
   * language mode; does nothing without a cache store or a list.
   */
  public synchronized void saveInstalledPlugins()
  {
    synchronized (this.pluginItems)
    {
      if ((this.cacheStore != null) && (this.pluginItems != null))
      {
        ArrayList arrayList = (ArrayList)this.pluginItems.clone();
        this.cacheStore.savePluginItems(this.appInterface.getUinString(), String.valueOf(this.appInterface.getPreferenceStore().getLanguageMode()), arrayList);
      }
    }
  }

  /**
   * promptItems must be non-null here, or clone throws; setPromptItems always assigns it before
   * calling this method.
   */
  public void savePromptItems()
  {
    if (this.promptCacheStore != null)
    {
      ArrayList arrayList = (ArrayList)this.promptItems.clone();
      this.promptCacheStore.savePluginPromptItems(this.appInterface.getUinString(), String.valueOf(this.appInterface.getPreferenceStore().getLanguageMode()), arrayList);
    }
  }

  /**
   * Prompt type (PluginPromptItem.getType) of the first pending prompt, which picks the hall's
   * discovery background; -1 without prompts.
   */
  public int getDiscoveryType()
  {
    if ((this.promptItems == null) || (this.promptItems.isEmpty()))
      return -1;
    return this.promptItems.get(0).getType();
  }
}

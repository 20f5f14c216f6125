/*
 * Delivers three lists to onDistanceMsgList with the request's sequence and a true flag.
 * NullTripleCallback is the failed form of the same call.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

import java.util.List;

class ThreeListCallback
  implements CallbackAction<MsgCallback>
{
  final MessageManager manager;
  final ProtocolResult request;
  final List firstList;
  final List secondList;
  final List thirdList;

  ThreeListCallback(MessageManager manager, ProtocolResult request, List firstList, List secondList, List thirdList)
  {
    this.manager = manager;
    this.request = request;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
  }

  @Override
  public void invoke(MsgCallback callback)
  {
    // The lists keep the order given to the constructor: first, second, third. Swapping
    // constructor arguments swaps what the listener sees in each slot.
    callback.onDistanceMsgList(this.request.sequence.intValue(), true, this.firstList, this.secondList, this.thirdList);
  }
}

/*
 * Record of one pending TravelActivityController request, stored by sequence number in the
 * controller's mSeqMap and removed when the pass result arrives; toString lists from, listType and
 * action.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.protocol.ParameterEnums;

public class TravelRequest
{
  final TravelActivityController controller;
  public int from;
  public ParameterEnums.MsgListType listType;
  public int action;

  public TravelRequest(TravelActivityController travelActivityController, ParameterEnums.MsgListType msgListType, int action, int from)
  {
    this.controller = travelActivityController;
    this.listType = msgListType;
    this.action = action;
    this.from = from;
  }

  @Override
  public String toString()
  {
    return "from:" + this.from + " listType:" + this.listType + " action:" + this.action;
  }
}

package com.tencent.WBlog.activity;

import com.tencent.WBlog.protocol.ParameterEnums;

/**
 * One pending travel request, stored by sequence until its reply arrives.
 */
public class TravelRequest
{
  final TravelActivityController controller;
  public int from;
  public ParameterEnums.MsgListType listType;
  public int action;

  /**
   * The int arguments come in the order action then from.
   */
  public TravelRequest(TravelActivityController paramTravelActivityController, ParameterEnums.MsgListType paramMsgListType, int paramInt1, int paramInt2)
  {
    this.controller = paramTravelActivityController;
    this.listType = paramMsgListType;
    this.action = paramInt1;
    this.from = paramInt2;
  }

  @Override
  public String toString()
  {
    return "from:" + this.from + " listType:" + this.listType + " action:" + this.action;
  }
}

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
  public TravelRequest(TravelActivityController travelActivityController, ParameterEnums.MsgListType msgListType, int paramInt1, int paramInt2)
  {
    this.controller = travelActivityController;
    this.listType = msgListType;
    this.action = paramInt1;
    this.from = paramInt2;
  }

  @Override
  public String toString()
  {
    return "from:" + this.from + " listType:" + this.listType + " action:" + this.action;
  }
}

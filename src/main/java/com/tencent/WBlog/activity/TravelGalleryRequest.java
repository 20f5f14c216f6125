/*
 * Record of one pending TravelGalleryActivity request, stored in the activity's mSeqMap by
 * sequence number; the data callback reads its action back, where 0 replaces the list and 1
 * appends to it.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.protocol.ParameterEnums;

public class TravelGalleryRequest
{
  final TravelGalleryActivity activity;
  public int from;
  public ParameterEnums.MsgListType listType;
  public int action;

  public TravelGalleryRequest(TravelGalleryActivity travelGalleryActivity, ParameterEnums.MsgListType msgListType, int action, int from)
  {
    this.activity = travelGalleryActivity;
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

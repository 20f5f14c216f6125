package com.tencent.WBlog.model;

/**
 * value() gives a fixed code per constant. The codes are not contiguous: they jump from 7 to 17.
 */
public enum MsgItem$FeedType
{
  ORIGINAL(1), REBROADCAST(2), PRIVATE_MSG(3), REPLY(4), NULL_ERPLY(5), 
  AT(6), COMMENT(7), IMAGEVOTE(17), LIKEMSGLIST(18);

  private final int value;

  private MsgItem$FeedType(int value) {
    this.value = value;
  }

  public int value() {
    return this.value;
  }
}

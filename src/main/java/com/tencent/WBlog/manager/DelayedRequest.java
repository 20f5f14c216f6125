/*
 * Thread that waits one second and then calls PictureManager.fetchPicture with the arguments it
 * was built with.
 */
package com.tencent.WBlog.manager;

class DelayedRequest extends Thread
{
  final PictureManager owner;
  final int requestId;
  final String url;
  final int index;
  final byte kind;
  final int extra;

  DelayedRequest(PictureManager picturemanager, int requestId, String url, int index, byte kind, int extra) {
    super();
    owner = picturemanager;
    this.requestId = requestId;
    this.url = url;
    this.index = index;
    this.kind = kind;
    this.extra = extra;
  }

  @Override
  public void run() {
    // wait a second before starting the request
    try {
      Thread.sleep(1000L);
    }
    catch (InterruptedException interruptedexception) {
      // An interrupted sleep is only printed; the fetch still runs, just sooner.
      interruptedexception.printStackTrace();
    }
    // Argument order follows fetchPicture, so requestId becomes its token and index becomes its
    // type.
    owner.fetchPicture(requestId, url, index, kind, extra);
  }
}

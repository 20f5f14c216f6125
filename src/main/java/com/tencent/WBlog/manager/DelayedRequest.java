package com.tencent.WBlog.manager;

/**
 * Waits one second on its own thread, then runs fetchPicture with the request id as its token.
 */
class DelayedRequest extends Thread
{
  final PictureManager owner;
  final int requestId;
  final String url;
  final int index;
  final byte kind;
  final int extra;

  DelayedRequest(PictureManager picturemanager, int i, String s, int j, byte byte0, int k) {
    super();
    owner = picturemanager;
    requestId = i;
    url = s;
    index = j;
    kind = byte0;
    extra = k;
  }

  @Override
  public void run() {
    // wait a second before starting the request
    try {
      Thread.sleep(1000L);
    }
    catch (InterruptedException interruptedexception) {
      // An interrupted wait still goes on to fetch.
      interruptedexception.printStackTrace();
    }
    owner.fetchPicture(requestId, url, index, kind, extra);
  }
}

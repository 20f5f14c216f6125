/*
 * Runnable that resolves the input screen's video URL through its button bar and passes the
 * resulting path to solveVedioPath.
 */
package com.tencent.WBlog.activity;

class VideoPathResolveTask
  implements Runnable
{
  final MicroblogNewInputV6 activity;

  VideoPathResolveTask(MicroblogNewInputV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    String videoPath = this.activity.mButtonBar.resolveVideoPath(this.activity.mVideoUrl);
    this.activity.solveVedioPath(videoPath);
  }
}

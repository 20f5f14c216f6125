/*
 * Worker task that saves the picture through the activity held by the dialog callback that posted
 * it.
 */
package com.tencent.WBlog.activity.imageprocess;

class NewPictrueSaveRunnable
    implements Runnable
{

    final NewPictrueSaveCallback runner;

    public void run()
    {
        runner.activity.saveBitmap2Disk();
    }

    NewPictrueSaveRunnable(NewPictrueSaveCallback newpicturesavecallback)
    {
        super();
        runner = newpicturesavecallback;
    }
}

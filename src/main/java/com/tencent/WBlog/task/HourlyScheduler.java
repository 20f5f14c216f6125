/*
 * Keeps one HourlyTask queued in TaskScheduler. reschedule cancels the token it stored last, then
 * schedules a new task and stores that task's token.
 */
package com.tencent.WBlog.task;

import com.tencent.WBlog.MicroblogAppInterface;

public class HourlyScheduler
{
    private static HourlyScheduler instance = null;
    private final int intervalMs = 1000*60*60;
    private int timerId = 0;
    MicroblogAppInterface app = MicroblogAppInterface.getInstance();
    
    private HourlyScheduler()
    {
        
    }
    
    public static HourlyScheduler getInstance()
    {
        if(instance == null)
            instance = new HourlyScheduler();
        return instance;
    }
    public void reschedule()
    {
        // A token of 0 means nothing is scheduled, because tokens start at 1.
        if(timerId > 0)
            TaskScheduler.getInstance().cancel(timerId);
        timerId = TaskScheduler.getInstance().schedule(new HourlyTask(this));
    }
}

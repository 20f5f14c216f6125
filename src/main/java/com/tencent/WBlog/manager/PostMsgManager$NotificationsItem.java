package com.tencent.WBlog.manager;

import java.io.Serializable;

public class PostMsgManager$NotificationsItem implements Serializable
{
    public int notifyState;
    public String msg;
    public int id;

    /**
     * The id is whole seconds, so posts whose records are created in the same second share one
     * notification.
     */
    public PostMsgManager$NotificationsItem(String msg, int notifyState)
    {
        this.msg = msg;
        this.notifyState = notifyState;
        this.id = ((int)(System.currentTimeMillis() / 1000L));
    }
}

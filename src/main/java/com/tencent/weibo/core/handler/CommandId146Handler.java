/*
 * Defines a handler whose only own behaviour is reporting command id 146; everything else comes
 * from BaseHandler.
 */
package com.tencent.weibo.core.handler;

import com.tencent.weibo.core.WeiboService;

public class CommandId146Handler extends BaseHandler {

    public CommandId146Handler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 146;
    }

}

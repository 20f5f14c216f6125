/*
 * Applies core notices pushed through the protocol layer. A successful result's CoreNotice is
 * switched on its type, its data bytes are decoded into the matching struct, and the struct goes
 * to the HTTP engine, the account info, the session key, the message manager or a delayed task.
 * Failed results and types outside 1 to 5 are dropped without any effect.
 */
package com.tencent.WBlog.protocol.handler;

import android.os.Handler;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.LongPushCannon;
import com.tencent.weibo.cannon.LongPushNewAmountPromptRequest;
import com.tencent.weibo.cannon.LongPushPushTipsRequest;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.cannon.local.CoreNotice;
import com.tencent.weibo.cannon.local.HttpEngineMemento;

public class CoreNoticeHandler
  extends BaseProtocolHandler
{
  /**
   * Bound to the main looper, so tasks posted from whichever thread calls handleResponse run on
   * the main thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  
  public CoreNoticeHandler(int commandId, Class<? extends JceStruct> requestClass, Class<? extends JceStruct> responseClass)
  {
    super(commandId, requestClass, responseClass);
  }
  
  @Override
  public void handleResponse(ProtocolResult result)
  {
    if (result.isSuccess())
    {
      CoreNotice notice = (CoreNotice)result.jceBody;
      // Each type decodes notice.data differently, so the type has to be checked before any
      // decoding.
      if (notice.type == 1)
      {
        HttpEngineMemento memento = (HttpEngineMemento)JceUtils.decodeStruct(notice.data, HttpEngineMemento.class);
        app.getHttpEngine().setMemento(memento);
      }
      else if (notice.type == 2)
      {
        AccountInfo info = (AccountInfo)JceUtils.decodeStruct(notice.data, AccountInfo.class);
        app.setAccountInfo(info);
      }
      else if (notice.type == 3)
      {
        // Type 3 payload is the session string (the vkey) as raw bytes, decoded with the platform
        // default charset like ProtocolManager.getVkey.
        app.setVkey(new String(notice.data));
      }
      else if (notice.type == 4)
      {
        // Long-connection push: dispatch by the command in the push header
        LongPushCannon cannon = (LongPushCannon)JceUtils.decodeStruct(notice.data, LongPushCannon.class);
        if (DeviceInfo.isDebugBuild()) {
          DebugLog.logDebug("wbsocket", "CORE_NOTICE_PUSH 收到push类型长连接返回. 开始 判定类型... " + cannon.getHeader());
        }
        // Header cmd 2 and 3 decode the push body into their request structs and forward them; cmd
        // 6 only logs in debug builds, and other commands are dropped.
        if (cannon.getHeader().cmd == 2)
        {
          LongPushNewAmountPromptRequest request = (LongPushNewAmountPromptRequest)JceUtils.decodeStruct(cannon.body, LongPushNewAmountPromptRequest.class);
          app.getMessageManager().onNewAmountPrompt(request);
        }
        else if (cannon.getHeader().cmd == 3)
        {
          LongPushPushTipsRequest request = (LongPushPushTipsRequest)JceUtils.decodeStruct(cannon.body, LongPushPushTipsRequest.class);
          app.getMessageManager().onPushTips(request);
        }
        else if ((cannon.getHeader().cmd != 5) && 
          (cannon.getHeader().cmd == 6))
        {
          if (DeviceInfo.isDebugBuild()) {
            DebugLog.logDebug("wbsocket", " CORE_NOTICE_PUSH 收到push类型长连接返回_WhisperTalk 美图push...");
          }
        }
      }
      else if (notice.type == 5)
      {
        // A single command byte, handled on the main thread after a delay
        byte[] data = notice.data;
        // A null payload, or one longer or shorter than exactly one byte, is ignored; the 3000L
        // delay is in milliseconds, so the task runs about 3 s later.
        if ((data != null) && (data.length == 1)) {
          this.mainHandler.postDelayed(new DelayedCommandTask(this, data[0]), 3000L);
        }
      }
    }
  }
}

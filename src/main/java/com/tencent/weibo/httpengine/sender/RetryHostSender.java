/*
 * Posts a request to up to two hosts from the engine's type 1 address list and drops the hosts
 * that fail. If no host gives a decodable reply and isReady reports a strategy update, the request
 * goes back to the engine. Otherwise the listener gets the error reply. Each attempt is reported
 * with the engine's service id.
 */
package com.tencent.weibo.httpengine.sender;

import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.httpengine.HttpEngine;
import com.tencent.weibo.httpengine.HttpTransport;
import com.tencent.weibo.httpengine.codec.CannonCodec;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RetryHostSender extends BaseSender
{
   private LinkedList<String> hostQueue;
   public RetryHostSender(HttpEngine connection)
   {
      super(connection);
      hostQueue = connection.getAddressList(1);
   }

   @Override
   public byte getType()
   {
      return 1;
   }

   @Override
   public boolean isAvailable()
   {
      return connection.getConcurrency() == 2 && hostQueue.size() > 0;
   }

   @Override
   public void reset()
   {
      super.reset();

   }

   @Override
   public void send(ReqCannon reqCannon, CannonListener listener)
   {
      final short serviceId = connection.getServiceId();

      // Header mode 1 matches getType.
      reqCannon.header.setNacMode((byte) 1);

      byte[] buff = null;
      RspCannon rspCannon = null;
      // At most two hosts are tried per send.
      int size = Math.min(hostQueue.size(), 2);
      List<String> hosts = new ArrayList<String>();

      for (int i=0; i<size; i++)
      {
         String host = hostQueue.get(i);
         long begin = System.currentTimeMillis();
         buff = HttpTransport.postBytes("http://" + host, serverHost, CannonCodec.encode(reqCannon));
         long timecost = System.currentTimeMillis() - begin;

         if (buff.length == 1)
         {
            reportResult(host, serviceId, false, buff, 0);
            hosts.add(host);
         } else
         {
            rspCannon = CannonCodec.decode(buff);
            if (rspCannon != null)
            {
               reportResult(host, serviceId, true, buff, timecost);
               break;
            } else
            {
               reportResult(host, serviceId, false, buff, 0);
               hosts.add(host);
               // Cleared so a bad body leads to -2 with -1, unless a later host returns an error
               // byte.
               buff = null;
            }
         }
      }

      // E.g. if the first host fails and the second decodes, only the first is removed.
      hostQueue.removeAll(hosts);
      if (rspCannon != null)
      {
         listener.onCannonReply(0, 0, rspCannon, reqCannon);
      } else if(isReady())
      {
         //这个地方需要重新提交到网络模块再尝试一遍自适应发送
         connection.submitRequest(reqCannon, listener);
      } else if(buff == null)
      {
         // 底层没有返回提示
         listener.onCannonReply(-2, -1, null, reqCannon);
      }else
      {
         // 底层返回提示
         listener.onCannonReply(-1, buff[0], null, reqCannon);
      }
   }
}

/*
 * Serializable shape of a private-message session page: one STPrivateMsg per session, with the
 * referenced accounts, a total and two paging flags.
 */
package com.tencent.wbengine.cannon;

import com.tencent.weibo.cannon.Msg;

import java.io.Serializable;
import java.util.ArrayList;

public class JsonRspPrivateSessionListEntity implements Serializable{
	  public byte hasMore = 0;
      public byte hasGapEnd = 2;
      public ArrayList<STPrivateMsg> msgList;
      public ArrayList<com.tencent.weibo.cannon.SimpleAccount> refAccountList;
      public int total;
      
      /**
       * Pairs a session's Msg with the other party's id, both shield flags and an unread count.
       */
      public static class STPrivateMsg implements Serializable {
    	  public Msg msg;
          public String otherAccountId = "";  // 另外一个账号
          public byte otherIsShield = 0;  // 对方是否屏蔽了我
          public byte selfIsShield = 0;  // 我是否屏蔽了对方
          public int unReadCnt = 0;  // 未读的私信条数
      };
}

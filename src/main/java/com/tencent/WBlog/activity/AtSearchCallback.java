/*
 * Handles the reply to a remote account search started by the @-contacts screen. Only the reply
 * whose id matches the activity's pending request is used. It reads the matching accounts from an
 * account cache by keyword and appends those not already listed or checked. It then sets the
 * footer to show more, end, empty or error.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.LightAccount;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class AtSearchCallback extends AccountCallbackAdapter {

    AtSearchCallback(AtContactsActivity activity) {
        super();
        outerActivity = activity;
    }

    @Override
    public void onAccountPageLoaded(int reqId, int code, boolean more, List<SimpleAccount> users, int nextPage, int total)
    {
        // Replies for other or older requests are dropped; a matching one resets reqNo, so this
        // request counts as handled.
        if(reqId != outerActivity.reqNo)
        {
            return;
        } else
        {
            outerActivity.reqNo = 0;
            outerActivity.bSearchRet = ProtocolResult.isSuccessCode(code);
            if(outerActivity.bSearchRet)
            {
                // The list comes from the cache keyed by the search word, not from the users
                // argument; a null or empty list takes the empty footer.
                outerActivity.dataUser = outerActivity.accMgr.getAccountCache(3).getAccountList(outerActivity.strKeyWord);
                if(outerActivity.dataUser == null || outerActivity.dataUser.isEmpty())
                {
                    outerActivity.mAdapter.setFooterState(61458);
                } else
                {
                    List<LightAccount> tempList = new ArrayList<LightAccount>();
                    Iterator<SimpleAccount> iterator = outerActivity.dataUser.iterator();
                    do
                    {
                        if(!iterator.hasNext())
                            break;
                        SimpleAccount simpleAccount = iterator.next();
                        LightAccount lightAccount = new LightAccount(simpleAccount.id, simpleAccount.nickName, simpleAccount.faceUrl,
                                simpleAccount.isVIP, simpleAccount.chineseId, simpleAccount.integralLevel, simpleAccount.memberVipLevel,
                                simpleAccount.isValidMemberVip, simpleAccount.isFollower, simpleAccount.isFollowing);
                        // Each cached account becomes a LightAccount and is kept only if the
                        // adapter neither has it checked nor already holds it, so repeated pages
                        // or earlier picks are not listed twice.
                        if(!Boolean.TRUE.equals(outerActivity.mAdapter.checkedMap.get(lightAccount.id)) && !outerActivity.mAdapter.containsAccount(lightAccount))
                            tempList.add(lightAccount);
                    } while(true);
                    outerActivity.mAdapter.appendItems(tempList);
                    // more decides between the footer that offers further pages and the
                    // end-of-list footer.
                    if(more)
                    {
                        outerActivity.mAdapter.setFooterState(0);
                        int nextIndex = total + 1;
                    } else
                        outerActivity.mAdapter.setFooterState(61445);
                }
                // Message 1035 is posted on any successful search, including one with no results.
                outerActivity.mApp.getMessageHandler().sendMessage(outerActivity.mApp.getMessageHandler().obtainMessage(1035));
            } else
            {
                // Rejected codes and other failures get different footer states; this failure path
                // redraws the list itself.
                if(ProtocolResult.isRejectedCode(code))
                    outerActivity.mAdapter.setFooterState(4);
                else
                    outerActivity.mAdapter.setFooterState(2);
                outerActivity.mAdapter.notifyDataSetChanged();
            }
            return;
        }
    }

    final AtContactsActivity outerActivity;
}

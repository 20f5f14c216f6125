/*
 * Serves command 97, a list of main-page rooms, either from the per-user PrivateMsgDb cache or
 * through the inherited BaseHandler path, and writes successful results back into that cache.
 * handleAsync answers obtain mode 1 locally and hands every other mode to the superclass.
 * onResponse relays the reply to the app's listener except in mode 2, then calls afterResponse on
 * success, which stores the returned rooms according to the request's navigation value. Each
 * method opens its own PrivateMsgDb and closes it in a finally block.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.GetMainPageInfoListRequest;
import com.tencent.weibo.cannon.GetMainPageInfoListResponse;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.PrivateMsgDb;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public class MainPageHandler extends BaseHandler {
    public MainPageHandler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 97;
    }

    @Override
    public void onResponse(FromAppRequest request, ToAppResponse response) {
        // In mode 2 nothing is forwarded, so the reply only updates the cache: a successful mode-2
        // reply skips sendResponse but still reaches afterResponse.
        if (request.extras.getByte("obtainMode") != 2) {
            ResponseSender.sendResponse(request.listener, response);
        }
        if (response.isSuccess()) {
            afterResponse(request, response);
        }
    }

    @Override
    public void handleAsync(FromAppRequest request, CannonListener callback) {
        PrivateMsgDb privateMsgDb = null;
        // Tracks whether a reply has gone out or been handed to the superclass, so the catch block
        // below never sends a second one.
        boolean answered = false;
        try {
            // A payload that fails to decode throws here, before any mode is checked, so the catch
            // sends a resultCode -1 reply.
            GetMainPageInfoListRequest req = (GetMainPageInfoListRequest) JceUtils.decodeStruct(request.payload, GetMainPageInfoListRequest.class);
            GetMainPageInfoListResponse resp = new GetMainPageInfoListResponse();
            byte obtainMode = request.extras.getByte("obtainMode");
            if (obtainMode != 1) {
                // Every mode other than 1 goes through BaseHandler, which answers it.
                answered = true;
                super.handleAsync(request, callback);
                return;
            }
            // obtain mode 1 is answered from the local cache
            privateMsgDb = new PrivateMsgDb(getContext(), request.uin);
            resp.roomList = privateMsgDb.getMainPageInfos();
            // Cached answers always report hasNext as 1.
            resp.hasNext = 1;
            ToAppResponse response = new ToAppResponse();
            response.body = JceUtils.encodeStruct(resp);
            response.resultCode = 0;
            // status, tag and id echo the request's flags, uin and type, the same fields the
            // failure reply below fills in.
            response.status = request.flags;
            response.tag = request.uin;
            response.id = request.type;
            response.request = request;
            // Set before sending, so if sendResponse itself throws, the catch block does not send
            // a second reply.
            answered = true;
            ResponseSender.sendResponse(request.listener, response);
        } catch (Exception e) {
            e.printStackTrace();
            // A request that failed before its answer went out is answered as a failure, so the
            // listener does not wait for a reply that never comes.
            if (!answered) {
                ToAppResponse response = new ToAppResponse();
                response.resultCode = -1;
                response.status = request.flags;
                response.tag = request.uin;
                response.id = request.type;
                response.request = request;
                ResponseSender.sendResponse(request.listener, response);
            }
        } finally {
            if (privateMsgDb != null) {
                privateMsgDb.close();
            }
        }
    }

    @Override
    protected void afterResponse(FromAppRequest request, ToAppResponse response) {
        PrivateMsgDb privateMsgDb = null;
        try {
            GetMainPageInfoListRequest req = (GetMainPageInfoListRequest) JceUtils.decodeStruct(request.payload, GetMainPageInfoListRequest.class);
            GetMainPageInfoListResponse resp = (GetMainPageInfoListResponse) JceUtils.decodeStruct(response.body, GetMainPageInfoListResponse.class);
            if (resp.roomList != null && resp.roomList.size() > 0) {
                // The database is opened only when there is something to save.
                privateMsgDb = new PrivateMsgDb(getContext(), request.uin);
                switch (req.navigation) {
                    case 0:
                        privateMsgDb.saveMainPages(true, resp.roomList);
                        break;
                    case 1:
                        privateMsgDb.saveMainPages(false, resp.roomList);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (privateMsgDb != null) {
                privateMsgDb.close();
            }
        }
    }
}

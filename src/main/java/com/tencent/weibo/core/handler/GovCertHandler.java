/*
 * Attaches the current user's signature bytes to a GovCertRequest before it is sent. Both entry
 * points decode the payload, wrap the bytes from TicketUtil.getSigBytes in a Ticket of type 2 and
 * store it in req.a8. They then re-encode the struct into request.payload and only afterwards
 * delegate to BaseHandler, so the base class sends the modified payload.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.GovCertRequest;
import com.tencent.weibo.cannon.Ticket;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.login.TicketUtil;
import com.tencent.weibo.remote.FromAppRequest;

public class GovCertHandler extends BaseHandler {

    public GovCertHandler(WeiboService service) {
        super(service);
    }

    @Override
    public int getCmdId() {
        return 144;
    }

    @Override
    public void handleAsync(FromAppRequest request, CannonListener listener) {
        GovCertRequest req = (GovCertRequest) JceUtils.decodeStruct(request.payload, GovCertRequest.class);
        byte[] sigBytes = TicketUtil.getSigBytes(getService().getUserSigInfo());
        Ticket ticket = new Ticket();
        ticket.type = (byte) 2;
        // A null signature becomes an empty array, so the ticket value is never null.
        ticket.value = sigBytes != null ? sigBytes : new byte[0];
        req.a8 = ticket;
        request.payload = JceUtils.encodeStruct(req);

        super.handleAsync(request, listener);
    }

    @Override
    public void handleAsyncHttp(FromAppRequest request, CannonListener listener) {
        GovCertRequest req = (GovCertRequest) JceUtils.decodeStruct(request.payload, GovCertRequest.class);
        byte[] sigBytes = TicketUtil.getSigBytes(getService().getUserSigInfo());
        Ticket ticket = new Ticket();
        ticket.type = (byte) 2;
        // Same null-to-empty rule as handleAsync, written as a separate check.
        ticket.value = sigBytes;
        if (ticket.value == null) {
            ticket.value = new byte[0];
        }
        req.a8 = ticket;
        request.payload = JceUtils.encodeStruct(req);

        super.handleAsyncHttp(request, listener);
    }
}

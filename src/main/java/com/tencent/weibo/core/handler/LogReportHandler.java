/*
 * Uploads locally cached log records and trims them once the server accepts them. The socket and
 * HTTP paths both load up to the requested count of records of one type from the LogCache. They
 * wrap the records in a length-prefixed frame inside a report request and send it only if records
 * were found. The loaded byte length is kept in the request extras under "length", and
 * afterResponse passes it to trimLog after a zero ret.
 */
package com.tencent.weibo.core.handler;

import android.os.Bundle;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.RdmStatInfo;
import com.tencent.weibo.cannon.RdmStatReport2Request;
import com.tencent.weibo.cannon.RdmStatReport2Response;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.like.LogCache;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LogReportHandler extends BaseHandler {

	private LogCache logStore;

	public LogReportHandler(WeiboService service) {
		super(service);
		// The cache is taken from the base handler's connection slot 1 and cast, so that slot must
		// hold a LogCache.
		logStore = (LogCache) getConnection(1);
	}

	@Override
	public int getCmdId() {
		return 80;
	}

	@Override
	public void handleAsync(FromAppRequest request, CannonListener owner) {
		Bundle params = request.extras;
		int type = params.getInt("log_type");
		int count = params.getInt("log_size");
		byte[] body = logStore.loadRecords(type, count);
		// When the cache returns null, nothing is sent and the owner gets no callback.
		if (body != null) {
			RdmStatReport2Request wrapped = new RdmStatReport2Request();
			wrapped.type = ((byte) type);
			RdmStatInfo info = new RdmStatInfo();
			// Type 10 records get frame type 1, and every other log type gets frame type 2.
			if (type == 10)
				info.eventList = packLogWithType(body, (short) 1);
			else
				info.eventList = packLog(body);
			wrapped.rdmData = info;
			request.payload = JceUtils.encodeStruct(wrapped);
			// Stored here because afterResponse sees only the request, not the loaded body.
			params.putInt("length", body.length);
			super.handleAsync(request, owner);
		}
	}

	@Override
	public void handleAsyncHttp(FromAppRequest request, CannonListener owner) {
		Bundle params = request.extras;
		int type = params.getInt("log_type");
		int count = params.getInt("log_size");
		byte[] body = logStore.loadRecords(type, count);
		if (body != null) {
			RdmStatReport2Request wrapped = new RdmStatReport2Request();
			wrapped.type = ((byte) type);
			RdmStatInfo info = new RdmStatInfo();
			if (type == 10)
				info.eventList = packLogWithType(body, (short) 1);
			else
				info.eventList = packLog(body);
			wrapped.rdmData = info;
			request.payload = JceUtils.encodeStruct(wrapped);
			params.putInt("length", body.length);
			super.handleAsyncHttp(request, owner);
		}
	}

	@Override
	protected void afterResponse(FromAppRequest request, ToAppResponse response) {
		super.afterResponse(request, response);
		Bundle params = request.extras;
		int type = params.getInt("log_type");
		int len = params.getInt("length");
		if (response.isSuccess()) {
			RdmStatReport2Response rsp = (RdmStatReport2Response) JceUtils
					.decodeStruct(response.body, RdmStatReport2Response.class);
			if (rsp.ret == 0)
				logStore.trimLog(type, len);
		}
	}

	private static byte[] packLog(byte[] body) {
		return packLogWithType(body, (short) 2);
	}

	/**
	 * Frames the body as a 4-byte big-endian length, then a 2-byte type, then the raw bytes. The
	 * length also counts the 6 header bytes, so a 10-byte body writes length 16 and yields a
	 * 16-byte result. Returns null if writing fails.
	 */
	private static byte[] packLogWithType(byte[] body, short type) {
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(bs);
		byte[] result = null;
		try {
			os.writeInt(body.length + 6);
			os.writeShort(type);
			os.write(body);
			result = bs.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bs.close();
			} catch (Exception e) {
			}
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}

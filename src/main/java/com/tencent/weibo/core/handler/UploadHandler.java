/*
 * Routes file uploads through a dedicated long-connection dispatcher and reacts to its callbacks.
 * handleAsync turns an app request into an UploadTask and submits it. The dispatcher then calls
 * onResponse with a reply or a null reply, or calls onSent or onFailed. onSent is treated as a
 * failed attempt: it is retried once before the owner sees error -3. A failed image task is
 * rebuilt as a plain picture request and sent through the ApiUploadHandler. Timings go to
 * StatReporter and counts go to UploadStatistics.
 */
package com.tencent.weibo.core.handler;

import android.content.Context;
import android.os.PowerManager;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.httpengine.codec.CannonCodec;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.cannon.UploadImageDataRequest;
import com.tencent.weibo.cannon.UploadPicRequest;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.core.RequestTask;
import com.tencent.weibo.core.UploadStatistics;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.connection.RequestDispatcher;
import com.tencent.weibo.core.connection.TaskCallback;
import com.tencent.weibo.core.connection.UploadTask;
import com.tencent.weibo.core.connection.upload.ImageUploadHandler;
import com.tencent.weibo.core.connection.upload.VideoUploadHandler;
import com.tencent.weibo.stat.StatReporter;
import com.tencent.weibo.remote.FromAppRequest;

import java.util.HashMap;

public class UploadHandler extends BaseHandler implements TaskCallback {

	private ApiUploadHandler uploader;
	private RequestDispatcher connector;
	private HashMap<Integer, Long> pendingTimes = new HashMap<Integer, Long>();

	public UploadHandler(WeiboService service) {
		super(service);
		uploader = new ApiUploadHandler(service);
		connector = new RequestDispatcher();
		connector.setName("LONG_CONNECTOR");
		// Dispatcher offsets are read from the rbt_config file here and written back after a task
		// finally fails, so they carry over between runs.
		connector.loadOffsets(service.readFile("rbt_config"));
		connector.setListener(this);
		connector.start();
		UploadStatistics.getInstance().load(service);
	}

	@Override
	public int getCmdId() {
		return -1;
	}

	/**
	 * The task type comes from request.flags. 606 gets the image transport and the opType of the
	 * image request, 607 gets the video transport, and any other value leaves transport unset. For
	 * 606 the jce_request extra must be an UploadImageDataRequest, or the cast throws.
	 */
	private UploadTask buildConnectorRequest(FromAppRequest request) {
		UploadTask task = new UploadTask();
		task.appRequest = request;
		task.body = (JceStruct) request.extras.getSerializable("jce_request");
		task.type = request.flags;
		task.filePath = request.extras.getString("file_path");
		task.md5 = request.extras.getString("file_md5");
		switch (task.type){
		case 606:
			task.transport = new ImageUploadHandler();
			task.opType = ((UploadImageDataRequest) task.body).opType;
			break;
		case 607:
			task.transport = new VideoUploadHandler();
			break;
		}
		return task;
	}

	@Override
	public void handleAsync(FromAppRequest request, final CannonListener owner) {
		PowerManager.WakeLock lock = null;
		// In debug mode, a non-reference-counted partial wake lock keeps the CPU awake only while
		// the task is built and handed to the dispatcher. It is released as soon as submit
		// returns.
		if(request.debugMode){
			PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
			lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK , this.getClass().getSimpleName());
			lock.setReferenceCounted(false);
			lock.acquire();
		}
		UploadTask task = buildConnectorRequest(request);
		task.owner = owner;
		synchronized (pendingTimes) {
			pendingTimes.put(request.type, System.currentTimeMillis());
		}
		dispatch(task);
		if(lock != null && lock.isHeld()){
			lock.release();
		}
	}

	private void dispatch(UploadTask task) {
		UploadStatistics.getInstance().incrementTaskCount();
		connector.submit(task, false);
	}

	@Override
	public void destroy() {
		super.destroy();
		connector.stopRunning();
	}

	@Override
	public void onResponse(UploadTask task, ReqCannon req, RspCannon rsp) {
		Long start;
		synchronized (pendingTimes) {
			start = pendingTimes.remove(req.getHeader().getRequestId());
		}
		if(start != null){
			StatReporter.reportFull(25, rsp == null ? 1 : 0, 0, (int)(System.currentTimeMillis() - start));
		}
		
		// A reply goes to the owner with codes 0, 0. A null reply counts as a failure, and the
		// owner gets -3, -1 with no reply.
		if (rsp != null){
			UploadStatistics.getInstance().incrementSuccess();
			task.owner.onCannonReply(0, 0, rsp, req);
		} else {
			UploadStatistics.getInstance().incrementTaskFailWithRep();
			task.owner.onCannonReply(-3, -1, null, req);
		}
	}

	@Override
	public void onSent(UploadTask task, ReqCannon req) {
		Long start;
		synchronized (pendingTimes) {
			start = pendingTimes.remove(req.getHeader().getRequestId());
		}
		if(start != null){
			StatReporter.reportFull(25, 1, 0, (int)(System.currentTimeMillis() - start));
		}
		
		// one automatic retry before reporting the failure
		if(task.retries < 1){
			// Resubmitted with the flag set to true. retries goes from 0 to 1 here, so the next
			// failure falls through to the error path below.
			connector.submit(task, true);
			task.retries++;
			UploadStatistics.getInstance().incrementAutoRetry();
			return;
		}
		
		UploadStatistics.getInstance().incrementTaskFail();
		// Dispatcher offsets are saved before the owner is told about the failure.
		service.saveFile("rbt_config", connector.saveOffsets());
		task.owner.onCannonReply(-3, -1, null, req);
	}

	@Override
	public void onFailed(UploadTask task) {
		// Only image tasks (606) have a fallback. For any other type, a failure produces no
		// callback here.
		switch (task.appRequest.flags) {
		case 606:
			// fall back to uploading the picture through the API uploader
			UploadImageDataRequest req = (UploadImageDataRequest) task.body;
			UploadPicRequest st = new UploadPicRequest();
			st.contentType = req.contentType;
			st.filter = req.filter;
			st.headUrl = req.headUrl;
			st.md5 = req.md5;
			st.opType = req.opType;
			// The whole file is read into memory. The same FromAppRequest object is then changed
			// in place to flags 25 with the new payload and queued again with the
			// ApiUploadHandler.
			st.picData = CannonCodec.readFileBytes(task.filePath);
			FromAppRequest retry = task.appRequest;
			retry.flags = 25;
			retry.payload = JceUtils.encodeStruct(st);
			service.enqueueTask(new RequestTask(retry, uploader, true));
			break;
		default:
			break;
		}
	}
}

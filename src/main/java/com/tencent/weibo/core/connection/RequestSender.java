/*
 * Worker thread that sends queued short requests in order, one per loop pass, through the
 * service's shared config, with this object as the result callback. enqueue adds a request at the
 * head or tail and wakes the thread if it is idle; with an empty queue the thread waits on its own
 * monitor. Every result is forwarded to the listener of current, the request most recently taken
 * from the queue.
 */
package com.tencent.weibo.core.connection;

import com.tencent.weibo.strategy.ResponseCallback;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.core.WeiboService;

import java.util.ArrayList;

/**
 * 短连接请求发送器
 */
public class RequestSender extends Thread implements ResponseCallback{
	/**
	 * 线程是否正在等待
	 */
    private volatile boolean idle = false;
    /**
     * 请求队列, 如果队列里有数据, 则不断在循环里发送
     */
    private ArrayList<QueuedRequest> queue = new ArrayList<QueuedRequest>();
    /**
     * 一直运行
     */
    private boolean running = true;
    /**
     * 发送的请求
     */
    private QueuedRequest current;
    
    protected WeiboService service;
    
    public RequestSender(WeiboService service)
    {
    	this.service = service;
    }
    
    /**
     * 将请求加入到请求队列.<br>
     * 如果发送线程正在等待, 则notify()唤醒它继续发送.
     * @param rt 请求
     * @param front 是否加到队首
     */
    public void enqueue(QueuedRequest rt, boolean front)
    {
    	synchronized (queue) {
            if (front) 
            	queue.add(0, rt);
            else 
            	queue.add(rt);
        }
        // idle is checked again under the monitor so that only a thread that is actually waiting
        // gets notified.
        if (idle) {
            synchronized (this) {
                if (idle) {
                    idle = false;
                    notify();
                }
            }
        }
    }
    /**
     * 通过服务提交请求, 结果回调到本对象.
     * @param req
     */
    private void dispatch(QueuedRequest req)
    {
    	service.getSharedConfig().submitUploadRequest(req.cannon, req.session, this);
    }
    
    /**
     * run方法中, 不断循环, 判断有没有数据. <br>
     * 有数据, 继续发送请求...<br>
     * 没数据, 等待.
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        while (running) {
            if (queue.size() > 0) {
                synchronized (queue) {
                    if (queue.size() > 0) {
                        // dispatch runs while the queue monitor is held, so an enqueue from
                        // another thread waits until submission returns.
                        current = queue.remove(0);
                        dispatch(current);
                    }
                }
            } else {
                synchronized (this) {
                	try {
	                    idle = true;
	                    // The queue is rechecked after idle is set, and the thread waits only if
	                    // it is still empty. An interrupt is printed and the loop simply
	                    // continues.
	                    synchronized (queue) {
	                        if (queue.size() > 0) {
	                            idle = false;
	                        }
	                    }
	                    if (idle) {
							wait();
	                    }
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                }
            }
        }
    }
    
    /**
     * 请求的回调函数
     * @param ret ret
     * @param errorcode errorcode
     * @param response response
     * @param request request
     */
	@Override
	public void onResult(final int ret, final int errorcode,
			final RspCannon response, final ReqCannon request) {
		current.session.onCannonReply(ret, errorcode, response, request);
	}
}

/*
 * Runs uploads one at a time on a dedicated thread. submit queues an UploadTask; the run loop
 * takes the head of the queue, looks up the last recorded offset for the task's md5 and hands both
 * to a SocketConnection. The connection reports back through the TaskListener methods here. These
 * update the md5-to-offset map and forward to the TaskCallback set by setListener: success and
 * failure go out on new threads, and interruption on the calling thread. loadOffsets and
 * saveOffsets move that map to and from a byte array so resume positions can be stored and
 * restored.
 */
package com.tencent.weibo.core.connection;

import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.core.UploadStatistics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 长连接类,建立单独地线程, 发送长连接
 */
public class RequestDispatcher extends Thread implements TaskListener {

	// 上传任务的相关listener
    TaskCallback listener;

    private UploadTask currentTask;

    /**
     * The connection reports its outcomes back to this dispatcher, which is why it is built with
     * this.
     */
    private SocketConnection connection = new SocketConnection(this);
    
    // 长连接的状态
    private volatile boolean waiting = false;

    // 等待上传的任务
    private LinkedList<UploadTask> pending = new LinkedList<UploadTask>();

    // 记录单个上传信息
    private HashMap<String, Integer> offsets = new HashMap<String, Integer>();
    
    /**
     * Monitor the idle run loop waits on; submit and stopRunning notify it.
     */
    private Object lock = new Object();
    
    // 是否运行
    private volatile boolean running = true;

    /**
     * 通过上传文件的MD5，初始化对应的上传位置。
     * @param data
     *            saveOffsets 保存的数据
     */
    public void loadOffsets(byte[] data) {
        // Null or empty data leaves the map unchanged; loaded entries are merged into the existing
        // map rather than replacing it.
        if (data == null || data.length == 0) {
            return;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        try {
            // Same format as saveOffsets: an int count, then that many pairs of a UTF key and an
            // int offset. If the data is cut short, the IOException is swallowed and the pairs
            // already read are kept.
            int size = dis.readInt();
            for (int i = 0; i < size; i++) {
                offsets.put(dis.readUTF(), dis.readInt());
            }
        } catch (IOException e) {
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                }
            }
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Writes the map in the format loadOffsets reads; for example, one entry gives a 4-byte count
     * of 1, the UTF-encoded md5 and a 4-byte offset. Returns null if writing fails.
     */
    public byte[] saveOffsets() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeInt(offsets.size());
            for (String key : offsets.keySet()) {
                dos.writeUTF(key);
                dos.writeInt(offsets.get(key));
            }
            return baos.toByteArray();
        } catch (IOException e) {
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    // 提交任务
    public void submit(UploadTask task, boolean front) {
        synchronized (pending) {
            if (front) {
                pending.add(0, task);
            } else {
                pending.add(task);
            }
        }
        // waiting is checked again under lock so that only a thread still waiting is notified, and
        // the flag is cleared just once.
        if (waiting) {
            synchronized (lock) {
                if (waiting) {
                    waiting = false;
                    lock.notify();
                }
            }
        }
    }

    /**
     * Clearing waiting and notifying wakes an idle loop so it sees running is false and exits; a
     * send already in progress is not interrupted.
     */
    public void stopRunning() {
        running = false;
        synchronized (lock) {
            waiting = false;
            lock.notify();
        }
    }

    @Override
    public void run() {
        while (running) {
            if (pending.size() > 0) {
                synchronized (pending) {
                    // Size is rechecked under the queue monitor. connection.send runs while that
                    // monitor is held, so a concurrent submit blocks until the send returns.
                    if (pending.size() > 0) {
                        currentTask = pending.remove(0);
                        // No entry means upload starts at 0. An entry of -1, stored when a send
                        // failed before any file data went out, also triggers no progress query,
                        // because BaseUploadHandler queries only for values above 0.
                        Integer offset = offsets.get(currentTask.md5);
                        int progress = offset == null ? 0 : offset;
                        // 发送任务
                        connection.send(currentTask, progress);
                    }
                }
            } else {
                synchronized (lock) {
                    try {
                        waiting = true;
                        // Statistics are saved each time the queue drains, before the thread
                        // sleeps.
                        UploadStatistics.getInstance().save();
                        boolean empty;
                        // The queue is rechecked after waiting is set; the thread sleeps only if
                        // it is still empty and stopRunning has not been called.
                        synchronized (pending) {
                            empty = pending.isEmpty();
                        }
                        if (empty && running) {
                            lock.wait();
                        }
                        waiting = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(UploadTask task, ReqCannon request,RspCannon response) {
        // A finished upload needs no resume point, so its offset entry is dropped before the
        // result is passed on.
        offsets.remove(task.md5);
        new ResponseSender(this, task, request, response).start();
    }

    @Override
    public void onFailed(UploadTask task) {
        new FailureNotifier(this, task).start();
    }

    @Override
    public void onSent(UploadTask task, ReqCannon request) {
        // Records how far an interrupted upload got, keyed by md5, so a later submit of the same
        // file resumes there; this runs on the dispatcher thread itself.
        offsets.put(task.md5, task.uploadedBytes);
        listener.onSent(task, request);
    }
}

/*
 * Keeps one reusable socket to the upload server and runs each task's RequestProcessor over it.
 * send first calls connect, which reuses the socket while it is connected, both directions are
 * open and the last activity is under 30 seconds old. Otherwise connect opens a new socket to the
 * first entry of HttpEngine's address list, or to a configured host name when that list is empty.
 * The outcome goes to the TaskListener: onFailed when no socket could be made, onResponse on
 * success, and onSent with a rebuilt request after a failed send drops the socket.
 */
package com.tencent.weibo.core.connection;

import com.tencent.weibo.BackendConfig;
import com.tencent.weibo.core.UploadStatistics;
import com.tencent.weibo.httpengine.HttpEngine;
import com.tencent.weibo.httpengine.HttpTransport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.LinkedList;

/**
 * 长连接 具体处理
 */
public class SocketConnection {
    private TaskListener listener;
    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * IP 列表为空时使用的备用域名，按 HttpEngine 返回的下标选取
     */
    private String hosts[] = new String[]{"dev.upload.example", "upload.example", "upload.example"};
    private String host;
    
    /**
     * Time the last send finished, -1 before any; isSocketUsable compares against it.
     */
    private long lastActivity = -1L;

    /**
     *  -1,未初始化数据。
     *   0,IP 直连。
     *   1,域名连接。
     */
    private int type = -1;
    /**
     * 为 true 表示域名连接出错，不再使用域名重新连接。
     */
    private boolean propertyError = false;

    public SocketConnection(TaskListener listener) {
        this.listener = listener;
    }
    // 按网络类型设置读超时
    private static int getSocketTimeout() {
        // Read timeout in milliseconds: 45000 by default, 30000 for network type 1 and 40000 for
        // types 8 to 11.
        int timeout = 45000;
        switch (HttpTransport.getNetworkType()) {
        case 1:
            timeout = 30000;
            break;
        case 8:
        case 9:
        case 10:
        case 11:
            timeout = 40000;
            break;
        }
        return timeout;
    }
    
    /**
     *  建立并连接长连接，发送上传数据。
     * @param task
     *            上传任务
     * @param uploadedBytes
     *            已上传的字节数
     */
    public void send(final UploadTask task, int uploadedBytes) {
    	long begin = System.currentTimeMillis();
        connect();//建立连接
        long cost = System.currentTimeMillis() - begin;
        // connect leaves socket null when every attempt failed, or when the domain fallback is
        // blocked by propertyError.
        if (socket == null) {
            listener.onFailed(task);
			return;
		}
        CannonResult res=task.transport.process(task, this, uploadedBytes, inputStream, outputStream);
       
        lastActivity = System.currentTimeMillis();
        // type must be read before closeSocket, which resets it to -1. A failed IP is removed from
        // the shared address list so the next connect tries the next entry. A failed domain
        // connection sets propertyError, which blocks the domain fallback until the list has
        // addresses again.
        if (!res.success) {
        	//连接错误
            if(this.type == 0){
            	//如果连接错误，并且IP直连，则清理IP池
            	HttpEngine.getInstance().getAddressList(1024).remove(host);
            }else {
            	//如果还是有问题，不再进行重新连接
            	this.propertyError = true;
			}
            closeSocket(); //注意，断开连接。
            // The task is reported as interrupted, not failed, with the request rebuilt by the
            // processor so it can be resent.
            listener.onSent(task, res.request);
        } else {
            listener.onResponse(task, res.request, res.response);
        }
    }

    /**
     * 关闭连接并释放输入输出流
     */
    private void closeSocket() {
        try {
        	this.type = -1;
        	if(socket != null){
        		socket.close();
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputStream = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }
        socket = null;
    }

    /**
     * 建立连接长连接服务器
     */
    private void connect() {
        // Nothing happens while the current socket is usable, so consecutive tasks share one
        // connection.
        if (!isSocketUsable()) {
        	//重新建立连接
            UploadStatistics.getInstance().incrementSocketCount();
            LinkedList<String> list = HttpEngine.getInstance().getAddressList(1024);
            if (list.size() > 0) {
                // 更新IP
                closeSocket();
                // An attempt from the IP list clears the domain error flag.
                this.propertyError = false;
                // 取第一个IP
                host = list.get(0);
                String address = host;
                String port = "80";
                // 如果IP包含端口，解析出地址和端口
                int index = host.indexOf(":");
                if (index > 0) {
                    address = host.substring(0, index);
                    port = host.substring(index + 1);
                }
                try {
                    InetAddress addr = InetAddress.getByName(address);
                    int p = Integer.valueOf(port);
                    socket = new Socket(addr, p);
                    this.type = 0;
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // 备用方案。使用域名发送。
                if (this.propertyError) {
                    // After a domain failure no connection is attempted and socket stays null, so
                    // send reports onFailed.
                    closeSocket();
                    return;
                }
                closeSocket();
                try {
                    // The fallback name is chosen by indexing hosts with HttpEngine's concurrency
                    // value, which must be 0, 1 or 2. It is passed through BackendConfig together
                    // with port 80.
                    this.host = BackendConfig.host(hosts[HttpEngine.getInstance().getConcurrency()]);
                    socket = new Socket(host, BackendConfig.port(80));
                    this.type = 1;
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // If configuring the socket or fetching its streams fails, everything is closed again
            // so send sees a null socket.
            if (socket != null) {
                try {
                    socket.setKeepAlive(true);
                    socket.setSoTimeout(getSocketTimeout());
                    inputStream = socket.getInputStream();
                    outputStream = socket.getOutputStream();
                } catch (Exception e) {
                    closeSocket();
                    e.printStackTrace();
                }
            }else{
            	//连接失败，重置状态
            	this.host = null;
            	this.type = -1;
            }
        }
    }

    /**
     * 检查长连接的可用状态
     * 
     * @return boolean
     */
    private boolean isSocketUsable() {
        // A socket idle for 30 seconds or more counts as unusable and is replaced, even if it
        // still reports connected.
        return socket != null && socket.isConnected()
                && !socket.isInputShutdown() && !socket.isOutputShutdown()
                && (System.currentTimeMillis() - lastActivity) < 30000L;
    }
}

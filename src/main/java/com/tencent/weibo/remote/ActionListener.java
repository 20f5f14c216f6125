package com.tencent.weibo.remote;

/**
 * The callback the service uses to deliver asynchronous responses. The proxy sends it one-way.
 */
public interface ActionListener extends android.os.IInterface {
    /**
     * 异步请求的返回回调
     * 
     * @param ret 返回的Response对象
     * @throws android.os.RemoteException
     */
    void onResponse(ToAppResponse ret) throws android.os.RemoteException;
}

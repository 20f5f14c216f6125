package com.tencent.weibo.remote;

/**
 * Each method maps to a transaction code in BaseServiceStub in declaration order. BaseServiceProxy
 * and BaseServiceStub must write and read arguments in the same order, so changing a signature
 * means editing both.
 */
public interface BaseService extends android.os.IInterface {
    /**
     * 注册回调
     * 
     * @param uin
     * @param callback
     * @throws android.os.RemoteException
     */
    void registerListener(int uin, ActionListener callback)
            throws android.os.RemoteException;

    /**
     * 同步请求
     * 
     * @param r
     * @return
     * @throws android.os.RemoteException
     */
    ToAppResponse sendRequest(FromAppRequest r) throws android.os.RemoteException;

    /**
     * 异步请求
     * 
     * @param r
     * @throws android.os.RemoteException
     */
    void sendAsync(FromAppRequest r) throws android.os.RemoteException;

    /**
     * 用户行为上报
     * 
     * @param uin 当前帐号
     * @param appId
     * @param actionId 动作类型
     * @param delta 增量域
     * @param timescale
     * @param traceTag
     * @throws android.os.RemoteException
     */
    void reportEvent(int uin, long appId, int actionId,
            int delta, int timescale, int traceTag)
            throws android.os.RemoteException;

    /**
     * 客户端的日志上报
     * 
     * @param flag
     * @param msg
     * @param lv
     * @throws android.os.RemoteException
     */
    void reportLog(int flag, String msg, int lv,
            boolean save, int period, long deliveryTime)
            throws android.os.RemoteException;

}

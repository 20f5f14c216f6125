/*
 * Default heartbeat status listener that ignores every status change, so onNetworkChanged can
 * notify it with no effect.
 */
package com.tencent.weibo.socket;

class NoopHeartbeatListener implements StatusListener {

    final SocketConnectCommunicator communicator;

    NoopHeartbeatListener(SocketConnectCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void onStatusChanged(int i, int j) {
    }
}

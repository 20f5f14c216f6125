/*
 * Map key identifying a server by address, type and net code; equals and hashCode use only these
 * three fields, so keys built separately for the same server match and the owning statistics
 * object is ignored.
 */
package com.tencent.weibo.rtt;

class ServerKey {
    final RttStatistics owner;
    public short netCode;
    public String serverIp;
    public short serverType;

    public ServerKey(RttStatistics owner, short serverType, String serverIp, short netCode) {
        this.owner = owner;
        this.serverType = serverType;
        this.serverIp = serverIp;
        this.netCode = netCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && ((ServerKey) obj).serverIp.equals(this.serverIp) && ((ServerKey) obj).serverType == this.serverType && ((ServerKey) obj).netCode == this.netCode;
    }

    @Override
    public int hashCode() {
        return ((((this.serverIp.hashCode() + 629) * 37) + this.serverType) * 37) + this.netCode;
    }
}

/*
 * Collects round-trip samples keyed by server type, address and net code, and later turns them
 * into per-server summaries. addSample appends under a shared lock, and drainStats, under the same
 * lock, converts each key's list into one ServerRttInfo and then empties the map, so each sample
 * is reported at most once. Within a server, samples are grouped by image size into success and
 * failure counts plus a mean rtt.
 */
package com.tencent.weibo.rtt;

import com.tencent.weibo.cannon.RttInfo;
import com.tencent.weibo.cannon.ServerRttInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RttStatistics {
    private Object lock = new Object();
    /**
     * One list per distinct key: ServerKey equality ignores its owner field, so samples with equal
     * address, type and net code share a list.
     */
    private HashMap<ServerKey, List<RttSample>> samples = new HashMap();

    public ArrayList<ServerRttInfo> drainStats() {
        synchronized (this.lock) {
            ArrayList<ServerRttInfo> result = new ArrayList();
            for (java.util.Map.Entry<ServerKey, List<RttSample>> entry : this.samples.entrySet()) {
                result.add(buildServerInfo(entry.getKey(), (List) entry.getValue()));
            }
            // Clearing inside the lock means a sample added concurrently lands either in this
            // result or in the next drain, so it is neither lost nor counted twice.
            this.samples.clear();
            return result;
        }
    }

    public void addSample(int serverType, String serverIp, short netCode, boolean isSuccess, int imageSize, long rtt) {
        // The key and sample are built outside the lock; serverType is narrowed to short and rtt
        // to int before they are stored.
        ServerKey host = new ServerKey(this, (short) serverType, serverIp, netCode);
        RttSample sample = new RttSample(this, imageSize, (int) rtt, isSuccess);
        synchronized (this.lock) {
            if (this.samples.containsKey(host)) {
                ((List) this.samples.get(host)).add(sample);
            } else {
                List<RttSample> list = new ArrayList();
                list.add(sample);
                this.samples.put(host, list);
            }
        }
    }

    private ServerRttInfo buildServerInfo(ServerKey host, List<RttSample> sampleList) {
        // Four maps keyed by image size; each size seen gets all four entries set to zero first,
        // so the lookups below never see null.
        HashMap<Integer, Integer> succCnts = new HashMap();
        HashMap<Integer, Integer> failCnts = new HashMap();
        HashMap<Integer, Integer> rttsums = new HashMap();
        HashMap<Integer, Integer> rttcnts = new HashMap();
        for (RttSample sample : sampleList) {
            if (!succCnts.containsKey(Integer.valueOf(sample.imageSize))) {
                succCnts.put(Integer.valueOf(sample.imageSize), Integer.valueOf(0));
            }
            if (!failCnts.containsKey(Integer.valueOf(sample.imageSize))) {
                failCnts.put(Integer.valueOf(sample.imageSize), Integer.valueOf(0));
            }
            if (!rttsums.containsKey(Integer.valueOf(sample.imageSize))) {
                rttsums.put(Integer.valueOf(sample.imageSize), Integer.valueOf(0));
            }
            if (!rttcnts.containsKey(Integer.valueOf(sample.imageSize))) {
                rttcnts.put(Integer.valueOf(sample.imageSize), Integer.valueOf(0));
            }
            if (sample.success) {
                succCnts.put(Integer.valueOf(sample.imageSize), Integer.valueOf(succCnts.get(Integer.valueOf(sample.imageSize)).intValue() + 1));
            } else {
                failCnts.put(Integer.valueOf(sample.imageSize), Integer.valueOf(failCnts.get(Integer.valueOf(sample.imageSize)).intValue() + 1));
            }
            // Failed samples add their rtt too, so the mean covers every sample of that size, e.g.
            // rtts 120 (success) and 80 (failure) give succ 1, fail 1 and rtt 200 / 2 = 100 by
            // integer division.
            rttsums.put(Integer.valueOf(sample.imageSize), Integer.valueOf(rttsums.get(Integer.valueOf(sample.imageSize)).intValue() + sample.rtt));
            rttcnts.put(Integer.valueOf(sample.imageSize), Integer.valueOf(rttcnts.get(Integer.valueOf(sample.imageSize)).intValue() + 1));
        }
        ServerRttInfo stat = new ServerRttInfo();
        stat.serverType = host.serverType;
        stat.serverIp = ipToLong(host.serverIp);
        stat.netCode = host.netCode;
        stat.rttList = new ArrayList();
        for (java.util.Map.Entry<Integer, Integer> sumpair : rttsums.entrySet()) {
            RttInfo info = new RttInfo();
            info.imageSize = sumpair.getKey().intValue();
            info.failCount = failCnts.get(Integer.valueOf(info.imageSize)).intValue();
            info.succCount = succCnts.get(Integer.valueOf(info.imageSize)).intValue();
            info.rtt = sumpair.getValue().intValue() / rttcnts.get(Integer.valueOf(info.imageSize)).intValue();
            stat.rttList.add(info);
        }
        return stat;
    }

    // packs the dotted address into a long with the first octet in the lowest byte
    private static long ipToLong(String strIp) {
        int pos = strIp.indexOf(":");
        if (pos != -1) {
            strIp = strIp.substring(0, pos);
        }
        String[] ip = strIp.split("\\.");
        return (((Long.valueOf(ip[3]).longValue() << 24) + (Long.valueOf(ip[2]).longValue() << 16)) + (Long.valueOf(ip[1]).longValue() << 8)) + Long.valueOf(ip[0]).longValue();
    }
}

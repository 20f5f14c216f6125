/*
 * Sends a list of map marker ids under JCE tag 0, which is required on read. Decoding a list needs
 * an element sample, so readFrom fills a static one-element prototype list with 0L on first use.
 * Every instance shares that prototype afterwards. equals compares the lists through JceUtil, and
 * display and displaySimple print them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FavorMapMarkerRequest extends JceStruct implements Cloneable {
    static ArrayList<Long> cache_markerIds;
    public ArrayList<Long> markerIds = null;

    public FavorMapMarkerRequest() {
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        return JceUtil.equals(this.markerIds, ((FavorMapMarkerRequest) o).markerIds);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Shallow copy: the clone and the original share one markerIds list, so a change made
            // through one shows in the other.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.markerIds, 0);
    }

    public void readFrom(JceInputStream is) {
        if (cache_markerIds == null) {
            cache_markerIds = new ArrayList<>();
            // The 0L element only tells the stream that the entries are longs; its value does not
            // appear in the decoded list.
            cache_markerIds.add(0L);
        }
        this.markerIds = (ArrayList) is.read(cache_markerIds, 0, true);
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.markerIds, "markerIds");
    }

    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.markerIds, false);
    }
}

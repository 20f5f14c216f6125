/*
 * Response listing points of interest around a region, with a result code, GPS data and a paging
 * position. All five fields sit under JCE tags 0 to 4 and are required when reading. The GpsInf
 * struct and the PoiInfo element type of the list are decoded through static templates made on the
 * first readFrom and reused after that.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetWhisperPOIListResponse extends JceStruct {
    static GpsInf gpsInfTemplate;
    static ArrayList poiInfoTemplates;
    public int ret = 0;
    public String regionId = "";
    public GpsInf gpsInf = null;
    public int lastPos = 0;
    public ArrayList poiList = null;

    public GetWhisperPOIListResponse() {

    }

    public void writeTo(JceOutputStream jce) {
        jce.write(this.ret, 0);
        jce.write(this.regionId, 1);
        jce.write(this.gpsInf, 2);
        jce.write(this.lastPos, 3);
        jce.write(this.poiList, 4);
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.regionId = stream.readString(1, true);
        if(null == gpsInfTemplate) {
            gpsInfTemplate = new GpsInf();
        }

        // The template only names the struct type to decode; the result is cast back to GpsInf.
        this.gpsInf = (GpsInf)stream.read(gpsInfTemplate, 2, true);
        this.lastPos = stream.read(this.lastPos, 3, true);
        if(null == poiInfoTemplates) {
            poiInfoTemplates = new ArrayList();
            // This single PoiInfo gives the element type for every entry decoded into poiList.
            PoiInfo poiTemplate = new PoiInfo();
            poiInfoTemplates.add(poiTemplate);
        }

        this.poiList = stream.read(poiInfoTemplates, 4, true);
    }

    public String toString() {
        return "GetWhisperPOIListResponse{ret=" + this.ret + ", regionId=\'" + this.regionId + '\'' + ", gpsinf=" + this.gpsInf + ", lastPos=" + this.lastPos + ", poiList=" + this.poiList + '}';
    }
}

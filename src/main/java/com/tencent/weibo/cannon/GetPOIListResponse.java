/*
 * Holds a response for a list of points of interest. It carries a result code, a region id string,
 * a GpsInf struct, a last position, a PoiInfo list and a Wall list on JCE tags 0 to 5. writeTo and
 * readFrom use matching tags, and readFrom requires every tag. Struct and list fields are decoded
 * against static prototypes that are created once and shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetPOIListResponse extends JceStruct implements Cloneable {

	/**
	 * Static templates: one GpsInf, and lists that each hold one sample element. They fix the
	 * types the reader builds for tags 2, 4 and 5.
	 */
	static GpsInf cache_gpsinf;
	static ArrayList<PoiInfo> cache_poiList;
	static ArrayList<Wall> cache_walls;

	public GetPOIListResponse() {
		ret = 0;

		// regionId starts as an empty string rather than null.
		regionId = "";

		gpsinf = null;

		lastPos = 0;

		poiList = null;

		walls = null;

	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		GetPOIListResponse other = (GetPOIListResponse) obj;
		boolean check = false;
		// All six fields are compared in tag order, and any mismatch leaves check false.
		if (JceUtil.equals(ret, other.ret))
			if (JceUtil.equals(regionId, other.regionId))
				if (JceUtil.equals(gpsinf, other.gpsinf))
					if (JceUtil.equals(lastPos, other.lastPos))
						if (JceUtil.equals(poiList, other.poiList))
							if (JceUtil.equals(walls, other.walls))
								check = true;

		return check;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			assert false;
		}

		return o;
	}

	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(ret, 0);
		jceOutputStream.write(regionId, 1);
		jceOutputStream.write(gpsinf, 2);
		jceOutputStream.write(lastPos, 3);
		jceOutputStream.write(poiList, 4);
		jceOutputStream.write(walls, 5);

	}

	public void readFrom(JceInputStream jceinputstream) {
		ret = jceinputstream.read(ret, 0, true);

		// Strings need no prototype, so regionId is read with readString.
		regionId = jceinputstream.readString(1, true);

		if (cache_gpsinf == null) {
			cache_gpsinf = new GpsInf();
		}
		// The reader returns a general struct, so the result is cast back to GpsInf.
		gpsinf = (GpsInf) jceinputstream.read(cache_gpsinf, 2, true);

		lastPos = jceinputstream.read(lastPos, 3, true);

		// Each list template is built only once, holding a single default element.
		if (cache_poiList == null) {
			cache_poiList = new ArrayList<PoiInfo>();
			PoiInfo pois = new PoiInfo();
			cache_poiList.add(pois);
		}
		poiList = jceinputstream.read(cache_poiList, 4, true);

		if (cache_walls == null) {
			cache_walls = new ArrayList<Wall>();
			Wall wall = new Wall();
			cache_walls.add(wall);
		}
		walls = jceinputstream.read(cache_walls, 5, true);

	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
		jceDisplayer.display(ret, "ret");
		jceDisplayer.display(regionId, "regionId");
		jceDisplayer.display(gpsinf, "gpsinf");
		jceDisplayer.display(lastPos, "lastPos");
		jceDisplayer.display(poiList, "poiList");
		jceDisplayer.display(walls, "walls");

	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
		jceDisplayer.displaySimple(ret, true);
		jceDisplayer.displaySimple(regionId, true);
		jceDisplayer.displaySimple(gpsinf, true);
		jceDisplayer.displaySimple(lastPos, true);
		jceDisplayer.displaySimple(poiList, true);
		jceDisplayer.displaySimple(walls, false);
	}

	/**
	 * Field order matches tag numbers 0 to 5 in writeTo and readFrom.
	 */
	public int ret;
	public String regionId;
	public GpsInf gpsinf;
	public int lastPos;
	public ArrayList<PoiInfo> poiList;
	public ArrayList<Wall> walls;
}

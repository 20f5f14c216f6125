/*
 * Response that pairs a result code with a map from Integer keys to Long counts, carried as JCE
 * tags 0 and 1, both required when read. The map is decoded against a static template map with one
 * sample entry, which sets the key and value types. The template is built once on the first
 * readFrom and then shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetCountInfoResponse extends JceStruct implements Cloneable {

	/**
	 * The single entry 0 -> 0L exists only to type the keys as Integer and the values as Long for
	 * the decoder.
	 */
	static Map<Integer, Long> cache_mapCountInfo;

	public int ret;

	public Map<Integer, Long> mapCountInfo;

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			GetCountInfoResponse other = (GetCountInfoResponse) o;
			return JceUtil.equals(ret, other.ret)
					&& JceUtil.equals(mapCountInfo, other.mapCountInfo);
		}
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public GetCountInfoResponse() {
		ret = 0;
		mapCountInfo = null;
	}

	public void writeTo(JceOutputStream jceostream) {
		jceostream.write(ret, 0);
		// No null check comes before this write, unlike the optional list in
		// GetCooperateInfoResponse.
		jceostream.write(mapCountInfo, 1);
	}

	public void readFrom(JceInputStream jceinputstream) {
		ret = jceinputstream.read(ret, 0, true);
		if (cache_mapCountInfo == null) {
			cache_mapCountInfo = new HashMap<Integer, Long>();
			Integer sampleKey = Integer.valueOf(0);
			Long sampleValue = Long.valueOf(0L);
			cache_mapCountInfo.put(sampleKey, sampleValue);
		}
		// The raw Map result is cast unchecked to the field's generic type and replaces
		// mapCountInfo.
		mapCountInfo = (Map) jceinputstream.read(
				cache_mapCountInfo, 1, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(ret, "ret");
		jcedisplayer.display(mapCountInfo, "mapCountInfo");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(ret, true);
		jcedisplayer.displaySimple(mapCountInfo, false);
	}
}

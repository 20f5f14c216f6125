/*
 * Holds one bus route plan and turns it into readable step sentences. There is a walk before each
 * bus ride and a final walk, so transfer section i leads to the stop where bus i is boarded.
 * Transfer section i+1 names the stop where bus i is left.
 */
package com.tencent.mapapi.service.routeplan;

import com.tencent.mapapi.tiles.GeoPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BusPlan {
	public GeoPoint start;
	public GeoPoint end;
	public List<BusSection> busSections = new ArrayList<BusSection>();
	public List<TransferSection> transferSections = new ArrayList<TransferSection>();

	private List<String> summaryCache;

	/**
	 * With 2 bus sections and 3 transfer sections the loop adds walk, ride, walk, ride, and then
	 * the final walk, which makes 5 lines.
	 */
	public List<String> getSectionsSummary() {
		if (summaryCache != null)
			return summaryCache;

		// 条件判断：busSection必须比transferSection少1条，并且busSection和transferSection都>0
		if (this.busSections != null
		        && this.transferSections != null
		        && this.busSections.size() > 0
		        && this.transferSections.size() > 0
		        && this.busSections.size() + 1 == this.transferSections.size()) {
			List<String> summary = new ArrayList<String>();
			for (int i = 0, len = busSections.size(); i < len; i++) {
				BusSection busSection = busSections.get(i);
				TransferSection fromSection = transferSections.get(i);
				TransferSection toSection = transferSections.get(i + 1);
				summary.add(String.format("向%s步行约%s，到达%s",
				        fromSection.walkDirection, formatDistance(fromSection.walkDistance),
				        fromSection.getOnStop));
				summary.add(String.format("乘坐%s，经过%s站，到达%s",
				        busSection.name, busSection.stopNum,
				        toSection.getOffStop));
			}
			// The extra transfer section, the one with no bus after it, is the walk to the
			// destination.
			TransferSection lastSection = this.transferSections
			        .get(this.transferSections.size() - 1);
			summary.add(String.format("向%s步行约%s，到达目的地",
			        lastSection.walkDirection, formatDistance(lastSection.walkDistance)));
			return summary;
		}

		return summaryCache;
	}

	/**
	 * For example, 850 gives "850米" and 1500 gives "1.5千米 ". 2000 formats as "2.0", and the last
	 * two characters are then cut off to leave "2千米 ".
	 */
	private String formatDistance(int distance) {
		if (distance < 1000) {
		    return String.valueOf(distance) + "米";
		} else {
            String distanceStr = new DecimalFormat("##0.0").format(distance / 1000.0);
            if (distanceStr.endsWith("0")) // 如果最后一位为0则不显示小数位
                distanceStr = distanceStr.substring(0, distanceStr.length() - 2);
            return distanceStr + "千米 ";
		}
	}
}

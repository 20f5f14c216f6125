/*
 * A plain mutable value holder pairing a type code with a display count, a label and a ratio
 * compared with other types.
 */
package com.tencent.WBlog.activity.model;

public class DataItem {
		
		public int type;
		
		/**显示个数*/
		public int count;
		
		/**显示文本*/
		public String label;
		
		/**和其他类型对比*/
		public float ratio;

		public DataItem(final int type, final int count,
				final String label, final float ratio) {
			this.type = type;
			this.count = count;
			this.label = label;
			this.ratio = ratio;
		}
	}

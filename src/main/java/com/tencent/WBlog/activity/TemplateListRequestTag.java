/*
 * Records, for one template list request, whether it was a refresh or a load more and its refresh
 * mode, so the response handler can choose its path.
 */
package com.tencent.WBlog.activity;

public class TemplateListRequestTag {
	
	
	final TemplateListActivity activity;
	
	public int opType;  //refresh or load more;
	public int refreshMode;

	public TemplateListRequestTag(TemplateListActivity activity, int opType, int refreshMode) {
		this.activity = activity;
		this.opType = opType;
		this.refreshMode = refreshMode;
	}
	
	
}

/*
 * Listener for the education year picker. A nonzero year is shown in the adapter's slot 1 with the
 * 年 suffix, copied onto the last school entry if there is one, and then the button state is
 * refreshed.
 */
package com.tencent.WBlog.activity.myinfo;

class EducationYearPickedListener extends DatePickerListener
{
    final MyInfoEducationActivity activity;
    
    EducationYearPickedListener(MyInfoEducationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDateChanged(int y, int m, int d) {
    	// A year of 0 is ignored, so the display and the entry keep their values.
    	if(y != 0) {
    		activity.mAdapter.setContent(y + "年", 1);
    		MyInfoDataManager.SchoolDataEntity entity = MyInfoDataManager.getInstance().getLastSchool();
    		if(entity != null) {
    			entity.year = y;
    		}
    		activity.updateBtnState();
    	}
    }
    
}

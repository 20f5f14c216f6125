/*
 * Runnable that parses the city config for the activity's current country, then either refreshes
 * the activity's data or reports whether that entry has sub-regions. With updateUi false it only
 * calls resetData, and only on a non-empty result. With updateUi true it sends code 256 or 257
 * carrying the found Province and the position, and CountryHandler turns that message into an
 * initLayout call.
 */
package com.tencent.WBlog.activity.myinfo;

import android.os.Message;

import com.tencent.WBlog.utils.DataParser;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.Province;

import java.util.List;

class LoadCountryTask implements Runnable {
    final MyInfoCountryActivity activity;
    final boolean updateUi;
    final int position;

    LoadCountryTask(MyInfoCountryActivity activity, boolean updateUi, int position) {
        this.activity = activity;
        this.updateUi = updateUi;
        this.position = position;
    }

    @Override
    public void run() {

        String configContent = DataParser.readCityFile(activity.mContext);

        List<Province> provinces = DataParser.parseConfig(configContent, activity.strCountry);

        if (!updateUi && provinces.size() > 0) {
            activity.resetData(provinces);
        }

        Province searchProvincesObj = DataParser.findProvinceByName(provinces, activity.strCountry);
        // No message is sent when updateUi is false or when no entry matches strCountry.
        if (updateUi && searchProvincesObj != null) {
            // More than one city sends 256; exactly one city, no cities or a null list sends 257.
            if (searchProvincesObj.cities != null && searchProvincesObj.cities.size() > 1) {

                DebugLog.logDebug(activity.TAG, "[delayTask]  run have province...");

                Message message = Message.obtain();
                message.what = 256;
                message.arg1 = position;
                message.obj = searchProvincesObj;
                activity.uiHandler.sendMessage(message);
            } else {
                DebugLog.logDebug(activity.TAG, "[delayTask]  run no province...");

                Message message = Message.obtain();
                message.what = 257;
                message.arg1 = position;
                message.obj = searchProvincesObj;
                activity.uiHandler.sendMessage(message);
            }

        }
    }
}

/*
 * Runnable that builds the selection list for MyInfoCountrySelectActivity. It reads the city
 * config file and parses it under a key chosen by mType, then converts the result with the
 * matching change method. It then sorts the list, builds the header map and posts the list to
 * uiHandler with code 256. Any exception is printed, and in that case no message is sent.
 */
package com.tencent.WBlog.activity.myinfo;

import android.os.Message;

import com.tencent.WBlog.utils.DataParser;
import com.tencent.WBlog.utils.Province;
import com.tencent.weibo.comparator.ToStringComparator;

import java.util.Collections;
import java.util.List;

class LoadCountriesTask implements Runnable {
    final MyInfoCountrySelectActivity activity;

    LoadCountriesTask(MyInfoCountrySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String configContent = DataParser.readCityFile(activity.mContext);
            List provinceList = null;

            // Type 1 always parses under the fixed key "中国"; types 2 and 3 use strKey.
            if (activity.mType == 1) {
                List<Province> provinces = DataParser.parseConfig(configContent, "中国");
                provinceList = activity.changeInfo(provinces);
            } else if (activity.mType == 2) {
                List<Province> provinces = DataParser.parseConfig(configContent, activity.strKey);
                provinceList = activity.changeProvinceInfo(provinces);
            } else if (activity.mType == 3) {
                List<Province> provinces = DataParser.parseConfig(configContent, activity.strKey);
                provinceList = activity.changeCityInfo(provinces);
            }

            Collections.sort(provinceList, new ToStringComparator());
            // solveHeaderFlag runs after sorting, so the header map follows the sorted order.
            activity.mMap = activity.solveHeaderFlag(provinceList);

            Message message = Message.obtain();
            message.what = 256;

            message.obj = provinceList;
            activity.uiHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

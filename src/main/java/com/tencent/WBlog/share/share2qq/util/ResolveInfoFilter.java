/*
 * Filters resolved share activities by package name. filterResolveInfos drops entries that belong
 * to the QQ package, and isNotExcludedPackage rejects any name containing a ShareConfig keyword.
 */
package com.tencent.WBlog.share.share2qq.util;

import android.content.pm.ResolveInfo;

import com.tencent.WBlog.share.share2qq.ShareConfig;

import java.util.List;

public class ResolveInfoFilter {

    /**
     * Edits the given list in place and returns that same list; null entries are skipped and a
     * null list is returned as null.
     */
    public static final List<ResolveInfo> filterResolveInfos(List<ResolveInfo> resolveInfos) {
        if (resolveInfos != null) {
            for (int i = 0; i < resolveInfos.size(); i++) {
                ResolveInfo info = resolveInfos.get(i);
                if (info == null) {
                    continue;
                }
                if (!isNotQQ(info.activityInfo.packageName.trim())) {
                    resolveInfos.remove(info);
                    // Steps back so the element shifted into slot i by the removal is still
                    // checked.
                    i--;
                }
            }
        }

        return resolveInfos;
    }

    private static final boolean isNotQQ(String packageName) {
        return !packageName.trim().equals("com.tencent.mobileqq");
    }

    public static final boolean isNotExcludedPackage(String packageName) {
        boolean flag = true;
        if (ShareConfig.excludedPackages != null) {
            for (int i = 0; i < ShareConfig.excludedPackages.length; i++) {
                // This is a substring match, so any package name containing "mail" anywhere is
                // rejected.
                if (packageName.trim().contains(ShareConfig.excludedPackages[i].trim())) { // 若包含排除的关键字，则排除
                    flag = false;
                }
            }
        }
        return flag;
    }
}

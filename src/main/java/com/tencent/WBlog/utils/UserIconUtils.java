/*
 * Maps numeric user attributes (level, membership, gender and VIP type) to drawables and applies
 * them to an ImageView. Drawables are loaded from the application context of
 * MicroblogAppInterface. Depending on the method, an out-of-range value either hides the view or
 * leaves it untouched, so a reused view can keep an earlier icon. getVipIconResource returns the
 * VIP mapping as a resource id, or 0.
 */
package com.tencent.WBlog.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;

public class UserIconUtils {

    public final static void setLevelIcon(ImageView iv, int level) {
        // Levels outside 1–10 hide the view; each level in range has its own drawable, for example
        // 3 uses icon_lv_03.
        if (level < 1 || level > 10) {
            iv.setVisibility(View.GONE); // 不显示
            return;
        }
        iv.setVisibility(View.VISIBLE);
        Resources res = MicroblogAppInterface.getInstance()
                .getApplicationContext().getResources();
        switch (level) {
            case 1:
                iv.setImageDrawable(res.getDrawable(R.drawable.icon_lv_01));
                break;
            case 2:
                iv.setImageDrawable(res.getDrawable(R.drawable.icon_lv_02));
                break;
            case 3:
                iv.setImageDrawable(res.getDrawable(R.drawable.icon_lv_03));
                break;
            case 4:
                iv.setImageDrawable(res.getDrawable(R.drawable.icon_lv_04));
                break;
            case 5:
                iv.setImageDrawable(res.getDrawable(R.drawable.icon_lv_05));
                break;
            case 6:
                iv.setImageDrawable(res.getDrawable(R.drawable.icon_lv_06));
                break;
            case 7:
                iv.setImageDrawable(res.getDrawable(R.drawable.icon_lv_07));
                break;
            case 8:
                iv.setImageDrawable(res.getDrawable(R.drawable.icon_lv_08));
                break;
            case 9:
                iv.setImageDrawable(res.getDrawable(R.drawable.icon_lv_09));
                break;
            case 10:
                iv.setImageDrawable(res.getDrawable(R.drawable.icon_lv_10));
                break;
        }
    }

    public final static void setMemberIcon(ImageView iv, int memberIcon,
            int isYearMember) {
        Context context = MicroblogAppInterface.getInstance()
                .getApplicationContext();
        // Order matters: a year-member value of 1 hides the view before the icon range is checked.
        // Icons outside 1–7 hide it too.
        if (isYearMember == 1) { // 不显示
            iv.setVisibility(View.GONE);
            return;
        } else if (memberIcon < 1 || memberIcon > 7) { // 不显示
            iv.setVisibility(View.GONE);
            return;
        }
        // Only 0 shows the icon. Any other year-member value, such as 2 with icon 4, returns with
        // the view's visibility and image unchanged.
        if (isYearMember == 0) {
            Resources res = context.getResources();
            iv.setVisibility(View.VISIBLE);
            switch (memberIcon) {
                case 1:
                    iv.setImageDrawable(res
                            .getDrawable(R.drawable.icon_member_01));
                    break;
                case 2:
                    iv.setImageDrawable(res
                            .getDrawable(R.drawable.icon_member_02));
                    break;
                case 3:
                    iv.setImageDrawable(res
                            .getDrawable(R.drawable.icon_member_03));
                    break;
                case 4:
                    iv.setImageDrawable(res
                            .getDrawable(R.drawable.icon_member_04));
                    break;
                case 5:
                    iv.setImageDrawable(res
                            .getDrawable(R.drawable.icon_member_05));
                    break;
                case 6:
                    iv.setImageDrawable(res
                            .getDrawable(R.drawable.icon_member_06));
                    break;
                case 7:
                    iv.setImageDrawable(res
                            .getDrawable(R.drawable.icon_member_07));
                    break;
            }

        }
    }

    public final static void setGenderIcon(final ImageView iv, int sex) {
        // Values other than 1 and 2 return without touching the view, so it keeps whatever
        // visibility and image it had.
        if (sex != 1 && sex != 2)
            return;
        Resources res = MicroblogAppInterface.getInstance()
                .getApplicationContext().getResources();
        iv.setVisibility(View.VISIBLE);
        switch (sex) {
            case 1:
                iv.setImageDrawable(res
                        .getDrawable(R.drawable.ic_profile_male));
                break;
            case 2:
                iv.setImageDrawable(res
                        .getDrawable(R.drawable.ic_profile_famale));
                break;
        }
    }

    public final static void setVipIcon(final ImageView iv, int vipIcon) {
        Resources res = MicroblogAppInterface.getInstance()
                .getApplicationContext().getResources();
        // The view is made visible and its background cleared whatever vipIcon is, so a value
        // outside 1–3 leaves the previous image showing.
        iv.setVisibility(View.VISIBLE);
        iv.setBackgroundDrawable(null);
        switch (vipIcon) {
            case 1:
                iv.setImageDrawable(res.getDrawable(R.drawable.icon_vip));
                break;
            case 2:
                iv.setImageDrawable(res.getDrawable(R.drawable.icon_gov_vip));
                break;
            case 3:
                iv.setImageDrawable(res.getDrawable(R.drawable.icon_wb_star));
                break;
        }
    }

    /**
     * Holds the same mapping as setVipIcon, returned as an id, with 0 for any other value. Adding
     * a VIP type means updating both switches.
     */
    public final static int getVipIconResource(int vipIcon) {
        int resource = 0;
        switch (vipIcon) {
            case 1:
                resource = R.drawable.icon_vip;
                break;
            case 2:
                resource = R.drawable.icon_gov_vip;
                break;
            case 3:
                resource = R.drawable.icon_wb_star;
                break;
        }

        return resource;
    }
}

/*
 * Pairs each country key with its flag drawable through two parallel static arrays that share an
 * index. Code that reads both arrays at one position relies on them holding the same 32 countries
 * in the same order. Adding or moving a country means changing both arrays and
 * R.array.country_names at the same index.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;

/**
 * The countries of the world cup screen, in the order of R.array.country_names.
 */
public class CountryData {

    /**
     * A static nested holder of constant data only, so its arrays are read without creating any
     * instance. Each key in all is the lower-case, underscore-joined name that follows "flag_" in
     * the drawable at the same index of flagResIds. For example, index 10 is "ivory_coast" and
     * R.drawable.flag_ivory_coast. The arrays are public and not copied, so any caller can
     * overwrite an entry and change it for every other reader.
     */
    public static class CountryNames {
        /** One key per country; the flag drawables are named after them. */
        public static final String[] all = {
            "brazil",
            "croatia",
            "mexico",
            "cameroon",
            "spain",
            "netherlands",
            "chile",
            "australia",
            "colombia",
            "greece",
            "ivory_coast",
            "japan",
            "uruguay",
            "costa_rica",
            "england",
            "italy",
            "switzerland",
            "ecuador",
            "france",
            "honduras",
            "argentina",
            "bosnia",
            "iran",
            "nigeria",
            "germany",
            "portugal",
            "ghana",
            "united_states",
            "belgium",
            "algeria",
            "russia",
            "south_korea",
        };

        /** The flag of each country, at the same index as in all. */
        public static final int[] flagResIds = {
            R.drawable.flag_brazil,
            R.drawable.flag_croatia,
            R.drawable.flag_mexico,
            R.drawable.flag_cameroon,
            R.drawable.flag_spain,
            R.drawable.flag_netherlands,
            R.drawable.flag_chile,
            R.drawable.flag_australia,
            R.drawable.flag_colombia,
            R.drawable.flag_greece,
            R.drawable.flag_ivory_coast,
            R.drawable.flag_japan,
            R.drawable.flag_uruguay,
            R.drawable.flag_costa_rica,
            R.drawable.flag_england,
            R.drawable.flag_italy,
            R.drawable.flag_switzerland,
            R.drawable.flag_ecuador,
            R.drawable.flag_france,
            R.drawable.flag_honduras,
            R.drawable.flag_argentina,
            R.drawable.flag_bosnia,
            R.drawable.flag_iran,
            R.drawable.flag_nigeria,
            R.drawable.flag_germany,
            R.drawable.flag_portugal,
            R.drawable.flag_ghana,
            R.drawable.flag_united_states,
            R.drawable.flag_belgium,
            R.drawable.flag_algeria,
            R.drawable.flag_russia,
            R.drawable.flag_south_korea,
        };
    }
}

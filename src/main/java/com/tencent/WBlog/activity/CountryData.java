package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;

/**
 * The countries of the world-cup first run, in the order of R.array.country_names, which holds
 * their shown names.
 */
public class CountryData {

    public static class CountryNames {
        /** Team codes, one per country. */
        public static final String[] all = {
            "BRA", "CRO", "MEX", "CMR", "ESP", "NED", "CHI", "AUS",
            "COL", "GRE", "CIV", "JPN", "URU", "CRC", "ENG", "ITA",
            "SUI", "ECU", "FRA", "HON", "ARG", "BIH", "IRN", "NGA",
            "GER", "POR", "GHA", "USA", "BEL", "ALG", "RUS", "KOR"
        };

        /** Flag drawables, by the same index as all. */
        public static final int[] flagResIds = {
            R.drawable.flag_bra, R.drawable.flag_cro, R.drawable.flag_mex, R.drawable.flag_cmr,
            R.drawable.flag_esp, R.drawable.flag_ned, R.drawable.flag_chi, R.drawable.flag_aus,
            R.drawable.flag_col, R.drawable.flag_gre, R.drawable.flag_civ, R.drawable.flag_jpn,
            R.drawable.flag_uru, R.drawable.flag_crc, R.drawable.flag_eng, R.drawable.flag_ita,
            R.drawable.flag_sui, R.drawable.flag_ecu, R.drawable.flag_fra, R.drawable.flag_hon,
            R.drawable.flag_arg, R.drawable.flag_bih, R.drawable.flag_irn, R.drawable.flag_nga,
            R.drawable.flag_ger, R.drawable.flag_por, R.drawable.flag_gha, R.drawable.flag_usa,
            R.drawable.flag_bel, R.drawable.flag_alg, R.drawable.flag_rus, R.drawable.flag_kor
        };
    }
}

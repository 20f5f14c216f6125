/*
 * Assigns each numeric command id a send priority and answers two separate membership checks,
 * exempt and special. The static block loads the three priority lists into one concurrent map
 * before any method can run. getPriority reads that map, while isExempt and isSpecial each scan
 * their own fixed array.
 */
package com.tencent.weibo.core.messaging;

import java.util.concurrent.ConcurrentHashMap;

public class MsgPriorityTable {

    /**
     * getPriority returns one of these three values. An id that is in no list gets 2, which equals
     * PRIORITY_MEDIUM.
     */
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_MEDIUM = 2;
    public static final int PRIORITY_NORMAL = 3;
    /**
     * Only id 26 is mapped to PRIORITY_MEDIUM. Unlisted ids also read back as 2, so this entry
     * gives the same answer as leaving 26 out.
     */
    private static int[] mediumIds = new int[]{
        26
    };
    private static int[] lowIds = new int[]{
        40,
        2,
        30,
        122,
        49,
        72,
        12,
        3,
        136,
        113,
        22,
        18,
        27,
        126,
        43,
        132,
        42,
        48,
        135,
        133,
        79,
        604,
        70,
        71,
        62,
        73,
        0,
        137,
        128,
        45,
        81,
        31,
        17,
        67,
        23,
        52,
        80,
        69,
        120,
        127,
        19,
        16,
        112,
        29,
        110,
        56,
        21,
        51,
        28,
        50,
        102,
        10,
        138,
        93,
        13,
        501,
        58,
        129,
        41,
        1,
        57,
        74,
        66,
        64,
        44,
        20,
        111,
        6,
        125,
        5,
        118,
        68,
        121,
        61,
        103,
        14,
        502,
        105,
        104,
        119,
        9,
        78,
        87,
        89,
        143,
        140,
        117,
        101,
        116,
        141
    };
    private static int[] normalIds = new int[]{
        114,
        82,
        25,
        63,
        65,
        37,
        38,
        109,
        54,
        55,
        134,
        32,
        33,
        100,
        98,
        97,
        4,
        115,
        7,
        8,
        86,
        85,
        108,
        24,
        35,
        47,
        90,
        92,
        91,
        95,
        99,
        96,
        36,
        34,
        124,
        84,
        142,
        606,
        607
    };
    /**
     * Read only by isExempt; this list does not feed priorityMap, so exemption and priority are
     * independent. For example, 40 is exempt with priority 1, and 145 is exempt and unlisted, so
     * its priority is 2.
     */
    private static final int[] exemptIds = new int[]{
        145,
        51,
        2,
        40,
        50,
        30,
        70,
        52,
        146,
        128,
        43
    };
    /**
     * Read only by isSpecial and independent of priority. For example, 142 is special with
     * priority 3, 103 is special with priority 1, and 149 is special and unlisted, so its priority
     * is 2.
     */
    private static final int[] specialIds = new int[]{
        142,
        606,
        607,
        149,
        108,
        103,
        104,
        105,
        622,
        200,
        201,
        202
    };
    /**
     * Filled once by the static block and only read afterwards, through getPriority.
     */
    private static ConcurrentHashMap<Integer, Integer> priorityMap = new ConcurrentHashMap();


    static {
        // The local variable shadows the field of the same name and is pointed at each list in
        // turn. Lists load normal, then medium, then low, so an id placed in more than one list
        // keeps the last value written: low over medium over normal.
        int[] lowIds = MsgPriorityTable.normalIds;
        for (int i = 0; i < lowIds.length; i++) {
            int cmdid = lowIds[i];
            priorityMap.put(cmdid, PRIORITY_NORMAL);
        }

        lowIds = MsgPriorityTable.mediumIds;
        for (int i = 0; i < lowIds.length; i++) {
            int cmdid = lowIds[i];
            priorityMap.put(cmdid, PRIORITY_MEDIUM);
        }

        lowIds = MsgPriorityTable.lowIds;
        for (int i = 0; i < lowIds.length; i++) {
            int cmdid = lowIds[i];
            priorityMap.put(cmdid, PRIORITY_LOW);
        }
    }

    public MsgPriorityTable() {
    }

    /**
     * Examples: 26 gives 2 from the map, 40 gives 1, 114 gives 3, and an unlisted id such as 999
     * gives the default 2.
     */
    public static int getPriority(int cmdId) {
        Integer priority = priorityMap.get(cmdId);
        if (priority != null) return priority.intValue();
        else return 2;
    }

    /**
     * Linear scan over the eleven exempt ids that stops at the first match. Any id not listed
     * returns false.
     */
    public static boolean isExempt(int cmdID) {
        boolean isExempt = false;
        for (int id : exemptIds) {
            if (id == cmdID) {
                isExempt = true;
                break;
            }
        }
        return isExempt;
    }

    /**
     * The same scan over the twelve special ids, with no link to priority or exemption.
     */
    public static boolean isSpecial(int cmdID) {
        boolean isSpecial = false;
        for (int id : specialIds) {
            if (id == cmdID) {
                isSpecial = true;
                break;
            }
        }

        return isSpecial;
    }
}

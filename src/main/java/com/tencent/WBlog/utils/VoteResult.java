package com.tencent.WBlog.utils;

/**
 * The outcome of a picture vote as VoteUtil.computeResult works it out. The arrays are indexed by
 * picture id: a yes/no vote uses 1 for yes and 0 for no.
 */
public class VoteResult {
    /**
     * Votes per picture.
     */
    public int[] counts;
    /**
     * Share of all votes per picture, in percent.
     */
    public int[] progress;
    public int total;
    /**
     * The picture the viewer chose, -1 while none.
     */
    public int selectedIndex = -1;
    /**
     * Pictures the vote has.
     */
    public int optionCount;
}

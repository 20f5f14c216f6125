package com.tencent.WBlog.pushbanner;

/**
 * Banner上报回调.
 */
interface BannerReportCallback {
    /**
     * 显示.
     *
     * @param id banner id
     */
    void onBannerShown(long id);

    /**
     * 关闭.
     *
     * @param id banner id
     */
    void onBannerClosed(long id);

    /**
     * 达到曝光标准.
     *
     * @param id banner id
     */
    void onBannerExposed(long id);

    /**
     * 赞点击.
     *
     * @param id banner id
     * @param accept 是否赞
     */
    void onBannerAccept(long id, boolean accept);

    /**
     * 叉点击.
     *
     * @param id banner id
     */
    void onBannerSkipped(long id);

    /**
     * 小广告点击.
     *
     * @param id banner id
     */
    void onBannerJump(long id);
    
    /**
     * 大图点击.
     * 
     * @param id banner id
     */
    void onBannerDetail(long id);
}

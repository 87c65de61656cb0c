// Stand-in for the XBanner library's local image model: a drawable resource.
package com.stx.xhb.xbanner.entity;

public class LocalImageInfo {

    private final int bannerRes;

    public LocalImageInfo(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    public int getXBannerUrl() {
        return bannerRes;
    }
}

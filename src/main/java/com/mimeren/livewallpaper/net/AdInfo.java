/*
 * Holds an ad's image address and link address as Gson fills them from the server's JSON.
 */
package com.mimeren.livewallpaper.net;

/**
 * 服务器广告
 */

public class AdInfo {
    private String imageurl;
    private String linkurl;

    public String getImageurl() {
        return imageurl;
    }

    public String getLinkurl() {
        return linkurl;
    }
}

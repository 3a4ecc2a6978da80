/*
 * Holds one ad response: a nested return value carries a redirect address and an image address,
 * exposed through getters only.
 */
package com.mimeren.livewallpaper.bean;

/**
 * 变现猫广告素材
 */

public class BianXianMaoBean {
    private ReturnValue returnValue;

    public ReturnValue getReturnValue() {
        return returnValue;
    }

    public static class ReturnValue {
        private String redirectUrl;
        private String imgUrl;

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}

/*
 * Wraps a list of native express ad views for the detail cards.
 */
package com.mimeren.livewallpaper.resources;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * Loaded ad views, posted sticky on the default EventBus for the detail cards.
 */
public class ListBean {
    /**
     * No setter is shown; the list is read through getAdList.
     */
    private List<NativeExpressADView> adList;

    public List<NativeExpressADView> getAdList() {
        return adList;
    }
}

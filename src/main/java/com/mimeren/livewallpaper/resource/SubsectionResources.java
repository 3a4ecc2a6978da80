/*
 * Keeps a process-wide map from an int id to the video list a screen is showing. Other screens can
 * then find the same list object by id.
 */
package com.mimeren.livewallpaper.resource;

import com.mimeren.livewallpaper.resources.RemoteVideoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists of videos kept by id while a screen shows them; the user centre uses -101 (downloaded)
 * and -102 (local).
 */

public class SubsectionResources {
    /**
     * Static, so entries live as long as the process unless clearResource removes them. The shown
     * callers use it from the main thread.
     */
    private static final Map<Integer, List<RemoteVideoBean>> resources = new HashMap<>();

    public static List<RemoteVideoBean> getResource(int id) {
        // Returns null for an id that was never set or has been cleared.
        return resources.get(id);
    }

    public static void setResource(int id, List<RemoteVideoBean> list) {
        // Replaces any list stored earlier under the same id.
        resources.put(id, list);
    }

    public static void clearResource(int id) {
        resources.remove(id);
    }
}

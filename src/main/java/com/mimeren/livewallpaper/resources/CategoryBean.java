/*
 * Models one video category parsed from the server: its gid, name and videos. Categories sort by
 * gid.
 */
package com.mimeren.livewallpaper.resources;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 视频分类
 */

public class CategoryBean implements Comparable<CategoryBean> {
    private int gid;
    private String name;
    /**
     * The category's videos, as parsed. CategoryFragment receives this list through setVideos.
     */
    private List<RemoteVideoBean> contents;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public List<RemoteVideoBean> getContents() {
        return contents;
    }

    /**
     * Orders ascending by the server's gid; equal gids keep their order in a stable sort.
     */
    @Override
    public int compareTo(@NonNull CategoryBean o) {
        // Integer.compare is used instead of subtraction, so gids far apart cannot overflow into
        // the wrong sign. Example: gid 3 against 5 gives a negative result, so 3 sorts first.
        return Integer.compare(gid, o.gid);
    }

    @Override
    public String toString() {
        // Prints the whole contents list, so the output grows with the number of videos.
        return "CategoryBean{" +
                "gid=" + gid +
                ", name='" + name + '\'' +
                ", contents=" + contents +
                '}';
    }
}

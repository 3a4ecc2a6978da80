/*
 * Checks RemoteVideoBean's Parcelable round trip, its equals and its natural order. The parcel
 * keeps every field except localUri and selected, which come back at their defaults. equals
 * compares only the file URL and the using flag, and compareTo orders by id.
 */
package com.mimeren.livewallpaper.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteVideoBeanTest {

    /**
     * Every field gets a non-default value, so a field the parcel drops shows up as null or false
     * in the copy.
     */
    private static RemoteVideoBean bean(long id, String fileUrl, boolean using) {
        RemoteVideoBean bean = new RemoteVideoBean();
        bean.setId(id);
        bean.setName("clip " + id);
        bean.setSize("1.2M");
        bean.setHasVoice(true);
        bean.setFileUrl(fileUrl);
        bean.setVimageUrl("/v.png");
        bean.setHimageUrl("/h.png");
        bean.setPreviewVideoUrl("/p.mp4");
        bean.setLocalUri("/sdcard/ht/clip.mp4");
        bean.setSelected(true);
        bean.setUsing(using);
        return bean;
    }

    @Test
    public void parcelCarriesTheWrittenFieldsOnly() {
        RemoteVideoBean bean = bean(7, "/v/clip.mp4", true);
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without rewinding to 0, createFromParcel would
        // read past the data.
        parcel.setDataPosition(0);
        RemoteVideoBean copy = RemoteVideoBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(7, copy.getId());
        assertEquals("clip 7", copy.getName());
        assertEquals("1.2M", copy.getSize());
        assertTrue(copy.isHasVoice());
        assertEquals("/v/clip.mp4", copy.getFileUrl());
        assertEquals("/v.png", copy.getVimageUrl());
        assertEquals("/h.png", copy.getHimageUrl());
        assertEquals("/p.mp4", copy.getPreviewVideoUrl());
        assertTrue(copy.isUsing());
        assertNull(copy.getLocalUri());
        assertFalse(copy.isSelected());
        assertEquals(bean, copy);
    }

    @Test
    public void equalityNeedsFileUrlAndUsingAndSortIsById() {
        // Different ids are still equal when file URL and using match.
        assertEquals(bean(1, "/a.mp4", false), bean(2, "/a.mp4", false));
        assertFalse(bean(1, "/a.mp4", false).equals(bean(1, "/a.mp4", true)));
        assertFalse(bean(1, "/a.mp4", false).equals(bean(1, "/b.mp4", false)));
        // A null file URL is never equal, even for two beans built alike.
        assertFalse(bean(1, null, false).equals(bean(1, null, false)));
        assertFalse(bean(1, "/a.mp4", false).equals(null));

        List<RemoteVideoBean> list = new ArrayList<>();
        // Long.MAX_VALUE and Long.MIN_VALUE would break an order taken by subtracting ids, since
        // MAX minus MIN overflows to -1. Sorted, the ids run MIN, 0, MAX, giving /a, /b, /c.
        list.add(bean(Long.MAX_VALUE, "/c", false));
        list.add(bean(Long.MIN_VALUE, "/a", false));
        list.add(bean(0, "/b", false));
        Collections.sort(list);
        assertEquals("/a", list.get(0).getFileUrl());
        assertEquals("/b", list.get(1).getFileUrl());
        assertEquals("/c", list.get(2).getFileUrl());
    }
}

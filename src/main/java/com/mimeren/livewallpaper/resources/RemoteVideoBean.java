/*
 * Holds one online video's metadata and local state, orders videos by id, and moves between
 * components as a Parcel. writeToParcel and the Parcel constructor handle the same nine fields in
 * one fixed order. localUri and selected stay out of the parcel and come back at their defaults.
 * Equality depends only on fileUrl and the using flag.
 */
package com.mimeren.livewallpaper.resources;

import io.reactivex.Observable;
import io.reactivex.Observer;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * 在线视频信息
 */

public class RemoteVideoBean extends Observable implements Comparable<RemoteVideoBean>, Parcelable {
    private long id;
    private String name;
    private String size;
    private boolean hasVoice;
    private String fileUrl;
    private String vimageUrl;
    private String himageUrl;
    private String previewVideoUrl;
    private String localUri;
    private boolean selected;
    private boolean using;

    public RemoteVideoBean() {
    }

    @Override
    protected void subscribeActual(Observer observer) {

    }

    @Override
    public boolean equals(Object obj) {
        // Any failure in the cast or comparison, such as a null argument, another type or a null
        // fileUrl, is caught and leaves the result false.
        boolean isEqual = false;
        try {
            RemoteVideoBean videoBean = (RemoteVideoBean) obj;
            // Two beans with the same fileUrl but different using values are not equal.
            if (fileUrl.equals(videoBean.getFileUrl()) && using == videoBean.isUsing()) {
                isEqual = true;
            }
        } catch (Exception e) {
        }
        return isEqual;
    }

    /**
     * Reads must follow the write order in writeToParcel exactly; adding or moving a field on one
     * side shifts every later value.
     */
    protected RemoteVideoBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        size = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false; any other value reads back as
        // false.
        hasVoice = in.readInt() == 1;
        fileUrl = in.readString();
        vimageUrl = in.readString();
        himageUrl = in.readString();
        previewVideoUrl = in.readString();
        using = in.readInt() == 1;
    }

    /**
     * Android's Parcelable mechanism uses this to rebuild single beans and arrays from a Parcel.
     */
    public static final Creator<RemoteVideoBean> CREATOR = new RemoteVideoBeanCreator();


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeString(size);
        parcel.writeInt(hasVoice ? 1 : 0);
        parcel.writeString(fileUrl);
        parcel.writeString(vimageUrl);
        parcel.writeString(himageUrl);
        parcel.writeString(previewVideoUrl);
        parcel.writeInt(using ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Zero marks contents with no special objects such as file descriptors.
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getVimageUrl() {
        return vimageUrl;
    }

    public boolean isHasVoice() {
        return hasVoice;
    }

    public void setHasVoice(boolean hasVoice) {
        this.hasVoice = hasVoice;
    }

    public String getHimageUrl() {
        return himageUrl;
    }

    public void setHimageUrl(String himageUrl) {
        this.himageUrl = himageUrl;
    }

    public void setVimageUrl(String vimageUrl) {
        this.vimageUrl = vimageUrl;
    }

    public String getPreviewVideoUrl() {
        return previewVideoUrl;
    }

    public void setPreviewVideoUrl(String previewVideoUrl) {
        this.previewVideoUrl = previewVideoUrl;
    }

    @Override
    public int compareTo(@NonNull RemoteVideoBean o) {
        // Compares instead of subtracting, so long ids cannot overflow an int result; id 3 against
        // id 7 returns -1, so sorting puts smaller ids first.
        if (this.id > o.id) {
            return 1;
        } else if (this.id < o.id) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "RemoteVideoBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", hasVoice=" + hasVoice +
                ", fileUrl='" + fileUrl + '\'' +
                ", vimageUrl='" + vimageUrl + '\'' +
                ", himageUrl='" + himageUrl + '\'' +
                ", localUrl='" + localUri + '\'' +
                '}';
    }

    public String getLocalUri() {
        return this.localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }

    public boolean isUsing() {
        return using;
    }
}

/*
 * Rebuilds RemoteVideoBean objects and typed arrays from a Parcel by delegating to the bean's
 * Parcel constructor.
 */
package com.mimeren.livewallpaper.resources;

import android.os.Parcel;
import android.os.Parcelable;

final class RemoteVideoBeanCreator implements Parcelable.Creator<RemoteVideoBean> {
    @Override
    public final RemoteVideoBean createFromParcel(Parcel parcel) {
        return new RemoteVideoBean(parcel);
    }
    @Override
    public final RemoteVideoBean[] newArray(int size) {
        return new RemoteVideoBean[size];
    }
}

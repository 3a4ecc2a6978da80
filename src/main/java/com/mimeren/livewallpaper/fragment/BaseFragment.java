/*
 * Gives each fragment one setup path. onCreateView sets mContext, inflates the layout from
 * getLayoutId without attaching it, binds the annotated fields, then calls initViews. Subclasses
 * can therefore use bound views and mContext inside initViews. FragmentHandler is a separate
 * helper that sends messages to the main thread.
 */
package com.mimeren.livewallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.lang.ref.WeakReference;

/**
 * Inflates the layout, binds it with ButterKnife, then hands over to initViews.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Null until onCreateView first runs; it holds the hosting activity from then on.
     */
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before initViews, because subclasses read their bound views there.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * A main-thread handler that holds its owner weakly, so a queued message does not keep a
     * closed fragment alive; the owner is null once it has been collected.
     */
    public abstract static class FragmentHandler<T> extends Handler {
        private final WeakReference<T> owner;

        public FragmentHandler(T owner) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Subclasses must check the owner for null before using it.
            handleMessage(owner.get(), msg);
        }

        public abstract void handleMessage(T owner, Message msg);
    }
}

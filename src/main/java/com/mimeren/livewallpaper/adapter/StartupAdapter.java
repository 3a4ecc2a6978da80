/*
 * Lists categories as rows, each with a title, a "show all" link and a horizontal strip of that
 * category's videos. Each StartupHolder creates its own ItemAdapter once. On every bind, the row's
 * category contents are copied into that adapter's videos list, so recycled rows reuse the nested
 * adapter. Tapping "show all" starts MainActivity with the category's gid under the "page" extra,
 * using the Context passed to the constructor.
 */
package com.mimeren.livewallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.activity.MainActivity;
import com.mimeren.livewallpaper.resources.CategoryBean;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public final class StartupAdapter extends RecyclerView.Adapter<StartupAdapter.StartupHolder> {
    /**
     * Public and null until filled; getItemCount reports zero rows while it is null.
     */
    public List<CategoryBean> categories;
    /**
     * The Context used to launch MainActivity from openPage and openCategoryPage.
     */
    final Context context;

    @Override
    public final void onBindViewHolder(StartupHolder startupHolder, int position) {
        CategoryBean category = categories.get(position);
        // The cast holds because every StartupHolder installs an ItemAdapter in its constructor.
        ItemAdapter itemAdapter = (ItemAdapter) startupHolder.itemRecycler.getAdapter();
        List<RemoteVideoBean> content = category.getContents();
        // A non-null list replaces the videos the recycled row showed before; null contents
        // empty it.
        if (content != null) {
            if (itemAdapter.videos == null)
                itemAdapter.videos = new ArrayList<>();
            else
                itemAdapter.videos.clear();
            itemAdapter.videos.addAll(content);
            itemAdapter.notifyDataSetChanged();
        } else if (itemAdapter.videos != null) {
            itemAdapter.videos.clear();
            itemAdapter.notifyDataSetChanged();
        }
        // The listener is rebuilt on each bind, so a recycled row's "show all" opens the category
        // it now shows.
        startupHolder.category.setText(category.getName());
        startupHolder.showAll.setOnClickListener(ShowAllClickListenerFactory.create(startupHolder, category));
    }

    @Override
    public final StartupHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // layout of one category row
        return new StartupHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, null), viewGroup.getContext());
    }

    public StartupAdapter(Context context) {
        this.context = context;
    }

    /**
     * Starts MainActivity with gid under the "page" key, the same extra openCategoryPage sends.
     */
    private void openPage(int gid) {
        Bundle bundle = new Bundle();
        bundle.putInt("page", gid);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private StartupHolder createHolder(ViewGroup viewGroup) {
        return new StartupHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, null), viewGroup.getContext());
    }

    /**
     * Repeats the steps of onBindViewHolder, including clearing the nested list when contents are
     * null.
     */
    private void bindHolder(StartupHolder startupHolder, int position) {
        CategoryBean category = categories.get(position);
        ItemAdapter itemAdapter = (ItemAdapter) startupHolder.itemRecycler.getAdapter();
        List<RemoteVideoBean> content = category.getContents();
        if (content != null) {
            if (itemAdapter.videos == null)
                itemAdapter.videos = new ArrayList<>();
            else
                itemAdapter.videos.clear();
            itemAdapter.videos.addAll(content);
            itemAdapter.notifyDataSetChanged();
        } else if (itemAdapter.videos != null) {
            itemAdapter.videos.clear();
            itemAdapter.notifyDataSetChanged();
        }
        startupHolder.category.setText(category.getName());
        startupHolder.showAll.setOnClickListener(ShowAllClickListenerFactory.create(startupHolder, category));
    }

    @Override
    public final int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    /**
     * A null argument leaves the rows unchanged. Otherwise the items are copied in and every row
     * is redrawn.
     */
    private void setCategories(List<CategoryBean> content) {
        if (content != null) {
            if (categories == null)
                categories = new ArrayList<>();
            else
                categories.clear();
            categories.addAll(content);
            notifyDataSetChanged();
        }
    }

    /**
     * One category row. The nested ItemAdapter made here lives as long as the holder and is
     * refilled on each bind.
     */
    static final class StartupHolder extends RecyclerView.ViewHolder {
        final StartupAdapter adapter ;
        @BindView(R.id.category_tv)
        TextView category;
        @BindView(R.id.showall_tv)
        TextView showAll;
        @BindView(R.id.item_recyclerview)
        RecyclerView itemRecycler;
        final Context mContext;

        StartupHolder(StartupAdapter adapter, View view, Context context) {
            super(view);
            this.adapter = adapter;
            ScreenUtil.initScale(view);
            this.mContext = context;
            ButterKnife.bind(this, view);
            // The nested list scrolls sideways, from the first video to the last.
            this.itemRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            this.itemRecycler.setAdapter(new ItemAdapter());
        }

        /**
         * Unlike onBindViewHolder, null contents skip the update here, so the strip keeps whatever
         * videos it held before.
         */
        private void bindCategory(CategoryBean categoryBean) {
            ItemAdapter itemAdapter = (ItemAdapter)this.itemRecycler.getAdapter();
            List<RemoteVideoBean> content = categoryBean.getContents();
            if(content != null) {
                if(itemAdapter.videos == null) {
                    itemAdapter.videos = new ArrayList<>();
                } else {
                    itemAdapter.videos.clear();
                }

                itemAdapter.videos.addAll(content);
                itemAdapter.notifyDataSetChanged();
            }

            this.category.setText(categoryBean.getName());
            this.showAll.setOnClickListener(ShowAllClickListenerFactory.create(this, categoryBean));
        }

        /**
         * Launches through the adapter's context rather than this holder's mContext, passing the
         * category's gid as "page".
         */
        void openCategoryPage(CategoryBean categoryBean) {
            int gid = categoryBean.getGid();
            Bundle bundle = new Bundle();
            bundle.putInt("page", gid);
            Intent intent = new Intent(this.adapter.context, MainActivity.class);
            intent.putExtras(bundle);
            this.adapter.context.startActivity(intent);
        }
    }
}

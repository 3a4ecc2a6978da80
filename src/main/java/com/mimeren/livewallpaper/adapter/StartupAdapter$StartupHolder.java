package com.mimeren.livewallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/**
 * One category row. Its nested ItemAdapter is created once per holder and reused each time the row
 * is recycled.
 */
final class StartupAdapter$StartupHolder extends RecyclerView.ViewHolder {
    final StartupAdapter adapter ;
    @BindView(R.id.category_tv)
    TextView category;
    @BindView(R.id.showall_tv)
    TextView showAll;
    @BindView(R.id.item_recyclerview)
    RecyclerView itemRecycler;
    final Context mContext;

    StartupAdapter$StartupHolder(StartupAdapter adapter, View view, Context context) {
        super(view);
        this.adapter = adapter;
        ScreenUtil.initScale(view);
        this.mContext = context;
        ButterKnife.bind(this, view);
        // This has to follow ButterKnife.bind, since itemRecycler is null until then.
        this.itemRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ItemAdapter itemAdapter = new ItemAdapter();
        this.itemRecycler.setAdapter(itemAdapter);
    }

    /**
     * Clears and refills the existing list instead of replacing it, so the nested adapter keeps
     * the same list object. Null contents leave the previous videos in place.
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
     * Starts MainActivity through the adapter's context, not mContext, with the category gid under
     * "page".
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

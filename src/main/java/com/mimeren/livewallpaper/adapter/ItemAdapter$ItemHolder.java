package com.mimeren.livewallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.activity.VideoDetailActivity;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.utils.ImageUtils;
import com.mimeren.livewallpaper.utils.ScreenUtil;

/**
 * Holder for one video item. image, name and size are usable only after ButterKnife.bind in the
 * constructor has run.
 */
final class ItemAdapter$ItemHolder extends RecyclerView.ViewHolder {
    final ItemAdapter adapter ;
    Context mContext;
    @BindView(R.id.thumbnail_image_view)
    ImageView image;
    @BindView(R.id.video_name_view)
    TextView name;
    @BindView(R.id.video_size_view)
    TextView size;

    ItemAdapter$ItemHolder(ItemAdapter adapter, Context context, View view) {
        super(view);
        this.adapter = adapter;
        ScreenUtil.initScale(view);
        this.mContext = context;
        ButterKnife.bind(this, view);
    }

    private void bindVideo(RemoteVideoBean m) {
        ImageUtils.loadAdDirectImage(this.mContext, m.getHimageUrl(), this.image);
        this.name.setText(m.getName());
        this.size.setText(m.getSize());
        this.itemView.setTag(m);
        this.itemView.setOnClickListener(ItemClickListenerFactory.create(this));
    }

    /**
     * The bean comes from the view tag set at bind time rather than from a field, so the opened
     * item matches the current binding.
     */
    void onItemClick(View v) {
        RemoteVideoBean videoBean = (RemoteVideoBean)v.getTag();
        // The intent is built with the application context but started from mContext, the context
        // given when the holder was created.
        Intent intent = new Intent(this.mContext.getApplicationContext(), VideoDetailActivity.class);
        intent.putExtra(":from", VideoDetailActivity.VALUE_FROM_ADAPTER);
        intent.putExtra("contentbean", videoBean);
        this.mContext.startActivity(intent);
    }
}

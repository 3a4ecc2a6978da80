/*
 * Shows a horizontally paging list of wallpaper videos and plays the preview video of the page in
 * view, using one player view that is moved from page to page. beginProcess builds the list from
 * the "contentbean" extra, scrolls to ":currentPosition" and posts play, which attaches the player
 * and sets the URI; the prepared listener then starts playback, fades the preview image and
 * applies the saved sound setting. When a video ends, a dialog shows a native ad and a replay
 * button. Replay, closing the ad or resuming the screen all re-attach the player to the page
 * stored in prepostion. A banner ad image is fetched at start and opens a web screen when tapped,
 * and back asks for confirmation while downloads run.
 */
package com.mimeren.livewallpaper.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.adapter.BannerItemDetailAdapter;
import com.mimeren.livewallpaper.bean.BianXianMaoBean;
import com.mimeren.livewallpaper.net.NetworkUtil;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.utils.AppUtils;
import com.mimeren.livewallpaper.utils.DownloadManager;
import com.mimeren.livewallpaper.utils.PreferencesUtil;
import com.mimeren.livewallpaper.utils.SystemUtils;
import com.mimeren.livewallpaper.utils.ToastUtils;
import com.mimeren.livewallpaper.views.BannerDetailHolder;
import com.mimeren.livewallpaper.views.SharePopup;
import com.mimeren.livewallpaper.views.SimpleDialog;
import com.dolphin2.livewallpaper.ServicesManager;
import com.google.gson.Gson;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import js.nch.videoplay.VideoPlayView;
import js.nch.videoplay.VideoPlayViewManage;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Listens for the native express ad requested by refreshAd. onADLoaded puts the ad into the
 * current dialog's container, and onADClosed resumes the video.
 */
public class VideoDetailActivity extends BaseActivity implements NativeExpressAD.NativeExpressADListener {

    /**
     * Request code checked in onActivityResult. A result with this code finishes the screen and
     * goes home when a live wallpaper service is running.
     */
    public static final int INTENT_SET_BACKGROUND = 0x112;
    /**
     * Value of the ":from" extra when a list item opens this screen.
     */
    public static final String VALUE_FROM_ADAPTER = "adapter";
    @BindView(R.id.Detail_Recycler)
    RecyclerView recycler;

    @BindView(R.id.Voice_control)
    ImageView Voice_control;
    @BindView(R.id.ad_icon)
    ImageView ad_icon;

    @BindString(R.string.set_success)
    String setSuccess;
    @BindString(R.string.downloading)
    String downloadingMessage;
    @BindString(R.string.cancel)
    String cancel;
    @BindString(R.string.confirm)
    String confirm;


    private boolean fromRemote = false;

    private int totalCount;
    private int currentPage = 1;

    private boolean isLoadingMore = false;
    private boolean loadMoreEnable = true;

    /**
     * Read by onPause: while true, the video is not paused. Replay, onResume and onADClosed reset
     * it to false.
     */
    private boolean isStarActivity = false;

    /**
     * Replaced in beginProcess by the parcelable "contentbean" extra, which feeds the adapter.
     */
    private RemoteVideoBean bannerContentBean = new RemoteVideoBean();

    private SharePopup sharePopup;
    private VideoPlayView videoPlayView;


    private SimpleDialog quitDialog;
    private int dataSourceId;

    /**
     * Rebuilt by AdDialog each time a video completes, and null until the first completion.
     * onResume and onDestroy check for null before use.
     */
    Dialog dialog;
    private NativeExpressADView nativeExpressADView;

    Context context;


    @OnClick(R.id.Detail_Back)
    void back() {
        // Sends an analytics event, then runs the normal back handling, which may show the
        // download dialog instead of leaving.
        MobclickAgent.onEvent(mContext, "37");
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void onBackPressed() {
        // While any download task is counted, back shows a dialog instead of leaving. Confirm
        // cancels all downloads and finishes the screen, and cancel only closes the dialog.
        if (DownloadManager.getInstance().getDownloadingTaskNumber() > 0) {

            quitDialog = new SimpleDialog(mContext, null, downloadingMessage, confirm,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DownloadManager.getInstance().cancelAllDownloadTasks();
                            finish();
                            quitDialog.dismiss();
                        }
                    }, cancel,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            quitDialog.dismiss();
                        }
                    }, true);
            quitDialog.show();
        } else
            super.onBackPressed();
    }

    @OnClick(R.id.Detail_Share)
    void share(View view) {
        MobclickAgent.onEvent(mContext, "31");
        // The popup is created on first use and kept, so onNewIntent and onActivityResult can
        // forward results to it.
        if (sharePopup == null) {
            sharePopup = new SharePopup(this);
        }
        sharePopup.setMessage("小韭菜真绿----");
        sharePopup.show(view);
    }

    @OnClick(R.id.Voice_control)
    public void controlVoice(ImageView iv) {
        // Flips the stored sound preference. When on, it shows the muted icon, silences the player
        // and stores false; when off, it does the reverse. onPrepared applies the same preference
        // to every new video.
        if (PreferencesUtil.getVoicePlay(mContext)) {
            Voice_control.setImageResource(R.mipmap.icon_nav_sound_close);
            videoPlayView.stopVol();
            PreferencesUtil.setVoicePlay(mContext, false);
        } else {
            Voice_control.setImageResource(R.mipmap.icon_nav_back2);
            videoPlayView.openVol();
            PreferencesUtil.setVoicePlay(mContext, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the intent only once a share popup exists; before the first share there is
        // nothing to forward to.
        if (sharePopup != null)
            sharePopup.onNewIntent(intent);
    }

    /**
     * Target page for adClick. It stays empty until getBXM succeeds, so a tap before that passes
     * an empty "url" extra.
     */
    String redirecturl = "";

    @OnClick(R.id.ad_icon)
    public void adClick() {
        Intent in = new Intent(this, AdWebViewActivity.class);
        in.putExtra("url", redirecturl);
        startActivity(in);
    }

    /**
     * Builds a fresh ad dialog holding a replay button and an ad container. It moves the window 20
     * pixels down, then requests one native ad to fill the container.
     */
    private void AdDialog() {

        dialog = new Dialog(context, R.style.ad_dialog);
        dialog.setContentView(R.layout.ad_dialog_banner);
        final TextView replay = dialog.findViewById(R.id.play_again);
        // Shared with onADLoaded and onADClosed. It is reassigned for each new dialog, so a loaded
        // ad goes into the newest one.
        container = dialog.findViewById(R.id.container);
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the player from the manager again and replays the last played page if its
                // view holder is still laid out. It then dismisses the dialog.
                videoPlayView = VideoPlayViewManage.getManage().initialize(context);

                if (prepostion > -1) {
                    BannerDetailHolder holder = (BannerDetailHolder) recycler.findViewHolderForAdapterPosition(prepostion);
                    if (holder != null)
                        play(prepostion);
                }
                isStarActivity = false;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;//设置x坐标
        lp.y = 20;//设置y坐标
        // Applies the changed x and y to the dialog window.
        dialog.onWindowAttributesChanged(lp);

        // Runs after container is assigned, because onADLoaded adds the ad view to it.
        refreshAd();


    }

    @Override
    protected void beginProcess() {
        // The banner request is asynchronous, so player setup continues at once.
        getBXM(this);
        videoPlayView = VideoPlayViewManage.getManage().initialize(this);
        // Each completed video opens a new ad dialog, and playback waits there until replay or ad
        // close.
        videoPlayView.setCompletionListener(new VideoPlayView.CompletionListener() {
            @Override
            public void completion(IMediaPlayer mp) {
                AdDialog();
                dialog.show();
            }
        });
        videoPlayView.setShowContoller(false);
        videoPlayView.setContorllerVisiable();
        // Runs for each URI set by play. It looks up the holder at the last visible position,
        // which with page snapping is taken as the page in view, so its preview image can fade
        // out.
        videoPlayView.mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                BannerDetailHolder holder = null;
                if (recycler != null) {
                    Log.i("playstart", "getLastVisiblePosition = " + getLastVisiblePosition());
                    holder = (BannerDetailHolder) recycler.findViewHolderForAdapterPosition(getLastVisiblePosition());
                }
                final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                // Fades the preview image out over 1000 ms. Fill-after keeps it at alpha 0 until
                // reset clears the fade.
                alphaAnimation.setDuration(1000);
                alphaAnimation.setFillAfter(true);
                if (holder != null) {
                    holder.getPreviewImage().setAnimation(alphaAnimation);
                }
                alphaAnimation.start();
                // Playback starts only here. play only sets the URI, so nothing plays before the
                // media is prepared.
                iMediaPlayer.start();
                // Re-applies the stored sound setting to each new video and keeps the icon in step
                // with controlVoice.
                if (PreferencesUtil.getVoicePlay(mContext)) {
                    videoPlayView.openVol();
                    Voice_control.setImageResource(R.mipmap.icon_nav_back2);
                } else {
                    videoPlayView.stopVol();
                    Voice_control.setImageResource(R.mipmap.icon_nav_sound_close);
                }

            }
        });
        SystemUtils.StatusBarLightMode(this);
        // The intent must carry extras, including the "contentbean" parcelable. ":currentPosition"
        // falls back to 0.
        int currentPosition = getIntent().getExtras().getInt(":currentPosition", 0);
        bannerContentBean = getIntent().getParcelableExtra("contentbean");
        Log.i("contentbean", "bannerContentBean = " + bannerContentBean.getSize());
        // A horizontal layout with PagerSnapHelper makes each swipe settle on exactly one page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(layoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recycler);
        BannerItemDetailAdapter detailItemAdapter = new BannerItemDetailAdapter(this, bannerContentBean);
        recycler.setAdapter(detailItemAdapter);
        recycler.scrollToPosition(currentPosition);

        // Posting delays play until after the scroll and layout pass. Before that, the holder for
        // currentPosition isn't bound and play would do nothing.
        recycler.post(new Runnable() {
            @Override
            public void run() {
                play(currentPosition);
            }
        });

    }


    /**
     * Returns the adapter index of the last visible item. It returns -1 when the layout manager is
     * missing or not linear, and the library also returns -1 when nothing is visible.
     */
    private int getLastVisiblePosition() {
        int position = -1;
        try {
            if (recycler != null) {
                position = ((LinearLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition();
            }
        } catch (Exception e) {
            // falls back to -1
        }
        return position;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_SET_BACKGROUND) {
            // Counts as success when either this app's wallpaper or the named engine service is
            // running. It then shows a toast, finishes and opens the home screen; otherwise it
            // does nothing.
            if (AppUtils.isOurWallpaperRunning(mContext) || ServicesManager.isLiveWallpaperServiceRunning(mContext, "com.microstack.engine.service.htengine.HTWallpaperService")) {
                ToastUtils.showToast(mContext, setSuccess);
                finish();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        } else {
            if (sharePopup != null) {
                // Any other request code is passed to Tencent's result handling with the share
                // popup as listener, but only once the popup exists.
                Tencent.onActivityResultData(requestCode, resultCode, data, sharePopup);
            }
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Hands out the audio service from the application context and every other service from
        // the normal base. The AudioManager this screen obtains is therefore bound to the
        // application, not the activity.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                return Context.AUDIO_SERVICE.equals(name)
                        ? getApplicationContext().getSystemService(name)
                        : super.getSystemService(name);
            }
        });
    }

    /**
     * Adapter position of the page the player was last attached to. It starts at 0 and is updated
     * by play only after a successful attach.
     */
    private int prepostion;

    @Override
    protected void onResume() {
        super.onResume();
        // Skips re-attaching while the ad dialog is showing, so the video stays stopped behind it.
        // Replay or closing the ad resume it instead.
        if (dialog == null || !dialog.isShowing()) {
            videoPlayView = VideoPlayViewManage.getManage().initialize(this);
            if (prepostion > -1) {
                BannerDetailHolder holder = (BannerDetailHolder) recycler.findViewHolderForAdapterPosition(prepostion);
                if (holder != null)
                    play(prepostion);
            }
            isStarActivity = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isStarActivity)
            videoPlayView.mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops only if playing, but always releases the player, the ad view and the ad dialog.
        if (videoPlayView.isPlay())
            videoPlayView.stopPlayVideo();
        videoPlayView.release();
        if (nativeExpressADView != null)
            nativeExpressADView.destroy();
        if (dialog != null)
            dialog.dismiss();
    }


    /**
     * Returns at once when asked for the page already playing (for example, prepostion 2 while
     * playing, then play(2)). Otherwise it detaches the player via reset and looks up the holder.
     * If the page isn't laid out, nothing more happens and prepostion keeps its old value. If it
     * is, the player is stopped, released, put into the page's video_view frame and given the
     * preview URL, and onPrepared starts it.
     */
    private void play(int position) {
        if (prepostion != position || !videoPlayView.isPlay()) {
            reset();
            BannerDetailHolder holder = null;
            try {
                holder = (BannerDetailHolder) recycler.findViewHolderForAdapterPosition(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (holder != null) {
                FrameLayout frameLayout = holder.itemView.findViewById(R.id.video_view);
                // Clears the target frame so it holds only the player view, which can have just
                // one parent.
                frameLayout.removeAllViews();
                videoPlayView.stopPlayVideo();
                videoPlayView.release();
                videoPlayView.showView();
                frameLayout.addView(videoPlayView);
                Log.i("playstart", "holder.geturl = " + holder.getVideoInfo().getPreviewVideoUrl());
                videoPlayView.mVideoView.setVideoURI(Uri.parse(holder.getVideoInfo().getPreviewVideoUrl()));
                prepostion = position;
            }
        }
    }


    /**
     * Returns early when the player has no parent or the parent is empty. Otherwise the parent's
     * parent is taken as the page root, because play adds the player into the page's video_view
     * frame.
     */
    private void reset() {
        ViewGroup parent = (ViewGroup) videoPlayView.getParent();
        if (parent == null || parent.getChildCount() <= 0)
            return;

        View newView = (View) parent.getParent();
        if (newView != null) {
            // Restores full opacity on the page's preview image, which onPrepared faded to 0; the
            // fade is cleared first, as it holds the image at 0 after it ends.
            View preview = newView.findViewById(R.id.Detail_Preview_Image);
            preview.clearAnimation();
            preview.setAlpha(1);
        }
        parent.removeAllViews();


    }

    /**
     * Fetches banner ad material as JSON. On success it stores the redirect URL for adClick and
     * loads the image into ad_icon with Glide. Errors and cancellation are ignored, which leaves
     * redirecturl empty.
     */
    public void getBXM(final Context context) {
        RequestParams params = new RequestParams(NetworkUtil.serverUrl("https://api.bianxianmao.com/adapi/adMaterialApi/getAdMaterial"));
        params.setAsJsonContent(true);
        params.addBodyParameter("adPositionId", "YOUR_BXM_AD_POSITION_ID");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("bxm", "bxm: " + result);
                Gson g = new Gson();
                BianXianMaoBean bxm = g.fromJson(result, BianXianMaoBean.class);
                redirecturl = bxm.getReturnValue().getRedirectUrl();
                Glide.with(context).load(bxm.getReturnValue().getImgUrl()).into(ad_icon);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private ViewGroup container;
    private NativeExpressAD nativeExpressAD;

    /**
     * Full screen width, with the height fitted to the ad content.
     */
    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    @Override
    public void onNoAD(AdError adError) {

    }

    /**
     * Replaces any earlier ad: it destroys the old view, shows and empties the container, then
     * adds and renders the first view. refreshAd asks for a single ad, so index 0 is that ad.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        nativeExpressADView = list.get(0);
        container.addView(nativeExpressADView);
        nativeExpressADView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Empties and hides the ad container, then does what replay does: it re-attaches the player to
     * the last page, clears the flag and dismisses the dialog.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        videoPlayView = VideoPlayViewManage.getManage().initialize(context);

        if (prepostion > -1) {
            BannerDetailHolder holder = (BannerDetailHolder) recycler.findViewHolderForAdapterPosition(prepostion);
            if (holder != null)
                play(prepostion);
        }
        isStarActivity = false;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Creates a new ad loader on each call, with autoplay policy 0 and muted autoplay for video
     * ads, and requests one ad whose events reach the listener methods above. A
     * NumberFormatException during setup shows a short toast instead.
     */
    private void refreshAd() {
        try {
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), "YOUR_GDT_APP_ID", "YOUR_GDT_POSITION_ID", this);
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

}

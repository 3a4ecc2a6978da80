/*
 * Takes one video's detail card through four view states and hands a downloaded file to the
 * wallpaper engine. bindVideoInfo stores the bean, and setupUI picks the state: a local path shows
 * Set, a leftover "_tmp" file in the external "ht" folder shows Continue, and anything else shows
 * Download. Tapping Download runs DownloadManager with an observer that updates the progress views
 * and, once the file is finished, records its local path through DBHelper and shows Set. Tapping
 * Set writes the path to HTContentProvider and SharedPreferencesUtil. It then either opens an
 * install or upgrade dialog, or posts a Boolean on EventBus whose handler opens the system
 * live-wallpaper chooser or closes to the home screen.
 */
package com.mimeren.livewallpaper.views;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.WallpaperApplication;
import com.mimeren.livewallpaper.activity.DialogActivity;
import com.mimeren.livewallpaper.activity.UpDialogActivity;
import com.mimeren.livewallpaper.activity.VideoDetailActivity;
import com.mimeren.livewallpaper.db.DBHelper;
import com.mimeren.livewallpaper.net.NetworkUtil;
import com.mimeren.livewallpaper.resources.DownLoadObserver;
import com.mimeren.livewallpaper.resources.DownloadInfo;
import com.mimeren.livewallpaper.resources.ListBean;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.utils.AppUtils;
import com.mimeren.livewallpaper.utils.DownloadManager;
import com.mimeren.livewallpaper.utils.LogUtils;
import com.mimeren.livewallpaper.utils.PreferencesUtil;
import com.mimeren.livewallpaper.utils.ScreenUtil;
import com.mimeren.livewallpaper.utils.ToastUtils;
import com.mimeren.livewallpaper.utils.VideoThumbLoader;
import com.dolphin2.livewallpaper.EngineUpdateManager;
import com.dolphin2.livewallpaper.HTContentProvider;
import com.dolphin2.livewallpaper.HTParamesProcessor;
import com.dolphin2.livewallpaper.HTWallpaperService;
import com.dolphin2.livewallpaper.ServicesManager;
import com.dolphin2.livewallpaper.SharedPreferencesUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail card for one video: name, size, sound, preview, and the download, continue, progress and
 * set states. Each instance subscribes to the default EventBus while its card is on the window.
 */
public class BannerDetailHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "BannerDetailHolder";

    @BindView(R.id.ad)
    FrameLayout ad;
    @BindView(R.id.Detail_Title)
    TextView title;
    @BindView(R.id.Detail_Detail)
    TextView detail;
    @BindView(R.id.Detail_Download)
    TextView download;
    @BindView(R.id.Detail_Set)
    AppCompatButton set;

    @BindView(R.id.Detail_DownloadProgressbar)
    ProgressBar progressBar;
    @BindView(R.id.Detail_DownloadProgress)
    TextView progress;

    @BindView(R.id.Detail_Preview_Image)
    SimpleDraweeView previewImage;

    /**
     * Filled from string resources by the generated binding; file_size, voice, has and hasNot make
     * up the detail line.
     */
    @BindString(R.string.file_size)
    String file_size;
    @BindString(R.string.voice)
    String voice;
    @BindString(R.string.has)
    String has;
    @BindString(R.string.has_not)
    String hasNot;
    @BindString(R.string.can_not_play)
    String canNotPlay;
    @BindString(R.string.cancel)
    String cancel;
    @BindString(R.string.confirm)
    String confirm;
    @BindString(R.string.downloading)
    String downloadingMessage;
    @BindString(R.string.set_success)
    String setSuccess;
    @BindString(R.string.downloaded)
    String downloaded;

    /**
     * The bean last bound. setupUI, both click handlers and the Boolean handler read it, so a bind
     * must come before any click.
     */
    private RemoteVideoBean videoBean;
    private int id = -1;
    /**
     * Set to true when a download starts and back to false when it completes or fails.
     */
    private boolean downloading = false;
    /**
     * Marks this holder as the one waiting for its own posted Boolean. The handler clears it, so
     * later posts are ignored until Set is tapped again.
     */
    private boolean setting = false;
    /**
     * The Activity is used for analytics, the permission request, starting activities and
     * finish().
     */
    private Activity mContext;

    public BannerDetailHolder(Context content, View itemView) {
        super(itemView);
        ScreenUtil.initScale(itemView);
        ButterKnife.bind(this, itemView);
        // Registering delivers the latest sticky ListBean at once, before mContext is assigned
        // below. That handler only stores the list.
        EventBus.getDefault().register(this);
        // Off the window (a dropped card, a closed screen) the holder leaves the bus, so the bus
        // keeps neither it nor its activity; it joins again when the card is shown.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(BannerDetailHolder.this))
                    EventBus.getDefault().register(BannerDetailHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(BannerDetailHolder.this);
            }
        });
        mContext = (Activity) content;
    }

    /**
     * Called by the adapter on each bind. It replaces the bean and redraws every view, so the same
     * holder can be bound again.
     */
    public void bindVideoInfo(RemoteVideoBean videoBean) {
        this.videoBean = videoBean;
        setupUI();
    }

    private void setupUI() {
        title.setText(videoBean.getName());
        detail.setText(getFileSizeAndSound(videoBean));
        // previewImage is handed out through getPreviewImage, so its alpha is reset to full here
        // on each bind.
        previewImage.setAlpha(1.0f);
        // A local file comes first, and its thumbnail is made from the file itself. Only when
        // there is no local path is the remote image loaded, from the server base plus the bean's
        // relative image path.
        if (!TextUtils.isEmpty(videoBean.getLocalUri())) {
            if (VideoThumbLoader.getInstance() != null) {
                VideoThumbLoader.getInstance().showThumbByAsyncTack(videoBean.getLocalUri(), previewImage);
            }
        } else if (!TextUtils.isEmpty(videoBean.getVimageUrl())) {
            load(Uri.parse(NetworkUtil.serverUrl("http://video.wallpaper.example") + videoBean.getVimageUrl()), previewImage, null);
        }
        // Unlike the thumbnail check above, this tests only for null, so an empty local path also
        // leads to the Set state.
        if (videoBean.getLocalUri() != null) {
            setStatusSet();
        } else {
            // fileName keeps its leading slash: a file URL ending in "/v/b.mp4" gives "/b.mp4",
            // and File resolves the child to ht/b.mp4_tmp under external storage. A URL with no
            // slash makes lastIndexOf return -1, and substring then throws.
            String fileName = videoBean.getFileUrl().substring(videoBean.getFileUrl().lastIndexOf("/"));
            File tempFile = new File(Environment.getExternalStorageDirectory() + "/ht/", fileName + "_tmp");
            if (tempFile.exists()) {
                setStatusContinue();
            } else {
                setStatusDownload();
            }
        }
    }

    /**
     * The size is appended as the bean returns it, then four spaces, the voice label, and has or
     * hasNot.
     */
    private String getFileSizeAndSound(RemoteVideoBean videoBean) {
        return file_size + videoBean.getSize() + "    " + voice + (videoBean.isHasVoice() ? has : hasNot);
    }

    /**
     * Each state method sets the visibility of all four views (download, progress, progressBar and
     * set), so the states can follow one another in any order without leftovers.
     */
    private void setStatusDownload() {
        download.setText(R.string.detail_download);
        download.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        set.setVisibility(View.GONE);
    }

    private void setStatusContinue() {
        // This state and setStatusDownload each set their own download label.
        download.setText("继续下载");
        download.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        set.setVisibility(View.GONE);
    }

    private void setStatusSet() {
        download.setVisibility(View.GONE);

        progress.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        set.setVisibility(View.VISIBLE);
    }

    /**
     * Shown while DownloadManager runs; onNext fills in the percentage text and the bar.
     */
    private void setStatusDownloadProgress() {
        download.setVisibility(View.GONE);

        progress.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        set.setVisibility(View.GONE);
    }

    @OnClick(R.id.Detail_Set)
    void setWallpaper() {
        MobclickAgent.onEvent(mContext, "30");

        ContentResolver cr = mContext.getBaseContext().getContentResolver();
        ContentValues c = new ContentValues();
        // The local path is stored twice, under the same url field name: once inserted through
        // HTContentProvider and once written to SharedPreferencesUtil. Both happen before any
        // branch below.
        c.put(HTParamesProcessor.ParamesField.url.name(), videoBean.getLocalUri());
        cr.insert(HTContentProvider.uri, c);

        SharedPreferencesUtil.write(HTParamesProcessor.ParamesField.url.name(), videoBean.getLocalUri());

        // When EngineUpdateManager's flag is false, the installed engine version is compared with
        // the offered version. If an upgrade is needed, DialogActivity opens when the installed
        // version is "0" and UpDialogActivity opens otherwise, both with isDetail set. When the
        // flag is true, the Boolean path is taken at once.
        String clientVersion = ServicesManager.getInstalledAppsVersion(mContext);
        String downloadVersion = EngineUpdateManager.getInstance().getVersionNo();
        if (!EngineUpdateManager.getInstance().getFlag()) {
            if (WallpaperApplication.checkApkExist(mContext, "com.microstack.engine")) {//判断是否安装了apk
                if (needToUpdate(clientVersion, downloadVersion)) {//判断是否需要升级
                    if (clientVersion.equals("0")) {
                        // The intent is built on the application context, and
                        // FLAG_ACTIVITY_NEW_TASK is added before the activity starts it.
                        Intent intent = new Intent(WallpaperApplication.getInstance(), DialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("isDetail", true);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(WallpaperApplication.getInstance(), UpDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("isDetail", true);
                        mContext.startActivity(intent);
                    }
                } else {
                    // An installed, up-to-date engine package receives the path directly, and no
                    // Boolean is posted.
                    ServicesManager.openWallpaperEngine(mContext, videoBean.getLocalUri());
                }
            } else if (needToUpdate(clientVersion, downloadVersion)) {//判断是否需要升级
                if (clientVersion.equals("0")) {
                    Intent intent = new Intent(WallpaperApplication.getInstance(), DialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isDetail", true);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(WallpaperApplication.getInstance(), UpDialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isDetail", true);
                    mContext.startActivity(intent);
                }
            } else {
                // A posted Boolean reaches onEvent(Boolean) on every registered holder; only the one
                // whose Set was tapped acts on it.
                setting = true;
                EventBus.getDefault().post(new Boolean(true));
            }

        } else {
            setting = true;
            EventBus.getDefault().post(new Boolean(true));
        }

    }

    @OnClick(R.id.Detail_Download)
    void download() {
        // If permission is missing, isGrantExternalRW has already shown the system request.
        // Nothing here retries, so Download has to be tapped again after granting.
        boolean granted = isGrantExternalRW(mContext);
        Log.i("dbg", "dbg 000000000000000 isGrantExternalRW(mContext) = " + granted);
        if (granted) {
            // The card switches to the progress state before the download starts, so the Download
            // button is hidden while the first callbacks arrive.
            downloading = true;
            setStatusDownloadProgress();
            MobclickAgent.onEvent(mContext, "29");
            // The video being downloaded, kept apart from a later bind of this holder.
            final RemoteVideoBean downloadBean = videoBean;
            DownloadManager.getInstance().download(NetworkUtil.getVideoDownloadUrl(downloadBean.getFileUrl()), new DownLoadObserver() {
                @Override
                public void onComplete() {
                    downloading = false;
                    // downloadInfo comes from DownLoadObserver. Only a finished download moves the
                    // card to Set: the path is rebuilt in the same ht folder from the reported
                    // file name, then saved on the bean and through DBHelper.
                    if (downloadInfo != null) {
                        if (downloadInfo.isFinish()) {
                            File file = new File(Environment.getExternalStorageDirectory() + "/ht/", downloadInfo.getFileName());
                            LogUtils.e("download:" + file.getAbsolutePath());
                            downloadBean.setLocalUri(file.getAbsolutePath());
                            DBHelper.getInstance().saveDownloadInfo(downloadBean);

                            progress.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            set.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onNext(DownloadInfo downloadInfo) {
                    super.onNext(downloadInfo);
                    // With progress 256 of total 1024: 256 * 1.0 / 1024 * 100 = 25, shown as
                    // downloaded + "25%". The double avoids integer division, which would give 0.
                    // A zero total gives NaN or infinity rather than throwing.
                    progress.setText(downloaded + (int) (downloadInfo.getProgress() * 1.0 / downloadInfo.getTotal() * 100) + "%");
                    progressBar.setMax((int) downloadInfo.getTotal());
                    progressBar.setProgress((int) downloadInfo.getProgress());
                }

                @Override
                public void onError(Throwable e) {
                    Log.i("dbg", "dbg--------------downloadError----progress");
                    LogUtils.e("download error:" + e.getMessage());
                    downloading = false;
                    // After an error the card goes back to the Download label.
                    setStatusDownload();
                    super.onError(e);
                }
            });

        } else {
            Toast.makeText(mContext, "需要授予存储权限进行下载...", Toast.LENGTH_LONG).show();
        }
    }

    // 判断是否有SD写文件的权限 ,如果没有，就申请权限
    public static boolean isGrantExternalRW(Activity activity) {
        // Only WRITE is checked, but READ and WRITE are requested together with request code 2,
        // and the answer goes to the activity. Below API 23 this returns true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return false;
        }
        return true;
    }

    public RemoteVideoBean getVideoInfo() {
        return videoBean;
    }

    public ImageView getPreviewImage() {
        return previewImage;
    }


    /**
     * Holds the ad list from the latest ListBean event, replaced on each delivery.
     */
    private List<NativeExpressADView> adList;

    /**
     * Because the subscription is sticky, the last posted ListBean is delivered again on every
     * register, including each reattach to the window.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ListBean event) {
        Log.e(TAG, "onEvent: adList" + event);
        adList = event.getAdList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Boolean event) {
        Log.e(TAG, "Boolean: ");
        if (!setting)
            return;
        setting = false;

        // If the app's own wallpaper is not running, the path goes to PreferencesUtil and the
        // system chooser opens for HTWallpaperService. The result returns to the activity under
        // INTENT_SET_BACKGROUND, and resolveActivity covers devices without that chooser. If it is
        // running, the path is saved, a success toast shows, and the activity finishes to the home
        // screen.
        MobclickAgent.onEvent(mContext, "30");
        if (!AppUtils.isOurWallpaperRunning(mContext)) {
            PreferencesUtil.setUrl(mContext, videoBean.getLocalUri());
            final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(
                    mContext, HTWallpaperService.class));
            if (mContext.getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY) != null) {
                mContext.startActivityForResult(intent, VideoDetailActivity.INTENT_SET_BACKGROUND);
            } else {
                ToastUtils.showToast(mContext, "无法设置壁纸");
            }
        } else {
            PreferencesUtil.setUrl(mContext, videoBean.getLocalUri());
            ToastUtils.showToast(mContext, setSuccess);
            mContext.finish();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            mContext.startActivity(intent);
        }
    }

    /**
     * Pads the shorter string with a single ".0", then compares part by part: a longer number is the
     * larger, numbers of one length compare as text. "1.2" vs "1.2.1" becomes "1.2.0" < "1.2.1", so
     * the result is true; "9" vs "10" is true too. Equal strings give false. Only one pad is added,
     * whatever the length gap.
     */
    public static boolean needToUpdate(String clientVersion, String serverVersion) {
        if (clientVersion.length() < serverVersion.length()) {
            clientVersion += ".0";
        } else if (clientVersion.length() > serverVersion.length()) {
            serverVersion += ".0";
        }
        String[] client = clientVersion.split("\\.");
        String[] server = serverVersion.split("\\.");
        for (int i = 0; i < client.length && i < server.length; i++) {
            int c = client[i].length() != server[i].length()
                    ? client[i].length() - server[i].length() : client[i].compareTo(server[i]);
            if (c != 0)
                return c < 0;
        }
        // When all shared parts match, the one with more parts counts as newer. For example, "2"
        // and "2.0.1" become "2.0" and "2.0.1"; the loop finds them equal, and 2 < 3 gives true.
        return client.length < server.length;
    }


    /**
     * Builds a Fresco request with progressive rendering, so a progressive JPEG can show coarse
     * passes before it completes. A new controller is set on the view, replacing any earlier
     * request.
     */
    public static void load(Uri uri, SimpleDraweeView draweeView, BasePostprocessor processor) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();

        PipelineDraweeController controller = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .build();
        draweeView.setController(controller);
    }
}

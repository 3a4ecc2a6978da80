/*
 * Shows a full-screen splash ad and then hands off to SplashActivity. On Android 6 and later it
 * first checks the phone-state and storage permissions. With both held, it loads one ad through
 * the NativeExpressAD SDK into adContainer. Otherwise it fetches the app's own ad list from the
 * server and shows one randomly chosen image in adContainer1. A Handler tick, started in onResume,
 * counts s up every two seconds and then opens SplashActivity and finishes, unless the user has
 * tapped the skip button or the server ad; the skip button, onStop and an IsOpen event of type 100
 * also end the activity.
 */
package com.mimeren.livewallpaper.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.bean.IsOpen;
import com.mimeren.livewallpaper.net.AdInfo;
import com.mimeren.livewallpaper.net.NetworkUtil;
import com.mimeren.livewallpaper.utils.ImageUtils;
import com.mimeren.livewallpaper.utils.LogUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开屏广告activity
 */
public class AdSplash extends Activity implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {

    /**
     * Holds the SDK-rendered ad view; it is emptied and refilled in onADLoaded and hidden when the
     * ad closes.
     */
    @BindView(R.id.adContainer)
    FrameLayout adContainer;
    /**
     * Skip button; the generated binding sends its clicks to onViewClicked.
     */
    @BindView(R.id.adJump)
    ImageView adJump;
    @BindView(R.id.splashAd)
    FrameLayout splashAd;
    /**
     * Shows the server-side image ad picked in getAds; it is made visible only once getAds
     * receives a list.
     */
    @BindView(R.id.adContainer1)
    ImageView adContainer1;
    private static final String TAG = "cyh";
    /**
     * The ad view now inside adContainer; it is destroyed before a replacement is added and again
     * in onStop, onDestroy and on the close event.
     */
    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;
    boolean isSucess;

    private String[] PERMISSION_READ_PHONE_STATE = new String[]{Manifest.permission.READ_PHONE_STATE};
    /**
     * isClickJump and isClickMyAd each stop the timer from jumping to SplashActivity, and either
     * one lets onStop remove the pending tick.
     */
    boolean onJump, isClickJump = false, isClickMyAd = false;
    /**
     * Feeds RxLifecycle: onCreate pushes CREATE and onDestroy pushes DESTROY, which ends the
     * server-ad subscription made in getAds.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private boolean granted;
    private boolean granted1;
    /**
     * Image address and click-through link of the server ad chosen in getAds; the link is passed
     * to AdWebViewActivity as the "url" extra.
     */
    String imageurl = "";
    String imagelinkurl = "";
    /**
     * Timer tick count, starting at 1; the runnable raises it to 4, then to 5 when it launches
     * SplashActivity.
     */
    int s = 1;
    boolean isADClicked;
    List<String> lackedPermission = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView, so the window setup comes
        // ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_splash);


        // Binding needs the layout in place, so it follows setContentView; it fills the @BindView
        // fields and wires the adJump click.
        ButterKnife.bind(this);
        // Registers for IsOpen events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        Log.e(TAG, "onCreate: ");
        onJump = true;
        isSucess = false;

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        // From API 19 the layout extends under the status bar, and from API 21 that bar is
        // transparent, so the ad fills the screen.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);

            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
        super.onCreate(savedInstanceState);
        // Emitting CREATE here lets bindActivity tie later subscriptions to the DESTROY event.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        // Runtime permission checks exist only from Android 6; earlier versions hold their
        // permissions from install and go straight to the SDK ad.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i(TAG, "cyhcyh----------" + Build.VERSION.SDK_INT);
            initPermission();
        } else {
            refreshAd();
        }

//确保状态栏，导航栏透明，不显示金色的状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The bar colours set below take effect only with the translucent flags cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Reads the current grant state into granted and granted1, then either loads the SDK ad at
     * once or starts the request chain that onRequestPermissionsResult continues.
     */
    private void initPermission() {
        int permission = ContextCompat.checkSelfPermission(AdSplash.this,
                Manifest.permission.READ_PHONE_STATE);
        int permission1 =
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Log.i(TAG, "cyh initPermission**READ_PHONE_STATE****************************" + (permission != PackageManager.PERMISSION_GRANTED));
        Log.i(TAG, "cyh initPermission**WRITE_EXTERNAL_STORAGE****************************" + (permission1 != PackageManager.PERMISSION_GRANTED));

        granted = permission == PackageManager.PERMISSION_GRANTED;
        granted1 = permission1 == PackageManager.PERMISSION_GRANTED;
        // The SDK ad needs both permissions. Otherwise each missing one is requested under its own
        // code (1 phone state, 2 storage), one at a time: storage follows the phone-state answer.
        if (permission == PackageManager.PERMISSION_GRANTED && permission1 == PackageManager.PERMISSION_GRANTED) {
            refreshAd();
        } else {
            Log.i(TAG, "RRW 权限读取");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "cyh=====READ_PHONE_STATE = ");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            } else if (permission1 != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "cyh=====WRITE_EXTERNAL_STORAGE = ");
                // Storage is requested as a read/write pair, and its answer arrives under code 2.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }
    }

    /**
     * Subscribes to NetworkUtil.getAds(type); when a list arrives, it loads one random entry's
     * image into adContainer1 and makes that image clickable.
     */
    private String getAds(String type) {
        NetworkUtil.getAds(type)
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new Observer<List<AdInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        Log.i(TAG, "e.getMessage() = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("Get ads complete");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull List<AdInfo> adInfos) {
                        //更新数据
                        int adSize = adInfos.size();
                        Random rand = new Random();
                        // Picks an index uniformly in [0, adSize): for example, 3 ads give 0, 1 or
                        // 2. For an empty list it is 0 but unused, since the guard below skips the
                        // lookup.
                        int adchoosedPosition = adSize > 0 ? rand.nextInt(adSize) : 0;
                        Log.i(TAG, "cyh adSize === " + adSize);
                        Log.i(TAG, "cyh adchoosedPosition === " + adchoosedPosition);
                        if (adSize > 0) {
                            imageurl = adInfos.get(adchoosedPosition).getImageurl();
                            imagelinkurl = adInfos.get(adchoosedPosition).getLinkurl();
                        }

                        // This also runs for an empty list, in which case imageurl keeps its
                        // earlier value and that value is loaded.
                        ImageUtils.loadAdDirectImage(getApplicationContext(), imageurl, adContainer1);

                        adContainer1.setVisibility(View.VISIBLE);
                        adContainer1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Setting this flag keeps the timer from jumping to SplashActivity
                                // while the web page is open.
                                isClickMyAd = true;
                                Intent in = new Intent(AdSplash.this, AdWebViewActivity.class);
                                in.putExtra("url", imagelinkurl);
                                startActivity(in);
                                Log.e(TAG, "onClick: " + imagelinkurl);

                            }
                        });
                    }
                });
        Log.i(TAG, "cyh ads = " + "");

        return imageurl;
    }


    /**
     * When the system says a rationale should be shown for phone state or storage, re-requests
     * phone state and both storage permissions under code 1; returns whether it made a request.
     */
    private boolean shouldRequest() {
        boolean request = false;
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                .READ_PHONE_STATE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                    .READ_EXTERNAL_STORAGE}, 1);
            request = true;
        }
        return request;
    }


    /**
     * 提示用户到 App Info 界面手动打开权限
     */
    private void explainDialog() {
        // Confirming opens this app's system details page in a new task, where the user can grant
        // permissions by hand; cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("应用需要获取您的电话权限,是否授权？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults); // 结果回调
        Log.i(TAG, "cyh onRequestPermissionsResult***********");
        // Code 1 is the phone-state answer; if storage is still missing, storage is requested next
        // and the final choice waits for the code 2 result.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                granted = grantResults[0] == PackageManager.PERMISSION_GRANTED; // READ_PHONE_STATE申请结果
            }
            if (!granted1) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return;
            }
        }
        // Code 2 answers the storage pair; only its first entry, READ_EXTERNAL_STORAGE, is read
        // into granted1.
        if (requestCode == 2) {
            if (grantResults.length > 0) {
                granted1 = grantResults[0] == PackageManager.PERMISSION_GRANTED; // 存储权限申请结果
            }
        }

        Log.i(TAG, "cyh  granted " + granted);
        // granted and granted1 start as the permissions held and change only on the result of
        // their own request.
        if (granted && granted1) {
            refreshAd();
        } else {
            Log.i(TAG, "cyh开始加载服务器上的广告");
            // Without both permissions the SDK ad is skipped and the server list of type "1" is
            // shown instead; for example, phone state denied with storage granted lands here.
            getAds("1");
        }
    }


    @TargetApi(23)
    private void checkAndRequestPermission() {
        Log.i(TAG, "cyh----------------***************" + (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED));
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE,},
                    123);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "cyh---------onResume");
        // Starts the timer: the first run is immediate and later runs follow every 2000 ms.
        handler.post(runnable);

    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposting first keeps the tick going even if the rest throws; the
                // removeCallbacks calls below cancel it. Runs at 0, 2 and 4 s take s from 1 to 4,
                // and the run at 6 s makes the jump.
                handler.postDelayed(this, 2000);
                if (s < 4) {
                    s++;
                } else {
                    Log.i(TAG, "cyh ********** s = " + s);
                    // 到达设定时长且用户未点击时，自动跳转
                    if (s == 4 && !isClickMyAd && !isClickJump) {
                        Log.i(TAG, "cyh getRunningActivityName = " + getRunningActivityName());
                        // Waits while the SDK's ad activity is on top, so an opened ad is not
                        // covered; s stays at 4 and the check repeats every two seconds.
                        if (!getRunningActivityName().equals("com.qq.e.ads.ADActivity")) {
                            // Moving s past 4 makes this branch fire only once and lets the check
                            // below stop the timer.
                            s++;
                            startActivity(new Intent(AdSplash.this, SplashActivity.class));
                            finish();
                        }
                    }

                    if (s > 4) {
                        Log.i(TAG, "cyh removeCallbacks");
                        handler.removeCallbacks(runnable);
                    }
                    // A tap on the server ad also stops the timer here.
                    if (isClickMyAd) {
                        handler.removeCallbacks(runnable);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Class name of the top activity in the most recent task; getRunningTasks(1) returns at most
     * one entry, which get(0) takes.
     */
    private String getRunningActivityName() {
        return ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
                .getRunningTasks(1).get(0).topActivity.getClassName();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

        Log.i(TAG, "cyh onStop = removeCallbacks");
        if (isClickMyAd || isClickJump) {
            handler.removeCallbacks(runnable);
        }
        // The activity finishes whenever it stops, so leaving it for an ad page, the web view or
        // SplashActivity ends the splash.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        // DESTROY disposes the getAds subscription through bindActivity, so a late server response
        // is dropped.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        EventBus.getDefault().unregister(this);
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * Creates the SDK loader at most once per activity and asks it for one ad; results come back
     * through onADLoaded or onNoAD on this listener.
     */
    private void refreshAd() {
        Log.i(TAG, "refreshAd--------------" + nativeExpressAD);
        if (nativeExpressAD == null) {

            ADSize adSize = new ADSize(630, 630);
            // Loading happens only while lackedPermission is empty.
            if (lackedPermission.size() == 0) {
                nativeExpressAD = new NativeExpressAD(this, adSize, "YOUR_APP_ID", "YOUR_POS_ID", this);
                nativeExpressAD.loadAD(1);
            }
        }
        Log.i(TAG, "refreshAd------------end");
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * No fill is only logged; the timer still moves on to SplashActivity.
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.i(
                TAG,
                String.format("onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));

    }

    /**
     * Expects a non-empty list, since get(0) takes the first view. Any earlier view is destroyed,
     * and the container is made visible and emptied before the new view is added.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
        // 释放前一个NativeExpressADView的资源
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }

        nativeExpressADView = adList.get(0);

        adContainer.addView(nativeExpressADView);
        // render is called after the view is attached; the outcome arrives in onRenderSuccess or
        // onRenderFail.
        nativeExpressADView.render();

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i(TAG, "onRenderSuccess");
        isSucess = true;
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i(TAG, "onRenderFail");

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i(TAG, "onADClicked");
        isADClicked = true;
    }

    /**
     * Closing empties and hides the container, with a guard for a null container.
     */
    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i(TAG, "onADClosed");
        if (adContainer != null && adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Setting isClickJump keeps the timer from starting SplashActivity a second time before finish
     * takes effect.
     */
    @OnClick(R.id.adJump)
    public void onViewClicked() {
        //点击跳过后重新跳转首页
        isClickJump = true;
        Log.i(TAG, "cyhcyhcyh-------------onViewClicked" + isClickJump);
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    /**
     * Delivered on the main thread because it touches views. Type 100 destroys the SDK ad, hides
     * its container and finishes; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IsOpen event) {

        switch (event.getType()) {
            case 100:
                Log.e("WelcomActivity", "onEvent: " + event.isOpen());
                if (nativeExpressADView != null) {
                    Log.e(TAG, "onStop: " + "onEvent");
                    nativeExpressADView.destroy();
                }
                if (adContainer != null && adContainer.getChildCount() > 0) {
                    Log.e(TAG, "onStop: " + "onEventcontainer");
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }
                finish();
                break;
            default:
                break;
        }
    }
}

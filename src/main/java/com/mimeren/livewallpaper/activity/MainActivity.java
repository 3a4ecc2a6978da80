/*
 * Home screen: beginProcess fetches the categories once, and on success or failure showPages
 * builds a pager with a recommend page followed by one page per category, with tabs taken from the
 * page titles. The page to show comes from the "page" extra. It is read once the pager exists and
 * again on each new intent. The fetch's Disposable is kept so onDestroy can drop the subscription.
 */
package com.mimeren.livewallpaper.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.adapter.MainPagerAdapter;
import com.mimeren.livewallpaper.fragment.CategoryFragment;
import com.mimeren.livewallpaper.fragment.RecommendFragment;
import com.mimeren.livewallpaper.net.NetworkUtil;
import com.mimeren.livewallpaper.resources.CategoryBean;
import com.mimeren.livewallpaper.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页: page 0 recommends every category, then one page per category, so a category's gid is its
 * page. The manifest makes it singleTop, so "show all" from its own list arrives in onNewIntent.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Held from onSubscribe so onDestroy can cancel a fetch that is still in flight.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void beginProcess() {
        NetworkUtil.getCategories().subscribe(new Observer<List<CategoryBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(List<CategoryBean> categories) {
                // Each emission builds a fresh adapter and replaces every page of the pager.
                showPages(categories);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("Get categories failed: " + e.getMessage());
                // On failure the pager is still built, with the recommend page alone.
                showPages(null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * setCategories sorts the list in place and numbers the gids from 1, so the category pages
     * follow in that order after page 0.
     */
    private void showPages(List<CategoryBean> categories) {
        RecommendFragment recommendFragment = new RecommendFragment();
        recommendFragment.setCategories(categories);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(recommendFragment);
        titles.add(getString(R.string.front_recommend));
        // A null list (failed fetch) and an empty list both leave only page 0.
        if (categories != null) {
            for (CategoryBean category : categories) {
                CategoryFragment categoryFragment = new CategoryFragment();
                // Titles stay index-aligned with fragments: with two categories, titles are the
                // recommend title, then the first name, then the second.
                categoryFragment.setVideos(category.getContents());
                fragments.add(categoryFragment);
                titles.add(category.getName());
            }
        }
        // Titles become an array with one entry per fragment, so getPageTitle never reads past its
        // end.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments, titles.toArray(new String[0]), new int[0]));
        tabLayout.setupWithViewPager(viewPager);
        // The page is chosen only after setAdapter: before that, the pager has no page to select.
        showPage(getIntent());
    }

    private void showPage(Intent intent) {
        // A missing extra means page 0; ViewPager clamps a number past the last page to the last
        // one.
        viewPager.setCurrentItem(intent.getIntExtra("page", 0));
    }

    @OnClick(R.id.user_center)
    void openUserCenter() {
        startActivity(UserCenterActivity.class);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent current, so a showPages from a fetch still
        // running opens the newer page.
        setIntent(intent);
        showPage(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            // Disposes a pending fetch so its callbacks cannot touch this destroyed screen's
            // views.
            disposable.dispose();
        }
    }
}

/*
 * Builds the home screen: a ViewPager of pages from MainTabFragmentAdapter with a FragmentTabHost
 * bar over it. The page count depends on how many whole days have passed since the first-launch
 * time that LoveAppcation stores. Tab and page listeners mirror each other's index, and selecting
 * a page switches the status bar style. Once the pager is ready, the screen requests phone,
 * storage and location permissions through BaseActivity.
 */
package com.alvelia.weather;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvelia.weather.adapter.MainTabFragmentAdapter;
import com.alvelia.weather.base.BaseActivity;
import com.alvelia.weather.util.PermissionListener;
import com.alvelia.weather.utils.StatusBarUtil;
import com.alvelia.weather.utils.UserUtis;
import com.alvelia.weather.view.FragmentTabHost;

import java.util.List;

public class MainActivity extends BaseActivity {
    private FragmentTabHost mTabHost;
    private ViewPager mViewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager = findViewById(R.id.main_container);
        mTabHost = findViewById(R.id.tabhost);
        // Both views must be found before initView, which uses them directly.
        initView();
    }

    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        StatusBarUtil.setLightStatusBar(this, false);
        String time_st = UserUtis.getTime();
        // With no stored time the launch time falls back to now, which makes difference 0.
        long firstLaunch = time_st.equals("") ? System.currentTimeMillis() : Long.parseLong(time_st);
        // Whole days come from integer division: 3 days 23 hours gives 3, so one page. Exactly 4
        // days gives 4, so two pages and a visible tab bar.
        long difference = (System.currentTimeMillis() - firstLaunch) / DateUtils.DAY_IN_MILLIS;
        MainTabFragmentAdapter mainFragmentadapter;
        // Within the first four days after install only one page is shown
        if (time_st.equals("")) {
            mainFragmentadapter = new MainTabFragmentAdapter(getSupportFragmentManager(), 1);
            mTabHost.setVisibility(View.GONE);
        }else
        if (difference < 4) {
            mainFragmentadapter = new MainTabFragmentAdapter(getSupportFragmentManager(), 1);
            mTabHost.setVisibility(View.GONE);
        } else {
            mainFragmentadapter = new MainTabFragmentAdapter(getSupportFragmentManager(), 2);
            mTabHost.setVisibility(View.VISIBLE);
        }
        mViewPager.setAdapter(mainFragmentadapter);
        mViewPager.setOffscreenPageLimit(4);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_container);
        // One tab per adapter page, tagged with its index as a string and shown with the view from
        // getTabView, so tab i and page i share an index.
        for (int n = 0; n < mainFragmentadapter.getCount(); n++) {
            mTabHost.addTab(mTabHost.newTabSpec(String.valueOf(n)).setIndicator(getTabView(n)), Fragment.class, null);

        }
        mTabHost.setOnTabChangedListener(mOnTabChangeListener);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setCurrentItem(0);

        requestPermission();


    }

    /**
     * Asks for phone state, storage and both location permissions. Every callback is empty, so the
     * result changes nothing on this screen.
     */
    private void requestPermission() {

        requestRunTimePermission(new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }

            @Override
            public void onGranted(List<String> grantedPermission) {

            }
        });
    }

    /**
     * A tab tap moves the pager to the same index as the selected tab.
     */
    private TabHost.OnTabChangeListener mOnTabChangeListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String s) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(mTabHost.getCurrentTab());
            }
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            if (mTabHost != null) {
                mTabHost.setCurrentTab(i);
            }
            // Page 0 uses false, as set in initView for the starting page; every other page passes
            // true.
            if (i == 0) {
                StatusBarUtil.setLightStatusBar(MainActivity.this, false);
            } else {
                StatusBarUtil.setLightStatusBar(MainActivity.this, true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    /**
     * Inflates one tab indicator with no parent. Indices 0 and 1 each get their own icon selector
     * and label, and any other index keeps the layout's defaults.
     */
    private View getTabView(int i) {
        View tabView = getLayoutInflater().inflate(R.layout.main_tab_item, null);
        TextView tab_text = tabView.findViewById(R.id.tab_name);
        ImageView tab_icon = tabView.findViewById(R.id.tab_icon);
        switch (i) {
            case 0:
                tab_icon.setImageResource(R.drawable.main_tab_brand_selector);
                tab_text.setText("天气");
                break;
            case 1:
                tab_icon.setImageResource(R.drawable.main_tab_coupon_selector);
                tab_text.setText("头条");
                break;
        }
        return tabView;
    }
}

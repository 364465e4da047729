/*
 * Full-screen launch screen that shows a QUAD splash ad or falls through to MainActivity. A
 * 4-second timer and the ad callbacks share no_ad: the timer opens the main screen only while it
 * is true. onAdReady clears it and places the ad view in the container, and onAdDismissed then
 * opens the main screen. Pause and resume toggle the ad view's splash mode, and onDestroy removes
 * the pending timer.
 */
package com.alvelia.weather.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.ad4.quad.ad.QUAD;
import cn.com.ad4.quad.listener.QuadSplashAdLoadListener;
import cn.com.ad4.quad.loader.QuadSplashAdLoader;
import cn.com.ad4.quad.view.QuadSplashAd;

import com.alvelia.weather.MainActivity;
import com.alvelia.weather.R;
import com.alvelia.weather.utils.SaveArrayListUtil;
import com.alvelia.weather.utils.StatusBarUtil;

public class SplashActivity extends Activity{
    private LinearLayout splash_ad;
    private RelativeLayout splash_layout;
    protected static String uuid;
    protected static final String PREFS_FILE = "gank_device_id.xml";
    protected static final String PREFS_DEVICE_ID = "gank_device_id";
    private String msgid;
    private Context mContext;
    private String SAVE_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/ChangYingSales/welcome.jpg";
    private WebView myWebView;
    private Boolean oddResume=true;
    private Handler mHandler;
    private Boolean no_ad=true;

    private QuadSplashAdLoader splashAdLoader;
    private QuadSplashAd quadSplashAd;
    private SaveArrayListUtil listUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.launch_screen);
        this.mContext = this;
        splash_ad = findViewById(R.id.splash_ad);
        splash_layout = findViewById(R.id.splash_layout);
        // Reads every extra as a string. msgid becomes empty only when extras exist and stays null
        // otherwise. A key matching "msgid" in any letter case sets it, and the last match wins.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            msgid = "";
            for (String key : bundle.keySet()) {
                // getString gives null for an extra whose value is not a String.
                String value = bundle.getString(key);
                Log.i("111", key + ":" + value);
                if (key.equalsIgnoreCase("msgid")) {
                    msgid = value;
                }
            }
        }
        // Go to the main screen after 4 seconds unless a splash ad is ready
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // no_ad is cleared once an ad is ready, so the timer does not cut the ad short.
                // In that case onAdDismissed opens MainActivity instead.
                if (no_ad){
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 4000);

        // The parameter of onAdReady shadows this field, so the view added to the layout is the
        // one the loader passes in. This field is the one paused and resumed below.
        quadSplashAd=new QuadSplashAd(this);
        // The loader is built for this activity with a fixed ad slot id, and loadAds runs only
        // when a loader is returned.
        splashAdLoader = QUAD.getSplashAdLoader(this, "19164001", new QuadSplashAdLoadListener() {
            @Override
            public void onAdReady(QuadSplashAd quadSplashAd) {

                // Clearing no_ad stops the timer from opening MainActivity while the ad is
                // running.
                no_ad=false;
                // Removing first means a repeat call with the same view does not add it to this
                // container twice.
                splash_ad.removeView(quadSplashAd);
                splash_ad.addView(quadSplashAd);
            }

            @Override
            public void onAdShowed() {
                //开屏广告展示回调
                splash_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdClick() {
                //开屏广告点击回调
            }

            @Override
            public void onAdDismissed() {
                //开屏广告关闭消失回调

                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            // Setting no_ad back to true lets the pending timer open MainActivity when it fires.
            @Override
            public void onAdFailed(int i, String s) {
                //i:错误码     s 错误描述
                //开屏广告拉取失败回调
                no_ad=true;
            }

        });
        if (splashAdLoader != null) {
            splashAdLoader.loadAds();
        }




    }

    @Override
    protected void onPause() {
        super.onPause();
        // Splash mode is turned off every time the screen leaves the foreground.
        quadSplashAd.setSplash(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause turns splash mode off. oddResume flips on each resume, so every second resume
        // turns splash mode back on before next().
        if (oddResume) {
            quadSplashAd.next();
            oddResume=false;
        }else {
            quadSplashAd.setSplash(true);
            quadSplashAd.next();
            oddResume=true;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 4-second runnable so it cannot start MainActivity or call finish after
        // this activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

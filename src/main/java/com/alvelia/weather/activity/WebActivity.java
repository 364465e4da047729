/*
 * Shows a web page from the "url" and "title" extras in a WebView, with a back button that
 * finishes the screen. Each open advances the static counter in LoveAppcation; every tenth open
 * resets it and loads a QUAD interstitial that shows itself once ready. Links are followed inside
 * the same WebView through MyWebViewClient.
 */
package com.alvelia.weather.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ad4.quad.ad.QUAD;
import cn.com.ad4.quad.listener.QuadInterstitialAdLoadListener;
import cn.com.ad4.quad.loader.QuadInterstitialAdLoader;
import cn.com.ad4.quad.view.QuadInterstitialAd;

import com.alvelia.weather.LoveAppcation;
import com.alvelia.weather.R;
import com.alvelia.weather.base.BaseActivity;

public class WebActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private ImageView back;
    private TextView tool_text;
    private String title = "";
    private Boolean is_show = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        back = findViewById(R.id.back);
        tool_text = findViewById(R.id.tool_text);
        webView = findViewById(R.id.web_layout);
        tool_text.setText(title);
        webView.loadUrl(url);
        webView.setWebViewClient(new MyWebViewClient());
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不加载缓存
        set.setSupportZoom(true);
        set.setBuiltInZoomControls(true);
        set.setDisplayZoomControls(false);
        // Show an interstitial ad on every tenth page opened
        int num= LoveAppcation.getNum();
        if (num==9){
            LoveAppcation.setNum(0);
            showad_Interstitial();
        }else {
            LoveAppcation.setNum(num+1);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showad_Interstitial(){
        // Each call builds a new loader for a fixed slot id. The ad shows as soon as onAdReady
        // fires, and the other callbacks are empty, so a failed load passes silently.
        QuadInterstitialAdLoader quadIntersititialAdLoader = QUAD.getQuadIntersititialAdLoader(this, "19164003", new QuadInterstitialAdLoadListener() {
            @Override
            public void onAdReady(QuadInterstitialAd quadInterstitialAd) {
                quadInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailed(int i, String s) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdShowed() {

            }
        });
        if (quadIntersititialAdLoader != null) {
            quadIntersititialAdLoader.loadAds();
        }

    }


    public class MyWebViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}

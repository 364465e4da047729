/* Stand-in for the QUAD ad SDK's splash loader (see QUAD). */
package cn.com.ad4.quad.loader;

import android.app.Activity;

import cn.com.ad4.quad.ad.QUAD;
import cn.com.ad4.quad.listener.QuadSplashAdLoadListener;
import cn.com.ad4.quad.view.QuadSplashAd;

public class QuadSplashAdLoader {
    private final Activity activity;
    private final QuadSplashAdLoadListener listener;

    public QuadSplashAdLoader(Activity activity, QuadSplashAdLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAds() {
        if (!QUAD.serveAds) {
            listener.onAdFailed(204, "no ad");
            return;
        }
        QuadSplashAd ad = new QuadSplashAd(activity);
        ad.setOnClickListener(v -> {
            listener.onAdClick();
            listener.onAdDismissed();
        });
        listener.onAdReady(ad);
        listener.onAdShowed();
    }
}

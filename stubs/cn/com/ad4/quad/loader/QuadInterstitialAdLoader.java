/* Stand-in for the QUAD ad SDK's interstitial loader (see QUAD). */
package cn.com.ad4.quad.loader;

import android.app.Activity;

import cn.com.ad4.quad.ad.QUAD;
import cn.com.ad4.quad.listener.QuadInterstitialAdLoadListener;
import cn.com.ad4.quad.view.QuadInterstitialAd;

public class QuadInterstitialAdLoader {
    private final Activity activity;
    private final QuadInterstitialAdLoadListener listener;

    public QuadInterstitialAdLoader(Activity activity, QuadInterstitialAdLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAds() {
        if (QUAD.serveAds) {
            listener.onAdReady(new QuadInterstitialAd(activity));
        } else {
            listener.onAdFailed(204, "no ad");
        }
    }
}

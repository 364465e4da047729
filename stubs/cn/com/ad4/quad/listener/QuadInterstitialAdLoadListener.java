/* Stand-in for the QUAD ad SDK's interstitial listener (see QUAD). */
package cn.com.ad4.quad.listener;

import cn.com.ad4.quad.view.QuadInterstitialAd;

public interface QuadInterstitialAdLoadListener {
    void onAdReady(QuadInterstitialAd ad);

    void onAdClosed();

    void onAdFailed(int code, String message);

    void onAdClick();

    void onAdShowed();
}

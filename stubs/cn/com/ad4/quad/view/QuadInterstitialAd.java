/* Stand-in for the QUAD ad SDK's interstitial: a dialog holding the placeholder ad. */
package cn.com.ad4.quad.view;

import android.app.Activity;
import android.app.Dialog;

public class QuadInterstitialAd {
    private final Dialog dialog;

    public QuadInterstitialAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(new QuadSplashAd(activity));
    }

    public void show() {
        dialog.show();
    }
}

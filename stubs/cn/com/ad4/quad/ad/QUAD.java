/* Stand-in for the QUAD ad SDK, which can't be had here: no ad, unless a test sets serveAds. */
package cn.com.ad4.quad.ad;

import android.app.Activity;
import android.content.Context;

import cn.com.ad4.quad.listener.QuadInterstitialAdLoadListener;
import cn.com.ad4.quad.listener.QuadSplashAdLoadListener;
import cn.com.ad4.quad.loader.QuadInterstitialAdLoader;
import cn.com.ad4.quad.loader.QuadSplashAdLoader;

public class QUAD {
    public static boolean serveAds;

    public static void initSdk(Context context, String appId, boolean debug, float width, float height) {
    }

    public static QuadSplashAdLoader getSplashAdLoader(Activity activity, String id, QuadSplashAdLoadListener listener) {
        return new QuadSplashAdLoader(activity, listener);
    }

    public static QuadInterstitialAdLoader getQuadIntersititialAdLoader(Activity activity, String id, QuadInterstitialAdLoadListener listener) {
        return new QuadInterstitialAdLoader(activity, listener);
    }
}

/* Stand-in for the QUAD ad SDK's ad view: a placeholder, one solid shape with the word 广告. */
package cn.com.ad4.quad.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class QuadSplashAd extends TextView {

    public QuadSplashAd(Context context) {
        super(context);
        setText("广告");
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0xFFF57C00);
        setGravity(Gravity.CENTER);
    }

    public void setSplash(boolean splash) {
    }

    public void next() {
    }
}

/*
 * Application subclass that keeps a static reference to itself, sets up the preference manager and
 * the QUAD ad SDK at startup, and stores the first-launch time as a millisecond string only when
 * none is saved yet.
 */
package com.alvelia.weather;

import android.app.Application;

import cn.com.ad4.quad.ad.QUAD;

import com.alvelia.weather.utils.SharePreferenceManager;
import com.alvelia.weather.utils.UserUtis;

public class LoveAppcation extends Application {
    /**
     * Shared open counter that starts at 0 in each process; WebActivity cycles it from 0 to 9.
     */
    private static int num = 0;
    private static LoveAppcation sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        SharePreferenceManager.INSTANCE.init(this);
        QUAD.initSdk(this, "YOUR_QUAD_APP_ID", false, -1f, -1f);

        // Remember the first launch time
        if (UserUtis.getTime().equals("")){
            UserUtis.setTime(System.currentTimeMillis()+"");
        }

    }
    public static LoveAppcation getInstance() {
        return sInstance;
    }


    public static int getNum() {
        return num;
    }

    public static void setNum(int num) {
        LoveAppcation.num = num;
    }
}

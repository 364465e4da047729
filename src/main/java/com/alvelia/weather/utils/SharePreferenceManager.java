/*
 * Enum singleton holding the "weather" preferences. init must run before getPreferences, which
 * returns null until then.
 */
package com.alvelia.weather.utils;

import android.content.Context;
import android.content.SharedPreferences;

public enum SharePreferenceManager {
    INSTANCE;

    private SharedPreferences preferences;

    public void init(Context context) {
        preferences = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}

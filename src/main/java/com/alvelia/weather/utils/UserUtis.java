/*
 * Reads and writes the "time" string in SharePreferenceManager's preferences, so init must have
 * run first. getTime returns an empty string when nothing is stored.
 */
package com.alvelia.weather.utils;

public class UserUtis {
    private static final String TIME = "time";

    public static String getTime() {
        return SharePreferenceManager.INSTANCE.getPreferences().getString(TIME, "");
    }

    public static void setTime(String time) {
        SharePreferenceManager.INSTANCE.getPreferences().edit().putString(TIME, time).apply();
    }
}

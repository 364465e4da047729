/*
 * Stores a list of AddressBean as one Gson JSON string under a tag, in a private SharedPreferences
 * file named by the constructor. getDataList returns a new empty list when the tag is absent.
 * setDataList replaces the whole stored list, so adding one city means reading the list, appending
 * and writing it back.
 */
package com.alvelia.weather.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvelia.weather.bean.AddressBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SaveArrayListUtil {
    private final SharedPreferences preferences;

    public SaveArrayListUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public List<AddressBean> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<AddressBean>>() {}.getType());
    }

    public void setDataList(String tag, List<AddressBean> list) {
        preferences.edit().putString(tag, new Gson().toJson(list)).apply();
    }
}

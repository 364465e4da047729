/*
 * Builds the weather page from the city names saved under "list". Each name first appears as its
 * own row, and one weather request per city is sent at once. When an answer has resultcode 200,
 * the row at that city's index is replaced on the UI thread by the name with today's temperature
 * and weather. Other codes, failures and bad JSON leave the bare name. The add_city button opens
 * CityActivity.
 */
package com.alvelia.weather.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvelia.weather.R;
import com.alvelia.weather.activity.CityActivity;
import com.alvelia.weather.bean.AddressBean;
import com.alvelia.weather.http.BaseHttpCallback;
import com.alvelia.weather.http.BusinessRequest;
import com.alvelia.weather.utils.SaveArrayListUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_weather, container, false);
        view.findViewById(R.id.add_city).setOnClickListener(v -> startActivity(new Intent(getActivity(), CityActivity.class)));
        final List<String> rows = new ArrayList<>();
        // The adapter is backed by rows itself, so rows.set below changes what it shows once
        // notifyDataSetChanged runs.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        ((ListView) view.findViewById(R.id.weather_list)).setAdapter(adapter);
        List<AddressBean> cities = new SaveArrayListUtil(getActivity(), "list").getDataList("list");
        for (int i = 0; i < cities.size(); i++) {
            // Final copies for the callback: row fixes which slot this city's answer fills,
            // whatever order the answers come back in.
            final int row = i;
            final String address = cities.get(i).getAddress();
            rows.add(address);
            BusinessRequest.requestGet("http://v.juhe.cn/weather/index?cityname=" + address + "&key=YOUR_JUHE_API_KEY", new BaseHttpCallback() {
                @Override
                public void onResponse(String response, String jsonStr) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // optInt gives 0 for a missing resultcode, so such answers are dropped
                        // like any other code.
                        if (json.optInt("resultcode") == 200) {
                            JSONObject today = json.getJSONObject("result").getJSONObject("today");
                            // For the test city with temperature "8℃~20℃" and weather "晴", text is
                            // "杭州  8℃~20℃ 晴": two spaces after the name, one before the weather.
                            final String text = address + "  " + today.getString("temperature") + " " + today.getString("weather");
                            // Answers come on OkHttp's threads; posting keeps the list write and
                            // the notify on the UI thread.
                            view.post(() -> {
                                rows.set(row, text);
                                adapter.notifyDataSetChanged();
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(IOException e, Call call) {
                }
            });
        }
        return view;
    }
}

/*
 * Shows news headlines fetched once when the view is created, and opens a tapped one in
 * WebActivity with its url and title. urls and the adapter are filled in step, so index i of each
 * belongs to the same item, and the click handler relies on that pairing. The answer arrives off
 * the UI thread, so parsing happens there and only the list changes are posted to the ListView. An
 * error code other than 0, a failed request or malformed JSON leaves the list empty.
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
import com.alvelia.weather.activity.WebActivity;
import com.alvelia.weather.http.BaseHttpCallback;
import com.alvelia.weather.http.BusinessRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeadlineFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView listView = (ListView) inflater.inflate(R.layout.fragment_headline, container, false);
        final List<String> urls = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // position indexes both urls and the adapter; the headline text goes along as the page
        // title.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(getActivity(), WebActivity.class)
                .putExtra("url", urls.get(position)).putExtra("title", adapter.getItem(position))));
        BusinessRequest.requestGet("http://v.juhe.cn/toutiao/index?type=top&key=YOUR_JUHE_API_KEY", new BaseHttpCallback() {
            @Override
            public void onResponse(String response, String jsonStr) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing error_code reads as -1, so only an explicit 0 lets the data
                    // through.
                    if (json.optInt("error_code", -1) != 0) {
                        return;
                    }
                    final JSONArray data = json.getJSONObject("result").getJSONArray("data");
                    // urls and adapter change together inside this posted block on the UI thread,
                    // so a tap never sees one longer than the other.
                    listView.post(() -> {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.optJSONObject(i);
                            // optString gives an empty string for a missing key rather than
                            // throwing.
                            urls.add(item.optString("url"));
                            adapter.add(item.optString("title"));
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e, Call call) {
            }
        });
        return listView;
    }
}

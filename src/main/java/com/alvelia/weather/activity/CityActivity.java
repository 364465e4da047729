/*
 * Lets the user pick a city to add to the saved address list. initView loads the stored addresses
 * under the key "list" and starts the Juhe city request. The response fills list and posts message
 * 1 to a main-thread Handler, which builds the adapter and its click listener. Typing passes the
 * text to the adapter. A tapped district not yet saved is appended, the whole list is saved again
 * and MainActivity restarts as a fresh task; a duplicate only shows a toast.
 */
package com.alvelia.weather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvelia.weather.MainActivity;
import com.alvelia.weather.R;
import com.alvelia.weather.adapter.CityAdapter;
import com.alvelia.weather.base.BaseActivity;
import com.alvelia.weather.bean.AddressBean;
import com.alvelia.weather.bean.CityBean;
import com.alvelia.weather.http.BaseHttpCallback;
import com.alvelia.weather.http.BusinessRequest;
import com.alvelia.weather.util.JsonUtils;
import com.alvelia.weather.utils.SaveArrayListUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CityActivity extends BaseActivity {
    private ImageView back;
    private EditText city_edit;
    private RecyclerView city_list;
    /**
     * City results from the request in the adapter's order; click positions index into this list.
     */
    private List<CityBean.ResultBean> list = new ArrayList<>();
    /**
     * Saved addresses; initView replaces this list with the one stored under the key "list".
     */
    private List<AddressBean> addlist = new ArrayList<>();
    private CityAdapter adapter;
    private int added = 0;
    private CityBean cityBean;
    private SaveArrayListUtil listUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcity);
        initView();
    }

    public void initView() {
        back = findViewById(R.id.back);
        city_edit = findViewById(R.id.city_edit);
        city_list = findViewById(R.id.city_list);
        listUtil = new SaveArrayListUtil(CityActivity.this, "list");
        addlist = listUtil.getDataList("list");
        // The request is asynchronous, so adapter stays null until the response arrives; the text
        // watcher and the handler both check for that.
        getData();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        city_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    // Each edit passes the full current text. Text typed before the data arrives
                    // is not applied to the adapter created later.
                    adapter.setName(city_edit.getText().toString());
                }
            }
        });
    }

    /**
     * Created during construction on the main thread with that thread's looper, so handleMessage
     * can touch views whatever thread the HTTP callback uses.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1, sent after list is filled, builds the adapter and attaches it to the
            // RecyclerView.
            if (msg.what == 1) {
                adapter = new CityAdapter(CityActivity.this, list);
                city_list.setLayoutManager(new LinearLayoutManager(CityActivity.this));
                city_list.setAdapter(adapter);
            }
            if (adapter != null) {
                adapter.setOnItemClickListener(new CityAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        // added becomes 1 when the tapped district is already saved; the match is
                        // an exact string comparison.
                        added = 0;
                        // Every entry is compared, the decision is made at the last index, and
                        // then the loop stops. Example: with saved [A, B] and a tap on B, index 0
                        // does not match, index 1 matches, so at the last index added is 1 and the
                        // toast appears.
                        if (addlist.size() > 0) {
                            for (int i = 0; i < addlist.size(); i++) {
                                if (addlist.get(i).getAddress().equals(list.get(position).getDistrict())) {
                                    added = 1;
                                }
                                if (i == addlist.size() - 1) {
                                    if (added == 0) {
                                        AddressBean bean = new AddressBean();
                                        bean.setAddress(list.get(position).getDistrict());
                                        // The whole list is written back, not just the new entry.
                                        addlist.add(bean);
                                        listUtil.setDataList("list", addlist);
                                        // NEW_TASK with CLEAR_TASK drops the existing task, so
                                        // MainActivity starts fresh and this screen is gone.
                                        Intent intent = new Intent(CityActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(CityActivity.this, "已添加过该城市", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                }
                            }

                        } else {
                            AddressBean bean = new AddressBean();
                            bean.setAddress(list.get(position).getDistrict());
                            addlist.add(bean);
                            listUtil.setDataList("list", addlist);
                            Intent intent = new Intent(CityActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
            }

        }
    };

    public void getData() {
        BusinessRequest.requestGet("http://v.juhe.cn/weather/citys?key=YOUR_JUHE_API_KEY", new BaseHttpCallback() {
            @Override
            public void onResponse(String response, String jsonStr) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 for a missing code and also converts a numeric string, so
                    // only a code equal to 200 passes.
                    if (jsonObject.optInt("resultcode") == 200) {
                        cityBean = JsonUtils.jsonToObject(response, CityBean.class);
                        if (cityBean != null) {
                            list.addAll(cityBean.getResult());
                            // Posting to mHandler moves adapter setup onto the main thread.
                            Message message = new Message();
                            message.what = 1;
                            mHandler.sendMessage(message);
                        }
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
}

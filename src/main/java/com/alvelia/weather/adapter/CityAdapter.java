/*
 * Keeps a full list of city entries and a filtered view of it for a RecyclerView. setName rebuilds
 * the filter and calls notifyDataSetChanged. The constructor runs setName with an empty name,
 * which String.contains matches for every district, so all entries show at first. Binding reads
 * through shown into list, and the row count is the size of shown, not of list.
 */
package com.alvelia.weather.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvelia.weather.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/** Shows the cities whose district contains the name; a tap hands on the row's index in list. */
public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CityBean.ResultBean> list;
    /**
     * Indexes into list of the rows on screen, in list order; row n shows list.get(shown.get(n)).
     * For districts "Ab", "Cd", "Ae" and name "A", shown is [0, 2].
     */
    private final List<Integer> shown = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    public CityAdapter(Context context, List<CityBean.ResultBean> list) {
        this.list = list;
        setName("");
    }

    public void setName(String name) {
        shown.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDistrict().contains(name)) {
                shown.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int index = shown.get(position);
        CityBean.ResultBean city = list.get(index);
        ((TextView) holder.itemView).setText(city.getDistrict() + "  " + city.getCity() + " " + city.getProvince());
        // The listener must be set before any row is tapped, since the lambda calls it unchecked.
        // It receives index, not position: in the example above, tapping row 1 passes 2.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder, index));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}

/*
 * A list adapter over a private copy of one spec's spec_rule_2 entries, filled by setData and
 * drawn as one row per entry.
 */
package com.cymezo.collect.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymezo.collect.R;
import com.cymezo.collect.model.MainSpecModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The spec's further requirements (spec_rule_2) in SpecDialog: one row of Chinese name and value.
 */
public class SpecInfoAdapter extends BaseAdapter {

    private final Context context;
    private final List<MainSpecModel.ResultBean.SpecRule2Bean> rows = new ArrayList<>();

    public SpecInfoAdapter(Context context) {
        this.context = context;
    }

    public void setData(MainSpecModel.ResultBean spec) {
        rows.clear();
        // A spec with no spec_rule_2 leaves the list empty rather than failing.
        if (spec.getSpec_rule_2() != null) rows.addAll(spec.getSpec_rule_2());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, but its views are still found by id on every
        // call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_spec_info, parent, false);
        MainSpecModel.ResultBean.SpecRule2Bean rule = rows.get(position);
        ((TextView) row.findViewById(R.id.tv_spec_info_name)).setText(rule.getName_ch());
        ((TextView) row.findViewById(R.id.tv_spec_info_value)).setText(rule.getValue());
        return row;
    }
}

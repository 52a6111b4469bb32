/*
 * Holds its own copy of the spec list and binds each entry into a Holder that caches the icon,
 * name and pixel-size views. setItems swaps the whole list and redraws every row. The two listener
 * setters can be called at any time, since each row's handlers read the current listener field
 * when touched, and the listeners get the bound spec object itself.
 */
package com.cymezo.collect.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cymezo.collect.R;
import com.cymezo.collect.model.MainSpecModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Home grid of specs: icon, name and pixel size; a tap and a long press go to the listeners.
 */
public class SpecAdapter extends RecyclerView.Adapter<SpecAdapter.Holder> {

    public interface SpecAdapterOnItemClickListener {
        void onItemClick(MainSpecModel.ResultBean specModel);
    }

    public interface SpecAdapterOnItemLongClickListener {
        void onItemLongClick(MainSpecModel.ResultBean specModel);
    }

    private final Context context;
    private final List<MainSpecModel.ResultBean> items = new ArrayList<>();
    private SpecAdapterOnItemClickListener clickListener;
    private SpecAdapterOnItemLongClickListener longClickListener;

    public SpecAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<MainSpecModel.ResultBean> items) {
        this.items.clear();
        // Copies the entries, so later changes to the caller's list do not reach the adapter until
        // setItems is called again.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(SpecAdapterOnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(SpecAdapterOnItemLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_main_spec, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MainSpecModel.ResultBean spec = items.get(position);
        holder.name.setText(spec.getSpec_name());
        // Width comes from the first spec_rule_1 entry and height from the second, so every spec
        // needs at least two entries there or binding throws.
        holder.px.setText(context.getString(R.string.legacy_main_spec_px,
                spec.getSpec_rule_1().get(0).getWidth_px(), spec.getSpec_rule_1().get(1).getHeight_px()));
        Glide.with(context).load(spec.getIcon1()).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onItemClick(spec);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false with no listener leaves the long press unconsumed; with a
                // listener, returning true stops it going further.
                if (longClickListener == null) return false;
                longClickListener.onItemLongClick(spec);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the three views once per row, so binds reuse them instead of searching again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView px;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_spec_icon);
            name = itemView.findViewById(R.id.tv_spec_name);
            px = itemView.findViewById(R.id.tv_spec_px);
        }
    }
}

/*
 * Shows each common spec of a Specs object as a row with its name, pixel size and icon, and opens
 * a NormPopup for that spec when the row is tapped. The activity passed in serves three roles: it
 * inflates rows, scopes the Glide loads, and hosts the popup.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cymezo.collect.R;
import com.cymezo.collect.net.model.Specs;
import com.cymezo.collect.ui.dialog.NormPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.glide.GlideApp;
import app.util.LogUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SpecsAdapter extends RecyclerView.Adapter<SpecsAdapter.SpecsViewHolder> {

    public final FragmentActivity activity;
    /**
     * Rows come from specs.getCommon_specs(), read afresh on every call.
     */
    public final Specs specs;

    public SpecsAdapter(FragmentActivity context, Specs specs) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(specs, "specs");
        this.activity = context;
        this.specs = specs;
    }

    /**
     * Static accessor the click listener uses to reach the activity.
     */
    public static final FragmentActivity getActivity(SpecsAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Throws an NPE when common_specs is null rather than showing an empty list.
     */
    @Override
    public int getItemCount() {
        List<Specs.CommonSpecs> common_specs = this.specs.getCommon_specs();
        if (common_specs != null) {
            return common_specs.size();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(SpecsViewHolder viewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        List<Specs.CommonSpecs> common_specs = this.specs.getCommon_specs();
        if (common_specs != null) {
            // Declared final so the click listener can capture this row's spec. Each bind installs
            // a fresh listener for the current position.
            final Specs.CommonSpecs spec = common_specs.get(position);
            viewHolder.getNameView().setText(spec.getName());
            // Example: width_px 295 and height_px 413 display as "295 x 413 px".
            viewHolder.getSizeView().setText(spec.getWidth_px() + " x " + spec.getHeight_px() + " px");
            // An exception thrown while starting the image load is only logged, so the row still
            // gets its click listener.
            try {
                // Glide is bound to the activity, so the request follows that activity's
                // lifecycle.
                GlideApp.with(this.activity).load(spec.getIcon_url()).into(viewHolder.getIconView());
            } catch (Exception e) {
                LogUtil.INSTANCE.e(e.toString());
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Each tap makes a new builder and popup. asCustom registers the popup with
                    // the builder, and then show displays it.
                    XPopup.Builder builder = new XPopup.Builder(SpecsAdapter.getActivity(SpecsAdapter.this));
                    BasePopupView basePopupView = new NormPopup(SpecsAdapter.getActivity(SpecsAdapter.this), spec);
                    builder.asCustom(basePopupView);
                    basePopupView.show();
                }
            });
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public SpecsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // Inflated with no parent, so the layout_ attributes on the item root are dropped.
        View itemView = View.inflate(this.activity, R.layout.item_spec, null);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "View.inflate(context, R.layout.item_spec, null)");
        return new SpecsViewHolder(itemView);
    }

    /**
     * Caches the name, size and icon views, found once per inflated row.
     */
    public final class SpecsViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView sizeView;

        public SpecsViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            TextView nameView = view.findViewById(R.id.tvName);
            Intrinsics.checkExpressionValueIsNotNull(nameView, "itemView.tvName");
            this.nameView = nameView;
            TextView sizeView = view.findViewById(R.id.tvPx);
            Intrinsics.checkExpressionValueIsNotNull(sizeView, "itemView.tvPx");
            this.sizeView = sizeView;
            ImageView iconView = view.findViewById(R.id.ivIcon);
            Intrinsics.checkExpressionValueIsNotNull(iconView, "itemView.ivIcon");
            this.iconView = iconView;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getSizeView() {
            return this.sizeView;
        }
    }
}

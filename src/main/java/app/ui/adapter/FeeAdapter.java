/*
 * Lists the fee entries of one Fee object as selectable cards and remembers one selected position.
 * The selected row gets the clickable background and white text, and the others get a gray border.
 * A click stores the position and redraws every row. getSelectedFeeInfo returns the entry at the
 * stored position for the caller.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cymezo.collect.R;
import com.cymezo.collect.net.model.Fee;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FeeAdapter extends RecyclerView.Adapter<FeeAdapter.FeeViewHolder> {

    public final Context context;
    /**
     * Rows are read from fee.getFee_info() on every call rather than kept in a list of the
     * adapter's own.
     */
    public final Fee fee;

    /**
     * Position of the highlighted row. It starts at 1, so the second entry is selected before any
     * click.
     */
    public int selectedIndex;


    public FeeAdapter(Context context, Fee fee) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(fee, "fee");
        this.context = context;
        this.fee = fee;
        this.selectedIndex = 1;
    }

    /**
     * Static setter used by the click listener. It does not refresh any rows by itself.
     */
    public static final void setSelectedIndex(FeeAdapter adapter, int selectedIndex) {
        adapter.selectedIndex = selectedIndex;
    }

    /**
     * A null fee_info list throws an NPE instead of showing zero rows.
     */
    @Override
    public int getItemCount() {
        List<Fee.FeeInfo> fee_info = this.fee.getFee_info();
        if (fee_info != null) {
            return fee_info.size();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(FeeViewHolder feeViewHolder, final int position) {
        Intrinsics.checkParameterIsNotNull(feeViewHolder, "holder");
        // The pay tag shows only on position 1, the same row selected by default, whatever the
        // selection later becomes.
        feeViewHolder.getPayTag().setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        TextView money = feeViewHolder.getMoney();
        List<Fee.FeeInfo> fee_info = this.fee.getFee_info();
        if (fee_info != null) {
            // The fee value is shown through String.valueOf, so 30 renders as 30. The currency
            // label is a separate view.
            money.setText(String.valueOf(fee_info.get(position).getFee()));
            // The count text places the entry's num between a fixed prefix and a fixed suffix
            // character.
            feeViewHolder.getCount().setText("使用" + this.fee.getFee_info().get(position).getNum() + (char) 27425);
            // Both branches set the background and all three text colors, so a recycled holder
            // never keeps another row's style.
            if (this.selectedIndex == position) {
                feeViewHolder.getInfoLayout().setBackgroundResource(R.drawable.state_clickable);
                // White text on the selected background.
                feeViewHolder.getCount().setTextColor(Color.WHITE);
                feeViewHolder.getYuan().setTextColor(Color.WHITE);
                feeViewHolder.getMoney().setTextColor(Color.WHITE);
            } else {
                feeViewHolder.getInfoLayout().setBackgroundResource(R.drawable.border_gray);
                feeViewHolder.getCount().setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
                // Black text on the unselected background.
                feeViewHolder.getYuan().setTextColor(Color.BLACK);
                feeViewHolder.getMoney().setTextColor(Color.BLACK);
            }
            // The listener captures this bind's position. notifyDataSetChanged rebinds all rows,
            // so the old selection loses its highlight. Example: with row 1 selected, a click on
            // row 2 sets selectedIndex to 2 and both rows restyle.
            feeViewHolder.getInfoLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FeeAdapter.setSelectedIndex(FeeAdapter.this, position);
                    notifyDataSetChanged();
                }
            });
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public FeeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // Inflated with no parent, so the layout_ attributes on the item root are dropped.
        View itemView = View.inflate(this.context, R.layout.item_fee, null);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "View.inflate(context, R.layout.item_fee, null)");
        return new FeeViewHolder(itemView);
    }

    /**
     * Reads the list at selectedIndex. With fewer than two entries and no click yet, the default
     * index 1 is out of range and get throws.
     */
    public final Fee.FeeInfo getSelectedFeeInfo() {
        List<Fee.FeeInfo> fee_info = this.fee.getFee_info();
        if (fee_info != null) {
        	return fee_info.get(this.selectedIndex);
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Looks up its five child views once, so binding does no per-row view lookup.
     */
    public final class FeeViewHolder extends RecyclerView.ViewHolder {
        public final TextView countView;
        public final RelativeLayout infoLayout;
        public final TextView moneyView;
        public final ImageView payTag;
        public final TextView yuanView;

        public FeeViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            ImageView payTagView = view.findViewById(R.id.ivPayTag);
            Intrinsics.checkExpressionValueIsNotNull(payTagView, "itemView.ivPayTag");
            this.payTag = payTagView;
            TextView moneyView = view.findViewById(R.id.tvMoney);
            Intrinsics.checkExpressionValueIsNotNull(moneyView, "itemView.tvMoney");
            this.moneyView = moneyView;
            TextView yuanView = view.findViewById(R.id.tvYuan);
            Intrinsics.checkExpressionValueIsNotNull(yuanView, "itemView.tvYuan");
            this.yuanView = yuanView;
            TextView countView = view.findViewById(R.id.tvCount);
            Intrinsics.checkExpressionValueIsNotNull(countView, "itemView.tvCount");
            this.countView = countView;
            RelativeLayout infoLayout = view.findViewById(R.id.layoutInfo);
            Intrinsics.checkExpressionValueIsNotNull(infoLayout, "itemView.layoutInfo");
            this.infoLayout = infoLayout;
        }

        public final TextView getCount() {
            return this.countView;
        }

        public final RelativeLayout getInfoLayout() {
            return this.infoLayout;
        }

        public final TextView getMoney() {
            return this.moneyView;
        }

        public final ImageView getPayTag() {
            return this.payTag;
        }

        public final TextView getYuan() {
            return this.yuanView;
        }
    }
}

/*
 * Shows a bottom popup with the details of one photo spec, on the popup_norm layout it shares with
 * ManagerPopup. onCreate hides the task buttons, shows the confirm button, and fills in the spec's
 * name, sizes, file size range, format, dpi and background colours. It also shows the fixed notes
 * from the norm_array resource. Confirm opens MakePlanActivity with the spec as the "spec" extra.
 * Only the colour lookup is wrapped in a try block. The other fields are read directly, so
 * commonSpecs must be non-null when onCreate runs.
 */
package com.cymezo.collect.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymezo.collect.R;
import com.cymezo.collect.main.MakePlanActivity;
import com.cymezo.collect.net.model.Specs;
import com.lxj.xpopup.core.BottomPopupView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.util.CommonExtKt;
import app.util.LogUtil;

/**
 * 规格要求的详细信息弹窗
 */
@SuppressLint("ViewConstructor")
public final class NormPopup extends BottomPopupView {

    public final FragmentActivity activity;

    /**
     * This is read once in onCreate for the views, and again when confirm is clicked.
     * setCommonSpecs after onCreate changes only what confirm sends.
     */
    public Specs.CommonSpecs commonSpecs;

    public NormPopup(@NotNull FragmentActivity activity, @NotNull Specs.CommonSpecs commonSpecs) {
        super(activity);
        this.activity = activity;
        this.commonSpecs = commonSpecs;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate() {
        super.onCreate();

        // The shared popup_norm layout shows btConfirm here. btClose stays as the layout defines
        // it; the task's buttons (take photo, queue) belong to ManagerPopup and are hidden.
        View btConfirm = findViewById(R.id.btConfirm);
        btConfirm.setVisibility(View.VISIBLE);
        findViewById(R.id.btTakePhoto).setVisibility(View.GONE);
        findViewById(R.id.btQueue).setVisibility(View.GONE);
        // Confirm starts MakePlanActivity but does not dismiss the popup, so it is still showing
        // when the user comes back.
        findViewById(R.id.btConfirm).setOnClickListener(l ->
                activity.startActivity(
                        new Intent(activity, MakePlanActivity.class)
                                .putExtra("spec", commonSpecs)
                )
        );

        RecyclerView recyclerView = findViewById(R.id.rvNotes);
        TextView tvName = findViewById(R.id.tvName);
        TextView tvSize = findViewById(R.id.tvSize);
        TextView tvFile = findViewById(R.id.tvFileSize);
        TextView tvType = findViewById(R.id.tvType);
        TextView tvColor = findViewById(R.id.tvColor);
        TextView tvPx = findViewById(R.id.tvPx);
        TextView tvDpi = findViewById(R.id.tvDpi);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new NoteAdapter(activity.getResources().getStringArray(R.array.norm_array)));

        // Unlike ManagerPopup, the file size is not wrapped in a try, so an exception from
        // formatSizeRange is not caught here.
        String min = commonSpecs.getFile_size_min();
        String max = commonSpecs.getFile_size_max();
        tvFile.setText(CommonExtKt.formatSizeRange(min, max));

        // For a spec 35 mm wide and 45 mm high this shows "35 x 45 mm", and the px line below
        // follows the same pattern.
        tvSize.setText(commonSpecs.getWidth_mm() + " x " + commonSpecs.getHeight_mm() + " mm");

        tvPx.setText(commonSpecs.getWidth_px() + " x " + commonSpecs.getHeight_px() + " px");
        tvType.setText(commonSpecs.getPhoto_format());
        tvDpi.setText(commonSpecs.getPpi());
        tvName.setText(commonSpecs.getName());
        // A null colour list, or a failure in joinColorNames, is logged, and tvColor keeps its
        // layout text.
        try {
            List<Specs.CommonSpecs.BackGroundColor> colors = commonSpecs.getBackground_color();
            tvColor.setText(CommonExtKt.joinColorNames(colors));
        } catch (Exception e) {
            LogUtil.INSTANCE.error(e.toString());
        }
    }

    public final Specs.CommonSpecs getCommonSpecs() {
        return commonSpecs;
    }

    public final void setCommonSpecs(Specs.CommonSpecs specs) {
        this.commonSpecs = specs;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_norm;
    }

    /**
     * Works the same as ManagerPopup's note adapter, one row per string in the array it is given.
     */
    public final class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {
        public String[] notes;

        public final class NoteViewHolder extends RecyclerView.ViewHolder {
            public final TextView getNoteView() {
                return noteView;
            }

            public TextView noteView;

            public NoteViewHolder(@NotNull View itemView) {
                super(itemView);
                noteView = itemView.findViewById(R.id.tvNote);
            }
        }

        public NoteAdapter(@NotNull String[] notes) {
            super();
            this.notes = notes;
        }

        @Override
        public void onBindViewHolder(@NotNull NoteViewHolder holder, int position) {
            // Each row shows the string at its position, and getItemCount keeps the position
            // inside the array.
            holder.getNoteView().setText(notes[position]);
        }

        @NotNull
        @Override
        public NoteViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            // The row is inflated from item_note with no parent, and parent and viewType are not
            // used.
            View view = View.inflate(activity, R.layout.item_note, null);
            return new NoteViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return notes.length;
        }
    }

}

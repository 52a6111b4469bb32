/*
 * Shows a bottom popup with the details of one collection task's photo spec, on the popup_norm
 * layout it shares with NormPopup. onCreate fills in the name, size in mm and px, file size range,
 * format, dpi and background colour names from the task's spec. It also fills a list of fixed
 * notes from a string array resource. The take photo and queue buttons start CameraActivity or
 * CollectionQueueActivity, each with the task as the "task" extra. The close button logs an
 * analytics event and dismisses the popup. The file size and colour lines are wrapped in try
 * blocks, so a missing spec only leaves those views as the layout has them.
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
import com.cymezo.collect.net.model.CollectionTask;
import com.cymezo.collect.net.model.Specs;
import com.cymezo.collect.queue.CollectionQueueActivity;
import com.cymezo.collect.ui.activity.CameraActivity;
import com.lxj.xpopup.core.BottomPopupView;
import com.umeng.analytics.MobclickAgent;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.util.CommonExtKt;
import app.util.LogUtil;

/**
 *
展示收集任务的详细要求
 **/
@SuppressLint("ViewConstructor")
public final class ManagerPopup extends BottomPopupView {

    /**
     * This activity is the context for the list, resources, intents, analytics and note item
     * inflation.
     */
    public final FragmentActivity activity;

    /**
     * onCreate() reads this once for the text views. The click handlers read the field at click
     * time, so setTask affects only them.
     */
    public CollectionTask.TaskInfoBean task;

    public ManagerPopup(@NotNull FragmentActivity activity, @NotNull CollectionTask.TaskInfoBean task) {
        super(activity);
        this.activity = activity;
        this.task = task;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate() {
        super.onCreate();
        // specs may be null here. The size and pixel lines then show "null x null", and the
        // name, format and dpi keep their layout text.
        Specs.CommonSpecs specs = this.task.getSpec_info();
        RecyclerView rvNotes = findViewById(R.id.rvNotes);
        TextView tvName = findViewById(R.id.tvName);
        TextView tvSize = findViewById(R.id.tvSize);
        TextView tvFile = findViewById(R.id.tvFileSize);
        TextView tvType = findViewById(R.id.tvType);
        TextView tvColor = findViewById(R.id.tvColor);
        TextView tvPx = findViewById(R.id.tvPx);
        TextView tvDpi = findViewById(R.id.tvDpi);

        rvNotes.setLayoutManager(new LinearLayoutManager(activity));
        // The notes come from the norm_array resource, not from the task, so every task shows the
        // same list.
        rvNotes.setAdapter(new NoteAdapter(this.activity.getResources().getStringArray(R.array.norm_array)));

        // The try catches a null spec or any failure in formatSizeRange. The error is only logged,
        // and tvFile keeps its layout text.
        try {
            tvFile.setText(
                    CommonExtKt.formatSizeRange(specs.getFile_size_min(), specs.getFile_size_max())
            );
        } catch (Exception e) {
            LogUtil.INSTANCE.error(e.toString());
        }
        // For a spec of 35 by 45 mm this shows "35 x 45 mm".
        tvSize.setText((specs != null ? specs.getWidth_mm() : null) + " x " + (specs != null ? specs.getHeight_mm() : null) + " mm");

        tvPx.setText((specs != null ? specs.getWidth_px() : null) + " x " + (specs != null ? specs.getHeight_px() : null) + " px");
        // With a null spec these three setters are skipped, not cleared.
        if (specs != null) {
            tvType.setText(specs.getPhoto_format());
            tvDpi.setText(specs.getPpi());
            tvName.setText(specs.getName());
        }
        // A null spec or a null colour list throws inside this try, so tvColor keeps its layout
        // text.
        try {
            List<Specs.CommonSpecs.BackGroundColor> colors = specs.getBackground_color();

            tvColor.setText(CommonExtKt.joinColorNames(colors));
        } catch (Exception e) {
            LogUtil.INSTANCE.error(e.toString());
        }

        // The lambda reads the task field when clicked, so a later setTask changes which task is
        // sent.
        findViewById(R.id.btTakePhoto).setOnClickListener(l ->
                this.activity.startActivity(
                        new Intent(activity, CameraActivity.class)
                                .putExtra("task", task)
                )
        );

        findViewById(R.id.btQueue).setOnClickListener(l ->
                this.activity.startActivity(
                        new Intent(activity, CollectionQueueActivity.class)
                                .putExtra("task", task)
                )
        );

        // The close button first logs the "see_specs_detail_confirm" event and then dismisses.
        findViewById(R.id.btClose).setOnClickListener(l -> {
            MobclickAgent.onEvent(activity, "see_specs_detail_confirm");
            dismiss();
        });
        // The close button is made visible here. NormPopup leaves it as the layout defines it.
        View btClose = findViewById(R.id.btClose);
        btClose.setVisibility(View.VISIBLE);

    }

    public final CollectionTask.TaskInfoBean getTask() {
        return task;
    }

    public final void setTask(CollectionTask.TaskInfoBean infoBean) {
        this.task = infoBean;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_norm;
    }

    /**
     * 显示说明条目的适配器
     * */
    public final class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {

        public String[] notes;

        /**
         * The holder looks up tvNote once so binding does not search the view tree again.
         */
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
            // The position indexes notes directly, and the array length bounds it through
            // getItemCount.
            holder.getNoteView().setText(this.notes[position]);
        }

        @NotNull
        @Override
        public NoteViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            // The item is inflated with no parent, and parent and viewType are not used.
            View view = View.inflate(activity, R.layout.item_note, null);

            return new NoteViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return this.notes.length;
        }
    }
}

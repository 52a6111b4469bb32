/*
 * Shows a bottom popup with a title and a share link, and a button that copies the link. Clicking
 * copy puts the link on the system clipboard as plain text. When the host activity is
 * ManagerActivity, it also logs an analytics event. It then shows a success toast and dismisses
 * the popup. The link and title are fixed at construction and bound to the views in onCreate.
 */
package com.cymezo.collect.ui.dialog;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cymezo.collect.R;
import com.cymezo.collect.main.ManagerActivity;
import com.lxj.xpopup.core.BottomPopupView;
import com.umeng.analytics.MobclickAgent;

import org.jetbrains.annotations.NotNull;

import app.util.ToastUtil;

/**
 * 显示分享链接，并可复制到剪贴板
 */
@SuppressLint("ViewConstructor")
public final class LinkPopup extends BottomPopupView {

    /**
     * This activity supplies the clipboard service and is the context for analytics. Its type
     * decides whether the copy event is logged.
     */
    public final FragmentActivity activity;

    public final String link;

    public final String title;

    public LinkPopup(
            @NotNull FragmentActivity activity,
            @NotNull String link,
            @NotNull String title
    ) {
        super(activity);
        this.activity = activity;
        this.link = link;
        this.title = title;
    }

    public TextView linkView;

    public TextView titleView;




    @Override
    public int getImplLayoutId() {
        return R.layout.popup_share;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        linkView = findViewById(R.id.tvLink);
        titleView = findViewById(R.id.tvTitle);
        View buttonView = findViewById(R.id.btCopy);
        // The button copies the link passed to the constructor. btCopy is not null-checked, so the
        // layout must contain it.
        buttonView.setOnClickListener(v -> copyToClipboard(link));
        // The text views are null-checked, so a layout without tvLink or tvTitle still works and
        // just shows less.
        if (linkView != null) {
            linkView.setText(link);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }


    public final void copyToClipboard(String text) {
        Object systemService = activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the service is not a ClipboardManager, clipboard is null and the method does nothing:
        // no copy, no toast, and the popup stays open.
        ClipboardManager clipboard = (ClipboardManager) (systemService instanceof ClipboardManager ? systemService : null);
        ClipData clip = ClipData.newPlainText("分享链接", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            if (activity instanceof ManagerActivity) {
                MobclickAgent.onEvent(activity, "add_worker_copy");
            }
            ToastUtil.INSTANCE.show(getContext().getString(R.string.msg_copy_success));
            // The popup is dismissed only after a successful copy.
            dismiss();
        }
    }
}

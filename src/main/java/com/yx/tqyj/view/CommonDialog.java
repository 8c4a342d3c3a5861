/*
 * A confirm dialog built from the dialog_common layout; its title, content and button texts are
 * set by chained setters before showDialog. The confirm button closes the dialog and then calls
 * the optional listener, while cancel only closes it.
 */
package com.yx.tqyj.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yx.tqyj.R;

/**
 * 通用确认弹窗：标题、内容、确认和取消按钮；确认时回调 OnClickListener，取消只关闭弹窗
 */
public class CommonDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvConfirm;
    private TextView tvCancel;
    private OnClickListener onClickListener;

    public CommonDialog(Context context) {
        super(context);
        Window window = getWindow();
        // A transparent window background lets only the layout's own drawing show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_common);
        // The views are looked up on the window after setContentView, so the setters below can use
        // them as soon as the constructor returns.
        tvTitle = window.findViewById(R.id.tv_title);
        tvContent = window.findViewById(R.id.tv_content);
        tvConfirm = window.findViewById(R.id.tv_confirm);
        tvCancel = window.findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls the listener; with no listener set, the button just
                // closes the dialog.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each setter returns this for chaining, e.g. new
     * CommonDialog(ctx).setDialogTitleText(t).setOnDialogClickListener(l).showDialog().
     */
    public CommonDialog setDialogTitleText(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CommonDialog setDialogContentText(String content) {
        tvContent.setText(content);
        return this;
    }

    public CommonDialog setDialogConfirmText(String confirm) {
        tvConfirm.setText(confirm);
        return this;
    }

    public CommonDialog setDialogCancelText(String cancel) {
        tvCancel.setText(cancel);
        return this;
    }

    public CommonDialog setOnDialogClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public void showDialog() {
        show();
    }

    public interface OnClickListener {
        void onClick();
    }
}

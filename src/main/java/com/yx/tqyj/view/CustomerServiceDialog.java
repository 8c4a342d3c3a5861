/*
 * A dialog that shows the dialog_customer_service layout on a transparent window and closes when
 * its tv_close view is clicked.
 */
package com.yx.tqyj.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.yx.tqyj.R;

/**
 * 联系客服弹窗：说明联系客服的方式，点击关闭按钮关闭
 */
public class CustomerServiceDialog extends Dialog {

    public CustomerServiceDialog(Context context) {
        super(context);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_customer_service);
        // The layout must contain a tv_close view, which is looked up in the content just set.
        window.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * A dialog that the user cannot dismiss without choosing: it shows consent text with a tappable
 * agreement link and reports Confirm or Cancel through OnPrivacyClick. The constructor builds the
 * whole view in initDialog. The listener can be set after construction, because each button reads
 * the field only when it is clicked.
 */
package com.yx.tqyj.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yx.tqyj.R;
import com.yx.tqyj.activities.ArticleBrowserActivity;

public class PrivacyDialog extends Dialog {

    /**
     * Stays null until setOnPrivacyClick is called; each click handler checks it at click time.
     */
    private OnPrivacyClick onPrivacyClick;
    private Context context;
    private TextView tvContent;
    private TextView tv_content1;
    private TextView tvConfirm;
    private TextView tvCancel;

    /**
     * The span's click handler reads this field only when tapped, so assigning it a new value
     * before the tap changes which page opens.
     */
    public static String USER_AGREEMENT = "https://agreements.example/weather/privacy.html";
    public static String PRIVACY_AGREEMENT = "https://weather-api.example/v1/weather/privacyhtml";

    public PrivacyDialog(Context context) {
        super( context );
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        // A transparent window background lets only the layout's own drawing show, without the
        // default dialog frame.
        window.setBackgroundDrawableResource( android.R.color.transparent );
        window.setContentView( R.layout.dialog_privacy );
        // With neither an outside touch nor the back key closing the dialog, only the two buttons
        // dismiss it.
        setCanceledOnTouchOutside( false );
        setCancelable( false );
        tvContent = window.findViewById( R.id.tv_content );
        tv_content1 = window.findViewById( R.id.tv_content1 );
        tvConfirm = window.findViewById( R.id.tv_confirm );
        tvCancel = window.findViewById( R.id.tv_cancel );
        SpannableStringBuilder spannable = new SpannableStringBuilder(  );
        spannable.append( "你可阅读《服务协议与隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。" );
        spannable.setSpan( new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ArticleBrowserActivity.openBrowserActicity( context, PrivacyDialog.USER_AGREEMENT ,"服务协议与隐私政策");
            }
        }, 4, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spannable.setSpan( new ForegroundColorSpan( Color.parseColor( "#FF1E80FF" ) ), 4, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        // A transparent highlight stops the link from flashing a background color when it is
        // tapped.
        tv_content1.setHighlightColor( Color.parseColor("#00000000") );
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and its
        // onClick never fires.
        tv_content1.setMovementMethod( LinkMovementMethod.getInstance());
        tv_content1.setText( spannable );
        tvContent.setText( "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。" );
        tvCancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback, so the callback runs with the
                // dialog already closing.
                dismiss();
                if (onPrivacyClick != null){
                    onPrivacyClick.onCancelClick();
                }
            }
        } );
        tvConfirm.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onPrivacyClick != null){
                    onPrivacyClick.onConfirmClick();
                }
            }
        } );
    }

    public void setOnPrivacyClick(OnPrivacyClick onPrivacyClick){
        this.onPrivacyClick = onPrivacyClick;
    }
    /**
     * Both methods are no-op defaults, so a caller can override only the choice it cares about.
     */
    public interface OnPrivacyClick{
        default void onConfirmClick(){}
        default void onCancelClick(){}
    }
}

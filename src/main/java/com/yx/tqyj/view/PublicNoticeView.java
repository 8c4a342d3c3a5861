/*
 * The constructors inflate the title layout once and start the flipper. bindNotices later replaces
 * the flipper's children with one underlined title per poster. bindNotices depends on
 * bindLinearLayout having run on the main thread, because otherwise notic_icon and viewFlipper
 * stay null. Flipping starts before any notice is bound.
 */
package com.yx.tqyj.view;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.yx.tqyj.R;
import com.yx.tqyj.activities.ArticleBrowserActivity;
import com.yx.tqyj.bean.MyAdBean;

import java.util.List;

/**
 * Header strip that inflates its own layout and cycles notice titles in a ViewFlipper, each
 * opening its URL in ArticleBrowserActivity.
 */
public class PublicNoticeView extends LinearLayout  {

    private final static String TAG = "LILITH";

    private Context mContext;
    private View notic_icon;
    private View scrollTitleView;

    private ViewFlipper viewFlipper;
    private Intent intent;


    public PublicNoticeView(Context context) {
        super(context);
        mContext = context;
        bindLinearLayout();
    }

    public PublicNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        bindLinearLayout();
    }

    /**
     * An empty list leaves the previous notices and icon as they were.
     */
    public void bindNotices(Context context, List<MyAdBean.PostersBean> ads){
        // ads must not be null, since isEmpty is called on it directly.
        if(!ads.isEmpty()) {
            notic_icon.setVisibility(VISIBLE);
            // Removing the old children makes a rebind replace the notices instead of adding to
            // them.
            viewFlipper.removeAllViews();
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            for (int i=0; i<ads.size(); i++) {
                MyAdBean.PostersBean item = ads.get(i);
                // The view is inflated without a parent, so its size comes from lp when it is
                // added below.
                View convertView = LayoutInflater.from(mContext).inflate(R.layout.tip_notic_text,
                        null, false);
                TextView tipText = convertView.findViewById(R.id.tip_text);
                // The title is parsed as HTML, so any markup or character such as < or & in it is
                // read as HTML too.
                tipText.setText(Html.fromHtml("<u>" + item.getTitle() + "</u>"));
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //开启跳转
                        String url = item.getUrl();
                        // This uses the context passed to bindNotices rather than mContext, and
                        // passes no page title.
                        ArticleBrowserActivity.openBrowserActicity(context, url, null);

                    }
                });
                viewFlipper.addView(convertView, lp);
            }
        }
    }

    public void bindLinearLayout(){
        // Off the main thread this returns without doing anything, so no layout is inflated and
        // the fields stay null.
        if (Looper.getMainLooper() != Looper.myLooper()){
            return;
        }
        scrollTitleView = LayoutInflater.from(mContext).inflate(R.layout.main_public_notice_title,
                this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.addView(scrollTitleView, layoutParams);
        notic_icon =  scrollTitleView.findViewById(R.id.notic_icon);
        viewFlipper = scrollTitleView.findViewById(R.id.flipper_scrollTitle);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up));
        viewFlipper.startFlipping();
    }
}

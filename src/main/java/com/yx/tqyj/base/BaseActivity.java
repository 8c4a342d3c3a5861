/*
 * Gives titled screens a shared shell: onCreate sets activity_base, looks up the title-bar views,
 * inflates the subclass layout into fl_base_content and then runs the hooks. The title-bar helpers
 * use the views found in onCreate, so they work only after super.onCreate has run. A subclass
 * supplies its content through getLayoutId; calling setContentView again would replace the whole
 * shell, title bar included.
 */
package com.yx.tqyj.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.tqyj.R;

/**
 * 带标题栏的基础类：标题栏下方放入 getLayoutId() 的布局，然后依次调用 initView、initData、initEvent。
 * 继承 activities.BaseActivity，所以每个页面的 resume/pause 照样报给 MobclickManager。
 */
public abstract class BaseActivity extends com.yx.tqyj.activities.BaseActivity {
    protected Context mContext;
    protected String mCityName;
    /**
     * 标题栏的返回按钮，默认点击关闭页面
     */
    protected FrameLayout flLeftBack;
    private View titleBar;
    private ImageView ivLeftBack;
    private TextView tvTitle;
    private View flRight;
    private TextView tvRight;
    private ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as this activity, for subclass code that needs a Context.
        mContext = this;
        setContentView(R.layout.activity_base);
        titleBar = findViewById(R.id.rl_title_bar);
        flLeftBack = findViewById(R.id.fl_left_back);
        ivLeftBack = findViewById(R.id.iv_left_back);
        tvTitle = findViewById(R.id.tv_title);
        flRight = findViewById(R.id.fl_right);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
        // Default back action; setTitleBar replaces it only when it is given a non-null listener.
        flLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Attaching the subclass layout here, before the hooks run, lets initView find its views
        // through findViewById.
        LayoutInflater.from(this).inflate(getLayoutId(), (FrameLayout) findViewById(R.id.fl_base_content), true);
        initView();
        initData();
        initEvent();
    }

    public abstract int getLayoutId();

    /**
     * The three hooks are empty by default, so a subclass overrides only the ones it needs.
     */
    public void initView() {
    }

    public void initData() {
    }

    public void initEvent() {
    }

    /**
     * @param hideBack      true 时隐藏返回按钮
     * @param title         标题
     * @param backListener  返回按钮的点击，null 时为关闭页面
     * @param rightText     右侧按钮的文字，可为 null
     * @param leftIconRes   返回按钮的图标
     * @param rightIconRes  右侧按钮的图标，0 为无
     * @param rightListener 右侧按钮的点击
     */
    public void setTitleBar(boolean hideBack, String title, View.OnClickListener backListener, String rightText,
                            int leftIconRes, int rightIconRes, View.OnClickListener rightListener) {
        flLeftBack.setVisibility(hideBack ? View.GONE : View.VISIBLE);
        ivLeftBack.setImageResource(leftIconRes);
        // A null backListener keeps the current action, which is finish unless it was changed
        // earlier.
        if (backListener != null) {
            flLeftBack.setOnClickListener(backListener);
        }
        tvTitle.setText(title);
        setRightBackground(rightText, rightIconRes);
        // Unlike the back listener, a null rightListener is passed on as is and clears the right
        // click action.
        flRight.setOnClickListener(rightListener);
    }

    public void hideTitle() {
        titleBar.setVisibility(View.GONE);
    }

    public void setTitleBackground(int colorRes) {
        // colorRes is a color resource id, not a color value; getResources resolves it.
        titleBar.setBackgroundColor(getResources().getColor(colorRes));
    }

    /**
     * 右侧按钮显示文字和图标，都没有时隐藏
     */
    public void setRightBackground(String text, int drawableRes) {
        tvRight.setText(text);
        // Example: null text with drawableRes 0 hides the label, the icon and the whole flRight
        // frame; text "Save" with drawableRes 0 shows only the label.
        tvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        ivRight.setImageResource(drawableRes);
        ivRight.setVisibility(drawableRes == 0 ? View.GONE : View.VISIBLE);
        flRight.setVisibility(TextUtils.isEmpty(text) && drawableRes == 0 ? View.GONE : View.VISIBLE);
    }

    public void setTextRightColor(String hexColor) {
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException on
        // a string it cannot parse.
        tvRight.setTextColor(Color.parseColor(hexColor));
    }

    public void startActivity(Class<?> cls) {
        // Shortcut for an explicit intent to cls with no extras.
        startActivity(new Intent(this, cls));
    }
}

/*
 * Runs a full-screen calendar that shows the selected day's Gregorian date, lunar date and
 * weekday, plus 宜/忌 text fetched over HTTP for that day. initView finds the views and registers
 * the select and year listeners. It then either fills the header for today and fetches today's
 * data, or scrolls to the date passed in the "date" extra. onCalendarSelect refreshes the header
 * and starts a new fetch on each selection. addSchemeDate marks fixed 2021 rest and work days.
 * isSwitchYear and mYear are shared between the header click handler, which opens the year picker,
 * and onCalendarSelect, which leaves that mode.
 */
package com.yx.tqyj.activities.calendar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.yx.tqyj.R;
import com.yx.tqyj.base.BaseActivity;
import com.yx.tqyj.bean.CalendarBean;
import com.yx.tqyj.http.HttpAsyncTaskRequest;
import com.yx.tqyj.http.HttpConfig;
import com.yx.tqyj.http.HttpRequestListener;
import com.yx.tqyj.manager.AdConstants;
import com.yx.tqyj.util.AdUtils;
import com.yx.tqyj.util.CsjAdManager;
import com.yx.tqyj.util.DateUtil;
import com.yx.tqyj.util.LogUtil;
import com.yx.tqyj.util.TitleBarUtil;
import com.yx.tqyj.util.ToastUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener,
        CalendarView.OnMonthChangeListener, View.OnClickListener {

    AdUtils adUtils;
    // 获取当前页面前一个页面传入的数据
    private String date;
    TextView mTextYear;
    TextView mTextLunar;
    CalendarView mCalendarView; // 日历
    CalendarLayout mCalendarLayout;
    RelativeLayout mRelativeTool;
    private TextView tvWeek;
    private TextView tvFarmersDate; // 农历
    // 回到今天
    private FrameLayout flCurrent;
    TextView mTextCurrentDay;
    private TextView tvYi; // 宜
    private TextView tvJi; // 忌
    private FrameLayout flAd1;
    // 当前月
    private int curMonth = -1;
    private int curYear = -1;
    // 当前年份
    private int mYear;
    // 是否正在选择年份
    private boolean isSwitchYear;
    TextView mTextMonthDay;

    /**
     * Starts the screen without a "date" extra, so initView takes the branch that opens on today.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, CalendarActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        hideTitle();
        TitleBarUtil.setTransparencyStatusBar(this, false);
        // Optional "yyyy-MM-dd" extra; when absent the screen opens on today.
        date = getIntent().getStringExtra("date");
        mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
        mTextYear = (TextView) findViewById(R.id.tv_year);
        mTextLunar = (TextView) findViewById(R.id.tv_lunar);
        mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mTextCurrentDay = (TextView) findViewById(R.id.tv_current_day);
        tvWeek = (TextView) findViewById(R.id.tv_week);
        tvFarmersDate = (TextView) findViewById(R.id.tv_farmers_date);
        tvYi = (TextView) findViewById(R.id.tv_yi);
        tvJi = (TextView) findViewById(R.id.tv_ji);
        flAd1 = (FrameLayout) findViewById(R.id.fl_ad1);
        // Opens the year picker at mYear and hides the lunar, year and back-to-today views.
        // isSwitchYear lets the next onCalendarSelect show the back-to-today button again.
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                flCurrent.setVisibility(View.GONE);
                isSwitchYear = true;
                mTextMonthDay.setText(String.valueOf(mYear));
            }
        });
        // flCurrent is assigned after the click handler above that uses it. This works because
        // that handler only runs on a later click, after initView has returned.
        flCurrent = (FrameLayout) findViewById(R.id.fl_current);
        flCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        if (date == null) {
            // On the today path the lunar label reads "今日" rather than the library's lunar text,
            // and the fetch uses DateUtil.FORMAT_YMD instead of the unpadded form built in
            // onCalendarSelect.
            mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
            mYear = mCalendarView.getCurYear();
            mTextMonthDay.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
            mTextLunar.setText("今日");
            Calendar calendar = Calendar.getInstance();
            String lunarDate = new DateUtil(calendar).toString();
            tvFarmersDate.setText(" 农历" + lunarDate);
            tvWeek.setText(DateUtil.getWeek());
            getCalendar(DateUtil.getCurrentDate(DateUtil.FORMAT_YMD));
        } else {
            // Expects three dash-separated numbers, e.g. "2021-2-7" gives 2021, 2, 7.
            String[] split = date.split("-");
            // A part that is not numeric throws NumberFormatException, and fewer than three parts
            // throws ArrayIndexOutOfBoundsException.
            mCalendarView.scrollToCalendar(Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2]));
        }
        // Runs on both paths, so holiday marks are set whether or not a date was passed in.
        addSchemeDate();
    }

    @Override
    public void initData() {
        super.initData();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.loadExpressAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载模板广告
     */
    private void loadExpressAd() {
        // The feed ad is requested into flAd1 only when AdConstants.isOpen reports true; otherwise
        // the container is left as laid out.
        if (AdConstants.isOpen(this)) {
            CsjAdManager.loadFeed(this, "YOUR_AD_SLOT_ID", 0, flAd1, null);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 构造日历
     *
     * @param year  年份
     * @param month 月
     * @param day   日
     * @param color 原点颜色
     * @param text  底部文本
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        // Each built entry carries the date, one dot colour and one label, then three extra scheme
        // items: an empty one and the two fixed "假" and "节" items in the same colour.
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        calendar.addScheme(0xFF2196F3, "假");
        calendar.addScheme(0xFF2196F3, "节");
        return calendar;
    }

    /**
     * 日期超出范围时调用方法
     *
     * @param calendar
     */
    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
        LogUtil.e("onMonthChange", "onCalendarOutOfRange");

    }

    /***
     * 选中日期
     * @param calendar 包含年月日
     * @param isClick
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        LogUtil.e("onMonthChange", "onCalendarSelect");
        // The back-to-today button was hidden when the year picker opened, so choosing a date ends
        // that mode and shows the button again.
        if (isSwitchYear) {
            flCurrent.setVisibility(View.VISIBLE);
            isSwitchYear = false;
        }
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        // 每次点击都会显示
        mTextMonthDay.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mYear = calendar.getYear();
        mTextLunar.setText(calendar.getLunar());
        // 农历
        Calendar c = Calendar.getInstance();
        // java.util.Calendar months are zero-based and the library's start at 1. For example,
        // 2021-2-7 sets month 1, which is February.
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay()); //获取单个日期
        String lunarDate = new DateUtil(c).toString();
        tvFarmersDate.setText(" 农历" + lunarDate);
        // 获取星期几
        String[] mWeekDays = getResources().getStringArray(R.array.week_array);
        // week_array is indexed directly by getWeek(), so the array order must match the values
        // getWeek returns.
        tvWeek.setText(mWeekDays[calendar.getWeek()]);
        // 获取相关时间
        getCalendar(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
    }

    /**
     * 年份改变时调用方法
     *
     * @param year 年
     */
    @Override
    public void onYearChange(int year) {
        // While paging by year the header shows only the year, as it does after the year-picker
        // click.
        mTextMonthDay.setText(String.valueOf(year));
        LogUtil.e("onMonthChange", "onYearChange");
    }

    /**
     * 月份改变时调用方法
     *
     * @param year  年
     * @param month 月
     */
    @Override
    public void onMonthChange(int year, int month) {
        LogUtil.e("onMonthChange", "onMonthChange");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    private void getCalendar(String date) {
        HttpConfig httpConfig = new HttpConfig.Builder()
                .setUrl("http://v0.yiketianqi.com/life/rili?appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET&date=" + date).build();
        HttpAsyncTaskRequest.onWeatherGet(this, httpConfig, new HttpRequestListener() {
            @Override
            public void onSuccess(Object object) {
                // The listener result is cast to String, so any other type would throw
                // ClassCastException.
                String json = (String) object;
                Gson gson = new Gson();
                // The 宜/忌 views are left unchanged when parsing yields null.
                CalendarBean calendarBean = gson.fromJson(json, CalendarBean.class);
                if (calendarBean != null) {
                    // Concatenating with "" turns a null field into the literal text "null".
                    tvYi.setText("" + calendarBean.getYi());
                    tvJi.setText("" + calendarBean.getJi());
                }
            }

            @Override
            public void onError(String message) {
                // On error only a toast is shown, and the 宜/忌 views keep whatever the previous
                // fetch set.
                ToastUtil.showSystemToast(CalendarActivity.this, message);
            }
        });
    }

    private void addSchemeDate() {
        // Entries are keyed by the built Calendar's toString(), so a later put for the same date
        // would replace an earlier one.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        //2021年1月1日~3日元旦
        for (int i = 1; i < 4; i++) {
            map.put(getSchemeCalendar(2021, 1, i, 0xFF128C4B, "休").toString(),
                    getSchemeCalendar(2021, 1, i, 0xFF128C4B, "休"));
        }
        //春节
        for (int i = 11; i < 18; i++) {
            map.put(getSchemeCalendar(2021, 2, i, 0xFF128C4B, "休").toString(),
                    getSchemeCalendar(2021, 2, i, 0xFF128C4B, "休"));
        }
        map.put(getSchemeCalendar(2021, 2, 7, 0xFFD43E40, "班").toString(),
                getSchemeCalendar(2021, 2, 7, 0xFFD43E40, "班"));
        map.put(getSchemeCalendar(2021, 2, 20, 0xFFD43E40, "班").toString(),
                getSchemeCalendar(2021, 2, 20, 0xFFD43E40, "班"));
        //清明
        for (int i = 3; i < 6; i++) {
            map.put(getSchemeCalendar(2021, 4, i, 0xFF128C4B, "休").toString(),
                    getSchemeCalendar(2021, 4, i, 0xFF128C4B, "休"));
        }
        map.put(getSchemeCalendar(2021, 4, 25, 0xFFD43E40, "班").toString(),
                getSchemeCalendar(2021, 4, 25, 0xFFD43E40, "班"));
        //劳动节
        for (int i = 1; i < 6; i++) {
            map.put(getSchemeCalendar(2021, 5, i, 0xFF128C4B, "休").toString(),
                    getSchemeCalendar(2021, 5, i, 0xFF128C4B, "休"));
        }
        map.put(getSchemeCalendar(2021, 5, 8, 0xFFD43E40, "班").toString(),
                getSchemeCalendar(2021, 5, 8, 0xFFD43E40, "班"));
        //端午
        for (int i = 12; i < 15; i++) {
            map.put(getSchemeCalendar(2021, 6, i, 0xFF128C4B, "休").toString(),
                    getSchemeCalendar(2021, 6, i, 0xFF128C4B, "休"));
        }
        //中秋
        for (int i = 19; i < 22; i++) {
            map.put(getSchemeCalendar(2021, 9, i, 0xFF128C4B, "休").toString(),
                    getSchemeCalendar(2021, 9, i, 0xFF128C4B, "休"));
        }
        map.put(getSchemeCalendar(2021, 9, 18, 0xFFD43E40, "班").toString(),
                getSchemeCalendar(2021, 9, 18, 0xFFD43E40, "班"));
        //国庆
        map.put(getSchemeCalendar(2021, 9, 26, 0xFFD43E40, "班").toString(),
                getSchemeCalendar(2021, 9, 26, 0xFFD43E40, "班"));
        // Gives 1 to 7 October, seven days.
        for (int i = 1; i < 8; i++) {
            map.put(getSchemeCalendar(2021, 10, i, 0xFF128C4B, "休").toString(),
                    getSchemeCalendar(2021, 10, i, 0xFF128C4B, "休"));
        }
        map.put(getSchemeCalendar(2021, 10, 9, 0xFFD43E40, "班").toString(),
                getSchemeCalendar(2021, 10, 9, 0xFFD43E40, "班"));
        // The whole map is handed over at once, so every mark must be added above this call.
        mCalendarView.setSchemeDate(map);
    }

}

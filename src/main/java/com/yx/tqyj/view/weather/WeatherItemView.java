package com.yx.tqyj.view.weather;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.tqyj.util.MyUtil;

/**
 * One day's column of ZzWeatherView: week, date, day weather and icon, an empty band where the
 * parent draws the temperature curves, night icon and weather, wind orientation and level, AQI.
 */
public class WeatherItemView extends LinearLayout {
    private final View curveSpace;

    public WeatherItemView(Context context, WeatherModel model) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        int iconSize = (int) (24 * density);
        addText(model.getWeek());
        addText(model.getDate());
        addText(model.getDayWeather());
        // The day icon is always the day variant and the night icon always the night one.
        addIcon(MyUtil.getWeatherImage(model.getDayWeatherImage(), false), iconSize);
        curveSpace = new View(context);
        // ZzWeatherView places both curves inside this blank 120 dp band.
        addView(curveSpace, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (120 * density)));
        addIcon(MyUtil.getWeatherImage(model.getNightWeatherImage(), true), iconSize);
        addText(model.getNightWeather());
        addText(model.getWindOrientation());
        addText(model.getWindLevel());
        addText(model.getAqi());
    }

    private void addText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        // The text size is in sp. The padding on the next line is in raw pixels, not dp.
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 4, 0, 4);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void addIcon(int res, int size) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(res);
        addView(iv, new LayoutParams(size, size));
    }

    /**
     * Top of the curve band, in this view's coordinates.
     */
    public int getCurveTop() {
        // This is 0 until the column has been laid out.
        return curveSpace.getTop();
    }

    public int getCurveHeight() {
        return curveSpace.getHeight();
    }
}

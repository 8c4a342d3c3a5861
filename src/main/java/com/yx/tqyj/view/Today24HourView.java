/*
 * Draws a fixed-size strip of 48 hourly columns: a translucent bar per hour, a temperature dot
 * joined by a curve, a weather icon and a time label, plus a floating window with the selected
 * hour's temperature, icon and PM2.5 value. The five-argument constructor stores the four lists
 * and derives the vertical temperature range. It then calls init, which builds one HourItem per
 * hour with its bar rectangle and dot position, and then creates the paints. A scroll owner calls
 * setScrollOffset, which maps the offset to a marker x position and a selected index and requests
 * a redraw. onDraw then paints only the hours near the selected index, and the floating window's
 * height is interpolated along the curve at the marker's x.
 */
package com.yx.tqyj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.yx.tqyj.R;
import com.yx.tqyj.bean.HourItem;
import com.yx.tqyj.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Horizontal 48-hour chart with temperature points joined by a curve, translucent boxes and time
 * labels.
 */
public class Today24HourView extends View {
    /**
     * Number of hourly columns; initHourItems, calculateItemIndex and getTempBarY all loop to this
     * count.
     */
    private static final int ITEM_SIZE = 48;
    private static final int MARGIN_LEFT_ITEM = 80;
    private static final int MARGIN_RIGHT_ITEM = 80;
    /**
     * Pixel width of one column; with both margins it gives the view width 140*48+80+80 = 6880.
     */
    private static final int ITEM_WIDTH = 140;
    private static final int windyBoxMaxHeight = 80;
    private static final int windyBoxMinHeight = 20;
    private static final int windyBoxAlpha = 80;

    /**
     * Height reserved under the bars for time labels; bars end at mHeight - 60 = 260, and the
     * labels are centred in the 60 px below that line.
     */
    private static final int bottomTextHeight = 60;

    private static final int windyBoxSubHight = 60;


    /**
     * Upper bound of scrollOffset, supplied by setScrollOffset; getScrollBarX divides by it, so it
     * must be nonzero before the selected column is drawn.
     */
    private int maxScrollOffset = 0;

    private int scrollOffset = 0;

    /**
     * Selected column, from calculateItemIndex; it gets an opaque bar, the floating window and the
     * pm25 label, and no inline icon.
     */
    private int currentItemIndex = 0;
    private int currentWeatherRes = -1;


    /**
     * The five-argument constructor replaces these defaults with the list maximum plus 3 and the
     * list minimum minus 3, so no dot reaches the top or bottom of the temperature band.
     */
    private int maxTemp = 48;
    private int minTemp = -21;

    private int maxWindy = 5;
    private int minWindy = 2;

    private Paint pointPaint;
    private Paint linePaint;
    private Paint dashLinePaint;
    private Paint windyBoxPaint;
    private TextPaint textPaint;
    private TextPaint textPaint_pm25;
    private Paint bitmapPaint;


    private int mWidth;
    private int mHeight;


    private List<HourItem> listItems;

    /**
     * Pixel band for the temperature dots: 10% and 90% of the 260 px above the labels, which gives
     * 26 and 234.
     */
    private int tempBaseTop;
    private int tempBaseBottom;
    private ArrayList<Integer> tempList;//温度
    private ArrayList<Double> pm25List;//PM2.5
    private ArrayList<String> timeList;//时间
    private ArrayList<Integer> skyconList;//天气状况

    public Today24HourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each list must hold at least ITEM_SIZE (48) entries, since initHourItems reads indices 0..47
     * from all four.
     */
    public Today24HourView(Context context, ArrayList<Integer> tempList,
                           ArrayList<String> timeList, ArrayList<Integer> skyconList, ArrayList<Double> pm25List) {
        super(context, null);
        this.tempList = tempList;
        this.timeList = timeList;
        this.skyconList = skyconList;
        this.pm25List = pm25List;
        //根据temp计算出最大最小温度
        maxTemp = Collections.max(tempList) + 3;
        minTemp = Collections.min(this.tempList) - 3;

        init();
    }

    public Today24HourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Half-width of the drawn window in columns: onDraw paints column i only when
     * |currentItemIndex - i| < tempMath, which is 9 columns at a value of 5.
     */
    int tempMath = 5;




    private void init() {

        // Width and height are fixed pixel values, not scaled by density.
        mWidth = ITEM_WIDTH * ITEM_SIZE + MARGIN_LEFT_ITEM + MARGIN_RIGHT_ITEM;

        mHeight = 320;


        tempBaseTop = (int) ((mHeight - bottomTextHeight) * 0.1);
        tempBaseBottom = (int) ((mHeight - bottomTextHeight) * 0.9);

        // Must run after mHeight and the temperature band are set, because each bar and dot is
        // computed from them.
        initHourItems();

        initPaint();

    }

    private void initPaint() {

        //init pointpaint
        pointPaint = new Paint();
        pointPaint.setColor(Color.WHITE);
        pointPaint.setAntiAlias(true);
        pointPaint.setTextSize(8);

        //init linepaint
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);

        dashLinePaint = new Paint();
        dashLinePaint.setColor(Color.WHITE);
        PathEffect pathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        dashLinePaint.setPathEffect(pathEffect);
        dashLinePaint.setStrokeWidth(3);
        dashLinePaint.setAntiAlias(true);
        dashLinePaint.setStyle(Paint.Style.STROKE);


        windyBoxPaint = new Paint();
        windyBoxPaint.setTextSize(1);
        windyBoxPaint.setColor(Color.WHITE);
        windyBoxPaint.setAlpha(windyBoxAlpha);
        windyBoxPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setTextSize(DisplayUtils.sp2px(getContext(), 12));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);


        textPaint_pm25 = new TextPaint();
        textPaint_pm25.setTextSize(DisplayUtils.sp2px(getContext(), 8));
        textPaint_pm25.setColor(Color.WHITE);
        textPaint_pm25.setAntiAlias(true);
        textPaint_pm25.setTextAlign(Paint.Align.CENTER);


        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

    }

    /**
     * Builds one HourItem from index i of each list. Column i spans x = 80+140i to 80+140i+139, so
     * column 0 covers 80..219 with its dot at x 149.
     */
    public void initHourItems() {
        listItems = new ArrayList<>();
        for (int i = 0; i < ITEM_SIZE; i++) {

//            左侧起始位置
            int leftX = MARGIN_LEFT_ITEM + (ITEM_WIDTH * i);
//            右侧结束位置
            int rightX = leftX + ITEM_WIDTH - 1;
//            矩形起始位置（左）
            int left = leftX;
            // Every bar is a fixed 10 px strip from y 250 down to 260, the line above the time
            // labels.
            int top = 250;
            int right = rightX;
            int bottom = mHeight - bottomTextHeight;


            Rect windyBoxRect = new Rect(left, top, right, bottom);
            Point tempPoint = calculateTempPoint(left, right, tempList.get(i));
            HourItem hourItem = new HourItem();
            hourItem.windyBoxRect = windyBoxRect;
            hourItem.time = timeList.get(i);
            hourItem.pm25 = pm25List.get(i);
            hourItem.temperature = tempList.get(i);
            hourItem.tempPoint = tempPoint;
            hourItem.res = skyconList.get(i);
            listItems.add(hourItem);
        }
    }

    /**
     * 计算温度折线图上的点
     */
    private Point calculateTempPoint(int leftX, int rightX, int temperature) {
        // Linear map of temperature into the band, with higher values nearer the top. For example,
        // with min 7, max 23 and a reading of 15, y = 234 - 8/16*208 = 130.
        double y = tempBaseBottom - ((temperature - minTemp) * 1.0 / (maxTemp - minTemp) * (tempBaseBottom - tempBaseTop));
        return new Point((leftX + rightX) / 2, (int) y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and always reports 6880 x 320.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //根据偏移量，首先找到应该展示的竖条
        for (int i = 0; i < listItems.size(); i++) {

            // Near either end the window widens to 8 columns; nothing in this class sets tempMath
            // back to 5, so later draws keep the wider window.
            if (currentItemIndex < 3 || currentItemIndex > listItems.size() - 3) {
                tempMath = 8;
            }
            if (Math.abs(currentItemIndex - i) < tempMath) {

                Rect rect = listItems.get(i).windyBoxRect;

                Point tempPoint = listItems.get(i).tempPoint;

                onDrawBox(canvas, rect, i);

                onDrawTemp(canvas, i);

                // The selected column's icon appears in the floating window instead, so it is
                // skipped here. The inline icon is 20 dp wide and sits just above the dot.
                if (listItems.get(i).res != -1 && i != currentItemIndex) {
                    Drawable drawable = ContextCompat.getDrawable(getContext(), listItems.get(i).res);
                    drawable.setBounds(tempPoint.x - DisplayUtils.dip2px(getContext(), 10), tempPoint.y - DisplayUtils.dip2px(getContext(), 25), tempPoint.x + DisplayUtils.dip2px(getContext(), 10), tempPoint.y - DisplayUtils.dip2px(getContext(), 5));
                    drawable.draw(canvas);
                }
                // Each column draws the curve segment from the previous dot to its own, so the
                // segment entering the first drawn column is painted too.
                onDrawLine(canvas, i);

                onDrawText(canvas, i);

            }
        }
        // onDrawLine leaves the shared linePaint yellow, so the colour is reset before the
        // baseline is drawn along the bars' bottom edge from x 80 to 6800.
        linePaint.setColor(Color.WHITE);
        canvas.drawLine(MARGIN_LEFT_ITEM, mHeight - bottomTextHeight, (mWidth - MARGIN_RIGHT_ITEM), mHeight - bottomTextHeight, linePaint);

    }


    /**
     * 绘制温度
     */
    private void onDrawTemp(Canvas canvas, int i) {
        HourItem hourItem = listItems.get(i);
        Point point = hourItem.tempPoint;
        canvas.drawCircle(point.x, point.y, 10, pointPaint);

        // Only the selected column gets the floating window. It is placed at the marker's x rather
        // than the column's own x, so it slides with the scroll.
        if (currentItemIndex == i) {
            int tempBarY = getTempBarY();

            //画窗口
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.hour_24_float);
            //左上右下
            drawable.setBounds(getScrollBarX(), tempBarY - DisplayUtils.dip2px(getContext(), 24), getScrollBarX() + ITEM_WIDTH, tempBarY - DisplayUtils.dip2px(getContext(), 4));
            drawable.draw(canvas);
            // Falls back to the nearest earlier column that has an icon, so hours marked -1 still
            // show the last known condition.
            int res = findCurrentRes(i);
            if (res != -1) {
                Drawable resDrawable = ContextCompat.getDrawable(getContext(), res);
                // When an icon exists, the window is split into two 70 px halves: the temperature
                // goes on the left and an 18 dp icon is centred in the right half.
                resDrawable.setBounds(getScrollBarX() + 70 + (70 - DisplayUtils.dip2px(getContext(), 18)) / 2, tempBarY - DisplayUtils.dip2px(getContext(), 23),
                        getScrollBarX() + ITEM_WIDTH - (70 - DisplayUtils.dip2px(getContext(), 18)) / 2, tempBarY - DisplayUtils.dip2px(getContext(), 5));
                resDrawable.draw(canvas);
            }
            int width = res != -1 ? 70 : ITEM_WIDTH;
            Rect rect = new Rect(getScrollBarX(), tempBarY - DisplayUtils.dip2px(getContext(), 24), getScrollBarX() + width, tempBarY - DisplayUtils.dip2px(getContext(), 4));
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            // Centres the text vertically: baseline = (top + bottom - fm.top - fm.bottom) / 2,
            // since fm.top is negative and fm.bottom positive relative to the baseline.
            int baseline = (rect.bottom + rect.top - fm.bottom - fm.top) / 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(hourItem.temperature + "°", rect.centerX(), baseline, textPaint);
        }
    }

    /**
     * Returns the res of column i or, scanning backwards, the res of the nearest earlier column
     * that is not -1; returns -1 if there is none.
     */
    private int findCurrentRes(int i) {
        if (listItems.get(i).res != -1) {
            return listItems.get(i).res;
        }
        for (int j = i; j >= 0; j--) {
            if (listItems.get(j).res != -1) {
                return listItems.get(j).res;
            }
        }
        return -1;
    }

    /**
     * 绘制风速图
     */
    private void onDrawBox(Canvas canvas, Rect rect, int i) {
        RectF rectF = new RectF(rect);
        HourItem hourItem = listItems.get(i);
        // windyBoxPaint is shared, so its alpha is set on both branches: 255 for the selected bar
        // and 80 for the rest.
        if (i == currentItemIndex) {
            windyBoxPaint.setAlpha(255);
            canvas.drawRoundRect(rectF, 4, 4, windyBoxPaint);

            // The PM2.5 label sits in a 20 dp strip right above the bars, centred on the
            // column-wide span at the marker's x.
            Rect rectWindy = new Rect(getScrollBarX(), rect.top - DisplayUtils.dip2px(getContext(), 20), getScrollBarX() + ITEM_WIDTH, rect.top - DisplayUtils.dip2px(getContext(), 0));
            Paint.FontMetricsInt fm = textPaint_pm25.getFontMetricsInt();
            int baseline = (rectWindy.bottom + rectWindy.top - fm.bottom - fm.top) / 2;
            canvas.drawText("(pm25) " + hourItem.pm25, rectWindy.centerX(), baseline, textPaint_pm25);
        } else {
            windyBoxPaint.setAlpha(windyBoxAlpha);
            canvas.drawRoundRect(rectF, 4, 4, windyBoxPaint);
        }
    }

    /**
     * 绘制温度图
     */
    private void onDrawLine(Canvas canvas, int i) {
        linePaint.setColor(Color.YELLOW);
        linePaint.setStrokeWidth(3);

        Point point = listItems.get(i).tempPoint;
        // Column 0 has no predecessor, so it draws no segment.
        if (i != 0) {

            Point prePoint = listItems.get(i - 1).tempPoint;
            Path path = new Path();
            path.moveTo(prePoint.x, prePoint.y);
            // Both control points sit at the segment midpoint, 7 px above and below it. Swapping
            // their order between odd and even columns alternates the direction of the small
            // S-bend.
            if (i % 2 == 0) {
                path.cubicTo((prePoint.x + point.x) / 2, (prePoint.y + point.y) / 2 - 7, (prePoint.x + point.x) / 2, (prePoint.y + point.y) / 2 + 7, point.x, point.y);
            } else {
                path.cubicTo((prePoint.x + point.x) / 2, (prePoint.y + point.y) / 2 + 7, (prePoint.x + point.x) / 2, (prePoint.y + point.y) / 2 - 7, point.x, point.y);
            }

            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * 绘制文字下方时间文字
     */
    private void onDrawText(Canvas canvas, int i) {
        Rect rect = listItems.get(i).windyBoxRect;
        // The time label box is as wide as the column and covers the 60 px below the bar.
        Rect timeRect = new Rect(rect.left, rect.bottom, rect.right, rect.bottom + bottomTextHeight);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        int baseline = (timeRect.bottom + timeRect.top - fm.bottom - fm.top) / 2;
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(listItems.get(i).time, timeRect.centerX(), baseline, textPaint);
    }

    /**
     * 在TempView左侧绘制最高最低温度
     */
    public void drawLeftTempText(Canvas canvas, int scrollX) {

        // Draws the padded maximum and minimum at the top and bottom of the temperature band, 6 dp
        // to the right of scrollX. It sets textPaint to LEFT alignment, and the other text methods
        // set it back to CENTER before use.
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(maxTemp + "°", DisplayUtils.dip2px(getContext(), 6) + scrollX, tempBaseTop, textPaint);
        canvas.drawText(minTemp + "°", DisplayUtils.dip2px(getContext(), 6) + scrollX, tempBaseBottom, textPaint);

    }


    /**
     * Stores both offsets, recomputes the selected column from the marker x and requests a redraw.
     */
    public void setScrollOffset(int scrollOffset, int maxScrollOffset) {
        this.maxScrollOffset = maxScrollOffset;
        this.scrollOffset = scrollOffset;
        currentItemIndex = calculateItemIndex(scrollOffset);
        invalidate();
    }

    /**
     * 根据滚动条位置计算当前选中项
     */
    private int calculateItemIndex(int offset) {
        // The index comes from getScrollBarX, which uses the stored scrollOffset. Columns are
        // tested against bounds of 10 + 140(j+1): at scrollOffset = maxScrollOffset/2 the marker x
        // is 3370, which first falls below 10 + 140*25 = 3510, giving index 24.
        int xOffset = getScrollBarX();
        int i = ITEM_SIZE - 1;
        int scrollRegion = 10;
        for (int j = 0; j < ITEM_SIZE; j++) {
            scrollRegion = scrollRegion + ITEM_WIDTH;
            if (xOffset < scrollRegion) {
                i = j;
                break;
            }
        }
        // If the marker is past every bound, the default of 47 is kept.
        return i >= ITEM_SIZE ? ITEM_SIZE - 1 : i;
    }

    private int getScrollBarX() {
        // Maps 0..maxScrollOffset linearly onto x 80..6660. That is the left edge of a column-wide
        // marker whose right edge reaches the last column's right edge at 6800.
        return scrollOffset * (mWidth - MARGIN_LEFT_ITEM - MARGIN_RIGHT_ITEM - ITEM_WIDTH) / maxScrollOffset + MARGIN_LEFT_ITEM;
    }

    /**
     * 动态计算温度窗口的高度
     */
    private int getTempBarY() {
        //判断结束位置是否在两个矩形中间
        int rightX = MARGIN_LEFT_ITEM;
        int xOffset = getScrollBarX();
        int next = -1;
        Point preTempPoint = null;
        int j = 0;
        // Finds the column i whose span 80+140i to 80+140(i+1) holds the marker x. It then
        // interpolates between that column's dot and the next one by the marker's fraction across
        // the column.
        for (int i = 0; i < ITEM_SIZE; i++) {
            rightX += ITEM_WIDTH;
            if (xOffset < rightX) {
                preTempPoint = listItems.get(i).tempPoint;
                next = i + 1;
                j = i;
                break;
            }
        }
        if (next < ITEM_SIZE) {
            if (preTempPoint != null) {
                Point nextTempPoint = listItems.get(next).tempPoint;
                Rect nextRect = listItems.get(j).windyBoxRect;

                // Example: marker x 3370 falls in column 23 (left edge 3300), so the fraction is
                // 70/140 = 0.5 and the result lies halfway between the y values of dots 23 and 24.
                return (int) (preTempPoint.y + ((xOffset - nextRect.left) * 1.0 / (ITEM_WIDTH)) * (nextTempPoint.y - preTempPoint.y));
            }
        }
        // Used when the marker is in the last column, which has no next dot, or past every column.
        return listItems.get(ITEM_SIZE - 1).tempPoint.y;
    }
}

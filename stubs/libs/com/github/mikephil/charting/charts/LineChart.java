// Plain stand-in for MPAndroidChart's LineChart (chart renderer): a View that draws one polyline with x labels and shows a point's marker text on touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Fed by setData (and optionally setMarkerTexts); notifyDataSetChanged() recomputes the value range,
 * invalidate() redraws. Touching the chart selects the nearest point and draws its marker text
 * (or its value when no marker texts were given) above it.
 */
public class LineChart extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;

    private String name = "";
    private List<String> xLabels = new ArrayList<>();
    private List<Float> values = new ArrayList<>();
    private List<String> markerTexts = new ArrayList<>();
    private float maxValue = 1;
    private int selected = -1;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.parseColor("#3D73DD"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(10 * density);
        axisPaint.setColor(Color.parseColor("#CBCBCB"));
        axisPaint.setStrokeWidth(density);
    }

    /** One line: its name (drawn top left when not empty), x labels, y values (same length) and colour. */
    public void setData(String name, List<String> xLabels, List<Float> values, int color) {
        // The library's setData takes a LineData object; this stub takes one line's raw lists and
        // its colour instead.
        this.name = name == null ? "" : name;
        this.xLabels = xLabels == null ? new ArrayList<String>() : xLabels;
        this.values = values == null ? new ArrayList<Float>() : values;
        linePaint.setColor(color);
        selected = -1;
        notifyDataSetChanged();
    }

    /** Text shown above a touched point, one per value. */
    public void setMarkerTexts(List<String> markerTexts) {
        this.markerTexts = markerTexts == null ? new ArrayList<String>() : markerTexts;
    }

    /** Recomputes the value range from the data. */
    public void notifyDataSetChanged() {
        float max = 0;
        for (Float value : values) {
            if (value != null) max = Math.max(max, value);
        }
        // The y axis always runs from 0 up to the largest value, or up to 1 when no value is
        // positive; by default the library's axis starts from the data's minimum.
        maxValue = max > 0 ? max : 1;
    }

    private float left() {
        return 28 * density;
    }

    private float right() {
        return getWidth() - 12 * density;
    }

    private float top() {
        return 24 * density;
    }

    private float bottom() {
        return getHeight() - 20 * density;
    }

    private float xAt(int i) {
        int n = values.size();
        return n <= 1 ? (left() + right()) / 2 : left() + (right() - left()) * i / (n - 1);
    }

    private float yAt(int i) {
        Float value = values.get(i);
        float v = value == null ? 0 : value;
        return bottom() - (bottom() - top()) * v / maxValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(left(), bottom(), right(), bottom(), axisPaint);
        canvas.drawLine(left(), top(), left(), bottom(), axisPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(format(maxValue), left() - 4 * density, top() + 4 * density, textPaint);
        canvas.drawText("0", left() - 4 * density, bottom(), textPaint);
        if (!name.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(name, left(), 12 * density, textPaint);
        }
        int n = values.size();
        if (n == 0) return;
        path.reset();
        for (int i = 0; i < n; i++) {
            if (i == 0) path.moveTo(xAt(i), yAt(i));
            else path.lineTo(xAt(i), yAt(i));
        }
        canvas.drawPath(path, linePaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Labels are thinned out so that they do not overlap.
        int step = Math.max(1, (int) Math.ceil(n * 40 * density / Math.max(1, right() - left())));
        for (int i = 0; i < n && i < xLabels.size(); i += step) {
            canvas.drawText(String.valueOf(xLabels.get(i)), xAt(i), bottom() + 14 * density, textPaint);
        }
        if (selected >= 0 && selected < n) {
            float x = xAt(selected), y = yAt(selected);
            canvas.drawCircle(x, y, 4 * density, linePaint);
            String text = selected < markerTexts.size() ? markerTexts.get(selected) : format(values.get(selected));
            canvas.drawText(String.valueOf(text), x, Math.max(textPaint.getTextSize(), y - 8 * density), textPaint);
        }
    }

    private static String format(Float value) {
        if (value == null) return "0";
        return value == Math.floor(value) ? String.valueOf(value.intValue()) : String.valueOf(value);
    }

    /**
     * Touch only selects the point nearest in x; the library's chart also drags and pinch-zooms by
     * default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = values.size();
        if (n == 0) return super.onTouchEvent(event);
        int nearest = 0;
        for (int i = 1; i < n; i++) {
            if (Math.abs(xAt(i) - event.getX()) < Math.abs(xAt(nearest) - event.getX())) nearest = i;
        }
        if (nearest != selected) {
            selected = nearest;
            invalidate();
        }
        return true;
    }
}

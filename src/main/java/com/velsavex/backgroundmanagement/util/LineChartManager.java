package com.velsavex.backgroundmanagement.util;

import android.app.Activity;

import com.github.mikephil.charting.charts.LineChart;
import com.velsavex.backgroundmanagement.bean.RecognitionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the home screens' recognition chart: one line of daily counts, in the list's order, with
 * the days ("MM-dd") along the x axis. Touching a point shows its full date and count.
 */
public class LineChartManager {
    private final LineChart mLineChart;

    public LineChartManager(LineChart lineChart) {
        mLineChart = lineChart;
    }

    /**
     * Sets the text shown above a touched point, e.g. "2021-03-18：12次", one per day of list.
     */
    public void setMarkerView(Activity activity, List<RecognitionBean> list) {
        List<String> texts = new ArrayList<>();
        if (list != null) {
            for (RecognitionBean bean : list) {
                texts.add(bean.getTradeDate() + "：" + bean.getValue() + "次");
            }
        }
        mLineChart.setMarkerTexts(texts);
    }

    /**
     * Shows list as one line named name (not drawn when empty) in color.
     */
    public void showLineChart(List<RecognitionBean> list, String name, int color) {
        List<String> labels = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        if (list != null) {
            for (RecognitionBean bean : list) {
                labels.add(shortDate(bean.getTradeDate()));
                values.add((float) bean.getValue());
            }
        }
        mLineChart.setData(name, labels, values, color);
        mLineChart.invalidate();
    }

    /**
     * "2021-03-18" becomes "03-18"; anything else is kept as it is.
     */
    private static String shortDate(String date) {
        if (date != null && date.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return date.substring(5, 10);
        }
        return date == null ? "" : date;
    }
}

// Stand-in for pickerview 2.x's OptionsPickerView: a bottom dialog of up to three linked NumberPicker columns, reporting the picked indexes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Column 2 lists options2.get(i1) and column 3 options3.get(i1).get(i2), where i1 and i2 are the
 * picked indexes of the columns before (the lists are always treated as linked). A column whose
 * list is null is left out. An item shows its getPickerViewText() if it has one, else toString().
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Context context;
    private String title;
    private ArrayList<T> options1;
    private ArrayList<ArrayList<T>> options2;
    private ArrayList<ArrayList<ArrayList<T>>> options3;
    private boolean cyclic1, cyclic2, cyclic3;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The linkage flag goes unused here; pickerview itself uses it to decide whether columns 2 and
     * 3 follow the earlier picks.
     */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        this.cyclic3 = cyclic3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        PickerDialog frame = new PickerDialog(context, title, true);
        NumberPicker wheel1 = frame.addWheel(context);
        NumberPicker wheel2 = options2 != null ? frame.addWheel(context) : null;
        NumberPicker wheel3 = options2 != null && options3 != null ? frame.addWheel(context) : null;
        fill(wheel1, options1, 0, cyclic1);
        Runnable refill3 = () -> {
            if (wheel3 != null) fill(wheel3, at(at(options3, wheel1.getValue()), wheel2.getValue()), 0, cyclic3);
        };
        if (wheel2 != null) {
            fill(wheel2, at(options2, wheel1.getValue()), 0, cyclic2);
            refill3.run();
            wheel1.setOnValueChangedListener((p, o, n) -> {
                fill(wheel2, at(options2, n), 0, cyclic2);
                refill3.run();
            });
            wheel2.setOnValueChangedListener((p, o, n) -> refill3.run());
        }
        frame.confirm.setOnClickListener(v -> {
            frame.dialog.dismiss();
            if (listener != null) {
                listener.onOptionsSelect(wheel1.getValue(), wheel2 != null ? wheel2.getValue() : 0,
                        wheel3 != null ? wheel3.getValue() : 0);
            }
        });
        frame.dialog.show();
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static void fill(NumberPicker wheel, List<?> items, int value, boolean cyclic) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, size)];
        texts[0] = "";
        for (int i = 0; i < size; i++) texts[i] = text(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        PickerDialog.setRange(wheel, 0, texts.length - 1, value, cyclic);
        wheel.setEnabled(size > 0);
    }

    private static String text(Object item) {
        if (item == null) return "";
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}

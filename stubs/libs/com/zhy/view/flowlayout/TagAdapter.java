// Stand-in for zhy's TagAdapter: supplies the tag views of a TagFlowLayout and hears which tags get selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    /** The view for one tag; null leaves the tag out. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the tag starts selected. */
    public boolean setSelected(int position, T t) {
        return false;
    }

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}

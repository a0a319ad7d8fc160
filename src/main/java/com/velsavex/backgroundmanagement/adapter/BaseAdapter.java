/*
 * Keeps an Android list adapter's rows in one list that starts empty; setData swaps the list in
 * and redraws, and count, items and ids are all read from it.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base that keeps its rows in a list; subclasses build each row in getView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    private List<T> data = new ArrayList<>();

    public BaseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(ArrayList<T> data) {
        // Null becomes a new empty list, so getCount returns 0; any other list is kept as passed,
        // not copied.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

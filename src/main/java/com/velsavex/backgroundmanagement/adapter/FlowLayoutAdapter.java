package com.velsavex.backgroundmanagement.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Supplies the chips of a common.view.FlowLayout: one view per item, inflated from
 * getItemLayoutID and filled by bindDataToView; a tap on a chip calls onItemClick.
 * notifyDataSetChanged rebuilds every chip from the list, which is read live (not copied).
 */
public abstract class FlowLayoutAdapter<T> {
    private final List<T> mData;
    private Runnable mOnChanged;

    public FlowLayoutAdapter(List<T> data) {
        mData = data;
    }

    public abstract void bindDataToView(ViewHolder holder, int position, T item);

    public abstract int getItemLayoutID(int position, T item);

    public abstract void onItemClick(int position, T item);

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void notifyDataSetChanged() {
        if (mOnChanged != null) {
            mOnChanged.run();
        }
    }

    /**
     * Called by the FlowLayout the adapter is set on.
     */
    public void setOnDataChangedListener(Runnable onChanged) {
        mOnChanged = onChanged;
    }

    /**
     * Inflates, binds and wires the chip for position.
     */
    public View getView(ViewGroup parent, int position) {
        T item = getItem(position);
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutID(position, item), parent, false);
        bindDataToView(new ViewHolder(view), position, item);
        view.setOnClickListener(v -> onItemClick(position, item));
        return view;
    }

    /**
     * Finds the views of one chip by id and sets their text, colour and background.
     */
    public static class ViewHolder {
        private final View mItemView;
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            mItemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mItemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (V) view;
        }

        public ViewHolder setText(int viewId, CharSequence text) {
            TextView tv = getView(viewId);
            tv.setText(text);
            return this;
        }

        public ViewHolder setTextColor(int viewId, int color) {
            TextView tv = getView(viewId);
            tv.setTextColor(color);
            return this;
        }

        public ViewHolder setBackgroundResource(int viewId, int backgroundRes) {
            getView(viewId).setBackgroundResource(backgroundRes);
            return this;
        }
    }
}

// Stand-in for smrv's SwipeMenuRecyclerView: a RecyclerView whose rows may be SwipeHorizontalMenuLayouts.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Closes the swipe menu of every row. */
    public void reset() {
        closeMenus(this);
    }

    private static void closeMenus(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof SwipeHorizontalMenuLayout) {
                ((SwipeHorizontalMenuLayout) child).closeMenu();
            } else if (child instanceof ViewGroup) {
                closeMenus((ViewGroup) child);
            }
        }
    }
}

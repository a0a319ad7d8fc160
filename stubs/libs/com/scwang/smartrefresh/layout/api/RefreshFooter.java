// Stand-in for SmartRefreshLayout 1.x's RefreshFooter: a view shown at the bottom while more is loading.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    /** The view to show below the content while loading more. */
    View getView();
}

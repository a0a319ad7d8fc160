// Stand-in for zhy's TagFlowLayout: a FlowLayout of checkable tags from a TagAdapter; a tap toggles a tag and tells the adapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one TagView per item around the adapter's view. Tags for which
     * {@link TagAdapter#setSelected} is true start checked and are reported to onSelected.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            Object item = adapter.getItem(i);
            final View tag = adapter.getView(this, i, item);
            if (tag == null) continue;
            TagView tagView = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagParams = tag.getLayoutParams();
            if (tagParams instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) tagParams;
                MarginLayoutParams outer = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                outer.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
                tagView.setLayoutParams(outer);
            }
            tagView.addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(tagView);
            if (adapter.setSelected(i, item)) {
                tagView.setChecked(true);
                adapter.onSelected(i, tag);
            }
            tagView.setOnClickListener(v -> {
                if (tagView.isChecked()) {
                    tagView.setChecked(false);
                    adapter.unSelected(position, tag);
                } else {
                    tagView.setChecked(true);
                    adapter.onSelected(position, tag);
                }
            });
        }
    }
}

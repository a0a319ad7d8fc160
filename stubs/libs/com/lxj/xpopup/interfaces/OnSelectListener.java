// Stand-in for XPopup's OnSelectListener: called with the position and text of the picked list entry.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}

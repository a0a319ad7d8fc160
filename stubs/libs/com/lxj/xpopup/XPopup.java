// Stand-in for XPopup's entry point: XPopup.Builder collects popup settings and makes the popups.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private final BasePopupView.Options options = new BasePopupView.Options();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            options.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            options.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUp) {
            options.moveUpToKeyboard = moveUp;
            return this;
        }

        /** Anchor for the attach list. */
        public Builder atView(View view) {
            options.atView = view;
            return this;
        }

        public LoadingPopupView asLoading(String title) {
            return apply(new LoadingPopupView(context, title));
        }

        public ConfirmPopupView asConfirm(String title, String content, OnConfirmListener confirmListener) {
            return apply(new ConfirmPopupView(context, title, content, confirmListener));
        }

        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            return apply(new AttachListPopupView(context, data, iconIds, selectListener));
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return apply(popupView);
        }

        /**
         * Only these four settings reach the popup; the library's Builder carries many more, such
         * as the popup position, which have no counterpart here.
         */
        private <P extends BasePopupView> P apply(P popup) {
            popup.options.dismissOnTouchOutside = options.dismissOnTouchOutside;
            popup.options.hasShadowBg = options.hasShadowBg;
            popup.options.moveUpToKeyboard = options.moveUpToKeyboard;
            popup.options.atView = options.atView;
            return popup;
        }
    }
}

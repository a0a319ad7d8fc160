/*
 * Binds the list screen's search box and four clickable views to the activity. The constructor
 * stores each view in a field on the activity. It routes clicks on back, add, settings and QR
 * through debouncing listeners to onViewClicked(View). unbind() reverses all of that exactly once.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class ProprietorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and a null value makes a repeat unbind() throw.
   */
  private ProprietorActivity target;

  private View ivBackClick;

  private View tvAddClick;

  private View ivPropritorSettingsClick;

  private View ivQrClick;

  public ProprietorActivity_ViewBinding(ProprietorActivity target) {
    // Looks ids up across the window's decor view, so setContentView must have run already.
    this(target, target.getWindow().getDecorView());
  }

  public ProprietorActivity_ViewBinding(final ProprietorActivity target, View source) {
    this.target = target;

    View view;
    // The layout id et_proprietor_search_name is stored in the field etSearchName, and it throws
    // if it is missing or not an EditText.
    target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_proprietor_search_name, "field 'etSearchName'", EditText.class);
    // The back button is both an activity field and a click source. castView throws if it is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClick = view;
    // Repeated clicks arriving before the main thread re-enables clicking are dropped. The clicked
    // view is passed to onViewClicked, which must use it to tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onViewClicked'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    tvAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_propritor_settings, "field 'iv_propritor_settings' and method 'onViewClicked'");
    target.iv_propritor_settings = Utils.castView(view, R.id.iv_propritor_settings, "field 'iv_propritor_settings'", ImageView.class);
    ivPropritorSettingsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "field 'ivQr' and method 'onViewClicked'");
    target.ivQr = Utils.castView(view, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    ivQrClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProprietorActivity target = this.target;
    // Fails fast on a second call instead of clearing already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchName = null;
    target.iv_back = null;
    target.tv_add = null;
    target.iv_propritor_settings = null;
    target.ivQr = null;

    // Detaching the listeners removes the views' path to the captured activity. Only then are the
    // references dropped.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    tvAddClick.setOnClickListener(null);
    tvAddClick = null;
    ivPropritorSettingsClick.setOnClickListener(null);
    ivPropritorSettingsClick = null;
    ivQrClick.setOnClickListener(null);
    ivQrClick = null;
  }
}

/*
 * Connects the views of a CommunityFunctionFragment layout to the fragment's fields, and sends
 * clicks on twelve clickable views to the fragment's single OnClick method. The constructor does
 * every lookup once, from the given source view. unbind later reverses that work: it clears the
 * fragment fields and detaches the listeners. A required lookup fails immediately if its id is
 * missing from the layout or the view has the wrong type. unbind may run only once per binding
 * instance; a second call throws.
 */
package com.velsavex.backgroundmanagement.community.funtion;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

public class CommunityFunctionFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null; that null is how a repeated unbind is
   * detected.
   */
  private CommunityFunctionFragment target;

  /**
   * This and the following View fields keep each clickable view so unbind can remove its listener;
   * for most of them the fragment also holds the same object as a LinearLayout.
   */
  private View recognitionView;

  private View employeeView;

  private View visitorView;

  private View guestView;

  private View attendanceView;

  private View lifePaymentView;

  private View entranceView;

  private View apartmentView;

  private View serviceOrderView;

  /**
   * The audit, people and server views have no fragment field, so these private references are the
   * only way to reach them again in unbind.
   */
  private View auditView;

  private View peopleView;

  private View serverView;

  public CommunityFunctionFragment_ViewBinding(final CommunityFunctionFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is first found untyped, so the typed fragment field, the
    // private field and the listener all refer to one object.
    View view;
    // The quoted description only appears in the exception message Butterknife raises when the id
    // is absent or the type does not match.
    target.rl_no_permission = Utils.findRequiredViewAsType(source, R.id.rl_no_permission, "field 'rl_no_permission'", RelativeLayout.class);
    target.sl_layout = Utils.findRequiredViewAsType(source, R.id.sl_layout, "field 'sl_layout'", ScrollView.class);
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    target.tv_data_manager = Utils.findRequiredViewAsType(source, R.id.tv_data_manager, "field 'tv_data_manager'", TextView.class);
    target.tv_user_manager = Utils.findRequiredViewAsType(source, R.id.tv_user_manager, "field 'tv_user_manager'", TextView.class);
    target.tv_property_manager = Utils.findRequiredViewAsType(source, R.id.tv_property_manager, "field 'tv_property_manager'", TextView.class);
    target.tv_base_manager = Utils.findRequiredViewAsType(source, R.id.tv_base_manager, "field 'tv_base_manager'", TextView.class);
    // Each clickable view follows four steps: find it, cast it into the fragment field, remember
    // the raw view, then attach a listener.
    view = Utils.findRequiredView(source, R.id.cv_recognition, "field 'cv_recognition' and method 'OnClick'");
    target.cv_recognition = Utils.castView(view, R.id.cv_recognition, "field 'cv_recognition'", LinearLayout.class);
    recognitionView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners forward to the same OnClick, so the fragment has to tell the
        // sources apart by the id of v.
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_employee, "field 'cv_employee' and method 'OnClick'");
    target.cv_employee = Utils.castView(view, R.id.cv_employee, "field 'cv_employee'", LinearLayout.class);
    employeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_visitor, "field 'cv_visitor' and method 'OnClick'");
    target.cv_visitor = Utils.castView(view, R.id.cv_visitor, "field 'cv_visitor'", LinearLayout.class);
    visitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_guest, "field 'cv_guest' and method 'OnClick'");
    target.cv_guest = Utils.castView(view, R.id.cv_guest, "field 'cv_guest'", LinearLayout.class);
    guestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_attendance, "field 'cv_attendance' and method 'OnClick'");
    target.cv_attendance = Utils.castView(view, R.id.cv_attendance, "field 'cv_attendance'", LinearLayout.class);
    attendanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_life_payment, "field 'cv_life_payment' and method 'OnClick'");
    target.cv_life_payment = Utils.castView(view, R.id.cv_life_payment, "field 'cv_life_payment'", LinearLayout.class);
    lifePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_entrance, "field 'cv_entrance' and method 'OnClick'");
    target.cv_entrance = Utils.castView(view, R.id.cv_entrance, "field 'cv_entrance'", LinearLayout.class);
    entranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_apartment, "field 'cv_apartment' and method 'OnClick'");
    target.cv_apartment = Utils.castView(view, R.id.cv_apartment, "field 'cv_apartment'", LinearLayout.class);
    apartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_service_order, "field 'cv_service_order' and method 'OnClick'");
    target.cv_service_order = Utils.castView(view, R.id.cv_service_order, "field 'cv_service_order'", LinearLayout.class);
    serviceOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // These two text views are display-only lookups and get no listener.
    target.tv_service_order_count = Utils.findRequiredViewAsType(source, R.id.tv_service_order_count, "field 'tv_service_order_count'", TextView.class);
    target.tv_function_title = Utils.findRequiredViewAsType(source, R.id.tv_function_title, "field 'tv_function_title'", TextView.class);
    // Only a listener is bound here, so the view is never cast and the description mentions just
    // the method.
    view = Utils.findRequiredView(source, R.id.cv_audit, "method 'OnClick'");
    auditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_people, "method 'OnClick'");
    peopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_server, "method 'OnClick'");
    serverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before any cleanup means a second call hits the
    // exception instead of clearing stale references again.
    CommunityFunctionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after its layout is discarded.
    target.rl_no_permission = null;
    target.sl_layout = null;
    target.ll_function = null;
    target.tv_data_manager = null;
    target.tv_user_manager = null;
    target.tv_property_manager = null;
    target.tv_base_manager = null;
    target.cv_recognition = null;
    target.cv_employee = null;
    target.cv_visitor = null;
    target.cv_guest = null;
    target.cv_attendance = null;
    target.cv_life_payment = null;
    target.cv_entrance = null;
    target.cv_apartment = null;
    target.cv_service_order = null;
    target.tv_service_order_count = null;
    target.tv_function_title = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener class.
    recognitionView.setOnClickListener(null);
    recognitionView = null;
    employeeView.setOnClickListener(null);
    employeeView = null;
    visitorView.setOnClickListener(null);
    visitorView = null;
    guestView.setOnClickListener(null);
    guestView = null;
    attendanceView.setOnClickListener(null);
    attendanceView = null;
    lifePaymentView.setOnClickListener(null);
    lifePaymentView = null;
    entranceView.setOnClickListener(null);
    entranceView = null;
    apartmentView.setOnClickListener(null);
    apartmentView = null;
    serviceOrderView.setOnClickListener(null);
    serviceOrderView = null;
    // These three views have no fragment field to null, so detaching their listener is their only
    // cleanup.
    auditView.setOnClickListener(null);
    auditView = null;
    peopleView.setOnClickListener(null);
    peopleView = null;
    serverView.setOnClickListener(null);
    serverView = null;
  }
}

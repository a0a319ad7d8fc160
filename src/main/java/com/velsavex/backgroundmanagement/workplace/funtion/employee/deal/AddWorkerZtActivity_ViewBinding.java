/*
 * Binds the add-worker screen's click targets to its activity: the constructor looks up eleven
 * views by id under a root view, keeps each one in a field and gives each a debouncing listener
 * that forwards the clicked view to AddWorkerZtActivity.OnClick. unbind is meant to be called
 * once, after binding, and reverses it by clearing the target, detaching every listener and
 * dropping the view references so the activity can be released.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.employee.deal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object and call unbind when its
 * views go away.
 */
public class AddWorkerZtActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private AddWorkerZtActivity target;

  private View imgAddZtBack;

  private View txtAddZtConfirm;

  private View layAddZtTeam;

  private View layAddZtType;

  private View layWorkerType;

  private View laySpecialWorker;

  private View layManagerPolitics;

  private View layManagerDepartment;

  private View layManagerJob;

  private View layManagerContract;

  private View layManagerType;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the required lookups below will fail.
   */
  public AddWorkerZtActivity_ViewBinding(AddWorkerZtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view is found, stored for unbind and wired in the same order; all eleven ids must exist
   * under source.
   */
  public AddWorkerZtActivity_ViewBinding(final AddWorkerZtActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string is used in that
    // error message to name what needed the view.
    view = Utils.findRequiredView(source, R.id.img_add_zt_back, "method 'OnClick'");
    imgAddZtBack = view;
    // Every listener calls the same OnClick, so the activity has to tell the buttons apart by the
    // clicked view's id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_zt_confirm, "method 'OnClick'");
    txtAddZtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_add_zt_team, "method 'OnClick'");
    layAddZtTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_add_zt_type, "method 'OnClick'");
    layAddZtType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_worker_type, "method 'OnClick'");
    layWorkerType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_special_worker, "method 'OnClick'");
    laySpecialWorker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_manager_politics, "method 'OnClick'");
    layManagerPolitics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_manager_department, "method 'OnClick'");
    layManagerDepartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_manager_job, "method 'OnClick'");
    layManagerJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_manager_contract, "method 'OnClick'");
    layManagerContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_manager_type, "method 'OnClick'");
    layManagerType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners captured the constructor's target parameter, so clearing the field
    // alone would not free the activity; removing each listener is what breaks that reference.
    imgAddZtBack.setOnClickListener(null);
    imgAddZtBack = null;
    txtAddZtConfirm.setOnClickListener(null);
    txtAddZtConfirm = null;
    layAddZtTeam.setOnClickListener(null);
    layAddZtTeam = null;
    layAddZtType.setOnClickListener(null);
    layAddZtType = null;
    layWorkerType.setOnClickListener(null);
    layWorkerType = null;
    laySpecialWorker.setOnClickListener(null);
    laySpecialWorker = null;
    layManagerPolitics.setOnClickListener(null);
    layManagerPolitics = null;
    layManagerDepartment.setOnClickListener(null);
    layManagerDepartment = null;
    layManagerJob.setOnClickListener(null);
    layManagerJob = null;
    layManagerContract.setOnClickListener(null);
    layManagerContract = null;
    layManagerType.setOnClickListener(null);
    layManagerType = null;
  }
}

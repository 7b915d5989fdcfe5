/*
 * Connects SpecialBusFragment's fields to the views in its layout and wires click handling, then
 * undoes both on request. The constructor looks up each view by id and casts it to the field's
 * type. For clickable views it installs a listener that forwards to onViewClicked and keeps the
 * view so unbind can remove that listener again. unbind clears every field it set and may run only
 * once per binding.
 */
package com.ralvefen.interstellaroil.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;

public class SpecialBusFragment_ViewBinding implements Unbinder {
  private SpecialBusFragment target;

  /**
   * Clickable views are kept apart from the fragment fields because rv_end_location and rl_time
   * have no field, yet their listeners still have to be removed in unbind.
   */
  private View rlSelectTonView;

  private View txtCommitView;

  private View initLocationView;

  private View txtCartypeView;

  private View rlSelectCartypeView;

  private View rvEndLocationView;

  private View rlTimeView;

  @UiThread
  public SpecialBusFragment_ViewBinding(final SpecialBusFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error thrown when the id is missing from the layout or
    // the view has another type, so a bad layout fails here rather than later with a null.
    target.txtTon = Utils.findRequiredViewAsType(source, R.id.txt_ton, "field 'txtTon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_ton, "field 'rlSelectTon' and method 'onViewClicked'");
    target.rlSelectTon = Utils.castView(view, R.id.rl_select_ton, "field 'rlSelectTon'", RelativeLayout.class);
    rlSelectTonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run a reset
    // posted by the first one, which limits duplicate onViewClicked calls from fast repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_commit, "field 'txtCommit' and method 'onViewClicked'");
    target.txtCommit = Utils.castView(view, R.id.txt_commit, "field 'txtCommit'", TextView.class);
    txtCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.specialbusInitEdit = Utils.findRequiredViewAsType(source, R.id.specialbus_init_edit, "field 'specialbusInitEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.init_location, "field 'initLocation' and method 'onViewClicked'");
    target.initLocation = Utils.castView(view, R.id.init_location, "field 'initLocation'", RelativeLayout.class);
    initLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.specialbusEndEdit = Utils.findRequiredViewAsType(source, R.id.specialbus_end_edit, "field 'specialbusEndEdit'", EditText.class);
    target.userNameEdt = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'userNameEdt'", EditText.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.et_tele, "field 'phoneEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_cartype, "field 'txtCartype' and method 'onViewClicked'");
    target.txtCartype = Utils.castView(view, R.id.txt_cartype, "field 'txtCartype'", TextView.class);
    txtCartypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_cartype, "field 'rlSelectCartype' and method 'onViewClicked'");
    target.rlSelectCartype = Utils.castView(view, R.id.rl_select_cartype, "field 'rlSelectCartype'", RelativeLayout.class);
    rlSelectCartypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.endPointIv = Utils.findRequiredViewAsType(source, R.id.iv_end_point, "field 'endPointIv'", ImageView.class);
    target.startPointIv = Utils.findRequiredViewAsType(source, R.id.iv_start_point, "field 'startPointIv'", ImageView.class);
    // These two views are looked up only for their listeners; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.rv_end_location, "method 'onViewClicked'");
    rvEndLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialBusFragment target = this.target;
    // Reading target and then nulling it makes a second call fail with IllegalStateException
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the view hierarchy; fragment code
    // that touches them afterwards sees null.
    target.txtTon = null;
    target.rlSelectTon = null;
    target.txtCommit = null;
    target.txt_time = null;
    target.specialbusInitEdit = null;
    target.initLocation = null;
    target.specialbusEndEdit = null;
    target.userNameEdt = null;
    target.phoneEdt = null;
    target.txtCartype = null;
    target.rlSelectCartype = null;
    target.endPointIv = null;
    target.startPointIv = null;

    // Listeners are removed from the stored views so later clicks no longer call into the
    // fragment.
    rlSelectTonView.setOnClickListener(null);
    rlSelectTonView = null;
    txtCommitView.setOnClickListener(null);
    txtCommitView = null;
    initLocationView.setOnClickListener(null);
    initLocationView = null;
    txtCartypeView.setOnClickListener(null);
    txtCartypeView = null;
    rlSelectCartypeView.setOnClickListener(null);
    rlSelectCartypeView = null;
    rvEndLocationView.setOnClickListener(null);
    rvEndLocationView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
  }
}

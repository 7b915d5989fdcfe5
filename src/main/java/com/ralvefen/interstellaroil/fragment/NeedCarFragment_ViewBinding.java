/*
 * Connects NeedCarFragment's annotated fields and its onViewClicked handler to the views of an
 * inflated layout. The constructor looks up each view by id, casts it to the field's type and
 * stores it on the fragment. For each clickable view it also attaches a click listener that
 * forwards to onViewClicked, and it keeps that view so the listener can be removed later. unbind
 * clears every field and listener and can run only once.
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

public class NeedCarFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private NeedCarFragment target;

  /**
   * These view references exist only so unbind can detach the click listeners it added.
   */
  private View specialbusInitEditView;

  private View initLocationView;

  private View txtCartypeView;

  private View rlSelectCartypeView;

  private View rlTimeView;

  private View rlSelectTonView;

  private View txtCommitView;

  private View rlEndPointView;

  @UiThread
  public NeedCarFragment_ViewBinding(final NeedCarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.specialbus_init_edit, "field 'specialbusInitEdit' and method 'onViewClicked'");
    target.specialbusInitEdit = Utils.castView(view, R.id.specialbus_init_edit, "field 'specialbusInitEdit'", EditText.class);
    specialbusInitEditView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.init_location, "field 'initLocation' and method 'onViewClicked'");
    target.initLocation = Utils.castView(view, R.id.init_location, "field 'initLocation'", RelativeLayout.class);
    initLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field, with no click handler, are looked up and cast in one step and
    // are not kept locally.
    target.specialbusEndEdit = Utils.findRequiredViewAsType(source, R.id.specialbus_end_edit, "field 'specialbusEndEdit'", EditText.class);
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
    // Each of these lookups still fails if the id is absent, even though the fragment only keeps
    // the reference.
    target.rlCartype = Utils.findRequiredViewAsType(source, R.id.rl_cartype, "field 'rlCartype'", RelativeLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.labelArrowright = Utils.findRequiredViewAsType(source, R.id.label_arrowright, "field 'labelArrowright'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onViewClicked'");
    target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.labelTon = Utils.findRequiredViewAsType(source, R.id.label_ton, "field 'labelTon'", TextView.class);
    target.txtTon = Utils.findRequiredViewAsType(source, R.id.txt_ton, "field 'txtTon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_ton, "field 'rlSelectTon' and method 'onViewClicked'");
    target.rlSelectTon = Utils.castView(view, R.id.rl_select_ton, "field 'rlSelectTon'", RelativeLayout.class);
    rlSelectTonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTon = Utils.findRequiredViewAsType(source, R.id.rl_ton, "field 'rlTon'", RelativeLayout.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.rlUsername = Utils.findRequiredViewAsType(source, R.id.rl_username, "field 'rlUsername'", RelativeLayout.class);
    target.etTele = Utils.findRequiredViewAsType(source, R.id.et_tele, "field 'etTele'", EditText.class);
    target.rlTele = Utils.findRequiredViewAsType(source, R.id.rl_tele, "field 'rlTele'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_commit, "field 'txtCommit' and method 'onViewClicked'");
    target.txtCommit = Utils.castView(view, R.id.txt_commit, "field 'txtCommit'", TextView.class);
    txtCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_end_point has a click handler but no field on the fragment, so only the local reference
    // is kept.
    view = Utils.findRequiredView(source, R.id.rl_end_point, "method 'onViewClicked'");
    rlEndPointView = view;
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
    NeedCarFragment target = this.target;
    // A second unbind call throws instead of failing later on null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the destroyed view tree.
    target.specialbusInitEdit = null;
    target.initLocation = null;
    target.specialbusEndEdit = null;
    target.txtCartype = null;
    target.rlSelectCartype = null;
    target.rlCartype = null;
    target.txtTime = null;
    target.labelArrowright = null;
    target.rlTime = null;
    target.labelTon = null;
    target.txtTon = null;
    target.rlSelectTon = null;
    target.rlTon = null;
    target.etUsername = null;
    target.rlUsername = null;
    target.etTele = null;
    target.rlTele = null;
    target.txtCommit = null;

    // Removing each listener stops the view from holding the fragment through the forwarding click
    // handler.
    specialbusInitEditView.setOnClickListener(null);
    specialbusInitEditView = null;
    initLocationView.setOnClickListener(null);
    initLocationView = null;
    txtCartypeView.setOnClickListener(null);
    txtCartypeView = null;
    rlSelectCartypeView.setOnClickListener(null);
    rlSelectCartypeView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    rlSelectTonView.setOnClickListener(null);
    rlSelectTonView = null;
    txtCommitView.setOnClickListener(null);
    txtCommitView = null;
    rlEndPointView.setOnClickListener(null);
    rlEndPointView = null;
  }
}

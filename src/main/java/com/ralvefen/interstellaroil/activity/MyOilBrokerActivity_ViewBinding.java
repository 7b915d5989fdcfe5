/*
 * Butter Knife binding for MyOilBrokerActivity. The constructor looks up each annotated view in
 * the source view and casts it into the activity's field. For the phone icon, the broker header
 * and the QR code it also attaches a debounced click listener that forwards to onViewClicked.
 * Those three views are kept so unbind can detach their listeners; unbind clears every bound field
 * and can run only once.
 */
package com.ralvefen.interstellaroil.activity;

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

//我的油经纪人
public class MyOilBrokerActivity_ViewBinding implements Unbinder {
  private MyOilBrokerActivity target;

  private View callphoneView;
  private View myOilBrokerView;
  private View codeView;

  @UiThread
  public MyOilBrokerActivity_ViewBinding(MyOilBrokerActivity target) {
    // Binds against the window's decor view, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOilBrokerActivity_ViewBinding(final MyOilBrokerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the description string names the field in that error.
    target.mBrokername = Utils.findRequiredViewAsType(source, R.id.brokername, "field 'mBrokername'", TextView.class);
    target.mBrokernumber = Utils.findRequiredViewAsType(source, R.id.brokernumber, "field 'mBrokernumber'", TextView.class);
    View callphoneView = Utils.findRequiredView(source, R.id.callphone_iv, "field 'mCallphoneIv' and method 'onViewClicked'");
    target.mCallphoneIv = Utils.castView(callphoneView, R.id.callphone_iv, "field 'mCallphoneIv'", ImageView.class);
    this.callphoneView = callphoneView;
    // DebouncingOnClickListener collapses quick repeated taps into one call, so a double tap
    // starts one call or one screen.
    callphoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View myOilBrokerView = Utils.findRequiredView(source, R.id.my_oil_broker, "field 'mMyOilBroker' and method 'onViewClicked'");
    target.mMyOilBroker = Utils.castView(myOilBrokerView, R.id.my_oil_broker, "field 'mMyOilBroker'", RelativeLayout.class);
    this.myOilBrokerView = myOilBrokerView;
    myOilBrokerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView field is not bound here; the activity finds it itself in initview.
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'searchEdt'", EditText.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'headIv'", ImageView.class);
    View codeView = Utils.findRequiredView(source, R.id.iv_code, "field 'codeIv' and method 'onViewClicked'");
    target.codeIv = Utils.castView(codeView, R.id.iv_code, "field 'codeIv'", ImageView.class);
    this.codeView = codeView;
    codeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOilBrokerActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrokername = null;
    target.mBrokernumber = null;
    target.mCallphoneIv = null;
    target.mMyOilBroker = null;
    target.searchEdt = null;
    target.headIv = null;
    target.codeIv = null;

    // Removing the listeners drops the references they hold to the activity through target.
    callphoneView.setOnClickListener(null);
    callphoneView = null;
    myOilBrokerView.setOnClickListener(null);
    myOilBrokerView = null;
    codeView.setOnClickListener(null);
    codeView = null;
  }
}

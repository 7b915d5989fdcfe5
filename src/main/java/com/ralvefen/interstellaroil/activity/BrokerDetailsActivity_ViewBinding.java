/*
 * Binds the annotated fields of BrokerDetailsActivity to views found in a source view and sends
 * clicks on the QR code view to onViewClicked through a debouncing listener. The one-argument
 * constructor uses the window's decor view as the source. unbind clears every bound field and that
 * click listener and may be called only once.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.widget.TitleBar;

public class BrokerDetailsActivity_ViewBinding implements Unbinder {
  private BrokerDetailsActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View codeIvView;

  @UiThread
  public BrokerDetailsActivity_ViewBinding(BrokerDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrokerDetailsActivity_ViewBinding(final BrokerDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not found or the view has another type; the
    // quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.brokername = Utils.findRequiredViewAsType(source, R.id.brokername, "field 'brokername'", TextView.class);
    target.brokernumber = Utils.findRequiredViewAsType(source, R.id.brokernumber, "field 'brokernumber'", TextView.class);
    target.myOilBroker = Utils.findRequiredViewAsType(source, R.id.my_oil_broker, "field 'myOilBroker'", RelativeLayout.class);
    target.tvAgentDetail = Utils.findRequiredViewAsType(source, R.id.tv_agent_detail, "field 'tvAgentDetail'", TextView.class);
    target.headImgIv = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'headImgIv'", ImageView.class);
    // The QR code view is looked up once as a plain View because it serves both a field and a
    // click handler; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'codeIv' and method 'onViewClicked'");
    target.codeIv = Utils.castView(view, R.id.iv_code, "field 'codeIv'", ImageView.class);
    codeIvView = view;
    // The debouncing listener drops rapid repeated clicks, so one quick double tap starts the
    // enlarge screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.callphoneIv = Utils.findRequiredViewAsType(source, R.id.callphone_iv, "field 'callphoneIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrokerDetailsActivity target = this.target;
    // A second unbind fails here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.brokername = null;
    target.brokernumber = null;
    target.myOilBroker = null;
    target.tvAgentDetail = null;
    target.headImgIv = null;
    target.codeIv = null;
    target.textView5 = null;
    target.callphoneIv = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    codeIvView.setOnClickListener(null);
    codeIvView = null;
  }
}

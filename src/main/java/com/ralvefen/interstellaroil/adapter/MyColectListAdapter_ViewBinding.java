/*
 * Butter Knife binding for MyColectListAdapter: the constructor finds the required removeitem
 * Button inside the source view and stores it in the adapter's field, and unbind clears that
 * field. unbind works only once; a second call throws IllegalStateException because target has
 * already been nulled.
 */
package com.ralvefen.interstellaroil.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;

public class MyColectListAdapter_ViewBinding implements Unbinder {
  private MyColectListAdapter target;

  @UiThread
  public MyColectListAdapter_ViewBinding(MyColectListAdapter target, View source) {
    this.target = target;

    target.mRemoveitem = Utils.findRequiredViewAsType(source, R.id.removeitem, "field 'mRemoveitem'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyColectListAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemoveitem = null;
  }
}

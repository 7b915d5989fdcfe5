/*
 * Connects SaleFragment to its inflated layout. The constructor looks up each required view by id,
 * casts it and stores it in the fragment's field. It also attaches debouncing click listeners to
 * the time item and the minus and plus images, and all three forward to onBtnClick. Those three
 * views are kept here so unbind can detach their listeners. unbind may run once: it clears the
 * fragment's fields and these references, so afterwards the fragment holds no views from this
 * layout.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.widget.MyItemView;

public class SaleFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared and makes a second unbind throw.
     */
    private SaleFragment target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131231144;

    private View view2131231035;

    private View view2131231012;

    @UiThread
    public SaleFragment_ViewBinding(final SaleFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted description names the field in that error.
        target.tvNotice01 = Utils.findRequiredViewAsType(source, R.id.tv_notice_01, "field 'tvNotice01'", TextView.class);
        target.etGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'etGoodName'", TextView.class);
        target.tvNotice02 = Utils.findRequiredViewAsType(source, R.id.tv_notice_02, "field 'tvNotice02'", TextView.class);
        target.mvGoodAddress = Utils.findRequiredViewAsType(source, R.id.mv_good_address, "field 'mvGoodAddress'", MyItemView.class);
        target.rgPrice = Utils.findRequiredViewAsType(source, R.id.rg_price, "field 'rgPrice'", RadioGroup.class);
        target.etWantPrice = Utils.findRequiredViewAsType(source, R.id.et_want_price, "field 'etWantPrice'", EditText.class);
        target.rgGoodType = Utils.findRequiredViewAsType(source, R.id.rg_good_type, "field 'rgGoodType'", RadioGroup.class);
        target.etNotice3 = Utils.findRequiredViewAsType(source, R.id.et_notice3, "field 'etNotice3'", TextView.class);
        // Clickable views are looked up and cast in two steps, so the same view both fills the
        // field and gets a listener; the description names the method as well.
        view = Utils.findRequiredView(source, R.id.mv_get_futures_time, "field 'mvGetFuturesTime' and method 'onBtnClick'");
        target.mvGetFuturesTime = Utils.castView(view, R.id.mv_get_futures_time, "field 'mvGetFuturesTime'", MyItemView.class);
        view2131231144 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before doClick passes the
        // clicked view to onBtnClick, where its id picks the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        target.etContacts = Utils.findRequiredViewAsType(source, R.id.et_contacts, "field 'etContacts'", EditText.class);
        target.etContactsType = Utils.findRequiredViewAsType(source, R.id.et_contacts_type, "field 'etContactsType'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_less, "field 'iv_less' and method 'onBtnClick'");
        target.iv_less = Utils.castView(view, R.id.iv_less, "field 'iv_less'", ImageView.class);
        view2131231035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onBtnClick'");
        target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
        view2131231012 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SaleFragment target = this.target;
        // Guards against a second call, since the fields below are already cleared by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNotice01 = null;
        target.etGoodName = null;
        target.tvNotice02 = null;
        target.mvGoodAddress = null;
        target.rgPrice = null;
        target.etWantPrice = null;
        target.rgGoodType = null;
        target.etNotice3 = null;
        target.mvGetFuturesTime = null;
        target.etContacts = null;
        target.etContactsType = null;
        target.iv_less = null;
        target.iv_add = null;
        target.et_num = null;

        // Removing the listeners drops their references to the fragment, so the views no longer
        // keep it reachable.
        view2131231144.setOnClickListener(null);
        view2131231144 = null;
        view2131231035.setOnClickListener(null);
        view2131231035 = null;
        view2131231012.setOnClickListener(null);
        view2131231012 = null;
    }
}

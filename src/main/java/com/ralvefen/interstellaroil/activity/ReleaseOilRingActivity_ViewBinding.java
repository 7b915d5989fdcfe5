/*
 * Connects ReleaseOilRingActivity to its views. The constructor finds each required view by id in
 * source, checks its type and stores it in the matching field of target. It also sends clicks on
 * the release button through a DebouncingOnClickListener, which drops rapid repeat clicks, to
 * target.onViewClicked. unbind reverses this by nulling the fields and removing the click
 * listener, and it may run only once.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.widget.TitleBar;

/**
 * description： ReleaseOilRingActivity 视图绑定类
 */

public class ReleaseOilRingActivity_ViewBinding implements Unbinder {
    private ReleaseOilRingActivity target;

    /**
     * Kept so unbind can remove the click listener after the target's field has been cleared.
     */
    private View releaseBtnView;

    @UiThread
    public ReleaseOilRingActivity_ViewBinding(ReleaseOilRingActivity target) {
        // Without an explicit source, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseOilRingActivity_ViewBinding(final ReleaseOilRingActivity target,
                                              View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
        target.releaseContentEt = Utils.findRequiredViewAsType(source, R.id.release_content_et, "field 'releaseContentEt'", EditText.class);
        target.selectPhotoRV = Utils.findRequiredViewAsType(source, R.id.select_photo_rv, "field 'selectPhotoRV'", RecyclerView.class);
        // The description text goes into the exception raised when the view is missing, naming
        // both the field and the click method that need it.
        View view = Utils.findRequiredView(source, R.id.release_btn, "field 'releaseBtn' and method 'onViewClicked'");
        target.releaseBtn = Utils.castView(view, R.id.release_btn, "field 'releaseBtn'", Button.class);
        releaseBtnView = view;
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
        ReleaseOilRingActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.titleEt = null;
        target.releaseContentEt = null;
        target.selectPhotoRV = null;
        target.releaseBtn = null;

        releaseBtnView.setOnClickListener(null);
        releaseBtnView = null;
    }
}

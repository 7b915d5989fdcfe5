/*
 * Connects ManagerIntroduceActivity's annotated fields and its click handler to the views of its
 * layout, and undoes that on unbind. The constructor looks up each view by id under the given
 * source view. If a view is missing or has the wrong type, the lookup throws. It also registers a
 * debouncing click listener on the commit button that calls onViewClicked. unbind clears the
 * target's fields and that listener, and calling it a second time throws IllegalStateException.
 */
package com.ralvefen.interstellaroil.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.widget.TitleBar;

public class ManagerIntroduceActivity_ViewBinding implements Unbinder {
    private ManagerIntroduceActivity target;

    /**
     * Holds on to the commit button so that unbind can remove its click listener after the target
     * fields are cleared.
     */
    private View view2131230787;

    @UiThread
    public ManagerIntroduceActivity_ViewBinding(ManagerIntroduceActivity target) {
        // Uses the window's decor view as the lookup root, so ids are searched across the whole
        // window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManagerIntroduceActivity_ViewBinding(final ManagerIntroduceActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.edtIntroduce = Utils.findRequiredViewAsType(source, R.id.edt_introduce, "field 'edtIntroduce'", EditText.class);
        // The view is found once and then cast, so the same instance serves as both the commitBtn
        // field and the owner of the click listener.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'commitBtn' and method 'onViewClicked'");
        target.commitBtn = Utils.castView(view, R.id.btn_commit, "field 'commitBtn'", Button.class);
        view2131230787 = view;
        // Repeated taps in quick succession are filtered out before onViewClicked runs, which
        // keeps the commit request from firing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerIntroduceActivity target = this.target;
        // The target is nulled first, so this check turns a second unbind into an immediate error
        // instead of a silent double clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.edtIntroduce = null;
        target.commitBtn = null;

        view2131230787.setOnClickListener(null);
        view2131230787 = null;
    }
}

package com.ralvefen.interstellaroil.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import butterknife.ButterKnife;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base for activities. onCreate runs beforeSetContentView(), sets the layout from getLayoutID(),
 * binds views with ButterKnife, finds the title bar and then runs afterSetContentView(). The
 * window is not touched before the content view is set, so beforeSetContentView() may still
 * request window features. It leaves the status bar as the theme draws it; BaseActivity can
 * colour it.
 */
public abstract class BaseNoStatusBarActivity extends RxAppCompatActivity {

    protected Context mContext;
    /**
     * The view with id titleBar in the layout, or null when it has none.
     */
    protected TitleBar titleBar;
    private ProgressDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        beforeSetContentView();
        setContentView(getLayoutID());
        ButterKnife.bind(this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        afterSetContentView(savedInstanceState);
    }

    protected abstract int getLayoutID();

    protected void beforeSetContentView() {
    }

    protected void afterSetContentView(Bundle savedInstanceState) {
    }

    public Activity getActivity() {
        return this;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showToast(String text) {
        ToastUtil.show(this, text);
    }

    public void showToast(int resId) {
        ToastUtil.show(this, resId);
    }

    public void showOneToast(String text) {
        ToastUtil.showOne(this, text);
    }

    public void showOneToast(int resId) {
        ToastUtil.showOne(this, resId);
    }

    /**
     * Shows the one waiting dialog of this screen with the given text; a dialog already showing
     * takes the new text.
     */
    public void showWaitingDialog(String text, boolean cancelable) {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
        }
        waitingDialog.setMessage(text);
        waitingDialog.setCancelable(cancelable);
        if (!waitingDialog.isShowing() && !isFinishing()) {
            waitingDialog.show();
        }
    }

    public void showWaitingDialog(int stringRes, boolean cancelable) {
        showWaitingDialog(getString(stringRes), cancelable);
    }

    /**
     * Closes the waiting dialog if one is showing; safe to call at any time and repeatedly.
     */
    public void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Returns true and shows the login prompt when no token is stored, else false. The prompt is
     * BaseFragment's, run by a fragment without a view that this activity holds.
     */
    public boolean toLogin() {
        FragmentManager fm = getSupportFragmentManager();
        LoginPrompt prompt = (LoginPrompt) fm.findFragmentByTag(LoginPrompt.TAG);
        if (prompt == null) {
            prompt = new LoginPrompt();
            fm.beginTransaction().add(prompt, LoginPrompt.TAG).commitNowAllowingStateLoss();
        }
        return prompt.toLogin();
    }

    /**
     * Holds BaseFragment.toLogin for an activity; a layout id of 0 gives it no view.
     */
    public static class LoginPrompt extends BaseFragment {
        static final String TAG = "login_prompt";

        @Override
        public void onCreateView() {
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }
    }
}

/*
 * Base class for the app's fragments. onAttach stores the host Activity, and onCreateView inflates
 * the layout from getLayoutId, binds ButterKnife views and then calls the subclass's onCreateView
 * hook; onDestroyView unbinds them again. toLogin checks the saved token and, if it is empty,
 * opens a dialog offering to go to LoginActivity. The waiting-dialog and toast helpers pass calls
 * on to the host Activity, which must be a BaseActivity or a BaseNoStatusBarActivity, depending on
 * the helper.
 */
package com.ralvefen.interstellaroil.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.LoginActivity;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.utils.AlertDialogUtil;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ScreenInfo;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {

    protected Activity mActivity;
    public View mRootView;
    private Unbinder mUnBinder;
    private AlertDialog orderDialog=null;

    @Override
    public void onAttach(Context context) {
        // Cached before super.onAttach so it is already set when the rest of the lifecycle runs;
        // the context must be an Activity or the cast throws.
        mActivity = (Activity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // A layout id of 0 returns a null view and skips binding, mRootView and the onCreateView
        // hook.
        if (getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), container, false);
            // Binding comes before the hook so that subclasses find their injected views ready
            // inside onCreateView.
            mUnBinder = ButterKnife.bind(this, view);
            mRootView = view;
            onCreateView();
        }
        return view;
    }

     /**
      * Returns true when the token is missing and the login prompt has been built, and false when
      * a token is stored, which callers can read as being logged in.
      */
     public boolean toLogin(){
         boolean promptShown = false;
         String token = PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, "");
         if(TextUtils.isEmpty(token)){
             // Reuses a dialog left open from an earlier call; both buttons null it, so the next
             // prompt builds a new one.
             if (orderDialog==null) {
                 orderDialog = new AlertDialog.Builder(getActivity(), R.style.DialogHint).create();
             }
             // The dialog is sized to three quarters of the screen width and a quarter of its
             // height, so a 1080x1920 screen gives 810x480 pixels.
             int widthDialog = new ScreenInfo(getActivity()).getWidth() * 3 / 4;
             int heightDialog = new ScreenInfo(getActivity()).getHeight() * 1 / 4;
             View mView = AlertDialogUtil.getAlertDialog2(orderDialog, getActivity(), R.layout.dialog_order, widthDialog, heightDialog);// 加载Alertdialog布局
             TextView contentTv = mView.findViewById(R.id.tv_confirm_order);
             contentTv.setText(R.string.str_to_login);
             TextView confirmTv = mView.findViewById(R.id.btn_sure);
             confirmTv.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Opens the login screen with is_login set to true, then dismisses and drops
                     // the dialog.
                     getActivity().startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("is_login", true));
                     orderDialog.dismiss();
                     orderDialog=null;
                 }
             });
             TextView cancelTv = mView.findViewById(R.id.btn_cancel);
             cancelTv.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     orderDialog.dismiss();
                     orderDialog=null;
                 }
             });
          promptShown=true;
         }
         return promptShown;
     }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when getLayoutId returned 0, since no binding was made then.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    /**
     * Called once the root view is inflated and bound; mRootView is already set.
     */
    public abstract void onCreateView();

    /**
     * Return 0 to create no view at all.
     */
    protected abstract int getLayoutId();

    /**
     * Helpers without a suffix cast the host to BaseActivity, while the 2 and 3 variants cast it
     * to BaseNoStatusBarActivity; the wrong host type throws ClassCastException.
     */
    public void showWaitingDialog(String text, boolean cancelable) {
        ((BaseActivity)getActivity()).showWaitingDialog(text,cancelable);
    }
    public void showWaitingDialog3(String text, boolean cancelable) {
        ((BaseNoStatusBarActivity)getActivity()).showWaitingDialog(text,cancelable);
    }

    public void showWaitingDialog(int stringRes, boolean cancelable) {
        ((BaseActivity)getActivity()).showWaitingDialog(stringRes,cancelable);
    }

    public void showWaitingDialog2(String text, boolean cancelable) {
        ((BaseNoStatusBarActivity)getActivity()).showWaitingDialog(text,cancelable);
    }

    public void showWaitingDialog2(int stringRes, boolean cancelable) {
        ((BaseNoStatusBarActivity)getActivity()).showWaitingDialog(stringRes,cancelable);
    }
    public void dismissWaitingDialog2() {
        ((BaseNoStatusBarActivity)getActivity()).dismissWaitingDialog();
    }

    public void dismissWaitingDialog() {
        ((BaseActivity)getActivity()).dismissWaitingDialog();
    }
    public void dismissWaitingDialog3() {
        ((BaseNoStatusBarActivity)getActivity()).dismissWaitingDialog();
    }

    public void showToast(int resid) {
        ((BaseActivity)getActivity()).showToast(resid);
    }

    public void showToast(String text) {
        ((BaseActivity)getActivity()).showToast(text);
    }

    public void showOneToast(int resid) {((BaseActivity)getActivity()).showOneToast(resid); }

    public void showOneToast(String text) { ((BaseActivity)getActivity()).showOneToast(text); }

    /**
     * Starts the given Activity from this fragment with no extras.
     */
    protected void startItent(Class<? extends Activity> cls) {
        Intent intent = new Intent(getActivity(),cls);
        startActivity(intent);
    }

    //只有4.4以上的版本才支持状态栏透明
    protected void tweakStatusBar(View statusBarBlankView) {
        // The status bar is transparent only on API 19 and above, so on older versions the blank
        // view keeps its own height.
        if(Build.VERSION.SDK_INT>=19) {
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            //根据资源ID获取响应的尺寸值
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            // Changes the existing layout params in place, so the view must already have params,
            // as one inflated into a parent does; the new height applies on the next layout pass.
            statusBarBlankView.getLayoutParams().height = statusBarHeight;
        }
    }
}

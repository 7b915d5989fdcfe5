/*
 * Loads the current person's introduction text into an edit field when the screen opens, and sends
 * the edited text back to the server when the commit button is pressed. Both requests go through
 * the ApiHelper singleton, and both report a failure the same way: a toast plus an error log. The
 * fetch starts once from onCreate after the base setup has run. A successful commit closes the
 * screen.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.PersonBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;

public class ManagerIntroduceActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.edt_introduce)
    EditText edtIntroduce;
    @BindView(R.id.btn_commit)
    Button commitBtn;

    private static final String TAG = ManagerIntroduceActivity.class.getSimpleName();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_manager_introduce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Fills edtIntroduce from the response's data.signcontent only when both the response and its
     * data are non-null. A null response is logged, while a null data is ignored, so the field
     * keeps whatever it held before.
     */
    private void initData() {
        ApiHelper.getInstance().getPersonMsg().subscribe(new NetObserver<PersonBean>() {
            @Override
            public void onNext(PersonBean personBean) {
                if (null == personBean) {
                    Log.e(TAG, "personBean == null");
                } else {
                    if (null != personBean.data) {
                        edtIntroduce.setText(personBean.data.signcontent);
                    }
                }
            }

            @Override
            protected void onError(ApiException ex) {
                ToastUtil.show(ManagerIntroduceActivity.this, ex.getDisplayMessage());
                Log.e(TAG, ex.getDisplayMessage());
            }
        });
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // Passes the fixed value 6 as the first argument and the field text with leading and
        // trailing whitespace removed as the second. For example, "  hello  " is sent as "hello".
        ApiHelper.getInstance().editIntroduce(6, edtIntroduce.getText().toString().trim()).subscribe(new NetObserver<Object>() {
            @Override
            public void onNext(Object personBean) {
                // Any non-null response counts as success and closes the screen after the toast. A
                // null response is only logged, and the user stays on the screen with the text
                // kept.
                if (null == personBean) {
                    Log.e(TAG, "personBean == null");
                } else {
                    showToast("提交成功");
                    finish();
                }
            }

            @Override
            protected void onError(ApiException ex) {
                // The same display message goes to both the user and the log, so the screen stays
                // open for another try.
                ToastUtil.show(ManagerIntroduceActivity.this, ex.getDisplayMessage());
                Log.e(TAG, ex.getDisplayMessage());
            }
        });
    }
}

/*
 * Feedback form: the user types text, the commit button sends it with feedBack, and a response
 * with code "1" shows the server's message, clears the box and closes the screen. The class
 * extends AppCompatActivity directly, so it sets its own layout and binds views itself, and the
 * request is not tied to a lifecycle. The title bar's left image closes the screen.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.BaseBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;

import io.reactivex.annotations.NonNull;

public class IdeaActivity extends AppCompatActivity {

    private static final String TAG = IdeaActivity.class.getSimpleName();
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.editText2)
    EditText editText2;
    @BindView(R.id.btn_commit)
    Button commitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idea);
        // Binding must follow setContentView so the annotated views exist when the fields are
        // filled.
        ButterKnife.bind(this);

        titleBar.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * A null response is only logged; a response with any code other than "1" is ignored, and the
     * screen stays open with the text kept.
     */
    private void commitForm(String content) {

        ApiHelper.getInstance()
                .feedBack(content)
                .subscribe(new NetObserver<BaseBean>() {
                    @Override
                    protected void onError(ApiException ex) {

                        ToastUtil.show(IdeaActivity.this, ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull BaseBean baseBean) {
                        if (null == baseBean) {
                            LogUtils.e(TAG, "null == baseBean");
                        } else if ("1".equals(baseBean.code)) {
                            ToastUtil.show(IdeaActivity.this, baseBean.msg);
                            editText2.setText("");
                            finish();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        String contentStr = editText2.getText().toString();
        // TextUtils.isEmpty blocks null or zero-length text with a toast; text of only spaces is
        // not trimmed, so it is sent.
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtil.show(this, "内容不能为空");
        } else {
            commitForm(contentStr);
        }
    }
}

/*
 * Lets the user replace the account's phone number. On start it reads the current number from the
 * "phone" intent extra and shows it. On confirm it trims the typed number and rejects an empty one
 * with a toast; otherwise it sends the number through ApiHelper.editPhone with api name "edit" and
 * type "4". Success shows a toast and closes the screen, while an ApiException shows its display
 * message and leaves the screen open for another try.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;

import io.reactivex.annotations.NonNull;

public class EditPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView mTv_phone;
    @BindView(R.id.et_new_phone)
    EditText mEt_newPhone;
    @BindView(R.id.btn_confirm)
    TextView  mBtn_confirm;
    /**
     * Fixed request parameters sent with every edit call.
     */
    private String type = "4";
    private String apiName = "edit";
    private String newPhone;
    private String oldPhone;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_edit_phone;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);

        // If the extra is absent, getStringExtra returns null and the label shows no text.
        oldPhone = getIntent().getStringExtra("phone");
        mTv_phone.setText(oldPhone);


    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
         // Because of the trim, input made only of spaces counts as empty below.
         newPhone = mEt_newPhone.getText().toString().trim();

        if (TextUtils.isEmpty(newPhone)){
            showToast("新手机号码不能为空");
        }
        else {
            // The result arrives later in the NetObserver callbacks; this method returns as soon
            // as the request is subscribed.
            ApiHelper.getInstance().editPhone(apiName,type,newPhone)
                    .subscribe(new NetObserver<Object>() {
                        @Override
                        public void onNext(@NonNull Object o) {
                            showToast("修改手机号码成功");
                            finish();
                        }

                        @Override
                        protected void onError(ApiException ex) {
                           showToast(ex.getDisplayMessage());
                        }

                    });
        }

    }

}

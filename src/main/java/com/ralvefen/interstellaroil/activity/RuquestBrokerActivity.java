/*
 * Collects a supply application: company name, contact name, mobile number and oil product name
 * from text fields, plus one photo of a business license. Tapping the photo opens an action sheet
 * that launches the image picker either straight into the camera or into the gallery grid.
 * onActivityResult stores the first returned path in licensePath and previews it. Tapping commit
 * reads the four fields into instance fields and checks them in order, then calls initData to send
 * them with the stored path to applyForSupply. A non-null response shows a success toast and
 * closes the screen.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.BaseBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.ToastCommon;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.utils.ValidateUtil;
import com.ralvefen.interstellaroil.widget.ActionSheetDialog2;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

public class RuquestBrokerActivity extends BaseActivity {

    private static final String TAG = RuquestBrokerActivity.class.getSimpleName();
    @BindView(R.id.edt_com_name)
    EditText comNameEdt;
    @BindView(R.id.edt_name)
    EditText nameEdt;
    @BindView(R.id.edt_contacts)
    EditText contactEdt;
    @BindView(R.id.commit_pic)
    ImageView commitPicIv;
    @BindView(R.id.edt_oil_name)
    EditText oilNameEdt;
    /**
     * Created in onCreate and used only by the network callbacks, so it is ready before any
     * request can finish.
     */
    private ToastCommon toastCommon;

    /**
     * Filled only when commit is tapped; initData reads these fields rather than taking them as
     * parameters, so it must run after that assignment.
     */
    private String sup_company, sup_name, mobile, oil_name;
    /**
     * Local path of the chosen license image. It is null until the picker returns at least one
     * image, and a later pick overwrites it.
     */
    private String licensePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (toastCommon == null) {
            toastCommon = ToastCommon.createToastConfig();
        }
    }

    private void initData(String oil_path) {
        // The waiting dialog is opened before subscribing, and every callback below dismisses it
        // first so it cannot stay on screen.
        showWaitingDialog("提交中...", true);
        // compose(bindToLifecycle()) ties the request to this activity's lifecycle through the
        // base class, so its callbacks are meant not to act on a screen that is going away.
        ApiHelper.getInstance().applyForSupply(sup_company, sup_name, oil_name, mobile, oil_path)
                .compose(bindToLifecycle()).subscribe(new NetObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                dismissWaitingDialog();
                // A null body only logs. The dialog closes but the screen stays open with no
                // toast, so the user sees no outcome.
                if (null == baseBean) {
                    Log.e(TAG, "baseBean == null");
                } else {
                    toastCommon.toastShow(RuquestBrokerActivity.this, null, "提交成功");
                    // The screen closes only on success, returning the user to the previous
                    // screen.
                    finish();
                }
            }

            @Override
            protected void onError(ApiException ex) {
                dismissWaitingDialog();
                // On error the screen stays open with the entered values intact, so commit can be
                // tapped again.
                toastCommon.toastShow(RuquestBrokerActivity.this, null,ex.getDisplayMessage() );
                Log.e(TAG, ex.getDisplayMessage());
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ruquestbroker_activity;
    }

    @OnClick({R.id.commit_pic, R.id.txt_commit, R.id.lly_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commit_pic:
                showActionDialog();
                break;
            case R.id.txt_commit:
                // Values are read and trimmed at click time, so text typed after a failed check is
                // picked up on the next tap.
                sup_company = comNameEdt.getText().toString().trim();
                sup_name = nameEdt.getText().toString().trim();
                mobile = contactEdt.getText().toString().trim();
                oil_name = oilNameEdt.getText().toString().trim();

                // Checks run in a fixed order and the first failure shows its message and returns.
                // For example, an empty company name with a malformed number shows only the
                // company-name message.
                if (TextUtils.isEmpty(sup_company)) {
                    ToastUtil.show(RuquestBrokerActivity.this,"请输入公司名称");
                    return;
                }
                if (TextUtils.isEmpty(sup_name)) {
                    ToastUtil.show(RuquestBrokerActivity.this,"请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(RuquestBrokerActivity.this,"请输入联系方式");
                    return;
                }
                // The format check runs only after the emptiness check, so an empty field never
                // reaches ValidateUtil.
                if (!ValidateUtil.isMobileNum(mobile)) {
                    ToastUtil.show(RuquestBrokerActivity.this,"联系方式格式错误");
                    return;
                }

                if (TextUtils.isEmpty(oil_name)) {
                    ToastUtil.show(RuquestBrokerActivity.this,"请输入油品名称");
                    return;
                }

                // The license photo is required; licensePath is set only by onActivityResult, so a
                // photo must be picked before commit can succeed.
                if (TextUtils.isEmpty(licensePath)) {
                    ToastUtil.show(RuquestBrokerActivity.this,"请上传营业执照");
                    return;
                }

                initData(licensePath);
                break;
        }
    }

    private void showActionDialog() {

        // Item indices in the click listener follow the order of the addItem calls: 0 is take
        // photo and 1 is pick photo.
        ActionSheetDialog2 sheetDialog = ActionSheetDialog2.newBuilder(getActivity())
                .addItem(getResources().getString(R.string.take_photo))
                .addItem(getResources().getString(R.string.pick_photo))
                .setOnSheetItemClickListener(new ActionSheetDialog2.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent;
                        switch (which) {
                            case 0:
                                Toast.makeText(RuquestBrokerActivity.this, getResources().getString(R.string.take_photo), Toast.LENGTH_SHORT).show();
                                intent = new Intent(RuquestBrokerActivity.this, ImageGridActivity.class);
                                // EXTRAS_TAKE_PICKERS set to true asks the picker grid to open the
                                // camera directly instead of showing the gallery.
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                // The two paths use different request codes, but onActivityResult
                                // handles both in the same way.
                                startActivityForResult(intent, Constants.REQUEST_CODE.TAKE_PHONE);
                                break;

                            case 1:
                                Toast.makeText(RuquestBrokerActivity.this, getResources().getString(R.string.pick_photo), Toast.LENGTH_SHORT).show();
                                intent = new Intent(RuquestBrokerActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent, Constants.REQUEST_CODE.IMAGE_PICKER);
                                break;

                            default:
                                break;
                        }
                    }
                })
                .build();
        sheetDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 返回码 1004 表示图片选择界面返回了选中的图片
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            switch (requestCode) {
                case Constants.REQUEST_CODE.TAKE_PHONE:
                case Constants.REQUEST_CODE.IMAGE_PICKER:
                    // 本次选择的图片 是一个 List<ImageItem>集合
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    // Only the first returned image is used, so extra images from a multi-select
                    // are dropped.
                    if (images.size() > 0) {
                        licensePath = images.get(0).path;
                        loadAvatar(licensePath);

                    } else {
                        Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * 选择完毕回调照片界面
     */
    private void loadAvatar(String path) {
        // Glide loads the local path into the preview, showing the launcher icon until the load
        // finishes. dontAnimate switches off the fade so the image appears at once.
        Glide.with(this)
                .load(path)
                .placeholder(R.mipmap.ic_launcher_round)
                .dontAnimate()
                .into(commitPicIv);
    }

}

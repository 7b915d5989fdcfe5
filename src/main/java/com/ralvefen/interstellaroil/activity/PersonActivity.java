/*
 * Shows and edits the user's profile. Each time the screen resumes, it fetches the profile from
 * the server and fills in the name, gender, phone, avatar and QR-card views. Taps open one of
 * several editors: an image-source sheet, a nickname dialog, a gender sheet or the phone editor.
 * Each successful nickname or gender edit fetches the profile again, so the screen matches the
 * server. Image edits pass through the ImagePicker screens: showActionDialog records in selectType
 * which image is being replaced, and onActivityResult reads that field to choose the upload. The
 * TakePhoto permission callbacks keep a pending InvokeParam between invoke and
 * onRequestPermissionsResult.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.BaseBean;
import com.ralvefen.interstellaroil.bean.PersonBean;
import com.ralvefen.interstellaroil.demo.ModifyDialog2;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.CircleTransform;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;
import com.ralvefen.interstellaroil.widget.ActionSheetDialog;
import com.ralvefen.interstellaroil.widget.ActionSheetDialog2;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

/**
 * 个人信息activity
 */
public class PersonActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = PersonActivity.class.getSimpleName();
    /**
     * HEAD_TYPE and CODE_TYPE are the values stored in selectType. CODE_TYPE is also compared with
     * the saved role type in onResume to decide whether the QR-card row is shown.
     */
    private static final String HEAD_TYPE = "1";
    private static final String CODE_TYPE = "2";

    /*1:修改头像 2:修改昵称 3:修改性别*/
    private static final String type1 = "2";
    private static final String type2 = "3";
    /**
     * apiName is passed as the first argument to both editName and editSex, with type1 or type2 as
     * the second.
     */
    private static final String apiName = "edit";
    @BindView(R.id.rl_editName)
    RelativeLayout mRl_editName;
    @BindView(R.id.rl_gender)
    RelativeLayout mRl_gender;
    @BindView(R.id.rl_phone)
    RelativeLayout mRl_phone;
    @BindView(R.id.tv_name)
    TextView mTv_name;
    @BindView(R.id.tv_gender)
    TextView mTv_gender;
    @BindView(R.id.tv_phone)
    TextView mTv_phone;
    @BindView(R.id.ll_face)
    LinearLayout mLl_face;
    @BindView(R.id.rl_code)
    LinearLayout codeLlayout;
    @BindView(R.id.iv_image)
    ImageView codeIv;
    @BindView(R.id.head_circle_image)
    CircleImageView headImg;

    private ActionSheetDialog dialogGender;
    private String gender;
    private String name;
    private String phone;
    /**
     * Set by showActionDialog before the picker opens and read in onActivityResult. Any value
     * other than HEAD_TYPE, including null, sends the picked image to the QR-card upload.
     */
    private String selectType;
    /**
     * Holds the TakePhoto call that is waiting for a permission answer, so
     * onRequestPermissionsResult can hand it back to PermissionManager.
     */
    private InvokeParam invokeParam;

    /**
     * QR-code URL from the last profile response. It stays null until a fetch succeeds, and it is
     * the URL the enlarge screen receives when the QR image is tapped.
     */
    private String codeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ImagePicker instance is shared, so this setting lasts until showActionDialog turns
        // multi mode off before each single-image pick.
        ImagePicker.getInstance().setMultiMode(true);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_person;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The role type is read from preferences on every resume, so a change made on another
        // screen shows on return. A missing value gives "", which hides the QR row.
        String roleType = PrefUtil.getDefault().getString(Constants.UserInfo.ROLE_TYPE, "");
        if (CODE_TYPE.equals(roleType))
            codeLlayout.setVisibility(View.VISIBLE);
        else
            codeLlayout.setVisibility(View.GONE);
        // Fetching on resume also refreshes the views after returning from EditPhoneActivity or
        // the image picker.
        getPersonalMessage();
    }

    private void getPersonalMessage() {
        ApiHelper.getInstance().getPersonMsg()
                .subscribe(new NetObserver<PersonBean>() {
                    @Override
                    public void onNext(PersonBean personBean) {
                        // A null response is only logged, and a response with null data returns
                        // quietly; in both cases the views keep their earlier values.
                        if (personBean == null)
                            Log.e(TAG, "personBean == null");
                        else {
                            if (personBean.data == null)
                                return;
                            refreshUI(personBean.data);
                        }

                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtil.show(PersonActivity.this, ex.getDisplayMessage());
                        Log.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    /**
     * Copies one profile response into the views and keeps codeUrl and phone for later taps. Both
     * the avatar and the QR image are loaded from server URLs here.
     */
    private void refreshUI(PersonBean.DataBean dataBean) {
        codeUrl = dataBean.qrcode;
        // Sex "1" shows male, and any other value, such as "2", shows female. sex must not be
        // null, since equals is called on it.
        if (dataBean.sex.equals("1")) {
            mTv_gender.setText("男");
        } else {
            mTv_gender.setText("女");
        }
        mTv_name.setText(dataBean.nickname);
        // Kept so the phone row can pass the current number to EditPhoneActivity. It is null if no
        // profile has loaded yet.
        phone = dataBean.mobile;
        mTv_phone.setText(dataBean.mobile);
        loadAvatar(dataBean.headimg);
        GlideUtil.loadImg2(this, dataBean.qrcode, codeIv);
    }

    @OnClick({R.id.rl_editName, R.id.rl_gender, R.id.rl_phone, R.id.ll_face, R.id.rl_code, R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_face:  //modify head image
                showActionDialog(HEAD_TYPE);
                break;
            case R.id.rl_editName:
                // A new dialog is built on each tap. In sure(), the text held in its name field is
                // sent as the nickname, and a success fetches the profile again.
                final ModifyDialog2 modifyDialog = new ModifyDialog2(PersonActivity.this);
                modifyDialog.setOnCallBackListener(new ModifyDialog2.OnCallBack() {
                    @Override
                    public void sure() {
                        name = modifyDialog.name;
                        ApiHelper.getInstance().editName(apiName, type1, name).subscribe(new NetObserver<Object>() {
                            @Override
                            public void onNext(@NonNull Object o) {
                                showToast("修改昵称成功");
                                getPersonalMessage();
                            }

                            @Override
                            protected void onError(ApiException ex) {

                            }
                        });
                    }
                });
                break;
            case R.id.rl_gender:
                // The gender sheet is rebuilt on every tap, and showDialog2 then adds its two
                // items to it. showDialog2 relies on dialogGender being assigned here first.
                dialogGender = new ActionSheetDialog(this).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true);
                showDialog2();
                break;
            case R.id.rl_phone:
                Intent phoneIntent = new Intent(PersonActivity.this, EditPhoneActivity.class);
                phoneIntent.putExtra("phone", phone);
                startActivity(phoneIntent);
                break;
            case R.id.rl_code:  //二维码名片
                showActionDialog(CODE_TYPE);
                break;
            case R.id.iv_image:
                startActivity(new Intent(PersonActivity.this, EnlargeImageActivity.class).putExtra("urlImage", codeUrl));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with ImagePicker's item result code are handled, and only for the
        // two request codes that showActionDialog starts.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && (requestCode == Constants.REQUEST_CODE.TAKE_PHONE || requestCode == Constants.REQUEST_CODE.IMAGE_PICKER)) {
                // Only the first picked item is used. Multi mode is off for these picks, so one
                // item is expected.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images.size() > 0) {
                    String personImgPath = images.get(0).path;
                    // The route depends on selectType: HEAD_TYPE uploads an avatar, and any other
                    // value uploads a QR card.
                    if (HEAD_TYPE.equals(selectType))
                        processAndUpload(personImgPath);
                    else
                        erweimaAndUpload(personImgPath);
                } else {
                    Toast.makeText(PersonActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Uploads the file at path as the QR card, passing "7" as the type. On success it shows the
     * local file in codeIv and saves the path under "code_img_path". The waiting dialog is closed
     * in onError or onComplete.
     */
    private void erweimaAndUpload(final String path) {
        showWaitingDialog("二维码名片上传中...", false);
        ApiHelper.getInstance().modifyPersonCodeImg("7", path)
                .subscribe(new NetObserver<BaseBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        dismissWaitingDialog();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull BaseBean baseBean) {
                        Log.e("erweimaAndUpload", "baseBean modify ============================" + baseBean.msg);
                        showToast("二维码名片更新成功");
                        GlideUtil.loadImg2(PersonActivity.this, path, codeIv);
                        PrefUtil.getDefault().edit().putString("code_img_path", path).apply();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissWaitingDialog();
                    }
                });
    }

    /**
     * Uploads the file at path as the avatar, passing "1" as the type. On success the local file
     * is shown at once through loadAvatar, and its path is saved under "person_img_path". The
     * waiting dialog is closed in onError or onComplete.
     */
    private void processAndUpload(final String path) {
        showWaitingDialog("头像上传中...", false);
        ApiHelper.getInstance().modifyPersonImg("1", path)
                .subscribe(new NetObserver<BaseBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        dismissWaitingDialog();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull BaseBean baseBean) {
                        Log.e("processAndUpload", "baseBean modify ============================" + baseBean.msg);
                        showToast("头像更新成功");
                        loadAvatar(path);
                        PrefUtil.getDefault().edit().putString("person_img_path", path).apply();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissWaitingDialog();
                    }
                });
    }

    /**
     * Used for both server URLs and local file paths. It shows the placeholder while loading and
     * the error image on failure, and it crops the result to a circle in headImg.
     */
    private void loadAvatar(String url) {
        Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.ic_head_default)
                .error(R.mipmap.img_default_articler)
                .dontAnimate()
                .transform(new CircleTransform(getActivity()))
                .into(headImg);
    }

    private void showActionDialog(String type) {
        // selectType must be set before the picker starts, because onActivityResult reads it once
        // the picker returns.
        selectType = type;
        ImagePicker.getInstance().setMultiMode(false);
        ActionSheetDialog2 actionSheetDialog = ActionSheetDialog2.newBuilder(getActivity())
                .addItem(getResources().getString(R.string.take_photo))
                .addItem(getResources().getString(R.string.pick_photo))
                .setOnSheetItemClickListener(new ActionSheetDialog2.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Item 0 opens the picker straight to the camera with TAKE_PHONE, and item
                        // 1 opens the gallery grid with IMAGE_PICKER. Both results come back
                        // through onActivityResult.
                        switch (which) {
                            case 0:
                                Toast.makeText(PersonActivity.this, getResources().getString(R.string.take_photo), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(PersonActivity.this, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                startActivityForResult(intent, Constants.REQUEST_CODE.TAKE_PHONE);
                                break;
                            case 1:
                                Toast.makeText(PersonActivity.this, getResources().getString(R.string.pick_photo), Toast.LENGTH_SHORT).show();
                                Intent intent1 = new Intent(PersonActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent1, Constants.REQUEST_CODE.IMAGE_PICKER);
                                break;
                        }
                    }
                }).build();
        actionSheetDialog.show();
    }

    /**
     * Adds male and female items to dialogGender and shows it. They send gender "1" or "2", the
     * same values refreshUI maps back to text, and a success fetches the profile again.
     */
    public void showDialog2() {
        dialogGender.addSheetItem("男", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        gender = "1";
                        ApiHelper.getInstance().editSex(apiName, type2, gender).
                                safeSubscribe(new NetObserver<Object>() {
                                    @Override
                                    public void onNext(@NonNull Object o) {
                                        showToast("修改性别成功");
                                        getPersonalMessage();
                                    }

                                    @Override
                                    protected void onError(ApiException ex) {

                                    }
                                });
                    }
                }).addSheetItem("女", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        gender = "2";
                        ApiHelper.getInstance().editSex(apiName, type2, gender).safeSubscribe(new NetObserver<Object>() {
                            @Override
                            public void onNext(@NonNull Object o) {
                                showToast("修改性别成功");
                                getPersonalMessage();
                            }

                            @Override
                            protected void onError(ApiException ex) {

                            }
                        });
                    }
                }).show();

    }

    @Override
    public void takeSuccess(TResult result) {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Asks PermissionManager whether the TakePhoto method may run now. On WAIT the parameter
        // is kept for the grant result, and the check's type is returned either way.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type and hands it to handlePermissionsResult,
        // along with the invokeParam saved in invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    private TakePhoto takePhoto;

    /**
     * Creates TakePhoto lazily on first use. The implementation is bound through
     * TakePhotoInvocationHandler with this activity as its listener, so the calls it checks go
     * through invoke first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }
}

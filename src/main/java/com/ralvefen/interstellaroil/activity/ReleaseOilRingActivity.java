/*
 * Builds an oil-circle post from a title, body text and up to maxImgCount images, then uploads it.
 * On create it reads the saved token and sets up an ImagePickerAdapter over selImageList in a
 * four-column grid. Tapping any grid item opens a sheet that starts the image picker either
 * straight in the camera or in the gallery. Each result is merged into selImageList, and
 * imagesList is rebuilt from the items' paths. The release button, when toLogin() returns false,
 * reads both text fields and sends them with imagesList through ApiHelper.releaseOilCircle.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.ImagePickerAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.ReleaseOilBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.widget.ActionSheetDialog2;
import com.ralvefen.interstellaroil.widget.TitleBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

/**
 * description： 发布油圈
 */

public class ReleaseOilRingActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    private static final String TAG = ReleaseOilRingActivity.class.getSimpleName();
    /**
     * The adapter gets this as its limit. onActivityResult keeps only the picks that fit under it.
     */
    private int maxImgCount = 3;               //允许选择图片最大数
    public static final int IMAGE_ITEM_ADD = -1;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.release_content_et)
    EditText releaseContentEt;
    @BindView(R.id.select_photo_rv)
    RecyclerView selectPhotoRV;
    @BindView(R.id.release_btn)
    Button releaseBtn;
    private String token;
    private String title;
    private String content;
    private ImagePickerAdapter adapter;
    /**
     * Picked items shown by the adapter; each merge adds at most the remaining room, so merges
     * alone cannot push its size past maxImgCount.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * File paths sent on upload, in the same order as selImageList.
     */
    private ArrayList<String> imagesList;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_release_oil_ring;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        bindEvent();
    }

    private void initData() {
        token = PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, "");
    }

    private void bindEvent() {
        imagesList = new ArrayList<>();
        selImageList = new ArrayList<>();
        // The adapter gets selImageList and maxImgCount here; later merges hand it the updated
        // list through setImages.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Four columns per row; fixed size tells the RecyclerView that item changes do not resize
        // it.
        selectPhotoRV.setLayoutManager(new GridLayoutManager(this, 4));
        selectPhotoRV.setHasFixedSize(true);
        selectPhotoRV.setAdapter(adapter);
    }

    @OnClick(R.id.release_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.release_btn:
                // Upload happens only when toLogin() returns false; title and content are sent as
                // typed, untrimmed and possibly empty.
                if (!toLogin()) {
                    title = titleEt.getText().toString();
                    content = releaseContentEt.getText().toString();
                    //上传
                    processAndUpload();
                }
                break;
        }
    }

    private void processAndUpload() {
        // The waiting dialog is dismissed in both callbacks, so it closes on an error and on any
        // response.
        showWaitingDialog("发布中...", true);
        ApiHelper.getInstance().releaseOilCircle("reportCircle", content, title,imagesList)
                .subscribe(new NetObserver<ReleaseOilBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        dismissWaitingDialog();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull ReleaseOilBean releaseBean) {
                        dismissWaitingDialog();
                        if (releaseBean != null) {
                            // Only code "1" counts as success: the server message is shown, a
                            // refresh_oil broadcast is sent and the screen closes. Any other code
                            // dismisses the dialog and leaves the screen open with no message.
                            if ("1".equals(releaseBean.code)) {
                                showToast(releaseBean.msg);
                                sendBroadcast(new Intent("refresh_oil"));
                                Intent intent = new Intent(ReleaseOilRingActivity.this, HeadlineActivity.class);
                                intent.putExtra("releaseOil", true);
                                finish();
                            }
                        } else {
                            Log.e(TAG, "releaseBean == null");
                        }
                    }
                });
    }

    private void showActionDialog() {
        ActionSheetDialog2 sheetDialog = ActionSheetDialog2.newBuilder(getActivity())
                .addItem(getResources().getString(R.string.take_photo))
                .addItem(getResources().getString(R.string.pick_photo))
                .setOnSheetItemClickListener(new ActionSheetDialog2.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Item 0, the first entry added (take photo), opens the picker with
                        // EXTRAS_TAKE_PICKERS set so it goes to the camera; item 1 opens the
                        // picker's image grid. The request code tells onActivityResult which of
                        // the two ran.
                        switch (which) {
                            case 0:
                                Toast.makeText(ReleaseOilRingActivity.this, getResources().getString(R.string.take_photo), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(ReleaseOilRingActivity.this, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                startActivityForResult(intent, Constants.REQUEST_CODE.TAKE_PHONE);
                                break;
                            case 1:
                                Toast.makeText(ReleaseOilRingActivity.this, getResources().getString(R.string.pick_photo), Toast.LENGTH_SHORT).show();
                                Intent intent1 = new Intent(ReleaseOilRingActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent1, Constants.REQUEST_CODE.IMAGE_PICKER);
                                break;
                        }
                    }
                }).build();
        sheetDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: 图片选择器返回了所选图片
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                switch (requestCode) {
                    case Constants.REQUEST_CODE.TAKE_PHONE:
                        // New picks are added to the earlier ones up to maxImgCount, and imagesList
                        // is rebuilt in full so the two lists match. For example, 2 selected plus 2
                        // new gives 3 items and 3 paths.
                        ArrayList<ImageItem> takeList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        if (takeList.size() > 0) {
                            selImageList.addAll(takeList.subList(0, Math.min(takeList.size(), maxImgCount - selImageList.size())));
                            adapter.setImages(selImageList);
                            imagesList.clear();
                            for (int i = 0; i < selImageList.size(); i++) {
                                imagesList.add(selImageList.get(i).path);
                            }
                        } else {
                            Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case Constants.REQUEST_CODE.IMAGE_PICKER:
                        // Gallery results use the same merge as camera results. With 1 image
                        // selected and 4 picked, min(4, 3 - 1) adds 2; with 3 already selected,
                        // subList(0, 0) adds nothing. An empty result only shows a toast and
                        // leaves both lists unchanged.
                        ArrayList<ImageItem> pickedList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        if (pickedList.size() > 0) {
                            selImageList.addAll(pickedList.subList(0, Math.min(pickedList.size(), maxImgCount - selImageList.size())));
                            adapter.setImages(selImageList);
                            imagesList.clear();
                            for (int i = 0; i < selImageList.size(); i++) {
                                imagesList.add(selImageList.get(i).path);
                            }
                        } else {
                            Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Every position, including an existing image, opens the action sheet, because the switch
        // has only a default branch.
        switch (position) {
            default:
                //打开选择
                showActionDialog();
                break;
        }
    }
}

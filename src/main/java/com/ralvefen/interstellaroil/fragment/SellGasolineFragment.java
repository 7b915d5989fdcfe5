/*
 * Drives a sell-listing form for oil goods. The user enters goods name, contact, delivery address,
 * price and currency, quantity, spot or futures with a delivery time, phone and an optional image.
 * The form is then validated and sent through ApiHelper.needSellOil. onCreateView reads the
 * "is_sell_oil" argument to choose whether the title bar's right text or the bottom commit button
 * triggers submission, fills the contact fields from preferences, and builds the goods-type popup
 * once. Radio listeners keep isFutures and isDollar matched to the checked buttons, and
 * onActivityResult writes back the picked address and image path.
 */
package com.ralvefen.interstellaroil.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.MapLocationActivity;
import com.ralvefen.interstellaroil.adapter.GoodsTypeAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.BackCarBean;
import com.ralvefen.interstellaroil.bean.OilTypeBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.AlertDialogUtil;
import com.ralvefen.interstellaroil.utils.DateTimeSelectUtil;
import com.ralvefen.interstellaroil.utils.DateTimeUtil;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ScreenInfo;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.utils.ValidateUtil;
import com.ralvefen.interstellaroil.widget.ActionSheetDialog2;
import com.ralvefen.interstellaroil.widget.DividerItemDecoration;
import com.ralvefen.interstellaroil.widget.MyItemView;
import com.ralvefen.interstellaroil.widget.TitleBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class SellGasolineFragment extends BaseFragment {
    
    private static final String TAG = SellGasolineFragment.class.getSimpleName();
    
    @BindView(R.id.titleBar)
    TitleBar      titleBar;
    @BindView(R.id.tv_good_name_t)
    TextView      tvGoodNameT;
    @BindView(R.id.rb_in_stock)
    RadioButton   rbInStock;
    @BindView(R.id.rb_futures)
    RadioButton   rbFutures;
    @BindView(R.id.rg_good_type)
    RadioGroup    rgGoodType;
    @BindView(R.id.tv_contacts_t)
    TextView      tvContactsT;
    @BindView(R.id.et_contacts)
    EditText      etContacts;
    @BindView(R.id.mv_good_address)
    MyItemView    mvGoodAddress;
    @BindView(R.id.rl_select_goodtype)
    RelativeLayout selectGoodsTypeTv;
    @BindView(R.id.tv_price_t)
    TextView      tvPriceT;
    @BindView(R.id.et_want_price)
    EditText      etWantPrice;
    @BindView(R.id.rb_rmb)
    RadioButton   rbRmb;
    @BindView(R.id.rb_dollar)
    RadioButton   rbDollar;
    @BindView(R.id.rg_price)
    RadioGroup    rgPrice;
    @BindView(R.id.tv_num_t)
    TextView      tvNumT;
    @BindView(R.id.et_num)
    EditText      etNum;
    @BindView(R.id.tv_unit)
    TextView      tvUnit;
    @BindView(R.id.iv_less)
    ImageView     ivLess;
    @BindView(R.id.iv_add)
    ImageView     ivAdd;
    @BindView(R.id.et_contacts_type)
    EditText      etContactsType;
    @BindView(R.id.mv_get_futures_time)
    RelativeLayout      mvGetFuturesTime;
    @BindView(R.id.tv_good_name)
    EditText      goodsName;
    @BindView(R.id.rg_num)
    LinearLayout  rgNum;
    @BindView(R.id.et_notice3)
    TextView      etNotice3;
    @BindView(R.id.tv_notice_01)
    TextView      tvNotice01;
    @BindView(R.id.tv_notice_02)
    TextView      tvNotice02;
    @BindView(R.id.tv_contacts_type_t)
    TextView      tvContactsTypeT;
    @BindView(R.id.txt_commit)
    TextView      txtCommit;
    @BindView(R.id.txt_right2)
    TextView      timeTv2;
    @BindView(R.id.iv_zhibiao)
    ImageView     zhibiaoIv;
    @BindView(R.id.tv_good_type_t)
    TextView      tvGoodTypeT;
    
    //是否是现货
    private String isFutures = "1";
    /**
     * Currency flag sent as-is to the server: "0" for renminbi, "1" for dollars. It changes only
     * through the rgPrice listener. isFutures above works the same way for the goods type, with
     * "1" for spot and "2" for futures.
     */
    private String isDollar  = "0";
    
    /**
     * Read from the arguments in onCreateView. It decides which submit control is visible and,
     * after a successful submit, whether the form is cleared or the host activity finishes.
     */
    private boolean isHome = true; // 判断是不是首页的出售模板
    /**
     * Request code for MapLocationActivity; onActivityResult matches it to write the returned
     * location into the address row.
     */
    public static final int REQUEST_CODE_LOCATION_START = 99;
    /**
     * Sent as the type argument on every submission from this form.
     */
    private static final String TYPE = "2";
    /**
     * Quantity counter. It is seeded from etNum's initial text and then changed only by the plus
     * and minus buttons, so digits typed into etNum do not move it.
     */
    private int          weight;
    private RecyclerView carTypeRv;
    /**
     * Goods-type popup. It is built once in showGoodsType and reused on every open of the
     * selector.
     */
    private PopupWindow  goodsType;
    private GoodsTypeAdapter oilTypeAdapter;
    /**
     * Path of the first picked image. It stays null until a picture is chosen and is set back to
     * null by the home-mode reset. It is passed to the submission whether or not it is null.
     */
    private String imgPath;
    /**
     * Success dialog. It is created lazily on the first successful submit and reused for later
     * ones.
     */
    private AlertDialog     orderDialog;
    
    /**
     * The arguments should carry the boolean "is_sell_oil". onCreateView calls getArguments()
     * without a null check, so a fragment created with null arguments fails there.
     */
    public static SellGasolineFragment getInstance(Bundle args) {
        
        SellGasolineFragment sellGasolineFragment = new SellGasolineFragment();
        sellGasolineFragment.setArguments(args);
        return sellGasolineFragment;
    }
    
    @Override
    public void onCreateView() {
        // A missing key counts as home mode: the title bar is shown and the commit button is
        // hidden.
        isHome = getArguments().getBoolean("is_sell_oil", true);
        etContacts.setText(PrefUtil.getDefault().getString(Constants.UserInfo.NICKNAME, ""));
        if(isHome) {
            txtCommit.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
        } else {
            txtCommit.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
        }
        // etNum's initial text must parse as an integer, or Integer.valueOf throws
        // NumberFormatException. For example, an initial "1" gives weight 1.
        weight = Integer.valueOf(etNum.getText().toString().trim());
        etContactsType.setText(PrefUtil.getDefault().getString(Constants.UserInfo.PHONE, ""));
        // Hidden at start to match the initial isFutures "1". The rgGoodType listener shows it
        // when futures is chosen.
        mvGetFuturesTime.setVisibility(View.GONE);
        bindEvent();
        showGoodsType();
    }
    
    private void showGoodsType() {
        View    cartypeView   = View.inflate(getContext(), R.layout.pop_cartype, null);
        goodsType = new PopupWindow(cartypeView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        goodsType.setTouchable(true);
        goodsType.setOutsideTouchable(true);
        // A non-null background, together with setOutsideTouchable, lets a touch outside the popup
        // dismiss it.
        goodsType.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        goodsType.setContentView(cartypeView);
        
        carTypeRv = (RecyclerView) cartypeView.findViewById(R.id.rv_car_type);
        LinearLayoutManager carTypeLayoutManager = new LinearLayoutManager(getActivity());
        carTypeRv.setLayoutManager(carTypeLayoutManager);
        carTypeRv.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        
        // The adapter starts empty. getGoodsType fills it each time the selector is opened.
        oilTypeAdapter = new GoodsTypeAdapter(getActivity());
        carTypeRv.setAdapter(oilTypeAdapter);
    }
    
    /**
     * 提交出售信息
     *
     * @param isDollar 0 人民币 1 美元
     * @param isFutures 1现货2期货
     */
    private void toCommitForm(String oname, String addr, String price, final String isDollar, String num,
                              String isFutures, String jiaohuo_time, String contacts, String mobile, String type,
                              String imgPath) {
        PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
        LogUtils.d(TAG, "isFutures22222   == " + isFutures);
        // The waiting dialog opened here is closed in both onNext and onError, so every outcome of
        // the request removes it.
        showWaitingDialog3("正在提交..", true);
        // bindToLifecycle ties the request to the fragment's lifecycle, so the callbacks below are
        // bound to the fragment's views and activity.
        ApiHelper.getInstance().needSellOil(oname, addr, price, isDollar, num, isFutures, jiaohuo_time,
                contacts, mobile, type, imgPath)
                .compose(this.<BackCarBean>bindToLifecycle())
                .subscribe(new NetObserver<BackCarBean>() {
                    @Override
                    public void onNext(@NonNull BackCarBean backCarBean) {
                        dismissWaitingDialog3();
                         if(backCarBean == null){
                            LogUtils.e(TAG, "backCarBean == null");
                        } else {
                            // Only code 1 leads to the confirmation dialog. Any other code just
                            // closes the waiting dialog and shows no message.
                            if(backCarBean.code == 1) {
                                if(backCarBean.data == null || backCarBean.data == null) {
                                    return;
                                }
                                // Creating the dialog only once keeps repeated submissions from
                                // stacking new dialog instances.
                                if (orderDialog == null) {
                                    orderDialog = new AlertDialog.Builder(getActivity(), R.style.DialogHint).create();
                                }
                                // The dialog is sized from the screen: a 1080 by 1920 screen gives
                                // 1080*3/4 = 810 wide and 1920*4/10 = 768 high.
                                int width = new ScreenInfo(getActivity()).getWidth() * 3 / 4;
                                int height = new ScreenInfo(getActivity()).getHeight() * 4 / 10;
                                View mView = AlertDialogUtil.getAlertDialog2(orderDialog, getActivity(),
                                        R.layout.dialog_success, width, height);
                                TextView okTv = (TextView) mView.findViewById(R.id.txt_commit);
                                ((TextView)mView.findViewById(R.id.tv_order_next)).setText("采购会联系您的！");
                                okTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        orderDialog.dismiss();
                                        // In home mode the form is cleared for another listing.
                                        // Checking rbFutures goes through the rgGoodType listener
                                        // when it changes the selection, so isFutures becomes "2"
                                        // and the delivery-time row appears. Outside home mode the
                                        // host activity is closed.
                                        if(isHome) {
                                            mvGoodAddress.txtRight.setText("");
                                            etWantPrice.setText("");
                                            etContactsType.setText("");
                                            rbFutures.setChecked(true);
                                            rbRmb.setChecked(true);
                                            etNum.setText("1");
                                            goodsName.setText("");
                                            timeTv2.setText("");
                                            // Restoring the upload icon and clearing imgPath keeps
                                            // the next submission from carrying the previous
                                            // picture.
                                            zhibiaoIv.setImageResource(R.mipmap.ic_add_01);
                                            SellGasolineFragment.this.imgPath = null;
                                        } else {
                                            getActivity().finish();
                                        }
                                    }
                                });
                            }

                        }
                    }
                    
                    @Override
                    protected void onError(ApiException ex) {
                        // On failure the waiting dialog is closed and the exception's display
                        // message is shown as a toast. The form keeps its contents.
                        dismissWaitingDialog3();
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                    }
                });
    }
    
    
    private void bindEvent() {
        
        // The title-bar path submits only when toLogin() returns false. The txt_commit button in
        // OnClickView calls toCommitForm without this check.
        titleBar.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!toLogin())
                    toCommitForm();
            }
        });
        
        rgGoodType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Checked ids map to isFutures "1" for in stock and "2" for futures. Only futures
                // shows the delivery-time row.
                switch (checkedId) {
                    case R.id.rb_in_stock:
                        isFutures = "1";
                        mvGetFuturesTime.setVisibility(View.GONE);
                        break;
                    case R.id.rb_futures:
                        isFutures = "2";
                        mvGetFuturesTime.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        
        rgPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_rmb:
                        isDollar = "0";// 人民币
                        break;
                    case R.id.rb_dollar:
                        isDollar = "1";// 美元
                        break;
                }
            }
        });
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale;
    }
    
    @OnClick({R.id.iv_add,R.id.iv_less, R.id.mv_get_futures_time, R.id.mv_good_address, R.id.txt_commit,
                     R.id.rlayout_img,R.id.rl_select_goodtype})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_add://数量加1
                // There is no upper bound. Each tap raises the counter by one and mirrors it into
                // etNum.
                weight++;
                etNum.setText(String.valueOf(weight));
                break;
            case R.id.iv_less:
                //数量减少1
                weight--;
                if(weight <= 0 ) {
                    etNum.setText("0");
                } else {
                    etNum.setText(String.valueOf(weight));
                }
                break;
            case R.id.mv_get_futures_time: // 交货时间
                // The selected time is written into timeTv2, which toCommitForm reads when
                // building the delivery time.
                DateTimeSelectUtil.showPopupWindowInCenter(getActivity(), timeTv2);
                break;
            case R.id.mv_good_address:
                Intent startIntent = new Intent(getActivity(), MapLocationActivity.class);
                // The result comes back to onActivityResult under REQUEST_CODE_LOCATION_START.
                startActivityForResult(startIntent, REQUEST_CODE_LOCATION_START);
                break;
            case R.id.rlayout_img:
                showActionDialog();
                break;
            case R.id.txt_commit:
                toCommitForm();
                break;
            case R.id.rl_select_goodtype:
                // The fetch is asynchronous and the popup opens immediately. The list therefore
                // shows the previous response's items, or nothing on the first open, until
                // setNewData replaces them.
                getGoodsType();
                goodsType.showAsDropDown(selectGoodsTypeTv);
                break;
        }
    }
    
    /**
     * Loads oil types into the popup adapter. Choosing an item copies its name into goodsName and
     * closes the popup, so the goods name can be typed or picked.
     */
    public void getGoodsType() {
        ApiHelper.getInstance().getOilType()
                .compose(this.<OilTypeBean>bindToLifecycle())
                .subscribe(new NetObserver<OilTypeBean>() {
                    @Override
                    public void onNext(@NonNull final OilTypeBean oilTypeBean) {
                        if (oilTypeBean == null) {
                            LogUtils.e(TAG, "oilTypeBean == null");
                        } else {
                            // The click listener is replaced on each response and reads names from
                            // that response's list, so positions always index the data currently
                            // in the adapter.
                            oilTypeAdapter.setNewData(oilTypeBean.data);
                            oilTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    goodsName.setText(oilTypeBean.data.get(position).name);
                                    if (goodsType != null) {
                                        goodsType.dismiss();
                                    }
                                }
                            });
                        }
                    }
                    
                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.e(TAG, ex.getDisplayMessage());
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                    }
                });
    }
    
    
    
    /**
     * Reads every field and checks them in a fixed order: contact, price, address, goods name,
     * quantity, phone present, then phone format. Only the first failure is toasted, and nothing
     * is sent until all checks pass.
     */
    private void toCommitForm() {
        
        // 货物名称
        String oname = goodsName.getText().toString().trim();
        // 联系人
        String contacts = etContacts.getText().toString().trim();
        // 交货地址
        TextView goodsAddr = (TextView) mvGoodAddress.findViewById(R.id.txt_right);
        String addr = goodsAddr.getText().toString().trim();
        // 价格
        String price = etWantPrice.getText().toString().trim();
        // 数量
        String num = etNum.getText().toString().trim();
        // 交货时间
        String jiaohuo_time =  DateTimeUtil.getCurrentYear()+"-"+timeTv2.getText().toString().trim();
        String mobile = etContactsType.getText().toString().trim();
        // The delivery time above prefixes the current year and a hyphen to the text in timeTv2.
        // It is built and sent for spot listings too. With an empty time row it is just the year
        // followed by "-".
        if (TextUtils.isEmpty(contacts)) {
            ToastUtil.show(getActivity(), "联系人不能为空");
        } else if (TextUtils.isEmpty(price)) {
            ToastUtil.show(getActivity(), "价格不能为空");
        } else if (TextUtils.isEmpty(addr)) {
            ToastUtil.show(getActivity(), "交货地址不能为空");
        } else if (TextUtils.isEmpty(oname)) {
            ToastUtil.show(getActivity(), "货物名称不能为空");
        } else if (TextUtils.isEmpty(num)) {
            ToastUtil.show(getActivity(), "数量不能为空");
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(getActivity(), "请填写联系方式");
        } else if (!ValidateUtil.isMobileNum(mobile)) {
            ToastUtil.show(getActivity(), "联系方式格式错误");
        } else {
            // TYPE and the current imgPath travel with the validated values. The currency and
            // goods-type flags come from the radio listeners, not from the buttons' current state.
            toCommitForm(oname, addr, price, isDollar, num, isFutures, jiaohuo_time, contacts, mobile, TYPE, imgPath);
        }
    }
    
    /**
     * Offers two image sources. Both open ImageGridActivity, under different request codes, and
     * both results are handled by the same branch in onActivityResult.
     */
    private void showActionDialog() {
        ActionSheetDialog2 sheetDialog = ActionSheetDialog2.newBuilder(getActivity())
                .addItem(getResources().getString(R.string.take_photo))
                .addItem(getResources().getString(R.string.pick_photo))
                .setOnSheetItemClickListener(new ActionSheetDialog2.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // which is the index of the tapped item in the order added: 0 is the
                        // take-photo entry, which also sets "TAKE" to true, and 1 is the
                        // pick-photo entry.
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                                intent.putExtra("TAKE", true);
                                startActivityForResult(intent, Constants.REQUEST_CODE.TAKE_PHONE);
                                break;
                            case 1:
                                Intent intent1 = new Intent(getActivity(), ImageGridActivity.class);
                                startActivityForResult(intent1, Constants.REQUEST_CODE.IMAGE_PICKER);
                                break;
                        }
                    }
                }).build();
        sheetDialog.show();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only a RESULT_OK result with data updates the address, using the "location" string
        // extra.
        if (Activity.RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_LOCATION_START: // 交货地址
                    mvGoodAddress.txtRight.setText(data.getStringExtra("location"));
                    break;
            }
        }
        
        // 图片选择器返回结果
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // The image picker reports success with ImagePicker.RESULT_CODE_ITEMS instead of
            // RESULT_OK, so its results are tested separately from the location result.
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                switch (requestCode) {
                    case Constants.REQUEST_CODE.TAKE_PHONE:
                    case Constants.REQUEST_CODE.IMAGE_PICKER:
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        // Only the first selected image is kept. An empty list leaves imgPath
                        // unchanged and shows a toast.
                        if (images.size() > 0) {
                            imgPath = images.get(0).path;
                            loadAvatar(imgPath);
                        } else {
                            Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    }
    
    /**
     * Shows the chosen picture in the upload slot, center-cropped, with the upload icon as
     * placeholder while it loads. The DiskCacheStrategy.ALL setting caches it on disk.
     */
    private void loadAvatar(String path) {
        Glide.with(this)
                .load(path)
                .placeholder(R.mipmap.ic_upload_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .centerCrop()
                .dontAnimate()
                .into(zhibiaoIv);
    }
    
}

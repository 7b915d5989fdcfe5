/*
 * Shows one oil product fetched by the id passed in the intent, and lets the user call its seller,
 * bookmark it, place an order and open related screens. onCreate binds views, registers a
 * "refresh" receiver and starts the detail request. When that request succeeds, refreshUI fills
 * the views and the image banner, then starts the recommendation request. The fields mId, token,
 * isCollection, url and recommendDatas carry state from those responses to the click handlers. A
 * ManualPlayer on the bound video view follows the activity's resume, pause, stop, destroy,
 * configuration and back events.
 */
package com.ralvefen.interstellaroil.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chuangyuan.ycj.videolibrary.listener.LoadModelType;
import chuangyuan.ycj.videolibrary.video.ManualPlayer;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.DetailProductAdapter;
import com.ralvefen.interstellaroil.adapter.ProductDetailsAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.BaseBean;
import com.ralvefen.interstellaroil.bean.BuyProductDetailBean;
import com.ralvefen.interstellaroil.bean.PlaceOrderBean;
import com.ralvefen.interstellaroil.bean.RecommendProductBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.AlertDialogUtil;
import com.ralvefen.interstellaroil.utils.GlideImageLoder;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.MakePhoneUtil;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ScreenInfo;
import com.ralvefen.interstellaroil.utils.ToastCommon;
import com.yyydjk.library.BannerLayout;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsActivity extends BaseActivity {

    private static final String TAG = ProductDetailsActivity.class.getSimpleName();

    @BindView(R.id.tv_target)                         TextView   tvTarget;
    @BindView(R.id.tv_invoice)                        TextView   invoiceTv;
    @BindView(R.id.tv_is_xh)                          TextView   tvIsXh;
    @BindView(R.id.tv_xh_count)                       TextView   tvXhCount;
    @BindView(R.id.tv_notice)                         TextView   tvNotice;
    @BindView(R.id.rv_detail_product)                 RecyclerView detailProductRv;
    @BindView(R.id.mRecyclerView)                     RecyclerView mRecyclerView;

    @BindView(R.id.tv_intro)                          TextView   tvIntro;
    @BindView(R.id.star)                              ImageView  star;
    @BindView(R.id.name)                              TextView   name;
    @BindView(R.id.city)                              TextView   tvCity;
    @BindView(R.id.time)                              TextView   time;
    /**
     * Ton count typed by the user. It is read as text when the order button is tapped and parsed
     * to an int only after the dialog is confirmed.
     */
    @BindView(R.id.edt_count)                         EditText   numEdt;
    @BindView(R.id.order)                             TextView   order;
    @BindView(R.id.bl_product_detail_image)     BannerLayout   productDetailBlayout;
    @BindView(R.id.tv_oil_depot_name)          TextView   tvOilDepotName;
    @BindView(R.id.tv_money)                  TextView   tvMoney;
    @BindView(R.id.tv_address)                         TextView   tvAddress;
    @BindView(R.id.iv_call_phone)                     ImageView ivCallPhone;
    @BindView(R.id.backimage)      ImageView backimage;
    @BindView(R.id.title)
    TextView title;
    private DetailProductAdapter detailProductAdapter;

    private ProductDetailsAdapter mProductDetailsAdapter;
    private RefreshBroadCast     refreshBroadCast;
    /**
     * Whether the product is bookmarked. refreshUI sets it from the server's is_col, and each
     * toCollection response flips it together with the star icon.
     */
    private boolean              isCollection;
    /**
     * Product id taken from the "buy_good_oil_id" extra. It is sent as a string for the detail and
     * bookmark calls and parsed with Integer.valueOf for the recommendation and order calls, so it
     * must be whole-number text.
     */
    private String               mId;
    private AlertDialog          orderDialog;
    private ToastCommon          toastCommon;
    /**
     * product_img value from the last detail response, handed to ProductTargetActivity when
     * tv_target is tapped.
     */
    private String              url_product_target;
    /**
     * Recommendation list from the last response, kept so a tapped row's position can be mapped
     * back to its product id.
     */
    private List<RecommendProductBean.DataBean> recommendDatas;
    /**
     * Image list from the last detail response. Click positions in the detail image list are
     * resolved against it, so it must stay the same list given to detailProductAdapter.
     */
    private List<BuyProductDetailBean.DataBean.GoodsImgBean> url = new ArrayList<>();
    /**
     * Token sent with the detail and recommendation requests. initData sets it to "0" when no
     * token is stored.
     */
    private String               token;
    @BindView(R.id.exo_play_context_id)
    VideoPlayerView mPlayerView;
    private ManualPlayer mPlayer;

    {
        // Starts unbookmarked until a detail response reports is_col.
        isCollection = false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_product_details;
    }

    @Override
    protected void beforeSetContentView() {
        // initView calls requestFeature, which Android accepts only before any content is added,
        // so it runs ahead of the base class's pre-content step.
        initView();
        super.beforeSetContentView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        refreshBroadCast = new RefreshBroadCast();
        // Any broadcast with action "refresh" reloads the product through initData. The receiver
        // is unregistered in onDestroy.
        getActivity().registerReceiver(refreshBroadCast, new IntentFilter("refresh"));
        // initData only starts an asynchronous request. refreshUI and the recommendation callback
        // later use the adapters that InitRecycle creates, so InitRecycle has to run in this same
        // call.
        initData();
        InitRecycle();
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        mPlayer = new ManualPlayer(this,mPlayerView);
        // The loading mode is set once at creation. The lifecycle overrides below forward to this
        // player only when it exists.
        mPlayer.setLoadModel(LoadModelType.PERCENR);
    }
    @Override
    protected void onResume() {
        if(mPlayer!=null){
            mPlayer.onResume();
        }
        super.onResume();

    }

    @Override
    protected void onPause() {
        if(mPlayer!=null){
            mPlayer.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(mPlayer!=null){
            mPlayer.onDestroy();
        }
        if (refreshBroadCast != null) {
            getActivity().unregisterReceiver(refreshBroadCast);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(mPlayer!=null){
            mPlayer.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The back press is passed to the player first. The activity finishes only when the
        // player's onBackPressed returns true.
        if(mPlayer!=null&&mPlayer.onBackPressed()){
            ActivityCompat.finishAfterTransition(this);
            finish();
        }
    }

    private void initView() {
        if (toastCommon == null) {
            toastCommon = ToastCommon.createToastConfig();
        }
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // From Lollipop on, the window is laid out under a transparent status bar, so content
        // starts at the top of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Pans the window when the keyboard opens so the focused ton-count field stays in view
        // instead of the layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initData() {
        mId = getIntent().getStringExtra("buy_good_oil_id");
        LogUtils.e(TAG, "ProductDetailsActivity mId == " + mId);

        // An empty stored token becomes "0", so the detail request always carries a value. A
        // logged-out user still gets product data this way.
        token = PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, "");
        if(TextUtils.isEmpty(token)){
            token = "0";
        }
        // bindToLifecycle ties the request to this activity's lifecycle. A reply that arrives
        // after the screen ends does not reach the views.
        ApiHelper.getInstance()
                .getGoodOilProductDetail("detail", mId, token)
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<BuyProductDetailBean>() {
                    @Override
                    public void onNext(@NonNull BuyProductDetailBean buyProductDetailBean) {
                        if (buyProductDetailBean == null) {
                            LogUtils.e(TAG, "buyGoodOilBean==null");
                            return;
                        }
                        // A response without data leaves every view as it was.
                        if (buyProductDetailBean.data != null) {
                            refreshUI(buyProductDetailBean.data);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    private void refreshUI(final BuyProductDetailBean.DataBean dataBean) {
        // Fills the text views straight from the response, then sets up the banner, call button,
        // stock text, bookmark star, recommendations and image list.
        invoiceTv.setText(dataBean.tax_explain);
        name.setText(dataBean.name);
        tvIntro.setText(dataBean.intro);
        time.setText(dataBean.time_di);
        tvCity.setText(dataBean.city);
        tvOilDepotName.setText(dataBean.oil_depot_name);
        tvMoney.setText(dataBean.money);
        tvAddress.setText(dataBean.addr);
        /**轮播图*/
        loadAdvertise(dataBean.goods_img);
        ivCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is taken from the dataBean captured here, so the button always
                // dials the number from the latest refresh.
                if(TextUtils.isEmpty(dataBean.mobile)){
                    toastCommon.toastShow(ProductDetailsActivity.this, null, "号码为空");
                }else {
                    MakePhoneUtil.makePhone(dataBean.mobile,ProductDetailsActivity.this);
                }
            }
        });
        // Only "0" and "1" change the stock label. Any other is_xh value leaves the previous text
        // in place.
        if ("0".equals(dataBean.is_xh)){
            tvIsXh.setText("无现货量");
        }
        if ("1".equals(dataBean.is_xh)){
            tvIsXh.setText("现货量");
        }
        // The stock count is shown with a ton suffix. For example, xh_num 30 is shown as "30吨".
        tvXhCount.setText(String.valueOf(dataBean.xh_num)+"吨");
        tvNotice.setText(dataBean.notice);
        url_product_target = dataBean.product_img;
        // Only is_col equal to 1 counts as bookmarked. Any other number shows the outline icon.
        if (dataBean.is_col==1) {
            star.setImageResource(R.mipmap.ic_like_select);
            isCollection = true;
        } else {
            star.setImageResource(R.mipmap.ic_collection);
            isCollection = false;
        }
        // The recommendation request runs after each successful detail load, including loads
        // started by the "refresh" broadcast.
        recommendProduct();
        url = dataBean.goods_img;
        detailProductAdapter.setNewData(dataBean.goods_img);
    }

    private void loadAdvertise(List<BuyProductDetailBean.DataBean.GoodsImgBean> data) {

        productDetailBlayout.setImageLoader(new GlideImageLoder());
        List<String> urls = new ArrayList<>();
        // Copies each image's imgurl in order, so banner position i shows the image at index i of
        // goods_img.
        for (int i = 0; i < data.size(); i++) {
            urls.add(data.get(i).imgurl);
        }
        productDetailBlayout.setViewUrls(urls);
        productDetailBlayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    private void recommendProduct() {
        // Uses the token field that initData set, so a logged-out user sends "0" here too.
        ApiHelper.getInstance().getRecommendProduct("recommend", token, Integer.valueOf(mId))
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<RecommendProductBean>() {
                    @Override
                    public void onNext(@NonNull RecommendProductBean recommendProductBean) {
                        if (recommendProductBean == null) {
                            LogUtils.e(TAG, "buyGoodOilBean==null");
                            return;
                        }
                        if (recommendProductBean.data != null) {
                            // The list is stored before the adapter gets it, so the row click
                            // handler reads the same data the rows show.
                            recommendDatas = recommendProductBean.data;
                            mProductDetailsAdapter.setNewData(recommendProductBean.data);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        toastCommon.toastShow(ProductDetailsActivity.this, null, ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    @OnClick({R.id.backimage, R.id.flayout_back, R.id.star, R.id.tv_target,R.id.order})
    public void onBtnClick(final View view) {
        switch (view.getId()) {
            case R.id.backimage:
            case R.id.flayout_back:
                finish();
                break;
            case R.id.order:
                // Ordering checks the stored preference directly rather than the token field,
                // because that field is "0" when logged out.
                if(TextUtils.isEmpty(PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, ""))){
                    toLogin();
                    return;
                }

                final String num = numEdt.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    toastCommon.toastShow(this, null, "请填写吨数");
                } else {
                    // One dialog is built and reused. The confirm and cancel listeners are
                    // attached again on each tap, to the view returned by getAlertDialog2.
                    if (orderDialog == null) {
                        orderDialog = new AlertDialog.Builder(getActivity(), R.style.DialogHint).create();
                    }
                    // The dialog is sized from the screen with integer math. For example, on a
                    // 1080 by 1920 screen it is 1080*3/4 = 810 wide and 1920*1/4 = 480 high.
                    int width = new ScreenInfo(getActivity()).getWidth() * 3 / 4;
                    int height = new ScreenInfo(getActivity()).getHeight() * 1 / 4;
                    View mView = AlertDialogUtil.getAlertDialog2(orderDialog, getActivity(), R.layout.dialog_order, width, height);
                    TextView confirmTv = (TextView) mView.findViewById(R.id.btn_sure);
                    confirmTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderDialog.dismiss();
                            // The dialog closes before the request is sent. num must be
                            // whole-number text such as "20", because Integer.valueOf parses it
                            // here.
                            sendOrderRequest(Integer.valueOf(num));
                        }
                    });
                    TextView cancelTv = (TextView) mView.findViewById(R.id.btn_cancel);
                    cancelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.star:
                // Bookmarking goes ahead only when toLogin() returns false.
                if (!toLogin()){
                    toCollection();
                }
                break;
            case R.id.tv_target:
                Intent productTargetIntent = new Intent(this, ProductTargetActivity.class);
                // Passes the product_img value from the last detail response. Before any response
                // arrives, it is null.
                productTargetIntent.putExtra("product_target", url_product_target);
                startActivity(productTargetIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any pending toast is cancelled and the player is reset each time the activity leaves the
        // foreground.
        if (toastCommon != null) {
            toastCommon.cancelToast();
        }
        if(mPlayer!=null){
            mPlayer.reset();
        }
    }

    private void toCollection() {
        ApiHelper.getInstance()
                .toCollect(mId)
                .compose(this.bindToLifecycle())
                .subscribe(new NetObserver<BaseBean>() {
                    @Override
                    public void onNext(@NonNull BaseBean baseBean) {
                        if (baseBean == null) {
                            LogUtils.e(TAG, TAG + " baseBean == null");
                            return;
                        }
                        // The star and isCollection flip on every non-null response, and the toast
                        // shows the server's msg text.
                        if (isCollection){
                            star.setImageResource(R.mipmap.ic_collection);
                            isCollection = false;
                        }else {
                            star.setImageResource(R.mipmap.ic_like_select);
                            isCollection = true;
                        }
                        toastCommon.toastShow(ProductDetailsActivity.this, null, baseBean.msg);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        toastCommon.toastShow(ProductDetailsActivity.this, null, ex.getDisplayMessage());
                        Log.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    private void sendOrderRequest(final int num) {
        ApiHelper.getInstance()
                .placeOrder(Integer.valueOf(mId), num)
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<PlaceOrderBean>() {
                    @Override
                    public void onNext(@NonNull PlaceOrderBean placeOrderBean) {
                        if (placeOrderBean == null) {
                            LogUtils.e(TAG, "placeOrderBean==null");
                            toastCommon.toastShow(ProductDetailsActivity.this, null, getResources().getString(R.string.str_place_order_success));
                            return;
                        }
                        // Code 1 clears the ton field and, if data is present, opens
                        // ConfirmOrderActivity. It passes the requested count together with the
                        // name, price, depot, tax and image data the server returned.
                        if (placeOrderBean.code == 1) {
                            numEdt.setText("");
                            if (placeOrderBean.data != null){
                                PlaceOrderBean.DataBean data = placeOrderBean.data;
                                Intent confirmOrderIntent = new Intent(ProductDetailsActivity.this, ConfirmOrderActivity.class);
                                confirmOrderIntent.putExtra("product_id", mId);
                                // num is the count the user confirmed, not a value from the
                                // response.
                                confirmOrderIntent.putExtra("product_num", num);
                                confirmOrderIntent.putExtra("product_name", data.name);
                                confirmOrderIntent.putExtra("product_price", data.price);
                                confirmOrderIntent.putExtra("product_notice", data.notice);
                                confirmOrderIntent.putExtra("product_discount", data.discount);
                                confirmOrderIntent.putExtra("product_depot_name", data.oil_depot_name);
                                confirmOrderIntent.putExtra("product_money", data.money);
                                confirmOrderIntent.putExtra("product_is_xh", data.xh);
                                confirmOrderIntent.putExtra("product_goods_img", data.goods_img);
                                confirmOrderIntent.putExtra("product_goods_tax", data.tax);
                                startActivity(confirmOrderIntent);
                            }
                        } else {
                            toastCommon.toastShow(ProductDetailsActivity.this, null, getResources().getString(R.string.str_place_order_success));
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        toastCommon.toastShow(ProductDetailsActivity.this, null, ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    private void InitRecycle() {
        // Recommendation list. Rows start empty until recommendProduct delivers data.
        mProductDetailsAdapter = new ProductDetailsAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mProductDetailsAdapter);
        mProductDetailsAdapter.notifyDataSetChanged();
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so this list does not scroll on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mProductDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(ProductDetailsActivity.this, ProductDetailsActivity.class);
                // Opens the tapped recommendation in a new ProductDetailsActivity.
                // FLAG_ACTIVITY_CLEAR_TOP makes Android clear the activities above an instance of
                // this class that is already in the task.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The row position indexes recommendDatas, which is the list passed to the
                // adapter.
                mIntent.putExtra("buy_good_oil_id", recommendDatas.get(position).id);
                startActivity(mIntent);
            }
        });

        // Vertical list of the product's images. refreshUI fills it with the same goods_img list
        // stored in url.
        detailProductAdapter = new DetailProductAdapter(this);
        detailProductRv.setLayoutManager(new LinearLayoutManager(this));
        detailProductRv.setAdapter(detailProductAdapter);
        detailProductRv.setHasFixedSize(true);
        detailProductRv.setNestedScrollingEnabled(false);
        detailProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.e(TAG, "detailProductAdapter 666666666666666  ========================" + position);
                // Opens the tapped image full size by passing its imgurl, found at the same
                // position in url.
                startActivity(new Intent(ProductDetailsActivity.this, EnlargeImageActivity.class)
                        .putExtra("urlImage", url.get(position).imgurl));
            }
        });
    }

    /**
     * Reloads the detail, and through refreshUI the recommendations, whenever a "refresh"
     * broadcast arrives while the activity is registered, between onCreate and onDestroy.
     */
    class RefreshBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    }
}

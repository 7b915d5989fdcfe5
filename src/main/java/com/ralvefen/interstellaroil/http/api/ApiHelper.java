/*
 * Wraps each NetApis endpoint in an RxJava Observable for the app's screens. Each public method
 * calls one mApis method, usually with a fixed api-name string and the token field. The raw reply
 * is then mapped into a bean class, errors are handled through RxUtil, and RxUtil's scheduler
 * transformer is applied. A single eager instance holds that token: the constructor loads it and
 * reload() refreshes it. Callers must therefore call reload() after the stored token changes, or
 * later requests keep sending the old value. Upload methods first turn strings and file paths into
 * OkHttp multipart bodies.
 */
package com.ralvefen.interstellaroil.http.api;

import android.text.TextUtils;

import com.ralvefen.interstellaroil.bean.AboutMeBean;
import com.ralvefen.interstellaroil.bean.AddGoingOrderDriver;
import com.ralvefen.interstellaroil.bean.AddUseCarDriverBean;
import com.ralvefen.interstellaroil.bean.AdvertiseBean;
import com.ralvefen.interstellaroil.bean.AgentDetailBean;
import com.ralvefen.interstellaroil.bean.BackCarBean;
import com.ralvefen.interstellaroil.bean.BackPostBean;
import com.ralvefen.interstellaroil.bean.BaseBean;
import com.ralvefen.interstellaroil.bean.BaseBeanV2;
import com.ralvefen.interstellaroil.bean.BuyGoodOilBean;
import com.ralvefen.interstellaroil.bean.BuyGoodOilItemBean;
import com.ralvefen.interstellaroil.bean.BuyOilBean;
import com.ralvefen.interstellaroil.bean.BuyOilDetailBean;
import com.ralvefen.interstellaroil.bean.BuyProductDetailBean;
import com.ralvefen.interstellaroil.bean.CommentBean;
import com.ralvefen.interstellaroil.bean.ConfirmOrderBean;
import com.ralvefen.interstellaroil.bean.DeleteSearchHistoryBean;
import com.ralvefen.interstellaroil.bean.FrightBean;
import com.ralvefen.interstellaroil.bean.GainBuyOilOrderBean;
import com.ralvefen.interstellaroil.bean.GainCarTypeBean;
import com.ralvefen.interstellaroil.bean.GainDemandOrderBean;
import com.ralvefen.interstellaroil.bean.GainDemandOrderDetailBean;
import com.ralvefen.interstellaroil.bean.GainNumBean;
import com.ralvefen.interstellaroil.bean.GainPersonInfoBean;
import com.ralvefen.interstellaroil.bean.GainUseCarOrderDetailBean;
import com.ralvefen.interstellaroil.bean.GainUserCarOrderBean;
import com.ralvefen.interstellaroil.bean.GoodWeightBean;
import com.ralvefen.interstellaroil.bean.HeadLineBean;
import com.ralvefen.interstellaroil.bean.HeadlineDetailBean;
import com.ralvefen.interstellaroil.bean.HomeBean;
import com.ralvefen.interstellaroil.bean.LocationSearchBean;
import com.ralvefen.interstellaroil.bean.LogisticsAdvertiseBean;
import com.ralvefen.interstellaroil.bean.MarketBean;
import com.ralvefen.interstellaroil.bean.MarketHistoryBean;
import com.ralvefen.interstellaroil.bean.MarketHistoryDataBean;
import com.ralvefen.interstellaroil.bean.MyAgentBean;
import com.ralvefen.interstellaroil.bean.MyCollectBean;
import com.ralvefen.interstellaroil.bean.MyPostBean;
import com.ralvefen.interstellaroil.bean.NotificationBean;
import com.ralvefen.interstellaroil.bean.NotificationDetailBean;
import com.ralvefen.interstellaroil.bean.OilTypeBean;
import com.ralvefen.interstellaroil.bean.PersonBean;
import com.ralvefen.interstellaroil.bean.PlaceOrderBean;
import com.ralvefen.interstellaroil.bean.ProductOrderBean;
import com.ralvefen.interstellaroil.bean.ProductOrderDetailBean;
import com.ralvefen.interstellaroil.bean.RecommendProductBean;
import com.ralvefen.interstellaroil.bean.ReleaseOilBean;
import com.ralvefen.interstellaroil.bean.SearchBean;
import com.ralvefen.interstellaroil.bean.ShareBean;
import com.ralvefen.interstellaroil.bean.TodayProductBean;
import com.ralvefen.interstellaroil.bean.UserCarBean;
import com.ralvefen.interstellaroil.http.gsonbean.GainCodeBean;
import com.ralvefen.interstellaroil.http.gsonbean.LoginBean;
import com.ralvefen.interstellaroil.http.gsonbean.OrderDetailBean;
import com.ralvefen.interstellaroil.http.gsonbean.OrderListBean;
import com.ralvefen.interstellaroil.http.gsonbean.RegisterBean;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.RxUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiHelper {
    /**
     * Created eagerly when the class is first initialized, so the constructor runs once, on the
     * first use of getInstance or GSON. Every caller then shares the same mApis and token.
     */
    private static final ApiHelper instance = new ApiHelper();
    private String mSign;
    private String mTimesTamp;
    /**
     * Sent with most requests. It is read with an empty-string default at construction and with a
     * "-1" default in reload. With no stored token, requests therefore carry "" before the first
     * reload and "-1" after it.
     */
    private String token;
    /**
     * Taken from RetrofitHelper once in the constructor and kept for the life of the singleton.
     */
    private final NetApis mApis;
    /**
     * serializeNulls makes Gson write null fields as JSON null instead of omitting them.
     */
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /**
     * Returns the singleton without refreshing it. Chain reload() when the stored token may have
     * changed, as in getInstance().reload().getPersonMsg().
     */
    public static ApiHelper getInstance() {
        return instance;
    }

    private ApiHelper() {
        mApis = RetrofitHelper.getInstance().getApis();
        // The token is copied here. Methods below read this field, not the preference, so a token
        // saved after login is not seen until reload runs.
        token= PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, "");
    }

    /**
     * Re-reads sign, timestamp and token from preferences and returns the singleton so a request
     * can be chained on it.
     */
    public ApiHelper reload() {
        mSign = PrefUtil.getDefault().getString(Constants.UserInfo.SIGN,"");
        mTimesTamp = PrefUtil.getDefault().getString(Constants.UserInfo.TIMESTAMP,"-1");
        // The default differs from the constructor's "", so after reload a missing token is sent
        // as "-1".
        token= PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, "-1");
        return instance;
    }


    /**
     * Pattern shared by every request below. The NetApis call is mapped through
     * RxUtil.JsonTransform with the bean class to parse into. Errors from that chain go to
     * onErrorResumeNext with RxUtil.throwableFunc. RxUtil.rxSchedulerHelper is composed last, so
     * it applies to the whole chain. This verification-code call sends only the api name and
     * phone.
     */
    public Observable<GainCodeBean> getVertify(String apiName, String phone) {
        return mApis.getVertify(apiName, phone)
                .map(RxUtil.JsonTransform(GainCodeBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * The int type is forwarded as given, and no token is sent.
     */
    public Observable<RegisterBean> register(String apiName, String phone, String tel_code, String pwd, int type) {
        return mApis.register(apiName, phone, tel_code, pwd, type)
                .map(RxUtil.JsonTransform(RegisterBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * deviceToken is separate from the token field. Nothing here stores data from the returned
     * LoginBean, so code that saves a new token must call reload before token-bearing requests.
     */
    public Observable<LoginBean> login(String api_name, String mobile, String password, String deviceToken) {
        return mApis.login(api_name, mobile, password,deviceToken)
                .map(RxUtil.JsonTransform(LoginBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * The result type is Object, so callers get no typed fields from the reply.
     */
    public Observable<Object> forgetPwd(String api_name, String mobile, String password, String code) {
        return mApis.forgetPwd(api_name, mobile, password, code)
                .map(RxUtil.JsonTransform(Object.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //获取首页数据
    public Observable<HomeBean> getHomeData(String api_name) {
        // Home data under the caller's api name, without a token.
        return mApis.getHomeData(api_name)
                .map(RxUtil.JsonTransform(HomeBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //获取行情数据
    public Observable<MarketBean> getMarketData(String code) {
        // The String overload uses the "market" endpoint and parses a MarketBean. The int overload
        // below uses "marketList" and a different bean. The argument's static type therefore picks
        // the endpoint: getMarketData("5") and getMarketData(5) are different requests.
        return mApis.getMarketData("market",code)
                .map(RxUtil.JsonTransform(MarketBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * Same "marketList" name as the int overload of getMarketData. It goes through a separate
     * NetApis method that also carries start and end times.
     */
    public Observable<MarketHistoryBean> getMarketHistory(String code, String sTime, String eTime) {
        return mApis.getMarketHistory("marketList", code,sTime,eTime)
                .map(RxUtil.JsonTransform(MarketHistoryBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<MarketHistoryDataBean> getMarketData(int code) {
        return mApis.getMarketData("marketList",code)
                .map(RxUtil.JsonTransform(MarketHistoryDataBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<FrightBean> getFrightData(String start_address, String end_address, String car_type_id, String ton_id) {
        // Freight estimate under the fixed name "evaluation". The four route and vehicle ids pass
        // through as strings, with the token field appended last.
        return mApis.getFrightData("evaluation",start_address,end_address,car_type_id,ton_id,token)
                .map(RxUtil.JsonTransform(FrightBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * The up argument goes straight to "search_history", and the reply parses into
     * DeleteSearchHistoryBean.
     */
    public Observable<DeleteSearchHistoryBean> getHomeSearchHistory(String up) {
        return mApis.getHomeSearchHistory("search_history",up)
                .map(RxUtil.JsonTransform(DeleteSearchHistoryBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<SearchBean> getHomeSearchData(String searchWord) {
        return mApis.getHomeSearchData("search",searchWord)
                .map(RxUtil.JsonTransform(SearchBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * Paged list under "today". page and count are sent as given; no bounds are checked here.
     */
    public Observable<TodayProductBean> getHomeMoreProduct(String all, int page, int count) {
        return mApis.getHomeMoreProduct("today",all,page,count)
                .map(RxUtil.JsonTransform(TodayProductBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<NotificationBean> getNotification() {
        // Message list and message detail both send the token field, so they reflect whichever
        // token the constructor or the last reload loaded.
        return mApis.getNotification("message",token)
                .map(RxUtil.JsonTransform(NotificationBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<NotificationDetailBean> getNotificationDetail(String mId) {
        return mApis.getNotificationDetail("message_detail",token,mId)
                .map(RxUtil.JsonTransform(NotificationDetailBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //获取资讯头部轮播图数据
    public Observable<AdvertiseBean> getHeadAdvertise(String api_name) {
        return mApis.getHeadAdvertise(api_name)
                .map(RxUtil.JsonTransform(AdvertiseBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //获取资讯列表数据
    public Observable<HeadLineBean> getHeadlist(String api_name, int page, int pageSize,int sType,String searchWord) {
        // sType and searchWord pass through unchanged beside the paging values.
        return mApis.getHeadList(api_name, page, pageSize,sType,searchWord)
                .map(RxUtil.JsonTransform(HeadLineBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //搜索地址
    public Observable<LocationSearchBean> getSearchLocationList(int page, int pageSize,String searchWord,boolean isStart) {
       // isStart chooses between the "getStart" and "getEnd" endpoints. Both take the same paging
       // and search arguments, both parse into LocationSearchBean, and each branch carries its own
       // full chain.
       return isStart? mApis.getStartAddrList("getStart", page, pageSize,searchWord)
                .map(RxUtil.JsonTransform(LocationSearchBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper()):
                       mApis.getEndAddrList("getEnd", page, pageSize,searchWord)
                               .map(RxUtil.JsonTransform(LocationSearchBean.class))
                               .onErrorResumeNext(RxUtil.throwableFunc())
                               .compose(RxUtil.rxSchedulerHelper());
    }
    //获取资讯详情数据
    public Observable<HeadlineDetailBean> getHeadlistDetail(String api_name, String id) {
        return mApis.getHeadListDetail(api_name, id)
                .map(RxUtil.JsonTransform(HeadlineDetailBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //获取购油列表数据
    public Observable<BuyOilBean> getOilList(String api_name, int page, int pageSize) {
        // Page and pageSize are forwarded without a token.
        return mApis.getOilList(api_name, page, pageSize)
                .map(RxUtil.JsonTransform(BuyOilBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //获取购油详情数据
    public Observable<BuyOilDetailBean> getOilListDetail(String api_name, int id) {
        return mApis.getOilListDetail(api_name, id)
                .map(RxUtil.JsonTransform(BuyOilDetailBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //评论帖子请求
    public Observable<CommentBean> getCommentData(String artid, String content) {
        // Sends the article id and text under "commentCircle", with the token field last.
        return mApis.getCommentData("commentCircle", artid,content,token)
                .map(RxUtil.JsonTransform(CommentBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * Multipart post. The api name, content, token and title each become a text body with a null
     * media type, and every path in filePaths becomes a file part. An empty list sends no file
     * parts; a null list throws in the loop before any request exists.
     */
    public Observable<ReleaseOilBean> releaseOilCircle(String api_name, String content,String title,List<String> filePaths) {//发布帖子请求
        RequestBody requestBody1 = RequestBody.create(null,api_name);
        RequestBody requestBody2 = RequestBody.create(null,content);
        RequestBody requestBody3 = RequestBody.create(null,token);
        RequestBody requestBody = RequestBody.create(null,title);
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Counter for part names, advanced once per file in the order of filePaths.
        int i=0;
        for (String filePath : filePaths) {
            File file = new File(filePath);
            // The body only refers to the file; OkHttp reads it when the request is written. A
            // missing or unreadable path therefore shows up as an error on the Observable, not
            // here.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Part names run images0, images1 and so on. Two paths give parts images0 and images1,
            // each using the file's own name as its filename.
            MultipartBody.Part part = MultipartBody.Part.createFormData("images"+(i++), file.getName(), requestFile);
            parts.add(part);
        }
        // Argument order is api name, content, token, title, parts. All four text bodies share one
        // type, so a swapped order would still compile.
        return mApis.releaseOilCircle(requestBody1,requestBody2,requestBody3,requestBody,parts)
                .map(RxUtil.JsonTransform(ReleaseOilBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<BuyGoodOilBean> getGoodOilData(String api_name, String token, int ify_id, int page, int psize) {//购优油页面数据
        // Same endpoint as getGoodOilItemData; the two differ only in the bean the reply is parsed
        // into.
        return mApis.getGoodOilData(api_name,ify_id , page, psize)
                .map(RxUtil.JsonTransform(BuyGoodOilBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }


    public Observable<BuyGoodOilItemBean> getGoodOilItemData(String api_name, int ify_id, int page, int psize) {//购优油页面数据
        return mApis.getGoodOilData(api_name,ify_id , page, psize)
                .map(RxUtil.JsonTransform(BuyGoodOilItemBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<BuyProductDetailBean> getGoodOilProductDetail(String api_name, String gid, String token) {//商品详情
        // Sends the caller's token argument, which shadows the field, so the caller decides which
        // session is used.
        return mApis.getGoodOilProductDetail(api_name,gid,token)
                .map(RxUtil.JsonTransform(BuyProductDetailBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<OrderDetailBean> getOrdertDetail(String id) {//订单详情
        // Fixed name "order_detail", with the token field placed before the order id.
        return mApis.getOrderDetail("order_detail",token,id)
                .map(RxUtil.JsonTransform(OrderDetailBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<ProductOrderDetailBean> getProductOrderDetail(String api_name, String order_code) {//订单详情
        // The api name comes from the caller, but the token is the field.
        return mApis.getProductOrderDetail(api_name,token,order_code)
                .map(RxUtil.JsonTransform(ProductOrderDetailBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //完成全部交易请求
    public Observable<BaseBeanV2> finishOrder(String oid, int type) {
        // Fixed name "demand_confirm". oid and the int type are passed as given, and the reply
        // parses into BaseBeanV2 rather than BaseBean.
        return mApis.finishOrder("demand_confirm",token,oid,type)
                .map(RxUtil.JsonTransform(BaseBeanV2.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //获取运输车辆类型列表
    public Observable<GainCarTypeBean> getCarType(String api_name) {
        return mApis.getCarType(api_name)
                .map(RxUtil.JsonTransform(GainCarTypeBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //添加司机信息
    public Observable<AddGoingOrderDriver> addGoingOrderDriver(String api_name, String driver_name, String driver_mobile, String car_type_id, String car_no,String demand_id) {
        // Differs from addDriver below: here the token is second, followed by name, mobile, car
        // type id, car number and demand_id. addDriver sends a card number, car num id and price,
        // with the token last.
        return mApis.addGoingOrderDriver(api_name,token,driver_name, driver_mobile, car_type_id, car_no,demand_id)
                .map(RxUtil.JsonTransform(AddGoingOrderDriver.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }


    //添加司机信息
    public Observable<AddUseCarDriverBean> addDriver(String api_name, String driver_name, String driver_card_no, String car_num_id, String driver_mobile, String price,String demand_id) {
        return mApis.addDriver(api_name,driver_name, driver_card_no, car_num_id, driver_mobile, price,demand_id,token)
                .map(RxUtil.JsonTransform(AddUseCarDriverBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }

    //获取用油订单列表
    public Observable<GainBuyOilOrderBean> getBuyOilOrder(String api_name, int page, int page_size, String order_by, String is_desc,String vipid) {
        // Sorting is passed through as the strings order_by and is_desc, followed by the token
        // field.
        return mApis.getBuyOilOrder(api_name,page, page_size, order_by, is_desc,token)
                .map(RxUtil.JsonTransform(GainBuyOilOrderBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }

    //获取用车订单列表
    public Observable<GainUserCarOrderBean> getUseCarOrder(String api_name, int page, int page_size, String order_by, String is_desc,String vip,String status) {
        // Same shape as the oil order list, with status appended after the token.
        return mApis.getUseCarOrder(api_name,page, page_size, order_by, is_desc,token,status)
                .map(RxUtil.JsonTransform(GainUserCarOrderBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }

    //获取用车订单详情
    public Observable<GainUseCarOrderDetailBean> getUseCarOrderDetail(String api_name,String id) {
        // Detail lookup by id, sent without a token.
        return mApis.getUseCarOrderDetail(api_name,id)
                .map(RxUtil.JsonTransform(GainUseCarOrderDetailBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }

    //获取推荐商品
    public Observable<RecommendProductBean> getRecommendProduct(String api_name, String token, int gid) {
        // Uses the caller's token argument, which shadows the field.
        return mApis.getRecommendProduct(api_name,token,gid)
                .map(RxUtil.JsonTransform(RecommendProductBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }

    //下单请求
    public Observable<PlaceOrderBean> placeOrder(int gid, int maybuy_cnt) {
        // Fixed name "order" with gid and the wanted count maybuy_cnt. confirmOrder below uses the
        // separate name "order_buy".
        return mApis.placeOrder("order",token,gid,maybuy_cnt)
                .map(RxUtil.JsonTransform(PlaceOrderBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }

    //订单列表请求
    public Observable<ProductOrderBean> getProductOrder(String api_name, String status, int page, int page_size) {
        // Here status is a String; order_list below takes an int status under another endpoint.
        return mApis.getProductOrder(api_name,token,status, page, page_size)
                .map(RxUtil.JsonTransform(ProductOrderBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }

    //收藏请求
    public Observable<BaseBean> toCollect(String gid) {
        // Collects a goods id under "collection", and the reply parses into BaseBean.
        return mApis.toCollect("collection",token,gid)
                .map(RxUtil.JsonTransform(BaseBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }

    public Observable<GainNumBean> getNum(String api_name, String vipId) {
        return mApis.getNum(api_name,token)
                .map(RxUtil.JsonTransform(GainNumBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }

    public Observable<OrderListBean> order_list(int status) {
        // The int status goes after the token field under "order_list".
        return mApis.order_list("order_list",token,status)
                .map(RxUtil.JsonTransform(OrderListBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }

    //确认订单请求
    public Observable<ConfirmOrderBean> confirmOrder(int gid, int num,int dc,String addr,String contacts,String mobile,String reamrk) {
        // Nine arguments in fixed order with the token second. The int dc sits between num and the
        // address text, so an added field must keep the same order as NetApis.
        return mApis.confirmOrder("order_buy",token,gid,num,dc,addr,contacts,mobile,reamrk)
                .map(RxUtil.JsonTransform(ConfirmOrderBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }

    //获取货车吨位
    public Observable<GoodWeightBean> getWeightList(String api_name) {
        return mApis.getWeightList(api_name)
                .map(RxUtil.JsonTransform(GoodWeightBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //找车
    public Observable<BackCarBean> findCar(String type, String start_address, String end_address, int car_type_id, String name, String mobile, String stime) {
        // Posts under "interflow_edit" and parses into BackCarBean. car_type_id is an int here,
        // while getFrightData takes it as a String.
        return mApis.findCar("interflow_edit",type, start_address, end_address, car_type_id, name, mobile, stime, token)
                .map(RxUtil.JsonTransform(BackCarBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //获取运输货车广告
    public Observable<LogisticsAdvertiseBean> getLogisticAdvertise() {
        // Banner list for the logistics screen, sent without a token.
        return mApis.getLogisticAdvertise("banner")
                .map(RxUtil.JsonTransform(LogisticsAdvertiseBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }
    //求购用油
    public Observable<BackCarBean> needBuyOil(String oname, String num, String type, String get_type, String addr, String is_bill, String goods_type, String buy_weight, String vipid) {
        // Uses "demand_edit", the same name needSellOil uses. This call sends its fields directly,
        // while needSellOil sends them as multipart bodies.
        return mApis.needBuyOil("demand_edit",oname,num, type, get_type, addr, is_bill, goods_type, buy_weight, token)
                .map(RxUtil.JsonTransform(BackCarBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }
    //用车
    public Observable<UserCarBean> userCar(String vipid) {
        // vipid goes in the slot where other calls send the token field.
        return mApis.getUserCar("usedcar",vipid)
                .map(RxUtil.JsonTransform(UserCarBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }
    //我的收藏
    public Observable<MyCollectBean> MyCollect(String token) {
        // The token comes from the argument, not the field.
        return mApis.getMyCollect("my_col",token)
                .map(RxUtil.JsonTransform(MyCollectBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }
    /**
     * Builds a multipart request. Each text field becomes a body with a null media type, and an
     * image part is added only when imgPath is non-empty.
     */
    @SuppressWarnings("unchecked")
    //出售油品
    public Observable<BackCarBean> needSellOil(String oil_id,String address, String price,String is_dollar, String supply_cnt,String is_futures, String supply_time, String contact, String phone, String type,String imgPath) {
        MultipartBody.Part part=null;
        // TextUtils.isEmpty is true for both null and "", so either leaves part null, and that
        // null is what NetApis receives.
        if(!TextUtils.isEmpty(imgPath)){
            File file = new File(imgPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            part= MultipartBody.Part.createFormData("img", file.getName(), requestFile);
        }

        // Thirteen arguments in this order: name, oil id, address, price, dollar flag, supply
        // count, futures flag, supply time, contact, phone, type, token, image part.
        return mApis.needSellOil(RequestBody.create(null, "demand_edit"),
                 RequestBody.create(null, oil_id),
                RequestBody.create(null,address),
                RequestBody.create(null,price),
                RequestBody.create(null,is_dollar),
                RequestBody.create(null,supply_cnt),RequestBody.create(null,is_futures),RequestBody.create(null,supply_time),RequestBody.create(null,contact),
                RequestBody.create(null,phone),RequestBody.create(null,type),RequestBody.create(null,token),part)
                .map(RxUtil.JsonTransform(BackCarBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());

    }

    //申请供应源
    public Observable<BaseBean> applyForSupply(String company, String realname, String oil_ids,String mobile,String license) {
        // Unlike needSellOil, the license path is used with no check, so a null path throws from
        // the File constructor before any request is built.
        File file = new File(license);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part= MultipartBody.Part.createFormData("license", file.getName(), requestFile);
        RequestBody requestBody = RequestBody.create(null, "apply");
        RequestBody requestBody1 = RequestBody.create(null, token);
        RequestBody requestBody2 = RequestBody.create(null, company);
        RequestBody requestBody3 = RequestBody.create(null, realname);
        RequestBody requestBody4 = RequestBody.create(null, oil_ids);
        RequestBody requestBody5 = RequestBody.create(null, mobile);

        // Order is the name "apply", token, company, real name, oil ids, mobile, then the license
        // part.
        return mApis.applyForSupply(requestBody,requestBody1,requestBody2,requestBody3,requestBody4,requestBody5,part)
                .map(RxUtil.JsonTransform(BaseBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //个人中心主页数据
    public Observable<PersonBean> getPersonMsg() {
        // Personal centre home data under "index", with the token field.
        return mApis.getPersonMsg("index",token)
                .map(RxUtil.JsonTransform(PersonBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    //获取用油的油品类型
    public Observable<OilTypeBean> getOilType() {
        return mApis.getOilType("need_goods")
                .map(RxUtil.JsonTransform(OilTypeBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<AboutMeBean> aboutUS() {
        return mApis.aboutUs("about_us",token)
                .map(RxUtil.JsonTransform(AboutMeBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * The feedback text is sent as given under "feedback"; nothing here checks its length or
     * whether it is empty.
     */
    public Observable<BaseBean> feedBack(String content) {//反馈
        return mApis.feedBack("feedback",token,content)
                .map(RxUtil.JsonTransform(BaseBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * Same NetApis method as myBackPost, told apart by name: "myCircle" here, parsed into
     * MyPostBean.
     */
    public Observable<MyPostBean> myPost(int page,int pageSize) {//我的发布
        return mApis.myPost("myCircle",token,page,pageSize)
                .map(RxUtil.JsonTransform(MyPostBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * Reuses myPost with the name "comment", so only the api name and the result bean separate the
     * two calls.
     */
    public Observable<BackPostBean> myBackPost(int page,int pageSize) {//我的回复
        return mApis.myPost("comment",token,page,pageSize)
                .map(RxUtil.JsonTransform(BackPostBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    @SuppressWarnings("unchecked")
    public Observable<BaseBean> modifyPersonImg(String type,String imgUrl) {//修改头像
        // Same upload as modifyPersonCodeImg under "edit", with the file in a part named img and
        // type sent as the third text body.
        File file = new File(imgUrl);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part= MultipartBody.Part.createFormData("img", file.getName(), requestFile);
        RequestBody requestBody1=RequestBody.create(null, "edit");
        RequestBody requestBody2=RequestBody.create(null, token);
        RequestBody requestBody3=RequestBody.create(null, type);
        return mApis.modifyPersonImg(requestBody1,requestBody2,requestBody3,part)
                .map(RxUtil.JsonTransform(BaseBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    @SuppressWarnings("unchecked")
    public Observable<BaseBean> modifyPersonCodeImg(String type, String imgUrl) {//修改二维码
        File file = new File(imgUrl);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part name qrcode, instead of img, is the only difference from the avatar upload;
        // both call modifyPersonImg.
        MultipartBody.Part part= MultipartBody.Part.createFormData("qrcode", file.getName(), requestFile);
        RequestBody requestBody1=RequestBody.create(null, "edit");
        RequestBody requestBody2=RequestBody.create(null, token);
        RequestBody requestBody3=RequestBody.create(null, type);
        return mApis.modifyPersonImg(requestBody1,requestBody2,requestBody3,part)
                .map(RxUtil.JsonTransform(BaseBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<ShareBean> getShareInfo(String api_name) {//分享信息
        // Share info under the caller's api name, with the token field.
        return mApis.getShareInfo(api_name,token)
                .map(RxUtil.JsonTransform(ShareBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<GainPersonInfoBean> getPersonInfo(String api_name) {//个人信息
        return mApis.getPersonInfo(api_name,token)
                .map(RxUtil.JsonTransform(GainPersonInfoBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<MyAgentBean> getAgentInfo(String searchWord) {//获取代理商数据
        // Agent list filtered by searchWord under "my_agent". The detail and replace calls below
        // key on an id under "agent_detail" and "save_agent".
        return mApis.getAgentInfo("my_agent",token,searchWord)
                .map(RxUtil.JsonTransform(MyAgentBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<AgentDetailBean> getAgentInfoDetail(String id) {//获取代理商详情
        return mApis.getAgentInfoDetail("agent_detail",token,id)
                .map(RxUtil.JsonTransform(AgentDetailBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<BaseBean> replaceAgent(String agent_id) {//替换代理商
        return mApis.replaceAgent("save_agent",token,agent_id)
                .map(RxUtil.JsonTransform(BaseBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<Object> editPhone(String api_name,String code,String moblie) {//修改手机号
        // Sends the verification code before the new number, both after the token field.
        return mApis.editPhone(api_name,token,code,moblie)
                .map(RxUtil.JsonTransform(Object.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<Object> editIntroduce(int type, String content) {//修改简介
        // Uses the fixed name "edit"; type is sent as an int next to the text.
        return mApis.editIntroduce("edit",token,type,content)
                .map(RxUtil.JsonTransform(Object.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<Object> editName(String API_NAME, String code, String username) {//修改姓名
        // editName and editSex take the same arguments, api name, token, code and value, and like
        // editPhone they parse into Object.
        return mApis.editName(API_NAME,token,code,username)
                .map(RxUtil.JsonTransform(Object.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }


    public Observable<Object> editSex(String API_NAME, String code, String sex) {//修改性别
        return mApis.editSex(API_NAME,token,code,sex)
                .map(RxUtil.JsonTransform(Object.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }
    public Observable<Object> editPwd(String API_NAME, String code, String oldPwd, String password, String conpwd) {//修改密码
        // Old, new and confirmation passwords are sent as given; any check that they match is left
        // to the caller or the server.
        return mApis.editPwd(API_NAME,token,code,oldPwd,password,conpwd)
                .map(RxUtil.JsonTransform(Object.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<GainDemandOrderBean> getDemandOrder(String API_NAME, int page, int pageSize, String orderby, int desc) {
        // Paging and ordering come first, with desc as an int, then the token field last.
        return mApis.gainDemandOrder(API_NAME,page,pageSize,orderby,desc,token)
                .map(RxUtil.JsonTransform(GainDemandOrderBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }

    public Observable<GainDemandOrderDetailBean> getDemandOrderDetail(String API_NAME, String id) {
        // Detail by id with no token, like getUseCarOrderDetail.
        return mApis.gainDemandOrderDetail(API_NAME,id)
                .map(RxUtil.JsonTransform(GainDemandOrderDetailBean.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper());
    }
}

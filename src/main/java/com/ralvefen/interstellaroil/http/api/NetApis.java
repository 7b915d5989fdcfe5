package com.ralvefen.interstellaroil.http.api;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface NetApis {

    /**
     * 处理登录
     * @param apiName
     * @param mobile
     * @param password
     * @param device 设备号
     * @return
     */
    @FormUrlEncoded
    @POST("public/api")
    Observable<ResponseBody> login(@Field("api_name") String apiName,
                                   @Field("mobile") String mobile,
                                   @Field("password") String password,
                                   @Field("device") String device
    );

    /**
     * 处理注册
     * @param apiName
     * @param mobile
     * @param code
     * @param password
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("public/api")
    Observable<ResponseBody> register(
            @Field("api_name") String apiName,
            @Field("mobile") String mobile,
            @Field("code") String code,
            @Field("password") String password,
            @Field("type") int type);

    /**
     * 获取验证码
     * @param apiName
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("public/api")
    Observable<ResponseBody> getVertify(@Field("api_name") String apiName,
                                        @Field("mobile") String mobile);


    /**
     * 溪天胜地-获取焦点列表
     * @param apiName
     * @return
     */
    @FormUrlEncoded
    @POST("news/api")
    Observable<ResponseBody> getHeadList(
            @Field("api_name") String apiName,
            @Field("p") int p,
            @Field("psize") int psize,
            @Field("type") int type,
            @Field("search") String searchStr
    );

    /**
     * 溪天胜地-获取更多焦点列表
     * @param apiName
     * @return
     */
    @FormUrlEncoded
    @POST("news/api")
    Observable<ResponseBody> getHeadListDetail(@Field("api_name") String apiName,
                                               @Field("id") String id);

    /**
     * 溪天胜地-获取原油列表
     * @param apiName
     * @return
     */
    @FormUrlEncoded
    @POST("news/api")
    Observable<ResponseBody> getOilList(@Field("api_name") String apiName,
                                        @Field("p") int p,
                                        @Field("psize") int psize);

    /**
     * 溪天胜地-获取更多原油列表
     * @param apiName
     * @return
     */
    @FormUrlEncoded
    @POST("news/api")
    Observable<ResponseBody> getOilListDetail(@Field("api_name") String apiName,
                                              @Field("artid") int artid);

    /**
     * 溪天胜地-发表评论
     * @param apiName
     * @return
     */
    @FormUrlEncoded
    @POST("news/api")
    Observable<ResponseBody> getCommentData(@Field("api_name") String apiName,
                                            @Field("artid") String artid,
                                            @Field("content") String content,
                                            @Field("token") String token);

    /**
     * 物流首页广告轮播图
     * @param apiName
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> getLogisticAdvertise(@Field("api_name") String apiName);

    /**
     * app搜索
     * @param apiName
     * @param search
     * @return
     */
    @FormUrlEncoded
    @POST("home/api")
    Observable<ResponseBody> getHomeSearchData(@Field("api_name") String apiName,
                                               @Field("search") String search);

    /**
     * app获取热门搜索
     * @param apiName
     * @param up
     * @return
     */
    @FormUrlEncoded
    @POST("home/api")
    Observable<ResponseBody> getHomeSearchHistory(@Field("api_name") String apiName,
                                                  @Field("up") String up);

    /**
     * app获取的原油分类列表
     * @param apiName
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> getOilType(@Field("api_name") String apiName);

    /**
     * app获取权限
     * @param apiName
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> getNum(@Field("api_name") String apiName, @Field("token") String token);

    /**
     * 获取信息详情
     * @param apiName
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("information/api")
    Observable<ResponseBody> getPersonMsg(@Field("api_name") String apiName, @Field("token") String token);

    /**
     * 修改个人图像
     * @param apiName
     * @param token
     * @return
     */
    @Multipart
    @POST("information/api")
    Observable<ResponseBody> modifyPersonImg(@Part("api_name") RequestBody apiName,
                                             @Part("token") RequestBody token,
                                             @Part("type") RequestBody type,
                                             @Part MultipartBody.Part file);

    /**
     * 物流首页主界面(原油需求)
     * @param apiName
     * @param p
     * @param size
     * @param orderby
     * @param is_desc 1   0
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> gainDemandOrder(
            @Field("api_name") String apiName,
            @Field("page") int p,
            @Field("pagesize") int size,
            @Field("orderby") String orderby,
            @Field("is_desc") int is_desc,
            @Field("token") String tokens);

    /**
     * 原油需求的详情
     * @param apiName
     * @param oid
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> gainDemandOrderDetail(
            @Field("api_name") String apiName,
            @Field("id") String oid);

    /**
     * 获取个人信息
     * @param apiName
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("information/api/")
    Observable<ResponseBody> getPersonInfo(
            @Field("api_name") String apiName,
            @Field("token") String token);

    /**
     * 修改姓名
     * @param apiName
     * @param token
     * @param nickname
     * @return
     */
    @FormUrlEncoded
    @POST("information/api/")
    Observable<ResponseBody> editName(
            @Field("api_name") String apiName,
            @Field("token") String token,
            @Field("type") String type,
            @Field("nickname") String nickname);

    /**
     * 修改性别
     * @param apiName
     * @param token
     * @param sex
     * @return
     */
    @FormUrlEncoded
    @POST("information/api/")
    Observable<ResponseBody> editSex(
            @Field("api_name") String apiName,
            @Field("token") String token,
            @Field("type") String type,
            @Field("sex") String sex);

    /**
     * 修改手机号
     * @param apiName
     * @param token
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("information/api/")
    Observable<ResponseBody> editPhone(
            @Field("api_name") String apiName,
            @Field("token") String token,
            @Field("type") String type,
            @Field("mobile") String mobile);

    /**
     * 修改密码
     * @param apiName
     * @param token
     * @param oldPwd
     * @param newPwd1
     * @param newPwd2
     * @return
     */
    @FormUrlEncoded
    @POST("information/api/")
    Observable<ResponseBody> editPwd(
            @Field("api_name") String apiName,
            @Field("token") String token,
            @Field("type") String type,
            @Field("old_pwd") String oldPwd,
            @Field("new_pwd1") String newPwd1,
            @Field("new_pwd2") String newPwd2
    );

    /**
     * 物流执行中—获取货车信息
     * @param apiName
     * @param vipid
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> getUserCar(@Field("api_name") String apiName, @Field("vipid") String vipid);

    /**
     * 物流首页主界面（货源）
     * @param apiName
     * @param startAddress
     * @param endAddress
     * @param carTypeId
     * @param tonId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> getFrightData(
            @Field("api_name") String apiName,
            @Field("start_address") String startAddress,
            @Field("end_address") String endAddress,
            @Field("car_type_id") String carTypeId,
            @Field("ton_id") String tonId,
            @Field("token") String token
    );

    /**
     * 保存我发往的地址
     * @param apiName
     * @param start_address
     * @param end_address
     * @param car_type_id
     * @param name
     * @param mobile
     * @param stime
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> findCar(@Field("api_name") String apiName,
                                     @Field("type") String type,
                                     @Field("start_address") String start_address,
                                     @Field("end_address") String end_address,
                                     @Field("car_type_id") int car_type_id,
                                     @Field("name") String name,
                                     @Field("mobile") String mobile,
                                     @Field("stime") String stime,
                                     @Field("token") String token
    );

    /**
     * 物流我的订单-司机坐标信息
     * @param apiName
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> getUseCarOrderDetail(@Field("api_name") String apiName,
                                                  @Field("id") String id);

    /**
     * 选择车的类型
     * @param apiName
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> getCarType(@Field("api_name") String apiName);

    /**
     * 选择吨位的类型
     * @param apiName
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> getWeightList(@Field("api_name") String apiName);

    /**
     * 选择目的地
     * @param apiName
     * @param name
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> getEndAddrList(@Field("api_name") String apiName,
                                            @Field("page") int page,
                                            @Field("pagesize") int pagesize,
                                            @Field("end_address") String name);

    /**
     * 选择出发地
     * @param apiName
     * @param name
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> getStartAddrList(@Field("api_name") String apiName,
                                              @Field("page") int page,
                                              @Field("pagesize") int pagesize,
                                              @Field("start_address") String name);

    /**
     * 最新动态
     * @param apiName
     * @return
     */
    @FormUrlEncoded
    @POST("news/api")
    Observable<ResponseBody> getHeadAdvertise(@Field("api_name") String apiName);

    /**
     * 物流首页主界面（车源）
     * @param apiName
     * @param p
     * @param size
     * @param orderby
     * @param desc
     * @param tokens
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> getUseCarOrder(
            @Field("api_name") String apiName,
            @Field("page") int p,
            @Field("pagesize") int size,
            @Field("orderby") String orderby,
            @Field("is_desc") String desc,
            @Field("token") String tokens,
            @Field("status") String status
    );

    /**
     * 我要买油的订单
     * @param apiName
     * @param token
     * @param page
     * @param psize
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> getBuyOilOrder(
            @Field("api_name") String apiName,
            @Field("page") int page,
            @Field("pagesize") int psize,
            @Field("orderby") String orderby,
            @Field("is_desc") String desc,
            @Field("token") String token
    );

    /**
     * Sends feedback text with the user token to information/api. Both are Strings, so a null
     * content or token is dropped from the form instead of being sent as an empty value. Any check
     * for empty input is left to the caller.
     */
    @FormUrlEncoded
    @POST("information/api")
    Observable<ResponseBody> feedBack(@Field("api_name") String apiName,
                                          @Field("token") String token,
                                          @Field("content") String content);

    /**
     * 我的收藏
     * @param apiName
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("information/api")
    Observable<ResponseBody> getMyCollect(@Field("api_name") String apiName,
                                      @Field("token") String token);

    /**
     * 取消原油我的收藏
     * @param apiName
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("business/api")
    Observable<ResponseBody> toCollect(@Field("api_name") String apiName,
                                             @Field("token") String token,
                                             @Field("gid") String gid);

    /**
     * 原油发布(我要卖油)
     * @param apiName
     * @param oname
     * @param addr
     * @param price
     * @param is_dollar
     * @param num
     * @param goods_type
     * @param jiaohuo_time
     * @param contacts
     * @param mobile
     * @param type
     * @param token
     * @param file
     * @return
     */
    @Multipart
    @POST("oil/api")
    Observable<ResponseBody> needSellOil(@Part("api_name") RequestBody apiName,
                                         @Part("oname") RequestBody oname,
                                         @Part("addr") RequestBody addr,
                                         @Part("price") RequestBody price,
                                         @Part("is_dollar") RequestBody is_dollar,
                                         @Part("num") RequestBody num,
                                         @Part("goods_type") RequestBody goods_type,
                                         @Part("jiaohuo_time") RequestBody jiaohuo_time,
                                         @Part("contacts") RequestBody contacts,
                                         @Part("mobile") RequestBody mobile,
                                         @Part("type") RequestBody type,
                                         @Part("token") RequestBody token,
                                         @Part MultipartBody.Part file);

    /**
     * 我要买油(求购)
     * @param apiName
     * @param oname
     * @param num
     * @param type
     * @param get_type
     * @param addr
     * @param is_bill
     * @param goods_type
     * @param buy_weight
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> needBuyOil(
            @Field("api_name") String apiName,
            @Field("oname") String oname,
            @Field("num") String num,
            @Field("type") String type,
            @Field("get_type") String get_type,
            @Field("addr") String addr,
            @Field("is_bill") String is_bill,
            @Field("goods_type") String goods_type,
            @Field("buy_weight") String buy_weight,
            @Field("token") String token);

    /**
     * 密码找回
     * @param apiName
     * @param mobile
     * @param password
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("public/api/")
    Observable<ResponseBody> forgetPwd(
            @Field("api_name") String apiName,
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("code") String code);

    /**
     * 获取溪天胜地
     * @param apiName
     * @param typtCode
     * @return
     */
    @FormUrlEncoded
    @POST("news/api")
    Observable<ResponseBody> getMarketData(
            @Field("api_name") String apiName,
            @Field("code") String typtCode);

    /**
     * 获取历史价格
     * @param apiName
     * @param code
     * @param begin 起始时间
     * @param end   截至时间
     * @return
     */
    @FormUrlEncoded
    @POST("news/api")
    Observable<ResponseBody> getMarketHistory(
            @Field("api_name") String apiName,
            @Field("code") String code,
            @Field("begin") String begin,
            @Field("end") String end);
    /**
     * Overload of getMarketData(String, String). Java picks between them by the static type of the
     * second argument. An int selects this one, which sends the value as "type". A String selects
     * the other, which sends it as "code". Both post to news/api, so only api_name and that one
     * field tell the calls apart. Retrofit builds a handler per Method, so the two overloads stay
     * separate. The int is always sent, so 0 goes out as "0".
     */
    @FormUrlEncoded
    @POST("news/api")
    Observable<ResponseBody> getMarketData(
            @Field("api_name") String apiName,
            @Field("type") int type
    );
    /**
     * 添加司机信息
     * @param api_name
     * @param name
     * @param car_no
     * @param car_type_id
     * @param mobile
     * @param price
     * @param id
     * @param token
     * @return
     */
        @FormUrlEncoded
        @POST("oil/api")
        Observable<ResponseBody> addDriver(@Field("api_name") String api_name,
                                          @Field("name") String name,
                                          @Field("car_no") String car_no,
                                          @Field("car_type_id") String car_type_id,
                                          @Field("mobile") String mobile,
                                          @Field("price") String price,
                                          @Field("id") String id,
                                          @Field("token") String token);


    /**
     * 获取燃油号
     * @param api_name
     * @return
     */
    @FormUrlEncoded
    @POST("business/api")
    Observable<ResponseBody> getGoodOilData(@Field("api_name") String api_name,
                                            @Field("ify_id") int ify_id,
                                            @Field("page") int page,
                                            @Field("psize") int psize );

    /**
     *
     * @param api_name
     * @param gid
     * @return
     */
    @FormUrlEncoded
    @POST("business/api")
    Observable<ResponseBody> placeOrder(@Field("api_name") String api_name,
                                        @Field("token") String token,
                                        @Field("gid") int gid,
                                        @Field("num") int num);

    /**
     * 推荐产品
     * @param api_name
     * @return
     */
    @FormUrlEncoded
    @POST("business/api")
    Observable<ResponseBody> getRecommendProduct(@Field("api_name") String api_name,
                                                 @Field("token") String token,
                                        @Field("gid") int gid);

    /**
     * 确认下单
     * @param api_name
     * @return
     */
    @FormUrlEncoded
    @POST("business/api")
    Observable<ResponseBody> confirmOrder(@Field("api_name") String api_name,
                                        @Field("token") String token,
                                        @Field("gid") int gid,
                                        @Field("num") int num,
                                        @Field("dc") int dc,
                                        @Field("addr") String addr,
                                        @Field("contacts") String contacts,
                                        @Field("mobile") String mobile,
                                        @Field("remark") String remark);

    /**
     * 添加现有
     * @param apiName
     * @param token
     * @param sup_company
     * @param sup_name
     * @param sup_oil_name
     * @param mobile
     * @param file
     * @return
     */
    @Multipart
    @POST("information/api")
    Observable<ResponseBody> applyForSupply(@Part("api_name") RequestBody apiName,
                                         @Part("token") RequestBody token,
                                         @Part("sup_company") RequestBody sup_company,
                                         @Part("sup_name") RequestBody sup_name,
                                         @Part("sup_oil_name") RequestBody sup_oil_name,
                                         @Part("mobile") RequestBody mobile,
                                         @Part MultipartBody.Part file);

    /**
     * 审核中
     * @param apiName
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("information/api/")
    Observable<ResponseBody> getAgentInfoDetail(@Field("api_name") String apiName,
                                                @Field("token") String token,
                                                @Field("agent_id") String agent_id
    );

    /**
     * 推荐代理商
     * @param apiName
     * @param token
     * @param str
     * @return
     */
    @FormUrlEncoded
    @POST("information/api/")
    Observable<ResponseBody> getAgentInfo(@Field("api_name") String apiName,
                                          @Field("token") String token,
                                          @Field("search") String str
    );

    /**
     * 添加代理商
     * @param apiName
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("information/api/")
    Observable<ResponseBody> replaceAgent(@Field("api_name") String apiName,
                                          @Field("token") String token,
                                          @Field("agent_id") String agent_id
    );

    /**
     * 告知司机信息
     * @param apiName
     * @param token
     * @param name
     * @param mobile
     * @param carTypeId
     * @param carNo
     * @param oid
     * @return
     */
    @FormUrlEncoded
    @POST("business/api")
    Observable<ResponseBody> addGoingOrderDriver(@Field("api_name") String apiName,
                                          @Field("token") String token,
                                          @Field("name") String name,
                                          @Field("mobile") String mobile,
                                          @Field("car_type_id") String carTypeId,
                                          @Field("car_no") String carNo,
                                          @Field("oid") String oid
    );

    /**
     * 物流执行状态
     * @param apiName
     * @param token
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("business/api")
    Observable<ResponseBody> order_list(@Field("api_name") String apiName,
                                                  @Field("token") String token,
                                                  @Field("status") int status
    );

    /**
     * 关于我们
     * @param apiName
     * @return
     */
    @FormUrlEncoded
    @POST("information/api")
    Observable<ResponseBody> aboutUs(@Field("api_name") String apiName,
                                     @Field("token") String token);

    /**
     * 非正常车辆改派
     * @param apiName
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("oil/api")
    Observable<ResponseBody> finishOrder(@Field("api_name") String apiName,
                                         @Field("token") String token,
                                         @Field("id") String id,
                                         @Field("type") int type);

    /**
     * Pages through the user's posts on news/api using p and psize.
     * Both are int and always sent, so paging can never be left out, and any
     * range check on the page number or size is the caller's. These wire names match getHeadList
     * but not the oil/api lists, which use page and pagesize.
     */
    @FormUrlEncoded
    @POST("news/api")
    Observable<ResponseBody> myPost(@Field("api_name") String api_name,
                                          @Field("token") String token,
                                          @Field("p") int p,
                                          @Field("psize") int psize
                                        );

    @Multipart
    @POST("news/api")
    Observable<ResponseBody> releaseOilCircle(@Part("api_name") RequestBody api_name,
                                              @Part("content") RequestBody content,
                                              @Part("token") RequestBody token,
                                              @Part("title") RequestBody title,
                                                @Part List<MultipartBody.Part> imgs
    );

    /**
     * 获取首页数据
     *
     * @param apiName
     * @return
     */
    @FormUrlEncoded
    @POST("home/api")
    Observable<ResponseBody> getHomeData(@Field("api_name") String apiName);

    /**
     * 更多页面
     *
     * @param apiName
     * @param pager
     * @return
     */
    @FormUrlEncoded
    @POST("home/api")
    Observable<ResponseBody> getHomeMoreProduct(@Field("api_name") String apiName,@Field("type") String typtCode, @Field("p") int pager, @Field("page") int page);

    /**
     * 获取通知
     *
     * @param apiName
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("home/api")
    Observable<ResponseBody> getNotification(@Field("api_name") String apiName,@Field("token") String token);

    /**
     * 通知详情
     * @param api
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("home/api")
    Observable<ResponseBody> getNotificationDetail(@Field("api_name") String api,@Field("token") String token,@Field("mid") String id);

    /**
     * 商品详情
     * @param api_name
     * @param gid
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("business/api")
    Observable<ResponseBody> getGoodOilProductDetail(@Field("api_name") String api_name,
                                                     @Field("gid") String gid,
                                                     @Field("token") String token);

    /**
     * 订单详情
     * @param api_name
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("business/api")
    Observable<ResponseBody> getOrderDetail(@Field("api_name") String api_name,
                                            @Field("token") String token,
                                            @Field("id") String id);

    /**
     * 商品订单详情
     * @param api_name
     * @param token
     * @param order_code
     * @return
     */
    @FormUrlEncoded
    @POST("business/api")
    Observable<ResponseBody> getProductOrderDetail(@Field("api_name") String api_name,
                                                   @Field("token") String token,
                                                   @Field("id") String order_code);

    /**
     * 商品订单列表
     * @param api_name
     * @param token
     * @param status 0 全部 1 进行中 2 已完成
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("business/api")
    Observable<ResponseBody> getProductOrder(@Field("api_name") String api_name,
                                             @Field("token") String token,
                                             @Field("status") String status,
                                             @Field("page") int page,
                                             @Field("psize") int page_size);

    /**
     * 分享信息
     * @param api_name
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("information/api")
    Observable<ResponseBody> getShareInfo(@Field("api_name") String api_name,
                                          @Field("token") String token);

    /**
     * 修改简介
     * @param apiName
     * @param token
     * @param type 6
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("information/api/")
    Observable<ResponseBody> editIntroduce(@Field("api_name") String apiName,
                                           @Field("token") String token,
                                           @Field("type") int type,
                                           @Field("signcontent") String content);

}

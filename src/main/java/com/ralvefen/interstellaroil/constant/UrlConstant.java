/*
 * Gathers string constants: API names in the outer class, and in nested classes action names,
 * intent and preference keys, profile change codes and buy-oil keys. Nothing here is computed;
 * each value is a literal that the code writing a value and the code reading it must both use.
 * Changing one value therefore changes the key on both sides together only when both refer to the
 * constant rather than repeating the literal. Every value within each nested class is distinct as
 * listed.
 */
package com.ralvefen.interstellaroil.constant;

/**
 * Every member is a public static final String initialised with a literal, so each is a
 * compile-time constant that Java inlines into the classes using it; a changed value reaches those
 * classes only after they are recompiled. The API_NAME values are bare words such as "home" and
 * "circleDetail", with no scheme, host or slash.
 */
public class UrlConstant {

    /**
     * 首页
     */
    public static final String API_NAME_HEADLINE_HOME = "home";

    /**
     * 快讯页
     */
    public static final String API_NAME_HEADLINE_LIST = "headline";

    /**
     * 快讯页详情
     */
    public static final String API_NAME_HEADLINE_LIST_DETAIL = "headlineDetail";

    /**
     * 头部图片轮播
     */
    public static final String API_NAME_HEADLINE_BANNER = "banner";

    /**
     * 物流页
     */
    public static final String API_NAME_LOGISTIC_WEIGHT = "gettonlist";

    /**
     * 物流页-车型
     */
    public static final String API_NAME_LOGISTIC_CAR_TYPE = "getcar_typelist";

    /**
     * 物流页 | 个人中心--订单
     */
    public static final String API_NAME_USER_CAR_ORDER = "user_car_order";

    /**
     * 修改密码
     */
    public static final String API_NAME_MODIFY_PWD = "edit";

    /**
     * 圈子信息首页列表
     */
    public static final String API_NAME_OIL_LIST = "circle";

    /**
     * 圈子信息详情
     */
    public static final String API_NAME_OIL_LIST_DETAIL = "circleDetail";

    /**
     * 发布圈子动态
     */
    public static final String API_NAME_RELEASE_OIL = "reportCircle";

    /**
     * 易购石油列表
     */
    public static final String API_NAME_BUY_GOOD_OIL = "index";

    /**
     * 易购石油tag列表
     */
    public static final String API_NAME_BUY_GOOD_OIL_VP = "goods";

    /**
     * 易购石油tag列表详情
     */
    public static final String API_NAME_BUY_GOOD_OIL_DETAIL = "detail";

    /**
     * 推荐商品
     */
    public static final String API_NAME_PRODUCT_RECOMMENT = "recommend";

    /**
     * Holds four distinct action strings; code that matches an incoming action against one of
     * these compares the exact text, so "refresh" and "refresh_oil" never match each other.
     */
    public static class ActionKey{

        /**
         * 刷新
         */
        public static final String ACTION_REFRESH = "refresh";

        /**
         * 刷新易购石油圈子列表
         */
        public static final String ACTION_REFRESH_OIL_CIRCLE = "refresh_oil";

        /**
         * 刷新商品详情
         */
        public static final String ACTION_REFRESH_PRODUCT_DETAIL = "refresh_product_detail";

        /**
         * 代理人
         */
        public static final String ACTION_ASSIGN = "assign";
    }

    /**
     * Holds key strings, all distinct as listed; a key matches only its exact string, so changing
     * one value means anything written under the old string is no longer found under the new one.
     * Several keys share the "product_" prefix but remain separate keys.
     */
    public static class IntentKey{

        /**
         * 是否已经登陆key
         */
        public static final String KEY_SP_IS_LOGIN = "is_login";

        /**
         * 客服
         */
        public static final String KEY_CONSULT_SERVICE = "consult_service";

        /**
         * 头像地址
         */
        public static final String KEY_PERSON_HEAD_PATH = "person_img_path";

        /**
         * 是否是卖油首页
         */
        public static final String KEY_IS_SELL_HOME = "is_sell_oil";

        /**
         * 二维码图片地址
         */
        public static final String KEY_PERSON_CODE_PATH = "code_img_path";

        /**
         * 经纬度
         */
        public static final String KEY_LOCATION = "location";

        /**
         * 具体地址
         */
        public static final String KEY_LOCATION_DETAIL = "location_detail";

        /**
         * 标示是否在start
         */
        public static final String KEY_INTENT_START = "isStart";

        /**
         * 是否是客户端
         */
        public static final String KEY_IS_CLINET = "is_client";

        /**
         * 市场类型
         */
        public static final String KEY_MARKET_TYPE = "market_type";

        /**
         * 市场类型2
         */
        public static final String KEY_MARKET_TYPE2 = "market_type2";

        /**
         * 我的代理人
         */
        public static final String KEY_MY_AGENT = "my_agent";

        /**
         * 我的代理人id
         */
        public static final String KEY_MY_AGENT_ID = "my_agent_id";

        /**
         * 进入商品type
         */
        public static final String KEY_PRODUCT_TARGET = "product_target";

        /**
         * 进入商品的num
         */
        public static final String KEY_PRODUCT_NUM = "product_num";

        /**
         * 商品信息id
         */
        public static final String KEY_PRODUCT_ID = "product_id";

        /**
         * 商品信息-name
         */
        public static final String KEY_PRODUCT_NAME = "product_name";

        /**
         * 商品信息-oil-type
         */
        public static final String KEY_PRODUCT_OIL_XH = "product_is_xh";

        /**
         * 商品信息-oil-depot-name
         */
        public static final String KEY_PRODUCT_OIL_DEPOT_NAME = "product_depot_name";

        /**
         * 商品信息-oil-depot-money
         */
        public static final String KEY_PRODUCT_OIL_DEPOT_MONEY = "product_money";

        /**
         * 商品信息-goods-tax
         */
        public static final String KEY_PRODUCT_TAX = "product_goods_tax";

        /**
         * 商品信息-goods-img
         */
        public static final String KEY_PRODUCT_GOODS_IMG = "product_goods_img";

        /**
         * 商品信息-price
         */
        public static final String KEY_PRODUCT_PRICE = "product_price";

        /**
         * 商品信息-discount
         */
        public static final String KEY_PRODUCT_DISCOUNT = "product_discount";

        /**
         * 今日石油行情开始时间
         */
        public static final String KEY_MARKET_BEGIN_TIME = "begin_time";

        /**
         * sp的key
         */
        public static final String KEY_SP_CODE_KEY = "sp_code_key";

        /**
         * 易购石油分类
         */
        public static final String KEY_HOME_MORE_PRODUCT_TYPE = "product_type";

        /**
         * 每日快报、推荐车主进入下一个页面的标示
         */
        public static final String KEY_HOME_MORE_PRODUCT_TITLE = "product_title";

        /**
         * 商品信息-notice
         */
        public static final String KEY_PRODUCT_NOTICE = "product_notice";

        /**
         * 通知消息id
         */
        public static final String KEY_HOME_NOTIFICATION_ID = "notification_id";
    }

    /**
     * KEY_VIPID is a field name, while the other five are the type codes "1" to "5" held as
     * strings; a nickname change, for example, uses "2". Because they are strings, "2" and the
     * integer 2 are different values to any equals check.
     */
    public static class ModifyPersonalMsgType{

        /**
         * vipid
         */
        public static final String KEY_VIPID = "vipId";

        /**
         * 头像
         */
        public static final String KEY_IMG_FILE = "1";

        /**
         * 昵称
         */
        public static final String KEY_NICKNAME = "2";

        /**
         * 性别
         */
        public static final String KEY_SEX = "3";

        /**
         * 电话
         */
        public static final String KEY_MOBILE = "4";

        /**
         * 密码
         */
        public static final String KEY_MODIFY_PWD = "5";
    }

    /**
     * Holds three distinct key strings; DEVICE_TOKEN2 is a separate key from DEVICE_TOKEN, so a
     * value stored under one is never returned for the other.
     */
    public static class SpKey{

        /**
         * sp的设备token
         */
        public static final String DEVICE_TOKEN = "device_token";

        /**
         * sp的设备token2
         */
        public static final String DEVICE_TOKEN2 = "device_token2";

        /**
         * sp_service
         */
        public static final String SP_SERVICE = "sp_service";
    }

    /**
     * Holds two key strings, one for the buy type and one for the id; "buy_good_oil_id" differs
     * from IntentKey's "product_id", so the two never match each other.
     */
    public static class BuyGoodOilType{

        /**
         * 购买易购石油的类型
         */
        public static final String KEY_TYPE_BUY_OIL = "buy_oil_type";

        /**
         * 购买易购石油的id
         */
        public static final String KEY_BUY_OIL_ID = "buy_good_oil_id";
    }
}

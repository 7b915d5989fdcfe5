/*
 * Holds app-wide constants: the backend base address, integer codes grouped by request and result,
 * and string keys for user-information fields. Nothing here is computed.
 */
package com.ralvefen.interstellaroil.http.api;

public class Constants {

    /**
     * Ends with a slash, so under standard URL resolution a relative path such as public/api is
     * appended after App/.
     */
    public static final String BASE_URL = "https://backend.example/App/";

    /**
     * Interface fields are implicitly public static final, so these codes are compile-time
     * constants.
     */
    public interface REQUEST_CODE {
        int REQUEST_CODE_LOCATION = 0;
        int RC_LOCATION_CONTACTS_PERM = 124;
        int TAKE_PHONE = 1001;
        int IMAGE_PICKER = 1002;
    }

    public interface RESULT_CODE {
        int RESULT_CODE_LOCATION = 0;
        int RESULT_CODE_ITEM = 1;
        /**
         * Shares its name with REQUEST_CODE.REQUEST_CODE_LOCATION but holds 2, not 0, so callers
         * must qualify it with RESULT_CODE.
         */
        int REQUEST_CODE_LOCATION = 2;
    }

    /**
     * 用户信息字段的key
     */
    public static final class UserInfo{
        /**
         * These keys are not final, so they are not compile-time constants and cannot serve as
         * switch case labels.
         */
        public static String USER_ID="id";
        public static String ACCOUNT = "account";//	手机号
        public static String SIGN = "sign";//签名
        public static String PASSWORD="password";//	登录密码
        public static String TUIJF="tuijf";//推荐人id
        public static String CASH="cash";//收入值
        public static String TYPE="type";//类型
        public static String NAME="name";//真实姓名
        public static String CARD="card";//身份证号
        public static String CARDPIC1="cardpic1";//身份证照片1
        public static String CARDPIC2="cardpic2";//身份证照片2
        public static String SEX="sex";//性别
        public static String BIRTHDAY="birthday";//生日
        public static String PEN="pen";//个性签名
        public static String AVATAR="avatar";//头像
        public static String ADDRESS="address";//地址
        public static String SCHOOL="school";//学校
        public static String MEMO="memo";
        public static String STATUS="status";//用户状态
        public static String WEIXIN_OPENID="weixin_openid";//用户微信登录的openid
        public static String WEIXIN_UNIONID="weixin_unionid";//用户微信登录的微信ID
        public static String RECMD_USERID="recmd_userid";
        public static String TIMESTAMP="timestamp";//注册时间
        public static String REGIP="regip";//注册的IP地址
        public static String LASTTIME="lasttime";//上次登录的时间
        public static String LASTIP="lastip";//上次登录的IP
        public static String LOGINCOUNT="logincount";//登录的次数
        public static String ISVIP="isvip";//是否是会员
        /**
         * The key string is the plural tokens, unlike the constant's name.
         */
        public static String TOKEN="tokens";//token标识
        public static String VIPID="vipid";//会员id
        public static String PHONE="phone";
        /**
         * Kept apart from TYPE, whose key is type.
         */
        public static String ROLE_TYPE="type_role";
        public static String NICKNAME="nick_name";
    }
}

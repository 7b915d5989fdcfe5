package com.ralvefen.interstellaroil.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks. The is* checks used while typing (money, volume, weight, abnormal sum, waybill
 * number, customer name) accept an unfinished input such as "12.".
 */
public class ValidateUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NUM = Pattern.compile("^\\d+(\\.\\d+)?$");
    private static final Pattern MONEY = Pattern.compile("^\\d{1,9}(\\.\\d{0,2})?$");
    private static final Pattern VOLUME = Pattern.compile("^\\d{1,6}(\\.\\d{0,2})?$");
    private static final Pattern WEIGHT = Pattern.compile("^\\d{1,6}(\\.\\d{0,3})?$");
    private static final Pattern WAYBILL_NO = Pattern.compile("^[A-Za-z0-9]{1,20}$");
    private static final Pattern CUST_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·]{1,20}$");

    /** 11-digit mainland mobile number starting with 13-19. */
    public static boolean isMobileNum(String s) {
        return matches(MOBILE, s);
    }

    /** Digits with an optional decimal part; empty is not a number. */
    public static boolean isNum(String s) {
        return matches(NUM, s);
    }

    /** Up to 9 integer digits and 2 decimals. */
    public static boolean isMoney(String s) {
        return matches(MONEY, s);
    }

    /** Up to 6 integer digits and 2 decimals. */
    public static boolean isVolume(String s) {
        return matches(VOLUME, s);
    }

    /** Up to 6 integer digits and 3 decimals. */
    public static boolean isWeight(String s) {
        return matches(WEIGHT, s);
    }

    /** An amount, checked like money. */
    public static boolean isAbnormalSum(String s) {
        return matches(MONEY, s);
    }

    /** Letters and digits, up to 20. */
    public static boolean isWaybillNo(String s) {
        return matches(WAYBILL_NO, s);
    }

    /** Chinese characters or letters, up to 20. */
    public static boolean isCustName(String s) {
        return matches(CUST_NAME, s);
    }

    private static boolean matches(Pattern p, String s) {
        return !TextUtils.isEmpty(s) && p.matcher(s).matches();
    }
}

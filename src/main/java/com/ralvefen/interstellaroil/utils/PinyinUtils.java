/*
 * Reduces a string to a section key from its first character: an uppercased Latin letter, "热门" for
 * a leading "1", and "定位" for empty input, a leading "0" or any other character.
 */
package com.ralvefen.interstellaroil.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

	/**
	 * 获取首字母
	 * @param pinyin
	 * @return
	 */
	public static String getFirstLetter(String pinyin) {
		String first = "";
		if(TextUtils.isEmpty(pinyin)){
			first = "定位";
		}else{
			first =  pinyin.substring(0,1);
			Pattern p = Pattern.compile("^[A-Za-z]+$");
			if (p.matcher(first).matches()) {
				return first.toUpperCase();
			} else {
				if("0".equals(first)){
					return "定位";
				}else if("1".equals(first)){
					return "热门";
				}else{
					return "定位";
				}
			}
		}
		return first;
	}

}

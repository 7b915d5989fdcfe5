package com.ralvefen.interstellaroil.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * 类：Skip
 * 功能：界面跳转接口
 */
public interface Skip {
	/**
	 * 跳转到下一个界面
	 * @param skipClass
	 */
	void skipActivity(Class<?> skipClass, Bundle bundle);

    /**
	 * 跳转到下一个界面并结束本界面
	 * @param skipClass
	 */
	void skipActivityFinish(Class<?> skipClass, Bundle bundle);

	/**
	 * 跳转到下一个界面并等待返回结果
	 * @param from
	 * @param to
	 * @param bundle
	 * @param requestCode
	 */
	void skipActivityForResult(Activity from, Class<?> to, Bundle bundle, int requestCode);

	/**
	 * 跳转到加Fragement的Activity
	 */
	void skipFragementActivity(Class<?> skipClass,int fragmentPage);

	/**
	 *跳转到web界面
     */
	void skipWebActivity(Class<?> skipClass,String url);
}

/*
 * Tracks open activities in a static list and starts new screens from the most recently added one.
 * Activities must add and remove themselves, because the finishing methods leave their entries in
 * place. The Skip navigation methods, apart from skipActivityForResult, use the last list element
 * as the launching context, so at least one activity must be registered.
 */
package com.ralvefen.interstellaroil.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class ActivityUtils implements Skip {
    /**
     * Kept in registration order, with the last element treated as the current page; the list is
     * shared statically by all callers.
     */
    public static ArrayList<Activity> list=new ArrayList<Activity>();

    //添加一个元素
    public static  void add(Activity e){
        list.add(e);
    }

    //移除一个元素
    public static void remove(Activity e){
        list.remove(e);
    }
    //关闭该页面
    public static void break_off(){
        list.get(list.size() - 1).finish();
    }

    //关闭所有页面
    public  static  void  removeAll(){
        // Activities that are already finishing are skipped, and the list itself is not cleared
        // here.
        for (Activity activity: list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
    //关闭除指定页面外的所有页面
    public  static  void  removeAllExceptThis(Activity exceptActivity){
        for (Activity activity: list) {
            // Compared by reference, so only that exact instance stays open.
            if (!activity.isFinishing() && activity!=exceptActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public void skipWebActivity(Class<?> cla, String type) {
    }


    @Override
    public void skipFragementActivity(Class<?> cla, int pagetype) {
        Context context = list.get(list.size() - 1);
        Intent intent = new Intent(context, cla);
        Bundle bundle = new Bundle();
        // The page type travels in the extras under the "page" key.
        bundle.putInt("page", pagetype);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void skipActivity(Class<?> cla, Bundle bundle) {
        Context context = list.get(list.size() - 1);
        Intent intent = new Intent(context, cla);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public void skipActivityFinish(Class<?> cla, Bundle bundle) {
        Context context = list.get(list.size() - 1);
        Intent intent = new Intent(context, cla);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        // The launching activity is finished only after startActivity, so the new screen is
        // started from it first.
        list.get(list.size() - 1).finish();
    }


    @Override
    public void skipActivityForResult(Activity activity, Class<?> cla, Bundle bundle, int reuqestcode) {
        Intent intent = new Intent(activity, cla);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, reuqestcode);
    }
}

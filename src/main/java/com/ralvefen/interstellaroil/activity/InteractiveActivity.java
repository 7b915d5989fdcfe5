/*
 * Shows the interactive layout and, 2000 ms after creation, replaces itself with LoginActivity by
 * posting a delayed Runnable to a Handler.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;

public class InteractiveActivity extends BaseActivity {

    /**
     * Created along with the activity on the main thread, so it posts to the main looper and the
     * delayed task runs on the UI thread, where starting activities is allowed.
     */
    private Handler mHandler = new Handler();
    private static final int DEFAULT_DALAY_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyThread mThread = new MyThread(LoginActivity.class);
        mHandler.postDelayed(mThread, DEFAULT_DALAY_TIME);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_interactive;
    }

    class MyThread implements Runnable {
        private Class<?> mClass;

        public MyThread(Class<?> mClass) {
            this.mClass = mClass;
        }

        @Override
        public void run() {
            startActivity(new Intent(InteractiveActivity.this, mClass));
            finish();
        }
    }
}

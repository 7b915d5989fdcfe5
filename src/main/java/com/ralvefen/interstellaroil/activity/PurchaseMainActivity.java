/*
 * Main screen with two pages, home and mine, held in a ViewPager and driven by an alpha tab
 * indicator. Selecting a tab calls toLogin on that page's fragment. Leaving the screen with the
 * back key takes two presses within EXIT_TIME.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.CommonPagerAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.fragment.main.PurchaseHomeFragment;
import com.ralvefen.interstellaroil.fragment.main.PurchaseMineFragment;
import com.ralvefen.interstellaroil.widget.alphatabs.AlphaTabsIndicator;
import com.ralvefen.interstellaroil.widget.alphatabs.OnTabChangedListner;

import java.util.ArrayList;
import java.util.List;

public class PurchaseMainActivity extends BaseActivity{

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator mAlphaIndicator;

    /**
     * Time of the last back press that showed the exit hint. Its initial 0 makes the first press
     * always show the hint, because the current millisecond clock is far beyond EXIT_TIME.
     */
    private long firstPressTime = 0;
    /**
     * Window, in milliseconds, in which a second back press exits.
     */
    private static final long EXIT_TIME = 3000;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_purchase_main;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        initFragments();
    }

    private void initFragments() {
        // List order sets the tab numbers: 0 is home and 1 is mine, which the switch in the tab
        // listener relies on.
        List<Fragment> fragments = new ArrayList<>();

        PurchaseHomeFragment purchaseHomeFragment = new PurchaseHomeFragment();
        fragments.add(purchaseHomeFragment);

        //我的
        PurchaseMineFragment purchaseMineFragment = new PurchaseMineFragment();
        fragments.add(purchaseMineFragment);

        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
        // The pager gets its adapter first, so the indicator is linked to a pager that already has
        // its pages.
        mAlphaIndicator.setViewPager(mViewPager);

        mAlphaIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int tabNum) {
                switch (tabNum) {
                    case 0:
                        purchaseHomeFragment.toLogin();
                        break;
                    case 1:
                        purchaseMineFragment.toLogin();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 物理返回键
     */
    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 shows the hint and stores 10000. A press at 12000 (gap 2000
        // < 3000) exits, while a press at 14000 (gap 4000) shows the hint again and stores 14000.
        long secondPressTime = System.currentTimeMillis();

        if (secondPressTime - firstPressTime < EXIT_TIME) {
            super.onBackPressed();
            finish();
        } else {
            firstPressTime = secondPressTime;
            Toast.makeText(this, getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();

        }
    }
}

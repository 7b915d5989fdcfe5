/*
 * Shows one of three order lists (product, used-car, buy-oil) in a single container, switched by a
 * radio group. The activity builds all three fragments up front, and each fragment's array index
 * doubles as its fragment-manager tag. Only the first list is added at start. The others are added
 * on first selection and then hidden or shown by selcet, which tracks the visible one in mIndex.
 * The back frame closes the activity.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.fragment.main.BuyOilOrderFragment;
import com.ralvefen.interstellaroil.fragment.main.ProductOrderFragment;
import com.ralvefen.interstellaroil.fragment.main.UseCarOrderFragment;

public class ProductOrderActivity extends BaseActivity {

    @BindView(R.id.fl_back)
    FrameLayout backFlayout;
    @BindView(R.id.left_btn)
    RadioButton mLeftBtn;
    @BindView(R.id.right_btn2)
    RadioButton mRightBtn;
    @BindView(R.id.right_btn3)
    RadioButton buyCarOrderRB;
    @BindView(R.id.order_rg)
    RadioGroup mOrderRg;



    /**
     * The three order lists, indexed 0..2 in the same order as the radio buttons; the index is
     * also the tag each fragment is added under.
     */
    private Fragment[] mFragments;
    /**
     * Index of the fragment currently shown. It starts at 0, matching the fragment added first in
     * afterSetContentView.
     */
    private int mIndex;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_product_order;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        ProductOrderFragment productOrder_fragment = new ProductOrderFragment();
        UseCarOrderFragment usedOrder_fragment = new UseCarOrderFragment();
        BuyOilOrderFragment buyOil_fragment = new BuyOilOrderFragment();

        mFragments = new Fragment[]{productOrder_fragment, usedOrder_fragment,buyOil_fragment};
        // After a recreation the manager already holds the earlier lists under their index tags;
        // those are kept instead of the new ones.
        for (int i = 0; i < mFragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) mFragments[i] = restored;
        }

        // Fragment 0 is added only on a first start. On recreation the manager brings it back
        // itself, and adding it again would put a second copy in the container.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.product_FrameLayout, productOrder_fragment, "0")
                    .commit();
        // Defaults to true when the intent carries no "is_client" extra.
        boolean isClient = getIntent().getBooleanExtra("is_client", true);
        if (isClient) {
            buyCarOrderRB.setText("买油订单");
        } else {
            buyCarOrderRB.setText("买油订单");
        }

        // While mIndex is still 0 this call changes nothing, since fragment 0 was already added
        // above.
        selcet(0);
        // Listeners are attached only after mFragments is filled, because the radio listener
        // indexes into it through selcet.
        bindEvent();

    }

    private void bindEvent() {
        mOrderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps each radio button id to its fragment index; any other id is ignored.
                switch (checkedId) {
                    case R.id.left_btn:
                        selcet(0);
                        break;
                    case R.id.right_btn2:
                        selcet(1);
                        break;
                    case R.id.right_btn3:
                        selcet(2);
                        break;
                    default:
                        break;
                }
            }
        });

        backFlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Hides the visible fragment and brings in the one at index, all in one transaction. For
     * example, going from 0 to 2 the first time hides 0 and adds 2 under tag "2"; going back from
     * 2 to 0 hides 2 and shows 0. An index equal to mIndex does nothing.
     */
    public void selcet(int index) {
        if (mIndex != index) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(mFragments[mIndex]);
            // A fragment is added only on its first selection, under its index as tag, so the
            // restore loop in afterSetContentView can find it later.
            if (!mFragments[index].isAdded()) {
                ft.add(R.id.product_FrameLayout, mFragments[index], String.valueOf(index));
            } else {
                ft.show(mFragments[index]);
            }
            ft.commit();
            // Updated only after the commit, so the next call hides the fragment that is actually
            // on screen.
            mIndex = index;
        }
    }
}

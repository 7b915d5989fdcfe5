/*
 * Hosts three order lists (product, used-car and oil) in one container and switches between them
 * with three buttons. Each initFragmentN creates its fragment and adds it to
 * R.id.main_frame_layout only the first time. It then runs hideFragment on the same transaction
 * and shows only its own fragment before committing, so the three fields also record which lists
 * have been added. onCreateView opens the product list first, and onViewClicked switches lists and
 * restyles the buttons.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseFragment;

public class ManagerOrderFragment extends BaseFragment {
    @BindView(R.id.btn_product)
    Button mbtn_product;
    @BindView(R.id.btn_car)
    Button mbtn_car;
    @BindView(R.id.btn_oil)
    Button mbtn_oil;
    /**
     * Null until its tab is first selected; after that the fragment stays added and is only hidden
     * or shown, so its state is kept across tab switches.
     */
    ProductOrderFragment productOrderFragment;
    UseCarOrderFragment useCarOrderFragment;
    BuyOilOrderFragment buyOilOrderFragment;

    @Override
    public void onCreateView() {
        initFragment1();
    }

    private void initFragment1() {
        // Uses the host's fragment manager. Add, hide and show run in that order inside one
        // transaction, so a fragment added here is hidden by hideFragment and then shown by the
        // final show, ending visible.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (productOrderFragment==null){
        productOrderFragment = new ProductOrderFragment();
        transaction.add(R.id.main_frame_layout,productOrderFragment);
    }
    hideFragment(transaction);
        transaction.show(productOrderFragment);
        transaction.commit();
}
/**
 * Same add-once, hide-all, show-one steps as initFragment1, applied to the used-car list.
 */
private void initFragment2() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (useCarOrderFragment==null){
        useCarOrderFragment = new UseCarOrderFragment();
        transaction.add(R.id.main_frame_layout,useCarOrderFragment);
    }
    hideFragment(transaction);
        transaction.show(useCarOrderFragment);
        transaction.commit();
}
private void initFragment3() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (buyOilOrderFragment==null){
        buyOilOrderFragment = new BuyOilOrderFragment();
        transaction.add(R.id.main_frame_layout,buyOilOrderFragment);
    }
    hideFragment(transaction);
        transaction.show(buyOilOrderFragment);
        transaction.commit();
}
/**
 * Hides whichever of the three fragments exist; the null checks skip lists that have not been
 * created yet.
 */
private void hideFragment(FragmentTransaction transaction) {
        if (productOrderFragment!=null){
        transaction.hide(productOrderFragment);
    }
        if (useCarOrderFragment!=null){
        transaction.hide(useCarOrderFragment);
    }
        if (buyOilOrderFragment!=null){
        transaction.hide(buyOilOrderFragment);
    }
}
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager_order;
    }

    /**
     * The tapped button gets white text and the other two get color_999999 text. Backgrounds
     * switch between the plain and the 2 drawables depending on the selected tab; for example,
     * tapping the oil button gives the product button shape_btn_pro_order2 and the car button
     * shape_btn_usecar_order.
     */
    @OnClick({R.id.btn_product, R.id.btn_car, R.id.btn_oil})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_product:
                initFragment1();
                mbtn_product.setTextColor(getResources().getColor(R.color.white));
                mbtn_car.setTextColor(getResources().getColor(R.color.color_999999));
                mbtn_oil.setTextColor(getResources().getColor(R.color.color_999999));
                mbtn_product.setBackgroundResource(R.drawable.shape_btn_pro_order);
                mbtn_car.setBackgroundResource(R.drawable.shape_btn_usecar_order);
                mbtn_oil.setBackgroundResource(R.drawable.shape_btn_buyoil_order);
                break;
            case R.id.btn_car:
                initFragment2();
                mbtn_car.setTextColor(getResources().getColor(R.color.white));
                mbtn_product.setTextColor(getResources().getColor(R.color.color_999999));
                mbtn_oil.setTextColor(getResources().getColor(R.color.color_999999));
                mbtn_car.setBackgroundResource(R.drawable.shape_btn_usecar_order2);
                mbtn_product.setBackgroundResource(R.drawable.shape_btn_pro_order2);
                mbtn_oil.setBackgroundResource(R.drawable.shape_btn_buyoil_order);
                break;
            case R.id.btn_oil:
                initFragment3();
                mbtn_oil.setTextColor(getResources().getColor(R.color.white));
                mbtn_product.setTextColor(getResources().getColor(R.color.color_999999));
                mbtn_car.setTextColor(getResources().getColor(R.color.color_999999));
                mbtn_oil.setBackgroundResource(R.drawable.shape_btn_buyoil_order2);
                mbtn_car.setBackgroundResource(R.drawable.shape_btn_usecar_order);
                mbtn_product.setBackgroundResource(R.drawable.shape_btn_pro_order2);
                break;
        }
    }
}

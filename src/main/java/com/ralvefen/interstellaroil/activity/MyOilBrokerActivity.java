/*
 * Shows the user's own oil broker (name, phone, avatar, QR code) and a list of other brokers,
 * loading it from getAgentInfo on creation and again whenever the search box holds text. Each
 * response goes through refreshUI, which fills the header views, swaps the adapter data and saves
 * the phone, QR URL and broker id into fields that onViewClicked reads later. It then rebinds the
 * row listeners to the new rows. Confirming in ReplaceDialog calls replaceAgent, which reloads the
 * unfiltered data once it gets an answer. The @BindView fields and onViewClicked are wired by
 * MyOilBrokerActivity_ViewBinding.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.MyOilBrokerListAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.BaseBean;
import com.ralvefen.interstellaroil.bean.MyAgentBean;
import com.ralvefen.interstellaroil.demo.ReplaceDialog;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.interfaces.ButtonOnclickListener;
import com.ralvefen.interstellaroil.interfaces.OnItemClickLitener;
import com.ralvefen.interstellaroil.utils.MakePhoneUtil;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.annotations.NonNull;

//我的油经纪人
public class MyOilBrokerActivity extends BaseActivity {

    private static final String TAG = MyOilBrokerActivity.class.getSimpleName();
    RecyclerView mMyoilbrokerRv;

    @BindView(R.id.brokername)
    TextView mBrokername;
    @BindView(R.id.brokernumber)
    TextView mBrokernumber;
    @BindView(R.id.callphone_iv)
    ImageView mCallphoneIv;
    @BindView(R.id.my_oil_broker)
    RelativeLayout mMyOilBroker;

    @BindView(R.id.edt_search)
    EditText searchEdt;

    @BindView(R.id.iv_head_img)
    ImageView headIv;
    @BindView(R.id.iv_code)
    ImageView codeIv;
    private boolean isopen = true;
    private MyOilBrokerListAdapter mAdapter;
    /**
     * phone, codeUrl and myAgentId are set only by refreshUI, so they stay null until the first
     * response arrives.
     */
    private String phone;
    private String codeUrl;
    private String myAgentId;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_oil_broker;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        initview();
        // The first load passes null; searches pass the typed text instead.
        getAgentData(null);
        initListener();
    }

    private void initListener() {
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box sends no request, so the last search result stays on screen
                // until more text is typed.
                if (!TextUtils.isEmpty(s)) {
                    // Every keystroke starts its own request, and each response overwrites the
                    // screen in whatever order they arrive.
                    getAgentData(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getAgentData(String searchWord) {
        ApiHelper.getInstance().getAgentInfo(searchWord)
                .subscribe(new NetObserver<MyAgentBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull MyAgentBean myAgentBean) {
                        if (myAgentBean == null) {
                            Log.e(TAG, "myAgentBean == null");
                            return;
                        }
                        // A response without data leaves the screen unchanged.
                        if (myAgentBean.data != null) {
                            refreshUI(myAgentBean.data);
                        }

                    }
                });
    }

    private void refreshUI(final MyAgentBean.DataBean dataBean) {
        codeUrl = dataBean.qrcode;
        myAgentId = dataBean.id;
        phone = dataBean.mobile;
        mBrokernumber.setText(dataBean.mobile);
        mBrokername.setText(dataBean.nickname);
        GlideUtil.loadImg3(this, dataBean.headimg, headIv);
        GlideUtil.loadImg2(this, dataBean.qrcode, codeIv);
        // The adapter takes the response's new_agent list, the same list the listeners in
        // bindEvent index into.
        mAdapter.setDatas(dataBean.new_agent);
        mAdapter.notifyDataSetChanged();

        // Rebinding on each response makes both row listeners read from this response's rows
        // rather than from an earlier one.
        bindEvent(dataBean);

    }

    private void initview() {
        mMyoilbrokerRv = (RecyclerView) findViewById(R.id.myoilbroker_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mMyoilbrokerRv.setLayoutManager(linearLayoutManager);
        mAdapter = new MyOilBrokerListAdapter();
        mMyoilbrokerRv.setAdapter(mAdapter);
        mMyoilbrokerRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.color_line_grey)
                .size(getResources().getDimensionPixelSize(R.dimen.normal_1dp))
                .build());

    }

    private void bindEvent(final MyAgentBean.DataBean dataBean) {

        mAdapter.setButtonClickListener(new ButtonOnclickListener() {
            @Override
            public void onButtonClick(RadioButton addbutton, final int pos) {

                // sure() is the only callback set on the dialog. Confirming replaces the agent
                // with the row at pos in the new_agent list captured when the listener was bound.
                ReplaceDialog Dialog = new ReplaceDialog(mContext);
                Dialog.setOnCallBackListener(new ReplaceDialog.OnCallBack() {
                    @Override
                    public void sure() {
                        replaceAgent(dataBean.new_agent.get(pos).id);
                    }
                });
            }
        });
        mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(MyOilBrokerActivity.this, BrokerDetailsActivity.class);
                // Rows send str_agent_detail while the header sends str_my_agent_detail, so the
                // detail screen can tell the two cases apart by this extra.
                mIntent.putExtra("my_agent", getString(R.string.str_agent_detail));
                // The row id is an int, so it is turned into a String to match the header path,
                // which sends myAgentId as a String.
                mIntent.putExtra("my_agent_id", String.valueOf(dataBean.new_agent.get(position).id));
                Log.d(TAG, "bindEvent 222222222222  ID========= " + dataBean.new_agent.get(position).id
                );
                startActivity(mIntent);
            }
        });
    }


    private void replaceAgent(int agent_id) {
        ApiHelper.getInstance().replaceAgent(String.valueOf(agent_id))
                .subscribe(new NetObserver<BaseBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull BaseBean baseBean) {

                        // Any non-null response is taken as success; its contents are not checked.
                        if (baseBean == null) {
                            Log.e(TAG, "myAgentBean == null");
                            return;
                        } else {
                            ToastUtil.show(MyOilBrokerActivity.this, "添加成功");
                            // Reloads with no search word, so the list goes back to the unfiltered
                            // result even if the search box still holds text.
                            getAgentData(null);
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });


    }

    @OnClick({R.id.callphone_iv, R.id.my_oil_broker, R.id.iv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.callphone_iv:
                // phone is empty or null until a response supplies a mobile number.
                if (!TextUtils.isEmpty(phone)) {
                    MakePhoneUtil.makePhone(phone, this);
                } else {
                    ToastUtil.show(this,"电话号码不能为空");
                }
                break;
            case R.id.my_oil_broker:
                Intent mIntent = new Intent(this, BrokerDetailsActivity.class);
                mIntent.putExtra("my_agent", getString(R.string.str_my_agent_detail));
                // myAgentId is still null if no response has arrived yet.
                mIntent.putExtra("my_agent_id", myAgentId);
                Log.d(TAG, "onViewClicked 222222222222  ID========= " + myAgentId
                );

                startActivity(mIntent);
                break;
            case R.id.iv_code:
                // codeUrl is still null if no response has arrived yet.
                startActivity(new Intent(this, EnlargeImageActivity.class)
                        .putExtra("urlImage", codeUrl));
                break;
            default:
                break;
        }
    }
}

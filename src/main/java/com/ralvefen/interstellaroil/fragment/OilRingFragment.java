/*
 * Shows a paged, pull-to-refresh list of "circle" oil posts and opens the detail screen for a
 * tapped item or the release screen from a button. Every load goes through getHeadlineData, which
 * runs at creation, on pull-down, on load-more and when a "refresh_oil" broadcast arrives. All of
 * these share the currentPage field: it is reset to 1 for reloads and advanced for load-more.
 * onCreateView relies on the bound view fields already being set, and the receiver it registers is
 * unregistered in onDestroy.
 */
package com.ralvefen.interstellaroil.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.OilRingDetailActivity;
import com.ralvefen.interstellaroil.activity.ReleaseOilRingActivity;
import com.ralvefen.interstellaroil.adapter.OilRingAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.BuyOilBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class OilRingFragment extends BaseFragment {
	/**
	 * Intent extra key that carries the tapped item's id to the detail activity.
	 */
	public static final String KEY_OILRING_ID = "oilRing_id";
	/**
	 * Number of items asked for in each page request.
	 */
	private static final int DEFAULT_PAGE_SIZE = 10;
	private static final String TAG = OilRingFragment.class.getSimpleName();
	@BindView(R.id.rv_head)
	RecyclerView rv_head;
	@BindView(R.id.tv_empty)
	TextView emptyTv;
	@BindView(R.id.refreshLayout_oil_list)
	TwinklingRefreshLayout TRLayoutOil;
	@BindView(R.id.iv_release_oil)
	ImageView releaseOilIv;
	private int currentPage = 1;
	private OilRingAdapter oilRingAdapter;
	private List<BuyOilBean.DataBean> dataBeanList = new ArrayList<>();
	private RefreshBroadCast refreshBroadCast;

	@Override
	public void onCreateView() {
		// initView must run before bindEvent, because bindEvent sets a click listener on the
		// adapter that initView creates.
		initView();
		getHeadlineData(currentPage);
		bindEvent();
		refreshBroadCast = new RefreshBroadCast();
		// The receiver is registered on the hosting activity for the "refresh_oil" action, so
		// other screens can trigger a reload.
		getActivity().registerReceiver(refreshBroadCast, new IntentFilter("refresh_oil"));
	}

	private void bindEvent() {
		releaseOilIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ReleaseOilRingActivity.class));
			}
		});

		TRLayoutOil.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				dataBeanList.clear();
				currentPage = 1;
				getHeadlineData(currentPage);
				// This stops the pull-down indicator as soon as the request is sent, without
				// waiting for the response; onComplete stops it again when the request ends.
				refreshLayout.finishRefreshing();
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				// The page number goes up before the request is sent, and back if it fails, so the
				// next load-more continues from this value.
				currentPage++;
				getHeadlineData(currentPage);
			}
		});
		oilRingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent mIntent = new Intent(getActivity(), OilRingDetailActivity.class);
				// The guard only checks that the adapter has data; the id is read at the clicked
				// position in the adapter's own list.
				if (oilRingAdapter.getData() != null && oilRingAdapter.getData().size() > 0)
					mIntent.putExtra(KEY_OILRING_ID, oilRingAdapter.getData().get(position).id);
				startActivity(mIntent);
			}
		});
	}

	private void initView() {
		rv_head.setLayoutManager(new LinearLayoutManager(getActivity()));
		oilRingAdapter = new OilRingAdapter(getActivity());
		rv_head.setAdapter(oilRingAdapter);
	}

	// Loads one page of the "circle" oil list; page 1 replaces the adapter data, later pages append.
	private void getHeadlineData(final int currentPage) {
		// bindToLifecycle ties the subscription to the fragment's lifecycle, so the callbacks
		// below are not delivered after the fragment's bound lifecycle ends.
		ApiHelper.getInstance().getOilList("circle", currentPage, DEFAULT_PAGE_SIZE).compose(bindToLifecycle()).subscribe(new NetObserver<BuyOilBean>() {
			@Override
			protected void onError(ApiException ex) {
				ToastUtil.show(getActivity(), ex.getDisplayMessage());
				Log.e(TAG, ex.getMessage());
				emptyTv.setVisibility(View.VISIBLE);
				// The parameter shadows the field, so the decrement goes through
				// OilRingFragment.this. For example, a load-more from page 2 sends page 3, and if
				// it fails the field goes back to 2; a failed page 1 stays at 1.
				if (currentPage > 1) {
					OilRingFragment.this.currentPage--;
				}
				// onError calls onComplete itself so that both the refresh and load-more
				// indicators stop on failure as well.
				onComplete();
			}

			@Override
			public void onNext(@NonNull BuyOilBean buyOilBean) {
				if (buyOilBean == null) {
					emptyTv.setVisibility(View.VISIBLE);
					Log.e(TAG, "headLineBean == null");
				} else if (buyOilBean.data != null) {
					emptyTv.setVisibility(View.GONE);
					// This tests the page the request was sent for, not the field, so a later
					// change to the field does not affect whether the page replaces or appends.
					if (currentPage == 1) {
						oilRingAdapter.setNewData(buyOilBean.data);
					} else {
						oilRingAdapter.addData(buyOilBean.data);
					}
				} else {
					emptyTv.setVisibility(View.VISIBLE);
					Log.e(TAG, "headLineBean data == null");
				}
			}

			@Override
			public void onComplete() {
				super.onComplete();
				// After unbind sets this field to null, a late callback skips the indicator calls
				// instead of failing.
				if (TRLayoutOil != null) {
					TRLayoutOil.finishRefreshing();
					TRLayoutOil.finishLoadmore();
				}
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_oil_ring;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only if onCreateView got as far as creating the receiver.
		if (refreshBroadCast != null)
			getActivity().unregisterReceiver(refreshBroadCast);
	}

	class RefreshBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// This reloads page 1, which replaces the list.
			currentPage = 1;
			getHeadlineData(currentPage);
		}
	}
}

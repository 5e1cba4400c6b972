/*
 * Shows the signed-in user's orders of type 7 as a paged list with pull-to-refresh and load-more,
 * separated by 1dp dividers. getOrderList sends the user id, the fixed type, page and limit to the
 * order-list endpoint. httpSuccess parses the JSON array into OrderBean items and either replaces
 * or appends the adapter data. The isRefersh and isLoadmore flags, set by the gesture callbacks,
 * tell that shared handler which gesture each answer belongs to. Tapping an order opens
 * MineOrderDetailActivity with it.
 */
package com.galbenex.zdl_mine.frgment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseFragment;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.view.decoration.UniversalItemDecoration;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.activity.MineOrderDetailActivity;
import com.galbenex.zdl_mine.adapter.MineOrderServiceCancleAdapter;
import com.galbenex.zdl_mine.bean.OrderBean;

import java.util.HashMap;
import java.util.List;

public class MineOrderServiceCancleFragment extends DBaseFragment implements XRecyclerView.LoadingListener, MineOrderServiceCancleAdapter.OnItemClickListener {

    private XRecyclerView xrv_order;
    private boolean isRefersh;
    private boolean isLoadmore;
    /**
     * Next page to request, counting from 1. Each non-empty page moves it forward by one (1, 2,
     * 3). Refresh resets it to 1, and an empty page leaves it unchanged, so load-more asks for
     * that page again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private LinearLayoutManager linearLayoutManager;
    private MineOrderServiceCancleAdapter orderServiceCancleAdapter;

    @Override
    public int res() {
        return R.layout.fragment_order;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {

        xrv_order = centerView.findViewById(R.id.xrv_order);

    }

    private void initRecycleView() {
        xrv_order.addItemDecoration(new UniversalItemDecoration(getActivity(),
                DimenUtils.dip2px(getActivity(), 1),
                new Integer[]{-1, 0, 1}));
        xrv_order.setRefreshProgressStyle(22);
        xrv_order.setLoadingMoreProgressStyle(17);
        xrv_order.setLoadingListener(this);
        xrv_order.setPullRefreshEnabled(true);
        xrv_order.setLoadingMoreEnabled(true);
        linearLayoutManager = new LinearLayoutManager(getContext());
        xrv_order.setLayoutManager(linearLayoutManager);
        orderServiceCancleAdapter = new MineOrderServiceCancleAdapter(getActivity());
        orderServiceCancleAdapter.setOnItemClickListener(this);
        xrv_order.setAdapter(orderServiceCancleAdapter);
    }

    @Override
    public void initData() {
        // The list and adapter are set up before the first request so httpSuccess has somewhere to
        // put the rows. Only this load shows the progress view.
        initRecycleView();
        getOrderList(true);
    }

    @Override
    public void httpSuccess(String url, ResultBean json) {
        dismissProgress();
        if (url.equals(UrlConstant.ZDLCLIENT_MINE_ORDER_LIST)) {
            DLog.i(getClass(), "======订单列表=======" + json.getData());

            List<OrderBean> list = JSON.parseArray(json.getData(), OrderBean.class);
            // An empty or null page ends a refresh spinner or marks load-more as finished. On the
            // first load it hides the list. In every case it returns before pageIndex or the
            // adapter change.
            if (list == null || list.size() == 0) {
                if (isRefersh) {
                    isRefersh = false;
                    xrv_order.refreshComplete();
                    return;
                } else if (isLoadmore) {
                    isLoadmore = false;
                    xrv_order.setNoMore(true);
                    return;
                } else {
                    xrv_order.setVisibility(View.GONE);
                    dismissProgress();
                    return;
                }
            } else {
                // A non-empty page makes the list visible again, re-enables load-more and clears
                // any earlier no-more state.
                xrv_order.setVisibility(View.VISIBLE);
                xrv_order.setLoadingMoreEnabled(true);
                pageIndex++;
                xrv_order.setNoMore(false);
            }
            // Refresh and the first load replace the adapter data, and load-more appends to it.
            if (isRefersh) {
                isRefersh = false;
                xrv_order.refreshComplete();
                orderServiceCancleAdapter.setData(list);
                orderServiceCancleAdapter.notifyDataSetChanged();
            } else if (isLoadmore) {
                isLoadmore = false;
                xrv_order.loadMoreComplete();
                orderServiceCancleAdapter.addData(list);
                orderServiceCancleAdapter.notifyDataSetChanged();
            } else {
                orderServiceCancleAdapter.setData(list);
                orderServiceCancleAdapter.notifyDataSetChanged();
                dismissProgress();
            }
        }
    }

    @Override
    public void httpError(String url, ResultBean json) {
        // A failed refresh or load-more stops its spinner and clears its flag, so the next
        // answer is taken for the gesture that asked for it. httpWarn closes the progress view.
        if (isRefersh) {
            isRefersh = false;
            xrv_order.refreshComplete();
        } else if (isLoadmore) {
            isLoadmore = false;
            xrv_order.loadMoreComplete();
        }
    }

    @Override
    public void httpErrors(int errCode, String message) {
        // Transport failures share the spinner reset. The message is passed as the url and the
        // result as null, and httpError uses neither.
        httpError(message, null);
    }

    @Override
    public void onRefresh() {
        isRefersh = true;
        pageIndex = 1;
        getOrderList(false);
    }

    @Override
    public void onLoadMore() {
        isLoadmore = true;
        getOrderList(false);
    }

    private void getOrderList(boolean isShowLoading) {
        if (isShowLoading) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", LoginInfo.getLoginUserid());
        // The type is fixed at 7 instead of coming from arguments. page and limit request 10 rows
        // per 1-based page.
        map.put("type", 7);
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDLCLIENT_MINE_ORDER_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));

    }

    @Override
    public void onItemClick(OrderBean dataBean, int pos) {
        // The clicked OrderBean is handed to the detail screen as the dataBean extra, so it must
        // be storable in an Intent.
        Intent intent = new Intent(getContext(), MineOrderDetailActivity.class);
        intent.putExtra("dataBean", dataBean);
        startActivity(intent);
    }
}

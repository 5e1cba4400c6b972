/*
 * Shows the signed-in user's orders of type 0 as a paged list with pull-to-refresh and load-more,
 * with rows spaced 10dp apart. getOrderList sends the user id, the fixed type, page and limit to
 * the order-list endpoint. httpSuccess parses the JSON array into OrderBean items and replaces or
 * appends the adapter data. The isRefersh and isLoadmore flags, set by the gesture callbacks, tell
 * that shared handler which gesture an answer belongs to. pageIndex advances only on non-empty
 * pages. Tapping an order opens MineOrderDetailActivity with that order.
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
import com.galbenex.zdl_mine.adapter.MineOrderServiceAllAdapter;
import com.galbenex.zdl_mine.bean.OrderBean;

import java.util.HashMap;
import java.util.List;

public class MineOrderServiceAllFragment extends DBaseFragment implements XRecyclerView.LoadingListener, MineOrderServiceAllAdapter.OnItemClickListener {

    private XRecyclerView xrv_order;
    private boolean isRefersh;
    private boolean isLoadmore;
    /**
     * Next page to request, counting from 1. It goes 1, 2, 3 as non-empty pages arrive, returns to
     * 1 on refresh, and stays put after an empty page, so a later load-more repeats that page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private LinearLayoutManager linearLayoutManager;
    private MineOrderServiceAllAdapter orderServiceAllAdapter;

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
                DimenUtils.dip2px(getActivity(), 10),
                new Integer[]{-1, 0}));
        xrv_order.setRefreshProgressStyle(22);
        xrv_order.setLoadingMoreProgressStyle(17);
        xrv_order.setLoadingListener(this);
        xrv_order.setPullRefreshEnabled(true);
        xrv_order.setLoadingMoreEnabled(true);
        linearLayoutManager = new LinearLayoutManager(getContext());
        xrv_order.setLayoutManager(linearLayoutManager);
        orderServiceAllAdapter = new MineOrderServiceAllAdapter(getActivity());
        orderServiceAllAdapter.setOnItemClickListener(this);
        xrv_order.setAdapter(orderServiceAllAdapter);
    }

    @Override
    public void initData() {

        // Unlike the sibling order lists, the request is sent before the list view, its listener
        // and its adapter are set up.
        getOrderList(true);
        initRecycleView();
    }

    @Override
    public void httpSuccess(String url, ResultBean json) {
        dismissProgress();
        if (url.equals(UrlConstant.ZDLCLIENT_MINE_ORDER_LIST)) {
            DLog.i(getClass(), "======订单列表=======" + json.getData());

            List<OrderBean> list = JSON.parseArray(json.getData(), OrderBean.class);
            // An empty or null page ends a refresh spinner, or marks load-more as finished. On the
            // first load it hides the whole list. None of these paths touch the adapter or
            // pageIndex.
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
                // Any non-empty page shows the list again and clears an earlier no-more state.
                xrv_order.setVisibility(View.VISIBLE);
                xrv_order.setLoadingMoreEnabled(true);
                pageIndex++;
                xrv_order.setNoMore(false);
            }
            // Refresh and the first load replace the data, and load-more appends it.
            if (isRefersh) {
                isRefersh = false;
                xrv_order.refreshComplete();
                orderServiceAllAdapter.setData(list);
                orderServiceAllAdapter.notifyDataSetChanged();
            } else if (isLoadmore) {
                isLoadmore = false;
                xrv_order.loadMoreComplete();
                orderServiceAllAdapter.addData(list);
                orderServiceAllAdapter.notifyDataSetChanged();
            } else {
                orderServiceAllAdapter.setData(list);
                orderServiceAllAdapter.notifyDataSetChanged();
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
        // Transport failures reuse the spinner reset. The message fills the url slot and the
        // result is null, and httpError reads neither.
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
        // The type is fixed at 0 here rather than taken from the fragment arguments. page and
        // limit give 1-based paging at 10 rows per page.
        map.put("type", 0);
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDLCLIENT_MINE_ORDER_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));

    }

    @Override
    public void onItemClick(OrderBean dataBean, int pos) {
        // The clicked order travels to the detail screen as the dataBean extra, so OrderBean has
        // to be storable in an Intent.
        Intent intent = new Intent(getContext(), MineOrderDetailActivity.class);
        intent.putExtra("dataBean", dataBean);
        startActivity(intent);
    }
}

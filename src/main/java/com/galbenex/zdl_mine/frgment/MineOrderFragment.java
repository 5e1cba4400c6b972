/*
 * Shows one tab of the signed-in user's orders as a paged list with pull-to-refresh and load-more.
 * The tab number from the arguments picks an order type. getOrderList sends the user id, type,
 * page and page size to the order-list endpoint, and httpSuccess parses the JSON array into
 * OrderBean items, then replaces or appends the adapter data. The isRefersh and isLoadmore flags,
 * set by the gesture callbacks, tell the shared response handler which gesture an answer belongs
 * to. Tapping an order opens MineOrderDetailActivity with it.
 */
package com.galbenex.zdl_mine.frgment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.galbenex.zdl_mine.adapter.MineOrderAdapter;
import com.galbenex.zdl_mine.bean.OrderBean;

import java.util.HashMap;
import java.util.List;

public class MineOrderFragment extends DBaseFragment implements MineOrderAdapter.OnItemClickListener, XRecyclerView.LoadingListener {

    private XRecyclerView xrv_order;
    /**
     * Set by onRefresh or onLoadMore and cleared by the success or error handler. When both are
     * set, the refresh branch is checked first.
     */
    private boolean isRefersh;
    private boolean isLoadmore;
    /**
     * This is the next page to request, counting from 1. After a first non-empty page it becomes
     * 2, so load-more asks for page 2, then 3, and so on. onRefresh resets it to 1. An empty page
     * leaves it unchanged, so the next load-more asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private LinearLayoutManager linearLayoutManager;
    private MineOrderAdapter orderAdapter;
    private TextView tv_order_serch;

    private int tab = 0;
    private int type = 0;

    @Override
    public int res() {
        return R.layout.fragment_order;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        if (getArguments() == null) {
            return;
        }
        // Maps tab to type as 1 to 0, 2 to 4, 3 to 5, 4 to 6 and 5 to 7. The default -1 or any
        // other tab leaves type at 0, the same as tab 1.
        tab = getArguments().getInt("tab", -1);
        if (tab == 1) {
            type = 0;
        } else if (tab == 2) {
            type = 4;
        } else if (tab == 3) {
            type = 5;
        } else if (tab == 4) {
            type = 6;  //已完成
        } else if (tab == 5) {
            type = 7;  //已取消
        }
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
        orderAdapter = new MineOrderAdapter(getActivity());
        orderAdapter.setOnItemClickListener(this);

        xrv_order.setAdapter(orderAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public void initData() {
        // The adapter is created before the first request so that httpSuccess can fill it. Only
        // this first load shows the progress view; later loads rely on the list's own spinners.
        initRecycleView();
        getOrderList(true);
    }

    @Override
    public void httpSuccess(String url, ResultBean json) {
        dismissProgress();
        if (url.equals(UrlConstant.ZDLCLIENT_MINE_ORDER_LIST)) {
            DLog.i(getClass(), "======订单列表=======" + json.getData());

            List<OrderBean> list = JSON.parseArray(json.getData(), OrderBean.class);
            // A null or empty page stops a refresh spinner or marks load-more as finished, then
            // returns without touching the adapter or pageIndex. On the first load nothing changes
            // on screen.
            if (list == null || list.size() == 0) {
                if (isRefersh) {
                    isRefersh = false;
                    xrv_order.refreshComplete();
                    return;
                } else if (isLoadmore) {
                    isLoadmore = false;
                    xrv_order.setNoMore(true);
                }
                return;
            } else {
                // A non-empty page turns load-more back on and clears a no-more state left by an
                // earlier empty page.
                xrv_order.setLoadingMoreEnabled(true);
                pageIndex++;
                xrv_order.setNoMore(false);
            }
            // Refresh and the first load replace the adapter data, while load-more appends to it.
            if (isRefersh) {
                isRefersh = false;
                xrv_order.refreshComplete();
                orderAdapter.setData(list);
                orderAdapter.notifyDataSetChanged();
            } else if (isLoadmore) {
                isLoadmore = false;
                xrv_order.loadMoreComplete();
                orderAdapter.addData(list);
                orderAdapter.notifyDataSetChanged();
            } else {
                orderAdapter.setData(list);
                orderAdapter.notifyDataSetChanged();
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
        // Transport failures reuse the same spinner reset. The message is passed in the url slot
        // and the result as null, and httpError reads neither.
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
        // Query parameters: id is the signed-in user's id, type is the mapped order type, and page
        // and limit give 1-based paging at 10 rows per page.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", LoginInfo.getLoginUserid());
        map.put("type", type);
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDLCLIENT_MINE_ORDER_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));

    }

    @Override
    public void onItemClick(OrderBean dataBean, int pos) {
        Intent intent = new Intent(getContext(), MineOrderDetailActivity.class);
        intent.putExtra("dataBean", dataBean);
        startActivity(intent);
    }
}

/*
 * Loads the signed-in user's orders of type 5 into a pull-to-refresh list, ten per page, and opens
 * an order's detail screen when its row is tapped. initView finds the list, initData builds it and
 * asks for page 1 with the progress view shown, and each answer returns through httpSuccess or
 * httpError. The isRefersh and isLoadmore flags record which gesture sent the request in flight,
 * so the answer either replaces or appends rows and stops the matching spinner. pageIndex holds
 * the next page to ask for.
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
import com.galbenex.zdl_mine.adapter.MineOrderServiceIngAdapter;
import com.galbenex.zdl_mine.bean.OrderBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineOrderServiceIngFragment extends DBaseFragment implements XRecyclerView.LoadingListener, MineOrderServiceIngAdapter.OnItemClickListener {

    private MineOrderServiceIngAdapter orderServiceIngAdapter;
    private XRecyclerView xrv_order;
    private LinearLayoutManager linearLayoutManager;
    /**
     * At most one is set per request, by onRefresh or onLoadMore. Both false means the first load
     * from initData. Each flag is cleared when its answer or error arrives.
     */
    private boolean isLoadmore, isRefersh;
    /**
     * Next page to request. Each non-empty page raises it: after page 1 arrives a load more asks
     * for page 2, and a refresh sets it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public void initTitle() {

    }

    @Override
    public int res() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView() {
        xrv_order=centerView.findViewById(R.id.xrv_order);
    }

    /**
     * Reads xrv_order, so it depends on initView having assigned it. This fragment is both the
     * list's loading listener and the adapter's row-click listener.
     */
    private void initRecycleView() {
        //添加分割
        xrv_order.addItemDecoration(new UniversalItemDecoration(getActivity(), DimenUtils.dip2px(getActivity(), 1), new Integer[]{-1, 0, 1}));
        xrv_order.setRefreshProgressStyle(22);
        xrv_order.setLoadingMoreProgressStyle(17);
        xrv_order.setLoadingListener(this);
        xrv_order.setPullRefreshEnabled(true);
        xrv_order.setLoadingMoreEnabled(true);
        linearLayoutManager = new LinearLayoutManager(getContext());
        xrv_order.setLayoutManager(linearLayoutManager);
        orderServiceIngAdapter = new MineOrderServiceIngAdapter(getActivity());
        orderServiceIngAdapter.setOnItemClickListener(this);
        xrv_order.setAdapter(orderServiceIngAdapter);
    }

    @Override
    public void initData() {
        initRecycleView();
        getOrderList(true);
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Runs for every answer, so the progress view opened by the first load closes whatever the
        // result.
        dismissProgress();
        if (url.equals(UrlConstant.ZDLCLIENT_MINE_ORDER_LIST)) {
            DLog.i(getClass(),"======订单列表======="+resultBean.getData());
            List<OrderBean> orderBeanList = JSON.parseArray(resultBean.getData(), OrderBean.class);
            // A null parse result and an empty list are both treated as no rows.
            if (orderBeanList != null && orderBeanList.size() != 0) {
                xrv_order.setVisibility(View.VISIBLE);
                xrv_order.setLoadingMoreEnabled(true);
                // Raised only for pages that had rows, so an empty load more leaves pageIndex on
                // the same page.
                pageIndex++;
                xrv_order.setNoMore(false);
                if (isRefersh) {
                    isRefersh=false;
                    xrv_order.refreshComplete();
                    orderServiceIngAdapter.setData(orderBeanList);
                    orderServiceIngAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    xrv_order.loadMoreComplete();
                    orderServiceIngAdapter.addData(orderBeanList);
                    orderServiceIngAdapter.notifyDataSetChanged();
                } else {
                    // Neither flag is set: this is the first load, and its rows replace the list
                    // as a refresh would.
                    orderServiceIngAdapter.setData(orderBeanList);
                    orderServiceIngAdapter.notifyDataSetChanged();
                    dismissProgress();
                }
            }else {
                if (isRefersh) {
                    isRefersh=false;
                    xrv_order.refreshComplete();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    // An empty load more ends paging until a later non-empty page calls
                    // setNoMore(false).
                    xrv_order.setNoMore(true);
                }else {
                    // An empty first load hides the list entirely.
                    xrv_order.setVisibility(View.GONE);
                    dismissProgress();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        isRefersh=true;
        pageIndex=1;
        getOrderList(false);
    }

    @Override
    public void onLoadMore() {
        isLoadmore = true;
        getOrderList(false);
    }

    /**
     * The progress view is shown only when isShowLoading is true, which is the initial load. Pull
     * gestures use the list's own indicators.
     */
    private void getOrderList(boolean isShowLoading){
        if (isShowLoading) {
            showProgress();
        }
        // The query sends the signed-in user's id, type 5, the current pageIndex and pageSize (10)
        // as the limit.
        Map<String, Object> map = new HashMap<>();
        map.put("id", LoginInfo.getLoginUserid());
        map.put("type", 5);
        map.put("page",pageIndex);
        map.put("limit",pageSize);
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDLCLIENT_MINE_ORDER_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {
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
    public void httpErrors(int code, String msg) {
        // The message goes where httpError expects a URL. This httpError never reads the URL, so
        // any failure clears the pending gesture.
        httpError(msg, null);
    }

    @Override
    public void onItemClick(OrderBean orderBean, int position) {
        // putExtra accepts OrderBean only if it is Serializable or Parcelable. It is stored under
        // the key "dataBean".
        Intent intent = new Intent(getContext(), MineOrderDetailActivity.class);
        intent.putExtra("dataBean", orderBean);
        startActivity(intent);
    }

}

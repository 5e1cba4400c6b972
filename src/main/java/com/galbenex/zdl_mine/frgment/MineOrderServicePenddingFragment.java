/*
 * Loads the signed-in user's orders of type 4 into a pull-to-refresh list, ten per page, and opens
 * an order's detail screen on a tap. It follows the same flow as the type-5 order fragment in this
 * package: initView finds the list, initData builds it and requests page 1 with the progress view,
 * and httpSuccess or httpError handle each answer. The isRefersh and isLoadmore flags tell which
 * gesture the answer belongs to. pageIndex tracks the next page.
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
import com.galbenex.zdl_mine.adapter.MineOrderServicePendingAdapter;
import com.galbenex.zdl_mine.bean.OrderBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineOrderServicePenddingFragment extends DBaseFragment implements XRecyclerView.LoadingListener, MineOrderServicePendingAdapter.OnItemClickListener {

    private MineOrderServicePendingAdapter orderServicePendingAdapter;
    private XRecyclerView xrv_order;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by onRefresh or onLoadMore and cleared when that request answers or fails. Both false
     * marks the first load.
     */
    private boolean isLoadmore, isRefersh;
    /**
     * Starts at 1 and grows by one per non-empty page. For example, after pages 1 and 2 it is 3,
     * and a refresh resets it to 1.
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
     * Depends on xrv_order from initView. The fragment registers itself for both pull gestures and
     * row clicks.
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
        orderServicePendingAdapter = new MineOrderServicePendingAdapter(getActivity());
        orderServicePendingAdapter.setOnItemClickListener(this);
        xrv_order.setAdapter(orderServicePendingAdapter);
    }

    @Override
    public void initData() {
        initRecycleView();
        getOrderList(true);
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Closes the progress view for every answer, before the URL is checked.
        dismissProgress();
        if (url.equals(UrlConstant.ZDLCLIENT_MINE_ORDER_LIST)) {
            DLog.i(getClass(),"======订单列表======="+resultBean.getData());
            List<OrderBean> orderBeanList = JSON.parseArray(resultBean.getData(), OrderBean.class);
            // Null and empty parse results both take the no-rows branch.
            if (orderBeanList != null && orderBeanList.size() != 0) {
                xrv_order.setVisibility(View.VISIBLE);
                xrv_order.setLoadingMoreEnabled(true);
                // Only pages with rows advance the counter, so retrying after an empty load more
                // asks for the same page.
                pageIndex++;
                xrv_order.setNoMore(false);
                if (isRefersh) {
                    isRefersh=false;
                    xrv_order.refreshComplete();
                    orderServicePendingAdapter.setData(orderBeanList);
                    orderServicePendingAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    xrv_order.loadMoreComplete();
                    orderServicePendingAdapter.addData(orderBeanList);
                    orderServicePendingAdapter.notifyDataSetChanged();
                } else {
                    orderServicePendingAdapter.setData(orderBeanList);
                    orderServicePendingAdapter.notifyDataSetChanged();
                    dismissProgress();
                }
            }else {
                if (isRefersh) {
                    isRefersh=false;
                    xrv_order.refreshComplete();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    // setNoMore(true) stops further load-more requests until a non-empty page
                    // resets it.
                    xrv_order.setNoMore(true);
                }else {
                    // Hides the list when the first load returns no orders.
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
     * showProgress runs only for the initial load from initData; pull gestures rely on the list's
     * own indicators.
     */
    private void getOrderList(boolean isShowLoading){
        if (isShowLoading) {
            showProgress();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", LoginInfo.getLoginUserid());
        // Sends type 4 with the user's id, page and limit; these are the same parameters the
        // type-5 fragment sends, apart from the type.
        map.put("type", 4);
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
        // The message takes the URL's place. httpError ignores the URL, so the flags are reset on
        // any failure.
        httpError(msg, null);
    }

    @Override
    public void onItemClick(OrderBean orderBean, int position) {
        // OrderBean must be Serializable or Parcelable for putExtra. It is passed under the key
        // "dataBean".
        Intent intent = new Intent(getContext(), MineOrderDetailActivity.class);
        intent.putExtra("dataBean", orderBean);
        startActivity(intent);
    }

}

/*
 * Shows a two-column service market: a left list of service categories and a paged pull-to-refresh
 * list of providers for the selected category on the right. initData asks for the categories. When
 * they arrive, httpSuccess selects the first one and requests its first provider page, and tapping
 * another category requests that category's page 1. Both responses share httpSuccess and are told
 * apart by URL. rightId, pageIndex and the isRefersh/isLoadmore flags belong only to the right
 * list and record which category, page and gesture the next answer is for. Tapping a provider
 * opens its home page with its id.
 */
package com.galbenex.zdl_shop;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseFragment;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_common.view.decoration.UniversalItemDecoration;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.adapter.ServiceListLeftAdapter;
import com.galbenex.zdl_home.adapter.ServiceListRightAdapter;
import com.galbenex.zdl_home.bean.ServiceListLeftBean;
import com.galbenex.zdl_home.bean.ServiceListRightBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZdlShopFragment extends DBaseFragment implements XRecyclerView.LoadingListener, ServiceListLeftAdapter.OnItemClickListener, ServiceListRightAdapter.OnItemClickListener {
    private RecyclerView xrvClazzLeft;
    private XRecyclerView xrvConRight;
    private ServiceListLeftAdapter serviceListLeftAdapter;
    private ServiceListRightAdapter serviceListRightAdapter;
    /**
     * Category list from the last left-list answer. It is also passed to the left adapter.
     */
    private List<ServiceListLeftBean> serviceListLeftBean;
    /**
     * Last provider page parsed. A category tap hands it to the right adapter again before the new
     * page arrives.
     */
    private List<ServiceListRightBean> serviceListRightBeans;
    /**
     * Id of the category whose providers are shown. It stays -1 until the category list arrives,
     * so a refresh or load more before then sends type_id -1.
     */
    private int rightId = -1;
    /**
     * Next provider page to fetch. It rises after each non-empty page and is reset to 1 by a
     * refresh or a category tap.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isLoadmore, isRefersh;

    @Override
    public void initTitle() {
        // The left click handler is empty, so tapping the title's left side does nothing.
        getDTitle().createTitle("", "服务市场", "")
                .setBgColor(com.galbenex.zdl_home.R.color.cffffff).setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
    }

    @Override
    public int res() {
        return R.layout.fragment_service_market;
    }

    @Override
    public void initView() {
        // Both view ids come from the zdl_home module's R class, while the layout comes from this
        // module's R.
        xrvClazzLeft = centerView.findViewById(com.galbenex.zdl_home.R.id.xrvClazzLeft);
        xrvConRight = centerView.findViewById(com.galbenex.zdl_home.R.id.xrvConRight);
    }

    private void initRecycleView() {
        // The category column is a plain RecyclerView with no paging. Only the provider column
        // gets the refresh and load-more setup below.
        xrvClazzLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        //添加分割
        xrvClazzLeft.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        serviceListLeftAdapter = new ServiceListLeftAdapter(getActivity());
        serviceListLeftAdapter.setOnItemClickListener(this);
        xrvClazzLeft.setAdapter(serviceListLeftAdapter);

        xrvConRight.addItemDecoration(new UniversalItemDecoration(getActivity(), DimenUtils.dip2px(getActivity(), 10), new Integer[]{-1, 0}));
        xrvConRight.setRefreshProgressStyle(22);
        xrvConRight.setLoadingMoreProgressStyle(17);
        xrvConRight.setLoadingListener(this);
        xrvConRight.setPullRefreshEnabled(true);
        xrvConRight.setLoadingMoreEnabled(true);
        xrvConRight.setLayoutManager(new LinearLayoutManager(getActivity()));
        serviceListRightAdapter = new ServiceListRightAdapter(getActivity());
        serviceListRightAdapter.setOnItemClickListener(this);
        xrvConRight.setAdapter(serviceListRightAdapter);
    }


    @Override
    public void initData() {
        // httpSuccess fills adapters that initRecycleView creates on the next line.
        getServiceLeftList(true);
        initRecycleView();
    }


    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Dismissed for answers to both URLs, including the category answer, which may open the
        // progress view again for the chained provider request.
        dismissProgress();
        if (url.equals(UrlConstant.ZDL_SERVICE_LEFT_LIST)) {
            DLog.i(getClass(), "===========服务商左侧列表========" + resultBean.getData());
            serviceListLeftBean = JSON.parseArray(resultBean.getData(), ServiceListLeftBean.class);
            // The left adapter gets the parsed list even when it is null or empty. Only a
            // non-empty list picks its first category and chains a provider request with the
            // progress view shown.
            serviceListLeftAdapter.setList(serviceListLeftBean);
            serviceListLeftAdapter.notifyDataSetChanged();
            if (serviceListLeftBean != null && !serviceListLeftBean.isEmpty()) {
                rightId = serviceListLeftBean.get(0).getId();
                getServiceRightList(true, rightId);
            }
        }
        if (url.equals(UrlConstant.ZDL_SERVICE_RIGHT_LIST)) {
            DLog.i(getClass(), "===========服务商右侧列表========" + resultBean.getData());
            serviceListRightBeans = JSON.parseArray(resultBean.getData(), ServiceListRightBean.class);
            // Null and empty pages both take the no-rows branch below.
            if (serviceListRightBeans != null && serviceListRightBeans.size() != 0) {
                xrvConRight.setVisibility(View.VISIBLE);
                xrvConRight.setLoadingMoreEnabled(true);
                // Only pages with rows advance pageIndex, so an empty load more leaves it on the
                // page just tried.
                pageIndex++;
                xrvConRight.setNoMore(false);
                if (isRefersh) {
                    isRefersh = false;
                    xrvConRight.refreshComplete();
                    serviceListRightAdapter.setServiceListRightBeans(serviceListRightBeans);
                    serviceListRightAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    xrvConRight.loadMoreComplete();
                    serviceListRightAdapter.addData(serviceListRightBeans);
                    serviceListRightAdapter.notifyDataSetChanged();
                } else {
                    serviceListRightAdapter.setServiceListRightBeans(serviceListRightBeans);
                    serviceListRightAdapter.notifyDataSetChanged();
                    dismissProgress();
                }
            } else {
                if (isRefersh) {
                    isRefersh = false;
                    xrvConRight.refreshComplete();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    // An empty load more marks the end of the list. An empty first page instead
                    // hides the right column below.
                    xrvConRight.setNoMore(true);
                } else {
                    xrvConRight.setVisibility(View.GONE);
                    dismissProgress();
                }
            }
        }
    }

    private void getServiceLeftList(boolean dialog) {
        if (dialog) {
            showProgress();
        }
        // The category request carries no parameters.
        Map<String, Object> map = new HashMap<>();
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_SERVICE_LEFT_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    private void getServiceRightList(boolean dialog, int id) {
        if (dialog) {
            showProgress();
        }
        Map<String, Object> map = new HashMap<>();
        // Sends the selected category as type_id, with pageIndex and pageSize (10) as page and
        // limit.
        map.put("type_id", id);
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_SERVICE_RIGHT_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {
        // A failed right-list request ends the gesture that started it, so the next response is
        // not taken for a refresh or load more.
        if (url.equals(UrlConstant.ZDL_SERVICE_RIGHT_LIST)) {
            if (isRefersh) {
                isRefersh = false;
                xrvConRight.refreshComplete();
            } else if (isLoadmore) {
                isLoadmore = false;
                xrvConRight.loadMoreComplete();
            }
        }
    }

    @Override
    public void httpErrors(int code, String msg) {
        // msg carries the request's URL.
        httpError(msg, null);
    }

    @Override
    public void onItemClick(ServiceListLeftBean bean, int position) {
        DLog.i(getClass(), "====name===========" + bean.getName());
        // The new category's rows come back through httpSuccess's no-flag branch, which replaces
        // the right list.
        rightId = bean.getId();
        // a new category starts from its first page
        pageIndex = 1;
        getServiceRightList(true, rightId);
        serviceListRightAdapter.setServiceListRightBeans(serviceListRightBeans);
        serviceListRightAdapter.notifyDataSetChanged();
        // Moves the highlight in the left column to the tapped row.
        serviceListLeftAdapter.setSelectPosition(position);
    }

    @Override
    public void onItemClick(ServiceListRightBean bean, int position) {
        Bundle bundle = new Bundle();
        // The provider's id travels under the key "PRIVIDER_ID" to the page at
        // ZDLCLIENT_HOME_PAGE_ACTIVITY.
        bundle.putInt("PRIVIDER_ID", bean.getId());
        ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLCLIENT_HOME_PAGE_ACTIVITY, bundle);
    }

    @Override
    public void onRefresh() {
        isRefersh = true;
        pageIndex = 1;
        // Refresh and load more here also show the progress view, which httpSuccess dismisses when
        // the answer arrives.
        getServiceRightList(true, rightId);
    }

    @Override
    public void onLoadMore() {
        isLoadmore = true;
        // Requests pageIndex as it stands, which is already one past the last non-empty page
        // received.
        getServiceRightList(true, rightId);
    }
}

/*
 * Shows a pull-to-refresh, load-more list of articles fetched five at a time from a paged
 * endpoint, and opens a detail screen with the tapped item's id and content. Each fetch sends the
 * current pageIndex. httpSuccess and httpError use the isRefersh and isLoadmore flags, set by the
 * list callbacks, to decide whether rows replace or extend the adapter's data and which list
 * indicator to stop. pageIndex names the next page to ask for and advances by one only when a page
 * brings rows.
 */
package com.galbenex.zdl_home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.view.decoration.UniversalItemDecoration;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.adapter.KingCollegeAdapter;
import com.galbenex.zdl_home.bean.KingCollegeListBean;

import java.util.HashMap;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 掌店学堂
 */
@Route(path = "/home/KingZdlCollegeActivity")
public class KingZdlCollegeActivity extends DBaseActivity implements View.OnClickListener, KingCollegeAdapter.OnItemClickListener, XRecyclerView.LoadingListener {
    private XRecyclerView xrv_college;
    /**
     * Next page to request, counting from 1. Example: after the first load pageIndex is 2; a
     * load-more then asks for page 2 and, if rows come back, moves it to 3.
     */
    private int pageIndex = 1;
    /**
     * pageIndex as it was before a pull; a pull that brings no rows, which leaves the list as it
     * was, puts it back.
     */
    private int pageBeforeRefresh = 1;
    private int pageSize = 5;
    private LinearLayoutManager linearLayoutManager;
    private KingCollegeAdapter collegeAdapter;
    /**
     * Set by onRefresh and onLoadMore and cleared by whichever response handles them. Both false
     * means the initial load.
     */
    private boolean isRefersh;
    private boolean isLoadmore;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "掌店学堂", "")
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public int res() {
        return R.layout.activity_king_zdl_college;
    }

    @Override
    public void initView() {
        xrv_college = findViewById(R.id.xrv_college);
    }

    /**
     * Wires the list to this activity for refresh, load-more and item taps. initData calls it
     * before the first fetch so the adapter exists when rows arrive.
     */
    private void initRecyleView() {
        xrv_college.addItemDecoration(new UniversalItemDecoration(
                this,
                DimenUtils.dip2px(this, 1),
                new Integer[]{-1, 0, 1}
        ));
        xrv_college.setRefreshProgressStyle(22);
        xrv_college.setLoadingMoreProgressStyle(17);
        xrv_college.setLoadingListener(this);
        xrv_college.setPullRefreshEnabled(true);
        xrv_college.setLoadingMoreEnabled(true);
        linearLayoutManager = new LinearLayoutManager(this);
        xrv_college.setLayoutManager(linearLayoutManager);
        collegeAdapter = new KingCollegeAdapter(this);
        xrv_college.setAdapter(collegeAdapter);
        collegeAdapter.setOnItemClickListener(this);

    }

    @Override
    public void initData() {
        initRecyleView();
        getKingNewList(false);
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        if (url.equals(UrlConstant.ZDLCLIENT_HOME_NEW_LIST)) {
            DLog.i(getClass(), "======掌店学堂==资讯列表=======" + resultBean.getData());
            List<KingCollegeListBean> list = JSON.parseArray(resultBean.getData(), KingCollegeListBean.class);
            // A null or empty page leaves the adapter data untouched.
            if (list != null && list.size() != 0) {
                xrv_college.setLoadingMoreEnabled(true);
                pageIndex = pageIndex + 1;
                xrv_college.setNoMore(false);
                if (isRefersh) {
                    isRefersh = false;
                    xrv_college.refreshComplete();
                    collegeAdapter.setData(list);
                    collegeAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    xrv_college.loadMoreComplete();
                    collegeAdapter.addData(list);
                    collegeAdapter.notifyDataSetChanged();
                } else {
                    collegeAdapter.setData(list);
                    collegeAdapter.notifyDataSetChanged();
                    dismissProgress();
                }
            } else {
                if (isRefersh) {
                    isRefersh = false;
                    pageIndex = pageBeforeRefresh;
                    xrv_college.refreshComplete();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    // An empty load-more page means the end of the list, so the footer switches to
                    // its no-more state and pageIndex stays put.
                    xrv_college.setNoMore(true);
                }
            }
        }
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {
        // Failures mirror the empty-page branch: a refresh restores the old page counter, and a
        // load-more stops further loading.
        if (TextUtils.equals(url, UrlConstant.ZDLCLIENT_HOME_NEW_LIST)) {
            if (isRefersh) {
                isRefersh = false;
                pageIndex = pageBeforeRefresh;
                xrv_college.refreshComplete();
            } else if (isLoadmore) {
                isLoadmore = false;
                xrv_college.setNoMore(true);
            } else {
                dismissProgress();
            }
        }
    }

    @Override
    public void httpErrors(int code, String msg) {

    }

    private void getKingNewList(boolean isDialog) {
        if (isDialog) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLCLIENT_HOME_NEW_LIST).setMap(map).setTag(this.getClass().getSimpleName()));
    }

    @Override
    public void onRefresh() {
        isRefersh = true;
        // Example: with pageIndex 3, a refresh saves 3 and asks for page 1. It ends on 2 if rows
        // arrive, or back on 3 if none do.
        pageBeforeRefresh = pageIndex;
        pageIndex = 1;
        getKingNewList(false);
    }

    @Override
    public void onLoadMore() {
        isLoadmore = true;
        getKingNewList(false);
    }

    @Override
    public void onItemClick(KingCollegeListBean kingCollegeListBean, int index) {
        Bundle bundle = new Bundle();
        // The id and content travel in a Bundle through the router to the detail screen.
        bundle.putInt("id",kingCollegeListBean.getId());
        bundle.putString("content",kingCollegeListBean.getContent());
        ArouterUtils.startActivity(KingZdlCollegeActivity.this, ArouterPath.ZDLCLIENT_HOME_ZDL_COLLEGE_DETAIL_ACTIVITY,bundle);
    }
}

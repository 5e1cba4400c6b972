/*
 * Shows one paged list, chosen by the "resoure" int in the launch bundle: 1 gives the followed
 * title, and any other value gives the footprint title. The same int is also sent as the "type"
 * request parameter. initData builds the XRecyclerView and fetches the first page. Pull-to-refresh
 * resets to page 1, and load-more asks for the current page; each sets a flag that httpSuccess
 * reads to decide whether to replace or append rows and which spinner to stop. The page counter
 * moves forward only when a non-empty page arrives. Tapping a row opens the shop-detail route with
 * that row's brand id.
 */
package com.galbenex.zdl_mine.activity;

import android.os.Bundle;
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
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.view.decoration.UniversalItemDecoration;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.adapter.MineFollowAdapter;
import com.galbenex.zdl_mine.bean.FollowBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 我的足迹
 */
@Route(path = "/mine/MineFollowActivity")
public class MineFollowActivity extends DBaseActivity implements View.OnClickListener, MineFollowAdapter.OnItemClickListener, XRecyclerView.LoadingListener {


    private XRecyclerView xrv_follow;
    /**
     * This is the next page to request, 1-based. After page 1 arrives it becomes 2, so the next
     * load-more asks for page 2.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String titleStr;
    private MineFollowAdapter followAdapter;
    /**
     * isRefersh and isLoadmore mark which gesture the pending request belongs to; when both are
     * false, the answer is handled as the initial load.
     */
    private boolean isRefersh;
    private boolean isLoadmore;
    private LinearLayoutManager linearLayoutManager;

    /**
     * This is sent as "type" and picks the title; it stays 0 when the launch intent has no bundle.
     */
    private int resoureFlag = 0;

    @Override
    public void initTitle() {

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without a bundle, resoureFlag keeps 0 and titleStr is never assigned before the title is
        // built.
        if (bundle != null) {
            resoureFlag = bundle.getInt("resoure", 0);
            if (resoureFlag == 1) {
                titleStr = "我的关注";
            } else {
                titleStr = "我的足迹";
            }
        }

        getDTitle().createTitle(R.mipmap.ic_back, titleStr, "")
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
        return R.layout.activity_mine_follow;
    }

    @Override
    public void initView() {

        xrv_follow = findViewById(R.id.xrv_follow);

    }

    private void initRecyleView() {

        xrv_follow.addItemDecoration(new UniversalItemDecoration(this,
                DimenUtils.dip2px(this, 1),
                new Integer[]{-1, 0, 1}));
        xrv_follow.setRefreshProgressStyle(22);
        xrv_follow.setLoadingMoreProgressStyle(17);
        xrv_follow.setLoadingListener(this);
        xrv_follow.setPullRefreshEnabled(true);
        xrv_follow.setLoadingMoreEnabled(true);

        linearLayoutManager = new LinearLayoutManager(this);
        xrv_follow.setLayoutManager(linearLayoutManager);

        followAdapter = new MineFollowAdapter(this);
        xrv_follow.setAdapter(followAdapter);
        followAdapter.setOnItemClickListener(this);

    }

    @Override
    public void initData() {
        // The list view and adapter must exist before the first request, because httpSuccess
        // writes straight into xrv_follow and followAdapter.
        initRecyleView();
        getFollowList(false);
    }


    @Override
    public void httpSuccess(String tag, ResultBean bean) {

        if (tag.equals(UrlConstant.ZDLCLIENT_MINE_FOLLOW_MARK)) {
            DLog.i(this.getClass(), "========我的关注=========" + bean.getData());
            List<FollowBean> followList = JSON.parseArray(bean.getData(), FollowBean.class);
            // A null or empty page does not advance pageIndex. A refresh stops its spinner and
            // keeps the old rows, a load-more switches the list to its no-more state, and an
            // initial load leaves the list untouched.
            if (followList != null && followList.size() != 0) {
                xrv_follow.setLoadingMoreEnabled(true);
                // Example: refresh sets pageIndex to 1, the rows arrive, and it becomes 2, so the
                // next load-more fetches page 2.
                pageIndex += 1;
                // This clears a no-more state left by an earlier empty load-more, so that
                // scrolling can load again after a refresh returns rows.
                xrv_follow.setNoMore(false);
                if (isRefersh) {
                    isRefersh = false;
                    xrv_follow.refreshComplete();
                    followAdapter.setData(followList);
                    followAdapter.notifyDataSetChanged();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    xrv_follow.loadMoreComplete();
                    followAdapter.addData(followList);
                    followAdapter.notifyDataSetChanged();
                } else {
                    followAdapter.setData(followList);
                    followAdapter.notifyDataSetChanged();
                    // Only the initial-load branch calls dismissProgress; the gesture branches
                    // stop their own spinners instead.
                    dismissProgress();
                }
            } else {
                if (isRefersh) {
                    isRefersh = false;
                    xrv_follow.refreshComplete();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    // An empty load-more ends with setNoMore(true) rather than loadMoreComplete.
                    xrv_follow.setNoMore(true);
                }
            }
        }
    }

    /**
     * isShowProgress true shows a progress dialog first; every caller here passes false.
     */
    private void getFollowList(boolean isShowProgress) {

        if (isShowProgress)
            showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", LoginInfo.getLoginUserid());
        map.put("type", resoureFlag);
        map.put("page", pageIndex);
        map.put("limit", pageSize);

        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDLCLIENT_MINE_FOLLOW_MARK)
                .setMap(map)
                .setTag(this.getClass().getSimpleName()));

    }

    @Override
    public void httpError(String tag, ResultBean bean) {
        // A failed refresh or load-more stops its spinner and clears its flag, so the next
        // answer is taken for the gesture that asked for it.
        if (isRefersh) {
            isRefersh = false;
            xrv_follow.refreshComplete();
        } else if (isLoadmore) {
            isLoadmore = false;
            xrv_follow.loadMoreComplete();
        }
    }

    @Override
    public void httpErrors(int error, String msg) {
        // This passes msg in the tag slot and a null bean; httpError reads neither and acts only
        // on the two flags.
        httpError(msg, null);
    }


    @Override
    public void onRefresh() {

        isRefersh = true;
        // Resetting to 1 makes the answer replace the list through setData instead of appending to
        // it.
        pageIndex = 1;
        getFollowList(false);

    }

    @Override
    public void onLoadMore() {

        isLoadmore = true;
        // pageIndex is not changed here, because the last successful page already advanced it to
        // the next one.
        getFollowList(false);


    }

    @Override
    public void onItemClick(FollowBean bean, int position) {
        Bundle bundle = new Bundle();
        // Only the brand id is handed on, under the key "id".
        bundle.putInt("id",bean.getBrand_id());
        ArouterUtils.startActivity(this, ArouterPath.ZDLCLIENT_HOME_OPEN_SHOP_DETAIL_ACTIVITY,bundle);
    }
}

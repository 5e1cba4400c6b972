/*
 * Shows a paged list of franchise brands with three filter tabs above it: brand category, joining
 * cost and investment amount. Tapping a tab opens a drop-down grid, and picking an item sets one
 * filter field, resets paging and reloads the list. Requests go out through DHttpUtils and come
 * back in httpSuccess or httpError, which branch on the URL. Those callbacks also read the
 * isRefersh and isLoadmore flags to decide whether to replace rows, append them or mark the end of
 * the list. pageIndex always names the next page to ask for.
 */
package com.galbenex.zdl_home.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.utils.StringUtils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_common.view.decoration.UniversalItemDecoration;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.adapter.KingBrandAdapter;
import com.galbenex.zdl_home.adapter.OpenShopFilterCateAdapter;
import com.galbenex.zdl_home.adapter.OpenShopFilterVestAdapter;
import com.galbenex.zdl_home.bean.CategoryBean;
import com.galbenex.zdl_home.bean.FilterBean;
import com.galbenex.zdl_home.bean.KingBrandListBean;
import com.telmerio.popupwindowcompat.lib.PopupWindowCompat;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

/*
 *加盟开店品牌页面
 * */
@Route(path = "/home/HomeOpenShopActivity")
public class KingOpenShopActivity extends DBaseActivity implements View.OnClickListener, KingBrandAdapter.OnItemClickListener, XRecyclerView.LoadingListener {

    /**
     * Built once in initRecyleView and kept for the activity's life. Responses replace or append
     * its rows.
     */
    private KingBrandAdapter brandAdapter;
    /**
     * Rebuilt each time the category popup opens, so it only refers to the latest popup.
     */
    private OpenShopFilterCateAdapter cateAdapter;
    /**
     * Shared by the cost and investment popups; whichever opened last owns it.
     */
    private OpenShopFilterVestAdapter vestAdapter;
    /**
     * Set by onLoadMore and cleared by whichever response or error answers it, so httpSuccess
     * appends rather than replaces.
     */
    private boolean isLoadmore;
    /**
     * Set by onRefresh and cleared when its response or error arrives, or when a filter pick cuts
     * the pull short.
     */
    private boolean isRefersh;
    /**
     * The latest brand-list request, so a filter pick can drop its answer.
     */
    private Disposable listRequest;
    /**
     * Filled from the type-list response in httpSuccess and null until then; the category popup
     * shows it and maps a tapped position back to an id.
     */
    private List<CategoryBean> categoryBeanList;
    /**
     * Points at the grid inside the most recently built popup.
     */
    private RecyclerView rv_vest;
    private TextView tv_brand_categry, tv_join_cost, tv_invest_values;
    private XRecyclerView xrv_brand;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Starts at 1 and goes up by one only when a page brings rows. Filter picks and pulls reset it
     * to 1.
     */
    private int pageIndex = 1;
    /**
     * pageIndex as it was before a pull; a pull that brings no rows, which leaves the list as it
     * was, puts it back.
     */
    private int pageBeforeRefresh = 1;
    /**
     * Sent as "limit" with every brand-list request.
     */
    private int pageSize = 10;
    private Drawable brandDraw;
    private Drawable joinDraw;
    private Drawable vestDraw;
    /**
     * Category filter, 0 until a category is picked. A later cost or investment pick keeps it.
     */
    private int type_id = 0;
    /**
     * Investment range string taken from filter_vest.json; empty means no range is sent as a
     * filter value.
     */
    private String invest_money = "";
    /**
     * Joining-cost range string from filter_cost.json. A cost pick clears invest_money and an
     * investment pick clears this, so at most one range is set at a time.
     */
    private String join_money = "";
    /**
     * Arrow state of each tab: 0 shows the down arrow, 1 the up arrow. A tap flips it and
     * dismissing that tab's popup sets it back to 0.
     */
    private int brandFlag = 0;
    private int joinFlag = 0;
    private int vestFlag = 0;

    @Override
    public void initTitle() {
        // The left button closes the activity; the right text is left empty.
        getDTitle().createTitle(R.mipmap.ic_back, "加盟开店", "")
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
        return R.layout.activity_king_open_shop;
    }

    /**
     * Only finds the tabs and the list and wires the tab taps; the list itself is configured later
     * by initRecyleView from initData.
     */
    @Override
    public void initView() {
        //品牌分类
        tv_brand_categry = findViewById(R.id.tv_brand_categry);
        tv_brand_categry.setOnClickListener(this);
        //加盟成本
        tv_join_cost = findViewById(R.id.tv_join_cost);
        tv_join_cost.setOnClickListener(this);
        //投资额度
        tv_invest_values = findViewById(R.id.tv_invest_values);
        tv_invest_values.setOnClickListener(this);
        //品牌列表
        xrv_brand = findViewById(R.id.xrv_brand);
    }

    /**
     * Sets up the brand list once: divider, pull and load-more indicators, layout and adapter,
     * with this activity as listener for refresh, load-more and row taps.
     */
    private void initRecyleView() {
        // The divider is one dip converted to pixels for this screen's density.
        xrv_brand.addItemDecoration(new UniversalItemDecoration(this, DimenUtils.dip2px(this, 1),
                new Integer[]{
                        -1,
                        0,
                        1,
                }));
        // 设置下拉刷新样式和加载更多
        xrv_brand.setRefreshProgressStyle(22);
        xrv_brand.setLoadingMoreProgressStyle(17);
        // Routes pull-to-refresh to onRefresh and reaching the end to onLoadMore.
        xrv_brand.setLoadingListener(this);
        xrv_brand.setPullRefreshEnabled(true);
        xrv_brand.setLoadingMoreEnabled(true);

        linearLayoutManager = new LinearLayoutManager(this);
        xrv_brand.setLayoutManager(linearLayoutManager);
        brandAdapter = new KingBrandAdapter(this);
        xrv_brand.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three branches follow one pattern: darken the tapped tab's text, grey the other two,
        // flip its arrow and open its popup. The other tabs' arrows are left as they are.
        super.onClick(v);
        if (v.getId() == R.id.tv_brand_categry) {
            tv_brand_categry.setTextColor(getResources().getColor(R.color.c333333));
            tv_join_cost.setTextColor(getResources().getColor(R.color.c666666));
            tv_invest_values.setTextColor(getResources().getColor(R.color.c666666));
            // setCompoundDrawables draws with the bounds already on the drawable, so setBounds
            // must come first or the arrow would have no size.
            if (brandFlag == 0) {
                brandFlag = 1;
                brandDraw = getResources().getDrawable(R.mipmap.ic_arrow_up);
                brandDraw.setBounds(0, 0, brandDraw.getMinimumWidth(), brandDraw.getMinimumHeight());
                tv_brand_categry.setCompoundDrawables(null, null, brandDraw, null);
            } else {
                brandFlag = 0;
                brandDraw = getResources().getDrawable(R.mipmap.ic_arrow_down);
                brandDraw.setBounds(0, 0, brandDraw.getMinimumWidth(), brandDraw.getMinimumHeight());
                tv_brand_categry.setCompoundDrawables(null, null, brandDraw, null);
            }
            // The popup opens on every tap whatever the flag was; the flag only picks the arrow.
            showCatePopupwindow();
        } else if (v.getId() == R.id.tv_join_cost) {
            tv_brand_categry.setTextColor(getResources().getColor(R.color.c666666));
            tv_join_cost.setTextColor(getResources().getColor(R.color.c333333));
            tv_invest_values.setTextColor(getResources().getColor(R.color.c666666));
            if (joinFlag == 0) {
                joinFlag = 1;
                joinDraw = getResources().getDrawable(R.mipmap.ic_arrow_up);
                joinDraw.setBounds(0, 0, joinDraw.getMinimumWidth(), joinDraw.getMinimumHeight());
                tv_join_cost.setCompoundDrawables(null, null, joinDraw, null);
            } else {
                joinFlag = 0;
                joinDraw = getResources().getDrawable(R.mipmap.ic_arrow_down);
                joinDraw.setBounds(0, 0, joinDraw.getMinimumWidth(), joinDraw.getMinimumHeight());
                tv_join_cost.setCompoundDrawables(null, null, joinDraw, null);
            }
            showJoinPopupwindow();
        } else if (v.getId() == R.id.tv_invest_values) {
            tv_brand_categry.setTextColor(getResources().getColor(R.color.c666666));
            tv_join_cost.setTextColor(getResources().getColor(R.color.c666666));
            tv_invest_values.setTextColor(getResources().getColor(R.color.c333333));
            if (vestFlag == 0) {
                vestFlag = 1;
                vestDraw = getResources().getDrawable(R.mipmap.ic_arrow_up);
                vestDraw.setBounds(0, 0, vestDraw.getMinimumWidth(), vestDraw.getMinimumHeight());
                tv_invest_values.setCompoundDrawables(null, null, vestDraw, null);
            } else {
                vestFlag = 0;
                vestDraw = getResources().getDrawable(R.mipmap.ic_arrow_down);
                vestDraw.setBounds(0, 0, vestDraw.getMinimumWidth(), vestDraw.getMinimumHeight());
                tv_invest_values.setCompoundDrawables(null, null, vestDraw, null);
            }
            showVestPopupwindow();
        }
    }

    //品牌分类
    private void showCatePopupwindow() {
        // A new popup, grid and adapter are built on every tap, so no selection carries over from
        // a previous popup.
        final PopupWindowCompat popupWindowCompat = new PopupWindowCompat(KingOpenShopActivity.this);
        View contentView = LayoutInflater.from(KingOpenShopActivity.this).inflate(R.layout.ppw_category_layout, null);
        //加载rv_vest
        rv_vest = contentView.findViewById(R.id.rv_vest);
        // Items are laid out three to a row.
        rv_vest.setLayoutManager(new GridLayoutManager(this, 3));
        rv_vest.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        cateAdapter = new OpenShopFilterCateAdapter(this);
        rv_vest.setAdapter(cateAdapter);
        // Whatever the type list has delivered so far is shown; before that response the adapter
        // gets null.
        cateAdapter.setData(categoryBeanList);
        cateAdapter.notifyDataSetChanged();
        cateAdapter.setOnItemClickListener(new OpenShopFilterCateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryBean bean, int position) {
                cateAdapter.setSelectPosition(position);
                // The position indexes the same list handed to the adapter, so it maps straight to
                // the category's id.
                type_id = categoryBeanList.get(position).getId();
                // A category pick clears both money ranges, so the reload filters by category
                // alone.
                invest_money = "";
                join_money = "";
                // Paging restarts so the filtered list begins at its first page. The true flag
                // shows progress and drops any pending list request.
                pageIndex = 1;
                getKingBrandList(true);
                // Dismissing here also runs the dismiss listener below, which puts the down arrow
                // back.
                popupWindowCompat.dismiss();
            }
        });

        popupWindowCompat.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowCompat.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowCompat.setContentView(contentView);
        popupWindowCompat.setOutsideTouchable(true);
        popupWindowCompat.setFocusable(true);
        // A background drawable is set so touches outside the popup can dismiss it on platform
        // versions that need one.
        popupWindowCompat.setBackgroundDrawable(new BitmapDrawable());
        // Drops down directly under the category tab, covering the screen below it.
        popupWindowCompat.showAsDropDown(tv_brand_categry, 0, 0);
        // 当popupwindow消失时
        popupWindowCompat.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Resets the flag so the next tap on this tab shows the up arrow again, however the
            // popup was closed.
            public void onDismiss() {
                brandFlag = 0;
                brandDraw = getResources().getDrawable(R.mipmap.ic_arrow_down);
                brandDraw.setBounds(0, 0, brandDraw.getMinimumWidth(), brandDraw.getMinimumHeight());
                tv_brand_categry.setCompoundDrawables(null, null, brandDraw, null);
            }
        });
    }

    //品牌加盟成本
    private void showJoinPopupwindow() {
        // Same construction as the category popup, but the items come from a bundled JSON list of
        // cost ranges instead of a server response.
        final PopupWindowCompat popupWindowCompat = new PopupWindowCompat(KingOpenShopActivity.this);
        View contentView = LayoutInflater.from(KingOpenShopActivity.this).inflate(R.layout.ppw_category_layout, null);
        //加载rv_vest
        rv_vest = contentView.findViewById(R.id.rv_vest);
        rv_vest.setLayoutManager(new GridLayoutManager(this, 3));
        rv_vest.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        vestAdapter = new OpenShopFilterVestAdapter(this);
        rv_vest.setAdapter(vestAdapter);
        // filter_cost.json is read as text and parsed into FilterBean items below.
        String vests = StringUtils.getJson(this, "filter_cost.json");
        // filterBeans is final so the click listener can map a position back to its range string.
        final List<FilterBean> filterBeans = JSON.parseArray(vests, FilterBean.class);
        vestAdapter.setData(filterBeans);
        vestAdapter.notifyDataSetChanged();
        vestAdapter.setOnItemClickListener(new OpenShopFilterVestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FilterBean filterBean, int position) {
                vestAdapter.setSelectPosition(position);
                // The range string is sent as-is in join_money; type_id stays, so category and
                // cost filters combine.
                join_money = filterBeans.get(position).getRange();
                // Clearing the investment range keeps only one money filter active at a time.
                invest_money = "";
                pageIndex = 1;
                getKingBrandList(true);
                popupWindowCompat.dismiss();
            }
        });

        popupWindowCompat.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowCompat.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowCompat.setContentView(contentView);
        popupWindowCompat.setOutsideTouchable(true);
        popupWindowCompat.setFocusable(true);
        popupWindowCompat.setBackgroundDrawable(new BitmapDrawable());
        popupWindowCompat.showAsDropDown(tv_join_cost, 0, 0);
        // 当popupwindow消失时
        popupWindowCompat.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                joinFlag = 0;
                joinDraw = getResources().getDrawable(R.mipmap.ic_arrow_down);
                joinDraw.setBounds(0, 0, joinDraw.getMinimumWidth(), joinDraw.getMinimumHeight());
                tv_join_cost.setCompoundDrawables(null, null, joinDraw, null);
            }
        });
    }

    //投资额度
    private void showVestPopupwindow() {
        // Mirrors the cost popup but reads investment ranges and sets invest_money.
        final PopupWindowCompat popupWindowCompat = new PopupWindowCompat(KingOpenShopActivity.this);
        View contentView = LayoutInflater.from(KingOpenShopActivity.this).inflate(R.layout.ppw_category_layout, null);
        //加载rv_vest
        rv_vest = contentView.findViewById(R.id.rv_vest);
        rv_vest.setLayoutManager(new GridLayoutManager(this, 3));
        rv_vest.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        vestAdapter = new OpenShopFilterVestAdapter(this);
        rv_vest.setAdapter(vestAdapter);

        // filter_vest.json supplies the investment ranges shown in this grid.
        String vests = StringUtils.getJson(this, "filter_vest.json");
        final List<FilterBean> filterBeans = JSON.parseArray(vests, FilterBean.class);
        vestAdapter.setData(filterBeans);
        vestAdapter.notifyDataSetChanged();
        vestAdapter.setOnItemClickListener(new OpenShopFilterVestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FilterBean filterBean, int position) {
                vestAdapter.setSelectPosition(position);
                // An investment pick keeps type_id and replaces any cost range, e.g. category 3
                // with a cost range becomes category 3 with this investment range only.
                invest_money = filterBeans.get(position).getRange();
                join_money = "";
                pageIndex = 1;
                getKingBrandList(true);
                popupWindowCompat.dismiss();
            }
        });

        popupWindowCompat.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowCompat.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowCompat.setContentView(contentView);
        popupWindowCompat.setOutsideTouchable(true);
        popupWindowCompat.setFocusable(true);
        popupWindowCompat.setBackgroundDrawable(new BitmapDrawable());
        popupWindowCompat.showAsDropDown(tv_invest_values, 0, 0);
        // 当popupwindow消失时
        popupWindowCompat.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                vestFlag = 0;
                vestDraw = getResources().getDrawable(R.mipmap.ic_arrow_down);
                vestDraw.setBounds(0, 0, vestDraw.getMinimumWidth(), vestDraw.getMinimumHeight());
                tv_invest_values.setCompoundDrawables(null, null, vestDraw, null);
            }
        });

    }

    @Override
    public void initData() {
        // The list is configured before any request goes out, so the adapter exists when the first
        // brand response arrives.
        initRecyleView();
        getBrandTypeList(false);
        // The category list loads without progress; the brand list shows progress and dismisses it
        // on its response.
        getKingBrandList(true);
    }

    @Override
    public void httpSuccess(String url, ResultBean result) {
        // The two URL checks are separate ifs; each response matches at most one.
        if (url.equals(UrlConstant.ZDLCLIENT_HOME_TYPE_LIST)) {
            DLog.i(getClass(), "======品牌分类==列表=======" + result.getData());
            // Replaces the stored categories; popups opened from now on show this list.
            categoryBeanList = JSON.parseArray(result.getData(), CategoryBean.class);
            dismissProgress();
        }
        if (url.equals(UrlConstant.ZDLCLIENT_HOME_BRAND_LIST)) {
            DLog.i(getClass(), "======加盟开店==列表=======" + result.getData());
            List<KingBrandListBean> beans = JSON.parseArray(result.getData(), KingBrandListBean.class);
            // A null or empty array both count as a page with no rows.
            if (beans != null && beans.size() != 0) {
                xrv_brand.setVisibility(View.VISIBLE);
                xrv_brand.setLoadingMoreEnabled(true);
                // Advances only on rows, e.g. first load of page 1 leaves pageIndex 2, a load-more
                // of page 2 leaves 3.
                pageIndex++;
                // Rows arrived, so the end-of-list marker set by an earlier empty load-more is
                // lifted.
                xrv_brand.setNoMore(false);
                // A pull replaces all rows with page 1 and closes the pull indicator.
                if (isRefersh) {
                    isRefersh = false;
                    xrv_brand.refreshComplete();
                    brandAdapter.setData(beans);
                    brandAdapter.notifyDataSetChanged();

                } else if (isLoadmore) {
                    isLoadmore = false;
                    xrv_brand.loadMoreComplete();
                    brandAdapter.addData(beans);
                    brandAdapter.notifyDataSetChanged();

                } else {
                    // An initial or filter load replaces the rows and closes the progress shown by
                    // getKingBrandList(true).
                    brandAdapter.setData(beans);
                    brandAdapter.notifyDataSetChanged();
                    dismissProgress();
                }
            } else {
                // An empty pull keeps the old rows, so pageIndex goes back to the page after them,
                // e.g. 3 rather than 1.
                if (isRefersh) {
                    isRefersh = false;
                    pageIndex = pageBeforeRefresh;
                    xrv_brand.refreshComplete();
                } else if (isLoadmore) {
                    isLoadmore = false;
                    // An empty load-more marks the end of the list; pageIndex stays, so a later
                    // pull or filter pick is needed to load again.
                    xrv_brand.setNoMore(true);
                } else {
                    // An initial or filter load with no rows hides the list entirely; the next
                    // load with rows makes it visible again.
                    xrv_brand.setVisibility(View.GONE);
                    dismissProgress();
                }
            }
        }
    }

    @Override
    public void httpError(String url, ResultBean result) {
        // Only brand-list failures are handled. A failed load-more is shown as no more data, and
        // pageIndex stays unchanged so the same page is asked for again after a refresh. A failed
        // pull keeps the rows, and the page after them.
        if (TextUtils.equals(url, UrlConstant.ZDLCLIENT_HOME_BRAND_LIST)) {
            if (isRefersh) {
                isRefersh = false;
                pageIndex = pageBeforeRefresh;
                xrv_brand.refreshComplete();
            } else if (isLoadmore) {
                isLoadmore = false;
                xrv_brand.setNoMore(true);
            } else {
                // A failed initial or filter load only closes progress; the rows from before the
                // pick stay on screen.
                dismissProgress();
            }
        }
    }

    @Override
    public void httpErrors(int code, String msg) {

    }

    //======加盟开店列表====
    private void getKingBrandList(boolean isShow) {
        // isShow is true for initial loads and filter picks. Pull-to-refresh and load-more pass
        // false because the list shows its own indicator. A filter pick drops the answer of a
        // pull or load-more still on its way, since it was asked for under the old filters.
        if (isShow) {
            showProgress();
            if (listRequest != null) {
                listRequest.dispose();
            }
            // Closing a pending pull here and clearing its flag makes httpSuccess treat the new
            // response as a plain load, so it replaces rows and dismisses progress.
            if (isRefersh) {
                isRefersh = false;
                xrv_brand.refreshComplete();
            }
            // Likewise a pending load-more is closed so its rows are not appended under the new
            // filters.
            if (isLoadmore) {
                isLoadmore = false;
                xrv_brand.loadMoreComplete();
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        // Every request carries all three filters, with empty strings and 0 sent as they are.
        map.put("page", pageIndex);
        map.put("limit", pageSize);
        map.put("type_id", type_id);
        map.put("invest_money", invest_money);
        map.put("join_money", join_money);

        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLCLIENT_HOME_BRAND_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
        // Read right after the get so it holds this request's disposable, ready for the next
        // filter pick to cancel it.
        listRequest = DHttpUtils.getInstance().getDisposable();
    }
    //======品牌分类类型====
    private void getBrandTypeList(boolean isShow) {
        // The category list takes no parameters, so the map stays empty.
        if (isShow)
            showProgress();
        HashMap<String, Object> map = new HashMap<>();
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLCLIENT_HOME_TYPE_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    @Override
    public void onRefresh() {
        isRefersh = true;
        // Saves the page cursor so an empty or failed pull can restore it, e.g. 3 is saved, 1 is
        // requested, and 3 comes back if nothing arrives.
        pageBeforeRefresh = pageIndex;
        pageIndex = 1;
        getKingBrandList(false);
    }

    @Override
    public void onLoadMore() {
        // pageIndex already points past the last loaded page, so it is sent unchanged.
        isLoadmore = true;
        getKingBrandList(false);
    }

    /**
     * Copies the tapped brand's fields into a Bundle under fixed key names; renaming a key changes
     * what the detail screen receives under it.
     */
    @Override
    public void onItemClick(KingBrandListBean bean, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", bean.getId());
        bundle.putString("poster_img", bean.getPoster_img());
        bundle.putString("logo_img", bean.getLogo_img());
        bundle.putString("name", bean.getName());
        bundle.putString("project_selling_points", bean.getProject_selling_points());
        bundle.putInt("basics_cost_sum", bean.getBasics_cost_sum());
        bundle.putInt("whole_less_amount", bean.getWhole_less_amount());
        bundle.putInt("whole_many_amount", bean.getWhole_many_amount());
        bundle.putString("introduce", bean.getIntroduce());
        bundle.putString("real_business_scene", bean.getReal_business_scene());
        bundle.putInt("follow_num", bean.getFollow_num());
        // Opens the brand detail screen through its ARouter path with that Bundle.
        ArouterUtils.startActivity(this, ArouterPath.ZDLCLIENT_HOME_OPEN_SHOP_DETAIL_ACTIVITY, bundle);
    }

}

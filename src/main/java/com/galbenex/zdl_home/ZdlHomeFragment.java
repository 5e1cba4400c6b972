/*
 * Builds the home screen: it wires click targets to screens opened by router path or by intent,
 * then sends four GET requests whose answers are told apart in httpSuccess by comparing the flag
 * with the request URL constants. Banner data feeds an auto-playing image carousel. Asset data
 * feeds a one-brand-per-page pager with dot indicators and its own handler-driven auto scroll. Two
 * more lists feed recycler adapters. initRecyleView has to run before the requests go out, since
 * the success branches call the adapters it creates, and the pager timer on mHandler is stopped
 * when the view is destroyed.
 */
package com.galbenex.zdl_home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseFragment;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.bean.MinePropertyBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.utils.StringUtils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.activity.BannerWebActivity;
import com.galbenex.zdl_home.activity.BusnissMapActivity;
import com.galbenex.zdl_home.activity.KingZdlOpenShopActivity;
import com.galbenex.zdl_home.adapter.HomePreferredAdapter;
import com.galbenex.zdl_home.adapter.HomePropertyAdapter;
import com.galbenex.zdl_home.adapter.HomeServiceListAdapter;
import com.galbenex.zdl_home.adapter.MyViewPagerAdapter;
import com.galbenex.zdl_home.bean.HomeBannerBean;
import com.galbenex.zdl_home.bean.PreferredBean;
import com.galbenex.zdl_home.bean.ServiceListRightBean;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZdlHomeFragment extends DBaseFragment implements View.OnClickListener,HomeServiceListAdapter.OnItemClickListener,HomePreferredAdapter.OnItemClickListener {
    private Banner bannerHome;//首页banner
    private RelativeLayout rl_open_shop;//平台开店
    private RelativeLayout rl_service_market;
    private RelativeLayout rl_zdl_college;//商学院
    private RelativeLayout rl_brand_in;//品牌入驻
    private RelativeLayout rl_service_in;//服务入驻
    private TextView tv_look_detail;//查看明细
    private ImageView iv_plan_match;
    private HomePreferredAdapter homePreferredAdapter;//【首页优选项目】
    private HomeServiceListAdapter homeServiceListAdapter;//【合作服务】
    private LinearLayout ll_root_layout;//根
    private TextView tv_no_data;//无数据提示
    private TextView tv_today_income;//今日收益
    private ViewPager mViewPager;
    private ViewGroup points;
    /**
     * One dot per brand page, built only when there are at least two pages; setIndicatorsBg
     * indexes it modulo totalPage.
     */
    private ImageView[] ivPoints;
    /**
     * Number of distinct brand pages; with a page size of 1 it equals the brand count, and it both
     * gates auto play and maps pager positions to dots.
     */
    private int totalPage;

    private ImageView iv_preferred;//首页优选项目商家logo
    private TextView tv_preferred_name;//首页优选项目商家名称
    private TextView tv_join_cost;//首页优选项目入住费用
    private TextView tv_intrduce;//首页优选项目简介
    private LinearLayout ll_map_layout;//点击进入地图
    private TextView tv_mine_money;
    private TextView tv_cost_detail_all;//合作服务全部

    private RecyclerView rv_preferred;
    private RecyclerView rv_coopration_service;

    /**
     * Handler on the looper of the thread that constructs the fragment; it carries the repeating
     * mTimerTask.
     */
    private final Handler mHandler = new Handler();

    /**
     * Raw pager position last passed to setIndicatorsBg, kept so its dot can be cleared on the
     * next selection; it starts at 0 to match the dot first drawn as selected.
     */
    private int lastPostion = 0;

    @Override
    public int res() {
        // Layout used for this fragment; every id looked up in initView has to exist in it.
        return R.layout.fragment_home;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        // Clickable tiles are routed to onClick here, while the banner, pager, dots and recycler
        // views are only looked up and get filled once data arrives.
        bannerHome = centerView.findViewById(R.id.bannerHome);
        rl_open_shop = centerView.findViewById(R.id.rl_open_shop);
        rl_open_shop.setOnClickListener(this);
        rl_service_market = centerView.findViewById(R.id.rl_service_market);
        rl_service_market.setOnClickListener(this);
        rl_zdl_college = centerView.findViewById(R.id.rl_zdl_college);
        rl_zdl_college.setOnClickListener(this);
        rl_brand_in = centerView.findViewById(R.id.rl_brand_in);
        rl_brand_in.setOnClickListener(this);
        rl_service_in = centerView.findViewById(R.id.rl_service_in);
        rl_service_in.setOnClickListener(this);
        iv_plan_match = centerView.findViewById(R.id.iv_plan_match);
        iv_plan_match.setOnClickListener(this);
        tv_look_detail = centerView.findViewById(R.id.tv_look_detail);
        tv_look_detail.setOnClickListener(this);
        ll_root_layout = centerView.findViewById(R.id.ll_root_layout);
        tv_no_data = centerView.findViewById(R.id.tv_no_data);
        tv_today_income = centerView.findViewById(R.id.tv_today_income);
        mViewPager = centerView.findViewById(R.id.viewPager);
        points = centerView.findViewById(R.id.points);
        iv_preferred = centerView.findViewById(R.id.iv_preferred);
        tv_preferred_name = centerView.findViewById(R.id.tv_preferred_name);
        tv_join_cost = centerView.findViewById(R.id.tv_join_cost);
        tv_intrduce = centerView.findViewById(R.id.tv_intrduce);
        ll_map_layout = centerView.findViewById(R.id.ll_map_layout);
        ll_map_layout.setOnClickListener(this);
        rv_preferred = centerView.findViewById(R.id.rv_preferred);
        rv_coopration_service = centerView.findViewById(R.id.rv_coopration_service);

    }

    /**
     * Creates both list adapters with this fragment as their item listener; httpSuccess later only
     * swaps their data, so this must run before any list response is handled.
     */
    private void initRecyleView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_preferred.setLayoutManager(linearLayoutManager);
        rv_preferred.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        homePreferredAdapter = new HomePreferredAdapter(getContext());
        homePreferredAdapter.setOnItemClickListener(this);
        rv_preferred.setAdapter(homePreferredAdapter);
        // The service list gets a default LinearLayoutManager, which is also vertical, but no
        // spacing decoration.
        rv_coopration_service.setLayoutManager(new LinearLayoutManager(getActivity()));
        homeServiceListAdapter = new HomeServiceListAdapter(getContext());
        homeServiceListAdapter.setOnItemClickListener(this);
        rv_coopration_service.setAdapter(homeServiceListAdapter);
    }

    /**
     * bannerBeans is kept by the click listener below, so a tapped position indexes the same list
     * the image URLs were taken from, in the same order.
     */
    private void upBanner(final List<HomeBannerBean> bannerBeans){
        final List<String> listimage = new ArrayList<>();
        for(HomeBannerBean bannerBean :bannerBeans ){
            listimage.add(bannerBean.getBanner_img());
        }

        // Loader, animation, auto play every 5000 ms and indicator placement are all set before
        // start(), which builds the carousel with these settings.
        bannerHome.setImages(listimage);
        bannerHome.setImageLoader(new GlideImageLoader());
        bannerHome.setBannerAnimation(Transformer.Default);
        bannerHome.isAutoPlay(true);
        bannerHome.setDelayTime(5000);
        bannerHome.setIndicatorGravity(6);
        bannerHome.start();
        bannerHome.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Both marked_words and url must be non-empty; a banner missing either one is
                // still shown but does nothing when tapped.
                if(!TextUtils.isEmpty(bannerBeans.get(position).getMarked_words()) && !TextUtils.isEmpty(bannerBeans.get(position).getUrl())){
                    Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                    intent.putExtra("marked_words",bannerBeans.get(position).getMarked_words());
                    intent.putExtra("url",bannerBeans.get(position).getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 首页轮播图类
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The banner hands back the entries given to setImages, which are the banner_img
            // strings, so the cast holds; each one is passed to displayImageRound1 with a default
            // image resource and 50.
            String url = (String) path;
            ImageManger.getInstance().displayImageRound1(url, imageView, R.mipmap.ic_default_img, 50);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then at most one id branch opens a screen. Router
        // launches carry a Bundle with flag "1", while the service market and map screens are
        // started by explicit intents with no extras.
        super.onClick(v);
        if (v.getId() == R.id.rl_open_shop) {
            Bundle bundle = new Bundle();
            bundle.putString("flag", "1");
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLCLIENT_HOME_OPEN_SHOP_ACTIVITY, bundle);
        } else if (v.getId() == R.id.rl_service_market) {
            Intent intent = new Intent(getActivity(), KingZdlOpenShopActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_zdl_college) {
            Bundle bundle = new Bundle();
            bundle.putString("flag", "1");
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLCLIENT_HOME_ZDL_COLLEGE_ACTIVITY, bundle);
        } else if (v.getId() == R.id.rl_brand_in) {
            Bundle bundle = new Bundle();
            bundle.putString("flag", "1");
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLCLIENT_HOME_BRAND_IN_ACTIVITY, bundle);
        } else if (v.getId() == R.id.rl_service_in) {
            Bundle bundle = new Bundle();
            bundle.putString("flag", "1");
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLCLIENT_HOME_SERVICE_IN_ACTIVITY, bundle);
        } else if (v.getId() == R.id.tv_look_detail) {
            Bundle bundle = new Bundle();
            bundle.putString("flag", "1");
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLCLIENT_MINE_INCOME_ACTIVITY, bundle);
        } else if (v.getId() == R.id.iv_plan_match) {
            Bundle bundle = new Bundle();
            bundle.putString("flag", "1");
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLCLIENT_HOME_PLAN_MATCH_ACTIVITY, bundle);
        }else if (v.getId() == R.id.ll_map_layout) { //地图
            Intent intent = new Intent(getActivity(), BusnissMapActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        // Adapters are created first; then four requests go out with isClose false, so none of
        // them shows a progress dialog.
        initRecyleView();
        getBannerList(false);
        getMineProperty(false);
        getPreferredList(false);
        getRecServiceProvider(false);
    }

    @Override
    public void httpSuccess(String flag, ResultBean bean) {
        // A flag matching none of the four request URLs falls through every branch and is ignored.
        if (flag.equals(UrlConstant.ZDLCLIENT_HOME_BANNER_LIST)) {//banner图
            //获取bannerlist数据
            dismissProgress();
            DLog.i(getClass(), "========banner===" + bean.getData());
            String jsondata = StringUtils.getJson(getContext(),"banner.json");
            DLog.i(getClass(), "=========banner===1=======" + jsondata);
            // The data string is parsed with fastjson as a JSON array of HomeBannerBean before the
            // carousel is built from it.
            List<HomeBannerBean> bannerBeans = JSON.parseArray(bean.getData(),HomeBannerBean.class);
            upBanner(bannerBeans);
        }else if (flag.equals(UrlConstant.ZDLCLIENT_MINE_PROPERTY)) {//我的资产
            //获取我的合作品牌
            DLog.i(getClass(), "=======我的资产=========" + bean.getData());
            MinePropertyBean minePropertyBean = JSON.parseObject(bean.getData(), MinePropertyBean.class);
            // The balance is shown as returned, with a ￥ prefix and no number formatting.
            tv_today_income.setText("￥" + minePropertyBean.getAccount_money());
            // An empty brand list hides the pager and dots and shows the no-data text; the pager
            // adapter is still set below, with zero pages.
            if (minePropertyBean.getBrand_cooper().size() == 0) {
                mViewPager.setVisibility(View.GONE);
                points.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);
            } else {
                mViewPager.setVisibility(View.VISIBLE);
                points.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
            }
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            int pageSize = 1;
            // With a page size of 1, each brand gets its own page, e.g. 3 brands give ceil(3 * 1.0
            // / 1) = 3 pages; multiplying by 1.0 keeps the division in floating point so ceil
            // could round up for a larger page size.
            totalPage = (int) Math.ceil(minePropertyBean.getBrand_cooper().size() * 1.0 / pageSize);
            List<View> pageViews = new ArrayList<>();
            // Two pages are built twice: the looping pager keeps the pages on both sides of the
            // current one, and with two views one of them would have to fill both.
            for (int i = 0; i < (totalPage == 2 ? 4 : totalPage); i++) {
                GridView gridView = (GridView) inflater.inflate(R.layout.gridview_layout, mViewPager, false);
                gridView.setNumColumns(1);
                // i % totalPage maps the duplicated views back to real pages: for two brands the
                // four views show pages 0, 1, 0, 1, so the page index never runs past the brand
                // list.
                gridView.setAdapter(new HomePropertyAdapter(getActivity(), minePropertyBean.getBrand_cooper(), i % totalPage, pageSize));
                pageViews.add(gridView);
            }
            MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(pageViews);
            mViewPager.setAdapter(viewPagerAdapter);
            // Dots and auto play only apply to two or more pages; with a single page no dots are
            // built and no timer is started.
            if (totalPage > 1) {
                ivPoints = new ImageView[totalPage];
                for (int i = 0; i < ivPoints.length; i++) {
                    ImageView imageView = new ImageView(getActivity());
                    if (i == 0) {
                        // The first dot starts selected, matching the initial lastPostion of 0.
                        imageView.setBackgroundResource(R.drawable.banner_selected_shape);
                    } else {
                        imageView.setBackgroundResource(R.drawable.banner_unselected_shape);
                    }
                    ivPoints[i] = imageView;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Layout margins are in pixels, so neighbouring dots sit 20 px apart.
                    layoutParams.leftMargin = 10;
                    layoutParams.rightMargin = 10;
                    points.addView(imageView, layoutParams);
                }
                startAutoPlay();//开始播放动画
            }
            // Every page change, whether by swipe or from mTimerTask, updates the dots through
            // setIndicatorsBg.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setIndicatorsBg(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });
        } else if (flag.equals(UrlConstant.ZDLCLIENT_HOME_PREFERRED_LIST)) {//首页优选项目
            DLog.i(getClass(), "========首页优选项目===" + bean.getData());
            List<PreferredBean> preferredBeans = JSON.parseArray(bean.getData(),PreferredBean.class);
            // The adapter receives the parsed list and is told to redraw every row.
            homePreferredAdapter.setData(preferredBeans);
            homePreferredAdapter.notifyDataSetChanged();
        } else if (flag.equals(UrlConstant.ZDLCLIENT_REC_SERVICE)) {//合作服务
            // The parsed service list replaces the adapter's data, and a full redraw follows.
            homeServiceListAdapter.setList(JSON.parseArray(bean.getData(), ServiceListRightBean.class));
            homeServiceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void httpError(String flag, ResultBean bean) {
        // A failed response only closes any progress dialog; no message is shown.
        dismissProgress();
    }

    @Override
    public void httpErrors(int type, String msg) {

    }

    /**
     * 获取banner图
     */
    private void getBannerList(boolean isClose) {
        // isClose true shows a progress dialog first; initData passes false, so loads triggered
        // from there run without one.
        if (isClose) {
            showProgress();
        }
        Map<String, Object> map = new HashMap<>();
        // The request is tagged with this class's simple name and answered through this fragment's
        // callbacks, where its URL comes back as the flag.
        ReqBean reqBean = new ReqBean().setUrl(UrlConstant.ZDLCLIENT_HOME_BANNER_LIST)
                .setMap(map).setTag(this.getClass().getSimpleName());
        DHttpUtils.getInstance().get(ZdlHomeFragment.this, reqBean);
    }
    /**
     * 首页-我的资产
     */
    private void getMineProperty(boolean isClose) {
        if (isClose) {
            showProgress();
        }
        Map<String, Object> map = new HashMap<>();
        // The logged-in user's id is the only parameter, under the key id.
        map.put("id", LoginInfo.getLoginUserid());
        ReqBean reqBean = new ReqBean().setUrl(UrlConstant.ZDLCLIENT_MINE_PROPERTY)
                .setMap(map).setTag(this.getClass().getSimpleName());
        DHttpUtils.getInstance().get(ZdlHomeFragment.this, reqBean);
    }
    /**
     * 首页-优选项目
     */
    private void getPreferredList(boolean isClose) {
        if (isClose) {
            showProgress();
        }
        Map<String, Object> map = new HashMap<>();
        ReqBean reqBean = new ReqBean().setUrl(UrlConstant.ZDLCLIENT_HOME_PREFERRED_LIST)
                .setMap(map).setTag(this.getClass().getSimpleName());
        DHttpUtils.getInstance().get(ZdlHomeFragment.this, reqBean);
    }
    /**
     * 合作服务-推荐服务
     */
    private void getRecServiceProvider(boolean isClose) {
        if (isClose) {
            showProgress();
        }
        Map<String, Object> map = new HashMap<>();
        ReqBean reqBean = new ReqBean().setUrl(UrlConstant.ZDLCLIENT_REC_SERVICE)
                .setMap(map).setTag(this.getClass().getSimpleName());
        DHttpUtils.getInstance().get(ZdlHomeFragment.this, reqBean);
    }

    @Override
    public void onItemClick(ServiceListRightBean bean, int position) {
        Bundle bundle = new Bundle();
        // Only the provider id is passed, under the key PRIVIDER_ID exactly as spelled.
        bundle.putInt("PRIVIDER_ID", bean.getId());
        ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLCLIENT_HOME_PAGE_ACTIVITY, bundle);
    }

    @Override
    public void onItemClicks(PreferredBean bean, int position) {
        // Passes the tapped project's fields one by one so the detail screen needs no extra
        // lookup; the cost fields and follow_num go as ints, the rest as strings.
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
        ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLCLIENT_HOME_OPEN_SHOP_DETAIL_ACTIVITY, bundle);
    }

    //设置选中的tip的背景
    private void setIndicatorsBg(int selectItems){
        // Raw positions are reduced modulo totalPage so duplicated views light the matching dot:
        // with two brands and four views, position 3 lights dot 3 % 2 = 1. The new dot is set
        // before the old one is cleared, and a one-step move lands on different dots whenever
        // totalPage is above 1.
        ivPoints[selectItems % totalPage].setBackgroundResource(R.drawable.banner_selected_shape);
        ivPoints[this.lastPostion % totalPage].setBackgroundResource(R.drawable.banner_unselected_shape);
        // Stored unreduced; the modulo is applied when the value is read on the next selection.
        lastPostion = selectItems;
    }

    /**
     * 开始滚动
     */
    public void startAutoPlay() {
        // With one page or none there is nothing to scroll to, so no timer is posted.
        if(totalPage<=1){
            return;
        }
        // Removing first keeps at most one pending tick of this task, so repeated calls do not
        // make the scroll faster.
        mHandler.removeCallbacks(mTimerTask);
        mHandler.postDelayed(mTimerTask, 5000);
    }

    /**
     * 停止滚动
     */
    public void stopAutoPlay() {
        if(totalPage<=1){
            return;
        }
        // Cancels the pending tick; mTimerTask reposts itself only from inside run, so nothing
        // fires after this.
        mHandler.removeCallbacks(mTimerTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager goes with the view; a new view loads the brands again and restarts the play.
        stopAutoPlay();
    }

    Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward with animation. The task then posts itself again, so it keeps
            // firing every 5000 ms until stopAutoPlay removes it, at the latest when the view goes.
            int index = mViewPager.getCurrentItem() + 1;
            // ViewPager clamps an index past its adapter's count to the last item, so scrolling on
            // past the end relies on the pager adapter reporting enough items.
            mViewPager.setCurrentItem(index, true);
            if (mHandler != null && mTimerTask != null){
                mHandler.postDelayed(mTimerTask, 5000);
            }
        }
    };
}

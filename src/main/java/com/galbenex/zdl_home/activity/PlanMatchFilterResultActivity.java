/*
 * Shows one matched plan at a time from a brand match response and lets the user step through the
 * plans. initData builds both lists and posts the request, which carries the category ids that
 * initView reads. httpSuccess stores the parsed list and fills the header views and both adapters
 * from the entry at stepNum. The previous and next buttons move stepNum by one and post the same
 * request again, and the error callbacks roll stepNum back to shownStepNum. Tapping a provider
 * name swaps the single entry in the lower list, while taps on the brand area or that entry open
 * other pages by id.
 */
package com.galbenex.zdl_home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.utils.StringUtils;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.adapter.BrandMatchAdapter;
import com.galbenex.zdl_home.adapter.BrandMatchNameAdapter;
import com.galbenex.zdl_home.bean.BrandMatchBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 方案的筛选结果
 */
@Route(path = "/home/PlanMatchFilterResultActivity")
public class PlanMatchFilterResultActivity extends DBaseActivity implements View.OnClickListener,
        BrandMatchAdapter.OnItemClickListener {

    private ImageView iv_back;
    //适合人群
    private TextView tv_open_tip;
    //适合人群详细
    private TextView tv_open_tips;
    //卖点
    private TextView tv_sell_point;
    //品牌logo
    private ImageView iv_service_logo;
    //品牌详细页
    private RelativeLayout ll_service_layout;
    /**
     * Second clickable area; httpSuccess gives it the same brand detail action as
     * ll_service_layout.
     */
    private RelativeLayout rl_go_detail;
    //品牌的name
    private TextView tv_service_name;
    //投资费用
    private TextView tv_service_vest;
    //加盟费
    private TextView tv_service_join;
    //品牌的简介
    private TextView tv_service_desc;
    //推荐项目
    private TextView tv_recomment;
    //上一个
    private TextView tv_last;
    //下一个
    private TextView tv_next;
    //服务商的分类
    private RecyclerView rv_category_name;
    /**
     * Feeds the horizontal list with every provider of the current plan; its item clicks choose
     * which provider the lower list shows.
     */
    private BrandMatchNameAdapter brandMatchNameAdapter;
    /**
     * Only ever receives serviceProviders, which is cleared before one entry is added, so it shows
     * at most one provider.
     */
    private BrandMatchAdapter brandMatchAdapter;

    //服务商的列表
    private RecyclerView rv_service_list;
    /**
     * Sent as the request's id. It stays null when the intent has no "bundle" extra, and becomes
     * "" when the bundle lacks the key.
     */
    private String cateIds;
    //服务商列表
    private List<BrandMatchBean.ServiceProvider> serviceProviders=new ArrayList<>();
    /**
     * List from the latest successful response, replaced on each success. It is null until the
     * first response, which the next button checks; when a response is empty the activity
     * finishes.
     */
    private List<BrandMatchBean> brandMatchBeans;

    /**
     * Index of the plan to show. It changes before the request is sent, so while a request is
     * pending it can differ from the plan on screen.
     */
    private int stepNum=0;
    /**
     * stepNum of the plan last drawn; a step whose request fails goes back to it.
     */
    private int shownStepNum=0;


    @Override
    public int res() {
        return R.layout.activity_plan_match_filter_result;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {

        // getBundleExtra gives null when the extra is absent, and the guard then leaves cateIds
        // null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle!=null){
            cateIds = bundle.getString("cateIds", "");
        }


        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);


        ll_service_layout=findViewById(R.id.ll_service_layout);
        rl_go_detail=findViewById(R.id.rl_go_detail);

        tv_open_tip=findViewById(R.id.tv_open_tip);
        tv_open_tips=findViewById(R.id.tv_open_tips);
        tv_sell_point=findViewById(R.id.tv_sell_point);
        iv_service_logo=findViewById(R.id.iv_service_logo);
        tv_service_name=findViewById(R.id.tv_service_name);
        tv_service_vest=findViewById(R.id.tv_service_vest);
        tv_service_join=findViewById(R.id.tv_service_join);
        tv_service_desc=findViewById(R.id.tv_service_desc);
        tv_recomment=findViewById(R.id.tv_recomment);

        rv_category_name=findViewById(R.id.rv_category_name);
        rv_service_list=findViewById(R.id.rv_service_list);


        tv_last=findViewById(R.id.tv_last);
        tv_last.setOnClickListener(this);

        tv_next=findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the branches below then match by view id.
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();

        }else if (v.getId() == R.id.tv_last) {
            // Index 0 is the first plan, and a lower index would be out of range for get(stepNum)
            // in httpSuccess.
            if (stepNum==0){
                showToast("已经没有上一个了");
            }else{
                // The index moves before the request goes out. Example: from 2 it becomes 1, and
                // if the request fails, httpError or httpErrors sets it back to 2 from
                // shownStepNum.
                stepNum--;
                postBrandMatchInfo();
            }
            DLog.i(getClass(), "=====stepNum====" + stepNum);

        }else if (v.getId() == R.id.tv_next) {
            // Stops at the last index of the list from the latest response, and before any
            // response has brought a list. A successful step refetches instead of reusing that
            // list.
            if (brandMatchBeans==null||stepNum==brandMatchBeans.size()-1){
                showToast("已经没有下一个了");
            }else{
                // Same pattern as the previous button: increment first, then refetch, with
                // rollback on failure.
                stepNum++;
                postBrandMatchInfo();
            }
            DLog.i(getClass(), "=====stepNum====" + stepNum);
        }


    }

    /**
     * Sets up the horizontal provider-name list. Its items exist only after httpSuccess has set
     * data, so brandMatchBeans is filled when the handler runs, and the handler relies on
     * brandMatchAdapter, which initRecyleView creates.
     */
    private  void initRecyleViews(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_category_name.setLayoutManager(linearLayoutManager);
        //添加自定义分割线
        VerticalSpaceTopItemDecoration divider = new VerticalSpaceTopItemDecoration(1);
        rv_category_name.addItemDecoration(divider);
        brandMatchNameAdapter=new BrandMatchNameAdapter(this);
        rv_category_name.setAdapter(brandMatchNameAdapter);
        brandMatchNameAdapter.setOnItemClickListener(new BrandMatchNameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BrandMatchBean.ServiceProvider serviceProvider, int index) {
                DLog.i(getClass(),"======当前点击的===="+serviceProvider.getService_name());
                // Marks the tapped index and redraws the whole name list so the highlight moves.
                brandMatchNameAdapter.setSelectIndex(index);
                brandMatchNameAdapter.notifyDataSetChanged();
                // Repeats the rebuild in httpSuccess for the tapped index: a new object with five
                // copied fields replaces the one entry. Example: tapping index 2 makes the lower
                // list show the third provider of plan stepNum.
                serviceProviders.clear();
                BrandMatchBean.ServiceProvider selectedProvider=new BrandMatchBean.ServiceProvider();
                selectedProvider.setId(brandMatchBeans.get(stepNum).getService_provider().get(index).getId());
                selectedProvider.setLogo(brandMatchBeans.get(stepNum).getService_provider().get(index).getLogo());
                selectedProvider.setService_name(brandMatchBeans.get(stepNum).getService_provider().get(index).getService_name());
                selectedProvider.setService_introduce(brandMatchBeans.get(stepNum).getService_provider().get(index).getService_introduce());
                selectedProvider.setType_name(brandMatchBeans.get(stepNum).getService_provider().get(index).getType_name());
                serviceProviders.add(selectedProvider);
                brandMatchAdapter.setData(serviceProviders);
                brandMatchAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Builds the vertical list; this activity receives its item clicks through onItemClick.
     */
    private void initRecyleView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_service_list.setLayoutManager(linearLayoutManager);
        //添加自定义分割线
        VerticalSpaceTopItemDecoration divider = new VerticalSpaceTopItemDecoration(1);
        rv_service_list.addItemDecoration(divider);

        brandMatchAdapter=new BrandMatchAdapter(this);
        brandMatchAdapter.setOnItemClickListener(this);
        rv_service_list.setAdapter(brandMatchAdapter);



    }


    @Override
    public void initData() {
        // Both adapters must exist before the request, because httpSuccess fills them and the name
        // list's handler calls brandMatchAdapter. The lists come from initView, which has to run
        // first.
        initRecyleViews();
        initRecyleView();
        postBrandMatchInfo();
    }

    @Override
    public void httpSuccess(String url, ResultBean bean) {
        // Only the brand match response is handled. Other URLs fall through with no effect.
        if (url.equals(UrlConstant.ZDL_BRAND_MATCH)){
            DLog.i(getClass(),"=======项目匹配信息=========="+bean.getData());
            DLog.i(getClass(),"=======stepNum=========="+stepNum);
            // The whole list is replaced, so its size after a step can differ from the size the
            // next button last checked.
            brandMatchBeans = JSON.parseArray(bean.getData(), BrandMatchBean.class);
            //当没有匹配到方案时，进行筛选返回
            if (brandMatchBeans.size()==0){
                showToast("没有匹配到方案，请重新选择");
                finish();
                return;
            }
            DLog.i(getClass(),"=======1111=========="+brandMatchBeans.get(stepNum).getBrand().getLogo_img());
            // Recorded only after the emptiness check; the error callbacks return stepNum to this
            // value.
            shownStepNum = stepNum;

            // runOnUiThread runs the block at once on the UI thread, or posts it from another
            // thread. The block reads stepNum and brandMatchBeans when it runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (brandMatchBeans.size() != 0) {
                        // Only the first line entry is shown; with none, both texts keep whatever
                        // they showed before.
                        if (brandMatchBeans.get(stepNum).getLine().size() != 0) {
                            tv_open_tip.setText(brandMatchBeans.get(stepNum).getLine().get(0).getName());
                            tv_open_tips.setText(brandMatchBeans.get(stepNum).getLine().get(0).getDesc());

                        }

                        ImageManger.getInstance().displayImageRound1(brandMatchBeans.get(stepNum).getBrand().getLogo_img(), iv_service_logo, R.mipmap.ic_default_img, 10);
                        tv_recomment.setText("推荐项目：" + brandMatchBeans.get(stepNum).getBrand().getName());
                        int whole_less_amount = brandMatchBeans.get(stepNum).getBrand().getWhole_less_amount();
                        int whole_many_amount = brandMatchBeans.get(stepNum).getBrand().getWhole_many_amount();
                        // The range text is built, so less 5 and many 10 give "5-10" followed by
                        // "元", and is then hidden by the next line.
                        tv_service_vest.setText(StringUtils.spannFont(getCurrentContext(), "投资费用：", whole_less_amount + "-" + whole_many_amount, "元", 12, 12, 12, R.color.c333333, R.color.cff4400, R.color.cff4400));
                        tv_service_vest.setVisibility(View.GONE);
                        // An amount of 0 shows the not-published text. Other amounts get two
                        // decimals, so 1.5 reads "1.50" before "万".
                        float amount = Utils.getWan(brandMatchBeans.get(stepNum).getBrand().getBasics_cost_sum(), 10000);
                        if (amount == 0) {
                            tv_service_join.setText("加盟费：暂未公布");
                        } else {
                            tv_service_join.setText(StringUtils.spannFont(getCurrentContext(), "加盟费：", String.format("%.2f", amount), "万", 12, 12, 12, R.color.c333333, R.color.cff4400, R.color.cff4400));
                        }

                        tv_service_desc.setText(brandMatchBeans.get(stepNum).getBrand().getIntroduce());
                        // Both click areas look up the brand id at click time through stepNum, not
                        // when bound, and each success replaces these listeners.
                        ll_service_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", brandMatchBeans.get(stepNum).getBrand().getId());
                                ArouterUtils.startActivity(PlanMatchFilterResultActivity.this, ArouterPath.ZDLCLIENT_HOME_OPEN_SHOP_DETAIL_ACTIVITY, bundle);

                            }
                        });
                        rl_go_detail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", brandMatchBeans.get(stepNum).getBrand().getId());
                                ArouterUtils.startActivity(PlanMatchFilterResultActivity.this, ArouterPath.ZDLCLIENT_HOME_OPEN_SHOP_DETAIL_ACTIVITY, bundle);
                            }
                        });
                        // The name list is handed the plan's provider list as returned, while the
                        // lower list gets the copy built below.
                        brandMatchNameAdapter.setData(brandMatchBeans.get(stepNum).getService_provider());
                        brandMatchNameAdapter.notifyDataSetChanged();
                        //在此把第一个默认返回第一个数据
                        serviceProviders.clear();
                        // A fresh object copies five fields: id, logo, name, introduce and type
                        // name. The single-item list handed to brandMatchAdapter never shares an
                        // object with brandMatchBeans. A plan without providers leaves it empty.
                        if (brandMatchBeans.get(stepNum).getService_provider().size() != 0) {
                            BrandMatchBean.ServiceProvider serviceProvider = new BrandMatchBean.ServiceProvider();
                            serviceProvider.setId(brandMatchBeans.get(stepNum).getService_provider().get(0).getId());
                            serviceProvider.setLogo(brandMatchBeans.get(stepNum).getService_provider().get(0).getLogo());
                            serviceProvider.setService_name(brandMatchBeans.get(stepNum).getService_provider().get(0).getService_name());
                            serviceProvider.setService_introduce(brandMatchBeans.get(stepNum).getService_provider().get(0).getService_introduce());
                            serviceProvider.setType_name(brandMatchBeans.get(stepNum).getService_provider().get(0).getType_name());
                            serviceProviders.add(serviceProvider);
                        }
                        // Set even when the list stayed empty, so a plan without providers clears
                        // the lower list.
                        brandMatchAdapter.setData(serviceProviders);
                        brandMatchAdapter.notifyDataSetChanged();

                    }

                }
            });

        }

    }

    @Override
    public void httpError(String url, ResultBean bean) {
        // Undoes the step taken before the failed request; a failure on the first load leaves both
        // at 0.
        stepNum = shownStepNum;
    }

    @Override
    public void httpErrors(int code, String msg) {
        // Same rollback for errors reported as a code and message.
        stepNum = shownStepNum;
    }

    /**
     * Every call sends the same id map. Which plan appears is chosen locally by stepNum from the
     * returned list, and the tag is the class's simple name.
     */
    private void postBrandMatchInfo() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", cateIds);
        DHttpUtils.getInstance().post(this, new ReqBean().setUrl(UrlConstant.ZDL_BRAND_MATCH).setMap(map).setTag(getClass().getSimpleName()));
    }

    @Override
    public void onItemClick(BrandMatchBean.ServiceProvider serviceProvider, int index) {
        // Opens the home page for the tapped provider, passing its id under the key "PRIVIDER_ID".
        Bundle bundle = new Bundle();
        bundle.putInt("PRIVIDER_ID",  serviceProvider.getId());
        ArouterUtils.startActivity(this, ArouterPath.ZDLCLIENT_HOME_PAGE_ACTIVITY, bundle);
    }
}

/*
 * Lets the user pick labels from a server-supplied grid, shows up to three of the picked labels as
 * chips, and asks the server for brand plans matching them. initData builds the grid adapter first
 * and then requests the label list, which httpSuccess loads into the adapter. The adapter
 * callbacks keep labelDownBean in step with each item's select flag and copy its first entries
 * into the chips; tapping a chip unselects that label. The start button joins the picked ids into
 * cateIDs and posts them, and a non-empty reply opens the result screen with the same id string.
 */
package com.galbenex.zdl_home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.adapter.PlanMatchFilterAdapter;
import com.galbenex.zdl_home.bean.BrandMatchBean;
import com.galbenex.zdl_home.bean.LabelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Registered with ARouter under this path so other screens can open it by path string.
 */
@Route(path = "/home/PlanMatchFilterActivity")
public class PlanMatchFilterActivity extends DBaseActivity implements View.OnClickListener{
    private RecyclerView rv_category;
    private PlanMatchFilterAdapter filterUpAdapter;
    /**
     * Label list parsed from the latest label response and handed to the adapter; the callbacks
     * and chip handlers read the adapter's list.
     */
    private List<LabelBean> labelBean;
    /**
     * Three chips that echo the picked labels, plus the start button.
     */
    private TextView tv_select_one,tv_select_two,tv_select_three,tv_start_match;
    private List<LabelBean> labelUpBean = new ArrayList<>();
    /**
     * Picked labels as copies holding only id and name; these feed both the chips and the ids sent
     * to the server.
     */
    private List<LabelBean> labelDownBean = new ArrayList<>();
    /**
     * Item last reported by onSelectCb; it is read only inside that callback.
     */
    private LabelBean labelSelectBean;
    /**
     * Picked ids joined with a leading comma, e.g. ",3,7". It is built on the start tap and read
     * again when the match reply arrives, where substring(1) yields "3,7".
     */
    private StringBuilder cateIDs=new StringBuilder();

    @Override
    public int res() {
        return R.layout.activity_plan_match_filter;
    }

    @Override
    public void initTitle() {
        // The back icon closes the screen, and the title divider is hidden.
        getDTitle().createTitle(R.mipmap.ic_back, "开店解决方案匹配", "")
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
    public void initView() {
        // All four views send their taps to this activity's onClick.
        tv_select_one=findViewById(R.id.tv_select_one);
        tv_select_one.setOnClickListener(this);
        tv_select_two=findViewById(R.id.tv_select_two);
        tv_select_two.setOnClickListener(this);
        tv_select_three=findViewById(R.id.tv_select_three);
        tv_select_three.setOnClickListener(this);
        tv_start_match=findViewById(R.id.tv_start_match);
        tv_start_match.setOnClickListener(this);
        rv_category=findViewById(R.id.rv_category);
    }

    /**
     * Must run before getTypeList so that filterUpAdapter exists when the label response reaches
     * httpSuccess.
     */
    private void initRecyleView(){
        // Four labels per grid row.
        rv_category.setLayoutManager(new GridLayoutManager(this, 4));
        rv_category.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        filterUpAdapter = new PlanMatchFilterAdapter(this);
        rv_category.setAdapter(filterUpAdapter);
        filterUpAdapter.setOnItemClickListener(new PlanMatchFilterAdapter.OnItemClickListener() {
            @Override
            public void onSelectCb(int position) {
                List<LabelBean> labels = filterUpAdapter.getData();
                // The adapter has already set this item's flag, so an entry is added only when
                // isSelect is true.
                labelSelectBean = labels.get(position);
                DLog.i(getClass(), "========被选择的=======" + labelSelectBean.getLabel_name());
                DLog.i(getClass(), "========被选择的=======" + labelSelectBean.isSelect());
                // A separate copy, so later flag changes in the grid do not alter the picked
                // entry.
                LabelBean bean=new LabelBean();
                if(labelSelectBean.isSelect()){
                    bean.setId(labelSelectBean.getId());
                    bean.setLabel_name(labelSelectBean.getLabel_name());
                    // Appended without a duplicate check, so the list keeps the order in which
                    // labels were picked.
                    labelDownBean.add(bean);
                }
                DLog.i(getClass(), "========被选择的=======" + labelDownBean.size());
                // The chips show as many entries as the list holds, from 0 to 3. At four or more,
                // no branch matches and the chips keep their earlier state.
                if(labelDownBean.size()==0){
                    tv_select_one.setVisibility(View.GONE);
                    tv_select_two.setVisibility(View.GONE);
                    tv_select_three.setVisibility(View.GONE);
                }else if(labelDownBean.size()==1){
                    tv_select_one.setVisibility(View.VISIBLE);
                    tv_select_two.setVisibility(View.GONE);
                    tv_select_three.setVisibility(View.GONE);
                    tv_select_one.setText(labelDownBean.get(0).getLabel_name());
                }else if(labelDownBean.size()==2){
                    tv_select_one.setVisibility(View.VISIBLE);
                    tv_select_two.setVisibility(View.VISIBLE);
                    tv_select_three.setVisibility(View.GONE);
                    tv_select_one.setText(labelDownBean.get(0).getLabel_name());
                    tv_select_two.setText(labelDownBean.get(1).getLabel_name());
                }else if(labelDownBean.size()==3){
                    tv_select_one.setVisibility(View.VISIBLE);
                    tv_select_two.setVisibility(View.VISIBLE);
                    tv_select_three.setVisibility(View.VISIBLE);
                    tv_select_one.setText(labelDownBean.get(0).getLabel_name());
                    tv_select_two.setText(labelDownBean.get(1).getLabel_name());
                    tv_select_three.setText(labelDownBean.get(2).getLabel_name());
                }

            }

            @Override
            public void onSelectNoCb(int position) {
                // Handles an item being unselected in the grid.
                List<LabelBean> labels = filterUpAdapter.getData();
                DLog.i(getClass(), "========被取消的==position=====" +position);
                DLog.i(getClass(), "========被取消的====name===" +labels.get(position).getLabel_name());
                DLog.i(getClass(), "========被取消的=====isSelect==" +labels.get(position).isSelect());
                // Rebuilt from every selected item in grid order rather than by removing one
                // entry. For example, if items 5, 0 and 2 were picked in that order, the chips
                // afterwards read 0, 2, 5.
                labelDownBean.clear();
                for(int i=0;i<labels.size();i++){
                    if(labels.get(i).isSelect()){
                        LabelBean bean=new LabelBean();
                        bean.setId(labels.get(i).getId());
                        bean.setLabel_name(labels.get(i).getLabel_name());
                        labelDownBean.add(bean);
                    }
                }
                DLog.i(getClass(), "========取消后被选择的=======" + labelDownBean.size());
                if(labelDownBean.size()==0){
                    tv_select_one.setVisibility(View.GONE);
                    tv_select_two.setVisibility(View.GONE);
                    tv_select_three.setVisibility(View.GONE);
                }else if(labelDownBean.size()==1){
                    tv_select_one.setVisibility(View.VISIBLE);
                    tv_select_two.setVisibility(View.GONE);
                    tv_select_three.setVisibility(View.GONE);
                    tv_select_one.setText(labelDownBean.get(0).getLabel_name());
                }else if(labelDownBean.size()==2){
                    tv_select_one.setVisibility(View.VISIBLE);
                    tv_select_two.setVisibility(View.VISIBLE);
                    tv_select_three.setVisibility(View.GONE);
                    tv_select_one.setText(labelDownBean.get(0).getLabel_name());
                    tv_select_two.setText(labelDownBean.get(1).getLabel_name());
                }else if(labelDownBean.size()==3){
                    tv_select_one.setVisibility(View.VISIBLE);
                    tv_select_two.setVisibility(View.VISIBLE);
                    tv_select_three.setVisibility(View.VISIBLE);
                    tv_select_one.setText(labelDownBean.get(0).getLabel_name());
                    tv_select_two.setText(labelDownBean.get(1).getLabel_name());
                    tv_select_three.setText(labelDownBean.get(2).getLabel_name());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping a chip clears the select flag of every grid item whose name equals the chip
        // text, so labels sharing a name are all cleared. Each match is redrawn on its own, and
        // the label leaves the picked list that is sent.
        if(v.getId()==R.id.tv_select_one){
            String name=tv_select_one.getText().toString();
            List<LabelBean> labels = filterUpAdapter.getData();
            for(int i=0;i<labels.size();i++){
                if(name.equals(labels.get(i).getLabel_name())){
                   labels.get(i).setSelect(false);
                   filterUpAdapter.setData(labels);
                   filterUpAdapter.notifyItemChanged(i);
                }
            }
            // Also drops the label from the list of ids that will be sent.
            removeSelectedLabel(name);
            // Only this chip is hidden; the other chips keep their text until the next adapter
            // callback redraws them from labelDownBean.
            tv_select_one.setVisibility(View.GONE);
        }else if(v.getId()==R.id.tv_select_two){
            String name=tv_select_two.getText().toString();
            List<LabelBean> labels = filterUpAdapter.getData();
            for(int i=0;i<labels.size();i++){
                if(name.equals(labels.get(i).getLabel_name())){
                    labels.get(i).setSelect(false);
                    filterUpAdapter.setData(labels);
                    filterUpAdapter.notifyItemChanged(i);
                }
            }
            removeSelectedLabel(name);
            tv_select_two.setVisibility(View.GONE);
        }else if(v.getId()==R.id.tv_select_three){
            String name=tv_select_three.getText().toString();
            List<LabelBean> labels = filterUpAdapter.getData();
            for(int i=0;i<labels.size();i++){
                if(name.equals(labels.get(i).getLabel_name())){
                    labels.get(i).setSelect(false);
                    filterUpAdapter.setData(labels);
                    filterUpAdapter.notifyItemChanged(i);
                }
            }
            removeSelectedLabel(name);
            tv_select_three.setVisibility(View.GONE);
        }else if(v.getId()==R.id.tv_start_match){
            // This guard guarantees cateIDs is non-empty afterwards, so the substring(1) calls in
            // postBrandMatchInfo and httpSuccess cannot fail.
            if(labelDownBean==null||labelDownBean.size()==0){
                showToast("请选择标签");
                return;
            }
            // Cleared on each tap so repeated taps do not pile up ids.
            cateIDs.setLength(0);
            if(labelDownBean.size()!=0){
                for(int i=0;i<labelDownBean.size();i++){
                    // Each id gets a comma in front, and the leading one is stripped when the
                    // string is read.
                    cateIDs.append(","+labelDownBean.get(i).getId());
                }
            }
            // The request runs asynchronously, and its reply is handled in httpSuccess.
            postBrandMatchInfo();
        }
    }


    /**
     * Walks backwards so that remove(i) does not shift entries that are still unchecked. Every
     * entry with a matching name goes, e.g. [A, B, A] with "A" leaves [B].
     */
    private void removeSelectedLabel(String name) {
        for (int i = labelDownBean.size() - 1; i >= 0; i--) {
            if (name.equals(labelDownBean.get(i).getLabel_name())) {
                labelDownBean.remove(i);
            }
        }
    }

    @Override
    public void initData() {
        // The adapter is created before the request that fills it.
        initRecyleView();
        getTypeList();
    }

    @Override
    public void httpSuccess(String url, ResultBean result) {
        // Replies are told apart by the request URL.
        if(url.equals(UrlConstant.ZDLCLIENT_HOME_LABAL_LIST)){
            DLog.i(getClass(), "======品牌类目=======" + result.getData());
            // Replaces the whole label list; notifyDataSetChanged then redraws every cell.
            labelBean= JSON.parseArray(result.getData(),LabelBean.class);
            filterUpAdapter.setData(labelBean);
            filterUpAdapter.notifyDataSetChanged();
        }else if(url.equals(UrlConstant.ZDL_BRAND_MATCH)){
            DLog.i(getClass(), "=======项目匹配信息==========" + result.getData());
            List<BrandMatchBean> matchBeans=JSON.parseArray(result.getData(),BrandMatchBean.class);
            // On an empty match list, shows a toast and closes this screen.
            if(matchBeans.size()==0){
                showToast("没有匹配到方案，请重新选择");
                finish();
            }else{
                DLog.i(getClass(), "======提交=====" +cateIDs.substring(1,cateIDs.length()));
                Bundle bundle=new Bundle();
                // Passes the same joined id string under "cateIds"; cateIDs stays unchanged from
                // the start tap until another start tap.
                bundle.putString("cateIds",cateIDs.substring(1,cateIDs.length()));
                ArouterUtils.startActivity(this, ArouterPath.ZDLCLIENT_HOME_PLAN_MATCH_FILTER_RESULT_ACTIVITY,bundle);
            }
        }
    }

    @Override
    public void httpError(String url, ResultBean result) {
    }

    @Override
    public void httpErrors(int requestCode, String msg) {
    }

    /**
     * 获取标签列表
     */
    private void getTypeList(){
        HashMap<String, Object> map = new HashMap<>();
        // GET with no parameters, tagged with the class's simple name.
        DHttpUtils.getInstance().get(this,
                new ReqBean().setUrl(UrlConstant.ZDLCLIENT_HOME_LABAL_LIST)
                        .setMap(map)
                        .setTag(getClass().getSimpleName()));
    }

    /**
     * 品牌项目匹配
     */
    private void postBrandMatchInfo(){
        HashMap<String, Object> map = new HashMap<>();
        // The "id" parameter carries the comma-joined ids without the leading comma.
        map.put("id",cateIDs.substring(1,cateIDs.length()));
        DHttpUtils.getInstance().post(this,
                new ReqBean().setUrl(UrlConstant.ZDL_BRAND_MATCH)
                        .setMap(map)
                        .setTag(getClass().getSimpleName()));
    }

    /**
     * Returns the adapter's list, the same one the selection callbacks and chip handlers read.
     */
    public List<LabelBean> getData() {
        return filterUpAdapter.getData();
    }

}

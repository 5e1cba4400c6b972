/*
 * Lists the cooperation items of one order. Each row shows a numbered service type with its budget
 * and pay share, a commission line, the service requirement, and a nested list of process steps.
 * Binding parses the sub-service type's step list from JSON. It pairs each step by index with the
 * service order at the same index and takes that order's images and update time. Each row holder
 * owns a ServiceProcessAdapter, which receives the merged steps and is told to redraw.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.OrderBean;
import com.galbenex.zdl_mine.bean.OrderBrandCooperSubTypeStepBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailAdapter extends RecyclerView.Adapter<ServiceDetailAdapter.ServiceDetailHolder> {

    private Context context;
    private List<OrderBean.BrandCooperateOrder> data;


    public ServiceDetailAdapter(Context context) {
        this.context = context;
    }

    public List<OrderBean.BrandCooperateOrder> getData() {
        return data;
    }

    /**
     * Keeps the reference without notifying, so the caller must refresh afterwards.
     */
    public void setData(List<OrderBean.BrandCooperateOrder> data) {
        this.data = data;
    }

    @Override
    public ServiceDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceDetailHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceDetailHolder holder, int position) {
        if (holder instanceof ServiceDetailHolder) {
            OrderBean.BrandCooperateOrder dataBean = data.get(position);

            String sub_service_type = dataBean.getSub_service_type().getName();
            int budget = dataBean.getBudget();
            int percentage = dataBean.getPercentage();
            int pay_proportion = dataBean.getPay_proportion();

            String ratioUnit = "";
            // Code 2 picks the per-mille sign. Code 1 and every other value fall back to a percent
            // sign.
            if (percentage == 1) {
                ratioUnit = "%";
            } else if (percentage == 2) {
                ratioUnit = "‰";
            } else {
                ratioUnit = "%";
            }

            int ratio = dataBean.getTake_proportion();

            holder.tv_type_name.setText((position + 1) + "." + sub_service_type + ":" + budget + "　支付比例：" + pay_proportion + "%");
            // (营业额按特定天数按月按年就填1，2，3，对应“营业额按日抽成”，“营业额按月抽成”，“营业额按年抽成”)
            int tab_period_type = dataBean.getTab_period_type();
            // With a ratio of 5 and unit ‰, type 2 shows the monthly line ending in "5‰". A type
            // outside 1 to 3 leaves the text as it was.
            if (tab_period_type == 1) {
                holder.tv_service_type.setText("营业额按日抽成：" + ratio + ratioUnit);
            } else if (tab_period_type == 2) {
                holder.tv_service_type.setText("营业额按月抽成：" + ratio + ratioUnit);
            } else if (tab_period_type == 3) {
                holder.tv_service_type.setText("营业额按年抽成：" + ratio + ratioUnit);
            }

            String service_need = dataBean.getService_need();
            holder.tv_service_need.setText("服务要求：" + service_need);
            String step = dataBean.getSub_service_type().getStep();
            // Non-empty step text shows the plan line, set to a fixed text, together with the
            // process list. Otherwise both are hidden, though the nested adapter below is still
            // filled.
            if (step != null && !TextUtils.isEmpty(step)) {
                holder.tv_service_plan.setText("服务方案：未上传/未接单");
                holder.tv_service_plan.setVisibility(View.VISIBLE);
                holder.rv_service_process.setVisibility(View.VISIBLE);
            } else {
                holder.tv_service_plan.setVisibility(View.GONE);
                holder.rv_service_process.setVisibility(View.GONE);
            }

            // The same step text is parsed as a JSON array of step beans. If the result is null,
            // the loop condition stops at once and the merged list stays empty.
            List<OrderBrandCooperSubTypeStepBean> list = JSON.parseArray(dataBean.getSub_service_type().getStep(), OrderBrandCooperSubTypeStepBean.class);
            List<OrderBrandCooperSubTypeStepBean> stepBeanLists = new ArrayList<>();
            // Steps without a matching service order get empty images and time
            for (int i = 0; list != null && i < list.size(); i++) {
                // Each step is copied into a new bean with its number and name, so the parsed
                // beans are left unchanged.
                OrderBrandCooperSubTypeStepBean stepBean = new OrderBrandCooperSubTypeStepBean();
                stepBean.setNo(list.get(i).getNo());
                stepBean.setName(list.get(i).getName());
                // With three steps and two service orders, i = 2 exceeds 2 - 1 and takes the empty
                // branch. Steps 0 and 1 take their order's images and time.
                if(i  > (dataBean.getService_order().size()-1)){
                    stepBean.setImages("");
                    stepBean.setUpdatedAt("");
                }else {
                    stepBean.setImages(dataBean.getService_order().get(i).getImages());
                    stepBean.setUpdatedAt(dataBean.getService_order().get(i).getUpdatedAt());
                }
                stepBeanLists.add(stepBean);
            }

            // setDataList only stores the list, so this notify is what makes the nested list
            // redraw for this row.
            holder.serviceProcessAdapter.setDataList(stepBeanLists);
            holder.serviceProcessAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    class ServiceDetailHolder extends RecyclerView.ViewHolder {
        private TextView tv_type_name, tv_service_type, tv_service_need, tv_service_plan;

        private RecyclerView rv_service_process;
        /**
         * Each holder has one nested adapter, reused with new steps whenever the holder is bound
         * to another row.
         */
        private ServiceProcessAdapter serviceProcessAdapter;

        /**
         * Each holder gives its nested list a vertical layout with top spacing of 1. It then
         * creates its own process adapter, which binding fills with that row's steps.
         */
        public ServiceDetailHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_service_detail, parent, false));
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            tv_service_type = itemView.findViewById(R.id.tv_service_type);
            tv_service_need = itemView.findViewById(R.id.tv_service_need);
            tv_service_plan = itemView.findViewById(R.id.tv_service_plan);
            rv_service_process = itemView.findViewById(R.id.rv_service_process);

            rv_service_process.setLayoutManager(new LinearLayoutManager(context));
            rv_service_process.addItemDecoration(new VerticalSpaceTopItemDecoration(1));

            serviceProcessAdapter = new ServiceProcessAdapter(context);
            rv_service_process.setAdapter(serviceProcessAdapter);


        }
    }
}

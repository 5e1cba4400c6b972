/*
 * Shows HomeCostListBean rows, one cost_list_item per entry, with the amount, description and
 * creation time. The list starts null and counts as empty until setHomeCostListBeans stores it.
 * addtData then appends to that same list and refreshes every row.
 */
package com.galbenex.cp_common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.R;
import com.galbenex.cp_common.bean.HomeCostListBean;

import java.util.List;

public class HomeCostListAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<HomeCostListBean> homeCostListBeans;
    public HomeCostListAdapter(Context context){
        this.context = context;
    }

    public List<HomeCostListBean> getHomeCostListBeans() {
        return homeCostListBeans;
    }

    public void setHomeCostListBeans(List<HomeCostListBean> homeCostListBeans) {
        // The caller's list is kept by reference, so changes the caller makes to it appear at the
        // next refresh.
        this.homeCostListBeans = homeCostListBeans;
        notifyDataSetChanged();
    }

    public void addtData(List<HomeCostListBean> list){
        // Throws a NullPointerException if no list has been set yet, and needs a list that
        // supports addAll.
        homeCostListBeans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CostListViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only returns CostListViewHolder, so this check passes for every
        // holder created here.
        if(holder instanceof CostListViewHolder){
            CostListViewHolder costHolder = (CostListViewHolder) holder;
            HomeCostListBean homeCostListBean = homeCostListBeans.get(position );
            // Concatenating with an empty string turns each value into text, so a null value shows
            // as the word null.
            costHolder.tv_cost_amount.setText(""+homeCostListBean.getMoney());
            costHolder.tv_cost_desc.setText(""+homeCostListBean.getDesc());
            costHolder.tv_cost_time.setText(""+homeCostListBean.getCreatedAt());
        }
    }


    @Override
    public int getItemCount() {
        return homeCostListBeans == null?0:homeCostListBeans.size();
    }

    class CostListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cost_amount;
        TextView tv_cost_desc;
        TextView tv_cost_time;
        public CostListViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.cost_list_item, parent,  false));
            tv_cost_amount = itemView.findViewById(R.id.tv_cost_amount);
            tv_cost_desc = itemView.findViewById(R.id.tv_cost_desc);
            tv_cost_time = itemView.findViewById(R.id.tv_cost_time);
        }
    }
}

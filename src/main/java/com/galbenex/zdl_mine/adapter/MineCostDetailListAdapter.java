/*
 * Shows cost detail records from HomeCostListBean, one row per record with its id, amount,
 * description and creation time. setHomeCostListBeans supplies the list, getItemCount reports its
 * size, and onBindViewHolder copies each field into the row's text views.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.bean.HomeCostListBean;
import com.galbenex.zdl_mine.R;

import java.util.List;

/**
 * 费用说明详细
 */

public class MineCostDetailListAdapter extends RecyclerView.Adapter<MineCostDetailListAdapter.CostDetailListViewHolder> {

    private Context context;
    private List<HomeCostListBean> homeCostListBeans;


    public MineCostDetailListAdapter(Context context) {
        this.context = context;
    }

    public List<HomeCostListBean> getHomeCostListBeans() {
        return homeCostListBeans;
    }

    /**
     * Stores the list reference only; nothing here notifies the adapter, so the caller must do it
     * after a change.
     */
    public void setHomeCostListBeans(List<HomeCostListBean> homeCostListBeans) {
        this.homeCostListBeans = homeCostListBeans;
    }

    @NonNull
    @Override
    public CostDetailListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CostDetailListViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull CostDetailListViewHolder holder, final int i) {

        if (holder instanceof CostDetailListViewHolder) {
            HomeCostListBean bean = homeCostListBeans.get(i);
            holder.tv_order_no.setText(bean.getId());
            // Amount and description get an empty string appended, so numbers become text and null
            // shows as null; the id and time go to setText as they are.
            holder.tv_cost_values.setText(bean.getMoney() + "");
            holder.tv_cost_desc.setText(bean.getDesc() + "");
            holder.tv_cost_time.setText(bean.getCreatedAt());


        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind reads it before it is set.
        return homeCostListBeans == null ? 0 : homeCostListBeans.size();
    }

    class CostDetailListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_order_no;
        TextView tv_cost_values;
        TextView tv_cost_desc;
        TextView tv_cost_time;

        public CostDetailListViewHolder(@NonNull ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the inflated row to the parent
            // itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_mine_cost,
                    parent, false));

            tv_order_no = itemView.findViewById(R.id.tv_order_no);
            tv_cost_values = itemView.findViewById(R.id.tv_cost_values);
            tv_cost_desc = itemView.findViewById(R.id.tv_cost_desc);
            tv_cost_time = itemView.findViewById(R.id.tv_cost_time);
        }
    }
}

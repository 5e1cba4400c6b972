/*
 * Lists cost items as single text rows, each reading name:price from a BasicCostBean. The list
 * comes in through setCostLists and is read by position when RecyclerView binds a row.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.BasicCostBean;

import java.util.List;

/**
 * 入账资产
 */

public class JoinCostAdapter extends RecyclerView.Adapter<JoinCostAdapter.CostViewHolder> {

    private Context context;
    private List<BasicCostBean> costLists;

    public JoinCostAdapter(Context context) {
        this.context = context;
    }

    public List<BasicCostBean> getCostLists() {
        return costLists;
    }

    /**
     * Keeps the reference only; the caller must notify the adapter after setting or changing the
     * list.
     */
    public void setCostLists(List<BasicCostBean> costLists) {
        this.costLists = costLists;
    }

    @NonNull
    @Override
    public JoinCostAdapter.CostViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CostViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull JoinCostAdapter.CostViewHolder holder, final int i) {

        if (holder instanceof CostViewHolder) {
            BasicCostBean bean = costLists.get(i);
            // e.g. name Rent and price 300 give Rent:300.
            holder.tv_cost.setText(bean.getName()+":"+bean.getPrice());
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind happens before setCostLists.
        return costLists == null ? 0 : costLists.size();
    }

    class CostViewHolder extends RecyclerView.ViewHolder {

        TextView tv_cost;

        public CostViewHolder(@NonNull ViewGroup parent) {
            // Inflated with the adapter's context and attachToRoot false, so RecyclerView attaches
            // the row itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_cost_list,
                    parent, false));

            tv_cost = itemView.findViewById(R.id.tv_cost);

        }
    }
}

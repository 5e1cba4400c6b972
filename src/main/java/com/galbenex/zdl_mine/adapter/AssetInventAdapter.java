/*
 * Lists outgoing asset entries, each row showing the amount, content and update time from an
 * InventBean. It uses the same item_asset_cost row layout as the transfer adapters; setData hands
 * in the list and binding reads it by position.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.AssetOrderInfoBean;

import java.util.List;

/**
 * 资产出账
 */

public class AssetInventAdapter extends RecyclerView.Adapter<AssetInventAdapter.InventHolder> {

    private Context context;
    private List<AssetOrderInfoBean.InventBean> data;

    public AssetInventAdapter(Context context) {
        this.context = context;
    }

    public List<AssetOrderInfoBean.InventBean> getData() {
        return data;
    }

    /**
     * Keeps the given list reference; call notifyDataSetChanged afterwards, since nothing here
     * does.
     */
    public void setData(List<AssetOrderInfoBean.InventBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public InventHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new InventHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull InventHolder holder, int i) {
        if (holder instanceof InventHolder) {
            AssetOrderInfoBean.InventBean bean = data.get(i);

            // Appending an empty string turns any value into text, and a null value shows as the
            // word null.
            holder.tv_account.setText(bean.getMoney() + "");
            holder.tv_desc.setText(bean.getContent()+ "");
            holder.tv_time.setText(bean.getUpdatedAt() + "");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setData.
        return data == null ? 0 : data.size();
    }

    class InventHolder extends RecyclerView.ViewHolder {

        private TextView tv_account;  //金额
        private TextView tv_desc;  //信息
        private TextView tv_time; //时间


        public InventHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_asset_cost, parent, false));
            tv_account = itemView.findViewById(R.id.tv_account);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_time = itemView.findViewById(R.id.tv_time);

        }
    }
}

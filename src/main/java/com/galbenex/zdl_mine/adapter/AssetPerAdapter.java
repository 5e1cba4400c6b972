/*
 * Shows TakeBean records in item_asset_cost rows with the amount, description and creation time.
 * It is built like AssetTurnOverAdapter and differs only in the bean type it reads.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.AssetPayTypeBean;

import java.util.List;

/**
 * 转账
 */

public class AssetPerAdapter extends RecyclerView.Adapter<AssetPerAdapter.InventHolder> {

    private Context context;
    private List<AssetPayTypeBean.TakeBean> data;

    public AssetPerAdapter(Context context) {
        this.context = context;
    }

    public List<AssetPayTypeBean.TakeBean> getData() {
        return data;
    }

    /**
     * Keeps the list reference only; the caller must notify the adapter after any change.
     */
    public void setData(List<AssetPayTypeBean.TakeBean> data) {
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
            AssetPayTypeBean.TakeBean bean = data.get(i);
            // e.g. money 50 shows as 50, and a null description shows as null because of the
            // string concatenation.
            holder.tv_account.setText(bean.getMoney() + "");
            holder.tv_desc.setText(bean.getDesc() + "");
            holder.tv_time.setText(bean.getCreatedAt() + "");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setData.
        return data == null ? 0 : data.size();
    }

    class InventHolder extends RecyclerView.ViewHolder {

        private TextView tv_account;  //金额
        private TextView tv_desc;  //信息
        private TextView tv_time; //时间


        public InventHolder(@NonNull ViewGroup parent) {
            // The holder inflates with the adapter's context and attachToRoot false, leaving the
            // attach to RecyclerView.
            super(LayoutInflater.from(context).inflate(R.layout.item_asset_cost, parent, false));
            tv_account = itemView.findViewById(R.id.tv_account);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_time = itemView.findViewById(R.id.tv_time);

        }
    }
}

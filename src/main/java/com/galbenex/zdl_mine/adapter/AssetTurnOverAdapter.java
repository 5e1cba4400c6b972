/*
 * Shows TurnoverBean records in item_asset_cost rows with the amount, description and creation
 * time. It matches AssetPerAdapter except for the bean type; setData supplies the list and each
 * bind reads one entry by position.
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

public class AssetTurnOverAdapter extends RecyclerView.Adapter<AssetTurnOverAdapter.InventHolder> {

    private Context context;
    private List<AssetPayTypeBean.TurnoverBean> data;

    public AssetTurnOverAdapter(Context context) {
        this.context = context;
    }

    public List<AssetPayTypeBean.TurnoverBean> getData() {
        return data;
    }

    /**
     * Stores the reference only; notify the adapter after setting or changing the list.
     */
    public void setData(List<AssetPayTypeBean.TurnoverBean> data) {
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
            AssetPayTypeBean.TurnoverBean bean = data.get(i);
            // Concatenating with an empty string makes each value text, e.g. money 80 gives 80 and
            // a null time gives null.
            holder.tv_account.setText(bean.getMoney() + "");
            holder.tv_desc.setText(bean.getDesc() + "");
            holder.tv_time.setText(bean.getCreatedAt() + "");
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder never reads a missing list.
        return data == null ? 0 : data.size();
    }

    class InventHolder extends RecyclerView.ViewHolder {

        private TextView tv_account;  //金额
        private TextView tv_desc;  //信息
        private TextView tv_time; //时间


        public InventHolder(@NonNull ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_asset_cost, parent, false));
            tv_account = itemView.findViewById(R.id.tv_account);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_time = itemView.findViewById(R.id.tv_time);

        }
    }
}

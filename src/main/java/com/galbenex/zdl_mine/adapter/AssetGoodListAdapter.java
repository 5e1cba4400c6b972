/*
 * Shows the goods of an asset order as rows with a rounded image, name, sales and stock. setData
 * hands in the list, and each bind reads it by position; the holder inflates item_asset_goods with
 * the adapter's context and looks up its views once.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.AssetOrderInfoBean;

import java.util.List;

/**
 * 资产商品列表适配器
 */

public class AssetGoodListAdapter extends RecyclerView.Adapter<AssetGoodListAdapter.GoodHolder> {

    private Context context;
    private List<AssetOrderInfoBean.GoodBean> data;

    public AssetGoodListAdapter(Context context) {
        this.context = context;
    }

    public List<AssetOrderInfoBean.GoodBean> getData() {
        return data;
    }

    /**
     * Stores the list reference only; the caller must notify the adapter after changing it, and a
     * null list shows no rows.
     */
    public void setData(List<AssetOrderInfoBean.GoodBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public GoodHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GoodHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodHolder holder, int i) {
        if (holder instanceof GoodHolder) {
            // RecyclerView only binds positions below getItemCount, so data is non-null here.
            AssetOrderInfoBean.GoodBean bean = data.get(i);
            ImageManger.getInstance().displayImageRound(context, bean.getImg(),
                    holder.iv_good, R.mipmap.ic_default_img, 6);
            holder.tv_good_name.setText(bean.getGoods_name());
            // Labels with a fixed prefix, e.g. sales 120 gives 销量 120 and goods_num 8 gives 库存 8.
            holder.tv_good_sell.setText("销量 "+bean.getSales());
            holder.tv_good_kucun.setText("库存 "+bean.getGoods_num());
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class GoodHolder extends RecyclerView.ViewHolder {

        private ImageView iv_good;  //商品图
        private TextView tv_good_name; //商品名称
        private TextView tv_good_sell; //商品销量
        private TextView tv_good_kucun; //商品库存


        public GoodHolder(@NonNull ViewGroup parent) {
            // Inflated with attachToRoot false, so RecyclerView adds the row to the parent itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_asset_goods, parent, false));
            iv_good = itemView.findViewById(R.id.iv_good);
            tv_good_name = itemView.findViewById(R.id.tv_good_name);
            tv_good_sell = itemView.findViewById(R.id.tv_good_sell);
            tv_good_kucun = itemView.findViewById(R.id.tv_good_kucun);

        }
    }
}

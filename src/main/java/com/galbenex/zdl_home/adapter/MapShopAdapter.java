/*
 * Binds MapShopBean.XhArrBean entries to item_map_shop rows showing name, address, phone, hours,
 * type and status. A tap anywhere on a row sends the entry and its position to the listener. Each
 * row picks one of two text styles from its phone field. When the phone contains 房租, the raw
 * values are shown and the type is joined onto the hours line; otherwise each value gets a Chinese
 * field label in front. The type view is hidden in both styles, and the list from setData is held
 * as given.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.MapShopBean;

import java.util.List;

/**
 * 地图模块店铺适配器
 */
public class MapShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;


    private List<MapShopBean.XhArrBean> data;
    private OnItemClickListener onItemClickListener;

    public MapShopAdapter(Context context) {
        this.context = context;
    }

    public List<MapShopBean.XhArrBean> getData() {
        return data;
    }

    public void setData(List<MapShopBean.XhArrBean> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MapViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MapViewHolder) {
            final MapViewHolder mapHolder = (MapViewHolder) holder;
            // getPhone must not return null, because the style check below calls contains on it.
            final MapShopBean.XhArrBean bean = data.get(position);
            //有两种UI效果显示
            if (bean.getPhone().contains("房租")) {
                mapHolder.tv_shop_name.setText(bean.getStoreName());
                mapHolder.tv_shop_address.setText(bean.getStoreAdress());
                mapHolder.tv_shop_phone.setText(bean.getPhone());
                // The type is joined onto the hours line here because its own view is hidden on
                // the next line.
                mapHolder.tv_shop_time.setText(bean.getTime() + "　　" + bean.getType());
                mapHolder.tv_shop_type.setText(bean.getType());
                mapHolder.tv_shop_type.setVisibility(View.GONE);
                mapHolder.tv_shop_status.setText(bean.getStatus());
            } else {
                // Labelled style: each value is prefixed with its field label. A store named "A"
                // shows as "门店名称：A".
                mapHolder.tv_shop_name.setText("门店名称：" + bean.getStoreName());
                mapHolder.tv_shop_address.setText("门店地址：" + bean.getStoreAdress());
                mapHolder.tv_shop_phone.setText("联系电话：" + bean.getPhone());
                mapHolder.tv_shop_time.setText("营业时间：" + bean.getTime());
                mapHolder.tv_shop_type.setText("营业类型：" + bean.getType());
                mapHolder.tv_shop_type.setVisibility(View.GONE);//目前有这个区域，直接隐藏掉
                mapHolder.tv_shop_status.setText("营业状态：" + bean.getStatus());
            }

            // The listener is set on the whole row view, so a tap anywhere on the row counts.
            mapHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(MapShopBean.XhArrBean bean, int pos);
    }

    class MapViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_shop_name;
        private TextView tv_shop_address;
        private TextView tv_shop_phone;
        private TextView tv_shop_time;
        private TextView tv_shop_type;
        private TextView tv_shop_status;

        public MapViewHolder(ViewGroup parent) {
            // Inflated with the adapter's context; attachToRoot is false because RecyclerView
            // attaches the row view itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_map_shop, parent, false));
            tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
            tv_shop_address = itemView.findViewById(R.id.tv_shop_address);
            tv_shop_phone = itemView.findViewById(R.id.tv_shop_phone);
            tv_shop_time = itemView.findViewById(R.id.tv_shop_time);
            tv_shop_type = itemView.findViewById(R.id.tv_shop_type);
            tv_shop_status = itemView.findViewById(R.id.tv_shop_status);
        }
    }


}

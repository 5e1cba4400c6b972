/*
 * Feeds ShopBannerBean items into RecyclerView rows inflated from item_brand_list, the same row
 * layout the brand adapter uses. The list arrives through setList, getItemCount sizes the view
 * from it, and each bind pairs a fixed service logo with the bean's marked-words text. Rows are
 * inflated through the adapter's Context, which the inner holder reads from its enclosing adapter.
 */
package com.galbenex.zdl_shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galbenex.zdl_shop.R;
import com.galbenex.zdl_shop.bean.ShopBannerBean;

import java.util.List;

public class ShopServiceAdapter extends RecyclerView.Adapter<ShopServiceAdapter.ServiceHolder> {

    private Context context;

    private List<ShopBannerBean> list;

    public ShopServiceAdapter(Context context) {
        this.context = context;
    }

    public List<ShopBannerBean> getList() {
        return list;
    }

    /**
     * Replaces the reference without notifying; call notifyDataSetChanged or a finer notify
     * afterwards to redraw.
     */
    public void setList(List<ShopBannerBean> list) {
        this.list = list;
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(parent);
    }

    @Override
    public void onBindViewHolder(ServiceHolder holder, int position) {
        if (holder instanceof ShopServiceAdapter.ServiceHolder) {
            ShopBannerBean serviceBean = list.get(position);
            Glide.with(context).load(R.mipmap.ic_tuanhua_logo).into(holder.iv_service);
            holder.tv_service.setText(serviceBean.getMarked_words());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list is set, which keeps list.get in onBindViewHolder from running on
        // null.
        return list == null ? 0 : list.size();
    }

    class ServiceHolder extends RecyclerView.ViewHolder {

        private ImageView iv_service;
        private TextView tv_service;

        public ServiceHolder(ViewGroup viewGroup) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself; the
            // parent only supplies layout parameters.
            super(LayoutInflater.from(context).inflate(R.layout.item_brand_list, viewGroup, false));

            iv_service = itemView.findViewById(R.id.iv_service);
            tv_service = itemView.findViewById(R.id.tv_service);
        }
    }

}

/*
 * Binds a list of ShopBannerBean items to RecyclerView rows built from item_brand_list. setList
 * supplies the list and getItemCount reports its size; each bind shows a fixed logo drawable and
 * the bean's marked-words text. The inner holder inflates its row with the adapter's Context, so
 * adapter and holder share that field.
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

public class ShopBrandAdapter extends RecyclerView.Adapter<ShopBrandAdapter.ServiceHolder> {

    private Context context;

    private List<ShopBannerBean> list;

    public ShopBrandAdapter(Context context) {
        this.context = context;
    }

    public List<ShopBannerBean> getList() {
        return list;
    }

    /**
     * Only swaps the reference; the RecyclerView shows the new items after the caller notifies the
     * adapter of the change.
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
        if (holder instanceof ShopBrandAdapter.ServiceHolder) {
            ShopBannerBean serviceBean = list.get(position);
            // Every row gets the same bundled logo; only the text varies by position.
            Glide.with(context).load(R.mipmap.ic_niukou_logo).into(holder.iv_service);
            holder.tv_service.setText(serviceBean.getMarked_words());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is requested before setList.
        return list == null ? 0 : list.size();
    }

    class ServiceHolder extends RecyclerView.ViewHolder {

        private ImageView iv_service;
        private TextView tv_service;

        public ServiceHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(context).inflate(R.layout.item_brand_list, viewGroup, false));

            iv_service = itemView.findViewById(R.id.iv_service);
            tv_service = itemView.findViewById(R.id.tv_service);
        }
    }

}

/*
 * Shows ShopBannerBean entries as rows of an icon plus the bean's marked words, inflated from
 * item_brand_list. Every row gets the same bundled ic_niukou_logo image through Glide, whatever
 * the bean holds, so only the text differs between rows. The list is given through setList and
 * counts as empty while it is null.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.ShopBannerBean;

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

    public void setList(List<ShopBannerBean> list) {
        // Stores the reference only, so the caller must notify the adapter for new rows to appear.
        this.list = list;
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(parent);
    }

    @Override
    public void onBindViewHolder(ServiceHolder holder, int position) {
        if (holder instanceof ServiceHolder){
            ShopBannerBean shopBannerBean = list.get(position);
            // Loads a local mipmap resource rather than anything from the bean, so each row shows
            // the same icon.
            Glide.with(context).load(R.mipmap.ic_niukou_logo).into(holder.iv_service);
            holder.tv_service.setText(shopBannerBean.getMarked_words());

        }
    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }

    class ServiceHolder extends RecyclerView.ViewHolder{

        /**
         * Looked up after super() has inflated item_brand_list, so itemView is ready.
         */
        private ImageView iv_service = itemView.findViewById(R.id.iv_service);
        private TextView tv_service = itemView.findViewById(R.id.tv_service);

        public ServiceHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_brand_list,parent,false));
        }
    }
}

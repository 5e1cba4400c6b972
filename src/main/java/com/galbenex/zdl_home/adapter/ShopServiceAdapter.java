/*
 * Shows ShopBannerBean entries as rows of an icon plus the bean's marked words, using the same
 * item_brand_list row layout as the brand adapter. Every row gets the bundled ic_tuanhua_logo
 * image through Glide regardless of the bean, so only the text differs. The list is set with
 * setList and counts as empty while it is null.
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

public class ShopServiceAdapter extends RecyclerView.Adapter<ShopServiceAdapter.ServiceHolder> {

    private Context context;
    private List<ShopBannerBean> list;

    public ShopServiceAdapter(Context context) {
        this.context = context;
    }

    public List<ShopBannerBean> getList() {
        return list;
    }

    public void setList(List<ShopBannerBean> list) {
        // Stores the reference only, so a notify call from the caller is needed before the rows
        // refresh.
        this.list = list;
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(parent);
    }

    @Override
    public void onBindViewHolder(ServiceHolder holder, int position) {
        if (holder instanceof ServiceHolder) {
            ShopBannerBean shopBannerBean = list.get(position);
            // The icon comes from a local mipmap resource, not from the bean, so it is identical
            // on every row.
            Glide.with(context).load(R.mipmap.ic_tuanhua_logo).into(holder.iv_service);
            holder.tv_service.setText(shopBannerBean.getMarked_words());

        }
    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }

    class ServiceHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super() has inflated the row, so itemView is set here.
         */
        private ImageView iv_service = itemView.findViewById(R.id.iv_service);
        private TextView tv_service = itemView.findViewById(R.id.tv_service);


        public ServiceHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_brand_list, parent, false));
        }
    }
}

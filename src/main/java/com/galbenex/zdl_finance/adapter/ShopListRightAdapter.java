/*
 * Shows the products of one category: a picture, a name, the getCc text and the price with "￥" in
 * front. The caller swaps the list with setProductsBeans and then calls notifyDataSetChanged.
 * ShopDetailActivity does this both when a right-list response arrives and when a category is
 * tapped. The list is held by reference and never changed here.
 */
package com.galbenex.zdl_finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdl_finance.R;
import com.galbenex.zdl_finance.bean.ServiceListRightBean;
import com.galbenex.zdl_finance.bean.ShopBean;

import java.util.List;

/**
 * The adapter is typed on the generic ViewHolder, so onBindViewHolder checks the type and casts.
 */
public class ShopListRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until setProductsBeans is called, and getItemCount reports 0 rows in that state.
     */
    private List<ShopBean.Categorys.ProductsBean> productsBeans;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ServiceListRightBean data, int position);
    }

    public ShopListRightAdapter(Context context) {
        this.context = context;
    }

    public List<ShopBean.Categorys.ProductsBean> getProductsBeans() {
        return productsBeans;
    }

    public void setProductsBeans(List<ShopBean.Categorys.ProductsBean> productsBeans) {
        this.productsBeans = productsBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceListRightViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only one holder type is ever created, so this check passes for every holder this adapter
        // builds.
        if (holder instanceof ServiceListRightViewHolder) {
            ServiceListRightViewHolder serviceListRightViewHolder = (ServiceListRightViewHolder) holder;

            // position is below the list size, because getItemCount bounds it.
            ShopBean.Categorys.ProductsBean productsBean = productsBeans.get(position);

            ImageManger.getInstance().displayImageRound1(productsBean.getPic(), serviceListRightViewHolder.iv_good_logo,
                    R.mipmap.ic_zdl_logo, 10);

            serviceListRightViewHolder.tv_good_name.setText(productsBean.getName());
            // getCc fills the field whose id is tv_good_sku.
            serviceListRightViewHolder.tv_good_sku.setText(productsBean.getCc());

            // String concatenation puts the currency sign in front of the value, so a price of 99
            // shows as "￥99" and a null price as "￥null".
            serviceListRightViewHolder.tvPrice.setText("￥" + productsBean.getPrice());
        }
    }

    @Override
    public int getItemCount() {
        return productsBeans == null ? 0 : productsBeans.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ServiceListRightViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_good_logo;

        private TextView tv_good_name;

        private TextView tv_good_sku;

        private TextView tv_good_sell;

        private TextView tvPrice;

        private TextView tvOriginalPrice;

        public ServiceListRightViewHolder(ViewGroup viewGroup) {
            // Inflates item_good against the parent with attachToRoot false, and RecyclerView
            // attaches the row itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_good, viewGroup, false));
            iv_good_logo = itemView.findViewById(R.id.iv_good_logo);
            tv_good_name = itemView.findViewById(R.id.tv_good_name);
            tv_good_sku = itemView.findViewById(R.id.tv_good_sku);
            tv_good_sell = itemView.findViewById(R.id.tv_good_sell);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvOriginalPrice = itemView.findViewById(R.id.tvOriginalPrice);
        }
    }
}

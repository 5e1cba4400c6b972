/*
 * Builds service cards from ServiceListRightBean entries in a RecyclerView. Each card shows a
 * rounded logo, the service name, up to five tag chips in a wrapping layout, and a line of
 * cooperating clients, and a tap anywhere on the card goes to an optional OnItemClickListener. The
 * list is set with setServiceListRightBeans and can grow through addData. Both only change the
 * data, so the caller must notify the adapter before rows change on screen. getItemCount is zero
 * while no list is set.
 */
package com.galbenex.zdl_home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.utils.ViewUtils;
import com.galbenex.cp_common.view.AutoScaleTextView;
import com.galbenex.cp_common.view.WarpLinearLayout;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.ServiceListRightBean;

import java.util.List;

public class ServiceListRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ServiceListRightBean> serviceListRightBeans;

    public ServiceListRightAdapter(Context context) {
        this.context = context;
    }

    public List<ServiceListRightBean> getServiceListRightBeans() {
        return serviceListRightBeans;
    }

    public void setServiceListRightBeans(List<ServiceListRightBean> serviceListRightBeans) {
        this.serviceListRightBeans = serviceListRightBeans;
    }

    public void addData(List<ServiceListRightBean> list) {
        // Appends into the same list object given to setServiceListRightBeans, so the caller's
        // list grows too. No notify is sent here.
        serviceListRightBeans.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceListRightViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ServiceListRightViewHolder) {
            ServiceListRightViewHolder serviceListRightViewHolder = (ServiceListRightViewHolder) holder;
            ServiceListRightBean serviceListRightBean = serviceListRightBeans.get(position);
            // The logo is loaded through ImageManger's rounded variant, with ic_default_img shown
            // until it arrives or if it fails.
            ImageManger.getInstance().displayImageRound1(serviceListRightBean.getLogo(), serviceListRightViewHolder.iv_service_logo, R.mipmap.ic_default_img, 10);
            serviceListRightViewHolder.tv_service_name.setText(serviceListRightBean.getService_name());
            int showWidth = (ViewUtils.getWindowsWidth((Activity) context) - DimenUtils.dip2px(context, 32) - DimenUtils.dip2px(context, 50) - DimenUtils.dip2px(context, 20) - DimenUtils.dip2px(context, 20)) / 5;
            // Set visible first because a recycled holder may still be GONE from a bean that had
            // no tags.
            serviceListRightViewHolder.wl_company_tag.setVisibility(View.VISIBLE);
            // Clears the chips from the holder's previous row. Without this, chips would pile up
            // on every recycle.
            serviceListRightViewHolder.wl_company_tag.removeAllViews();
            int showSize = serviceListRightBean.getSub_name().size();
            if (showSize > 0){
                // show at most five tags
                for (int i = 0;i < (showSize >=5?5:showSize);i++){
                    // Each chip is inflated with no parent, so it receives the wrapping layout's
                    // default params when it is added.
                    View view = View.inflate(context, R.layout.include_sku_tag, null);
                    AutoScaleTextView tvTag = view.findViewById(R.id.tvTag);
                    tvTag.setText(serviceListRightBean.getSub_name().get(i).getName());
                    serviceListRightViewHolder.wl_company_tag.addView(view);
                }
            }else{
                serviceListRightViewHolder.wl_company_tag.setVisibility(View.GONE);
            }

            String coopration = serviceListRightBean.getCooperate_custom();
            // Turns a comma-separated client string into a pipe-separated one, so "A,B,C" becomes
            // "A | B | C".
            coopration = coopration.replace(",", " | ");
            serviceListRightViewHolder.tv_service_coopration.setText("客户：" + coopration);
            // The listener is rebound on each bind, so the bean and position it captures belong to
            // the current row and not to the holder's earlier one.
            serviceListRightViewHolder.rl_service_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(serviceListRightBean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return serviceListRightBeans == null ? 0 : serviceListRightBeans.size();
    }

    class ServiceListRightViewHolder extends RecyclerView.ViewHolder {

        /**
         * These lookups run after super() has inflated service_item_classify_right, so itemView is
         * set.
         */
        private RelativeLayout rl_service_item = itemView.findViewById(R.id.rl_service_item);
        private ImageView iv_service_logo = itemView.findViewById(R.id.iv_service_logo);
        private TextView tv_service_name = itemView.findViewById(R.id.tv_service_name);
        private WarpLinearLayout wl_company_tag = itemView.findViewById(R.id.wl_company_tag);
        private TextView tv_service_coopration = itemView.findViewById(R.id.tv_service_coopration);

        public ServiceListRightViewHolder(ViewGroup parent) {

            super(LayoutInflater.from(context).inflate(R.layout.service_item_classify_right, parent, false));
        }
    }


    /**
     * Null until setOnItemClickListener is called, and card taps do nothing while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ServiceListRightBean serviceListRightBean, int position);
    }


}

/*
 * Shows a list of service providers, one item_brand_match row for each entry in the list passed to
 * setData. onBindViewHolder reads the provider at the row's position. It puts the service name
 * into two text views and the introduction into a third, loads the logo with rounding, and sends
 * row clicks to an optional listener. setData only stores the list, so the caller has to call
 * notifyDataSetChanged or a similar method before rows change.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.BrandMatchBean;

import java.util.List;

public class BrandMatchAdapter extends RecyclerView.Adapter<BrandMatchAdapter.BrandMatchHolder> {
    /**
     * Used only by the holder constructor to get the LayoutInflater, so rows are inflated with
     * this context and not with the parent's.
     */
    private Context context;

    public BrandMatchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setData is called; getItemCount then reports zero rows, so onBindViewHolder never
     * runs against a null list.
     */
    private List<BrandMatchBean.ServiceProvider> data;

    public List<BrandMatchBean.ServiceProvider> getData() {
        return data;
    }

    public void setData(List<BrandMatchBean.ServiceProvider> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public BrandMatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrandMatchHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandMatchHolder holder, int position) {
        if (holder instanceof BrandMatchHolder) {
            // The position is valid only while the list has not shrunk since getItemCount last
            // returned data.size() to the RecyclerView.
            final BrandMatchBean.ServiceProvider bean = data.get(position);
            // The type-name view is hidden on every row; its text is still filled in on the next
            // line.
            holder.tv_name.setVisibility(View.GONE);
            holder.tv_name.setText(bean.getType_name());
            holder.tv_service_name.setText(bean.getService_name());
            // Falls back to R.mipmap.ic_logo while loading or on failure; 10 is the rounding
            // argument passed to displayImageRound1.
            ImageManger.getInstance().displayImageRound1(bean.getLogo(),holder.iv_good_logo,R.mipmap.ic_logo,10);
            holder.tv_good_name.setText(bean.getService_name());
            holder.tv_service_type_name.setText(bean.getService_introduce());
            // Each bind replaces the listener left by the view's previous row, so a recycled view
            // reports only its current bean and the position captured at this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    class BrandMatchHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_service_name;
        private ImageView iv_good_logo;
        private TextView tv_good_name;
        private TextView tv_service_type_name;

        public BrandMatchHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_brand_match, parent, false));
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_service_name = itemView.findViewById(R.id.tv_service_name);
            iv_good_logo = itemView.findViewById(R.id.iv_good_logo);
            tv_good_name = itemView.findViewById(R.id.tv_good_name);
            tv_service_type_name = itemView.findViewById(R.id.tv_service_type_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BrandMatchBean.ServiceProvider data,int position);
    }

    /**
     * Optional; while it is null, clicks on rows are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

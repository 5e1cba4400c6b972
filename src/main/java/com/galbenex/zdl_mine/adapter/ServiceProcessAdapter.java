/*
 * Shows the process steps of one cooperation item. Each row gives a step's name, a completion line
 * with its update time when there is one, and a three-column grid of its images. The owner calls
 * setDataList and then notifies. onBindViewHolder builds a fresh image adapter for each row from
 * the step's comma-separated image text.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.log.DLog;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.OrderBrandCooperSubTypeStepBean;

import java.util.Arrays;
import java.util.List;

public class ServiceProcessAdapter extends RecyclerView.Adapter<ServiceProcessAdapter.ServiceProcessHolder> {

    private Context context;
    private List<OrderBrandCooperSubTypeStepBean> dataList;

    public ServiceProcessAdapter(Context context) {
        this.context = context;
    }

    public List<OrderBrandCooperSubTypeStepBean> getDataList() {
        return dataList;
    }

    /**
     * Only assigns the list, so a notify call must follow for rows to update.
     */
    public void setDataList(List<OrderBrandCooperSubTypeStepBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ServiceProcessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceProcessHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceProcessHolder holder, int position) {
        if (holder instanceof ServiceProcessHolder) {
            OrderBrandCooperSubTypeStepBean data = dataList.get(position);
            holder.tvTipContent.setText(data.getName() + "");
            // A step with update time T shows "已完成 · T". A null or empty time hides the line
            // entirely.
            if (data.getUpdatedAt() != null && !TextUtils.isEmpty(data.getUpdatedAt())) {
                holder.tvTipTime.setText("已完成 · " + data.getUpdatedAt());
                holder.tvTipTime.setVisibility(View.VISIBLE);
            } else {
                holder.tvTipTime.setVisibility(View.GONE);
            }

            DLog.i(getClass(), "========images========" + data.getImages());

            // Every bind sets a new three-column grid layout manager and a new image adapter on
            // this row's list, so no image adapter is shared between rows.
            holder.rv_img.setLayoutManager(new GridLayoutManager(context, 3));
            imgAdapter = new ServiceProcessImgAdapter(context);
            holder.rv_img.setAdapter(imgAdapter);
            // Splits on commas and drops the spaces around them, so "a.jpg , b.jpg" becomes the
            // two entries "a.jpg" and "b.jpg".
            List<String> imageUrls = Arrays.asList(data.getImages().split("\\s*,\\s*"));
            imgAdapter.setDataList(imageUrls);
            imgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Holds only the image adapter created by the most recent bind.
     */
    private ServiceProcessImgAdapter imgAdapter;

    class ServiceProcessHolder extends RecyclerView.ViewHolder {
        private TextView tvTipContent, tvTipTime;
        private RecyclerView rv_img;

        public ServiceProcessHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_order_detail_service_process, parent, false));
            tvTipContent = itemView.findViewById(R.id.tvTipContent);
            tvTipTime = itemView.findViewById(R.id.tvTipTime);
            rv_img = itemView.findViewById(R.id.rv_img);
        }
    }
}

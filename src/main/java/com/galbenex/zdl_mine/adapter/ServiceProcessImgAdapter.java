/*
 * Binds a list of image URL strings to RecyclerView rows, with one image per row. setDataList only
 * stores the list reference, so the caller must notify the adapter after changing it. Each row is
 * inflated from item_order_detail_service_process_img and loaded through ImageManger, with
 * ic_default_img as the placeholder image.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdl_mine.R;

import java.util.List;

public class ServiceProcessImgAdapter extends RecyclerView.Adapter<ServiceProcessImgAdapter.ServiceProcessImgHolder> {
    private Context context;
    private List<String> dataList;

    public ServiceProcessImgAdapter(Context context) {
        this.context = context;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ServiceProcessImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceProcessImgHolder(parent);
    }

    @Override
    public void onBindViewHolder(ServiceProcessImgHolder holder, int position) {
        if (holder instanceof ServiceProcessImgHolder) {
            String imgUrl = dataList.get(position);
            // A null or empty URL hides the row's image with GONE instead of showing the
            // placeholder.
            if (imgUrl != null && !TextUtils.isEmpty(imgUrl)) {
                ImageManger.getInstance().displayImage(imgUrl, holder.iv_process, R.mipmap.ic_default_img);
            } else {
                holder.iv_process.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows, so the adapter can be attached before
        // setDataList is called.
        return dataList == null ? 0 : dataList.size();
    }

    class ServiceProcessImgHolder extends RecyclerView.ViewHolder {
        private ImageView iv_process;

        public ServiceProcessImgHolder(ViewGroup parent) {
            // The inner holder reads the adapter's context. Inflating with attachToRoot false lets
            // RecyclerView add the row to the parent itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_order_detail_service_process_img, parent,
                    false));
            iv_process = itemView.findViewById(R.id.iv_process);
        }
    }

}

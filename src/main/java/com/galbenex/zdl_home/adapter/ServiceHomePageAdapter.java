/*
 * Binds a list of image address strings to a RecyclerView, one ImageView per row, loading each
 * through the shared ImageManger singleton with ic_default_img as the placeholder. The caller
 * hands the list in through setDataList, and the item count follows its size, or zero while it is
 * null. An entry that is null or zero-length hides its image instead of loading it.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdl_home.R;

import java.util.List;

public class ServiceHomePageAdapter extends RecyclerView.Adapter<ServiceHomePageAdapter.ServiceProcessImgHolder> {
    private Context context;
    private List<String> dataList;

    public ServiceHomePageAdapter(Context context) {
        this.context = context;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        // Only stores the reference. Nothing is redrawn until the caller notifies the adapter, and
        // later edits to the same list object show up on the next bind.
        this.dataList = dataList;
    }

    @Override
    public ServiceProcessImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceProcessImgHolder(parent);
    }

    @Override
    public void onBindViewHolder(ServiceProcessImgHolder holder, int position) {
        if (holder instanceof ServiceProcessImgHolder) {
            String imgStr = dataList.get(position);
            if (imgStr != null && !TextUtils.isEmpty(imgStr)) {
                // a recycled holder may have been hidden for an empty entry
                holder.iv_intrduce.setVisibility(View.VISIBLE);
                ImageManger.getInstance().displayImage(imgStr, holder.iv_intrduce, R.mipmap.ic_default_img);
            } else {
                // GONE rather than INVISIBLE, so the ImageView of an empty entry takes no layout
                // space.
                holder.iv_intrduce.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class ServiceProcessImgHolder extends RecyclerView.ViewHolder {


        /**
         * A field initializer runs after the super constructor has inflated the row, so itemView
         * is already set when findViewById is called.
         */
        private ImageView iv_intrduce = itemView.findViewById(R.id.iv_intrduce);

        public ServiceProcessImgHolder(ViewGroup parent) {
            // Inflating with attachToRoot false lets the RecyclerView add the row itself, while
            // parent still supplies the layout params.
            super(LayoutInflater.from(context).inflate(R.layout.item_service_home_page, parent, false));

        }
    }

}

/*
 * Lists ServiceListRightBean entries as item_service_list rows, each with a logo and a service
 * name. Only the image view carries the click listener, so a tap on the name or elsewhere in the
 * row does not reach the listener. setList only stores the list, and the caller must refresh the
 * adapter afterwards.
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
import com.galbenex.zdl_home.bean.ServiceListRightBean;

import java.util.List;

public class HomeServiceListAdapter extends RecyclerView.Adapter<HomeServiceListAdapter.ServiceHolder> {

    private Context context;

    public HomeServiceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setList is called; getItemCount then reports zero rows.
     */
    private List<ServiceListRightBean> list;

    public List<ServiceListRightBean> getList() {
        return list;
    }

    public void setList(List<ServiceListRightBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ServiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceHolder holder, int position) {
        if (holder instanceof ServiceHolder) {
            final ServiceListRightBean bean = list.get(position);
            // Plain displayImage with no rounding argument, falling back to ic_default_img.
            ImageManger.getInstance().displayImage(bean.getLogo(), holder.iv_service, R.mipmap.ic_default_img);
            holder.tv_service.setText(bean.getService_name());
            // The listener is attached to iv_service, not to itemView, and is replaced on each
            // bind with this row's bean and the position captured at bind time.
            holder.iv_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ServiceHolder extends RecyclerView.ViewHolder {
        private ImageView iv_service;
        private TextView tv_service;

        public ServiceHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_service_list, parent, false));
            iv_service = itemView.findViewById(R.id.iv_service);
            tv_service = itemView.findViewById(R.id.tv_service);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ServiceListRightBean data, int position);
    }

    /**
     * Optional; while it is null, image taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

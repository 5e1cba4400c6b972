/*
 * Shows the orders of the pending list as cards and passes a tapped card's order and position to
 * an optional listener. Each card shows a status label, brand logo and name, paid amount, order
 * number and creation time. Orders arrive through setData, or through addData to extend the list.
 * RecyclerView sizes the list with getItemCount, inflates rows from one layout through the inner
 * holder, and fills each row in onBindViewHolder. Any change to the list needs a notify call from
 * the caller before it appears.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.OrderBean;

import java.util.List;

public class MineOrderServicePendingAdapter extends RecyclerView.Adapter {

    /**
     * Read by the inner holder when it inflates a row, so the holder is a non-static inner class.
     */
    private Context context;
    private List<OrderBean> data;
    private MineOrderServicePendingAdapter.OnItemClickListener onItemClickListener;

    public List<OrderBean> getData() {
        return data;
    }

    /**
     * Stores the given list itself rather than a copy of it and triggers no redraw.
     */
    public void setData(List<OrderBean> data) {
        this.data = data;
    }

    /**
     * Adds to the stored list in place, so it needs a non-null, growable list from setData first.
     */
    public void addData(List<OrderBean> data) {
        this.data.addAll(data);
    }


    public MineOrderServicePendingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MineOrderServicePendingAdapter.OrderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // onCreateViewHolder is the only source of holders, so this cast never fails.
        if (holder instanceof MineOrderServicePendingAdapter.OrderViewHolder) {
            MineOrderServicePendingAdapter.OrderViewHolder viewHolder = (MineOrderServicePendingAdapter.OrderViewHolder) holder;
            OrderBean dataBean = data.get(position);

            // Codes -1 and 1 to 7 pick a label. A code outside that set, for example 0, sets no
            // text, so whatever the view held stays.
            if (dataBean.getStatus() == -1) {
                viewHolder.tv_status.setText("拒绝加盟");
            } else if (dataBean.getStatus() == 1) {
                viewHolder.tv_status.setText("加盟审核中");
            }else if (dataBean.getStatus() == 2) {
                viewHolder.tv_status.setText("允许加盟");
            }else if (dataBean.getStatus() == 3) {
                viewHolder.tv_status.setText("待支付");
            }else if (dataBean.getStatus() == 4) {
                viewHolder.tv_status.setText("支付完成（待服务)");
            }else if (dataBean.getStatus() == 5) {
                viewHolder.tv_status.setText("服务中");
            }else if (dataBean.getStatus() == 6) {
                viewHolder.tv_status.setText("已完成");
            }else if (dataBean.getStatus() == 7) {
                viewHolder.tv_status.setText("已取消");
            }

            ImageManger.getInstance().displayImageRound1(dataBean.getBrand().getLogo_img(), viewHolder.iv_brand_logo, R.mipmap.ic_default_img, 6);

            viewHolder.tv_brand_name.setText(dataBean.getBrand().getName());
            viewHolder.tv_brand_pay.setText("已支付：" + dataBean.getPay_out_money());
            viewHolder.tv_order_num.setText("订单号：" + dataBean.getOrder_no());
            viewHolder.tv_order_time.setText("下单时间：" + dataBean.getCreatedAt());

            // Rebinding a row overwrites its click listener with one holding the current order and
            // position. The listener is looked up when the tap happens, so it can be registered
            // after binding.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(dataBean, position);
                    }

                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return data == null ? 0 : data.size();
    }


    public void setOnItemClickListener(MineOrderServicePendingAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(OrderBean dataBean, int position);
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_status, tv_brand_name, tv_brand_pay, tv_order_num, tv_order_time;
        private ImageView iv_brand_logo;

        public OrderViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_fragment_order_list, parent, false));
            tv_status = itemView.findViewById(R.id.tv_status);

            tv_brand_name = itemView.findViewById(R.id.tv_brand_name);
            tv_brand_pay = itemView.findViewById(R.id.tv_brand_pay);
            tv_order_num = itemView.findViewById(R.id.tv_order_num);
            tv_order_time = itemView.findViewById(R.id.tv_order_time);
            iv_brand_logo = itemView.findViewById(R.id.iv_brand_logo);
        }
    }
}

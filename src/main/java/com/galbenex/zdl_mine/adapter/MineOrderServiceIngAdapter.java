/*
 * Shows a list of orders as cards and reports a tapped card to a listener. Each card has a status
 * label, the brand's logo and name, the paid amount, the order number and the creation time. The
 * caller supplies orders through setData or addData. RecyclerView then asks getItemCount for the
 * size, onCreateViewHolder for rows inflated from one shared layout, and onBindViewHolder to fill
 * a row from the order at that position. Nothing in this class redraws the view when the list
 * changes.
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

public class MineOrderServiceIngAdapter extends RecyclerView.Adapter {

    /**
     * The inner holder inflates rows with this context, which is why the holder is a non-static
     * inner class.
     */
    private Context context;
    private List<OrderBean> data;
    private MineOrderServiceIngAdapter.OnItemClickListener onItemClickListener;

    public List<OrderBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference and does not notify, so the caller must call a notify
     * method afterwards.
     */
    public void setData(List<OrderBean> data) {
        this.data = data;
    }

    /**
     * Appends into the list already held, so setData must first have supplied a non-null list that
     * accepts additions.
     */
    public void addData(List<OrderBean> data) {
        this.data.addAll(data);
    }


    public MineOrderServiceIngAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MineOrderServiceIngAdapter.OrderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Rows only ever come from onCreateViewHolder, so this check always passes.
        if (holder instanceof MineOrderServiceIngAdapter.OrderViewHolder) {
            MineOrderServiceIngAdapter.OrderViewHolder viewHolder = (MineOrderServiceIngAdapter.OrderViewHolder) holder;
            OrderBean dataBean = data.get(position);

            // Status -1 and 1 through 7 each map to a fixed label. Any other value, such as 0,
            // leaves the label's text untouched.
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

            // Each bind sets a new listener that replaces the old one and keeps this bind's order
            // and position. The listener field is read only at tap time, so it may be set after
            // rows are shown.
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
        // A list that was never set counts as empty, so no rows are drawn before setData.
        return data == null ? 0 : data.size();
    }


    public void setOnItemClickListener(MineOrderServiceIngAdapter.OnItemClickListener onItemClickListener) {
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

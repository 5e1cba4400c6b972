/*
 * Renders OrderBean entries as rows of item_fragment_order_list. Each row shows a status label,
 * the brand logo and name, the amount paid, the order number and the creation time, each text
 * after a fixed caption. Data arrives through setData or addData, which only store or append to
 * the list and never notify the RecyclerView. getItemCount counts a null list as zero rows. A tap
 * on a whole row is forwarded, with the bean and its bound position, to the listener set by
 * setOnItemClickListener, if there is one.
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

public class MineOrderAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference and exposed as-is by getData. addData appends in place, so it needs a
     * non-null, modifiable list from setData first.
     */
    private List<OrderBean> data;
    private OnItemClickListener onItemClickListener;

    public List<OrderBean> getData() {
        return data;
    }

    public void setData(List<OrderBean> data) {
        this.data = data;
    }

    public void addData(List<OrderBean> items) {
        this.data.addAll(items);
    }

    /**
     * The context is stored because OrderViewHolder inflates every row from it rather than from
     * the parent.
     */
    public MineOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder viewHolder = (OrderViewHolder) holder;
            OrderBean orderBean = data.get(position);
            // Maps status codes -1 and 1 through 7 to fixed labels. The chain has no final else,
            // so 0, 8 or any other code leaves the label text unchanged. For example, status 3
            // selects the fourth label, and status 8 touches nothing.
            if (orderBean.getStatus() == -1) {
                viewHolder.tv_status.setText("拒绝加盟");
            } else if (orderBean.getStatus() == 1) {
                viewHolder.tv_status.setText("加盟审核中");
            } else if (orderBean.getStatus() == 2) {
                viewHolder.tv_status.setText("允许加盟");
            } else if (orderBean.getStatus() == 3) {
                viewHolder.tv_status.setText("待支付");
            } else if (orderBean.getStatus() == 4) {
                viewHolder.tv_status.setText("支付完成（待服务)");
            } else if (orderBean.getStatus() == 5) {
                viewHolder.tv_status.setText("服务中");
            } else if (orderBean.getStatus() == 6) {
                viewHolder.tv_status.setText("已完成");
            } else if (orderBean.getStatus() == 7) {
                viewHolder.tv_status.setText("已取消");
            }
            // The brand must be non-null. Its logo loads through the shared ImageManger with the
            // default mipmap and the value 6.
            ImageManger.getInstance().displayImageRound1(orderBean.getBrand().getLogo_img(), viewHolder.iv_brand_logo, R.mipmap.ic_default_img, 6);
            viewHolder.tv_brand_name.setText(orderBean.getBrand().getName());
            // If a getter here returns null, string concatenation prints the word null after the
            // caption.
            viewHolder.tv_brand_pay.setText("已支付：" + orderBean.getPay_out_money());
            viewHolder.tv_order_num.setText("订单号：" + orderBean.getOrder_no());
            viewHolder.tv_order_time.setText("下单时间：" + orderBean.getCreatedAt());
            // Rebound on every bind, so the callback carries the bean and position captured by
            // this bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(orderBean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(OrderBean orderBean, int position);
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's context field.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_status, tv_brand_name, tv_brand_pay, tv_order_num, tv_order_time;
        private ImageView iv_brand_logo;

        public OrderViewHolder(@NonNull ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
            // only for layout params.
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

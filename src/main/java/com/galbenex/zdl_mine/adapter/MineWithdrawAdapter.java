/*
 * Lists withdrawals in short form, showing the amount, a status label and the creation time on
 * each row. setList stores the list and getItemCount sizes it, treating null as zero.
 * onBindViewHolder fills each row, and the inner holder inflates every row from one layout using
 * the adapter's context.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.WithDrawableBean;

import java.util.List;

public class MineWithdrawAdapter extends RecyclerView.Adapter<MineWithdrawAdapter.WithdrawViewHolder> {

    private Context context;
    private List<WithDrawableBean> list;

    public MineWithdrawAdapter(Context context) {
        this.context = context;
    }

    public List<WithDrawableBean> getList() {
        return list;
    }

    /**
     * Nothing is notified here, so the caller refreshes the view after setting a list.
     */
    public void setList(List<WithDrawableBean> list) {
        this.list = list;
    }

    @Override
    public WithdrawViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WithdrawViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawViewHolder holder, int position) {
        if (holder instanceof WithdrawViewHolder) {
            WithDrawableBean dataBean = list.get(position);

            // Appending an empty string makes the amount text, so 50 shows as "50" with no
            // currency symbol.
            holder.tv_withdraw_money.setText(dataBean.getMoney()+"");

            // Only codes 1, 2 and 3 set a label. Other codes leave the previous text in place.
            if (dataBean.getStatus() == 1) {
                holder.tv_withdraw_status.setText("提现失败");
            } else if (dataBean.getStatus() == 2) {
                holder.tv_withdraw_status.setText("待处理");
            } else if (dataBean.getStatus() == 3) {
                holder.tv_withdraw_status.setText("提现成功");
            }
            holder.tv_withdraw_time.setText(dataBean.getCreatedAt());

        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The holder is inner, not static, so that it can inflate its row with the outer context.
     */
    class WithdrawViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_withdraw_money, tv_withdraw_status, tv_withdraw_time;

        public WithdrawViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(context)
                    .inflate(R.layout.item_mine_withdraw, parent, false));
            tv_withdraw_money = itemView.findViewById(R.id.tv_withdraw_money);
            tv_withdraw_status = itemView.findViewById(R.id.tv_withdraw_status);
            tv_withdraw_time = itemView.findViewById(R.id.tv_withdraw_time);
        }
    }
}

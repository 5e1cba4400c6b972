/*
 * Lists withdrawal records. Each row shows the bank name, card number, real name, amount, creation
 * time and a status label. The caller hands a list to setList, and getItemCount and
 * onBindViewHolder then read it by position. Rows are inflated from one layout by the inner
 * holder, which uses the adapter's context.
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

public class MineWithDrawDetailAdapter extends RecyclerView.Adapter<MineWithDrawDetailAdapter.WithdrawDetailViewHolder> {

    private Context context;
    private List<WithDrawableBean> list;

    public MineWithDrawDetailAdapter(Context context) {
        this.context = context;
    }

    public List<WithDrawableBean> getList() {
        return list;
    }

    /**
     * Stores the reference only, and the caller must notify the adapter to redraw.
     */
    public void setList(List<WithDrawableBean> list) {
        this.list = list;
    }

    @Override
    public WithdrawDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WithdrawDetailViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawDetailViewHolder holder, int position) {
        // The adapter is typed to this holder, so the check is always true.
        if (holder instanceof WithdrawDetailViewHolder) {
            WithDrawableBean dataBean = list.get(position);
            // Appending an empty string turns each value into text before setText.
            holder.tv_bank_name.setText(dataBean.getBank_name() + "");

            // The amount follows a plus sign and yuan symbol, so 100 is shown as "+¥100".
            holder.tv_withdraw_values.setText("+¥" + dataBean.getMoney());
            holder.tv_bank_num.setText(dataBean.getCard_number() + "");
            holder.tv_withdraw_time.setText(dataBean.getCreatedAt() + "");
            holder.tv_withdraw_name.setText(dataBean.getReal_name() + "");

            // Statuses 1, 2 and 3 have labels. Any other value leaves this view's text untouched.
            if (dataBean.getStatus() == 1) {
                holder.tv_withdraw_status.setText("提现失败");
            } else if (dataBean.getStatus() == 2) {
                holder.tv_withdraw_status.setText("待处理");
            } else if (dataBean.getStatus() == 3) {
                holder.tv_withdraw_status.setText("提现成功");
            }


        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return list == null ? 0 : list.size();
    }

    class WithdrawDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_bank_name, tv_withdraw_values, tv_bank_num, tv_withdraw_time, tv_withdraw_name, tv_withdraw_status;

        public WithdrawDetailViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(context)
                    .inflate(R.layout.item_mine_withdraw_detail, parent, false));
            tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
            tv_withdraw_values = itemView.findViewById(R.id.tv_withdraw_values);
            tv_bank_num = itemView.findViewById(R.id.tv_bank_num);
            tv_withdraw_time = itemView.findViewById(R.id.tv_withdraw_time);
            tv_withdraw_name = itemView.findViewById(R.id.tv_withdraw_name);
            tv_withdraw_status = itemView.findViewById(R.id.tv_withdraw_status);
        }
    }
}

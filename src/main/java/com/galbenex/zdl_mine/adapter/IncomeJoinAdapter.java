/*
 * Lists brand cooperation income items, each showing a title with the investment, the brand logo,
 * the brand name with its area, and today's turnover. Rows come from the list given to setData.
 * Tapping a row hands its bean and bound position to the listener set through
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

import com.galbenex.cp_common.bean.MinePropertyBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdl_mine.R;

import java.util.List;

/**
 * 收益入账
 */

public class IncomeJoinAdapter extends RecyclerView.Adapter<IncomeJoinAdapter.IncomeJoinHolder> {

    private Context context;
    private List<MinePropertyBean.BrandCooper> data;
    public IncomeJoinAdapter(Context context) {
        this.context = context;
    }

    public List<MinePropertyBean.BrandCooper> getData() {
        return data;
    }

    public void setData(List<MinePropertyBean.BrandCooper> data) {
        this.data = data;
    }


    @NonNull
    @Override
    public IncomeJoinHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new IncomeJoinHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull IncomeJoinHolder holder, final int i) {
        if (holder instanceof IncomeJoinHolder) {
            final MinePropertyBean.BrandCooper bean = data.get(i);
            // e.g. name A and invest_money 5000 give A-投资费用：5000.
            holder.tv_title.setText(bean.getName()+"-投资费用："+bean.getInvest_money());
            // getBrand must be non-null for every item, since the logo, area and name are all read
            // from it.
            ImageManger.getInstance().displayImageRound1(bean.getBrand().getLogo_img(),
                    holder.civ_logo,R.mipmap.ic_default_img,5);
            String area = bean.getBrand().getArea();
            // e.g. brand B in area X shows as B-(X); a null area shows as null.
            holder.tv_name.setText(bean.getBrand().getName()+"-("+area+")");
            holder.tv_sell_value.setText("今日营业额："+bean.getToday_money() + "");
            // A new listener is set on every bind and keeps the bean and position from that bind,
            // so items moved without a rebind report a stale position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set do nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean, i);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    class IncomeJoinHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private ImageView civ_logo;
        private TextView tv_name;
        private TextView tv_sell_value;

        public IncomeJoinHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_income_join, parent, false));
            tv_title = itemView.findViewById(R.id.tv_title);
            civ_logo = itemView.findViewById(R.id.civ_logo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_sell_value = itemView.findViewById(R.id.tv_sell_value);
        }
    }


    /**
     * Read at tap time rather than at bind time, so setting or replacing it affects rows that are
     * already bound.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped item and the position it had when it was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(MinePropertyBean.BrandCooper bean, int position);
    }
}

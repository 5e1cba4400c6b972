/*
 * Shows FilterBean marked_words values as item_vest labels, drawing the row whose index equals
 * selectPosition as selected: red text, the cfebebf background and the mark image visible. Every
 * other row gets grey text, a white bordered shape and a hidden mark. Only setSelectPosition
 * changes the selection, and it redraws all rows. A tap just reports the bean and position to the
 * listener, whose owner is expected to call setSelectPosition if the choice should show.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.FilterBean;

import java.util.List;

public class OpenShopFilterVestAdapter extends RecyclerView.Adapter<OpenShopFilterVestAdapter.VestHolder> {
    private Context context;
    /**
     * Starts at -1 so no row is highlighted until setSelectPosition is called with a real index.
     */
    private int selectPosition = -1;
    private List<FilterBean> data;
    private OnItemClickListener onItemClickListener;

    public OpenShopFilterVestAdapter(Context context) {
        this.context = context;
    }

    public List<FilterBean> getData() {
        return data;
    }

    public void setData(List<FilterBean> data) {
        this.data = data;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // notifyDataSetChanged rebinds every row, so the previously highlighted row is restyled as
        // unselected.
        notifyDataSetChanged();
    }

    @Override
    public VestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VestHolder(parent);
    }

    @Override
    public void onBindViewHolder(VestHolder holder, final int position) {
        if (holder instanceof VestHolder) {
            final FilterBean bean = data.get(position);
            holder.tv_vest_name.setText(bean.getMarked_words());
            // The listener is attached to the text view and replaced on every bind, so a recycled
            // holder reports its current bean.
            holder.tv_vest_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean, position);
                    }
                }
            });

            // Every property is set in both branches, so a recycled holder cannot keep the
            // highlight from the row it showed before.
            if (selectPosition == position){
                holder.tv_vest_name.setTextColor(Color.parseColor("#F10000"));
                holder.tv_vest_name.setBackgroundResource(R.color.cfebebf);
                holder.iv_mark.setVisibility(View.VISIBLE);
            }else {
                holder.tv_vest_name.setTextColor(Color.parseColor("#333333"));
                holder.tv_vest_name.setBackgroundResource(R.drawable.shape_solid_ffffff_stroke_eeeeee_radius_5dp);
                holder.iv_mark.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(FilterBean bean, int pos);
    }

    class VestHolder extends RecyclerView.ViewHolder {
        private TextView tv_vest_name;
        private ImageView iv_mark;


        public VestHolder(ViewGroup parent) {
            // Inflated with the adapter's context; attachToRoot is false because RecyclerView
            // attaches the view.
            super(LayoutInflater.from(context).inflate(R.layout.item_vest, parent, false));
            tv_vest_name = itemView.findViewById(R.id.tv_vest_name);
            iv_mark = itemView.findViewById(R.id.iv_mark);
        }
    }
}

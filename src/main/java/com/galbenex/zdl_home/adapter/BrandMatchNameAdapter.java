/*
 * Renders the type name of each provider as one item_brand_match_name row and styles the row at
 * selectIndex differently from the rest. setSelectIndex only stores the index, and a click only
 * reports the tapped bean and position. The highlight therefore moves only when the caller sets
 * the new index and rebinds the affected rows.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.BrandMatchBean;

import java.util.List;

/**
 * Category tabs for service providers. Exactly one row, selectIndex, gets the highlight style.
 * Other rows get the plain style.
 */
public class BrandMatchNameAdapter extends RecyclerView.Adapter<BrandMatchNameAdapter.BrandMatchHolder> {

    private Context context;

    public BrandMatchNameAdapter(Context context) {
        this.context = context;
    }

    private List<BrandMatchBean.ServiceProvider> data;

    public List<BrandMatchBean.ServiceProvider> getData() {
        return data;
    }

    public void setData(List<BrandMatchBean.ServiceProvider> data) {
        this.data = data;
    }

    /**
     * Starts at 0, so the first row is highlighted until the index is changed; a value outside
     * 0..size-1 highlights no row.
     */
    private int selectIndex;

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Does not rebind anything; for example, moving from 0 to 2 needs rows 0 and 2 refreshed (or a
     * full refresh) before the colours change.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @NonNull
    @Override
    public BrandMatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrandMatchHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandMatchHolder holder, final int position) {
        if (holder instanceof BrandMatchHolder) {
            final BrandMatchBean.ServiceProvider bean = data.get(position);
            holder.tv_name.setText(bean.getType_name());
            // Both branches set the text colour and the background because a recycled holder may
            // still carry the highlight from another row; without the else branch, stale
            // highlights would remain.
            if (selectIndex == position) {
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.cda1415));
                holder.tv_name.setBackgroundResource(R.drawable.shape_bg_cfb57f87_radius25);
            } else {
                holder.tv_name.setTextColor(context.getResources().getColor(R.color.c000000));
                holder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.cffffff));
            }
            // Rebuilt on every bind so the listener always carries this row's bean and the
            // position captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class BrandMatchHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public BrandMatchHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_brand_match_name, parent, false));
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BrandMatchBean.ServiceProvider bean,int position);
    }

    /**
     * Optional; when it is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

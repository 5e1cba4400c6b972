/*
 * Lists MapShopBean items as name labels inflated from item_vest, each showing the bean's category
 * name. The list comes in through setData and is held as given. A tap on a row's name text hands
 * that bean and its position to the registered listener. Rows look the same whether tapped or not,
 * so any marking of the choice is left to the listener's owner.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.MapShopBean;

import java.util.List;

public class MapFilterAdapter extends RecyclerView.Adapter<MapFilterAdapter.FilterHolder> {

    private Context context;
    private int selectPosition = -1;
    private List<MapShopBean> data;
    private OnItemClickListener onItemClickListener;

    public MapFilterAdapter(Context context) {
        this.context = context;
    }

    public List<MapShopBean> getData() {
        return data;
    }

    public void setData(List<MapShopBean> data) {
        this.data = data;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(parent);
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, final int position) {
        if (holder instanceof FilterHolder) {
            // The list is non-null here, since getItemCount reports zero rows without it and no
            // bind happens.
            final MapShopBean bean = data.get(position);
            holder.tv_vest_name.setText(bean.getCateName());
            // The click is set on the name text view, not the whole row, and it is set again on
            // every bind so a recycled holder reports its new bean.
            holder.tv_vest_name.setOnClickListener(new View.OnClickListener() {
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
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(MapShopBean bean, int pos);
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_filter_layout;
        private TextView tv_vest_name;
        private ImageView iv_mark;


        public FilterHolder(ViewGroup parent) {
            // Inflated with the adapter's context and attachToRoot false, because RecyclerView
            // adds the view to the parent itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_vest, parent, false));
            ll_filter_layout = itemView.findViewById(R.id.ll_filter_layout);
            tv_vest_name = itemView.findViewById(R.id.tv_vest_name);
            iv_mark = itemView.findViewById(R.id.iv_mark);
        }
    }

}

/*
 * Lists LabelBean labels as plain text rows from item_plan_match_select_filter, each showing the
 * bean's label_name. A tap on a row reports the bean and its position to the listener. No selected
 * state is drawn and the beans' select flags are not read, so the list from setData is shown
 * exactly as given.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.LabelBean;

import java.util.List;

public class PlanMatchFilterSelectAdapter extends RecyclerView.Adapter<PlanMatchFilterSelectAdapter.FilterHolder> {
    private Context context;
    private List<LabelBean> data;
    private OnItemClickListener onItemClickListener;

    public PlanMatchFilterSelectAdapter(Context context) {
        this.context = context;
    }

    public List<LabelBean> getData() {
        return data;
    }

    public void setData(List<LabelBean> data) {
        this.data = data;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(parent);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        if (holder instanceof FilterHolder) {
            // The list is non-null here, since getItemCount reports zero rows when it is null.
            final LabelBean bean = data.get(position);
            holder.tv_category.setText(bean.getLabel_name());

            // The listener is set again on each bind, so a recycled holder reports the bean it now
            // shows rather than its previous one.
            holder.tv_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setData is
        // called.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(LabelBean bean, int pos);
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        private TextView tv_category;

        public FilterHolder(ViewGroup parent) {
            // Inflated with the adapter's context; attachToRoot is false because RecyclerView adds
            // the view to the parent.
            super(LayoutInflater.from(context).inflate(R.layout.item_plan_match_select_filter, parent, false));
            tv_category = itemView.findViewById(R.id.tv_category);
        }
    }
}

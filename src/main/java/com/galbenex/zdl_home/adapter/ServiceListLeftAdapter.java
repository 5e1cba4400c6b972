/*
 * Renders ServiceListLeftBean names as a selectable column in a RecyclerView and reports taps to
 * an optional OnItemClickListener. selectPosition marks one row, the first at start. That row gets
 * ce1251b text on a cffffff background, and every other row gets black text on cf5f5f5. A tap does
 * not move the highlight by itself: the listener receives the bean and position, and the highlight
 * only changes through setSelectPosition.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.ServiceListLeftBean;

import java.util.List;

public class ServiceListLeftAdapter extends RecyclerView.Adapter<ServiceListLeftAdapter.ClassifyViewHolder> {
    private Context context;
    private List<ServiceListLeftBean> list;
    private int selectPosition = 0;

    public ServiceListLeftAdapter(Context context) {
        this.context = context;
    }

    public List<ServiceListLeftBean> getList() {
        return list;
    }

    public void setList(List<ServiceListLeftBean> list) {
        // Stores the reference only, so a notify call is needed before the new rows appear.
        this.list = list;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Redraws every row because the previously highlighted row is not tracked, and both the
        // old and the new row must swap colors.
        notifyDataSetChanged();
    }

    @Override
    public ClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ClassifyViewHolder holder, int position) {
        if (holder instanceof ClassifyViewHolder) {
            ServiceListLeftBean serviceListLeftBean = list.get(position);
            holder.tvItemName.setText(serviceListLeftBean.getName());
            // A fresh listener is set on each bind, replacing the one left by the holder's
            // previous row, so the callback always gets the bean and position of the current bind.
            holder.tvItemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(serviceListLeftBean, position);
                    }
                }
            });
            // Both branches set text color and background because holders are recycled. Without
            // the else branch, a row that was once selected would keep its highlight.
            if (selectPosition == position) {
                holder.tvItemName.setTextColor(context.getResources().getColor(R.color.ce1251b));
                holder.tvItemName.setBackgroundResource(R.color.cffffff);
            } else {
                holder.tvItemName.setTextColor(Color.BLACK);
                holder.tvItemName.setBackgroundResource(R.color.cf5f5f5);

            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ClassifyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Runs after super() has inflated the row, so itemView is available here.
         */
        private TextView tvItemName = itemView.findViewById(R.id.tvItemName);


        public ClassifyViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.service_item_classify_left, parent, false));
        }
    }

    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ServiceListLeftBean serviceListLeftBean, int position);
    }


}

/*
 * Shows LabelBean labels as check boxes and allows at most three to be ticked, storing each tick
 * in the bean's select flag. When a box is checked, the adapter counts the beans already flagged.
 * With fewer than three, it flags the bean, switches to the shape_bg_cff4400_radius2 background
 * and white text, and calls onSelectCb; otherwise it unchecks the box and shows a toast.
 * Unchecking clears the flag, restores the shape_bg_cf5f7fb_radius5 background and grey text, and
 * calls onSelectNoCb. The flags are read and written on the list passed to setData, so the
 * caller's own beans carry the selection.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.LabelBean;

import java.util.List;

public class PlanMatchFilterAdapter extends RecyclerView.Adapter<PlanMatchFilterAdapter.FilterHolder> {
    private Context context;
    private List<LabelBean> data;
    private OnItemClickListener onItemClickListener;
    private OnSelectStateChangedListener onSelectStateChangedListener;

    /**
     * Holds the flagged-bean count from the most recent check event and is recomputed from scratch
     * each time.
     */
    private int selectNum = 0;

    public PlanMatchFilterAdapter(Context context) {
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
    public void onBindViewHolder(final FilterHolder holder, final int position) {
        if (holder instanceof FilterHolder) {
            final LabelBean bean = data.get(position);
            holder.tv_category.setText(bean.getLabel_name());
            // The checkbox follows the bean's flag, so the flag in data is what carries the state
            // across rebinds. A recycled holder still carries the previous row's listener, so it
            // is cleared before the state is set.
            holder.tv_category.setOnCheckedChangeListener(null);
            holder.tv_category.setChecked(data.get(position).isSelect());
            holder.tv_category.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean select) {
                    if (select){
                        // The count is taken before this bean's flag is set, so it excludes the
                        // box being checked. With beans 1 and 4 flagged, checking bean 6 counts 2
                        // and is accepted; a fourth check then counts 3 and is refused.
                        selectNum = 0;
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).isSelect()){
                                selectNum++;
                            }
                        }

                        // With three already selected, the bean stays unselected, its box is
                        // unchecked again and no listener call is made; the toast appears.
                        if (selectNum < 3){
                            holder.tv_category.setBackgroundResource(R.drawable.shape_bg_cff4400_radius2);
                            holder.tv_category.setTextColor(context.getResources().getColor(R.color.cffffff));
                            // The flag is set only after the limit check passes, so a refused
                            // check never marks the bean.
                            data.get(position).setSelect(select);
                            // The style and flag are already updated before this return, so the
                            // selection holds even with no listener set.
                            if (null == onItemClickListener){
                                return;
                            }
                            onItemClickListener.onSelectCb(position);
                        } else {
                            // Unchecking here fires this same listener with select false, so the
                            // branch below also runs. It restores the grey style and, when a
                            // listener is set, calls onSelectNoCb for this position.
                            holder.tv_category.setChecked(false);
                            Toast.makeText(context, "最多只能选3个", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        holder.tv_category.setBackgroundResource(R.drawable.shape_bg_cf5f7fb_radius5);
                        holder.tv_category.setTextColor(context.getResources().getColor(R.color.c666666));
                        data.get(position).setSelect(select);
                        // The box is already unchecked when this branch runs, so this call leaves
                        // the state unchanged and does not fire the listener again.
                        holder.tv_category.setChecked(false);
                        if (null == onItemClickListener){
                            return;
                        }
                        onItemClickListener.onSelectNoCb(position);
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

    public void setOnSelectStateChangedListener(OnSelectStateChangedListener onSelectStateChangedListener) {
        this.onSelectStateChangedListener = onSelectStateChangedListener;
    }

    public interface OnSelectStateChangedListener {
        void onSelectChanged(int size);
    }

    /**
     * onSelectCb is called only after a label passes the limit and is flagged. onSelectNoCb is
     * called whenever a box goes from checked to unchecked.
     */
    public interface OnItemClickListener {
        void onSelectCb(int pos);
        void onSelectNoCb(int pos);
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        private CheckBox tv_category;

        public FilterHolder(ViewGroup parent) {
            // Inflated with the adapter's context and attachToRoot false, because RecyclerView
            // attaches the row.
            super(LayoutInflater.from(context).inflate(R.layout.item_plan_match_filter, parent, false));
            tv_category = itemView.findViewById(R.id.tv_category);
        }
    }
}

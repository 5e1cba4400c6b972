/*
 * Shows CategoryBean names as item_vest labels with at most one row drawn as selected: red text,
 * the cfebebf background and a visible mark image. The other rows get grey text, a white bordered
 * shape and no mark. The selection is only the index in selectPosition, set from outside through
 * setSelectPosition. A tap does not change it; it reports the bean and position to the listener,
 * and the listener's owner decides whether to call setSelectPosition.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.CategoryBean;

import java.util.List;

public class OpenShopFilterCateAdapter extends RecyclerView.Adapter<OpenShopFilterCateAdapter.VestHolder> {
    private Context context;
    /**
     * -1 matches no row position, so all rows start unselected.
     */
    private int selectPosition = -1;
    private List<CategoryBean> data;
    private OnItemClickListener onItemClickListener;

    public OpenShopFilterCateAdapter(Context context) {
        this.context = context;
    }

    public List<CategoryBean> getData() {
        return data;
    }

    public void setData(List<CategoryBean> data) {
        this.data = data;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // A full redraw is needed because both the old and the new selected rows change style.
        notifyDataSetChanged();
    }

    @Override
    public VestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VestHolder(parent);
    }

    @Override
    public void onBindViewHolder(VestHolder holder, final int position) {
        if (holder instanceof VestHolder) {
            final CategoryBean bean = data.get(position);
            holder.tv_vest_name.setText(bean.getName());
            // A tap only reports the bean and position; the highlight moves only when
            // setSelectPosition is called.
            holder.tv_vest_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean, position);
                    }
                }
            });

            // Both branches set text colour, background and mark visibility, because a recycled
            // holder keeps whatever style its previous row left on it.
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
        void onItemClick(CategoryBean bean, int pos);
    }

    class VestHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_filter_layout;
        private TextView tv_vest_name;
        private ImageView iv_mark;


        public VestHolder(ViewGroup parent) {
            // Inflated with the adapter's context and attachToRoot false, because RecyclerView
            // adds the row itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_vest, parent, false));
            ll_filter_layout = itemView.findViewById(R.id.ll_filter_layout);
            tv_vest_name = itemView.findViewById(R.id.tv_vest_name);
            iv_mark = itemView.findViewById(R.id.iv_mark);
        }
    }
}

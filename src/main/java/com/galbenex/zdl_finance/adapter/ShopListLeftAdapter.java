/*
 * Shows category names in a vertical list and highlights the row at selectPosition. Taps are
 * passed to a listener along with the category and its index. A tap alone does not move the
 * highlight; the caller has to call setSelectPosition, as ShopDetailActivity.onItemClick does.
 * setList does not notify, so the caller notifies after it.
 */
package com.galbenex.zdl_finance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_finance.R;
import com.galbenex.zdl_finance.bean.ShopBean;

import java.util.List;

public class ShopListLeftAdapter extends RecyclerView.Adapter<ShopListLeftAdapter.ClassifyViewHolder> {

    private Context context;

    private List<ShopBean.Categorys> list;
    /**
     * Index of the highlighted row, so by default the first category is highlighted. An index at
     * or beyond the list size highlights no row.
     */
    private int selectPosition = 0;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ShopBean.Categorys category, int position);
    }

    public List<ShopBean.Categorys> getList() {
        return list;
    }

    public void setList(List<ShopBean.Categorys> list) {
        this.list = list;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * The notify rebinds every row, so the old row goes back to grey and the new row takes the
     * highlight in one pass.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public ShopListLeftAdapter(Context context) {
        this.context = context;
    }


    @Override
    public ClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ClassifyViewHolder classifyViewHolder, int position) {

        if (classifyViewHolder instanceof ClassifyViewHolder) {
            ShopBean.Categorys category = list.get(position);
            classifyViewHolder.tvItemName.setText(category.getName());

            // Only the text view reacts to taps, not the whole itemView.
            classifyViewHolder.tvItemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(category, position);
                    }
                }
            });

            // Both branches set the text colour and the background on every bind, so a recycled
            // row never keeps a highlight from its earlier position. The selected row gets ce1251b
            // text on cffffff; the others get black text on cf5f5f5.
            if (selectPosition == position) {
                classifyViewHolder.tvItemName.setTextColor(context.getResources().getColor(R.color.ce1251b));
                classifyViewHolder.tvItemName.setBackgroundResource(R.color.cffffff);
            } else {
                classifyViewHolder.tvItemName.setTextColor(Color.BLACK);
                classifyViewHolder.tvItemName.setBackgroundResource(R.color.cf5f5f5);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the list stays empty until setList is called and
        // followed by a notify.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ClassifyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItemName;

        public ClassifyViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(context).inflate(R.layout.service_item_classify_left, viewGroup, false));
            tvItemName = itemView.findViewById(R.id.tvItemName);
        }
    }
}

package com.taltedex.hrselected.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.hrselected.R;
import com.taltedex.hrselected.bean.BaseSelectBean;

/**
 * One column of SelectedViewForHorizontal. A single row is selected, by index (-1 for none); the
 * colors are color resource ids, index 0 unselected and index 1 selected, and 0 leaves the
 * layout's color. The check icon shows on the selected row when that row ends the chain: it is in
 * the last column or has no next options.
 */
public class SelectedHorizontalAdapter extends BaseSelectAdapter {

    private int selectIndex = -1;
    private int columnNum;

    /**
     * @param column this column's index; column 0 uses the first-column background colors
     */
    public SelectedHorizontalAdapter(int column, Context context) {
        super(context);
        currnetCloumn = column;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * @param columnNum how many columns the view has
     */
    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

    public void setIsShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }

    /**
     * Empties the column and its selection and redraws it.
     */
    public void clear() {
        data = null;
        selectIndex = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedHorizontalHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SelectedHorizontalHolder h = (SelectedHorizontalHolder) holder;
        BaseSelectBean bean = data.get(position);
        boolean selected = position == selectIndex;
        h.tvSvName.setText(bean.getBaseName());

        int bgColor;
        if (currnetCloumn == 0 && firstselectBgColor != 0) {
            bgColor = selected ? firstselectBgColor : noFirstSelectBgColor;
        } else {
            bgColor = selected ? selectBgColor : noSelectBgColor;
        }
        if (bgColor != 0) {
            h.itemView.setBackgroundColor(context.getResources().getColor(bgColor));
        }
        int textColor = selected ? selectTextColor : noSelectTextColor;
        if (textColor != 0) {
            h.tvSvName.setTextColor(context.getResources().getColor(textColor));
        }
        if (h.tvSvIcon != null) {
            boolean endsChain = currnetCloumn == columnNum - 1
                    || bean.getNextBeans() == null || bean.getNextBeans().size() == 0;
            h.tvSvIcon.setVisibility(isShowIcon && selected && endsChain ? View.VISIBLE : View.GONE);
        }
        if (h.svView != null) {
            h.svView.setVisibility(View.INVISIBLE);
        }

        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public class SelectedHorizontalHolder extends RecyclerView.ViewHolder {
        TextView tvSvName;
        ImageView tvSvIcon;
        View svView;

        public SelectedHorizontalHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_svhor, parent, false));
            tvSvName = itemView.findViewById(R.id.tvSvName);
            tvSvIcon = itemView.findViewById(R.id.tvSvIcon);
            svView = itemView.findViewById(R.id.svView);
            // 0 keeps the layout's gravity.
            if (itemGriavity != 0) {
                tvSvName.setGravity(itemGriavity);
            }
        }
    }
}

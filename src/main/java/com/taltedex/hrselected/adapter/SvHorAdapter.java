/*
 * Binds each BaseSelectBean as a row showing its name, with background, text color, check icon and
 * left marker chosen from its selected state and the column index. The holder inflates the layout
 * in res and applies itemGriavity when it is created. onBindViewHolder restyles every row and
 * forwards clicks to the shared listener. Row count and styling come from the fields set on
 * BaseSelectAdapter.
 */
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

public class SvHorAdapter extends BaseSelectAdapter {


    public int res = R.layout.adapter_svhor;
    public SvHorAdapter(Context context) {
        super(context);
    }

    /**
     * Must be called before the RecyclerView creates holders, since SvHorHolder reads res only
     * when inflating.
     */
    public BaseSelectAdapter setRes(int res) {
        this.res = res;
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SvHorHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SvHorHolder) {
            SvHorHolder h = (SvHorHolder) holder;
            BaseSelectBean bean = data.get(position);
            h.tvSvName.setText(bean.getBaseName());
            if (bean.isSelect()) {
                // First-column colors apply only when firstselectBgColor is non-zero and this is
                // column 0; for example, column 0 with firstselectBgColor set uses it, while
                // column 1 falls back to selectBgColor.
                if (firstselectBgColor != 0 && currnetCloumn == 0) {
                    h.itemView.setBackgroundColor(context.getResources().getColor(firstselectBgColor));
                } else {
                    h.itemView.setBackgroundColor(context.getResources().getColor(selectBgColor));
                }
                h.tvSvName.setTextColor(context.getResources().getColor(selectTextColor));
                // The check icon marks only leaf items: a selected bean with a non-empty next list
                // hides it.
                if (isShowIcon && (bean.getNextBeans() == null || bean.getNextBeans().size() == 0)) {
                    h.tvSvIcon.setVisibility(View.VISIBLE);
                } else {
                    h.tvSvIcon.setVisibility(View.GONE);
                }

                // INVISIBLE rather than GONE keeps the marker's space in the row layout when it
                // isn't shown.
                if (isShowLeftIcon && currnetCloumn == 0) {
                    h.svView.setVisibility(View.VISIBLE);
                } else {
                    h.svView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Unselected rows also test firstselectBgColor, not noFirstSelectBgColor, to
                // decide whether column 0 gets its own color.
                if (firstselectBgColor != 0 && currnetCloumn == 0) {
                    h.itemView.setBackgroundColor(context.getResources().getColor(noFirstSelectBgColor));
                } else {
                    h.itemView.setBackgroundColor(context.getResources().getColor(noSelectBgColor));
                }
                h.tvSvIcon.setVisibility(View.GONE);
                h.tvSvName.setTextColor(context.getResources().getColor(noSelectTextColor));
                h.svView.setVisibility(View.INVISIBLE);
            }

            // The listener is replaced on each bind and reports the position from that bind;
            // clicks do nothing when no listener is set.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onItemClickListener == null) return;
                    onItemClickListener.onItemClick(position);
                }
            });

        }
    }


    /**
     * Inner class, so it reads the adapter's current res and itemGriavity at construction; a
     * gravity of 0 keeps the layout's own gravity.
     */
    public class SvHorHolder extends RecyclerView.ViewHolder {
        TextView tvSvName;
        ImageView tvSvIcon;
        View svView;
        public SvHorHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
            tvSvName = itemView.findViewById(R.id.tvSvName);
            tvSvIcon = itemView.findViewById(R.id.tvSvIcon);
            svView = itemView.findViewById(R.id.svView);
            if (itemGriavity != 0) {
                tvSvName.setGravity(itemGriavity);
            }
        }
    }
}

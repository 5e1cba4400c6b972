/*
 * Binds each BaseSelectBean as a single text row whose background drawable and text color follow
 * its selected state. A full bind sets the name, the style and click forwarding. A bind with
 * payloads only restyles the row, so partial updates skip resetting the listener. The holder
 * inflates res and applies itemGriavity once, so both must be set before holders are created.
 */
package com.taltedex.hrselected.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.hrselected.R;
import com.taltedex.hrselected.bean.BaseSelectBean;

import java.util.List;

public class SvVerAdapter extends BaseSelectAdapter {


    public int res = R.layout.adapter_svver;

    public SvVerAdapter(Context context) {
        super(context);
    }

    /**
     * Takes effect only for holders created afterwards, since SvVerHolder reads res in its
     * constructor.
     */
    public BaseSelectAdapter setRes(int res) {
        this.res = res;
        return this;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SvVerHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // No payloads means a full rebind; any payload restyles the row without replacing its
        // click listener.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof SvVerHolder) {
                SvVerHolder h = (SvVerHolder) holder;
                BaseSelectBean bean = data.get(position);

                h.tvSvName.setText(bean.getBaseName());
                if (bean.isSelect()) {
                    // A zero drawable ID leaves the current background untouched, so only
                    // drawables that were set are applied.
                    if (selectBgDrawable!=0){
                        h.itemView.setBackground(context.getResources().getDrawable(selectBgDrawable));
                    }
                    h.tvSvName.setTextColor(context.getResources().getColor(selectTextColor));

                } else {
                    if (noSelectBgDrawable!=0){
                        h.itemView.setBackground(context.getResources().getDrawable(noSelectBgDrawable));

                    }

                    h.tvSvName.setTextColor(context.getResources().getColor(noSelectTextColor));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SvVerHolder) {
            SvVerHolder h = (SvVerHolder) holder;
            // Reads data directly; binding only happens when getItemCount was positive, which
            // requires data to be non-null.
            BaseSelectBean bean = data.get(position);

            h.tvSvName.setText(bean.getBaseName());
            if (bean.isSelect()) {
                if (selectBgDrawable!=0){
                    h.itemView.setBackground(context.getResources().getDrawable(selectBgDrawable));
                }

                h.tvSvName.setTextColor(context.getResources().getColor(selectTextColor));

            } else {
                if (noSelectBgDrawable!=0){
                    h.itemView.setBackground(context.getResources().getDrawable(noSelectBgDrawable));

                }

                h.tvSvName.setTextColor(context.getResources().getColor(noSelectTextColor));
            }

            // Clicks report the position captured at this bind; with no listener set they are
            // ignored.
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
     * Inner class, so it reads the adapter's res and itemGriavity at construction; a gravity of 0
     * keeps the layout's own gravity.
     */
    public class SvVerHolder extends RecyclerView.ViewHolder {
        TextView tvSvName;

        public SvVerHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
            tvSvName = itemView.findViewById(R.id.tvSvName);

            if (itemGriavity != 0) {
                tvSvName.setGravity(itemGriavity);
            }
        }
    }
}

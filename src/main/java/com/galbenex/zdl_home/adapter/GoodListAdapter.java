/*
 * Shows exactly three rows inflated from item_good_list and has no data source. onBindViewHolder
 * writes nothing, so each row shows the layout's own contents. The holder finds its image and
 * three text views once, when it is created.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_home.R;

public class GoodListAdapter extends RecyclerView.Adapter<GoodListAdapter.GoodListHolder> {
    /**
     * Used only to get the LayoutInflater when a holder is built.
     */
    private Context context;

    public GoodListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public GoodListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodListHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodListHolder holder, int position) {
        if (holder instanceof GoodListHolder) {

        }
    }

    @Override
    public int getItemCount() {
        // A constant row count with no backing list; each row is an identical copy of the layout.
        return 3;
    }

    class GoodListHolder extends RecyclerView.ViewHolder {
        private ImageView iv_good_img;
        private TextView tv_good_name;
        private TextView tv_good_desc;
        private TextView tv_good_sku;

        /**
         * findViewById runs once for each holder, not for each bind; recycled holders keep these
         * references.
         */
        public GoodListHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_good_list, parent, false));
            iv_good_img = itemView.findViewById(R.id.iv_good_img);
            tv_good_name = itemView.findViewById(R.id.tv_good_name);
            tv_good_desc = itemView.findViewById(R.id.tv_good_desc);
            tv_good_sku = itemView.findViewById(R.id.tv_good_sku);
        }
    }
}

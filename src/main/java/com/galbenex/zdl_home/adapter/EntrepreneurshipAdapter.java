/*
 * Always shows three rows inflated from item_home_entrepreneurship and holds no data list. Binding
 * writes nothing into the rows, so each row shows the layout exactly as inflated.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.zdl_home.R;

public class EntrepreneurshipAdapter extends RecyclerView.Adapter<EntrepreneurshipAdapter.EntrepreneurshipHolder> {

    /**
     * Used only to obtain the LayoutInflater in the holder constructor.
     */
    private Context context;

    public EntrepreneurshipAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public EntrepreneurshipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EntrepreneurshipHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull EntrepreneurshipHolder holder, int position) {
        if (holder instanceof EntrepreneurshipHolder) {

        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed and does not depend on any data; changing it changes how many
        // copies of the layout appear.
        return 3;
    }

    class EntrepreneurshipHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;

        public EntrepreneurshipHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_home_entrepreneurship, parent, false));
            // The lookup runs once per holder, at creation.
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}

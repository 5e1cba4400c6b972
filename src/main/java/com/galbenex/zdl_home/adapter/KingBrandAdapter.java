/*
 * Lists KingBrandListBean brands in item_king_brand_list rows, showing the logo, name,
 * introduction, a fixed range label and a follower line. setData replaces the list and addData
 * appends to it; neither method notifies the RecyclerView. Clicks on the rl_brand container go to
 * an optional listener. Because the adapter is raw-typed, onBindViewHolder receives a plain
 * ViewHolder and casts it after an instanceof check.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.KingBrandListBean;

import java.util.List;

public class KingBrandAdapter extends RecyclerView.Adapter {
    private Context context;

    public KingBrandAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setData is called; getItemCount treats null as an empty list.
     */
    private List<KingBrandListBean> data;

    public List<KingBrandListBean> getData() {
        return data;
    }

    public void setData(List<KingBrandListBean> data) {
        this.data = data;
    }

    /**
     * Requires an earlier setData with a list that supports addAll; with null data this throws a
     * NullPointerException. The caller must notify the RecyclerView afterwards, for example with
     * notifyItemRangeInserted.
     */
    public void addData(List<KingBrandListBean> list) {
        data.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every holder created here is a BrandHoler.
        return new BrandHoler(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The check and cast are needed because the raw adapter type hands in a plain
        // RecyclerView.ViewHolder.
        if (holder instanceof BrandHoler) {
            BrandHoler holers = (BrandHoler) holder;
            final KingBrandListBean bean = data.get(position);
            ImageManger.getInstance().displayImageRound1(bean.getLogo_img(), holers.iv_logo, R.mipmap.ic_zdl_logo, 6);
            holers.tv_name.setText(bean.getName());
            holers.tv_desc.setText(bean.getIntroduce());
            Utils.getWan(bean.getWhole_less_amount(), 10000);
            Utils.getWan(bean.getWhole_many_amount(), 10000);
            // The same fixed label is shown on every row, whatever the bean holds.
            holers.tv_range.setText("暂未公布");
            // String concatenation; for example, a follow_num of 12 gives "12" followed by the
            // fixed suffix.
            holers.tv_like.setText(bean.getFollow_num() + "人感兴趣");
            // The listener is attached to rl_brand, so only taps inside that container reach
            // onItemClick.
            holers.rl_brand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class BrandHoler extends RecyclerView.ViewHolder {
        private RelativeLayout rl_brand;
        private ImageView iv_logo;
        private TextView tv_name;
        private TextView tv_desc;
        private TextView tv_range;
        private TextView tv_like;

        public BrandHoler(ViewGroup parent) {
            // Inflates with the parent's context instead of the context field.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_king_brand_list, parent, false));
            rl_brand = itemView.findViewById(R.id.rl_brand);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_range = itemView.findViewById(R.id.tv_range);
            tv_like = itemView.findViewById(R.id.tv_like);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(KingBrandListBean data, int position);
    }

    /**
     * Optional; when it is null, taps on rl_brand are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

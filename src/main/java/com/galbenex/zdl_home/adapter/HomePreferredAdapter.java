/*
 * Lists PreferredBean entries, one include_home_preferred row each, showing the poster, name,
 * joining fee and introduction. The fee is what Utils.getWan returns for the basic cost sum and
 * 10000. A result of zero shows a fixed placeholder label; any other result is formatted to two
 * decimals and passed with a prefix and a suffix to StringUtils.spannFont for styled text. Row
 * clicks go to an optional listener through onItemClicks.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.utils.StringUtils;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.PreferredBean;

import java.util.List;

public class HomePreferredAdapter extends RecyclerView.Adapter<HomePreferredAdapter.PreferredHolder> {

    private Context context;

    public HomePreferredAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setData is called; getItemCount treats null as an empty list.
     */
    private List<PreferredBean> data;

    public List<PreferredBean> getData() {
        return data;
    }

    public void setData(List<PreferredBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public PreferredHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PreferredHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferredHolder holder, int position) {
        if (holder instanceof PreferredHolder) {
            final PreferredBean bean = data.get(position);
            // ic_default_img is the fallback image, and 5 is the rounding argument.
            ImageManger.getInstance().displayImageRound1(bean.getPoster_img(), holder.iv_preferred, R.mipmap.ic_default_img, 5);
            holder.tv_preferred_name.setText(bean.getName());
            float wan = Utils.getWan(bean.getBasics_cost_sum(), 10000);
            // An exact float comparison, so only a result of exactly 0 shows the placeholder; both
            // branches set the text, so a recycled row never keeps an old fee.
            if (wan == 0) {
                holder.tv_join_cost.setText("加盟费：暂未公布");
            } else {
                // "%.2f" uses the default locale, so for example 3.5 becomes "3.50", and some
                // locales write a comma as the decimal separator.
                holder.tv_join_cost.setText(StringUtils.spannFont(context,"加盟费：", String.format("%.2f", wan), "万", 12, 12, 12, R.color.c333333, R.color.cff4400, R.color.cff4400));
            }
            holder.tv_intrduce.setText(bean.getIntroduce());
            // A new listener is created on each bind, carrying this row's bean and the position
            // captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClicks(bean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class PreferredHolder extends RecyclerView.ViewHolder {
        private ImageView iv_preferred;
        private TextView tv_preferred_name;
        private TextView tv_join_cost;
        private TextView tv_intrduce;

        public PreferredHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.include_home_preferred, parent, false));
            iv_preferred = itemView.findViewById(R.id.iv_preferred);
            tv_preferred_name = itemView.findViewById(R.id.tv_preferred_name);
            tv_join_cost = itemView.findViewById(R.id.tv_join_cost);
            tv_intrduce = itemView.findViewById(R.id.tv_intrduce);
        }
    }

    /**
     * The callback is named onItemClicks, unlike the onItemClick used by the other adapters.
     */
    public interface OnItemClickListener {
        void onItemClicks(PreferredBean data, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

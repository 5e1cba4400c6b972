/*
 * Shows a list of KingCollegeListBean items in a RecyclerView, each row inflated from
 * item_king_zdl_college with a rounded image, a title and a creation time. The caller hands in the
 * list through setData or extends it with addData, and a tap on a row's layout passes that row's
 * bean and position to the registered listener. The adapter keeps the caller's list object itself,
 * so the caller must notify the adapter after either call for the rows to refresh.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.KingCollegeListBean;

import java.util.List;

public class KingCollegeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<KingCollegeListBean> data;
    private OnItemClickListener onItemClickListener;

    public KingCollegeAdapter(Context context) {
        this.context = context;
    }

    public List<KingCollegeListBean> getData() {
        return data;
    }

    public void setData(List<KingCollegeListBean> data) {
        this.data = data;
    }

    /**
     * 添加数据
     *
     * @param newDatas
     */
    public void addData(List<KingCollegeListBean> newDatas) {
        // setData must already have been given a mutable list. With no list set this throws
        // NullPointerException, and an immutable list throws on addAll. No notify call is made
        // here.
        data.addAll(newDatas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollegeHoler(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CollegeHoler) {
            final CollegeHoler holer = (CollegeHoler) holder;
            // The position captured here is the one at bind time, and the click listener below
            // reports that value.
            final KingCollegeListBean bean = data.get(position);

            //图片加载
            ImageManger.getInstance().displayImageRound1(bean.getImg(), holer.iv_college, R.mipmap.ic_default_img, 6);
            holer.tv_title.setText(bean.getTitle());
            holer.tv_time.setText(bean.getCreatedAt());

            // Only taps on the ll_news_layout view reach the listener.
            holer.ll_news_layout.setOnClickListener(new View.OnClickListener() {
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
        // A null list counts as zero rows, so the adapter can be attached before setData is
        // called.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(KingCollegeListBean bean, int pos);
    }

    class CollegeHoler extends RecyclerView.ViewHolder {
        private LinearLayout ll_news_layout;
        private ImageView iv_college;
        private TextView tv_title;
        private TextView tv_time;

        public CollegeHoler(ViewGroup parent) {
            // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_king_zdl_college, parent, false));
            ll_news_layout = itemView.findViewById(R.id.ll_news_layout);
            iv_college = itemView.findViewById(R.id.iv_college);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}

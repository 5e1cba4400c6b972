/*
 * Shows a list of FollowBean entries in a RecyclerView, one row per bean with the brand's logo,
 * name and introduction, and passes row taps to an optional listener. The caller supplies the list
 * through setData and can append to it through addData. Neither call notifies the RecyclerView, so
 * the caller must trigger the refresh. getItemCount treats a null list as empty, and each bind
 * reads the bean at the bound position.
 */
package com.galbenex.zdl_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.FollowBean;

import java.util.List;

public class MineFollowAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied. getData returns this same list, and addData appends to it in
     * place, so setData must first have been given a non-null, modifiable list.
     */
    private List<FollowBean> data;
    private OnItemClickListener onItemClickListener;

    public MineFollowAdapter(Context context) {
        this.context = context;
    }

    public List<FollowBean> getData() {
        return data;
    }

    public void setData(List<FollowBean> data) {
        this.data = data;
    }

    public void addData(List<FollowBean> items) {
        this.data.addAll(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FollowHoler(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FollowHoler) {
            FollowHoler holer = (FollowHoler) holder;
            FollowBean followBean=data.get(position);
            // Every bean must carry a non-null brand, because the logo, name and introduction all
            // come from it. The logo loads through the shared ImageManger with the default mipmap
            // and the value 10.
            ImageManger.getInstance().displayImageRound1(followBean.getBrand().getLogo_img(),holer.iv_follow_img, R.mipmap.ic_default_img,10);
            holer.tv_follow_name.setText(followBean.getBrand().getName());
            holer.tv_follow_desc.setText(followBean.getBrand().getIntroduce());
            // The click listener is replaced on each bind, so a recycled row reports the bean and
            // position captured here, not a position re-read at tap time.
            holer.rl_follow_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(followBean,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(FollowBean followBean, int position);
    }

    class FollowHoler extends RecyclerView.ViewHolder {

        private RelativeLayout rl_follow_layout;
        private ImageView iv_follow_img;
        private TextView tv_follow_name, tv_follow_desc;

        public FollowHoler(@NonNull ViewGroup parent) {
            // Inflates with the parent's context and attachToRoot false, because RecyclerView
            // attaches the row itself while the parent still supplies its layout params.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_follow, parent, false));
            rl_follow_layout = itemView.findViewById(R.id.rl_follow_layout);
            iv_follow_img = itemView.findViewById(R.id.iv_follow_img);
            tv_follow_name = itemView.findViewById(R.id.tv_follow_name);
            tv_follow_desc = itemView.findViewById(R.id.tv_follow_desc);
        }
    }

}

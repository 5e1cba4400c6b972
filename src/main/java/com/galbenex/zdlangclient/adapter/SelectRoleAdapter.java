/*
 * Shows a list of roles as one text row each, with the brand name in brackets. Type 1 is labelled
 * official and type 2 franchise merchant. Taps are forwarded to an optional listener with the bean
 * and its position. setList only stores the reference, so the caller has to trigger a RecyclerView
 * refresh after changing it.
 */
package com.galbenex.zdlangclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.bean.RoleBean;
import com.galbenex.zdlangclient.R;

import java.util.List;

public class SelectRoleAdapter extends RecyclerView.Adapter<SelectRoleAdapter.RoleViewHolder> {
    private List<RoleBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public SelectRoleAdapter(Context context) {
        this.context = context;
    }


    public List<RoleBean> getList() {
        return list;
    }

    public void setList(List<RoleBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RoleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoleViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RoleViewHolder holder, int position) {
        if (holder instanceof RoleViewHolder) {
            RoleBean bean = list.get(position);
            // Any type other than 1 or 2 sets no text, so the row keeps whatever the view held
            // before.
            if (bean.getType() == 1) {
                holder.tv_role.setText("【" + bean.getBrnadName() + "】" + "官方");
            } else if (bean.getType() == 2) {
                holder.tv_role.setText("【" + bean.getBrnadName() + "】" + "加盟商户");
            }
            // The listener is reattached on each bind and captures this bind's bean and position.
            // The listener field is checked at click time, so a listener set later still receives
            // clicks.
            holder.tv_role.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RoleBean bean, int position);
    }

    /**
     * 角色
     */
    class RoleViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_role;

        public RoleViewHolder(ViewGroup parent) {
            // Inflates with the adapter's context and attachToRoot false, leaving RecyclerView to
            // add the row itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_role, parent, false));
            // 关联布局控件
            tv_role = itemView.findViewById(R.id.tv_role);
        }
    }

}

/*
 * Binds a list of ShopBean to rows that show a logo, a name and a slogan, and passes row taps to a
 * registered listener. setData only stores the list, so the caller must call notifyDataSetChanged
 * afterwards, as ZdlFinanceFragment does. A null list counts as empty.
 */
package com.galbenex.zdl_finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.zdl_finance.R;
import com.galbenex.zdl_finance.bean.ShopBean;

import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.StoreHolder> {


    private Context context;
    /**
     * Held by reference, so changes the caller makes to the list show only after the next notify.
     */
    private List<ShopBean> data;


    public ShopListAdapter(Context context) {
        this.context = context;
    }

    private OnItemClickListener onItemClickListener;


    public interface OnItemClickListener {
        /**
         * Receives the tapped ShopBean and the position it had when the row was bound.
         */
        void onItemClick(ShopBean shopBean, int position);
    }

    public List<ShopBean> getData() {
        return data;
    }

    public void setData(List<ShopBean> data) {
        this.data = data;
    }

    @Override
    public StoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreHolder(parent);
    }

    @Override
    public void onBindViewHolder(StoreHolder storeHolder, int position) {

        // Always true for a non-null holder, because the adapter's holder type is StoreHolder.
        if (storeHolder instanceof StoreHolder) {
            ShopBean shopBean = data.get(position);

            ImageManger.getInstance().displayImageRound1(shopBean.getLogo(), storeHolder.iv_store_logo, R.mipmap.ic_zdl_logo, 10);

            // Concatenating with "" turns a null name into the text "null" instead of passing null
            // to setText.
            storeHolder.tv_store_name.setText("" + shopBean.getGsName());

            storeHolder.tv_store_address.setText("" + shopBean.getSlogan());

            // A new listener is set on every bind, which replaces the one a recycled row held for
            // its previous shop.
            storeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets the adapter work before any listener has been set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(shopBean, position);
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


    class StoreHolder extends RecyclerView.ViewHolder {
        private ImageView iv_store_logo;

        private TextView tv_store_name;

        private TextView tv_store_address;

        public StoreHolder(ViewGroup viewGroup) {
            // Inflates against the parent for its layout params, but with attachToRoot false,
            // because RecyclerView adds the view itself.
            super(LayoutInflater.from(context).inflate(R.layout.item_shop_list, viewGroup, false));
            iv_store_logo = itemView.findViewById(R.id.iv_store_logo);
            tv_store_name = itemView.findViewById(R.id.tv_store_name);
            tv_store_address = itemView.findViewById(R.id.tv_store_address);
        }
    }
}

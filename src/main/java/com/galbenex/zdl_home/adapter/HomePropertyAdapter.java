/*
 * A BaseAdapter for list-style views that shows one page of the list given to the constructor:
 * page mIndex, with mPagerSize items per page. getCount, getItem, getItemId and getView all map a
 * page-local position to the list index position + mIndex * mPagerSize. Each row shows today's
 * turnover, the brand name and the brand logo. Tapping any row opens the income screen through
 * ArouterUtils with an empty Bundle.
 */
package com.galbenex.zdl_home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.bean.MinePropertyBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.view.imageview.CircleImageView;
import com.galbenex.zdl_home.R;

import java.util.List;

public class HomePropertyAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MinePropertyBean.BrandCooper> listData; // 总数据
    private int mIndex;// 当前页，从0开始计数
    private int mPagerSize;// 每页显示多少条数据

    public HomePropertyAdapter(Context context, List<MinePropertyBean.BrandCooper> list, int mIndex,
                           int mPagerSize) {
        this.context = context;
        // The list is stored by reference, so later changes to it show up on the next getView; it
        // must not be null, because getCount calls size() on it.
        this.listData = list;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
        inflater = LayoutInflater.from(context);
    }


    // 判断一个页显示的条目个数
    @Override
    public int getCount() {
        // With 10 items and a page size of 4, page 0 gives 4 (10 > 4) and page 2 gives 10 - 8 = 2.
        // Page 3 would give -2, so mIndex must stay below ceil(size / mPagerSize).
        return listData.size() > (mIndex + 1) * mPagerSize ? mPagerSize : (listData.size() - mIndex
                * mPagerSize);
    }

    @Override
    public Object getItem(int position) {
        // Uses the same offset as getView; for example, page 2, position 1 maps to list index 9.
        return listData.get(position + mIndex * mPagerSize);
    }

    @Override
    public long getItemId(int position) {
        return position + mIndex * mPagerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when the list view offers no recycled view; otherwise the holder
        // cached in the tag is reused, so the lookups run once for each row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.include_home_income, parent, false);
            holder = new ViewHolder();
            holder.tv_store_income = convertView.findViewById(R.id.tv_store_income);
            holder.tv_store_name = convertView.findViewById(R.id.tv_store_name);
            holder.civ_header = convertView.findViewById(R.id.civ_header);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 正确的position
        int pos = position + mIndex * mPagerSize;
        final MinePropertyBean.BrandCooper bean = listData.get(pos);
        holder.tv_store_income.setText("今日营业额：" + bean.getToday_money());
        // getBrand() must not be null for any entry; both this line and the logo line call it.
        holder.tv_store_name.setText(bean.getBrand().getName());
        ImageManger.getInstance().displayImageRound1(bean.getBrand().getLogo_img(), holder.civ_header, R.mipmap.ic_default_img, 6);
        // Every row opens the same destination with an empty Bundle; which row was tapped is not
        // passed on.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                ArouterUtils.startActivity(context, ArouterPath.ZDLCLIENT_MINE_INCOME_ACTIVITY, bundle);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private CircleImageView civ_header;
        private TextView tv_store_name;
        private TextView tv_store_income;
    }
}

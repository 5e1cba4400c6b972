/*
 * Holds the item list, styling values and click callback shared by the selection list adapters,
 * and subclasses read these public fields while binding rows. The chainable setters only store
 * values. A caller therefore sets colors, drawables, column index and gravity, supplies data, and
 * then attaches the adapter. Integer style fields hold resource IDs, and zero means unset.
 */
package com.taltedex.hrselected.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.hrselected.bean.BaseSelectBean;

import java.util.ArrayList;

public abstract class BaseSelectAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<BaseSelectBean> data;

    public BaseSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * When data is null this returns a new empty list that the adapter doesn't keep, so data stays
     * null until setData is called.
     */
    public ArrayList<BaseSelectBean> getData() {
        if (data==null)return new ArrayList<>();
        return data;
    }

    /**
     * Stores the list by reference and doesn't notify the RecyclerView, so the caller must refresh
     * after changing it.
     */
    public BaseSelectAdapter setData(ArrayList<BaseSelectBean> data) {
        this.data = data;
        return this;
    }

    //未选中背景色
    public int noSelectBgColor;
    //选中背景色
    public int selectBgColor;
    //第一列未选中背景色
    public int noFirstSelectBgColor;
    public int firstselectBgColor;

    public int selectBgDrawable;
    public int noSelectBgDrawable;

    public int noSelectTextColor;
    public int selectTextColor;

    public boolean isShowIcon;

    public boolean isShowLeftIcon;

    /**
     * Column index of this list; in SvHorAdapter, 0 picks the first-column backgrounds and allows
     * the left marker.
     */
    public int currnetCloumn;

    public int itemGriavity;

    /**
     * Each pair setter reads index 0 as the unselected value and index 1 as the selected one; a
     * null array leaves the fields unchanged.
     */
    public void setItemBgDrawable(int[] res){
        if (res==null||res.length==0){
            return;
        }
        noSelectBgDrawable=res[0];
        selectBgDrawable=res[1];
    }


    public BaseSelectAdapter setItemTextColor(int[] res){
        if (res==null){
            return this;
        }
        noSelectTextColor=res[0];
        selectTextColor=res[1];
        return this;
    }

    public BaseSelectAdapter setItemBgColor(int[] res){
        if (res==null){
            return this;
        }
        noSelectBgColor=res[0];
        selectBgColor=res[1];
        return this;
    }

    public BaseSelectAdapter setFirstselectBgColor(int[] res){
        if (res==null){
            return this;
        }
        noFirstSelectBgColor=res[0];
        firstselectBgColor=res[1];
        return this;
    }

    public BaseSelectAdapter setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
        return this;
    }

    public BaseSelectAdapter setShowLeftIcon(boolean showLeftIcon) {
        isShowLeftIcon = showLeftIcon;
        return this;
    }

    public BaseSelectAdapter setCurrnetCloumn(int currnetCloumn) {
        this.currnetCloumn = currnetCloumn;
        return this;
    }

    public BaseSelectAdapter setItemGriavity(int itemGriavity) {
        this.itemGriavity = itemGriavity;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public OnItemClickListener onItemClickListener;

    public BaseSelectAdapter  setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}

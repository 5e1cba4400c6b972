package com.taltedex.hrselected.listener;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * define：选择器水平布局的配置类
 */

public interface ConfigForHorizontal {
    /**
     * 放几个recycleview，数据传入几个
     * 传入数据的类型是静态的：ArrayList<String>
     */
    ArrayList[] setData();

    /**
     * 各个数据选中的下标
     */
    int[] setSelectedIndex();

    /**
     * 选项背景色（每个列表内选项颜色）
     */
    int[] setItemBgColor();

    /**
     * 是否加载完成全部数据
     * @return true : 全部数据加载完毕再显示；false：只加载的到第一个数据
     */
    boolean isInitAllData();

    /**
     * 首条默认图标
     * @return 是否显示图标
     */
    boolean isShowIcon();

    /**
     * 首条背景色
     */
    int[] setFirstItemBgColor();

    /**
     * 选项字体色
     */
    int[] setItemTextColor();

    /**
     * 后面多列分配的比率
     *  weigt是每个数据列表recycleview比例
     *  weigt的个数等于数据的个数
     */

    int[] setWeigt();

    /**
     * recycleview背景色（外围笔触背景色）
     */
    int[] setBgColor();

    /**
     * 水平：horizontal，垂直：vertical
     */
    int setOrientation();


    /**
     * recycleview的居中对齐方式
     */
    int setGriavity();


    /**
     * 设置选项的分割线
     */
    RecyclerView.ItemDecoration setItemDecoration();
}

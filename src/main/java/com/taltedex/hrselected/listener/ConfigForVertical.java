package com.taltedex.hrselected.listener;

import java.util.ArrayList;

/**
 * define：选择器垂直布局的配置类
 */

public interface ConfigForVertical {
    /**
     * 放几个recycleview，数据传入几个
     * 传入数据的类型是静态的：ArrayList<String>
     */
    ArrayList[] setData();

    /**
     * 各个数据选中的文本
     */
    String setSelectedIndex();

    /**
     * 各个数据选中的个数
     */
    int[] setSelectedNum();

    /**
     * 选项背景色（每个列表内选项颜色）
     */
    int[] setItemBgColor();

    /**
     * 选项背景图（每个列表内选项背景）
     */
    int[] setItemBgDrawable();

    /**
     * 首条默认图标
     * @return 是否显示图标
     */
    boolean isShowIcon();

    /**
     * 选项字体色
     */
    int[] setItemTextColor();

    /**
     * 各个数据recycleview的比例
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


}

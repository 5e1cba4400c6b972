/*
 * Callback that receives the chosen beans, typed as the generic selector base.
 */
package com.taltedex.hrselected.listener;

import com.taltedex.hrselected.bean.BaseSelectBean;

import java.util.ArrayList;

/**
 * define：选择器选中data数据的回调接口
 */

public interface OnSelectedDataListener {

    void onSelected(ArrayList<BaseSelectBean> selectBeans);

}

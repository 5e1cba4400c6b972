/*
 * Callback that receives the list of selected beans when the popup completes.
 */
package com.taltedex.hrselected.listener;

import com.taltedex.hrselected.bean.BaseSelectedBean;

import java.util.ArrayList;

/**
 * define：弹框完成的回调接口
 */

public interface OnPopCompleteListener {

    void onComplete(ArrayList<BaseSelectedBean> baseSelectedBeans);

}

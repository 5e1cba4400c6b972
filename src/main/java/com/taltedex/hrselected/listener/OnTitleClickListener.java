/*
 * Callback run when a title is clicked, passing the bean behind that title.
 */
package com.taltedex.hrselected.listener;

import com.taltedex.hrselected.bean.BaseSelectedBean;

/**
 * 文本点击事件
 */

public interface OnTitleClickListener {

    void onTitleClick(BaseSelectedBean baseSelectedBean);

}

/*
 * Dialog fragment subclass that returns false from setCanceledOnTouchOutside and backDismiss and 0
 * from res; its view, data and HTTP result callbacks do nothing.
 */
package com.galbenex.cp_img.dialog;

import com.galbenex.cp_base.view.DDialogFragment;
import com.galbenex.cp_network.ResultBean;

public class PicturePreviewDialog extends DDialogFragment {
    @Override
    public boolean setCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public int res() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean backDismiss() {
        // Like setCanceledOnTouchOutside, this reports false to the base class.
        return false;
    }

    @Override
    public void httpError(String type, ResultBean bean) {

    }

    @Override
    public void httpErrors(int code, String message) {

    }

    @Override
    public void httpSuccess(String type, ResultBean bean) {

    }
}

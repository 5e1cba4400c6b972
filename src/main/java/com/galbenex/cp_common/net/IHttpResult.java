/*
 * Receives DHttpUtils outcomes keyed by request address, and supplies the Context that DHttpUtils
 * uses for its null-request toast.
 */
package com.galbenex.cp_common.net;

import android.content.Context;

import com.galbenex.cp_network.ResultBean;

public interface IHttpResult {
    void httpSuccess(String apiAddress, ResultBean baseEntry);

    void httpWarn(ResultBean baseEntry, String apiAddress);

    void httpError(String apiAddress, ResultBean baseEntry);

    void httpErrors(int code, String apiAddress);

    Context getCurrentContext();

}

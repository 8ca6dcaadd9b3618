/*
 * Points the Qiniu upload client at the API server. zone fixes the upload host to the authority of
 * the base_url string resource, and converter rewrites URLs for that host to use base_url's
 * scheme. Both parse the resource again on every call.
 */
package com.elvatia.weixiaomi.util;

import android.content.Context;
import android.net.Uri;

import com.elvatia.weixiaomi.R;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.UrlConverter;

/**
 * 图片上传地址：与接口服务同址（base_url），不再查询七牛的上传域名
 */
public class QiniuHost {

    public static Zone zone(Context context) {
        return new FixedZone(new String[]{Uri.parse(context.getString(R.string.base_url)).getAuthority()});
    }

    /** 上传请求按 base_url 的协议发出 */
    public static UrlConverter converter(Context context) {
        final Uri base = Uri.parse(context.getString(R.string.base_url));
        return url -> {
            Uri uri = Uri.parse(url);
            // Only URLs whose authority (host and port) matches base_url are rewritten; all other
            // URLs pass through unchanged.
            return uri.getAuthority() != null && uri.getAuthority().equals(base.getAuthority())
                    ? uri.buildUpon().scheme(base.getScheme()).build().toString() : url;
        };
    }
}

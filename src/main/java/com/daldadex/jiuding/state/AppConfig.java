/*
 * Holds process-wide static settings shared across the app: mutable runtime strings such as
 * partner, location and pending text, fixed storage paths under external storage, the slide menu
 * entries, image size limits and the list page size. Callers read and write the fields directly,
 * and getRequestSignature combines the two signature parts on demand.
 */
package com.daldadex.jiuding.state;

import android.os.Environment;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.model.Badge;
import com.daldadex.jiuding.support.Md5Digest;

import java.util.Arrays;
import java.util.List;

public class AppConfig {
    // 升级链接
    public static String updateUrl = "http://xxx.xxx.xxx/phone/instalpack/JiuDingAndroid.apk";
    public static String startTime = null;
    public static String pendingText = "";
    public static String partnerId = null;
    public static String partnerName = null;
    public static String weChatCode = "";

    public static String locatedProvince;
    public static String locatedDistrict;


    public static String signaturePrefix;
    public static String signatureSuffix;

    public static String getRequestSignature() {
        // String concatenation turns a null part into the text "null", so an unset part is
        // digested as that text; for example prefix "ab" with a null suffix digests "abnull".
        String key = signaturePrefix + signatureSuffix;
        Md5Digest md5Digest = new Md5Digest();
        return md5Digest.digest(key);
    }

    /**
     * Resolved once when the class loads, so every path built from it below is fixed for the
     * process.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    // 应用数据目录
    public static final String appDataDir = externalStorageDir + "/iTau/jingdong/";
    public static final String tempDir = externalStorageDir + "/iTaua/hjj/";

    // 图片缓存目录
    public static final String imageCacheDir = appDataDir + "cache/images/";
    // 二维码分享图片存储路径
    public static final String qrShareImagePath = appDataDir + "QrShareImage.png";

    public static String locationText = "";
    public static String locatedCity = "定位失败";

    public static String lastLocation = "";

    // 侧边栏相关
    public static final List slideMenuItems = Arrays.asList(
            new Badge("分类", R.drawable.slidemenu_look),
            new Badge("个人设置", R.drawable.slidemenu_setting),
            new Badge("买单管理", R.drawable.slidemenu_bill_management),
            new Badge("订单管理", R.drawable.slidemenu_order_management),
            new Badge("我的收藏", R.drawable.slidemenu_favorites),
            new Badge("版本更新", R.drawable.slidemenu_update)
    );

    public static int imageMaxWidth = 800;
    public static int imageMaxHeight = 480;
    public static float imageScale = 1.5F;
    public static final Integer pageSize = 15;
}

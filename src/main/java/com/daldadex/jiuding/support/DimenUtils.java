package com.daldadex.jiuding.support;

public class DimenUtils extends CommonUtils {
}

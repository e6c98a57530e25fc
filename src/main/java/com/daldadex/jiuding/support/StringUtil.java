package com.daldadex.jiuding.support;

public class StringUtil extends CommonUtils {
}

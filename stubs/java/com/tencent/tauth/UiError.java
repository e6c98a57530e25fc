// Stand-in for the QQ open SDK's UiError (the SDK can't be had). The stand-in SDK reports no
// errors, so nothing makes one.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}

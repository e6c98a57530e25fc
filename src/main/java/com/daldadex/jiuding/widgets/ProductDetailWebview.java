/*
 * Shows either a generated HTML page of full-width images or a remote chart page for a product.
 * needsImages lets a caller load the images only once.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.List;

/**
 * Shows a product's detail pictures one under another, or its chart page.
 */
public class ProductDetailWebview extends WebView {
    private boolean imagesSet = false;

    public ProductDetailWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean needsImages() {
        return !this.imagesSet;
    }

    /**
     * Each URL becomes an img tag scaled to the view width, one per entry and in list order. An
     * empty list gives a blank page but still counts as set.
     */
    public void setImg(List urls) {
        StringBuilder html = new StringBuilder("<html><body style=\"margin:0\">");
        for (Object url : urls) {
            html.append("<img style=\"width:100%\" src=\"").append(url).append("\"/>");
        }
        html.append("</body></html>");
        // The base URL makes relative image paths resolve against the shop host.
        this.loadDataWithBaseURL("http://shop.example/", html.toString(), "text/html", "UTF-8", null);
        // After this, needsImages returns false; loadProduct does not reset it.
        this.imagesSet = true;
    }

    public void loadProduct(String productId) {
        // The product id is appended to the query as given and replaces whatever page is shown.
        this.loadUrl("http://shop.example/chartData_load.shtml?productId=" + productId);
    }
}

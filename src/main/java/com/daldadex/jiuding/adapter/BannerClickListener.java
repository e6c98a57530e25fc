/*
 * Handles a tap on one banner page. It reads the AdItem at the stored position from the adapter's
 * page list and opens one of three screens chosen by its type, passing the page's task string in a
 * Bundle. Types 2 and 1 parse the task as a long, type 3 passes it on as text, and any other type
 * does nothing.
 */
package com.daldadex.jiuding.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daldadex.jiuding.entity.OrderProduct;
import com.daldadex.jiuding.model.AdItem;
import com.daldadex.jiuding.ui.GuanggaoActivity;
import com.daldadex.jiuding.ui.NavigateListActivity;
import com.daldadex.jiuding.ui.ProductActivity;

class BannerClickListener implements View.OnClickListener{

    final ImagePagerAdapter adapter;
    
    final int position;
    
    /**
     * The adapter and position are captured once, so each page gets its own listener; the page
     * itself is looked up only when the tap happens, from adapter.pages.
     */
    BannerClickListener(ImagePagerAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        Bundle bundle = new Bundle();

        AdItem currentPage = (AdItem)adapter.pages.get(position);
        if (currentPage.getType() == 2) {
            Intent intent = new Intent(adapter.context, ProductActivity.class);
            OrderProduct product = new OrderProduct();
            // Long.parseLong throws NumberFormatException when the task is not a decimal number,
            // and nothing in this method catches it.
            product.setProductId(Long.parseLong(currentPage.getTask())) ;
            bundle.putSerializable("data", product);
            intent.putExtras(bundle);
            adapter.context.startActivity(intent);
        }
        else if (currentPage.getType() == 1) {
            Intent intent = new Intent(adapter.context, NavigateListActivity.class);
            bundle.putLong("NavigateId", Long.parseLong(currentPage.getTask()));
            intent.putExtras(bundle);
            adapter.context.startActivity(intent);
        }
        else if (currentPage.getType() == 3) {
            Intent intent = new Intent(adapter.context, GuanggaoActivity.class);
            bundle.putString("currentTask", currentPage.getTask());
            intent.putExtras(bundle);
            adapter.context.startActivity(intent);
        }
    }
}

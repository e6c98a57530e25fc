/*
 * Binds a list of ProductItem objects to rows inflated from item_navigate, showing picture, name,
 * market price and partner price. Each row's buy-now view is wired to a FavoriteBuyClickListener2
 * for that position. The listener reads back through the package-visible items list and calls
 * launchActivity, so the list and context given to the constructor are shared by the adapter and
 * every listener it creates.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.model.ProductItem;
import com.daldadex.jiuding.support.CommonUtils;

import java.util.List;

public class FavoritesAdapter2 extends BaseAdapter {
	/**
	 * Package-visible so FavoriteBuyClickListener2 can read the entry at its position; entries
	 * must be ProductItem, or the casts here and in the listener fail.
	 */
	List items;
    private Context context;
    public FavoritesAdapter2(Context context, List items){
        this.items = items;
        this.context = context;
    }
    
    public ProductItem getProductItem(int position)
    {
        return (ProductItem)items.get(position);
    }
    
    /**
     * Starts the target activity from the adapter's context; a null bundle starts it with no
     * extras.
     */
    protected void launchActivity(Class targetClass, Bundle bundle) {
        Intent intent = new Intent(this.context, targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
    
	@Override
	public int getCount() {
		return items.size() == 0 ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getProductItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FavoritesViewHolder2 holder;
		// Views are inflated and looked up once for each new row and cached in a
		// FavoritesViewHolder2 tag; recycled rows reuse the holder and are only rebound below.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new FavoritesViewHolder2();
			convertView =inflater.inflate(R.layout.item_navigate,parent, false);

            
	        holder.icon = (SimpleDraweeView) convertView.findViewById( R.id.navigate_item_icon);
			holder.name = ((TextView) convertView.findViewById(R.id.navigate_item_navigatename));
			holder.mkPrice = ((TextView) convertView.findViewById(R.id.navigate_item_description));

			holder.partnerPrice = ((TextView) convertView.findViewById(R.id.navigate_item_ptnprice));
			holder.buyNow = ((TextView) convertView.findViewById(R.id.product_buy_now));

			convertView.setTag(holder);
		}else{
			holder = (FavoritesViewHolder2)convertView.getTag();
		}

		ProductItem item = (ProductItem)items.get(position);
        holder.icon.setImageURI(Uri.parse(item.getPicture()));
		holder.name.setText(item.getName());
		// The market price is turned into a string by concatenation before formatting, while the
		// partner price goes to formatCurrency as it is.
		holder.mkPrice.setText(context.getString(R.string.product_mkprice, CommonUtils.formatCurrency("" + item.getMkPrice())));
		holder.partnerPrice.setText(context.getString(R.string.product_ptnprice, CommonUtils.formatCurrency(item.getPartnerPrice())));

        // A new listener is set on every bind, replacing the one from the row's earlier position,
        // so a recycled row buys the product it now shows.
        holder.buyNow.setOnClickListener(new FavoriteBuyClickListener2(this,position));
		return convertView;
	}
	
}

/*
 * Binds ProductCard search results to item_search rows: an image loaded from the card's picture
 * URI, the name, and market and partner prices passed through CommonUtils.formatCurrency into
 * string resources. Rows are recycled through a SearchViewHolder kept in the view tag, so the
 * findViewById lookups run only when a row is first inflated and every later bind just sets
 * content.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.model.ProductCard;
import com.daldadex.jiuding.support.CommonUtils;

import java.util.List;

public class ProductSearchAdapter extends BaseAdapter {
    private List products;
    private Context context;
    
    public ProductSearchAdapter(Context context, List products) {
        this.products = products;
        this.context = context;
    }
    
    /**
     * Casts the raw list element; an element that is not a ProductCard throws ClassCastException
     * here and in getView.
     */
    public ProductCard getProduct(int position) {
    	return (ProductCard)products.get(position);
    }
    
    public int getCount() {
        return products.size() == 0 ? 0 : products.size();
    }

    public Object getItem(int i) {
        return getProduct(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder = null;
        
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new SearchViewHolder();
            // Passing parent with attachToRoot false keeps the layout parameters of item_search
            // while leaving the attaching to the ListView.
            convertView = inflater.inflate(R.layout.item_search, parent, false);
            holder.icon = (SimpleDraweeView)convertView.findViewById(R.id.search_item_icon);
            holder.name = (TextView)convertView.findViewById(R.id.search_item_name);
            holder.mkPrice = (TextView)convertView.findViewById(R.id.search_item_description);
            holder.ptnPrice = (TextView)convertView.findViewById(R.id.search_item_ptnprice);
            convertView.setTag(holder);
        }else{
            holder = (SearchViewHolder) convertView.getTag();
        }
        
        ProductCard product = (ProductCard)products.get(position);
        holder.icon.setImageURI(Uri.parse(product.getPicture()));
        holder.name.setText(product.getName());
        // Each price is concatenated with an empty string to get its String form before
        // formatCurrency, and the result fills the format argument of the string resource.
        holder.mkPrice.setText(context.getString(R.string.product_mkprice, 
        		CommonUtils.formatCurrency(""+product.getMkPrice())));
        holder.ptnPrice.setText(context.getString(R.string.product_ptnprice, 
        		CommonUtils.formatCurrency(""+product.getPartnerPrice())));
        return convertView;
    }
}

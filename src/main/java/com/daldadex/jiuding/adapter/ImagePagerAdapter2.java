package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Image pager adapter; the url list is padded so that paging can loop around.
 */
public class ImagePagerAdapter2 extends PagerAdapter {
    private Context context;
    private List<String> imageUrls;
    private List<View> views;

    public ImagePagerAdapter2(Context context, List<String> imageUrls) {
        this.context = context;
        addLoopPadding(imageUrls);
        // One null slot per padded url, so getCount matches the padded list.
        views = new ArrayList<View>(imageUrls.size());
        for (int curIndex = 0; curIndex < imageUrls.size(); curIndex++){
        	views.add(null);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	View view = views.get(position);
    	if (view == null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_adapter_adpager_image, container, false);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);
            GenericDraweeHierarchy  gdh = imageView.getHierarchy();
            gdh.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            imageView.setImageURI(Uri.parse(imageUrls.get(position)));
            views.set(position, view);
    	}
        // Inserted at index 0 of the container; the pager tells pages apart through
        // isViewFromObject, not child order.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    /**
     * Mutates the caller's list in place. One url a becomes [a, a, a]; [a, b, c] becomes [c, a, b,
     * c, a], with a copy of the last url in front and a copy of the first at the end. An empty
     * list stays empty.
     */
    private void addLoopPadding(List<String> imageUrls) {
    	 if (imageUrls.size() == 1){
             // 加两张图片，维持swipe机制
         	imageUrls.add(imageUrls.get(0));
         	imageUrls.add(imageUrls.get(0));
          } else if (imageUrls.size() > 1) {
        	 imageUrls.add(0, imageUrls.get(imageUrls.size() -1));
        	 // Index 1 is read after the front insert, so it is the original first url.
        	 imageUrls.add(imageUrls.get(1));
          }
    	 this.imageUrls = imageUrls;
    }
}

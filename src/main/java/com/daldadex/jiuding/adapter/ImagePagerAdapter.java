/*
 * Feeds banner images to a ViewPager from a list of AdItem, padding the list so the pager can wrap
 * around. Each page's view is inflated once, cached by position and reused whenever the pager asks
 * for that page again.
 */
package com.daldadex.jiuding.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.model.AdItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

  List pages;
  Context context;
  private List views;

  public ImagePagerAdapter(Context context, List ads) {
    this.context = context;
    this.prepareItems(ads);
    // Sized after prepareItems, so it matches the padded list: three ads become five slots.
    this.views = new ArrayList(ads.size());

    int i = 0;

    while(i < ads.size()) {
      this.views.add(null);
      i = i + 1;
    }

  }

  private void prepareItems(List ads) {
    if(ads.size() != 0) {
      if(ads.size() == 1) {
        ads.add(ads.get(0));
        ads.add(ads.get(0));
      } else {
        // The last ad goes in front and the original first ad, now at index 1, goes at the end, so
        // [A,B,C] becomes [C,A,B,C,A]. A single [A] becomes [A,A,A], and an empty list stays
        // empty. The caller's list is changed in place.
        ads.add(0, ads.get(ads.size() - 1));
        ads.add(ads.get(1));
      }
    }

    this.pages = ads;
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    View view = (View)this.views.get(position);
    if(view == null) {
      view = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_adapter_adpager_image, container, false);
      SimpleDraweeView imageView = (SimpleDraweeView)view.findViewById(R.id.image);
      imageView.setOnClickListener(new BannerClickListener(this, position));
      imageView.setImageURI(Uri.parse(((AdItem)this.pages.get(position)).getPicture()));
      this.views.set(position, view);
    }

    container.addView(view, 0);
    return this.views.get(position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View)this.views.get(position));
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public int getCount() {
    return this.views.size();
  }
}

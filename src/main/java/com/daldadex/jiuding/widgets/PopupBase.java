/*
 * Abstract base for focusable, outside-touchable popups with a slide animation and an empty
 * ColorDrawable background. Its constructor runs initViews, bindListeners, then initData, so
 * subclasses look up views before wiring listeners to them.
 */
package com.daldadex.jiuding.widgets;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.daldadex.jiuding.R;

public abstract class PopupBase extends PopupWindow {
	protected View contentView;
	public PopupBase(View contentView, int w, int h) {
		super(contentView, w, h, true);
		this.contentView = contentView;
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.Popup_Animation_Slide);
		setBackgroundDrawable(new ColorDrawable());
		setTouchable(true);
		// These hooks run inside the super constructor, before any subclass field initializers or
		// constructor body, so subclass fields are still unset here.
		initViews();
		bindListeners();
		initData();
	}

	public View findView(int resID){
		return contentView.findViewById(resID);
	}

	public abstract void initViews();
	public abstract void bindListeners();
	public abstract void initData();
}

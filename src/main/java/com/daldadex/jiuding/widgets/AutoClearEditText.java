/*
 * Text field that shows a clear icon in its right compound-drawable slot while it is focused and
 * holds text, and empties itself when a touch is released over that icon. The constructor picks
 * the icon, hides it and registers the field as its own focus and text listener. Those callbacks
 * then toggle the icon, and the touch handler treats a non-null right slot as the icon being
 * visible.
 */
package com.daldadex.jiuding.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.daldadex.jiuding.R;

public class AutoClearEditText extends EditText implements TextWatcher , View.OnFocusChangeListener {
    private Drawable clearDrawable;
    /**
     * Mirrors the last focus change, so onTextChanged only shows the icon while the field has
     * focus.
     */
    private boolean focused;

    public AutoClearEditText(Context context) {
        this(context, null);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initClearIcon();
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    private void initClearIcon() {
        // A right drawable set in the layout is reused as the clear icon; the default selector is
        // loaded only when none is set.
        this.clearDrawable = this.getCompoundDrawables()[2];
        if(this.clearDrawable == null) {
            this.clearDrawable = this.getResources().getDrawable(R.drawable.auto_clear_selector);
        }

        // Bounds are needed because setCompoundDrawables draws each drawable with the bounds it
        // already has.
        this.clearDrawable.setBounds(0, 0, this.clearDrawable.getIntrinsicWidth(), this.clearDrawable.getIntrinsicHeight());
        this.setClearIconVisible(false);
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
    }

    public void onFocusChange(View view, boolean hasFocus) {
        this.focused = hasFocus;
        if(!hasFocus) {
            this.setClearIconVisible(false);
        } else {
            boolean hasText = this.getText().length() > 0;
            this.setClearIconVisible(hasText);
        }
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        if(this.focused) {
            boolean hasText = sequence.length() > 0;
            this.setClearIconVisible(hasText);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A null right drawable means the icon is hidden, so no hit test is done.
        if((event.getAction() == MotionEvent.ACTION_UP) && (this.getCompoundDrawables()[2] != null)) {
            // the touch was released over the clear icon on the right
            boolean onClearIcon = (event.getX() > this.getWidth() - this.getTotalPaddingRight()) && (event.getX() < this.getWidth() - this.getPaddingRight());
            if(onClearIcon) {
                // Clearing the text fires onTextChanged with an empty sequence, which hides the
                // icon again.
                this.setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable rightDrawable = null;
        if(visible) {
            rightDrawable = this.clearDrawable;
        }

        // The left, top and bottom drawables are passed back unchanged; only the right slot
        // changes, and it is null when hidden.
        this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], rightDrawable, this.getCompoundDrawables()[3]);
    }
}

package com.daldadex.jiuding.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.CommonUtils;
import com.daldadex.jiuding.ui.base.BaseActivity;

public class RegisterActivity extends BaseActivity {

    private EditText mobileEdit;
    private String mobile;
    private ImageButton agreeButton;
    private Button registerButton;
    Button passwordButton;
    boolean agreed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        mobileEdit = (EditText) findViewById(R.id.edit_mobile);
        agreeButton = (ImageButton) findViewById(R.id.checkBox);
        passwordButton = (Button) findViewById(R.id.access_password);
        registerButton = (Button) findViewById(R.id.register_mormal);
    }

    /**
     * The check runs once, on the text present when data is initialised. The agree and next
     * listeners are attached only if it passes; otherwise a toast is shown and neither button gets
     * a listener.
     */
    @Override
    protected void initData() {
        mobile = mobileEdit.getText().toString();
        if (CommonUtils.isNotMarked(mobile)) {
            showToast(getString(R.string.bindphone_phonenum_error));
        } else {
            agreeButton.setOnClickListener(new RegisterAgreeClickListener(this));
            registerButton.setOnClickListener(new RegisterNextClickListener(this));

        }
    }
}

/*
 * Holds the registration screen's mobile field and agree toggle. The two click listeners are
 * separate classes built with this activity, and checkMobile gives them a shared validation step
 * that stores the typed number in mobile.
 */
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
    /**
     * Starts false; only code outside this class changes it.
     */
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

    @Override
    protected void initData() {
        agreeButton.setOnClickListener(new RegisterAgreeClickListener(this));
        registerButton.setOnClickListener(new RegisterNextClickListener(this));
    }

    /**
     * Checks the number in the field when next is tapped; a bad one shows a toast.
     */
    boolean checkMobile() {
        // Stored untrimmed and before the check, so mobile holds the last typed text even when it
        // is rejected.
        mobile = mobileEdit.getText().toString();
        if (CommonUtils.isNotMobileNumber(mobile)) {
            showToast(getString(R.string.bindphone_phonenum_error));
            return false;
        }
        return true;
    }
}

package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import com.ixlefen.ixlefen.R;

/**
 * 编辑职业：returns the text to EditBaseInfoActivity under "occupation".
 */
public class EditOccupationActivity extends EditBaseItemActivity {

    public EditOccupationActivity() {
        super(R.string.sme_occupation, R.string.sme_occupation_hint, "occupation", "职业不能为空！");
    }
}

package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import com.ixlefen.ixlefen.R;

/**
 * 编辑擅长领域：returns the text to EditBaseInfoActivity under "goodField".
 */
public class EditGoodFieldActivity extends EditBaseItemActivity {

    public EditGoodFieldActivity() {
        super(R.string.sme_good_field, R.string.sme_good_field_hint, "goodField", "擅长领域不能为空！");
    }
}

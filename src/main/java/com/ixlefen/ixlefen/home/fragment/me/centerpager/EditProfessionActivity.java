package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import com.ixlefen.ixlefen.R;

/**
 * 编辑职称：returns the text to EditBaseInfoActivity under "profssion".
 */
public class EditProfessionActivity extends EditBaseItemActivity {

    public EditProfessionActivity() {
        super(R.string.sme_profession, R.string.sme_profession_hint, "profssion", "职称不能为空！");
    }
}

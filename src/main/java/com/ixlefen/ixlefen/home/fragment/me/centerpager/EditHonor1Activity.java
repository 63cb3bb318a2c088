package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import com.ixlefen.ixlefen.R;

/**
 * 编辑获得荣誉：returns the text to EditBaseInfoActivity under "honor1".
 */
public class EditHonor1Activity extends EditBaseItemActivity {

    public EditHonor1Activity() {
        super(R.string.sme_honor1, R.string.sme_honor1_hint, "honor1", "获得荣誉不能为空！");
    }
}

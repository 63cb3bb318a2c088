package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import com.ixlefen.ixlefen.R;

/**
 * 编辑获得荣誉：returns the text to EditBaseInfoActivity under "honor2".
 */
public class EditHonor2Activity extends EditBaseItemActivity {

    public EditHonor2Activity() {
        super(R.string.sme_honor2, R.string.sme_honor2_hint, "honor2", "获得荣誉不能为空！");
    }
}

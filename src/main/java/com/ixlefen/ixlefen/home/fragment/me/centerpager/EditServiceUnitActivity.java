package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import com.ixlefen.ixlefen.R;

/**
 * 编辑服务机构：returns the text to EditBaseInfoActivity under "serviceUnit".
 */
public class EditServiceUnitActivity extends EditBaseItemActivity {

    public EditServiceUnitActivity() {
        super(R.string.sme_service_unit, R.string.sme_service_unit_hint, "serviceUnit", "服务机构不能为空！");
    }
}

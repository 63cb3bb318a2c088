/*
 * My QR code screen: a name label, a square QR image of the share-page URL built from the stored
 * member id, and a return link that closes the screen. Every value comes from SharepreferenceUtils
 * and is read in initData, after initView has found the views.
 */
package com.ixlefen.ixlefen.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;
import java.util.Map;

/**
 * 我的二维码: a card with my name and the QR code of my share page.
 */
public class CustomQRcodeActivity extends BaseActivity {

    private LinearLayout linReturn;
    private TextView tvName;
    private ImageView ivQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_custom_qrcode);
    }

    @Override
    public void initView() {
        linReturn = (LinearLayout) findViewById(R.id.lin_return);
        tvName = (TextView) findViewById(R.id.tv_qrcode_name);
        ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);
    }

    @Override
    public void initData() {
        // The nickname changed in settings, else the account.
        String name = SharepreferenceUtils.getAccount();
        List<Map<String, String>> base = SharepreferenceUtils.getBaseMessage();
        // The nickname replaces the account only when the first base-message row exists and its
        // basemessage2 is non-null and non-empty. An empty list, a missing key or an empty value
        // keeps the account, while a value of only spaces still replaces it.
        if (!base.isEmpty() && base.get(0).get("basemessage2") != null && !"".equals(base.get(0).get("basemessage2"))) {
            name = base.get(0).get("basemessage2");
        }
        tvName.setText(name);
        // Converts 240 dp to pixels and truncates the result. For example, density 3.0 gives 720,
        // so the code is drawn at the screen's own pixel size.
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        // Width and height are the same value, so the generated bitmap is square.
        Bitmap bitmap = CodeUtils.createImage(H5Url.personalShare(SharepreferenceUtils.getMemberId()), size, size, null);
        ivQrcode.setImageBitmap(bitmap);
    }

    @Override
    public void setListener() {
        linReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

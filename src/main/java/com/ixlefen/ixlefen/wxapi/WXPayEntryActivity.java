package com.ixlefen.ixlefen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ixlefen.ixlefen.home.activity.TotalSuccessActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.wx.WXshare;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands the result of a payment to this activity. A paid order is kept the way the Alipay
 * path keeps it: wxcount tells which screen paid (1 activation, 3 upgrade) and grade the level
 * bought on activation (0 primary, 1 senior). The result is shown in a toast and the activity
 * closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static int wxcount;
    public static int grade;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXshare.AppId);
        // An intent that does not come from WeChat has nothing to hand on.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                paid();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    private void paid() {
        if (wxcount == 1) {
            SharepreferenceUtils.keepActivate(true);
            SharepreferenceUtils.keepActivateLevel(grade == 1 ? "1" : "0");
            Toast.makeText(this, "激活成功", Toast.LENGTH_SHORT).show();
        } else if (wxcount == 3) {
            SharepreferenceUtils.keepActivate(true);
            SharepreferenceUtils.keepActivateLevel("1");
            Toast.makeText(this, "激活成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, TotalSuccessActivity.class);
            intent.putExtra("title", "激活");
            intent.putExtra("text", "激活成功");
            startActivity(intent);
        } else {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        }
    }
}

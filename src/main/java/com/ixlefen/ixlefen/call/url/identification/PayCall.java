package com.ixlefen.ixlefen.call.url.identification;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payment: runs the SDK's PayTask with the signed order string that the backend returned
 * (UserActivateBean payInfo.sign_url) and reports the outcome on the main thread.
 */
public class PayCall {

    public interface PayCallBack {
        void success();

        void fail();
    }

    //支付宝支付，resultStatus 为9000表示支付成功
    public static void initPay(final Activity activity, final String orderInfo, final PayCallBack payCallBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // PayTask blocks until the payment ends, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 9000 is a finished payment; 8000 (still processing), 6001
                        // (cancelled), 4000 and the rest count as unpaid.
                        if (result != null && "9000".equals(result.get("resultStatus"))) {
                            payCallBack.success();
                        } else {
                            payCallBack.fail();
                        }
                    }
                });
            }
        }).start();
    }
}

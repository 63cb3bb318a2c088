/*
 * Sends a user report, with up to three optional image addresses, as one form post with the token
 * parameter map. The raw reply, or the error text, goes back through dataCall.
 */
package com.ixlefen.ixlefen.call.report;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.ixlefen.ixlefen.util.EncoderUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ReportConn {

    /**
     * Public and not final, so setReport uses whatever value it holds at call time.
     */
    public static String ReportUrl = "http://app.backend.example/mmapp/mmTipoffReport.do";

    /**
     * 设置投诉内容（接口）
     * @param content  投诉内容
     * @param belongId 投诉主体
     * @param serviceType 投诉类型
     * @param reportedMemberId  被投诉人
     * @param reportType 投诉原因
     * @param imag1   图片地址1
     * @param imag2   图片地址2
     * @param imag3   图片地址3
     * @param dataCall  结果回调
     */
    public static void setReport(String content,String belongId,String serviceType,String reportedMemberId,
                                 String reportType,String imag1,String imag2,String imag3,
                                 final ConnCall.DataCall dataCall ){

        // Only the reason and the free text go through EncoderUtil.setEncoder; the IDs and the
        // type are sent as given.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(ReportUrl)
                .params(TotalConn.setTokenMap())
                .addParams("belongId",belongId)//投诉主体
                .addParams("serviceType",serviceType)//投诉类型
                .addParams("reportedMemberId",reportedMemberId)//被投诉人
                .addParams("reportType", EncoderUtil.setEncoder(reportType))//投诉原因
                .addParams("content",EncoderUtil.setEncoder(content));//投诉内容

        // Each image field is added only when it is non-null and non-empty. So imag1 = "" with
        // imag2 = "a.jpg" sends reportImg2 alone, with no empty reportImg1 field.
        if(imag1!=null && !"".equals(imag1)){
            postFormBuilder.addParams("reportImg1",imag1);
        }

        if(imag2!=null && !"".equals(imag2)){
            postFormBuilder.addParams("reportImg2",imag2);
        }

        if(imag3!=null && !"".equals(imag3)){
            postFormBuilder.addParams("reportImg3",imag3);
        }

        // Built only after the optional fields, since the builder must hold every parameter first.
        postFormBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        dataCall.success(response);

                    }
                });
    }
}

/*
 * Builds each asset request on OkHttpUtils and ends in the shared send helper. No state is kept
 * between calls, and results arrive asynchronously, after the method has returned. Text values
 * such as currency names and the cardholder and bank names go through EncoderUtil.setEncoder,
 * while amounts, ids and account values are passed as given. Paged lists take an int page size and
 * page number and turn them into decimal strings. Only the verification code request is a GET; the
 * rest are POST forms.
 */
package com.ixlefen.ixlefen.call.assetmanagement;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.ixlefen.ixlefen.util.EncoderUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 资产管理的网络请求：余额、兑换、提现、银行卡和收支记录。Every method posts the token map
 * with its own fields and hands the raw response string to dataCall.success; a failed request
 * goes to dataCall.fail.
 */
public class AssetManagementConn {

    //获取虚拟币余额
    public static void getVierualCurrency(final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_virtual_currency_get.do")
                .params(TotalConn.setTokenMap()), dataCall);
    }

    //获取虚拟币规则，operateType 2 兑换，3 提现
    public static void getVierualCurrencyRules(String operateType, final ConnCall.DataCall dataCall) {
        // operateType is sent as the caller's string. The two known values are listed in the
        // comment above, and any other value is passed through unchecked.
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_virtual_currency_rules_get.do")
                .params(TotalConn.setTokenMap())
                .addParams("operateType", operateType), dataCall);
    }

    //虚拟币兑换，币种以名称传递（如 金币、钻石）
    public static void currencyExchange(String sourceCurrency, String amount, String targetCurrency, final ConnCall.DataCall dataCall) {
        // Only the two currency names are encoded. amount goes as raw text, so the caller formats
        // it, e.g. "100".
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_virtual_currency_exchange.do")
                .params(TotalConn.setTokenMap())
                .addParams("sourceCurrency", EncoderUtil.setEncoder(sourceCurrency))
                .addParams("amount", amount)
                .addParams("targetCurrency", EncoderUtil.setEncoder(targetCurrency)), dataCall);
    }

    //提现到银行卡
    public static void withdrawalsToBankCard(String currency, String amount, String bankId, final ConnCall.DataCall dataCall) {
        // Same parameter pattern as currencyExchange: an encoded currency name and a raw amount,
        // with bankId passed as given.
        send(OkHttpUtils.post().url("https://app.backend.example/mmapp/mm_withdraw_to_bankcard.do")
                .params(TotalConn.setTokenMap())
                .addParams("currency", EncoderUtil.setEncoder(currency))
                .addParams("amount", amount)
                .addParams("bankId", bankId), dataCall);
    }

    //获取验证码（绑定银行卡），与登录的验证码同一接口，带登录参数
    public static void getVerificationCode(String account, String sendType, final ConnCall.DataCall dataCall) {
        // Sent as a GET, so the token fields, account and sendType go in the query string rather
        // than a form body.
        send(OkHttpUtils.get().url("http://app.backend.example/mmapp/mm_send_security_code.do")
                .params(TotalConn.setTokenMap())
                .addParams("account", account)
                .addParams("sendType", sendType), dataCall);
    }

    /**
     * 添加银行卡
     * map: cardType, cardholder, cardNumber, bankName, bankBranch, securityCode, account; the
     * three name fields are encoded like the other Chinese text fields.
     */
    public static void addNewBankCard(Map<String, String> map, final ConnCall.DataCall dataCall) {
        // map.get returns null for any key the caller left out, and that null goes to addParams or
        // setEncoder unchanged. Callers should fill all seven keys.
        send(OkHttpUtils.post().url("https://app.backend.example/mmapp/mm_bankcard_add.do")
                .params(TotalConn.setTokenMap())
                .addParams("cardType", map.get("cardType"))
                .addParams("cardholder", EncoderUtil.setEncoder(map.get("cardholder")))
                .addParams("cardNumber", map.get("cardNumber"))
                .addParams("bankName", EncoderUtil.setEncoder(map.get("bankName")))
                .addParams("bankBranch", EncoderUtil.setEncoder(map.get("bankBranch")))
                .addParams("securityCode", map.get("securityCode"))
                .addParams("account", map.get("account")), dataCall);
    }

    //获取可开户的银行列表
    public static void getOpenBankList(final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_bank_list.do")
                .params(TotalConn.setTokenMap()), dataCall);
    }

    //列出我的银行卡
    public static void getBankCardAppAction(final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mmGetBankCardAppAction.do")
                .params(TotalConn.setTokenMap()), dataCall);
    }

    //删除银行卡
    public static void deleteBankcard(String bankId, final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_bankcard_delete.do")
                .params(TotalConn.setTokenMap())
                .addParams("bankId", bankId), dataCall);
    }

    //消费记录
    public static void getConsumptionRecord(int pageSize, int pageNo, final ConnCall.DataCall dataCall) {
        // pageSize + "" turns the ints into text, e.g. 20 and 1 give "20" and "1". There is no
        // range check, so zero or negative values are sent as they are.
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_consumption_record_list.do")
                .params(TotalConn.setTokenMap())
                .addParams("pageSize", pageSize + "")
                .addParams("pageNo", pageNo + ""), dataCall);
    }

    //消费记录详情
    public static void getConsumptionRecordDetail(String recordId, final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_consumption_record_detail.do")
                .params(TotalConn.setTokenMap())
                .addParams("recordId", recordId), dataCall);
    }

    //收入记录
    public static void getIncomeRecord(int pageSize, int pageNo, final ConnCall.DataCall dataCall) {
        // Same paging as getConsumptionRecord; only the endpoint differs.
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_income_record_list.do")
                .params(TotalConn.setTokenMap())
                .addParams("pageSize", pageSize + "")
                .addParams("pageNo", pageNo + ""), dataCall);
    }

    //收入记录详情
    public static void getIncomeRecordDetail(String recordId, final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_income_record_detail.do")
                .params(TotalConn.setTokenMap())
                .addParams("recordId", recordId), dataCall);
    }

    //提现记录
    public static void getWithdrawaRecord(int pageSize, int pageNo, final ConnCall.DataCall dataCall) {
        // Same paging form again, sent to the withdrawal list endpoint.
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_withdraw_record_list.do")
                .params(TotalConn.setTokenMap())
                .addParams("pageSize", pageSize + "")
                .addParams("pageNo", pageNo + ""), dataCall);
    }

    //提现记录详情
    public static void getWithdrawRecordDetail(String recordId, final ConnCall.DataCall dataCall) {
        send(OkHttpUtils.post().url("http://app.backend.example/mmapp/mm_withdraw_record_detail.do")
                .params(TotalConn.setTokenMap())
                .addParams("recordId", recordId), dataCall);
    }

    /**
     * Shared by every request above. builder.build() fixes the request, and execute queues it with
     * this callback.
     */
    private static void send(OkHttpRequestBuilder<?> builder, final ConnCall.DataCall dataCall) {
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // e.getMessage() may be null for exceptions without a message, so fail can
                        // receive null.
                        dataCall.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any server answer arrives here, including one whose return_code reports
                        // an error. Callers parse the string and check its status themselves.
                        dataCall.success(response);
                    }
                });
    }
}

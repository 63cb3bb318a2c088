/*
 * Stand-in for the app's backend: the wallet: balances, currency rules, exchange, withdrawal, bank cards, records.
 * Balances live in Store.Member; the rules and the bank list are reference data in data.json. spend and earn
 * move a balance and write its record, for every job that pays or is paid in the app's currencies.
 */
package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

class WalletApi {

    /** The currencies by name, in the order of the records' paytype codes 2..5 (1 is Alipay, 6 WeChat). */
    static final List<String> CURRENCIES = Arrays.asList("金币", "钻石", "积分", "礼金");
    /** Every record, oldest first; "memberId" tells whose and "kind" consumption, income or withdraw. */
    static final List<JSONObject> records = new ArrayList<>();
    /** The bound bank cards by bankId; "memberId" tells whose. */
    static final Map<String, JSONObject> cards = new LinkedHashMap<>();

    static void register() {
        for (String name : new String[]{"mm_virtual_currency_get.do", "mm_virtual_currency_rules_get.do",
                "mm_virtual_currency_exchange.do", "mm_withdraw_to_bankcard.do", "mm_bank_list.do", "mm_bankcard_add.do",
                "mmGetBankCardAppAction.do", "mm_bankcard_delete.do", "mm_consumption_record_list.do",
                "mm_consumption_record_detail.do", "mm_income_record_list.do", "mm_income_record_detail.do",
                "mm_withdraw_record_list.do", "mm_withdraw_record_detail.do"}) {
            Backend.HANDLERS.put(name, new Endpoint(name));
        }
    }

    static class Endpoint implements Backend.Handler {
        private final String name;

        Endpoint(String name) {
            this.name = name;
        }

        public MockResponse handle(Map<String, String> f) {
            Store.Member m = Backend.member(f);
            if (m == null) {
                return Backend.relogin();
            }
            JSONObject info = new JSONObject(true);
            switch (name) {
                case "mm_virtual_currency_get.do":
                    info.put("goldBalance", String.valueOf(m.goldBalance));
                    info.put("diamondBalance", String.valueOf(m.diamondBalance));
                    info.put("integralBalance", String.valueOf(m.integralBalance));
                    info.put("cashgiftBalance", String.valueOf(m.cashgiftBalance));
                    return Backend.ok(info);
                case "mm_virtual_currency_rules_get.do":
                    JSONArray rules = new JSONArray();
                    for (Object o : Store.DATA.getJSONArray("currencyRules")) {
                        JSONObject rule = (JSONObject) ((JSONObject) o).clone();
                        if (rule.getString("operateType").equals(Backend.str(f, "operateType"))) {
                            rule.put("sourceCurrencyBalance", String.valueOf(balance(m, rule.getString("sourceCurrency"))));
                            rules.add(rule);
                        }
                    }
                    info.put("virtualCurrencyRulesGet", rules);
                    return Backend.ok(info);
                case "mm_virtual_currency_exchange.do":
                    return exchange(m, f);
                case "mm_withdraw_to_bankcard.do":
                    return withdraw(m, f);
                case "mm_bank_list.do":
                    info.put("bankList", Store.DATA.getJSONArray("banks"));
                    return Backend.ok(info);
                case "mm_bankcard_add.do":
                    return addCard(m, f);
                case "mmGetBankCardAppAction.do":
                    JSONArray list = new JSONArray();
                    for (JSONObject card : cards.values()) {
                        if (card.getString("memberId").equals(m.memberId)) {
                            list.add(card);
                        }
                    }
                    info.put("bankList", list);
                    return Backend.ok(info);
                case "mm_bankcard_delete.do":
                    JSONObject card = cards.get(Backend.str(f, "bankId"));
                    if (card == null || !card.getString("memberId").equals(m.memberId)) {
                        return Backend.refuse("银行卡不存在");
                    }
                    cards.remove(card.getString("bankId"));
                    return Backend.ok("删除成功", null);
                default:
                    // the record lists and details: mm_<kind>_record_list.do / mm_<kind>_record_detail.do
                    String kind = name.substring(3, name.indexOf("_record_"));
                    return name.endsWith("_list.do") ? recordList(m, kind, f) : recordDetail(m, kind, Backend.str(f, "recordId"));
            }
        }
    }

    /** The balance of the currency by its name, -1 for an unknown name. */
    static long balance(Store.Member m, String currency) {
        switch (CURRENCIES.indexOf(currency)) {
            case 0:
                return m.goldBalance;
            case 1:
                return m.diamondBalance;
            case 2:
                return m.integralBalance;
            case 3:
                return m.cashgiftBalance;
            default:
                return -1;
        }
    }

    static void add(Store.Member m, String currency, long amount) {
        switch (CURRENCIES.indexOf(currency)) {
            case 0:
                m.goldBalance += amount;
                break;
            case 1:
                m.diamondBalance += amount;
                break;
            case 2:
                m.integralBalance += amount;
                break;
            case 3:
                m.cashgiftBalance += amount;
                break;
        }
    }

    static JSONObject record(Store.Member m, String kind, String currency) {
        JSONObject r = new JSONObject(true);
        r.put("memberId", m.memberId);
        r.put("kind", kind);
        r.put("recordId", Store.serial());
        r.put("currency", currency);
        r.put("happentime", Store.now());
        r.put("transactionno", Store.today().replace("-", "") + Store.randomDigits(12));
        records.add(r);
        return r;
    }

    /** Pays amount of the currency for a commodity: false (and nothing changes) when the balance is short. */
    static boolean spend(Store.Member m, String currency, long amount, String title, String commodityNo) {
        if (amount <= 0 || balance(m, currency) < amount) {
            return false;
        }
        add(m, currency, -amount);
        JSONObject r = record(m, "consumption", currency);
        r.put("consumptionamount", String.valueOf(amount));
        r.put("commoditytitle", title);
        r.put("consumptiontype", "1");
        r.put("arrivalstatus", "2");
        r.put("paytype", String.valueOf(CURRENCIES.indexOf(currency) + 2));
        r.put("commoditynumber", commodityNo);
        return true;
    }

    /** Credits amount of the currency, paid in the currency paidWith (for its paytype), as an income. */
    static void earn(Store.Member m, String currency, long amount, String incomeType, String paidWith) {
        add(m, currency, amount);
        JSONObject r = record(m, "income", currency);
        r.put("incomeamount", String.valueOf(amount));
        r.put("incometype", incomeType);
        r.put("payamount", String.valueOf(amount));
        r.put("paytype", String.valueOf(CURRENCIES.indexOf(paidWith) + 2));
        r.put("arrivalstatus", "2");
    }

    static JSONObject rule(String operateType, String source, String target) {
        for (Object o : Store.DATA.getJSONArray("currencyRules")) {
            JSONObject rule = (JSONObject) o;
            if (rule.getString("operateType").equals(operateType) && rule.getString("sourceCurrency").equals(source)
                    && (target == null || rule.getString("targetCurrency").equals(target))) {
                return rule;
            }
        }
        return null;
    }

    /** The form's amount as a whole positive number, or -1. */
    static long amount(Map<String, String> f) {
        try {
            long amount = new BigDecimal(Backend.str(f, "amount")).longValueExact();
            return amount > 0 ? amount : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static MockResponse exchange(Store.Member m, Map<String, String> f) {
        String source = Backend.dec(f, "sourceCurrency");
        String target = Backend.dec(f, "targetCurrency");
        JSONObject rule = rule("2", source, target);
        if (rule == null) {
            return Backend.refuse("不支持该币种兑换");
        }
        long amount = amount(f);
        if (amount < 0) {
            return Backend.refuse("请输入正确的数额");
        }
        long gained = amount * rule.getLongValue("targetRatio") / rule.getLongValue("sourceRatio");
        if (gained < 1) {
            return Backend.refuse("兑换数额过小");
        }
        if (!spend(m, source, amount, "兑换" + target, "R" + rule.getString("ruleId"))) {
            return Backend.refuse(source + "余额不足");
        }
        earn(m, target, gained, "兑换", source);
        return Backend.ok("兑换成功", null);
    }

    static MockResponse withdraw(Store.Member m, Map<String, String> f) {
        String currency = Backend.dec(f, "currency");
        JSONObject rule = rule("3", currency, null);
        if (rule == null) {
            return Backend.refuse("该币种不能提现");
        }
        JSONObject card = cards.get(Backend.str(f, "bankId"));
        if (card == null || !card.getString("memberId").equals(m.memberId)) {
            return Backend.refuse("请选择到账银行卡");
        }
        long amount = amount(f);
        if (amount < 0) {
            return Backend.refuse("请输入正确的数额");
        }
        double money = amount * rule.getDoubleValue("targetRatio") / rule.getDoubleValue("sourceRatio") - rule.getDoubleValue("fee");
        if (money <= 0) {
            return Backend.refuse("提现数额过小");
        }
        if (balance(m, currency) < amount) {
            return Backend.refuse(currency + "余额不足");
        }
        add(m, currency, -amount);
        JSONObject r = record(m, "withdraw", currency);
        r.put("withdrawamount", String.format("%.2f", money));
        r.put("withdrawstatus", "0");
        r.put("bankname", card.getString("bankname"));
        r.put("cardnumber", card.getString("cardnumber"));
        return Backend.ok("提现申请已提交，等待审核", null);
    }

    static MockResponse addCard(Store.Member m, Map<String, String> f) {
        String account = Backend.str(f, "account");
        String number = Backend.str(f, "cardNumber");
        if (!account.equals(m.account)) {
            return Backend.refuse("请使用本账号的手机号");
        }
        if (!Backend.str(f, "cardType").matches("[123]") || Backend.dec(f, "cardholder").isEmpty()
                || !number.matches("\\d{16,19}") || !Store.DATA.getJSONArray("banks").contains(Backend.dec(f, "bankName"))
                || Backend.dec(f, "bankBranch").isEmpty()) {
            return Backend.refuse("请填写正确的银行卡信息");
        }
        for (JSONObject card : cards.values()) {
            if (card.getString("memberId").equals(m.memberId) && card.getString("cardnumber").equals(number)) {
                return Backend.refuse("该银行卡已绑定");
            }
        }
        // the code that mm_send_security_code sent to this phone for the purpose manageBankCard; used once
        String sent = Store.codes.get(account + "/manageBankCard");
        if (sent == null || !sent.equals(Backend.str(f, "securityCode"))) {
            return Backend.refuse("验证码错误");
        }
        Store.codes.remove(account + "/manageBankCard");
        JSONObject card = new JSONObject(true);
        card.put("bankId", Store.serial());
        card.put("bankname", Backend.dec(f, "bankName"));
        card.put("cardtype", Backend.str(f, "cardType"));
        card.put("cardnumber", number);
        card.put("bankIcon", "");
        card.put("cardholder", Backend.dec(f, "cardholder"));
        card.put("bankBranch", Backend.dec(f, "bankBranch"));
        card.put("memberId", m.memberId);
        cards.put(card.getString("bankId"), card);
        return Backend.ok("添加成功", null);
    }

    /** The member's records of one kind, newest first, paged and grouped by month under head.yearmonth. */
    static MockResponse recordList(Store.Member m, String kind, Map<String, String> f) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject r : records) {
            if (r.getString("memberId").equals(m.memberId) && r.getString("kind").equals(kind)) {
                mine.add(r);
            }
        }
        Collections.reverse(mine);
        JSONArray groups = new JSONArray();
        JSONObject group = null;
        for (JSONObject r : Backend.page(mine, f)) {
            String month = r.getString("happentime").substring(0, 7);
            if (group == null || !month.equals(group.getJSONObject("head").getString("yearmonth"))) {
                group = new JSONObject(true);
                JSONObject head = new JSONObject();
                head.put("yearmonth", month);
                group.put("head", head);
                group.put("body", new JSONArray());
                groups.add(group);
            }
            group.getJSONArray("body").add(r);
        }
        JSONObject info = new JSONObject();
        info.put(kind + "List", groups);
        return Backend.ok(info);
    }

    static MockResponse recordDetail(Store.Member m, String kind, String recordId) {
        for (JSONObject r : records) {
            if (r.getString("recordId").equals(recordId) && r.getString("memberId").equals(m.memberId)
                    && r.getString("kind").equals(kind)) {
                return Backend.ok(r);
            }
        }
        return Backend.refuse("记录不存在");
    }
}

/*
 * Robolectric tests of the asset centre reached from the Me tab: exchanging one currency for
 * another, withdrawing cash to a bound bank card, and a recharge whose payment never completes.
 * Each test registers an account, sets balances directly on the stub's member, drives the screens
 * with UserActivationTest's helpers, and then checks both the UI and the stub's balances. The
 * helpers here open the asset centre, pick an item from a currency dialog, and pull one record out
 * of the month-grouped record lists of the detail screen. ConscryptMode OFF keeps Robolectric from
 * installing Conscrypt as a security provider.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.activity.HomeActivity;
import com.ixlefen.ixlefen.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backendstub.Store;

import static com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest.clickFor;
import static com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest.drain;
import static com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest.nextScreen;
import static com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest.open;
import static com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest.openMeRow;
import static com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest.tap;
import static com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest.type;
import static com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest.waitForText;
import static com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivationTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AssetsCenterTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /**
     * Logs the account in with the shared test password and opens the asset centre from row 8 of
     * the Me tab.
     */
    static AssetsCenter assets(String phone) throws Exception {
        HomeActivity home = TestSupport.logInToMeTab(phone, "pass1234");
        return open(AssetsCenter.class, openMeRow(home, 8));
    }

    /** Opens the currency dialog of the view and picks the item; the list fills once the rules have come. */
    static void choose(final Activity activity, final int id, final String item) throws Exception {
        // A one-element array lets the anonymous Callable hand the found row out, because captured
        // locals must be effectively final.
        final View[] row = new View[1];
        // The whole open, scan and dismiss sequence is retried, because the dialog's list is empty
        // until the rules have come. The dialog is dismissed on every attempt, so each retry opens
        // a fresh one.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                activity.findViewById(id).performClick();
                ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // Each row is inflated straight from the adapter with no convert view. The
                    // match compares the text of the row's button with the item, and if several
                    // rows match, the last one wins.
                    View v = list.getAdapter().getView(i, null, list);
                    if (item.equals(((Button) v.findViewById(R.id.bt_sourceCurrency)).getText().toString())) {
                        row[0] = v;
                    }
                }
                ShadowDialog.getLatestDialog().dismiss();
                return row[0] != null;
            }
        });
        // The click goes to the button of the inflated row, whose listener makes the choice even
        // though the dialog has been dismissed.
        row[0].findViewById(R.id.bt_sourceCurrency).performClick();
    }

    /** The view of one record of a month group of a record list, once the list has come. */
    static View record(final Activity activity, final int listId, int item) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) activity.findViewById(listId);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        ListView list = (ListView) activity.findViewById(listId);
        // Record lists are grouped by month: each outer row holds its own ListView with id body.
        // The item-th record is therefore taken from the inner adapter of the first month.
        ListView body = (ListView) list.getAdapter().getView(0, null, list).findViewById(R.id.body);
        return body.getAdapter().getView(item, null, body);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void anExchangeMovesTheBalancesByTheRuleAndShowsInTheRecords() throws Exception {
        TestSupport.register("13600003101", "pass1234");
        Store.memberByAccount("13600003101").diamondBalance = 50;
        AssetsCenter assets = assets("13600003101");
        // The balance of 50 set on the stub must show before the exchange screen is opened.
        waitForText(assets, R.id.diamondBalance, "50");

        ExchangeActivity exchange = open(ExchangeActivity.class, clickFor(assets, R.id.exchange));
        choose(exchange, R.id.exchange_type, "钻石");
        waitForText(exchange, R.id.tv_sum_count, "50");
        choose(exchange, R.id.targetCurrency, "金币");
        // With a ratio of 1 : 10, the 20 typed below must yield 200.0 receivable.
        assertEquals("1 : 10", ((TextView) exchange.findViewById(R.id.ratio)).getText().toString());
        type(exchange, R.id.et_exchange_count, "20");
        assertEquals("200.0", ((TextView) exchange.findViewById(R.id.tv_available_num)).getText().toString());
        tap(exchange, R.id.commit);
        waitForToast("兑换成功");

        // A freshly built AssetsCenter reloads the balances: 50 - 20 = 30 diamonds and 0 + 20 × 10
        // = 200 gold.
        assets = Robolectric.buildActivity(AssetsCenter.class).setup().get();
        waitForText(assets, R.id.diamondBalance, "30");
        waitForText(assets, R.id.goldBalance, "200");
        DetaildeActivity detail = open(DetaildeActivity.class, clickFor(assets, R.id.tv_detailed));
        View income = record(detail, R.id.lv_income_record, 0);
        assertEquals("兑换", text(income, R.id.incometype));
        assertEquals("+ 200", text(income, R.id.incomeamount));
        View spent = record(detail, R.id.lv_consumption_record, 0);
        assertEquals("兑换金币", text(spent, R.id.commoditytitle));
        drain(detail);
        spent.performClick();
        ConsumptionDetails details = open(ConsumptionDetails.class, nextScreen(detail));
        waitForText(details, R.id.amount_num, "20");
        assertEquals("钻石", ((TextView) details.findViewById(R.id.bank_name)).getText().toString());
        // a month row opens Details with no source, which asks for nothing
        ListView months = (ListView) detail.findViewById(R.id.lv_consumption_record);
        // Position 0 of the outer list is a month row. It opens Details, which must not finish
        // itself.
        months.performItemClick(null, 0, 0);
        assertFalse(open(Details.class, nextScreen(detail)).isFinishing());
    }

    @Test
    public void theExchangeRefusesWhatIsMissingAndABalanceThatFellShort() throws Exception {
        TestSupport.register("13600003102", "pass1234");
        Store.Member member = Store.memberByAccount("13600003102");
        member.diamondBalance = 5;
        TestSupport.logInToMeTab("13600003102", "pass1234");
        // The screen is built directly, so nothing is chosen yet. Each missing field is refused in
        // turn: the currency first, then the amount.
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        tap(exchange, R.id.commit);
        assertEquals("请选择兑换币种", ShadowToast.getTextOfLatestToast());
        choose(exchange, R.id.exchange_type, "钻石");
        waitForText(exchange, R.id.tv_sum_count, "5");
        tap(exchange, R.id.commit);
        assertEquals("请输入数额", ShadowToast.getTextOfLatestToast());
        choose(exchange, R.id.targetCurrency, "金币");
        // a lone decimal point is no amount yet, and nothing is receivable
        type(exchange, R.id.et_exchange_count, ".");
        assertEquals("0", ((TextView) exchange.findViewById(R.id.tv_available_num)).getText().toString());
        type(exchange, R.id.et_exchange_count, "5");
        // The balance drops to 2 after the screen showed 5. The refusal must therefore come from
        // the check at commit, and neither balance may move.
        member.diamondBalance = 2;
        tap(exchange, R.id.commit);
        waitForToast("钻石余额不足");
        assertEquals(2, member.diamondBalance);
        assertEquals(0, member.goldBalance);
    }

    @Test
    public void aBoundCardTakesAWithdrawalThatShowsInTheRecordsAndIsDeleted() throws Exception {
        TestSupport.register("13600003103", "pass1234");
        Store.Member member = Store.memberByAccount("13600003103");
        member.cashgiftBalance = 100;
        AssetsCenter assets = assets("13600003103");
        BankCardManagementActivity cards = open(BankCardManagementActivity.class, clickFor(assets, R.id.rl_bank_card_management));
        AddBankCard add = open(AddBankCard.class, clickFor(cards, R.id.ll_add_bank_card));
        type(add, R.id.et_card_user, "张三");
        type(add, R.id.et_bankcard, "6222020200112233445");
        tap(add, R.id.tv_bank_name);
        // ProgressDialog is a subclass of AlertDialog, so the instanceof test alone would also
        // match the loading dialog shown while banks load.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the bank picker, not a loading dialog
                return ShadowDialog.getLatestDialog() instanceof AlertDialog
                        && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted, so the chosen bank is
        // shown before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("中国工商银行", ((TextView) add.findViewById(R.id.tv_bank_name)).getText().toString());
        type(add, R.id.et_bank_name, "深圳分行");
        tap(add, R.id.tv_card_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.deposit_card).performClick();
        tap(add, R.id.add_sendVerification);
        waitForToast("验证码发送成功");
        // A wrong code comes first, to see it refused. The right one is then read from the stub's
        // code for the manageBankCard purpose.
        type(add, R.id.et_verification, "000000");
        tap(add, R.id.cb_agreegreement);
        tap(add, R.id.bt_add_bankcard);
        waitForToast("验证码错误");
        type(add, R.id.et_verification, Store.securityCode("13600003103", "manageBankCard"));
        tap(add, R.id.bt_add_bankcard);
        waitForToast("添加成功");

        WithdrawActivity withdraw = open(WithdrawActivity.class, clickFor(assets, R.id.withdraw));
        tap(withdraw, R.id.exchange_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cash_gift).performClick();
        waitForText(withdraw, R.id.tv_sum_count, "100");
        type(withdraw, R.id.et_exchange_count, ".");
        type(withdraw, R.id.et_exchange_count, "50");
        // Withdrawing 50 shows 48.0 receivable, so 2 is held back. The record later shows ¥ 48.00,
        // while the balance drops by the full 50.
        assertEquals("48.0", ((TextView) withdraw.findViewById(R.id.tv_available_num)).getText().toString());
        tap(withdraw, R.id.commit);
        assertEquals("请到账方式", ShadowToast.getTextOfLatestToast());
        tap(withdraw, R.id.rl_choose_arrival_type);
        // The arrival type screen is started for result, and its result is handed back by hand
        // below.
        Intent request = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        final ChooseArrivalType choose = open(ChooseArrivalType.class, request);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) choose.findViewById(R.id.lv_bank_card)).getAdapter().getCount() == 1;
            }
        });
        ListView list = (ListView) choose.findViewById(R.id.lv_bank_card);
        // Picks the only bound card. The arrival text then shows the bank and the last four
        // digits, 3445, of 6222020200112233445.
        list.performItemClick(null, 0, 0);
        shadowOf(withdraw).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("中国工商银行 尾号3445", ((TextView) withdraw.findViewById(R.id.arrival_type)).getText().toString());
        tap(withdraw, R.id.commit);
        waitForToast("提现申请已提交，等待审核");
        // The withdrawal is only submitted for review, yet the stub balance already falls from 100
        // to 50.
        assertEquals(50, member.cashgiftBalance);

        DetaildeActivity detail = open(DetaildeActivity.class, clickFor(assets, R.id.tv_detailed));
        View row = record(detail, R.id.lv_withdrawals_record, 0);
        assertEquals("¥ 48.00", text(row, R.id.withdrawamount));
        drain(detail);
        row.performClick();
        Details details = open(Details.class, nextScreen(detail));
        waitForText(details, R.id.arrivalstatus, "提现审核中");
        assertEquals("中国工商银行 尾号3445", ((TextView) details.findViewById(R.id.paytype)).getText().toString());

        // A new card screen reloads the list, which holds the one card bound above, masked down to
        // its last four digits.
        cards = Robolectric.buildActivity(BankCardManagementActivity.class).setup().get();
        View card = firstCard(cards);
        assertEquals("**** **** ****3445", text(card, R.id.tv_cardnumber));
        card.findViewById(R.id.tv_delete_bankcard).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The delete request runs once the work posted by the dialog is idled; the list must then
        // be empty.
        shadowOf(Looper.getMainLooper()).idle();
        waitForToast("删除成功");
        assertEquals(0, ((ListView) cards.findViewById(R.id.lv_bank_card)).getAdapter().getCount());
    }

    /** The first card of the card list, once the list has come. */
    static View firstCard(final BankCardManagementActivity cards) throws Exception {
        // Polls until the adapter has a row. The returned row is inflated afresh from the adapter
        // rather than taken from the list on screen.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) cards.findViewById(R.id.lv_bank_card)).getAdapter().getCount() > 0;
            }
        });
        ListView list = (ListView) cards.findViewById(R.id.lv_bank_card);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aRechargeIsAnsweredUnpaidAndNoBalanceChanges() throws Exception {
        TestSupport.register("13600003104", "pass1234");
        AssetsCenter assets = assets("13600003104");
        final RechargeActivity recharge = open(RechargeActivity.class, clickFor(assets, R.id.recharge));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter goods = ((android.widget.GridView) recharge.findViewById(R.id.gridview)).getAdapter();
                // The stub offers three recharge goods. With none tapped, the pay screen shows
                // 60金币.
                return goods.getCount() == 3;
            }
        });
        tap(recharge, R.id.bt_recharge);
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        tap(recharge, R.id.cb_box);
        Pay pay = open(Pay.class, clickFor(recharge, R.id.bt_recharge));
        assertEquals("60金币", ((TextView) pay.findViewById(R.id.tv_goods_name)).getText().toString());
        // The first attempt, before the other radio button is checked, ends in the failure toast.
        tap(pay, R.id.bt_pay);
        waitForToast("支付失败");
        ((RadioButton) pay.findViewById(R.id.rb_wechat)).setChecked(true);
        // wxcount is a static counter on WXPayEntryActivity. It is reset so the wait below counts
        // only this payment, until it reaches 2.
        WXPayEntryActivity.wxcount = 0;
        tap(pay, R.id.bt_pay);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WXPayEntryActivity.wxcount == 2;
            }
        });
        // Gold stays at 0 because the payment is answered as unpaid.
        assertEquals(0, Store.memberByAccount("13600003104").goldBalance);
    }
}

/*
 * Lets the user pick a bank card to receive a payout. onResume and the refresh button fetch the
 * card list through AssetManagementConn. A 00 reply replaces mBankCardList, and the empty-state
 * views show when the list is empty. The row whose index equals the caller's selectedId carries
 * the check mark. A tap returns that row's index and card fields under result code 100 and closes
 * the screen.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.assetmanagement.BankCard;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.assetmanagement.AssetManagementConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择到账方式：列出我的银行卡，点选一张后以结果码 100 返回 selectedId（行号）、bankId、bankName 和
 * cardnumber。The "selectedId" extra marks the card chosen last time; the add row opens AddBankCard.
 */
public class ChooseArrivalType extends BaseActivity implements View.OnClickListener {

    /**
     * The caller receives this as its resultCode in place of RESULT_OK.
     */
    private static final int RESULT_ARRIVAL_TYPE = 100;
    private LinearLayout llBack;
    private LinearLayout mAddBankCardLl;
    private ListView mBankCardLv;
    private List<BankCard.DataInfoEntity.BankListEntity> mBankCardList;
    private MyAdapter<BankCard.DataInfoEntity.BankListEntity> adapter;
    private Dialog dialog;
    /**
     * This is a row index, not a card id: -1 matches no row, so nothing is checked when the caller
     * passes no selection.
     */
    private int selectedId = -1;

    private ImageView imagNodate;
    private View view1;
    private TextView tvRefresh;
    private RelativeLayout relNodate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_choose_arrival_type);
    }

    @Override
    public void initView() {
        // StyledDialog is initialised with this activity before any loading dialog is built from
        // it.
        StyledDialog.init(this);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        mAddBankCardLl = (LinearLayout) findViewById(R.id.ll_add_bank_card);
        mBankCardLv = (ListView) findViewById(R.id.lv_bank_card);
        imagNodate = (ImageView) findViewById(R.id.imag_default);
        relNodate = (RelativeLayout) findViewById(R.id.rel_nodate);
        view1 = findViewById(R.id.view);
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
    }

    @Override
    public void initData() {
        selectedId = getIntent().getIntExtra("selectedId", -1);
        mBankCardList = new ArrayList<>();
        adapter = new MyAdapter<BankCard.DataInfoEntity.BankListEntity>(this, mBankCardList, R.layout.arrival_type_list_item) {
            @Override
            public void convert(int position, ViewHolder holder, BankCard.DataInfoEntity.BankListEntity item) {
                holder.setTextView(R.id.tv_bankname, item.getBankname());
                // Only the last four digits are shown.
                String number = item.getCardnumber();
                // Numbers longer than four characters show a fixed mask plus their last four
                // digits, so 1234567890 becomes **** **** ****7890; shorter numbers show as they
                // are.
                holder.setTextView(R.id.tv_cardnumber, number.length() > 4 ? "**** **** ****" + number.substring(number.length() - 4) : number);
                ImageView img = (ImageView) holder.getmConvertView().findViewById(R.id.iv_icon);
                // Icon paths are relative to the stored file-server address; a null or empty path
                // skips loading.
                if (item.getBankIcon() != null && !"".equals(item.getBankIcon())) {
                    Glide.with(ChooseArrivalType.this)
                            .load(SharepreferenceUtils.getAliyunFileServer() + item.getBankIcon())
                            .into(img);
                }
                // INVISIBLE rather than GONE keeps the check mark's space, so checked and
                // unchecked rows stay aligned.
                holder.getItemView(R.id.tv_checked).setVisibility(position == selectedId ? View.VISIBLE : View.INVISIBLE);
            }
        };
        mBankCardLv.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        llBack.setOnClickListener(this);
        mAddBankCardLl.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        mBankCardLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankCard.DataInfoEntity.BankListEntity item = mBankCardList.get(position);
                Intent intent = new Intent();
                // The row index goes back as selectedId; if the caller passes it in on the next
                // visit, the same row is marked, provided the list order has not changed.
                intent.putExtra("selectedId", position);
                intent.putExtra("bankId", item.getBankId());
                intent.putExtra("bankName", item.getBankname());
                intent.putExtra("cardnumber", item.getCardnumber());
                setResult(RESULT_ARRIVAL_TYPE, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a card added in AddBankCard shows up at once.
        getBankCardAppAction();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_add_bank_card:
                startActivity(new Intent(this, AddBankCard.class));
                break;
            case R.id.tv_refresh:
                getBankCardAppAction();
                break;
        }
    }

    /**
     * 列出银行卡
     */
    private void getBankCardAppAction() {
        // The dialog field holds the shown loading dialog, but both callbacks close it through
        // StyledDialog.dismissLoading.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        AssetManagementConn.getBankCardAppAction(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                BankCard bean = JSON.parseObject(data, BankCard.class);
                // Return code 00 replaces the list with the reply's cards, and a missing card list
                // leaves it empty. Code 01 sends the user to log in again, and any other code
                // shows the server's message. A null parse result only closes the dialog.
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // Cleared before addAll so a reload replaces the list rather than adding to
                    // it.
                    mBankCardList.clear();
                    if (bean.getData_info() != null && bean.getData_info().getBankList() != null) {
                        mBankCardList.addAll(bean.getData_info().getBankList());
                    }
                    // The empty-state views follow the new size; isShow(false) hides them again
                    // after an earlier empty result.
                    isShow(mBankCardList.size() == 0);
                    adapter.notifyDataSetChanged();
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(ChooseArrivalType.this, getString(R.string.relogin));
                    startActivity(new Intent(ChooseArrivalType.this, LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(ChooseArrivalType.this, bean.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                // A failed request leaves the current list and the empty-state views as they were.
                ToastUtils.show(ChooseArrivalType.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * true shows the empty-state views and false hides them.
     */
    private void isShow(boolean flag) {
        // All four empty-state views share one visibility, the refresh button among them, so
        // refresh can be reached only while the list is empty.
        int visibility = flag ? View.VISIBLE : View.GONE;
        imagNodate.setVisibility(visibility);
        relNodate.setVisibility(visibility);
        view1.setVisibility(visibility);
        tvRefresh.setVisibility(visibility);
    }
}

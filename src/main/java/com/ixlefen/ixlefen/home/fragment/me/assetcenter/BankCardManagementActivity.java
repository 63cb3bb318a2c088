/*
 * Lists the user's bank cards and lets the user delete one after a confirmation, or open the
 * add-card screen. One list, mBankCardList, is shared by the adapter, the load callback and the
 * delete callback. onResume loads the cards from the server and appends them to that list, and
 * onPause empties it, so each visit starts from an empty list. Deleting a card removes the row at
 * its position once the server confirms. When the list ends up empty, isShow(true) reveals the
 * four "no data" views.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.assetmanagement.AssetManagementConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.util.ArrayList;
import java.util.List;

public class BankCardManagementActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mAddBankCardLl;
    private ListView mBankCardLv;

    /**
     * A raw List holding BankCard.DataInfoEntity.BankListEntity items; the adapter reads the same
     * instance, so changes appear after notifyDataSetChanged.
     */
    private List mBankCardList;
    private MyAdapter adapter;
    private Dialog dialog;

    /**
     * The four empty-state views are always shown or hidden together by isShow.
     */
    public ImageView imagNodate;
    public View view1;
    public TextView tvRefresh;
    public RelativeLayout relNodate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_bank_card_management);
    }

    @Override
    public void initView() {
        // StyledDialog must be set up before any loading dialog is built in the requests.
        StyledDialog.init(this);
        mAddBankCardLl = (LinearLayout) findViewById(R.id.ll_add_bank_card);
        mBankCardLv = (ListView) findViewById(R.id.lv_bank_card);
        imagNodate= (ImageView) findViewById(R.id.imag_default);
        relNodate= (RelativeLayout) findViewById(R.id.rel_nodate);
        view1=findViewById(R.id.view);
        tvRefresh= (TextView) findViewById(R.id.tv_refresh);

    }

    @Override
    public void initData() {

        // The list is created once here; later loads and deletes change its contents but never
        // replace the object the adapter holds.
        mBankCardList = new ArrayList();


        // convert fills one row from a card entry and wires that row's delete button.
        adapter = new MyAdapter<BankCard.DataInfoEntity.BankListEntity>(this, mBankCardList, R.layout.bank_card_list_item) {
            @Override
            public void convert(final int position, ViewHolder holder, final BankCard.DataInfoEntity.BankListEntity item) {
                holder.setTextView(R.id.tv_bankname, item.getBankname());
                // Card types "1", "2" and "3" map to savings, debit and credit labels; any other
                // value sets no type text.
                switch (item.getCardtype()) {
                    case "1":
                        holder.setTextView(R.id.tv_cardtype, "储蓄卡");
                        break;
                    case "2":
                        holder.setTextView(R.id.tv_cardtype, "借记卡");
                        break;
                    case "3":
                        holder.setTextView(R.id.tv_cardtype, "信用卡");
                        break;
                }
                ImageView img=(ImageView)holder.getmConvertView().findViewById(R.id.iv_icon);
                // The icon is loaded only for a non-empty path, and the URL is the file-server
                // prefix from preferences followed by that path.
                if(!item.getBankIcon().equals("")){
                    Glide.with(BankCardManagementActivity.this)
                            .load(SharepreferenceUtils.getAliyunFileServer()+item.getBankIcon())
                            .into(img);
                }



                TextView mDeleteBankcardTv = (TextView) holder.getmConvertView().findViewById(R.id.tv_delete_bankcard);
                // Only the last four digits are kept; for example, "6222020200001234" is shown as
                // "**** **** ****1234". A number of four characters or fewer sets no number text.
                if (item.getCardnumber().length() > 4)
                    holder.setTextView(R.id.tv_cardnumber, "**** **** ****" + item.getCardnumber().substring(item.getCardnumber().length() - 4, item.getCardnumber().length()));
                // The listener captures this row's position and bank id, which the delete request
                // and the later list removal use.
                mDeleteBankcardTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(BankCardManagementActivity.this).setTitle("删除")
                                .setMessage("确定删除？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Choosing "是" sends the delete request; the row is
                                        // removed only after the server confirms.
                                        delectBankCard(position, item.getBankId());
                                    }
                                })
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Choosing "否" only closes the dialog.
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });

            }
        };

        mBankCardLv.setAdapter(adapter);

    }

    /**
     * 删除银行卡
     */
    private void delectBankCard(final int position, String id) {
        // The same loading dialog pattern as the list request; both callbacks dismiss it.
        dialog = StyledDialog
                .buildLoading(getString(R.string.dialog_loading))
                .show();
        AssetManagementConn.deleteBankcard(id, new ConnCall.DataCall() {

            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    ToastUtils.show(BankCardManagementActivity.this, "删除成功");
                    // The card is removed by its captured position; for example, with three cards,
                    // deleting position 1 leaves two, and the card that was at 2 moves to 1.
                    mBankCardList.remove(position);
                    // Only the empty case needs a visibility change, because a non-empty list
                    // already has the placeholder hidden.
                    if (mBankCardList.isEmpty()) {
                        isShow(true);
                    }
                    adapter.notifyDataSetChanged();
                    // The adapter is notified and then set again on the ListView, which redraws
                    // every row with fresh positions and listeners.
                    mBankCardLv.setAdapter(adapter);
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    // "01" shows the re-login message and opens LoginActivity, with nothing
                    // removed from the list.
                    ToastUtils.show(BankCardManagementActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(BankCardManagementActivity.this, LoginActivity.class));
                } else {
                    // Without a parsed bean, the network-failure text is shown instead of a server
                    // message.
                    ToastUtils.show(BankCardManagementActivity.this, bean != null ? bean.getReturn_msg() : getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                ToastUtils.show(BankCardManagementActivity.this, getResources().getString(R.string.network_fail));
            }


        });
    }


    @Override
    public void setListener() {
        // Only the add-card row is handled by this activity's onClick; delete buttons get their
        // own listeners in convert.
        mAddBankCardLl.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The list is emptied here because the load in onResume appends without clearing; without
        // this, each return to the screen would show every card again.
        mBankCardList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading on each resume also picks up a card added in AddBankCard.
        getBankCardAppAction();
    }

    /**
     * 列出银行卡
     */
    private void getBankCardAppAction() {
        dialog = StyledDialog
                .buildLoading(getString(R.string.dialog_loading))
                .show();
        AssetManagementConn.getBankCardAppAction(new ConnCall.DataCall() {


            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                BankCard bean = JSON.parseObject(data, BankCard.class);
                if (bean != null && "00".equals(bean.getReturn_code())) {
                    // Every entry from the reply is appended, in the server's order.
                    for (int i = 0; i < bean.getData_info().getBankList().size(); i++) {
                        mBankCardList.add(bean.getData_info().getBankList().get(i));
                    }
                    // A success reply with no cards still counts as success and shows the
                    // empty-state views.
                    if(mBankCardList!=null&&mBankCardList.size()!=0)
                    {
                        isShow(false);
                    }
                    else
                    {
                        isShow(true);
                    }
                    adapter.notifyDataSetChanged();
                    // The adapter is set again after notifying, as in the delete path.
                    mBankCardLv.setAdapter(adapter);
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(BankCardManagementActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(BankCardManagementActivity.this, LoginActivity.class));
                } else {
                    ToastUtils.show(BankCardManagementActivity.this, bean != null ? bean.getReturn_msg() : getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                ToastUtils.show(BankCardManagementActivity.this, getResources().getString(R.string.network_fail));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_bank_card:
                startActivity(new Intent(this, AddBankCard.class));
                break;
        }
    }

    /**
     * true shows the image, container, divider and refresh text of the empty state; false hides
     * all four with GONE so they take no space.
     */
    private void isShow(boolean flag){
        if(flag)
        {
            imagNodate.setVisibility(View.VISIBLE);
            relNodate.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.VISIBLE);
        }
        else
        {
            imagNodate.setVisibility(View.GONE);
            relNodate.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            tvRefresh.setVisibility(View.GONE);
        }
    }
}

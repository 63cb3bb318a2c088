/*
 * Shows a paged list of fans in which each row can follow or unfollow, block or unblock, and mute
 * or unmute that fan. onResume fetches the fan groups into fansGroupBean and the first page of
 * fans, and the refresh listener reloads page one or asks for the next page. getFansList fills the
 * list shared with the adapter. Each row's convert draws three toggles from the item's flags; a
 * tap sends a type code through fansManage, whose fansManageCallBack updates the item and row.
 * initData needs lvFansList bound by initContentView and refreshLayout found by initView, so both
 * must run first.
 */
package com.ixlefen.ixlefen.home.fragment.me.fans;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.fans.FansBean;
import com.ixlefen.ixlefen.bean.fans.FansGroupBean;
import com.ixlefen.ixlefen.bean.fans.FansManageBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.fans.FansConn;
import com.ixlefen.ixlefen.call.refresh.RefreshConfig;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝
 */

public class FansListActivity extends BaseActivity {

    /**
     * Backing list shared with the adapter. getFansList appends each page to it, and
     * pull-to-refresh and the reply to a first page clear it.
     */
    private List<FansBean.DataInfoBean.FanslistBean> list;
    /**
     * Anonymous MyAdapter built in initData. It draws rows from list, so changes to list show only
     * after notifyDataSetChanged.
     */
    private MyAdapter adapter;
    @Bind(R.id.lv_fans_list)
    ListView lvFansList;
    /**
     * The raw view found in initView. refreshLayout1 is the layout that
     * RefreshConfig.configRefresh returns for it, and only refreshLayout1 gets the listener and
     * the finishRefreshing or finishLoadmore calls.
     */
    private TwinklingRefreshLayout refreshLayout;
    private TwinklingRefreshLayout refreshLayout1;
    /**
     * Holds the last loading dialog built. Both requests close their dialog through
     * StyledDialog.dismissLoading and never through this field.
     */
    private Dialog dialog;
    /**
     * True while the latest request came from pull-to-refresh. It starts true, so the first load
     * from onResume counts as a refresh. onLoadMore sets it false and onResume leaves it
     * unchanged. The error paths of getFansList read it to choose which indicator to finish.
     */
    private boolean isRefresh = true;
    /**
     * Rows asked for per request, passed to FansConn.getFansList together with the page number.
     */
    private int pageSize=10;
    /**
     * Page last requested by the refresh layout. It starts at 1, is reset to 1 on refresh and
     * grows by one on each load-more, stepping back when that load-more fails on the network.
     */
    private int pageNo=1;
    /**
     * Reply of getFansGroup, refetched on every onResume. It is null until the first reply
     * arrives, and convert reads its group names to fill each row's spinner.
     */
    FansGroupBean fansGroupBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_fans_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Called before any buildLoading call in this class, because both getFansList and
        // getFansGroup show a loading dialog through StyledDialog.
        StyledDialog.init(this);
        refreshLayout= (TwinklingRefreshLayout) findViewById(R.id.refresh);

    }

    @Override
    public void initData() {
        // The only assignment of list. The adapter and every later clear or add work on this same
        // instance, so the adapter never needs to be rebuilt.
        list = new ArrayList<>();
        adapter = new MyAdapter<FansBean.DataInfoBean.FanslistBean>(FansListActivity.this, list,R.layout.item_fans_list) {
            @Override
            public void convert(int position, ViewHolder holder, final FansBean.DataInfoBean.FanslistBean item) {
                // Runs for each row drawn. Row views may be reused, so every label, image and
                // click listener is set again here from this item.
                holder.setTextView(R.id.tv_nickname,item.getNickname());
                ImageView img= (ImageView) holder.getmConvertView().findViewById(R.id.img_photo);
                // The avatar URL is the file-server prefix from SharepreferenceUtils joined with
                // the item's head picture path.
                Glide.with(FansListActivity.this).load(SharepreferenceUtils.getAliyunFileServer()+item.getHeadSculpture()).into(img);
                Spinner niceSpinner= (Spinner) holder.getmConvertView().findViewById(R.id.nice_spinner);
                List<String> dataset = new ArrayList<>();
                // Only a group reply with code "00" fills the spinner. Before that reply arrives,
                // or after any other code, the spinner gets an empty adapter. A new ArrayAdapter
                // is built on every row draw.
                if (fansGroupBean!=null&&"00".equals(fansGroupBean.getReturn_code())){
                    for (int i=0;i<fansGroupBean.getData_info().getFansGroupList().size();i++){
                        dataset.add(fansGroupBean.getData_info().getFansGroupList().get(i).getGroupName());
                    }
                }
                ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(FansListActivity.this, android.R.layout.simple_spinner_item, dataset);
                arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                niceSpinner.setAdapter(arr_adapter);



                final LinearLayout linAttention= (LinearLayout) holder.getmConvertView().findViewById(R.id.lin_isattention);
                final ImageView imgAttention= (ImageView) holder.getmConvertView().findViewById(R.id.img_isattention);
                final TextView isAttention= (TextView) holder.getmConvertView().findViewById(R.id.tv_isattention);
                // An eachFollowId of "0" means the fan is not followed back, and any other value
                // shows the followed state. A successful follow stores the fan's memberId there.
                if (item.getEachFollowId().equals("0")){
                    isAttention.setText("关注");
                    imgAttention.setImageResource(R.drawable.noattention);
                    isAttention.setTextColor(getResources().getColor(R.color.text_color));
                }else {
                    isAttention.setText("已关注");
                    imgAttention.setImageResource(R.drawable.attention);
                    isAttention.setTextColor(getResources().getColor(R.color.navigation));
                }

                linAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The action is chosen from the label text, not from the item. The label
                        // mirrors the item's flag as drawn above and changes only when the server
                        // answers "00", so after a failed call the next tap repeats the same
                        // action.
                        if ("关注".equals(isAttention.getText().toString())){
                            // Type "5" is sent from the not-followed state and type "6" from the
                            // followed state. On "00" the item and the row flip. On "03" only a
                            // toast appears, saying the user has joined this fan's channel and
                            // must leave it first.
                            fansManage(item, "5", new fansManageCallBack() {
                                @Override
                                public void success(String str) {
                                    if ("00".equals(str)){
                                        // The item is updated along with the views so that the row
                                        // stays correct when convert redraws it later.
                                        item.setEachFollowId(item.getMemberId());
                                        isAttention.setText("已关注");
                                        imgAttention.setImageResource(R.drawable.attention);
                                        isAttention.setTextColor(getResources().getColor(R.color.navigation));
                                    }else if ("03".equals(str)){
                                        ToastUtils.show(FansListActivity.this,"您已加入TA的频道，请先退出频道!");
                                    }
                                }
                            });
                        }else {
                            fansManage(item, "6", new fansManageCallBack() {
                                @Override
                                public void success(String str) {
                                    if ("00".equals(str)){
                                        item.setEachFollowId("0");
                                        isAttention.setText("关注");
                                        imgAttention.setImageResource(R.drawable.noattention);
                                        isAttention.setTextColor(getResources().getColor(R.color.text_color));
                                    }else if ("03".equals(str)){
                                        ToastUtils.show(FansListActivity.this,"您已加入TA的频道，请先退出频道!");
                                    }
                                }
                            });
                        }
                    }
                });
                final LinearLayout linBlock = (LinearLayout) holder.getmConvertView().findViewById(R.id.lin_isblock);
                final ImageView imgBlock=(ImageView)holder.getmConvertView().findViewById(R.id.img_isblock);
                final TextView isBlock= (TextView) holder.getmConvertView().findViewById(R.id.tv_isblock);
                // Blocking follows the same pattern. An isInBlack of "0" shows the unblocked
                // state; type "1" blocks and type "2" unblocks. Only "00" flips the row, and "03"
                // gets no toast here.
                if (item.getIsInBlack().equals("0")){
                    isBlock.setText("拉黑");
                    imgBlock.setImageResource(R.drawable.noblock);
                    isBlock.setTextColor(getResources().getColor(R.color.text_color));
                }else {
                    isBlock.setText("已拉黑");
                    imgBlock.setImageResource(R.drawable.block);
                    isBlock.setTextColor(getResources().getColor(R.color.navigation));
                }
                linBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("拉黑".equals(isBlock.getText().toString())){
                            // The label is switched to the blocked text only after "00", so a
                            // second tap during the call still sends type "1".
                            fansManage(item, "1", new fansManageCallBack() {
                                @Override
                                public void success(String str) {
                                    if ("00".equals(str)){
                                        item.setIsInBlack("1");
                                        isBlock.setText("已拉黑");
                                        isBlock.setTextColor(getResources().getColor(R.color.navigation));
                                        imgBlock.setImageResource(R.drawable.block);
                                    }
                                }
                            });
                        }else {
                            fansManage(item, "2", new fansManageCallBack() {
                                @Override
                                public void success(String str) {
                                    if ("00".equals(str)){
                                        item.setIsInBlack("0");
                                        isBlock.setText("拉黑");
                                        isBlock.setTextColor(getResources().getColor(R.color.text_color));
                                        imgBlock.setImageResource(R.drawable.noblock);
                                    }
                                }
                            });
                        }
                    }
                });

                final LinearLayout linSpeech = (LinearLayout) holder.getmConvertView().findViewById(R.id.lin_isnospeech);
                final ImageView imgSpeech=(ImageView)holder.getmConvertView().findViewById(R.id.img_isnospeech);
                final TextView isSpeech= (TextView) holder.getmConvertView().findViewById(R.id.tv_isnospeech);
                // Muting follows the same pattern. An isNoSpeech of "0" means not muted; type "3"
                // mutes and type "4" unmutes, and only "00" updates the item and the row.
                if (item.getIsNoSpeech().equals("0")){
                    isSpeech.setText("禁言");
                    imgSpeech.setImageResource(R.drawable.nospeech);
                    isSpeech.setTextColor(getResources().getColor(R.color.text_color));
                }else {
                    isSpeech.setText("已禁言");
                    imgSpeech.setImageResource(R.drawable.speech);
                    isSpeech.setTextColor(getResources().getColor(R.color.navigation));
                }
                linSpeech.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("禁言".equals(isSpeech.getText().toString())){
                            fansManage(item, "3", new fansManageCallBack() {
                                @Override
                                public void success(String str) {
                                    if ("00".equals(str)){
                                        item.setIsNoSpeech("1");
                                        isSpeech.setText("已禁言");
                                        isSpeech.setTextColor(getResources().getColor(R.color.navigation));
                                        imgSpeech.setImageResource(R.drawable.speech);
                                    }
                                }
                            });
                        }else {
                            fansManage(item, "4", new fansManageCallBack() {
                                @Override
                                public void success(String str) {
                                    if ("00".equals(str)){
                                        item.setIsNoSpeech("0");
                                        isSpeech.setText("禁言");
                                        isSpeech.setTextColor(getResources().getColor(R.color.text_color));
                                        imgSpeech.setImageResource(R.drawable.nospeech);
                                    }
                                }
                            });
                        }
                    }
                });

            }
        };
        lvFansList.setAdapter(adapter);
        // The listener goes on the returned layout, which is also the layout getFansList finishes.
        refreshLayout1 = RefreshConfig.configRefresh(FansListActivity.this, refreshLayout);
        refreshLayout1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefresh = true;
                // Clearing here empties the list before the reply arrives. getFansList's page-one
                // branch clears it again and notifies, so the rows are replaced, not doubled.
                if (list!=null){
                    list.clear();
                }
                // Example: after pages 1 to 3 have loaded, pageNo is 3. A pull resets it to 1, the
                // reply replaces all rows, and the next load-more asks for page 2.
                pageNo=1;
                getFansList(pageNo);
            }
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefresh = false;
                // The page is bumped before the request goes out. If pageNo is 2, this asks for
                // page 3. A network failure takes pageNo back to 2, so the next load-more asks for
                // page 3 again.
                pageNo++;
                getFansList(pageNo);
            }
        });
    }

    /**
     * Sends one management action for the item's memberId and maps the parsed reply to the
     * callback. "00", "01" and "03" are forwarded, and "01" also shows the relogin toast and opens
     * LoginActivity. Any other code only toasts return_msg. A null parse or a network failure
     * shows a toast without calling the callback, so the row stays as it was.
     */
    private void fansManage(FansBean.DataInfoBean.FanslistBean item, String type, final fansManageCallBack callBack) {
        FansConn.fansManage(item.getMemberId(), type, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // A null result from fastjson is handled below as "no data received".
                FansManageBean fansManageBean=JSON.parseObject(data,FansManageBean.class);
                if (fansManageBean!=null){
                    if ("00".equals(fansManageBean.getReturn_code())){
                        callBack.success("00");
                    }else if ("01".equals(fansManageBean.getReturn_code())) {
                        callBack.success("01");
                        ToastUtils.show(FansListActivity.this, getString(R.string.relogin));
                        startActivity(new Intent(FansListActivity.this, LoginActivity.class));
                    }else if ("03".equals(fansManageBean.getReturn_code())){
                        callBack.success("03");
                    }else {
                        ToastUtils.show(FansListActivity.this,fansManageBean.getReturn_msg());
                    }
                }else {
                    ToastUtils.show(FansListActivity.this,"未获取到数据");
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(FansListActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground fetches the groups and page one again, building one
        // loading dialog per request. Resetting pageNo makes a later load-more ask for page 2,
        // even if pages up to 4 were loaded before leaving.
        getFansGroup();
        pageNo=1;
        getFansList(pageNo);
    }

    /**
     * Shows a loading dialog and requests one page of fans. On "00" a first page replaces the rows
     * of list and later pages are appended.
     */
    private void getFansList(int pageNum){
        // Every call builds a new dialog, and each reply or failure dismisses it before anything
        // else happens.
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        FansConn.getFansList(pageSize,pageNum, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                FansBean bean=JSON.parseObject(data,FansBean.class);
                if (bean!=null){
                    if ("00".equals(bean.getReturn_code())){
                        // pageNum is the page this call asked for. Clearing and notifying here
                        // lets page one replace the shown rows even when the reply is empty,
                        // because the notify below only runs for a non-empty list.
                        if (pageNum==1){
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Rows are appended in the order the server sent them. A later page with
                        // zero rows changes nothing and skips the notify.
                        for (int i=0;i<bean.getData_info().getFanslist().size();i++){
                            list.add(bean.getData_info().getFanslist().get(i));
                        }
                        if (list!=null&&list.size()!=0){
                            adapter.notifyDataSetChanged();
                        }
                        // This success path uses the field pageNo to choose the indicator, while
                        // the other paths use isRefresh. For the onResume load, pageNo is 1, so
                        // finishRefreshing is called.
                        if (pageNo==1){
                            refreshLayout1.finishRefreshing();
                        }else {
                            refreshLayout1.finishLoadmore();
                        }
                    }else if ("01".equals(bean.getReturn_code())){
                        // Every outcome finishes one indicator, so the refresh layout's animation
                        // stops on errors as well.
                        if (isRefresh) {
                            refreshLayout1.finishRefreshing();
                        } else {
                            refreshLayout1.finishLoadmore();
                        }
                        ToastUtils.show(FansListActivity.this, getString(R.string.relogin));
                        startActivity(new Intent(FansListActivity.this, LoginActivity.class));
                    }else {
                        // Unknown codes show the server's message but leave list and pageNo
                        // unchanged.
                        ToastUtils.show(FansListActivity.this,bean.getReturn_msg());
                        if (isRefresh) {
                            refreshLayout1.finishRefreshing();
                        } else {
                            refreshLayout1.finishLoadmore();
                        }
                    }
                }else {
                    // A reply that fastjson cannot turn into a bean only stops the indicator, with
                    // no toast.
                    if (isRefresh) {
                        refreshLayout1.finishRefreshing();
                    } else {
                        refreshLayout1.finishLoadmore();
                    }
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                if (isRefresh) {
                    refreshLayout1.finishRefreshing();
                } else {
                    // Only a failed load-more steps the page back. A failed refresh leaves pageNo
                    // at 1.
                    pageNo--;
                    refreshLayout1.finishLoadmore();
                }
                ToastUtils.show(FansListActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * Callback used by fansManage. The code passed in is "00", "01" or "03". Callers act on "00",
     * and the follow toggle also acts on "03".
     */
    public interface fansManageCallBack{
        void success(String code);
    }

    /**
     * Fetches the fan groups into fansGroupBean. On "00" nothing else happens here, so rows
     * already drawn keep their old spinner items until something redraws the list, such as the
     * notify in getFansList.
     */
    private void getFansGroup(){
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        FansConn.getFansGroup(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                // The field is replaced before its code is checked, even on an error reply.
                // convert checks the code itself, so a failed reply gives empty spinners on later
                // draws.
                fansGroupBean=JSON.parseObject(data,FansGroupBean.class);
                if (fansGroupBean!=null){
                    if ("00".equals(fansGroupBean.getReturn_code())){
                    }else if ("01".equals(fansGroupBean.getReturn_code())){
                        ToastUtils.show(FansListActivity.this, getString(R.string.relogin));
                        startActivity(new Intent(FansListActivity.this, LoginActivity.class));
                    }else{
                        ToastUtils.show(FansListActivity.this,fansGroupBean.getReturn_msg());
                    }
                }else{
                    ToastUtils.show(FansListActivity.this,"未获取到数据");
                }
            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                ToastUtils.show(FansListActivity.this, getResources().getString(R.string.network_fail));

            }
        });
    }
}

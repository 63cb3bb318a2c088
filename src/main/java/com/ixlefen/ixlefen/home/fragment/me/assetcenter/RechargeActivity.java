/*
 * Shows a recharge package picker. A goods list from PayConn fills a grid, and banner images from
 * RecommendConn feed a carousel above it. Tapping a grid cell stores its index in goodsId and
 * shows only that cell's marker view. The recharge button works only when the agreement checkbox
 * is checked; it serializes the chosen item to JSON and opens the Pay screen. The views must be
 * bound before initData runs, because initData uses gridView at once. Banners are fetched again on
 * every resume, while goods are fetched once, when initData runs.
 */
package com.ixlefen.ixlefen.home.fragment.me.assetcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.rollviewpager.RollPagerView;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.activation.GoodsIdRechargeBean;
import com.ixlefen.ixlefen.bean.recommend.BannerListBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.recommend.RecommendConn;
import com.ixlefen.ixlefen.call.url.identification.PayConn;
import com.ixlefen.ixlefen.home.fragment.homepager.adapter.TestNormalAdapter;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.view.TTMyGridView;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.ixlefen.ixlefen.webview.h5.deal.ActivateDealActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值选择页面
 */
public class RechargeActivity extends BaseActivity {
    @Bind(R.id.bt_recharge)
    Button mRechargeBt;
    @Bind(R.id.gridview)
    TTMyGridView gridView;
    @Bind(R.id.cb_box)
    CheckBox checkBox;
    @Bind(R.id.tv_recharge_deal)
    TextView tvRechargeDeal;
    private GoodsIdRechargeBean.DataInfoBean info;
    /**********************轮播*****************/
    private List<String> listImg;
    private TestNormalAdapter normalAdapter;
    private RollPagerView rollPagerView;
    private GoodsIdRechargeBean goodsIdBean;
    private Recharge rechargeAdapter;
    private List<GoodsIdRechargeBean.DataInfoBean.GoodsListBean> list;
    /**
     * This is static, so one value is shared by all instances and outlives the activity. It holds
     * a position in list, not an id from the server, and initData resets it to 0.
     */
    private static int goodsId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        rollPagerView = (RollPagerView) findViewById(R.id.rollpager);
    }

    @Override
    public void initData() {
        listImg = new ArrayList<>();
        list = new ArrayList<>();
        // 默认选中第一项，与列表的初始高亮一致
        goodsId = 0;
        rechargeAdapter = new Recharge();
        gridView.setAdapter(rechargeAdapter);
        // The request is asynchronous. The grid stays empty until the success callback fills list
        // and calls notifyDataSetChanged.
        goodsId();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                goodsId = position;
                // Shows the marker for the tapped cell and hides it for all other cells. The first
                // two branches both end with VISIBLE. For example, tapping position 2 in a
                // four-item grid leaves items 0, 1 and 3 GONE and item 2 VISIBLE.
                for (int j = 0; j < parent.getAdapter().getCount(); j++) {

                    TextView textView = ((TextView) gridView.getChildAt(j)
                            .findViewById(R.id.textview));
                    if (j == position && textView.getVisibility() != View.VISIBLE) {
                        textView.setVisibility(View.VISIBLE);
                    } else if (j == position && textView.getVisibility() == View.VISIBLE) {
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Pages change every 3000 ms with a 1000 ms transition. A new adapter is built on each call,
     * so the carousel shows whatever listImg holds at that moment.
     */
    private void settingRoll() {
        rollPagerView.setPlayDelay(3000);
        rollPagerView.setAnimationDurtion(1000);
        normalAdapter = new TestNormalAdapter(this, listImg);
        rollPagerView.setAdapter(normalAdapter);
    }

    @Override
    public void setListener() {
    }

    @OnClick({R.id.bt_recharge, R.id.tv_recharge_deal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_recharge:
                // The purchase goes ahead only after the user ticks the agreement. Otherwise a
                // toast asks them to agree first.
                if (checkBox.isChecked()) {
                    Intent intent = new Intent(this, Pay.class);
                    // The whole selected goods item, not just its id, is sent as a JSON string
                    // under the key "goodsId". goodsId must be a valid index into list.
                    intent.putExtra("goodsId", JSON.toJSONString(list.get(goodsId)));
                    startActivity(intent);

                } else {
                    ToastUtils.show(this, "请先同意协议");
                }
                break;
            case R.id.tv_recharge_deal:
                Intent intent = new Intent(this, ActivateDealActivity.class);
                // The agreement page's address travels to ActivateDealActivity under the "deal"
                // extra.
                intent.putExtra("deal", H5Url.MM_DEAL2);
                startActivity(intent);
                break;
        }

    }

    //获取轮播图
    public void getBannerList() {
        RecommendConn.getBannerList("5", new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                BannerListBean bean = JSON.parseObject(data, BannerListBean.class);
                // Clearing here replaces the old images, so repeated resumes do not add duplicate
                // banners.
                if (listImg != null) {
                    listImg.clear();
                }
                if (bean.getData_info() != null) {
                    if (bean.getData_info().getBannerList() != null) {
                        for (int i = 0; i < bean.getData_info().getBannerList().size(); i++) {
                            // Each banner URL is built from the file server prefix returned by
                            // SharepreferenceUtils followed by the picture path given by the
                            // server.
                            listImg.add(SharepreferenceUtils.getAliyunFileServer() + bean.getData_info().getBannerList().get(i).getBannerPicture());
                        }
                        // The carousel is rebuilt whenever the response has a banner list, even an
                        // empty one. If data_info or the list is missing, the previous carousel
                        // stays as it is.
                        settingRoll();
                    }
                }

            }

            @Override
            public void fail(String data) {
                ToastUtils.show(RechargeActivity.this, RechargeActivity.this
                        .getResources().getString(R.string.network_fail));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the fetch sits in onResume, the banners refresh each time the user comes back to
        // this screen.
        getBannerList();
    }

    private void goodsId() {
        PayConn.getGoodsIdRecharge(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                goodsIdBean = JSONObject.parseObject(data, GoodsIdRechargeBean.class);
                // Only a return code of "00" counts as success. For any other code, the raw
                // response text is shown as a toast.
                if ("00".equals(goodsIdBean.getReturn_code())) {
                    if (list != null) {
                        list.clear();
                    }
                    info = goodsIdBean.getData_info();
                    // Items are copied into the same list object the adapter reads from, so
                    // calling notifyDataSetChanged is enough to redraw the grid.
                    for (int i = 0; i < info.getGoodsList().size(); i++) {
                        list.add(info.getGoodsList().get(i));
                    }
                    rechargeAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(RechargeActivity.this, data);
                }

            }

            @Override
            public void fail(String data) {
                ToastUtils.show(RechargeActivity.this, RechargeActivity.this
                        .getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * Reads the activity's list field directly instead of keeping its own copy of the data.
     */
    class Recharge extends BaseAdapter {
        /**
         * A single holder field is shared and reassigned on every getView call. It only means
         * something during that call.
         */
        ViewHolder holder;

        @Override
        public int getCount() {
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(RechargeActivity.this).inflate(R.layout.item_gridview_recharge, parent, false);
                holder.tvGold = (TextView) convertView.findViewById(R.id.tv_gold);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
                holder.textView = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(holder);
                if (list != null) {

                    // Position 0 shows its marker by default, which matches the starting goodsId
                    // of 0.
                    if (position == 0) {
                        holder.textView.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                holder = (ViewHolder) convertView.getTag();
                if (list != null) {
                    if (position == 0) {
                        holder.textView.setVisibility(View.VISIBLE);

                    }
                }
            }
            holder.tvGold.setText(list.get(position).getGoodsName());
            // The price label is the charge standard with the suffix "元" added, so a value of 50
            // shows as "50元".
            holder.tvMoney.setText(list.get(position).getChargeStandard() + "元");
            return convertView;


        }

        /**
         * Caches the cell's three text views in the row's tag, so a reused row skips findViewById.
         */
        class ViewHolder {
            private TextView tvGold, tvMoney;
            private TextView textView;
        }

    }
}

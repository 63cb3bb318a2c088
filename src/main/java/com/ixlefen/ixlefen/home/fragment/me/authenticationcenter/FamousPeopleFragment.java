/*
 * Fetches the category list sent for code "3" and shows it in the second tab's grid, forwarding
 * each selection change to the host's number2. onAttach stores the host as an IsSelect2. initData
 * sends the request, and on a "00" reply builds the adapter on the grid found in initView and
 * registers the forwarding listener. On failure it shows the network-failure toast, unless the
 * fragment has already detached.
 */
package com.ixlefen.ixlefen.home.fragment.me.authenticationcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.CustomGridviewTypeAdapter;
import com.ixlefen.ixlefen.bean.homepager.IpTypeBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.url.identification.PayConn;
import com.ixlefen.ixlefen.util.JsonAnaylsis;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.view.CustomGridview;

import java.util.ArrayList;
import java.util.List;

/*
* Ip认证之名家的Fragment
* **/
public class FamousPeopleFragment extends BaseFragment {
    private View view;
    private CustomGridview gridView;
    private CustomGridviewTypeAdapter adapter;
    //定义接口，用户传值
    private IsSelect2 isSelect;

    private List<IpTypeBean.DataInfoBean.ClassifysListBean> list;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement IsSelect2, or this cast throws ClassCastException during attach.
        isSelect = (IsSelect2) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_enterprises);
        return view;
    }

    @Override
    public void initView(View view) {
        gridView = (CustomGridview) view.findViewById(R.id.gv_corporate);
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // "3" selects this tab's category set, which ChooseTypeActivity places second.
        PayConn.getClassifysList("3", new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                IpTypeBean bean = JsonAnaylsis.anaylsisJson(data, IpTypeBean.class);
                // Any other return code leaves the grid without an adapter, so no categories
                // appear.
                if ("00".equals(bean.getReturn_code())) {
                    list = bean.getData_info().getClassifysList();
                    adapter = new CustomGridviewTypeAdapter(getContext(), list);
                    gridView.setAdapter(adapter);
                    // Each change forwards the full selected list to number2, and only when a host
                    // was stored.
                    adapter.getSelectNum(new CustomGridviewTypeAdapter.SelectPhoto() {
                        @Override
                        public void num(List<String> islist) {
                            //选中的值
                            if (isSelect != null)
                                isSelect.number2(islist);
                        }
                    });
                }
            }

            @Override
            public void fail(String data) {
                // A late reply after detaching has no context, and calling getResources then would
                // throw, so the toast is skipped.
                if (getContext() == null) {
                    return;
                }
                ToastUtils.show(getContext(), getResources().getString(R.string.network_fail));
            }
        });

    }

    @Override
    public void initListener() {

    }

    //用于传递数据接口
    public interface IsSelect2 {
        /**
         * Gets this tab's complete current selection on every change.
         */
        void number2(List<String> islist);
    }
}

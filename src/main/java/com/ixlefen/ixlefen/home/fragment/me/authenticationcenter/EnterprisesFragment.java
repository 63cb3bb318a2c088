/*
 * Fetches the category list sent for code "1" and shows it in the first tab's grid, forwarding
 * each selection change to the host's number1. onAttach keeps the host as an IsSelect1. initData
 * sends the request, and on a "00" reply builds the adapter on the grid found in initView and
 * registers the forwarding listener. A failed request is ignored, so the grid simply stays empty.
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
import com.ixlefen.ixlefen.view.CustomGridview;

import java.util.ArrayList;
import java.util.List;

/*
* Ip认证之名企的Fragment
* **/
public class EnterprisesFragment extends BaseFragment {
    private View view;
    private CustomGridview gridView;
    private CustomGridviewTypeAdapter adapter;
    //定义接口，用户传值
    private IsSelect1 isSelect;
    private List<IpTypeBean.DataInfoBean.ClassifysListBean> list;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement IsSelect1, or attaching throws ClassCastException.
        isSelect = (IsSelect1) activity;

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
        // "1" selects this tab's category set, which ChooseTypeActivity places first.
        PayConn.getClassifysList("1", new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                IpTypeBean bean = JsonAnaylsis.anaylsisJson(data, IpTypeBean.class);
                // Any other return code leaves the grid with no adapter and nothing shown.
                if ("00".equals(bean.getReturn_code())) {
                    list = bean.getData_info().getClassifysList();
                    adapter = new CustomGridviewTypeAdapter(getContext(), list);
                    gridView.setAdapter(adapter);
                    adapter.getSelectNum(new CustomGridviewTypeAdapter.SelectPhoto() {
                        @Override
                        public void num(List<String> islist) {
                            //选中的值
                            if (isSelect != null) {
                                isSelect.number1(islist);

                            }
                        }
                    });
                }
            }

            @Override
            public void fail(String data) {

            }
        });

    }

    @Override
    public void initListener() {
    }

    //用于传递数据接口
    public interface IsSelect1 {
        void number1(List<String> islist);
    }
}

/*
 * Fetches the category list sent for code "4" and shows it in a grid, passing the user's ticked
 * entries up to the host activity. onAttach keeps the host as an IsSelect4, and initData sends the
 * request. On a "00" reply, the success callback builds the adapter on the gridView found in
 * initView and registers a listener that forwards every selection change to number4. On failure it
 * shows the network-failure toast, unless the fragment is no longer attached.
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
* Ip认证之名咖的Fragment
* **/
public class BigShotFragment extends BaseFragment {
    private View view;
    private CustomGridview gridView;
    private CustomGridviewTypeAdapter adapter;
    //定义接口，用户传值
    private IsSelect4 isSelect;
    private List<IpTypeBean.DataInfoBean.ClassifysListBean> list;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IsSelect4, or this cast throws ClassCastException
        // during attach.
        isSelect = (IsSelect4) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All four category fragments inflate this same layout and look up the same gv_corporate
        // grid.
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
        // Starts as an empty list so the field is non-null before the reply arrives; a successful
        // reply replaces it.
        list = new ArrayList<>();
        // "4" picks this tab's category set; the other tabs send "1", "3" and "2".
        PayConn.getClassifysList("4", new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                IpTypeBean bean = JsonAnaylsis.anaylsisJson(data, IpTypeBean.class);
                // Any other return code leaves the grid with no adapter, so the tab stays empty.
                if ("00".equals(bean.getReturn_code())) {
                    // Each pass assigns the same reference, so a non-empty server list ends up in
                    // list, while an empty one leaves the initial empty ArrayList.
                    for (int i = 0; i < bean.getData_info().getClassifysList().size(); i++) {
                        list = bean.getData_info().getClassifysList();
                    }
                    adapter = new CustomGridviewTypeAdapter(getContext(), list);
                    gridView.setAdapter(adapter);
                    // The adapter calls back with the currently selected strings, which go to the
                    // host unchanged.
                    adapter.getSelectNum(new CustomGridviewTypeAdapter.SelectPhoto() {
                        @Override
                        public void num(List<String> islist) {
                            //选中的值
                            isSelect.number4(islist);
                        }
                    });
                }
            }

            @Override
            public void fail(String data) {
                // The reply can arrive after the fragment has detached; getContext is then null
                // and getResources would throw.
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
    public interface IsSelect4 {
        /**
         * Receives this tab's full current selection each time it changes.
         */
        void number4(List<String> islist);
    }
}

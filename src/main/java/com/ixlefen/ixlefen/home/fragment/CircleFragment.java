/*
 * Hosts the circle tab: three pages under a tab strip, plus a publish button. BaseFragment's
 * initCreateView drives the setup in order: initView finds the views, initData builds the page
 * list, initListener wires the button and initAdapter binds pages and tabs. The publish button
 * opens ReleaseCircle for a result, and a successful answer brings the pager back to its first
 * page and tells the host's listener, if one was set.
 */
package com.ixlefen.ixlefen.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseFragment;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyFragmentAdapter;
import com.ixlefen.ixlefen.home.fragment.circle.AttentionFragment;
import com.ixlefen.ixlefen.home.fragment.circle.LeavedMessageFragment;
import com.ixlefen.ixlefen.home.fragment.circle.ReleaseCircle;
import com.ixlefen.ixlefen.home.fragment.circle.SquareFragment;
import com.ixlefen.ixlefen.util.TabUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 首页圈子的Fragment: square, followed and comments on mine, and the publish button.
 */

public class CircleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code of ReleaseCircle, which also answers with it after a successful publish.
     */
    private static final int RELEASE_CIRCLE = 101;

    private View view;
    private TabLayout mCircleTl;
    private ViewPager mCircleVp;
    private TextView mReleaseTv;

    private List<Fragment> mList;
    private PublishCircleListener publishCircleListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initCreateView(inflater, container, R.layout.fragment_circle);
        return view;
    }

    @Override
    public void initView(View view) {
        mCircleTl = (TabLayout) view.findViewById(R.id.circle_tablayout);
        mCircleVp = (ViewPager) view.findViewById(R.id.circle_viewpager);
        mReleaseTv = (TextView) view.findViewById(R.id.tv_release);
    }

    @Override
    public void initData() {
        // initCreateView runs initData before initAdapter, so this list already holds all three
        // pages when the adapter is built over it.
        mList = new ArrayList<>();
        mList.add(new SquareFragment());
        mList.add(new AttentionFragment());
        mList.add(new LeavedMessageFragment());
    }

    @Override
    public void initListener() {
        mReleaseTv.setOnClickListener(this);
    }

    @Override
    public void initAdapter() {
        // The title order must match the order of mList.
        String[] mTitles = {getString(R.string.circle_square), getString(R.string.circle_attention),
                getString(R.string.circle_message)};
        mCircleTl.setTabMode(TabLayout.MODE_FIXED);
        mCircleTl.setSelectedTabIndicatorColor(getResources().getColor(R.color.btn));
        // The pages are child fragments: SquareFragment finds this fragment as its parent.
        MyFragmentAdapter adapter = new MyFragmentAdapter(getChildFragmentManager(), mList, mTitles);
        mCircleVp.setAdapter(adapter);
        // The tab titles come from the adapter's getPageTitle, so this call needs the adapter set
        // on the line above.
        mCircleTl.setupWithViewPager(mCircleVp);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs never rebuilds a page or loses its loaded list.
        mCircleVp.setOffscreenPageLimit(2);
        TabUtils.setIndicator(mCircleTl, 20, 20);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_release:
                // The result comes back to this fragment's own onActivityResult because the
                // fragment, not its activity, starts the request.
                startActivityForResult(new Intent(getContext(), ReleaseCircle.class), RELEASE_CIRCLE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ReleaseCircle answers RELEASE_CIRCLE with publish_results=true after a publish: the
        // square shows first and reloads.
        if (resultCode == RELEASE_CIRCLE && data != null && data.getBooleanExtra("publish_results", false)) {
            mCircleVp.setCurrentItem(0);
            // The listener stays null until the host calls setPublishCircleListener, so a publish
            // made before that only switches the page.
            if (publishCircleListener != null) {
                publishCircleListener.publishsuccess(true);
            }
        }
    }

    public void setPublishCircleListener(PublishCircleListener publishCircleListener) {
        this.publishCircleListener = publishCircleListener;
    }

    /**
     * Told when a moment was published from this tab.
     */
    public interface PublishCircleListener {
        /**
         * The only call in this class passes true.
         */
        void publishsuccess(Boolean success);
    }
}

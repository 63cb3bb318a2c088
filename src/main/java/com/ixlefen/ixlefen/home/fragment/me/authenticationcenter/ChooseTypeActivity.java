/*
 * Hosts four category tabs in a ViewPager, gathers what the user ticks in each, and hands the
 * result back to whichever screen started it. Each fragment casts this activity to its IsSelectN
 * interface and calls numberN on every selection change. The activity copies that list into the
 * matching listN, replacing the earlier copy for that tab. The "type" launch extra sets the mode.
 * With "ipAuthentication" the confirm button is shown, and tapping it merges list1 to list4 into
 * isSelect and finishes with result code 2. With "figureFragment" the button is hidden, and
 * returnToFigure finishes with result code 102 on the first non-empty selection.
 */
package com.ixlefen.ixlefen.home.fragment.me.authenticationcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.TypeFragmentAdapter;
import com.ixlefen.ixlefen.util.TabUtils;

import java.util.ArrayList;
import java.util.List;

/*
* Ip认证选择Type的类型的界面 包括名企名家名创名咖
* */
public class ChooseTypeActivity extends BaseActivity implements View.OnClickListener, EnterprisesFragment.IsSelect1, FamousPeopleFragment.IsSelect2, EntrepreneurFragment.IsSelect3, BigShotFragment.IsSelect4 {
    private TextView tvEdit, mTopTv;
    private TabLayout mTab;
    private ViewPager viewPager;
    /**
     * Pages in tab order; index i is shown under mTitles[i].
     */
    private List<Fragment> list;
    // fragment的title
    private String[] mTitles = { "名企", "名家", "名创", "名咖" };
    //接收数据
    private List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    private List<String> list4 = new ArrayList<>();
    /**
     * Merged selection sent back as the "type" extra; created as an ArrayList, which is what lets
     * the cast in onClick succeed.
     */
    private List<String> isSelect = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_choose_type);
    }

    @Override
    public void initView() {
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        mTab = (TabLayout) findViewById(R.id.my_choose_type_tablayout);//找到对应的实例
        viewPager = (ViewPager) findViewById(R.id.my_choose_type_iewpager);//找到对应的实例
        mTopTv = (TextView) findViewById(R.id.tv_top);

    }

    @Override
    public void initData() {
        // Fragment order must match the titles array below, because page i is labelled with title
        // i.
        list = new ArrayList<>();
        list.add(new EnterprisesFragment());
        list.add(new FamousPeopleFragment());
        list.add(new EntrepreneurFragment());
        list.add(new BigShotFragment());
        String[] mTitles = { "名企", "名家", "名创", "名咖" };
        // Fixed mode gives the four tabs equal shares of the width instead of scrolling.
        mTab.setTabMode(TabLayout.MODE_FIXED); //设置tab模式，当前为系统默认模式
        mTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.navigation));
        TypeFragmentAdapter adapter = new TypeFragmentAdapter(getSupportFragmentManager(), viewPager, list, mTitles);
        viewPager.setAdapter(adapter);//加载适配器
        // Builds the tabs from the pager adapter's page titles and keeps the tab selection and the
        // current page in step.
        mTab.setupWithViewPager(viewPager);
        TabUtils.setIndicator(mTab, 20, 20);//拓展方法
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the mode is applied again after returning from another screen;
        // other "type" values leave the layout's default title and button.
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("type").equals("figureFragment")) {
            mTopTv.setText("人物筛选");
            tvEdit.setVisibility(View.GONE);
        }
        if (intent != null && intent.getStringExtra("type").equals("ipAuthentication")) {
            tvEdit.setVisibility(View.VISIBLE);
            mTopTv.setText("IP认证");
        }
    }

    @Override
    public void setListener() {
        tvEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button is only visible in ipAuthentication mode, so this path serves only that
            // caller.
            case R.id.tv_edit:
                // Appends in tab order with duplicates kept; for example, tab one ["a"] and tab
                // three ["b","c"] give ["a","b","c"].
                if (list1 != null) {
                    for (int i = 0; i < list1.size(); i++) {
                        isSelect.add(list1.get(i));
                    }
                }
                if (list2 != null) {
                    for (int i = 0; i < list2.size(); i++) {
                        isSelect.add(list2.get(i));
                    }
                }
                if (list3 != null) {
                    for (int i = 0; i < list3.size(); i++) {
                        isSelect.add(list3.get(i));
                    }
                }
                if (list4 != null) {
                    for (int i = 0; i < list4.size(); i++) {
                        isSelect.add(list4.get(i));
                    }
                }

                // The extras carry the result back to the caller's onActivityResult with code 2;
                // the IpAuthentication component is not started by setResult.
                Intent intent = new Intent(ChooseTypeActivity.this, IpAuthentication.class);
                intent.putStringArrayListExtra("type", (ArrayList<String>) isSelect);
                setResult(2, intent);
                finish();
                break;
        }

    }

    @Override
    public void number1(List<String> islist) {
        if (islist != null) {
            // Clearing first means a tab's list reflects only its newest selection. A null list
            // skips this and keeps the previous copy.
            list1.clear();
            for (int i = 0; i < islist.size(); i++) {
                list1.add(islist.get(i));
            }
        }
        // Called even when islist is null, because returnToFigure does its own check; the same
        // holds in number2 to number4.
        returnToFigure(islist);

    }

    @Override
    public void number2(List<String> islist) {
        if (islist != null) {
            list2.clear();
            for (int i = 0; i < islist.size(); i++) {
                list2.add(islist.get(i));
            }
        }
        returnToFigure(islist);
    }

    @Override
    public void number3(List<String> islist) {
        if (islist != null) {
            list3.clear();
            for (int i = 0; i < islist.size(); i++) {
                list3.add(islist.get(i));
            }
        }
        returnToFigure(islist);
    }

    @Override
    public void number4(List<String> islist) {
        if (islist != null) {
            list4.clear();
            for (int i = 0; i < islist.size(); i++) {
                list4.add(islist.get(i));
            }
        }
        returnToFigure(islist);
    }

    /**
     * Opened from FigureFragment the confirm button is hidden: the tapped category goes back at
     * once as "classifys" with result code 102, which FigureFragment reads.
     */
    private void returnToFigure(List<String> islist) {
        // Only the last element is returned. For example, a selection of ["x","y"] sends "y", and
        // an empty selection leaves the screen open.
        if ("figureFragment".equals(getIntent().getStringExtra("type")) && islist != null && !islist.isEmpty()) {
            setResult(102, new Intent().putExtra("classifys", islist.get(islist.size() - 1)));
            finish();
        }
    }
}

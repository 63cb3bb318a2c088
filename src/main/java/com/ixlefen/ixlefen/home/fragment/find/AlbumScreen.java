/*
 * Collects album filter choices from four radio groups and a free-text category, then returns them
 * to the activity that opened this screen. initContentView inflates the layout and binds the view
 * fields. A click on the finish text reaches onViewClicked, which calls commit. commit turns each
 * group's checked child into a code string, puts the codes in an Intent, sets result code 101 and
 * closes the screen.
 */
package com.ixlefen.ixlefen.home.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;

/*
* 类功能描述：专辑的筛选界面
*/

public class AlbumScreen extends BaseActivity {

    @Bind(R.id.rg_nurturing)
    RadioGroup rgNurturing;     //是否可签约孵化
    @Bind(R.id.rg_content)
    RadioGroup rgContent;       //内容类型
    @Bind(R.id.rg_cycle)
    RadioGroup rgCycle;         //制作周期
    @Bind(R.id.rg_frequency)
    RadioGroup rgFrequency;     //更新频率
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.et_type)
    EditText etType;            //专辑分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_album_screen);
        // Binding must follow setContentView, because it looks up the views in the layout that was
        // just inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @OnClick(R.id.tv_finish)
    public void onViewClicked(View view) {
        // Only tv_finish is routed to this handler, so the single case covers every click it
        // receives.
        switch (view.getId()) {
            case R.id.tv_finish:
                commit();
                break;
        }
    }

    /**
     * Each group's code comes from the position of the checked child. Position 0, or no selection
     * (id -1), keeps "-1". For example, checking child 2 of rgContent gives contentType "2".
     * rgNurturing is the exception: child 1 maps to "1" and child 2 maps to "0".
     */
    private void commit(){
        // Every key starts at "-1". A later putExtra with the same key overwrites that default, so
        // only a matching selection changes it.
        Intent intent=new Intent();
        intent.putExtra("isAllowContract","-1");
        intent.putExtra("contentType","-1");
        intent.putExtra("productCycle","-1");
        intent.putExtra("updateFrequency","-1");
        // Each group needs children up to the highest position tested here: 2 for rgNurturing, 4
        // for rgContent, 3 for rgCycle and 4 for rgFrequency. Otherwise getChildAt returns null.
        if(rgNurturing.getCheckedRadioButtonId()==rgNurturing.getChildAt(1).getId()){
            intent.putExtra("isAllowContract","1");
        }
        if(rgNurturing.getCheckedRadioButtonId()==rgNurturing.getChildAt(2).getId()){
            intent.putExtra("isAllowContract","0");
        }

        if(rgContent.getCheckedRadioButtonId()==rgContent.getChildAt(1).getId()){
            intent.putExtra("contentType","1");
        }
        if(rgContent.getCheckedRadioButtonId()==rgContent.getChildAt(2).getId()){
            intent.putExtra("contentType","2");
        }
        if(rgContent.getCheckedRadioButtonId()==rgContent.getChildAt(3).getId()){
            intent.putExtra("contentType","3");
        }
        if(rgContent.getCheckedRadioButtonId()==rgContent.getChildAt(4).getId()){
            intent.putExtra("contentType","4");
        }

        if(rgCycle.getCheckedRadioButtonId()==rgCycle.getChildAt(1).getId()){
            intent.putExtra("productCycle","1");
        }
        if(rgCycle.getCheckedRadioButtonId()==rgCycle.getChildAt(2).getId()){
            intent.putExtra("productCycle","2");
        }
        if(rgCycle.getCheckedRadioButtonId()==rgCycle.getChildAt(3).getId()){
            intent.putExtra("productCycle","3");
        }

        if(rgFrequency.getCheckedRadioButtonId()==rgFrequency.getChildAt(1).getId()){
            intent.putExtra("updateFrequency","1");
        }
        if(rgFrequency.getCheckedRadioButtonId()==rgFrequency.getChildAt(2).getId()){
            intent.putExtra("updateFrequency","2");
        }
        if(rgFrequency.getCheckedRadioButtonId()==rgFrequency.getChildAt(3).getId()){
            intent.putExtra("updateFrequency","3");
        }
        if(rgFrequency.getCheckedRadioButtonId()==rgFrequency.getChildAt(4).getId()){
            intent.putExtra("updateFrequency","4");
        }

        // The category is sent as typed. It may be empty, and it is not given a "-1" default.
        intent.putExtra("topicClassify",etType.getText().toString());

        // Result code 101 and the intent reach the caller's result callback. finish then closes
        // the screen.
        setResult(101,intent);
        finish();
    }
}

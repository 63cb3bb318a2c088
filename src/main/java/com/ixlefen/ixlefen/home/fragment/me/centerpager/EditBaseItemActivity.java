/*
 * Base screen for editing one base-info text field. Each subclass passes its title and hint string
 * resources, the result extra key and the toast for an empty field. The screen fills in the title
 * and hint, then on save either returns the trimmed text with RESULT_OK or shows that toast.
 */
package com.ixlefen.ixlefen.home.fragment.me.centerpager;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.util.ToastUtils;

/**
 * One text field of the base info: returns the text to EditBaseInfoActivity under the subclass's key
 * with RESULT_OK. Nothing is saved here.
 */
public abstract class EditBaseItemActivity extends BaseActivity implements View.OnClickListener {

    /**
     * String resource ids fixed by the subclass constructor; they set the title bar and the hint
     * of the empty field.
     */
    private final int title;
    private final int hint;
    /**
     * Extra key under which the saved text is returned to the caller.
     */
    private final String key;
    private final String emptyMessage;
    private EditText etContent;
    private LinearLayout llBack;
    private TextView tvSave;

    /**
     * Android creates activities through a public no-argument constructor, so each subclass
     * declares one that calls this with fixed values.
     */
    protected EditBaseItemActivity(int title, int hint, String key, String emptyMessage) {
        this.title = title;
        this.hint = hint;
        this.key = key;
        this.emptyMessage = emptyMessage;
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_edit_base_item);
    }

    @Override
    public void initView() {
        etContent = (EditText) findViewById(R.id.et_content);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvSave = (TextView) findViewById(R.id.tv_save);
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        etContent.setHint(hint);
    }

    @Override
    public void setListener() {
        tvSave.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Back finishes without setResult, so the caller gets RESULT_CANCELED and no text.
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * The text is trimmed before both the check and the result, so "  lawyer " returns "lawyer"
     * and input made only of spaces counts as empty.
     */
    private void save() {
        // The field starts empty, so an empty save would wipe the stored value: it is refused.
        if (!"".equals(etContent.getText().toString().trim())) {
            Intent intent = new Intent();
            intent.putExtra(key, etContent.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.show(this, emptyMessage);
        }
    }
}

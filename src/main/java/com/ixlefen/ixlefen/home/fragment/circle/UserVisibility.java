/*
 * Activity where the user picks one audience for a circle, then returns it to the caller as a
 * numeric code plus a label. initData reads the caller's requestCode extra to decide which rows to
 * show, then reads the incoming code and checks the matching box. A row tap makes that row's box
 * the only checked one through cleanRb and updates visibility. Tapping tv_finish packs visibility
 * into the result and closes. Codes 1 and 2 mean different audiences depending on requestCode, so
 * requestCode has to be read before any code is interpreted.
 */
package com.ixlefen.ixlefen.home.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;

public class UserVisibility extends BaseActivity {

    /**
     * Fields are package-private because the ViewBinder in this package assigns them; each ll_*
     * row receives the taps, and its cb_* box only displays the choice.
     */
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.cb_all_show)
    CheckBox cbAllShow;
    @Bind(R.id.ll_all_show)
    LinearLayout llAllShow;
    @Bind(R.id.cb_fans_show)
    CheckBox cbFansShow;
    @Bind(R.id.ll_fans_show)
    LinearLayout llFansShow;
    @Bind(R.id.cb_attention_show)
    CheckBox cbAttentionShow;
    @Bind(R.id.ll_attention_show)
    LinearLayout llAttentionShow;
    @Bind(R.id.cb_friend_show)
    CheckBox cbFriendShow;
    @Bind(R.id.ll_friend_show)
    LinearLayout llFriendShow;
    @Bind(R.id.cb_myself_show)
    CheckBox cbMyselfShow;
    @Bind(R.id.ll_myself_show)
    LinearLayout llMyselfShow;
    @Bind(R.id.cb_close_show)
    CheckBox cbCloseShow;
    @Bind(R.id.ll_close_show)
    LinearLayout llCloseShow;

    /*
    * 发布圈子请求码
    * */
    private static final int RELEASE_CIRCLE = 101;
    /*
    * 选择可见对象
    * */
    private static final int CHOOSE_VISIBILITY = 201;
    /**
     * 用户选择可见对象的标识
     * requestCode = RELEASE_CIRCLE: 1代表粉丝可见 2代表关注人可见
     * requestCode = CHOOSE_VISIBILITY: 1代表好友可见 2代表粉丝可见
     * visibility 0代表所有人 3代表密友可见 4自己可见
     * */
    private int visibility = 0;
    /**
     * Stays -1 when the starting intent has no requestCode extra; then neither row-setup branch
     * runs, and codes 1 and 2 match no row.
     */
    private int requestCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_user_visibility);
        // Must follow setContentView, because bind looks the views up in the layout that was just
        // inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        requestCode = intent.getIntExtra("requestCode", -1);
        //发布圈子可见对象init
        if (requestCode == RELEASE_CIRCLE) {
            // For a release, the attention row is shown and the friend, self and close rows are
            // hidden; the all and fans rows keep their layout visibility.
            llFriendShow.setVisibility(View.GONE);
            llMyselfShow.setVisibility(View.GONE);
            llAttentionShow.setVisibility(View.VISIBLE);
            llCloseShow.setVisibility(View.GONE);
        }
        //选择可见对象init
        if (requestCode == CHOOSE_VISIBILITY) {
            // For a plain choice this is reversed: friend, self and close are shown and attention
            // is hidden.
            llFriendShow.setVisibility(View.VISIBLE);
            llMyselfShow.setVisibility(View.VISIBLE);
            llAttentionShow.setVisibility(View.GONE);
            llCloseShow.setVisibility(View.VISIBLE);
        }
        //可见对象回带
        visibility = intent.getIntExtra("visibity", 0);
        // The code is read under the key visibity and defaults to 0, so a caller that passes
        // nothing starts on the all row. Each branch clears every box before checking one, so a
        // known code leaves exactly one box checked.
        if (visibility == 0) {
            cleanRb();
            cbAllShow.setChecked(true);
        }
        // Example: requestCode 101 with code 1 checks fans, while requestCode 201 with code 1
        // checks friend further down.
        if (visibility == 1 && requestCode == RELEASE_CIRCLE) {
            cleanRb();
            cbFansShow.setChecked(true);
        }
        if (visibility == 2 && requestCode == RELEASE_CIRCLE) {
            cleanRb();
            cbAttentionShow.setChecked(true);
        }

        if (visibility == 1 && requestCode == CHOOSE_VISIBILITY) {
            cleanRb();
            cbFriendShow.setChecked(true);
        }
        if (visibility == 2 && requestCode == CHOOSE_VISIBILITY) {
            cleanRb();
            cbFansShow.setChecked(true);
        }
        if (visibility == 3) {
            cleanRb();
            cbCloseShow.setChecked(true);
        }
        if (visibility == 4) {
            cleanRb();
            cbMyselfShow.setChecked(true);
        }
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.tv_finish,R.id.ll_all_show,R.id.ll_fans_show,R.id.ll_attention_show,R.id.ll_friend_show,R.id.ll_myself_show,R.id.ll_close_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                // Example: with requestCode 201 and visibility 2, the intent carries 2 and the
                // fans-only label; with requestCode -1 and visibility 1 or 2, no branch matches
                // and the intent carries no extras.
                Intent intent = new Intent();
                if (visibility == 0) {
                    intent.putExtra("visibility", 0);
                    intent.putExtra("visibilityText","所有人可见");
                }
                if (visibility == 1 && requestCode == RELEASE_CIRCLE) {
                    intent.putExtra("visibility", 1);
                    intent.putExtra("visibilityText","仅粉丝可见");
                }
                if (visibility == 1 && requestCode == CHOOSE_VISIBILITY) {
                    intent.putExtra("visibility", 1);
                    intent.putExtra("visibilityText","仅好友可见");
                }
                if (visibility == 2 && requestCode == RELEASE_CIRCLE) {
                    intent.putExtra("visibility", 2);
                    intent.putExtra("visibilityText","仅关注人可见");
                }
                if (visibility == 2 && requestCode == CHOOSE_VISIBILITY) {
                    intent.putExtra("visibility", 2);
                    intent.putExtra("visibilityText","仅粉丝可见");
                }
                if (visibility == 3) {
                    intent.putExtra("visibility", 3);
                    intent.putExtra("visibilityText","仅密友可见");
                }
                if (visibility == 4) {
                    intent.putExtra("visibility", 4);
                    intent.putExtra("visibilityText","仅自己可见");
                }
                // The result code is 100 for every choice.
                setResult(100, intent);
                finish();
                break;
            case R.id.ll_all_show:
                // The guard turns a tap on the already selected row into a no-op, so a second tap
                // cannot uncheck it and the rows behave like radio buttons.
                if (!cbAllShow.isChecked()) {
                    cleanRb();
                    cbAllShow.setChecked(true);
                    visibility = 0;
                }
                break;
            case R.id.ll_fans_show:
                if (!cbFansShow.isChecked()) {
                    cleanRb();
                    cbFansShow.setChecked(true);
                    // The same fans row maps to 1 when releasing and to 2 when choosing; under any
                    // other requestCode the box gets checked but visibility keeps its old value.
                    if(requestCode == RELEASE_CIRCLE){
                        visibility = 1;
                    }
                    if(requestCode == CHOOSE_VISIBILITY){
                        visibility = 2;
                    }
                }
                break;
            case R.id.ll_attention_show:
                if (!cbAttentionShow.isChecked()) {
                    cleanRb();
                    cbAttentionShow.setChecked(true);
                    // The attention row is shown only for RELEASE_CIRCLE, where 2 means followed
                    // users.
                    visibility = 2;
                }
                break;
            case R.id.ll_friend_show:
                if (!cbFriendShow.isChecked()) {
                    cleanRb();
                    cbFriendShow.setChecked(true);
                    // The friend row is shown only for CHOOSE_VISIBILITY, where 1 means friends.
                    visibility = 1;
                }
                break;
            case R.id.ll_close_show:
                if (!cbCloseShow.isChecked()) {
                    cleanRb();
                    cbCloseShow.setChecked(true);
                    visibility = 3;
                }
                break;
            case R.id.ll_myself_show:
                if (!cbMyselfShow.isChecked()) {
                    cleanRb();
                    cbMyselfShow.setChecked(true);
                    visibility = 4;
                }
                break;
        }
    }

    /**
     * Unchecks all six boxes but leaves visibility alone, so every caller checks one box and sets
     * the matching code itself.
     */
    public void cleanRb() {
        cbAllShow.setChecked(false);
        cbCloseShow.setChecked(false);
        cbFriendShow.setChecked(false);
        cbMyselfShow.setChecked(false);
        cbAttentionShow.setChecked(false);
        cbFansShow.setChecked(false);
    }
}

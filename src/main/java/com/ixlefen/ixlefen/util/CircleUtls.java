/*
 * Shows a member card dialog filled from a MomentsMemberInfo payload. The avatar and level images
 * load with Glide from the file-server prefix plus stored paths. Text rows hide themselves when
 * empty, and the fan and followed counts fall back to "0". Three buttons close the card, open the
 * member's moments, or open the homepage, which goes to the activation screen instead when the
 * current account isn't activated. The two buttons that open a screen dismiss the card before
 * starting their activity.
 */
package com.ixlefen.ixlefen.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.bean.circle.MomentsMemberInfo;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.home.fragment.tourist.PersonalHomepage;
import com.ixlefen.ixlefen.webview.h5.activity.H5PersonalCircleActivity;

/**
 * The member card of the circle and the lists: a dialog with a member's avatar, level, name, code,
 * city, occupation, signature and counts (CircleConn.getMomentsMemberInfo's answer), from which
 * the member's moments and homepage open.
 */
public class CircleUtls {

    public static void showUserDialog(final Context context, MomentsMemberInfo bean) {
        // bean must be non-null, because it is read before the check below. That check only covers
        // a null context or a null data_info, which return without any dialog.
        final MomentsMemberInfo.DataInfoBean info = bean.getData_info();
        if (context == null || info == null) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.dialog_user_card, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        ImageView head = (ImageView) view.findViewById(R.id.iv_card_head);
        // Stored image paths are relative, so the server prefix is prepended. An empty path and a
        // failed load both end on the default icon.
        if (!TextUtils.isEmpty(info.getHeadSculpture())) {
            Glide.with(context).load(SharepreferenceUtils.getAliyunFileServer() + info.getHeadSculpture())
                    .error(R.drawable.icon).into(head);
        } else {
            head.setImageResource(R.drawable.icon);
        }
        ImageView level = (ImageView) view.findViewById(R.id.iv_card_level);
        // The level badge has no fallback image. With no path its view is set to GONE, so it takes
        // no space.
        if (!TextUtils.isEmpty(info.getActivateLevelImg())) {
            level.setVisibility(View.VISIBLE);
            Glide.with(context).load(SharepreferenceUtils.getAliyunFileServer() + info.getActivateLevelImg())
                    .into(level);
        } else {
            level.setVisibility(View.GONE);
        }
        setText(view, R.id.tv_card_nickname, info.getNickname());
        setText(view, R.id.tv_card_level_name, info.getActivateLevelName());
        // Passing null for an empty code lets setText hide the row, instead of showing the format
        // string with an empty code in it.
        setText(view, R.id.tv_card_code, TextUtils.isEmpty(info.getIxlefenCode()) ? null
                : context.getString(R.string.util_card_code, info.getIxlefenCode()));
        setText(view, R.id.tv_card_city, info.getPositionCity());
        setText(view, R.id.tv_card_occupation, info.getOccupation());
        setText(view, R.id.tv_card_sign, info.getPersonalitySign());
        // The count rows always show, because count turns null or empty into "0". For example, an
        // empty fans value renders the fans string with 0.
        setText(view, R.id.tv_card_fans, context.getString(R.string.util_card_fans, count(info.getFansCount())));
        setText(view, R.id.tv_card_followed,
                context.getString(R.string.util_card_followed, count(info.getFollowedCount())));

        view.findViewById(R.id.btn_card_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The member's moments: H5PersonalCircleActivity lists them and lets me delete mine.
        view.findViewById(R.id.btn_card_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, H5PersonalCircleActivity.class);
                // The member id goes under the key channelMemberId here, while the homepage intent
                // below puts the same id under "id".
                intent.putExtra("channelMemberId", info.getMemberId());
                context.startActivity(intent);
            }
        });
        view.findViewById(R.id.btn_card_homepage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A member's homepage needs an activated account, as everywhere else it opens.
                Intent intent;
                // Activation is read when the button is clicked, not when the card was built.
                if (SharepreferenceUtils.getActivate()) {
                    intent = new Intent(context, PersonalHomepage.class);
                    intent.putExtra("id", info.getMemberId());
                } else {
                    intent = new Intent(context, UserActivation.class);
                }
                context.startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Shows the text, or hides its view when there is none.
     */
    private static void setText(View root, int id, String text) {
        TextView view = (TextView) root.findViewById(id);
        // TextUtils.isEmpty is true for both null and "", so either one hides the view. The other
        // branch sets VISIBLE explicitly.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    private static String count(String count) {
        return TextUtils.isEmpty(count) ? "0" : count;
    }
}

package com.ixlefen.ixlefen.call.set;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 设置页修改个人资料。All five requests post one field to the member-info endpoint, which
 * changes only the fields it is sent (EditPersonHomePagerConn.editBaseMessage sends several at
 * once). Callers encode the nickname and city themselves, so values are sent as given.
 */
public class SetConn {

    public static final String MM_MEMBER_MODIFY_INFO = "http://app.backend.example/mmapp/mm_member_modify_info.do";

    //修改头像，photoPath 为上传到 OSS 的对象路径
    public static void modifyPhoto(String photoPath, final ConnCall.DataCall dataCall) {
        modify("headerSculpture", photoPath, dataCall);
    }

    //修改昵称
    public static void modifyNikeName(String nickname, final ConnCall.DataCall dataCall) {
        modify("nickname", nickname, dataCall);
    }

    //修改性别，1 男 2 女
    public static void modifySex(String gender, final ConnCall.DataCall dataCall) {
        modify("gender", gender, dataCall);
    }

    //修改生日，如 1990-3-5
    public static void modifyBirthday(String birthDate, final ConnCall.DataCall dataCall) {
        modify("birthDate", birthDate, dataCall);
    }

    //修改常住城市
    public static void modifyCity(String permanentPlace, final ConnCall.DataCall dataCall) {
        modify("permanentPlace", permanentPlace, dataCall);
    }

    private static void modify(String key, String value, final ConnCall.DataCall dataCall) {
        OkHttpUtils.post().url(MM_MEMBER_MODIFY_INFO)
                .params(TotalConn.setTokenMap())
                .addParams(key, value)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }
}

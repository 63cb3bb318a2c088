package com.ixlefen.ixlefen.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.ixlefen.ixlefen.R;

/**
 * Bottom chooser for a picture: the album or the camera, each started for a result in the given
 * activity under the given request code. The album answers with the picked image's Uri as the
 * result data; the camera, given no output file, with its picture under the extra "data".
 */
public class MyDialog {

    public static void showDialog(Context context, final Activity activity, final int albumRequestCode,
                                  final int cameraRequestCode) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View dialogView = View.inflate(context, R.layout.photo_choose_dialog, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button cancelBt = (Button) dialogView.findViewById(R.id.user_cancel);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button albumBt = (Button) dialogView.findViewById(R.id.image_depot);
        albumBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, albumRequestCode);
                dialog.dismiss();
            }
        });
        Button cameraBt = (Button) dialogView.findViewById(R.id.photo_camre);
        cameraBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                activity.startActivityForResult(intent, cameraRequestCode);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

/*
 * Base activity giving subclasses permission helpers and a long toast. hasPermission checks each
 * requested permission, and requestPermission asks the system for them. The result callback
 * handles request code 2 only: it calls the startCamera hook, which is empty here, when the first
 * permission was granted, and otherwise shows a denial toast. A subclass must override startCamera
 * and request with code 2 to get this flow.
 */
package com.ixlefen.ixlefen.global;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 判断是否有权限
     *
     * @param permissions 权限
     * @return true:已申请该权限；false:未申请该权限
     */
    protected boolean hasPermission(String... permissions) {
        // Stops at the first permission not granted; with no arguments the loop never runs and the
        // result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限
     *
     * @param requestCode 请求码
     * @param permissions 权限
     */
    protected void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only the first result is read; an empty result array, such as from a cancelled
                // request, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    showToast("拍照权限已被拒绝");
                }
                break;
            // Other request codes are ignored here, so subclasses handle them by overriding this
            // method.
            default:
                break;
        }
    }

    protected void startCamera() {

    }

    protected void showToast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
    }
}

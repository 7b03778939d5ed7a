/*
 * Stand-in for the IDCardCamera library (com.wildma.idcardcamera), which no registry here serves: a
 * screen without views that asks for the camera permission, hands on to the system camera to take
 * the photo into the app's files folder (shared through the app's FileProvider) and answers
 * IDCardCamera's caller with the photo's path.
 */
package com.wildma.idcardcamera.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

public class IDCardCameraActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION = 2;

    private int mType;
    private File mPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getIntExtra(IDCardCamera.TAKE_TYPE, IDCardCamera.TYPE_IDCARD_FRONT);
        mPhoto = new File(new File(getFilesDir(), "idcard"),
                mType == IDCardCamera.TYPE_IDCARD_BACK ? "idcard_back.jpg" : "idcard_front.jpg");
        // After being re-created the camera has already been asked and its answer is on its way.
        if (savedInstanceState != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            Toast.makeText(this, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void takePhoto() {
        mPhoto.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(this, fileProviderAuthority(), mPhoto);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        int grant = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        intent.addFlags(grant);
        // Before Android 5 the flags do not reach the camera for EXTRA_OUTPUT, so it is granted by name.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            grantUriPermission(info.activityInfo.packageName, uri, grant);
        }
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /** The authority of the FileProvider that the app declares in its manifest. */
    private String fileProviderAuthority() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (FileProvider.class.isAssignableFrom(Class.forName(provider.name, false, getClassLoader()))) {
                        return provider.authority;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No FileProvider declared in the manifest");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mPhoto.length() > 0) {
            setResult(mType == IDCardCamera.TYPE_IDCARD_BACK ? IDCardCamera.RESULT_CODE_BACK : IDCardCamera.RESULT_CODE,
                    new Intent().putExtra(IDCardCamera.IMAGE_PATH, mPhoto.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

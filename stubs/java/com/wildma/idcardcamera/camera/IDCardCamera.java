/*
 * Stand-in for the IDCardCamera library (com.wildma.idcardcamera), which no registry here serves:
 * takes a photo of the front or the back of an ID card with the system camera (through
 * IDCardCameraActivity) and returns its file path to the calling activity's onActivityResult. The
 * request code is the type (1 front, 2 back); a front photo comes back with result code 17 and is
 * read with getImagePath, a back photo with result code 16 and is read with getBackImagePath.
 */
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

public class IDCardCamera {

    public static final int TYPE_IDCARD_FRONT = 1;
    public static final int TYPE_IDCARD_BACK = 2;
    public static final int RESULT_CODE = 0x11;
    public static final int RESULT_CODE_BACK = 0x10;
    static final String TAKE_TYPE = "take_type";
    static final String IMAGE_PATH = "image_path";

    private final Activity mActivity;

    private IDCardCamera(Activity activity) {
        mActivity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /** Opens the camera for the given side; the type is also the request code of the result. */
    public void openCamera(int type) {
        Intent intent = new Intent(mActivity, IDCardCameraActivity.class).putExtra(TAKE_TYPE, type);
        mActivity.startActivityForResult(intent, type);
    }

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }

    public static String getBackImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }
}

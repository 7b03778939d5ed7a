/*
 * Stand-in for Tencent X5's document reader view (com.tencent.smtt.sdk.TbsReaderView). The X5 SDK that the
 * registry serves (tbssdk 44286) still ships the class, but its constructor throws ("Current SDK not support
 * TbsReaderView"), so this one, earlier on the class path, takes its place. It shows text files as text and
 * pictures as a picture; preOpen declines other types, as the real reader declines a type it cannot open.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okio.BufferedSource;
import okio.Okio;

public class TbsReaderView extends FrameLayout {

    private static final List<String> TEXT_TYPES = Arrays.asList("txt");
    private static final List<String> PICTURE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    /** Told of the reader's actions; this reader has none to tell. */
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /** Whether files of this type (the extension, e.g. "txt") can be shown. */
    public boolean preOpen(String fileType, boolean isLocal) {
        String type = fileType.toLowerCase(Locale.US);
        return TEXT_TYPES.contains(type) || PICTURE_TYPES.contains(type);
    }

    /** Shows the file named by the bundle's "filePath" ("tempPath", the real reader's work folder, is not needed). */
    public void openFile(Bundle bundle) {
        String path = bundle.getString("filePath");
        removeAllViews();
        if (PICTURE_TYPES.contains(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US))) {
            ImageView picture = new ImageView(getContext());
            picture.setImageBitmap(BitmapFactory.decodeFile(path));
            addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
        TextView text = new TextView(getContext());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(Color.BLACK);
        try (BufferedSource source = Okio.buffer(Okio.source(new File(path)))) {
            text.setText(source.readUtf8());
        } catch (IOException e) {
            text.setText("文件读取失败");
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(text);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onStop() {
        removeAllViews();
    }
}

/*
 * Previews a file inside a TbsReaderView, taking the file path from the "path" intent extra that
 * start puts there. doViewLogic first tints the status bar and reads the path. It then sets up the
 * toolbar, creates the reader inside the FrameLayout and opens the file. That order matters
 * because displayFile uses the reader that initTextWeb creates. The file type handed to the reader
 * is the text after the last dot of the path. The reader is stopped in onDestroy.
 */
package net.ixlerex.zhsc.webpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.sdk.TbsReaderView;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.R2;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;

/**
 * @describe 文件预览
 */

public class WebTextShowActivity extends BaseActivity {

    @BindView(R2.id.tv_title_bar_left)
    TextView mTvTitleBarLeft;
    @BindView(R2.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R2.id.tv_title_bar_right)
    TextView mTvTitleBarRight;
    @BindView(R2.id.toolbar_include)
    Toolbar mToolbarInclude;
    @BindView(R2.id.fl_webView)
    FrameLayout mFlWebView;
    /**
     * Must be non-null by the time displayFile runs, since that method calls substring on it.
     */
    private String mPath;
    /**
     * Created in initTextWeb; onDestroy calls onStop on it, so it must exist before the activity
     * is destroyed.
     */
    private TbsReaderView mTbsReaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.model_text_web_activity;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.statusBarLightMode(this, Color.parseColor("#333333"));
        mPath = getIntent().getStringExtra("path");
        LogUtils.d("mPath", mPath);
        initToolbar();
        initTextWeb();
        displayFile();
    }

    /**
     * Writes the path under the same "path" key that doViewLogic reads back.
     */
    public static void start(Context context, String path) {
        Intent i = new Intent(context, WebTextShowActivity.class);
        i.putExtra("path", path);
        context.startActivity(i);
    }

    //初始化文件预览控件
    private void initTextWeb() {
        mTbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer arg0, Object arg1, Object arg2) {

            }
        });
        // MATCH_PARENT in both directions makes the reader fill the container.
        mFlWebView.addView(mTbsReaderView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void displayFile() {

        // The bundle carries the file to open and a temporary directory taken from the shared
        // constants; it is used only if preOpen succeeds.
        Bundle bundle = new Bundle();
        bundle.putString("filePath", mPath);
        bundle.putString("tempPath", Constants.FILE_PATH_TEMP);
        // For "docs/report.docx" the last dot precedes "docx", so "docx" is passed; with no dot,
        // lastIndexOf gives -1 and the whole path is passed. If preOpen returns false, openFile is
        // skipped and nothing is shown.
        boolean bRet = mTbsReaderView.preOpen(mPath.substring(mPath.lastIndexOf(".") + 1), false);
        LogUtils.d(mPath.substring(mPath.lastIndexOf(".") + 1));
        if (bRet) {
            mTbsReaderView.openFile(bundle);
            LogUtils.d("bundle", bundle);
        }
    }


    private void initToolbar() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setSupportActionBar(mToolbarInclude);
        ActionBar supportActionBar = getSupportActionBar();
        // The action bar title is blanked so that the left TextView, set to "预览", shows the
        // heading.
        supportActionBar.setTitle("");
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        mTvTitleBarLeft.setVisibility(View.VISIBLE);
        mTvTitleBarLeft.setText("预览");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes the preview, and the super call's result is returned unchanged.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        mTbsReaderView.onStop();
        super.onDestroy();
    }
}

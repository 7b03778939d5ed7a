/*
 * Shows a blocking progress dialog and swaps a target view for a centred message view. The dialog
 * is built on the first showLoadDialog call and reused afterwards, so later calls only change its
 * text. showEmptyView hides the target and adds a full-size text view to the target's parent.
 * hideEmptyView removes that view and makes the remembered target visible again, so the two calls
 * work as a pair.
 */
package zity.net.basecommonmodule.commonbase;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 描述：BaseActivity 与 BaseFragment 共用的加载框和空页面
 */
public class LoadStateHelper {

    /** 无网络 */
    public static final int CODE_NO_NETWORK = 4001;

    /**
     * Built from the Activity of the first call that gets past the guard, and reused for every
     * later call even when a different Activity is passed.
     */
    private AlertDialog mLoadDialog;
    private TextView mLoadMessage;
    private View mEmptyTarget;
    private TextView mEmptyView;

    /**
     * A null or finishing Activity returns early, so no dialog is created or shown for a window
     * that is going away.
     */
    void showLoadDialog(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mLoadDialog == null) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // 20 dp in pixels: at density 3.0 this is 60 px, used on all four sides and as the gap
            // between the spinner and the text.
            int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(activity));
            mLoadMessage = new TextView(activity);
            mLoadMessage.setPadding(padding, 0, 0, 0);
            layout.addView(mLoadMessage);
            // setCancelable(false) stops back presses and outside taps from closing the dialog, so
            // it stays until hideLoadDialog dismisses it.
            mLoadDialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(false).create();
        }
        mLoadMessage.setText(msg);
        mLoadDialog.show();
    }

    void hideLoadDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    /**
     * 在目标 View 的位置显示空页面
     */
    void showEmptyView(View target, int code) {
        // The message view is added to the target's own parent, so a target that is not attached
        // to a ViewGroup is ignored.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // A new view is made when none exists or when the target sits in another parent; the old
        // one is removed first and its target made visible through hideEmptyView.
        if (mEmptyView == null || mEmptyView.getParent() != parent) {
            hideEmptyView();
            mEmptyView = new TextView(target.getContext());
            mEmptyView.setGravity(Gravity.CENTER);
            parent.addView(mEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only CODE_NO_NETWORK (4001) selects the network-failure text; every other code,
        // including 0, shows the no-data text.
        mEmptyView.setText(code == CODE_NO_NETWORK ? "网络连接失败，请检查网络后下拉刷新" : "暂无数据");
        mEmptyTarget = target;
        target.setVisibility(View.GONE);
    }

    /**
     * Works when nothing is shown, because both fields are checked for null before use.
     */
    void hideEmptyView() {
        if (mEmptyView != null && mEmptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
        }
        mEmptyView = null;
        if (mEmptyTarget != null) {
            mEmptyTarget.setVisibility(View.VISIBLE);
            mEmptyTarget = null;
        }
    }
}

/*
 * Binds the views of PartyCertificationActivity to its fields and clears them again. The
 * constructor fills each field by id from a source view. unbind nulls the fields and the stored
 * target. A binding can be used only once, since a second unbind fails.
 */
package net.ixlerex.zhsc.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class PartyCertificationActivity_ViewBinding implements Unbinder {
    private PartyCertificationActivity target;

    @UiThread
    public PartyCertificationActivity_ViewBinding(PartyCertificationActivity target) {
        // Uses the activity's decor view as the root, so lookups cover the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PartyCertificationActivity_ViewBinding(PartyCertificationActivity target, View source) {
        this.target = target;

        // Each call finds the id within source and casts it to the given widget class. The quoted
        // field name appears in the error when the view is absent or of another type.
        target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'titleBarBack'", RelativeLayout.class);
        target.titleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'titleBarMiddle'", TextView.class);
        target.mRealName = Utils.findRequiredViewAsType(source, R.id.aet_party_certification_real_name, "field 'mRealName'", AppCompatEditText.class);
        target.mIdCard = Utils.findRequiredViewAsType(source, R.id.aet_party_certification_id_card, "field 'mIdCard'", AppCompatEditText.class);
        target.mSelectBranch = Utils.findRequiredViewAsType(source, R.id.tv_party_certification_branch, "field 'mSelectBranch'", TextView.class);
        target.mBranchLayout = Utils.findRequiredViewAsType(source, R.id.rl_party_certification_branch_layout, "field 'mBranchLayout'", RelativeLayout.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.bt_party_certification_confirm, "field 'mConfirm'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartyCertificationActivity target = this.target;
        // Throws when called after the target has already been cleared, which catches a double
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views once the binding
        // is released.
        target.titleBarBack = null;
        target.titleBarMiddle = null;
        target.mRealName = null;
        target.mIdCard = null;
        target.mSelectBranch = null;
        target.mBranchLayout = null;
        target.mConfirm = null;
    }
}

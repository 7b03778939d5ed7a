/*
 * Binds the views of IdentityAttestationActivity to its fields and clears them again. The
 * constructor fills each field by id from a source view. unbind nulls the fields and the stored
 * target, and it can run only once per binding.
 */
package net.ixlerex.zhsc.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

public class IdentityAttestationActivity_ViewBinding implements Unbinder {
    private IdentityAttestationActivity target;

    @UiThread
    public IdentityAttestationActivity_ViewBinding(IdentityAttestationActivity target) {
        // Without an explicit source view, the activity's decor view is searched, so any view in
        // the window can be found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdentityAttestationActivity_ViewBinding(IdentityAttestationActivity target, View source) {
        // The target is kept so unbind can later null the same fields it filled here.
        this.target = target;

        // Each lookup finds the id inside source and casts it to the given class. The quoted field
        // name identifies the field when the view is missing or has the wrong type.
        target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_back, "field 'titleBarBack'", RelativeLayout.class);
        target.titleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'titleBarMiddle'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_real_name_authentication_name, "field 'mTvName'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_real_name_authentication_right, "field 'mImage'", ImageView.class);
        target.mRealName = Utils.findRequiredViewAsType(source, R.id.tv_have_real_name, "field 'mRealName'", TextView.class);
        target.mPartyImage = Utils.findRequiredViewAsType(source, R.id.iv_party_certification_right, "field 'mPartyImage'", ImageView.class);
        target.mAuthenticated = Utils.findRequiredViewAsType(source, R.id.tv_authenticated, "field 'mAuthenticated'", TextView.class);
        target.mRealNameLayout = Utils.findRequiredViewAsType(source, R.id.rl_real_name_authentication_layout, "field 'mRealNameLayout'", RelativeLayout.class);
        target.mPartyCertification = Utils.findRequiredViewAsType(source, R.id.rl_party_certification_layout, "field 'mPartyCertification'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdentityAttestationActivity target = this.target;
        // A second unbind call throws, because the target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the binding no longer holds
        // the activity.
        this.target = null;

        target.titleBarBack = null;
        target.titleBarMiddle = null;
        target.mTvName = null;
        target.mImage = null;
        target.mRealName = null;
        target.mPartyImage = null;
        target.mAuthenticated = null;
        target.mRealNameLayout = null;
        target.mPartyCertification = null;
    }
}

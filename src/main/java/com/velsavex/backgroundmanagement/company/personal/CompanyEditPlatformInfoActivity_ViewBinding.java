/*
 * Connects CompanyEditPlatformInfoActivity to its layout. Eight views are stored into the
 * activity's fields, and profile_image, tv_comfirm and iv_back each get a debouncing listener that
 * forwards to the activity's OnClick. iv_back is only a click target and has no field. The three
 * clickable views are kept so that unbind can detach their listeners after clearing every bound
 * field. A binding can be unbound only once.
 */
package com.velsavex.backgroundmanagement.company.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavex.backgroundmanagement.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompanyEditPlatformInfoActivity_ViewBinding implements Unbinder {
    private CompanyEditPlatformInfoActivity target;
    private View view7f080381;
    private View view7f08053d;
    private View view7f0801df;

    public CompanyEditPlatformInfoActivity_ViewBinding(final CompanyEditPlatformInfoActivity target) {
        // Searches the whole window's view tree, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CompanyEditPlatformInfoActivity_ViewBinding(final CompanyEditPlatformInfoActivity target, final View source) {
        this.target = target;
        // Each findRequiredViewAsType fails with an error naming the field when the id is missing
        // or the view has the wrong type, so no field is left null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
        target.ivClearName = Utils.findRequiredViewAsType(source, R.id.iv_clear_name, "field 'ivClearName'", ImageView.class);
        target.lyInfo = Utils.findRequiredViewAsType(source, R.id.ly_info, "field 'lyInfo'", LinearLayout.class);
        // profile_image is both a bound field and a click target. Tapping it opens the Album
        // picker through OnClick.
        View view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'OnClick'");
        target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
        this.view7f080381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.OnClick(v);
            }
        });
        target.rvHeader = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rvHeader'", RelativeLayout.class);
        // The confirm button is stored as tvComfirm and also routes taps to OnClick, which calls
        // editInfo.
        view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'OnClick'");
        target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
        this.view7f08053d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.OnClick(v);
            }
        });
        // The back view needs no field, only the listener that sends it to OnClick.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        this.view7f0801df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        final CompanyEditPlatformInfoActivity target = this.target;
        if (target == null) {
            // A second unbind is refused with this exception instead of touching view fields that
            // are already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTitle = null;
        target.tvType = null;
        target.etInfo = null;
        target.ivClearName = null;
        target.lyInfo = null;
        target.profileImage = null;
        target.rvHeader = null;
        target.tvComfirm = null;
        // Detaching each listener removes the anonymous listener's reference to the activity.
        this.view7f080381.setOnClickListener(null);
        this.view7f080381 = null;
        this.view7f08053d.setOnClickListener(null);
        this.view7f08053d = null;
        this.view7f0801df.setOnClickListener(null);
        this.view7f0801df = null;
    }
}

/*
 * Lets the user pick a personal or enterprise identity before moving on. Tapping either card
 * stores the choice in type and restyles both cards so that only the chosen one is green, with an
 * icon at the right of its label. Next passes the choice to UoloadIdcardActivity as the "type"
 * extra and closes this screen. The title bar is hidden, and the close icon finishes the activity.
 */
package com.lorlelin.publishing.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.galnovel.mylibrary.base.BaseActivity;

public class SingUpIdentityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @BindView(R.id.tv_enterprise)
    TextView tvEnterprise;
    @BindView(R.id.rl_enterprise)
    RelativeLayout rlEnterprise;
    @BindView(R.id.bt_next)
    Button btNext;
    /**
     * Only "personal" or "enterprise" is ever assigned. It starts as "personal" in initView, so
     * Next works without a tap on either card.
     */
    private String type;

    @Override
    public int getContentView() {
        return R.layout.activity_sing_up_identity;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        type = "personal";
        hideTitleBar();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingUpIdentityActivity.this.finish();
            }
        });
        // The two cards and Next share this activity's onClick, which switches on the view id; the
        // close icon has its own listener.
        rlPersonal.setOnClickListener(this);
        rlEnterprise.setOnClickListener(this);
        btNext.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_personal:
                type = "personal";
                // Both cards are restyled on every tap, not just the chosen one. Switching from
                // enterprise to personal therefore also resets the enterprise card's background,
                // text color and icon.
                rlEnterprise.setBackground(getResources().getDrawable(R.drawable.shape_identity));
                rlPersonal.setBackground(getResources().getDrawable(R.drawable.shape_identity_green));
                tvEnterprise.setTextColor(getResources().getColor(R.color.gray_ca7));
                tvPersonal.setTextColor(getResources().getColor(R.color.green_tv));
                Drawable drawable = getResources().getDrawable(R.mipmap.wan);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                // first set from its minimum size. Without this, the icon has empty bounds and
                // does not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPersonal.setCompoundDrawables(null, null, drawable, null);
                // Passing null for every side removes the icon from the other label.
                tvEnterprise.setCompoundDrawables(null, null, null, null);
                break;
            case R.id.rl_enterprise:
                type = "enterprise";
                rlPersonal.setBackground(getResources().getDrawable(R.drawable.shape_identity));
                rlEnterprise.setBackground(getResources().getDrawable(R.drawable.shape_identity_green));
                tvPersonal.setTextColor(getResources().getColor(R.color.gray_ca7));
                tvEnterprise.setTextColor(getResources().getColor(R.color.green_tv));
                Drawable drawable2 = getResources().getDrawable(R.mipmap.wan);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tvEnterprise.setCompoundDrawables(null, null, drawable2, null);
                tvPersonal.setCompoundDrawables(null, null, null, null);
                break;
            case R.id.bt_next:
                // Both branches start the same activity and differ only in the extra. Since type
                // always holds one of these two values, one branch always runs.
                if (type.equals("personal")) {
                    Intent intent = new Intent(SingUpIdentityActivity.this, UoloadIdcardActivity.class);
                    intent.putExtra("type", "personal");
                    startActivity(intent);
                    // Finishing here means that Back from the next screen does not return to this
                    // chooser.
                    SingUpIdentityActivity.this.finish();
                } else if (type.equals("enterprise")) {
                    Intent intent = new Intent(SingUpIdentityActivity.this, UoloadIdcardActivity.class);
                    intent.putExtra("type", "enterprise");
                    startActivity(intent);
                    SingUpIdentityActivity.this.finish();
                }
                break;
        }
    }
}

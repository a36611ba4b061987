package org.fenratia.login.vpn;

import android.os.Bundle;
import android.widget.TextView;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;

/**
 * The VPN settings screen, opened from the login screens with the mode in "vpn_mode".
 */
public class VpnSetActivity extends SRBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_vpn_set);
        ((TextView) findViewById(R.id.vpn_mode_txt)).setText(getString(R.string.sr_vpn_set) + " "
                + getIntent().getIntExtra("vpn_mode", 0));
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }
}

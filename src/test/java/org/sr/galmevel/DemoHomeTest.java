package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sr.hj.rtc.sdk.RtcStandIn;

import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.sr.galmevel.activity.MainActivityDemo;
import org.sr.present.postman.wb.TestConfigure;

/**
 * The demo home: it logs in on its login panel and starts a meeting, joins one by its number or
 * from a meeting link it is opened with; each time the user enters the meeting under their name
 * and id.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoHomeTest extends MeetingCase {
    private String suid;

    @Before
    public void addUser() {
        // the demo's test-platform socket goes to this machine
        TestConfigure.setTestConfigureDomain("127.0.0.1:" + backend.port());
        suid = backend.api.addUser("host", "pw-h", "Host");
    }

    /** The meeting screen opens, the engine stand-in's room holds the user; the screen stays open. */
    private void entered() throws Exception {
        allowPermissions();
        enterMeeting();
        assertFalse(screen.get().isFinishing());
        assertEquals("Host", RtcStandIn.memberName(Integer.parseInt(suid)));
    }

    @Test
    public void logsInOnItsPanelAndStartsAMeeting() throws Exception {
        MainActivityDemo demo = Robolectric.buildActivity(MainActivityDemo.class).setup().get();
        ((TextView) demo.findViewById(R.id.p_server_address_edit)).setText(domain);
        ((TextView) demo.findViewById(R.id.p_user_name_edit)).setText("host");
        TextView password = demo.findViewById(R.id.p_user_password_edit);
        password.setText("pw-h");
        assertTrue("the password shows", password.getTransformationMethod() instanceof PasswordTransformationMethod);
        demo.findViewById(R.id.p_btn_login).performClick();
        await(() -> demo.findViewById(R.id.galmevel_meet_ll).getVisibility() == View.VISIBLE);
        demo.findViewById(R.id.p_btn_start_meet).performClick();
        entered();
    }

    @Test
    public void savingTheTestPlatformConnectsToIt() throws Exception {
        MainActivityDemo demo = Robolectric.buildActivity(MainActivityDemo.class).setup().get();
        ((CompoundButton) demo.findViewById(R.id.galmevel_switch_test)).setChecked(true);
        ((TextView) demo.findViewById(R.id.p_postman_addr)).setText("127.0.0.1:" + backend.port());
        View client = demo.findViewById(R.id.galmevel_test_client_edt);
        ((TextView) client).setText("tester");
        ViewGroup form = (ViewGroup) client.getParent();
        form.getChildAt(form.indexOfChild(client) + 1).performClick();
        TextView log = demo.findViewById(R.id.p_log_tv);
        await(() -> log.getText().toString().contains("已连接"));
        assertEquals("tester", TestConfigure.getClientName());
    }

    @Test
    public void joinsAMeetingByItsNumber() throws Exception {
        login("host", "pw-h");
        String confId = backend.api.createMeeting(suid, "Weekly", null);
        MainActivityDemo demo = Robolectric.buildActivity(MainActivityDemo.class).setup().get();
        ((TextView) demo.findViewById(R.id.p_user_conf_num_edit)).setText(confId);
        demo.findViewById(R.id.p_btn_join_meet).performClick();
        entered();
    }

    @Test
    public void theFeaturesTurnedOffStayOffForTheMeeting() throws Exception {
        login("host", "pw-h");
        MainActivityDemo demo = Robolectric.buildActivity(MainActivityDemo.class).setup().get();
        ((CompoundButton) demo.findViewById(R.id.galmevel_switch_offline_invite)).setChecked(false);
        ((CompoundButton) demo.findViewById(R.id.galmevel_switch_more_chat)).setChecked(false);
        demo.findViewById(R.id.p_btn_start_meet).performClick();
        assertFalse(VideoPlugManage.getManager().isParticipantsInvite);
        assertFalse(VideoPlugManage.getManager().isChat);
    }

    @Test
    public void aMeetingLinkJoinsTheMeeting() throws Exception {
        String token = login("host", "pw-h").getToken();
        String confId = backend.api.createMeeting(suid, "Weekly", null);
        Intent link = new Intent((Application) context, MainActivityDemo.class)
                .setData(Uri.parse(domain + "/join?meetingnumber=" + confId + "&token=" + token
                        + "&nickname=Host&uid=" + suid));
        Robolectric.buildActivity(MainActivityDemo.class, link).setup();
        entered();
        assertEquals(confId, screen.get().getIntent().getStringExtra("confid"));
    }
}

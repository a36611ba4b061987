/*
 * Posts a full-screen notification for a meeting through PaasNotificationUtils. Its intent targets
 * NotificationServer and carries the notification id and the MeetingInfo. The lazily created
 * singleton holds no other state.
 */
package org.fenratia.huijian.common.utils;

import android.content.Context;
import android.content.Intent;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.sr.galmevel.util.ResourceUtil;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.util.notifi.PaasNotificationUtils;
import org.fenratia.huijian.server.NotificationServer;

public class MeetNotificationUtil {
    private static final SRLog log = new SRLog(MeetNotificationUtil.class.getName());
    private static MeetNotificationUtil instance;

    private MeetNotificationUtil() {
    }

    public static MeetNotificationUtil getInstance() {
        if (instance == null) {
            synchronized (MeetNotificationUtil.class) {
                if (instance == null) {
                    instance = new MeetNotificationUtil();
                }
            }
        }
        return instance;
    }


    public void showConfNotification(Context context, String titleContent, MeetingInfo meetingInfo, int notifId){
        try {
            Intent intent = new Intent(context, NotificationServer.class);
            intent.putExtra("notId", notifId);
            intent.putExtra("meetingInfo", meetingInfo);
            String content = "";
            // Only notification id 2 gets body text: the conference-name label followed by the
            // meeting's name, or the label alone when meetingInfo is null. Other ids send an empty
            // body.
            if(notifId == 2){
                content = context.getResources().getString(R.string.galmevel_conf_confname) + (meetingInfo!=null?meetingInfo.getConfName():"");
            }
            // A random request code from 0 to 999 is drawn on each call and passed along with
            // notifId.
            int random = (int) (Math.random() * 1000);
            log.E("NotificationServer.......notifId:"+notifId+"    content:"+content+"   contentTitle:"+titleContent+"  requestCode："+random);
            int noticeIcon = ResourceUtil.getNotificationIcon();
            new PaasNotificationUtils(context).sendNotificationFullScreen(intent, content, titleContent, noticeIcon, notifId,random );

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}

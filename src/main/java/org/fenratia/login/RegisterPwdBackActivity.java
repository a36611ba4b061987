/*
 * Shows a phone tab and an email tab, labelled for registration or for password recovery depending
 * on the operation type read from the launching intent. onCreate reads that type first, then
 * builds the title bar and the tab area. Each tab's content is a TabItemView, created the first
 * time its tab is chosen and appended to the tabConnect container; after that, tab clicks only
 * switch which child is visible. The activity subscribes to EventBus in onCreate and unsubscribes
 * in onDestroy, and it closes itself when a register-success or change-password-success event
 * arrives.
 */
package org.fenratia.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.AppConfigure;
import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;

/**
 * 注册，修改密码手机tab 切换类
 */
public class RegisterPwdBackActivity extends SRBaseActivity implements View.OnClickListener {

    SRLog log = new SRLog(RegisterPwdBackActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * The intent value set in onCreate replaces this default, and a missing extra falls back to 0.
     * Every value other than the register ordinal is treated as password recovery, both here and
     * in the title and tab code.
     */
    private int operationType = AppConfigure.eOperationType.eOperationType_register.ordinal();//注册，找回密码
    //用户注册，找回密码tab
    private TextView phoneTabItem;
    private TextView emailTabItem;
    private LinearLayout tabConnect;
    /**
     * Set lazily by initTabItemView. The visibility switching there treats child 0 of tabConnect
     * as the phone view and child 1 as the email view, which follows from findConnectView always
     * creating the phone view first.
     */
    private TabItemView phoneTabItemView;
    private TabItemView emailTabItemView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sr_hj_register_changepwd_layout);
        // Paired with the unregister in onDestroy. Without this call, Event never receives the
        // success events that close the screen.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            operationType = intent.getIntExtra("eOperationType", 0);
        }
        // Both builders branch on operationType, so the intent extra must be read before they run.
        findTitleView();
        findConnectView();
    }

    private void findTitleView() {
        // Every title widget is looked up inside the included register_title_layout, so the shared
        // ids such as backLayout and tvTxt resolve within that block only.
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.register_title_layout).findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) findViewById(R.id.register_title_layout).findViewById(R.id.btnBack);
        TextView titleView = (TextView) findViewById(R.id.register_title_layout).findViewById(R.id.tvTxt);
        TextView centerTitleView = (TextView) findViewById(R.id.register_title_layout).findViewById(org.sr.galmevel.R.id.tv_center_title);
        backLayout.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        // Only the register ordinal shows the registration title; any other operation type shows
        // the recover-password title.
        if (operationType == AppConfigure.eOperationType.eOperationType_register.ordinal()) {
            titleView.setText(getResources().getString(R.string.app_user_register));
        } else {
            titleView.setText(getResources().getString(R.string.app_back_password));
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        centerTitleView.setText("");
    }

    private void findConnectView() {
        phoneTabItem = findViewById(R.id.phoneTabItem);
        emailTabItem = findViewById(R.id.emailTabItem);
        tabConnect = findViewById(R.id.tabConnect);

        if (operationType == AppConfigure.eOperationType.eOperationType_register.ordinal()) {
            phoneTabItem.setText(getResources().getString(R.string.app_phone_register));
            emailTabItem.setText(getResources().getString(R.string.app_email_register));
        } else {
            phoneTabItem.setText(getResources().getString(R.string.app_phone_back));
            emailTabItem.setText(getResources().getString(R.string.app_email_back));
        }

        phoneTabItem.setOnClickListener(this);
        emailTabItem.setOnClickListener(this);
        // Builds and shows the phone tab content up front. The tab labels are not restyled here,
        // so both keep their layout styling until the first tab click.
        initTabItemView(false);
    }

    /**
     * Creates the TabItemView for the requested tab at most once, taking its tab value type from
     * operationType and the tab, and appends its view to tabConnect. Visibility toggling only
     * happens once both views exist. For example, in register mode the first email click creates
     * the email view as child 1, the child count becomes 2, child 0 is hidden and child 1 is
     * shown.
     */
    private void initTabItemView(boolean isEmail) {
        if (operationType == AppConfigure.eOperationType.eOperationType_register.ordinal()) {
            if (!isEmail) {
                if (phoneTabItemView == null) {
                    phoneTabItemView = new TabItemView();
                    View view = phoneTabItemView.onCreateView(this, AppConfigure.eTabValueType.eTabValueType_phone_register.ordinal());
                    tabConnect.addView(view);
                }
                // With only one child, getChildAt(1) would return null. This guard leaves the lone
                // phone view untouched until the email view has been added.
                if (tabConnect.getChildCount() > 1) {
                    tabConnect.getChildAt(0).setVisibility(View.VISIBLE);
                    tabConnect.getChildAt(1).setVisibility(View.GONE);
                }
            } else {
                if (emailTabItemView == null) {
                    emailTabItemView = new TabItemView();
                    View view = emailTabItemView.onCreateView(this, AppConfigure.eTabValueType.eTabValueType_email_register.ordinal());
                    tabConnect.addView(view);
                }
                if (tabConnect.getChildCount() > 1) {
                    tabConnect.getChildAt(0).setVisibility(View.GONE);
                    tabConnect.getChildAt(1).setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Same flow as the register branch, but the views are created with the
            // password-recovery tab value types.
            if (!isEmail) {
                if (phoneTabItemView == null) {
                    phoneTabItemView = new TabItemView();
                    View view = phoneTabItemView.onCreateView(this, AppConfigure.eTabValueType.eTabValueType_phone_pwd.ordinal());
                    tabConnect.addView(view);
                }
                if (tabConnect.getChildCount() > 1) {
                    tabConnect.getChildAt(0).setVisibility(View.VISIBLE);
                    tabConnect.getChildAt(1).setVisibility(View.GONE);
                }
            } else {
                if (emailTabItemView == null) {
                    emailTabItemView = new TabItemView();
                    View view = emailTabItemView.onCreateView(this, AppConfigure.eTabValueType.eTabValueType_email_pwd.ordinal());
                    tabConnect.addView(view);
                }
                if (tabConnect.getChildCount() > 1) {
                    tabConnect.getChildAt(0).setVisibility(View.GONE);
                    tabConnect.getChildAt(1).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A selected label gets app_color_37383A at 20sp, and an unselected one gets app_color_6F7072
     * at 14sp. The null check covers calls made before findConnectView has looked the label up.
     */
    private void setSelectPhoneTabItemView(boolean bCheck) {
        if (phoneTabItem != null) {
            if (bCheck) {
                phoneTabItem.setTextColor(getResources().getColor(R.color.app_color_37383A));
                phoneTabItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else {
                phoneTabItem.setTextColor(getResources().getColor(R.color.app_color_6F7072));
                phoneTabItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }

    /**
     * Mirror of the phone label styling. onClick always calls both with opposite flags, so exactly
     * one label is styled as selected.
     */
    private void setSelectEmailTabItemView(boolean bCheck) {
        if (emailTabItem != null) {
            if (bCheck) {
                emailTabItem.setTextColor(getResources().getColor(R.color.app_color_37383A));
                emailTabItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else {
                emailTabItem.setTextColor(getResources().getColor(R.color.app_color_6F7072));
                emailTabItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps the unregister to the case where registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Each tab view exists only if its tab was opened, so only the created ones get onDestroy.
        if (phoneTabItemView != null) {
            phoneTabItemView.onDestroy();
        }
        if (emailTabItemView != null) {
            emailTabItemView.onDestroy();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Closes the screen directly, without going through onBackPressed.
            case R.id.backLayout:
                finish();
                break;
            case R.id.phoneTabItem:
                setSelectPhoneTabItemView(true);
                setSelectEmailTabItemView(false);
                initTabItemView(false);
                break;
            case R.id.emailTabItem:
                setSelectPhoneTabItemView(false);
                setSelectEmailTabItemView(true);
                initTabItemView(true);
                break;
        }
    }

    /**
     * Runs on the main thread, so finish() can be called directly. Only handle
     * "sr:huijian:event:message" with endpoint register_success or change_pwd_success closes the
     * screen; every other event is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        // A null handle or endpoint makes the String switch throw a NullPointerException. The
        // catch prints it instead of letting it crash the event delivery.
        try {
            String handle = event.getHandle();
            String message = event.getMessage();
            boolean messageBoolean = event.isMessageBoolean();
            log.E("LoginActivity........Event......handle:" + handle + "  endpoint: message:" + message + "  messageBoolean:" + messageBoolean);
            switch (handle) {
                case "sr:huijian:event:message":
                    String endpoint = event.getEndpoint();
                    switch (endpoint) {
                        case "register_success":
                        case "change_pwd_success":
                            finish();
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Hosts the main screen: a tab bar bound to a ViewPager holding three workflow list fragments,
 * plus a left drawer with links to recent documents, about, logout and a web-view debug screen.
 * onCreate builds a LoginPresenter bound to this activity as its ILoginView, schedules background
 * work through Utils and wires the views, while onResume refreshes the displayed user name from
 * the shared user-info preferences. Logout starts from a confirmation dialog that checks the
 * stored login name and server base URL before calling the presenter. When showLoading receives
 * code 1 it wipes the stored credentials, cancels the scheduled jobs and restarts at
 * LoginActivity. The current tab index is handed to SearchActivity so the search targets the same
 * list.
 */
package com.evtario.imt.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.evtario.imt.R;
import com.evtario.imt.adapter.ViewPagerAdapter;
import com.evtario.imt.feature.X5WebViewActivity;
import com.evtario.imt.fragment.MyProcessFragment;
import com.evtario.imt.fragment.ProcessedFragment;
import com.evtario.imt.fragment.UnProcessedFragment;
import com.evtario.imt.mvp.presenter.LoginPresenter;
import com.evtario.imt.mvp.view.ILoginView;
import com.evtario.imt.net.manage.RetrofitManage;
import com.evtario.imt.util.MyApplication;
import com.evtario.imt.util.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener, ILoginView {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView login_user,recent_doc,about,account_logout,x5_debug;
    private FrameLayout more,search;
    private Dialog dialog;
    private LinearLayout left_linear;
    private DrawerLayout drawerLayout;
    /**
     * Created in onCreate with this activity as its view and detached in onDestroy; the logout
     * request also goes through it.
     */
    private LoginPresenter mPresenter;
    /**
     * Private preferences file "shared_pre_user_info", opened by the same name in RecentActivity
     * and SearchActivity; it holds the login name, real name, keys and the one-shot ftype tab
     * index.
     */
    private SharedPreferences sp;

    /**
     * Fragment instances added in setupViewPager; the order in which they are added fixes tab
     * positions 0, 1 and 2.
     */
    private UnProcessedFragment firstFragment;
    private ProcessedFragment secondFragment;
    private MyProcessFragment thirdFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        mPresenter = new LoginPresenter(this);
        sp = getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        // Runs on each creation; the logout path in showLoading calls cancelAllJobs on the same
        // Utils instance.
        Utils.getInstance().scheduleJob(this);
        initView();
    }

    private void initView(){
        drawerLayout = findViewById(R.id.drawerlayout);
        login_user = findViewById(R.id.login_user);
        recent_doc = findViewById(R.id.recent_doc);
        about = findViewById(R.id.about);
        account_logout = findViewById(R.id.account_logout);
        x5_debug = findViewById(R.id.x5_debug);
        more = findViewById(R.id.more);
        search = findViewById(R.id.search);
        left_linear = findViewById(R.id.left_linear);

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The adapter must be set before setupWithViewPager, which creates the tabs from the
        // adapter's pages.
        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);

        recent_doc.setOnClickListener(this);
        about.setOnClickListener(this);
        account_logout.setOnClickListener(this);
        x5_debug.setOnClickListener(this);
        more.setOnClickListener(this);
        search.setOnClickListener(this);
        left_linear.setOnClickListener(this);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are re-read on every resume, so a name saved while another activity was in
        // front appears here; a missing realName shows as empty text.
        sp = getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        String realName = sp.getString("realName","");
        login_user.setText(realName);
        // Closes a drawer left open when a drawer item launched another activity, so returning
        // lands on the tab content.
        if(drawerLayout.isDrawerOpen(Gravity.LEFT)){
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void loginSuccess(Object data) {}

    @Override
    public void showLoading(int code,String msg) {
        // Code 1 is treated as a completed logout: the stored login, password, remember flag, name
        // and key entries are removed.
        if (code==1){
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("loginName");
            editor.remove("loginPwd");
            editor.remove("remeberPwd");
            editor.remove("realName");
            editor.remove("secretKey");
            editor.remove("multiKeys");
            // commit() writes synchronously, so the LoginActivity started below sees preferences
            // that are already cleared.
            editor.commit();
            Utils.getInstance().cancelAllJobs(this);

            Intent i = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK ends this task's activities, so Back cannot return to the
            // main screen after logout.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }else{
            // Any other code shows its message, except messages containing the given text, which
            // are dropped silently.
            if(!msg.contains("参数签名错误")){
                Utils.getInstance().showMyView(MainActivity.this,msg);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with new LoginPresenter(this) in onCreate.
        mPresenter.detachView();
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        firstFragment = new UnProcessedFragment();
        adapter.addFrag(firstFragment, "待办流程");
        secondFragment = new ProcessedFragment();
        adapter.addFrag(secondFragment, "已办流程");
        thirdFragment = new MyProcessFragment();
        adapter.addFrag(thirdFragment, "我的流程");
        viewPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every fragment alive while swiping between
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        SharedPreferences sharedPreferences= getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        int ftype = sharedPreferences.getInt("ftype", 0);//0是待办流程，1是已办流程，2是我的流程
        // ftype acts as a one-shot request: a stored 2 opens the third tab now, then the reset to
        // 0 below makes the next creation open the first tab.
        viewPager.setCurrentItem(ftype);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("ftype", 0);
        editor.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.more:
                // The more button toggles the left drawer.
                if (!drawerLayout.isDrawerOpen(Gravity.LEFT)){
                    drawerLayout.openDrawer(Gravity.LEFT);
                }else{
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.search:
                search();
                break;
            case R.id.recent_doc:
                Intent intent =new Intent(MainActivity.this,RecentActivity.class);
                startActivity(intent);
                break;
            case R.id.about:
                Intent about_intent =new Intent(MainActivity.this,AboutActivity.class);
                startActivity(about_intent);
                break;
            case R.id.account_logout:
                showLogout(this);
                break;
            case R.id.x5_debug:
                Intent x5debug = new Intent(MainActivity.this,X5WebViewActivity.class);
                startActivity(x5debug);
                break;
            default:
                break;
        }
    }

    private void search(){
        Intent search_intent =new Intent(MainActivity.this,SearchActivity.class);
        // Passes the current tab position (0 to 2); SearchActivity adds 1 to turn it into its
        // request type.
        search_intent.putExtra("index", viewPager.getCurrentItem());
        startActivity(search_intent);
    }

    @Override
    protected void onStop() {
        // Runs on every stop, so the flag is reset whenever another activity covers or replaces
        // this one.
        super.onStop();
        //置为true,允许用户点击
        MyApplication.clickable = true;
    }

    /**
     * Builds the logout confirmation from common_dialog; the show_machineId text view carries the
     * logout prompt and the cancel button is made visible here.
     */
    private void showLogout(Context mcontext){
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        View view = LayoutInflater.from(mcontext).inflate(R.layout.common_dialog, null);
        TextView title = view.findViewById(R.id.title_tv);
        TextView machineId = view.findViewById(R.id.show_machineId);
        TextView confirm = view.findViewById(R.id.confirm_tv);
        TextView cancel = view.findViewById(R.id.cancel_common_tv);
        cancel.setVisibility(View.VISIBLE);
        machineId.setText(R.string.toast_msg_logout);
        final Dialog dialog = builder.create();
        dialog.show();
        // The custom layout is set on the dialog window after show(), replacing the content the
        // builder created.
        dialog.getWindow().setContentView(view);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then validates: an empty stored login name or an empty server
                // base URL shows a message and sends nothing.
                dialog.dismiss();
                String userName = sp.getString("loginName","");
                if (TextUtils.isEmpty(userName)){
                    Utils.getInstance().showMyView(MainActivity.this,R.string.toast_msg_userName_is_empty);
                }else{
                    String baseUrl = RetrofitManage.getInstance().getBaseUrl(MainActivity.this);
                    if(TextUtils.isEmpty(baseUrl)){
                        Utils.getInstance().showMyView(MainActivity.this,R.string.toast_msg_server_address_is_empty);
                    }else{
                        Map<String, Object> data = new HashMap<>();
                        // The stored login name is sent under the key userId, together with the
                        // base URL.
                        data.put("userId", userName);
                        data.put("baseUrl", baseUrl);

                        mPresenter.logout(MainActivity.this,data);
                    }
                }
            }
        });
    }

}

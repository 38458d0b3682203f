/*
 * Runs the login screen: a tap on the login row checks the two trimmed fields, then posts phone
 * number and password as a multipart form. A success status saves the returned profile ids into
 * shared preferences and starts a second request for an IM token. When the token arrives it is
 * stored, and the main screen opens only if student, school and class ids are all set. Back
 * presses use a two-second double-press rule to exit.
 */
package com.example.dell.myapplication2.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.myapplication2.R;
import com.example.dell.myapplication2.app.Base.BaseActivity;
import com.example.dell.myapplication2.app.Bean.IMBean;
import com.example.dell.myapplication2.app.Bean.LOGBean;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;

public class LogingActivity extends BaseActivity {
    private TextView newpassword, zc;
    private LinearLayout login;
    private EditText name;
    private EditText password;
    private Gson gson;
    private String myuserId;
    private SharedPreferencesUtil perferncesUtils;
    private Subscription subscribe;
    private Toast mToast;
    private String username;
    private String pwd;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        // Gson and the preferences helper are created here and reused by both request callbacks,
        // so they must exist before any click can start a request.
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(LogingActivity.this);
        // Missing values fall back to the empty string.
        myuserId = perferncesUtils.getValue("userId", "");
        newpassword = (TextView) findViewById(R.id.newpassword);
        zc = (TextView) findViewById(R.id.zc);
        login = (LinearLayout) findViewById(R.id.login);
        name = (EditText) findViewById(R.id.name);
        password = (EditText) findViewById(R.id.password);
    }

    @Override
    protected void HuaWeiVirtualButton() {
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public View bindView() {
        return null;
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void setListener() {
        // All three views send clicks to this activity, but widgetClick reacts only to the login
        // id, so taps on newpassword and zc do nothing here.
        newpassword.setOnClickListener(this);
        zc.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // Trimming makes whitespace-only input count as empty: "  " becomes "" and
                // triggers the tip below.
                username = name.getText().toString().trim();
                pwd = password.getText().toString().trim();

                // Neither field may be empty: the request is sent only when both are filled in.
                if (username.equals("") || pwd.equals("")) {
                    MyUtils.showTip("用户名和密码不能为空！", LogingActivity.this, 1000);
                } else {
                    Login(username, pwd);
                }
                break;

        }
    }

    private void Login(String username, String pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", username);
        params.put("pwd", pwd);
        // push_id is sent as the four-letter text null, not left out of the form.
        params.put("push_id", "null");
        OkGo.post("https://api.app.example/apiuser/login")
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .params(params)                   // 拼接请求参数
                .isMultipart(true)                // 强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is parsed as JSON; status 0 means the login succeeded, and any
                        // other value shows the server's msg.
                        LOGBean loginBean = gson.fromJson(s, LOGBean.class);
                        if (loginBean.getStatus() == 0) {
                            // These keys are read by other screens; Man reads phone, studentname,
                            // username, IMtoken and classid from the same store.
                            perferncesUtils.setValue("userId", loginBean.getInfo().getUid());
                            perferncesUtils.setValue("studentid", loginBean.getInfo().getLast_stuid());
                            perferncesUtils.setValue("schoolid", loginBean.getInfo().getLast_sid());
                            perferncesUtils.setValue("classid", loginBean.getInfo().getLast_cid());
                            perferncesUtils.setValue("username", loginBean.getInfo().getName());
                            perferncesUtils.setValue("phone", loginBean.getInfo().getTel());
                            perferncesUtils.setValue("username", loginBean.getInfo().getName());
                            perferncesUtils.setValue("stuname", loginBean.getInfo().getLast_stuname());
                            perferncesUtils.setValue("classname", loginBean.getInfo().getLast_classname());
                            perferncesUtils.setValue("studentname", loginBean.getInfo().getSchoolname());
                            // Local copies are kept so getToken's callback can check them after
                            // the request returns.
                            String stuid = loginBean.getInfo().getLast_stuid();
                            String sid = loginBean.getInfo().getLast_sid();
                            String cid = loginBean.getInfo().getLast_cid();
                            // The argument order matters: tel becomes the IM userId, then name,
                            // then sid, cid, stuid. getToken names its parameters
                            // after that order.
                            getToken(loginBean.getInfo().getTel(), loginBean.getInfo().getName(), sid, cid, stuid);
                            // getToken only queues its request, so smack is written before the
                            // token response arrives.
                            perferncesUtils.setValue("smack", "open");

                        } else {
                            // The "" + prefix makes a null msg show as the text null instead of
                            // throwing.
                            Toast.makeText(LogingActivity.this, "" + loginBean.getMsg(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Any network or HTTP failure shows the same fixed tip, whatever the
                        // exception.
                        MyUtils.showTip("服务器异常！", LogingActivity.this, 1000);
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * The three trailing parameters are final because the anonymous callback reads them when the
     * response arrives.
     */
    private void getToken(String userId, String name, final String sid, final String cid, final String stuid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("name", name);
        // The portrait is sent as an empty value.
        params.put("portraitUri", "");
        OkGo.post("https://api.app.example/messagepar/gettoken")
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .params(params)                   // 拼接请求参数
                .isMultipart(true)                // 强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        IMBean imBean = gson.fromJson(s, IMBean.class);
                        // The token is stored whether or not the navigation check below passes.
                        perferncesUtils.setValue("IMtoken", imBean.getToken());

                        // Only enter the main screen when student, school and class are all set
                        if (!stuid.equals("") && !sid.equals("") && !sid.equals("1") && !cid.equals("")) {
                            Intent intent = new Intent(LogingActivity.this, Man.class);
                            startActivity(intent);
                            // Finishing removes the login screen from the back stack, so Back on
                            // the main screen does not return here.
                            finish();
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Token failures only show a toast; the login data saved earlier is kept.
                        Toast.makeText(LogingActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always lands
     * in the first branch.
     */
    private long time;

    @Override
    public void onBackPressed() {
        // A press at time t and another at t+1500 exits; a second press at t+2500 instead restarts
        // the two-second window.
        if (System.currentTimeMillis() - time > 2000) {
            ExitApplication.getInstance().clearAll();
            time = System.currentTimeMillis();
            MyUtils.showTip("再点击一次退出登陆", LogingActivity.this, 1000);
        } else {
            ExitApplication.getInstance().exit();
        }
    }

}

/*
 * Profile tab that shows the stored school and student names, loads a saved head picture from
 * external storage and fetches the user's student list. Both initView and onResume re-read the
 * preferences and call loadStudents, so the list is requested again on every resume. The
 * loadStudents callback clears and refills six parallel lists, so index i in each list refers to
 * the same student. Clicks on the head picture ask for storage permission, clicks on rl1 check the
 * student list, and clicks on sj4 open AboutActivity. Helper methods write a bitmap to head.jpg
 * under path, launch a crop with request code 3, launch the camera with request code 7, and post a
 * student switch.
 */
package com.example.dell.myapplication2.app;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.myapplication2.R;
import com.example.dell.myapplication2.app.Base.BaseFragment;
import com.example.dell.myapplication2.app.Bean.SwitchStudentsBean;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TabFragment4 extends BaseFragment implements View.OnClickListener {
    private ImageView heard_image;
    private TextView takePhoto, choosePhoto, btn_cancel, schoolName, studentName;
    private RelativeLayout setting, rl1;
    private LinearLayout sj, sj1, sj2, sj4, sj5, sj6;
    private View inflate;
    private Dialog dialog;
    private int width;
    private int height;
    private Bitmap head;
    /**
     * Directory for head.jpg. initView reads the file from here and setPicToView writes it here.
     */
    private static String path = "/sdcard/myHead/";// sd路径
    private final int CAMERA_REQUEST_CODE = 1;
    /**
     * Passed to requestPermissions on the activity, so the result is delivered to the activity's
     * permission callback, not this fragment.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write permission are requested together in one dialog.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Gson gson;
    private String studentid;
    private String username;
    private SharedPreferencesUtil perferncesUtils;
    private List<String> studentIds;
    private String userId;
    private List<String> studentNames;
    private List<String> schoolnamelist;
    private String sid;
    private ArrayList<String> schoolids;
    private ArrayList<String> classnames;
    private ArrayList<String> classid;
    private String stuname;
    private String studentids;
    private String stuid;
    private String classname;
    private String schoolname;
    private String studentname;
    @Override
    protected void initView(View mRootView) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        studentid = perferncesUtils.getValue("studentid", "");
        userId = perferncesUtils.getValue("userId", "");
        sid = perferncesUtils.getValue("schoolid", "");
        userId = perferncesUtils.getValue("userId", "");
        // The schoolName view is filled from the value stored under the "studentname" key.
        schoolname = perferncesUtils.getValue("studentname", "");
        stuname = perferncesUtils.getValue("stuname", "");
        setting = (RelativeLayout) mRootView.findViewById(R.id.setting);
        sj = (LinearLayout) findViewById(R.id.sj);
        sj1 = (LinearLayout) findViewById(R.id.sj1);
        sj2 = (LinearLayout) findViewById(R.id.sj2);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        sj4 = (LinearLayout) findViewById(R.id.sj4);
        sj5 = (LinearLayout) findViewById(R.id.sj5);
        sj6 = (LinearLayout) findViewById(R.id.sj6);
        heard_image = (ImageView) findViewById(R.id.heard_image);
        studentName = (TextView) findViewById(R.id.name);
        schoolName = (TextView) findViewById(R.id.address);
        schoolName.setText(schoolname);
        studentName.setText(stuname);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Pixel size from the older Display getters, kept in width and height.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // decodeFile returns null when head.jpg is missing or cannot be decoded. In that case
        // heard_image keeps its layout image.
        Bitmap bt = BitmapFactory.decodeFile(path + "head.jpg");//从Sd中找头像，转换成Bitmap
        if (bt != null) {
            @SuppressWarnings("deprecation")
            Drawable drawable = new BitmapDrawable(bt);//转换成drawable
            heard_image.setImageDrawable(drawable);
        }
        // First request for the student list. Until it answers, all six lists are empty.
        loadStudents();//学生列表
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity4;
    }


    @Override
    protected void setListener() {
        setting.setOnClickListener(this);
        sj.setOnClickListener(this);
        sj1.setOnClickListener(this);
        sj2.setOnClickListener(this);
        sj4.setOnClickListener(this);
        sj5.setOnClickListener(this);
        rl1.setOnClickListener(this);
        sj6.setOnClickListener(this);
        heard_image.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initDatas(Bundle arguments) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.heard_image:
                // Only write permission is checked. When it is already granted, this tap does
                // nothing more.
                int permission = ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有写的权限，去申请写的权限，会弹出对话框
                    ActivityCompat.requestPermissions(mActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                }
                break;
            case R.id.rl1:
                // studentNames is empty until a loadStudents response fills it, so a tap on rl1
                // during a request shows the "too frequent" toast.
                if (studentNames.size() <= 0) {
                    Toast.makeText(mActivity, "操作过于频繁！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.sj4:
                Intent intent = new Intent(mActivity, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The lists are replaced before sending, so between this call and its response every reader
     * sees empty lists.
     */
    private void loadStudents() {
        studentIds = new ArrayList<>();
        studentNames = new ArrayList<>();
        schoolnamelist = new ArrayList<>();
        schoolids = new ArrayList<>();
        classnames = new ArrayList<>();
        classid = new ArrayList<>();
        final HashMap<String, String> params = new HashMap<>();
        params.put("stu_id", studentid);
        params.put("uid", userId);
        PostRequest request = OkGo.post("https://api.campus.example/apiperson/index")//
                .tag(this);
        request.params(params).isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {


                SwitchStudentsBean students = gson.fromJson(s, SwitchStudentsBean.class);
                // The name from the response overwrites the stuname value shown from preferences.
                studentName.setText(students.getInfo().getStuname());
                // The callback reads the fields at response time, so overlapping requests (from
                // initView, then onResume) all write into the latest lists. Clearing first keeps a
                // second response from doubling the entries.
                studentIds.clear();
                studentNames.clear();
                schoolnamelist.clear();
                schoolids.clear();
                classnames.clear();
                classid.clear();
                // A null stuinfo leaves all six lists empty.
                if (students.getInfo().getStuinfo() != null) {
                    // Each pass appends the same student's fields to every list, keeping the
                    // indexes aligned. For example, index 2 of studentIds and of classid belong to
                    // the third student.
                    for (int i = 0; i < students.getInfo().getStuinfo().size(); i++) {
                        studentNames.add(students.getInfo().getStuinfo().get(i).getStu_name());
                        studentIds.add(students.getInfo().getStuinfo().get(i).getStu_id());
                        schoolnamelist.add(students.getInfo().getStuinfo().get(i).getSchoolname());
                        schoolids.add(students.getInfo().getStuinfo().get(i).getSchool_id());
                        classnames.add(students.getInfo().getStuinfo().get(i).getClassX());
                        classid.add(students.getInfo().getStuinfo().get(i).getCid());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(mActivity, "无法连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    //      切换学生
    private void switchStudent(String StuId, String userId) {
        // Only three of the six lists are reset here, so studentNames stays empty until a later
        // loadStudents response refills it.
        studentIds = new ArrayList<>();
        studentNames = new ArrayList<>();
        schoolnamelist = new ArrayList<>();
        final HashMap<String, String> params = new HashMap<>();
        params.put("stu_id", StuId);
        params.put("uid", userId);
        PostRequest request = OkGo.post("https://api.campus.example/apiperson/qiehuanstu")//
                .tag(this);
        request.params(params).isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(mActivity, "无法连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    // 将头像保存到本地
    private File setPicToView(Bitmap mBitmap) {

        // Returns null when external storage is not mounted. Otherwise it returns the myHead
        // directory, not the jpg, even if writing failed.
        File file = null;
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return file;
        }
        FileOutputStream out = null;
        file = new File(path);
        file.mkdirs();// 创建文件夹
        String fileName = path + "head.jpg";// 图片名字
        try {
            out = new FileOutputStream(fileName);
            // Quality 100 is the highest JPEG setting, and head.jpg is overwritten each time.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    // 关闭流
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    // 裁剪图片
    private void cropPhoto(Uri data) {
        // Asks a crop activity for a square (1:1) result scaled to 150x150. Because return-data is
        // true, the bitmap comes back in the result extras under request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        //下面这个crop=true是设置在开启的Intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    private void takePhoto() {
        // imgFile is the myHead directory itself, so getParentFile resolves to /sdcard, and that
        // folder is the one created when missing.
        File imgFile = new File(path);
        if (!imgFile.getParentFile().exists()) {
            imgFile.getParentFile().mkdirs();
        }
        Uri imgUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, imgFile.getAbsolutePath());
            imgUri = mActivity.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            imgUri = Uri.fromFile(imgFile);
        }
        //调用系统相机
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        // The camera result arrives under request code 7. dialog must already exist, because it is
        // dismissed right after launch.
        startActivityForResult(intentCamera, 7);
        dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences are re-read so values changed by another screen show up when this tab
        // returns. A new loadStudents request is sent on every resume.
        studentid = perferncesUtils.getValue("studentid", "");
        userId = perferncesUtils.getValue("userId", "");
        sid = perferncesUtils.getValue("schoolid", "");
        userId = perferncesUtils.getValue("userId", "");
        schoolname = perferncesUtils.getValue("studentname", "");
        stuname = perferncesUtils.getValue("stuname", "");
        schoolName.setText(schoolname);
        studentName.setText(stuname);
        loadStudents();//学生列表
    }
}

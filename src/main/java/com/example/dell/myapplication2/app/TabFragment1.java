/*
 * Home tab that reads the school id and user id from shared preferences, sizes the banner, and
 * posts both ids to the home-page endpoint. The request goes out only when the ids pass a check.
 * The response callback parses the JSON with Gson into HomePageBean and fills in the school name
 * and the latest notice and dynamic titles. It also binds the foot list to a MeetAdapter on the
 * list view. It then chooses between the single ImageView and the rotating ConvenientBanner by the
 * number of slide images. hdList and footlist are recreated on each loadHomePage call and filled
 * only inside the callback, so they stay empty until a response arrives.
 */
package com.example.dell.myapplication2.app;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.example.dell.myapplication2.R;
import com.example.dell.myapplication2.app.Base.BaseFragment;
import com.example.dell.myapplication2.app.Bean.HomePageBean;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TabFragment1 extends BaseFragment implements OnItemClickListener ,View.OnClickListener{
    private ConvenientBanner convenientBanner;
    private String[] images={"http://pc.campus.example/upload/picture/17/06/18/59466c6b3ab65.jpeg","http://pc.campus.example/upload/picture/17/06/18/5946742454300.jpeg"};
    private ArrayList<String> hdLists=new ArrayList<>();
    private Gson gson;
    private ArrayList<String> hdList;
    private SharedPreferencesUtil perferncesUtils;
    private String sid;
    private String userId;
    /**
     * Rows whose clicks are routed to this fragment's onClick in setListener.
     */
    private LinearLayout ll2, ll1,sj2,sj3;
    private List<HomePageBean.InfoBean.FootBean> cateList;
    private List<HomePageBean.InfoBean.FootBean> footlist;
    private MeetAdapter adapter;
    private MyListView rv;
    private List<String> networkImages;
    private ImageLoader imageLoader;
    private TextView tv;
    private ImageView iv;
    private TextView gg,dt;
    private String dynamic,notice;
    private String gglburl,dtlburl;
    private String topggid,topdtid;
    /**
     * Views must be found here before loadHomePage runs, because its callback writes straight into
     * tv, gg, dt, rv and iv.
     */
    @Override
    protected void initView(View mRootView) {
        gson = new Gson();
        convenientBanner=(ConvenientBanner)findViewById(R.id.convenientBanner);
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        // Missing keys come back as the given default "", which the check below treats differently
        // for sid and userId.
        sid = perferncesUtils.getValue("schoolid", "");
        userId = perferncesUtils.getValue("userId", "");
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        sj2 = (LinearLayout) findViewById(R.id.sj2);
        sj3 = (LinearLayout) findViewById(R.id.sj3);
        rv = (MyListView) findViewById(R.id.rv);
        tv = (TextView) findViewById(R.id.tv);
        iv = (ImageView) findViewById(R.id.iv);
        gg = (TextView) findViewById(R.id.gg);
        dt = (TextView) findViewById(R.id.dt);
        hdLists.add("http://pc.campus.example/upload/picture/17/06/18/59466c6b3ab65.jpeg");
        hdLists.add("http://pc.campus.example/upload/picture/17/06/18/5946742454300.jpeg");
                ViewGroup.LayoutParams lp = convenientBanner.getLayoutParams();
                // Banner height is a 16:9 strip of the screen width. Multiplying before dividing
                // keeps integer precision: 1080 px wide gives 1080*9 = 9720, and 9720/16 = 607.
                lp.height = getScreenWidth() * 9 / 16;
                convenientBanner.setLayoutParams(lp);

        imageLoader = ImageLoader.getInstance();
        // ImageLoader must be initialised before the callback calls displayImage for a single
        // slide.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
        // The request is sent only when sid is not "1" and userId is non-empty. An empty sid still
        // passes the first test. Every other case shows the account-problem toast and loads
        // nothing.
        if (!sid.equals("1")&&!userId.equals("")){
            loadHomePage();
        }else {
            Toast.makeText( mActivity,"账号信息异常，请联系客服服务！",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Gives the banner one NetworkImageHolderView per URL. It auto-turns every 10000 ms (10 s),
     * shows a two-image page indicator aligned right, sends taps to this fragment's onItemClick
     * and allows manual swiping. It is reached only when the response has two or more slides.
     */
    private void SetHeadImageview(ArrayList<String> hdList) {
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, hdList)
            .setPointViewVisible(true)
                .startTurning(10000)
                .setPageIndicator(new int[]{R.mipmap.ic_banner_white, R.mipmap.ic_banner_gray})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(this)
                .setManualPageable(true);
    }
    // 获取屏幕的宽
    public int getScreenWidth() {
        // getSize fills the Point with the display size in pixels. Its x value drives both the
        // banner height and the fallback image width.
        Point point = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }
    // 获取屏幕的高
    public int getScreenHeight() {
        Point point = new Point();
        // Same lookup as getScreenWidth, returning the y value.
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        return point.y;
    }

    @Override
    protected int setLayoutResouceId() {
        // The layout must contain every id that initView looks up, or findViewById returns null
        // for it.
        return R.layout.activity1;
    }

    @Override
    protected void setListener() {
        // All four rows share one listener and are told apart by view id in onClick.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        sj2.setOnClickListener(this);
        sj3.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        
    }

    @Override
    protected void initDatas(Bundle arguments) {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }
    //    应用首页
    private void loadHomePage() {
        // Fresh lists on every call, so a repeated load does not append to the previous response's
        // items.
        hdList = new ArrayList<>();
        footlist = new ArrayList<>();
        final HashMap<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("uid", userId);
        // Tagging with this fragment lets OkGo cancel the request by tag.
        PostRequest request = OkGo.post("https://api.campus.example/apiuser/index")//
                .tag(this);
        // Parameters go as a multipart form because isMultipart is true. The callback methods
        // update views directly.
        request.params(params).isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("HomePageBean",s);
            // A body that is not valid JSON for HomePageBean makes Gson throw here, before any
            // view is touched.
            HomePageBean homePage = gson.fromJson(s, HomePageBean.class);
                // With an empty school name, tv keeps whatever text the layout gave it.
                if (!homePage.getInfo().getHead().getSchoolname().equals("")){
                    tv.setText(""+homePage.getInfo().getHead().getSchoolname());
                }
                dtlburl = homePage.getInfo().getHead().getDtlburl();
                gglburl = homePage.getInfo().getHead().getGglburl();
                dynamic = homePage.getInfo().getBody().getTopdtitle();
                notice = homePage.getInfo().getBody().getTopggtitle();
                // An absent title is matched as the four-letter text "null", and the fixed
                // no-notice label is shown instead.
                if (notice.equals("null")) {
                    gg.setText("暂无公告");
                } else {
                    gg.setText(notice);
                }
                if (dynamic.equals("null")) {
                    dt.setText("暂无动态");
                } else {
                    dt.setText(dynamic);
                }
                // Items are copied into footlist, which backs the adapter and is what the
                // item-click handler indexes by position.
                cateList =homePage.getInfo().getFoot();
                topggid = homePage.getInfo().getBody().getTopggid();
                topdtid = homePage.getInfo().getBody().getTopdtid();
                if (cateList!=null){
                    for (int j = 0; j < cateList.size(); j++) {
                        footlist.add(cateList.get(j));
                    }
                    // A new adapter is built for each response, replacing any earlier one on rv.
                    adapter = new MeetAdapter(mActivity, footlist);
                    rv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                             // position indexes footlist, the same list the adapter displays, so
                             // row and item stay aligned.
                             final String fcid=footlist.get(position).getFcid();
                             if (!fcid.equals("null")){
                             }
                        }
                    });
                }


                // Zero slides show the bundled default picture in iv. One slide loads that single
                // URL into iv. Two or more go to the rotating banner, so a one-page carousel is
                // never built.
                if (homePage.getInfo().getHead().getHdp().size()==0){
                    convenientBanner.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    // Copies iv's current params with margins zeroed, then sets full screen width
                    // and the same 16:9 height as the banner. This assumes iv sits inside a
                    // RelativeLayout.
                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(iv.getLayoutParams());
                    margin.setMargins(0, 0, 0, 0);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                    layoutParams.height = getScreenWidth() * 9 / 16;
                    layoutParams.width = getScreenWidth();
                    iv.setLayoutParams(layoutParams);
                    iv.setImageResource(R.mipmap.banner_pic_default);
                }else if (homePage.getInfo().getHead().getHdp().size()==1){
                    convenientBanner.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(iv.getLayoutParams());
                    margin.setMargins(0, 0, 0, 0);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                    layoutParams.height = getScreenWidth() * 9 / 16;
                    layoutParams.width = getScreenWidth();
                    iv.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage(homePage.getInfo().getHead().getHdp().get(0).getHdppicurl(), iv);
                }else {
                    convenientBanner.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                    // URLs are added in response order, which becomes the banner's page order.
                    for (int i = 0; i < homePage.getInfo().getHead().getHdp().size(); i++) {
                        hdList.add(homePage.getInfo().getHead().getHdp().get(i).getHdppicurl());
                    }
                    SetHeadImageview(hdList);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Any network or HTTP failure only shows this toast, so the views keep their
                // layout defaults.
                Toast.makeText(mActivity,"无法连接",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }

}

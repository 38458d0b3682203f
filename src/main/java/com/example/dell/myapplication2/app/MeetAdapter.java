/*
 * Adapts a list of footer items from the home page data for a list view, building one row layout
 * per position. Position 0 gets an empty row with its content area hidden. Every other row shows
 * an image, a title, a name and a short intro, with a placeholder when the server sent the text
 * null.
 */
package com.example.dell.myapplication2.app;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.myapplication2.R;
import com.example.dell.myapplication2.app.AppLication.App;
import com.example.dell.myapplication2.app.Bean.HomePageBean;

import java.util.List;

public class MeetAdapter extends BaseAdapter {

    private final Context mActivity;
    private final List<HomePageBean.InfoBean.FootBean> cateList;

    /**
     * These fields hold only the views of the most recently built row; each getView call
     * overwrites them.
     */
    private View convertView;
    private TextView tv, name, adress, see;
    private MLImageView iv;
    private RelativeLayout rl;
    private final LayoutInflater inflater;
    private LinearLayout ll1;


    public MeetAdapter(Context mActivity, List<HomePageBean.InfoBean.FootBean> cateList) {
        inflater = LayoutInflater.from(mActivity);
        this.mActivity = mActivity;
        this.cateList = cateList;
    }

    @Override
    public int getCount() {
        // The count includes position 0, which is shown as an empty row.
        return cateList.size();
    }

    @Override
    public Object getItem(int i) {
        return cateList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just its position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh layout is inflated on every call and the recycled view is ignored, so no state
        // carries over between rows.
        View views = inflater.inflate(R.layout.home_add, null);
        name = (TextView) views.findViewById(R.id.name);
        tv = (TextView) views.findViewById(R.id.tv);
        adress = (TextView) views.findViewById(R.id.address);
        see = (TextView) views.findViewById(R.id.see);
        iv = (MLImageView) views.findViewById(R.id.iv);
        rl = (RelativeLayout) views.findViewById(R.id.rl);
        ll1 = (LinearLayout) views.findViewById(R.id.ll1);
        Log.v("name", cateList.get(i).getFctytitle());


        // The relative layout is always hidden and the image always shown, before any per-position
        // choice.
        rl.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);

        if (i == 0) {
            // The first row hides its content block and binds no data.
            ll1.setVisibility(View.GONE);
        } else {
            ll1.setVisibility(View.VISIBLE);
            // Each field compares against the literal text "null", the marker for a missing value;
            // then a default drawable or the placeholder "暂无内容" is shown instead.
            if (!cateList.get(i).getFcpicurl().equals("null")) {
                App.loadImage(cateList.get(i).getFcpicurl(), iv);
            } else {
                App.displayFromDrawable(R.mipmap.img_common_columnr_default, iv);
            }
            if (!cateList.get(i).getFctytitle().equals("null")) {
                tv.setText(cateList.get(i).getFctytitle());
            } else {
                tv.setText("暂无内容");
            }
            if (!cateList.get(i).getFcwztitle().equals("null")) {
                name.setText(cateList.get(i).getFcwztitle());
            } else {
                name.setText("暂无内容");
            }
            if (!cateList.get(i).getFcwzjianjie().equals("null")) {
                see.setText(cateList.get(i).getFcwzjianjie());
            } else {
                see.setText("暂无内容");
            }

        }

        return views;
    }

}

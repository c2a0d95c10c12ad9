/*
 * Hosts the scanning screen, where one RemoteView camera scanner is built once and shared by two
 * child pages, Normal and Super, shown in a tabbed ViewPager. onActivityCreated sets things up in
 * a fixed order. init builds the views, the scanner and the pager, and then initsave attaches the
 * result callback and adds the scanner to the frame if camera access is present. Each decoded code
 * is posted on EventBus as a one-entry map keyed by the static tab index, so each page can pick
 * out the results meant for it. The lifecycle overrides pass start, resume, pause and stop on to
 * the scanner.
 */
package com.selvobex.freescanner.Page;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chu.mylibrary.adapter.MyPagerAdpater;
import com.chu.mylibrary.tools.Pop_tools;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.selvobex.freescanner.Page.Scan_Page.Normal;
import com.selvobex.freescanner.Page.Scan_Page.Super;
import com.selvobex.freescanner.R;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SuperScan extends Fragment implements View.OnClickListener {
    /**
     * Same value as Activity.RESULT_OK.
     */
    private static final int RESULT_OK = -1;
    private RemoteView remoteView;
    private FrameLayout mRim2;
    private TabLayout mFra1TabLayout;
    private Button mSuperscanStyle;
    private ViewPager mSuperscanViewpa;
    private List<Fragment> mFragmentList;
    /**
     * Lets the tab listener's permission path pass the state on to open_camera; it is assigned
     * only after init and initsave have run.
     */
    private Bundle savedInstanceState;
    /**
     * Position of the last tab selected; it is the key of every posted result map. Being static,
     * it is shared by all instances, so init sets it to the page that a newly built pager shows
     * (0, the Normal page).
     */
    private static int tab;

    //fragment重写onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_superscan, null);
        getActivity().setTheme(com.chu.mylibrary.R.style.mainStyle);
        return view;
    }

    //设置扫描回调，并在有相机权限时把扫描视图加入表框
    private void initsave(Bundle savedInstanceState) {
        // Looked up through the activity, so the fragment's view must already be attached; this
        // holds because the method is called from onActivityCreated.
        mRim2 = getActivity().findViewById(R.id.rim2);//表框
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // Only a non-blank first result is forwarded; a null or empty array, a null first
                // entry or an empty value shows the error toast instead.
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    //在EventBus中传递对象，以当前标签位置为键
                    Map<Integer, HmsScan> map = new HashMap<>();
                    // Example: with the first tab active, tab is 0, so the posted map is {0 →
                    // result}, which is the key Normal handles.
                    map.put(tab, result[0]);
                    EventBus.getDefault().post(map);
                } else {
                    ToastUtil.err("出错啦！");
                }
            }
        });

        // With camera access, the scanner is created with the saved state and added to the frame
        // at once; otherwise the user is asked first, and open_camera repeats these two steps once
        // access is granted.
        if (YYPerUtils.hasCamera()) {
            remoteView.onCreate(savedInstanceState);
            mRim2.addView(remoteView);
        }else{
            YYSDK.getInstance().showSure(getActivity(),
                    "是否打开相机权限",
                    "为了正常使用扫一扫页面的扫描功能，我们需要获取相机权限",
                    "取消",
                    "确定",
                    true,
                    true,
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Here the parameter passed to initsave is used, not the field, which
                            // is still unset at this point.
                            open_camera(savedInstanceState);
                        }
                    },
                    new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            ToastUtil.warning("没有权限无法正常使用此功能");
                        }
                    });
        }
    }

    //创建组件Init
    private void init() {
        mSuperscanStyle = getActivity().findViewById(R.id.superscan_style);
        mSuperscanViewpa = getActivity().findViewById(R.id.superscan_viewpa);
        mFra1TabLayout = getActivity().findViewById(R.id.fra1_tab_layout);

        // The same instance goes to both pages, so the flash and scanning on either page act on
        // one camera.
        remoteView = new RemoteView.Builder().setContext(getActivity()).setBoundingBox(null).setFormat(0).build();

        mSuperscanStyle.setOnClickListener(this);

        List<String> titleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        titleList.add("普通模式");
        titleList.add("超级模式");
        Fragment fragment1 = new Normal(remoteView);
        Fragment fragment2 = new Super(remoteView);
        mFragmentList.add(fragment1);
        mFragmentList.add(fragment2);

        //设置TabLayout的模式
        mFra1TabLayout.setTabMode(TabLayout.MODE_FIXED);

        MyPagerAdpater myPagerAdpater = new MyPagerAdpater(getChildFragmentManager(), mFragmentList, titleList);
        mSuperscanViewpa.setAdapter(myPagerAdpater);

        // A limit equal to the page count (2) keeps both pages created together, so both stay
        // registered for scan results whichever tab is showing.
        mSuperscanViewpa.setOffscreenPageLimit(mFragmentList.size());
        mFra1TabLayout.setupWithViewPager(mSuperscanViewpa);
        tab = mSuperscanViewpa.getCurrentItem();
        // Unselected tab text is blue and the selected tab text is black.
        mFra1TabLayout.setTabTextColors(Color.BLUE, getResources().getColor(R.color.black));
        mFra1TabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index follows the page shown; without camera access the dialog is shown
                // too, and a camera granted there sends its results to this page.
                SuperScan.tab = tab.getPosition();
                if (!YYPerUtils.hasCamera()) {
                    YYSDK.getInstance().showSure(getActivity(),
                            "是否打开相机权限",
                            "为了正常使用扫一扫页面的扫描功能，我们需要获取相机权限",
                            "取消",
                            "确定",
                            true,
                            true,
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Reads the field, which onActivityCreated has set by the time
                                    // any tab can be selected.
                                    open_camera(savedInstanceState);
                                }
                            },
                            new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    ToastUtil.warning("没有权限无法正常使用此功能");
                                }
                            });
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {

            }

            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Asks for CAMERA at runtime; on grant it does what initsave does with access present, then
     * calls this fragment's onResume so the newly added scanner also receives its resume call.
     */
    private void open_camera(Bundle savedInstanceState) {
        Acp.getInstance(getActivity()).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        remoteView.onCreate(savedInstanceState);
                        mRim2.addView(remoteView);
                        onResume();
                        Log.d("测试", "测试在此jiuui");
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.warning("无法正常使用该功能");
                    }
                });
    }

    /**
     * Pairs a page index with a scan result, matching the key and value types of the posted map.
     */
    public interface OnCallResultListner {
        void result(int pos, HmsScan result);
    }

    //点击事件
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.superscan_style) {
            build_pop();
        }
    }

    /**
     * The labels and icon ids are parallel arrays, matched by index, so both must keep the same
     * length and order.
     */
    private void build_pop() {
        List<String> list = new ArrayList<>();
        list.add("普通模式");
        list.add("超级模式");
        list.add("文件合成模式");
        list.add("提取文件模式");
        list.add("待定模式");
        int[] res = new int[]{R.mipmap.ic_launcher, R.drawable.save, R.drawable.set_go, R.drawable.save, R.drawable.save};
        Pop_tools.showPopupMenu(getContext(), mSuperscanStyle, list, res, new Pop_tools.Onpoptener() {
            @Override
            public void result(boolean ispass, MenuItem item) {
                // On success the button shows the title of the chosen item; otherwise only an
                // error toast appears.
                if (ispass) {
                    ToastUtil.success("成功啦");
                    mSuperscanStyle.setText(item.getTitle());
                } else {
                    ToastUtil.err("你一定有数据没填好！");
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any exception from the scanner is swallowed, so the fragment still starts.
        try{
            remoteView.onStart();
        }catch(Exception e){
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            remoteView.onResume();
        }catch (Exception e){
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike start and resume, pause and stop are not wrapped, so an exception from the
        // scanner here is not caught.
        remoteView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with init, which builds a new scanner for each view.
        remoteView.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // init must come first, because initsave uses the remoteView that init builds.
        init();
        initsave(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

    }

}

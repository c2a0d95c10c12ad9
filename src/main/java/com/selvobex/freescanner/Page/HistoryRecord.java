/*
 * Shows the saved scan and file history as a three-column grid, filtered by a mode chosen in a
 * side drawer and by an optional title search, and opens each record in a screen chosen by its
 * stored icon. switch_mode is the single loader: it reads the stored "Choose_Mode" index, fetches
 * HisData rows and rebuilds the display list. Every refresh (drawer pick, search, add, delete,
 * resume) goes through it before handing the list to the grid adapter. itemlists and itemlists2
 * are parallel lists indexed by grid position, so they are always replaced together. Long-press
 * enters a selection mode whose chosen record ids live in the shared FinalData_Utils.idlist, which
 * select-all, the check boxes and the delete dialog all read and write; the floating arc menu
 * either adds a txt, pdf or Word file as a record or renders a pdf into page images linked to a
 * new record.
 */
package com.selvobex.freescanner.Page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.CustomView.MyTexttview01;
import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.chu.mylibrary.Enity.Recyle01;
import com.chu.mylibrary.adapter.Recyle_Adapter01;
import com.chu.mylibrary.adapter.Recyle_Adapter02;
import com.selvobex.freescanner.AD.ADSDK;
import com.selvobex.freescanner.CustomView.YArcMenuView;
import com.selvobex.freescanner.Enity.BitmapEnity;
import com.selvobex.freescanner.Enity.HisData;
import com.selvobex.freescanner.FreeScannerApplication;
import com.selvobex.freescanner.Handle.HandleData;
import com.selvobex.freescanner.Handle.HandleUtils;
import com.selvobex.freescanner.Page.Scan_Page.IMG;
import com.selvobex.freescanner.Page.Scan_Page.Result01;
import com.selvobex.freescanner.Page.Scan_Page.Result02;
import com.selvobex.freescanner.Page.Scan_Page.Super;
import com.selvobex.freescanner.R;
import com.selvobex.freescanner.Tools.FileUtils;
import com.selvobex.freescanner.Tools.PDFToImage;
import com.selvobex.freescanner.Utils.DefaultItemDecoration;
import com.selvobex.freescanner.Utils.FinalData_Utils;
import com.selvobex.freescanner.Utils.TimeUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.searchview.YYTitleSearchView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 *历史记录
 */
public class HistoryRecord extends Fragment implements TitleBarView.onItemClickListener, View.OnClickListener {
    private TitleBarView mHisRecordTitlebar;
    private RecyclerView mHisRecordRecyle01;
    /**
     * Display rows for the grid, each built from the HisData at the same index in itemlists2; the
     * position the adapter reports indexes both lists.
     */
    private List<Recyle01> itemlists;
    private Recyle_Adapter01 mAdapter;
    private Recyle_Adapter02 mAdapter2;
    private YArcMenuView mHisRecordAdd;
    public Button mHisRecordAll;
    private Button mHisRecordDelete;
    /**
     * Records behind the grid rows, kept index-aligned with itemlists; the click handler reads
     * type, path and text from here by position.
     */
    private List<HisData> itemlists2 = new ArrayList<>();
    private YYTitleSearchView mHisRecordSearchView;
    private RecyclerView mHisRecordMode;
    /**
     * Index into mTitleList of the current filter, where 0 loads every record; set only by
     * switch_mode from the stored "Choose_Mode" value.
     */
    private int mode;
    private List<String> mTitleList;
    private DrawerLayout mHisRecordDrawerLayout;
    /**
     * Set by select-all; while it is true, the next check-box event only resets it to false and
     * leaves idlist as select-all filled it.
     */
    private boolean all = false;
    private LinearLayout mDrawerView;
    private ImageView mHisReward;
    private MyTexttview01 mHomeTips;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params come from the container; the views are
        // looked up later through the activity in init.
        return inflater.inflate(R.layout.fragment_historyrecord,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here, after onCreateView has returned the layout, because every view it wires
        // is found through getActivity().findViewById.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Wires every view and listener and loads the first list; it also empties
     * FinalData_Utils.idlist first, because that selection set is a static field shared beyond
     * this fragment and may still hold ids from earlier use.
     */
    private void init() {
        //加载模式
        //清理之前选中的数据缓存
        FinalData_Utils.idlist.clear();
        mTitleList= new ArrayList<>();
        // Drawer titles; their positions are the mode indices, and for indices above 0 the title
        // itself is the mode string passed to Query_Mode, so it must match the strings stored with
        // setMode, such as "其它" and "pdf转图片".
        mTitleList.add("全部");
        mTitleList.add("普通模式");
        mTitleList.add("超级模式");
        mTitleList.add("其它");
        mTitleList.add("pdf转图片");

        mHisRecordTitlebar = getActivity().findViewById(R.id.his_record_titlebar);
        mHisRecordRecyle01 = getActivity().findViewById(R.id.his_record_recyle01);
        mHisRecordAdd = getActivity().findViewById(R.id.his_record_add);
        mHisRecordAll = getActivity().findViewById(R.id.his_record_all);
        mHisRecordDelete = getActivity().findViewById(R.id.his_record_delete);
        mHisRecordSearchView = getActivity().findViewById(R.id.his_record_search_view);
        mHisRecordMode = getActivity().findViewById(R.id.his_record_mode);
        mHisRecordDrawerLayout = getActivity().findViewById(R.id.his_record_drawer_layout);
  
        mHisRecordTitlebar.setOnItemClickListener(this);
        List<Integer> menuList = new ArrayList<>();
        menuList.add(R.drawable.gray);
        menuList.add(R.drawable.topng);
        // The drawable ids double as menu item ids: clickMenuItem receives the id of the tapped
        // item and the switch below matches it against the same drawables.
        mHisRecordAdd.setMenuItems(menuList);
        mHisRecordAdd.setClickItemListener(new YArcMenuView.ClickMenuListener() {
            @Override
            public void clickMenuItem(int id) {
                switch (id) {
                    case R.drawable.gray:
                        add_op01();
                        break;
                    case R.drawable.topng:
                        topng();
                        break;
                    default:
                        break;
                }
            }
        });
        mHisRecordAdd.setOnClickListener(this);


        //可以指定列表方向
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
        //外部关联
        mHisRecordRecyle01.setLayoutManager(gridLayoutManager);
        //内部关联
        DefaultItemDecoration defaultItemDecoration=new DefaultItemDecoration(getResources().getColor(R.color.ptr_default_bg),
                HandleData.dp(5),HandleData.dp(5),99);
        //设置颜色和分割线高度
        mHisRecordRecyle01.addItemDecoration(defaultItemDecoration);

        // Must run before the adapter is built, since it fills itemlists, which the constructor
        // receives.
        switch_mode();
        mAdapter = new Recyle_Adapter01(getActivity(),itemlists,true,R.drawable.bianhua01);

        mHisRecordRecyle01.setAdapter(mAdapter);
        //全局的设置
        mAdapter.setColor(Color.WHITE);
        mAdapter.set_linsize(120);
        mAdapter.setClick(new Recyle_Adapter01.onRecyle01Listner() {
            @Override
            public void click(int id) {
                // data02 holds an icon resource id as a string, and that icon decides how the
                // record opens: result_icon without a file (a scan result) in Result01, web_icon
                // in the browser, wechat_icon through a generated code, img_icon in IMG, and
                // anything else, a txt file among them, through the open-with dialog.
                String type= itemlists2.get(id).getData02();
                if(type.equals(String.valueOf(R.drawable.result_icon)) && itemlists2.get(id).getPath() == null){
                    Intent intent = new Intent(getActivity(), Result01.class);
                    if (!(getActivity() instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The Result01 extra takes its id from itemlists while the type came from
                    // itemlists2; both hold the same record at position id, so the id is the same
                    // either way.
                    intent.putExtra("hisdata_item",itemlists.get(id).getId());
                    getActivity().startActivity(intent);
                }else if(type.equals(String.valueOf(R.drawable.web_icon))){
                    HandleUtils.openUrlInBrowser(getActivity(),itemlists2.get(id).getData01());
                }else if(type.equals(String.valueOf(R.drawable.wechat_icon))){
                    // The record's text and path go to generateCodeBtnClick_; only when its
                    // callback reports true is the WeChat scanner opened through
                    // Super.toWeChatScan.
                    HandleUtils.generateCodeBtnClick_(getActivity(), itemlists2.get(id).getData01(), itemlists2.get(id).getPath(),new HandleUtils.onCallResultListner_(){
                        @Override
                        public void isResult(boolean flag) {
                            if(flag){
                                //前往扫一扫
                                Super.toWeChatScan(getActivity());
                            }
                        }
                    });
                }else if(type.equals(String.valueOf(R.drawable.img_icon))){
                    Intent intent = new Intent(getActivity(), IMG.class);
                    if (!(getActivity() instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("imgpathid",itemlists2.get(id).getId());
                    getActivity().startActivity(intent);
                } else{
                    // The third and fourth labels pair with the cancel and confirm callbacks:
                    // confirming opens the file inside the app in Result02, cancelling hands the
                    // path to the system through openAndroidFile.
                    YYSDK.getInstance().showSure(getActivity(), "打开操作", "选择哪个方式打开文件？", "系统打开", "本应用内打开",true,true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(getActivity(), Result02.class);
                            if (!(getActivity() instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            // Maps the record icon to the viewer mode: result_icon gives "txt",
                            // excle_icon "excle", word_icon "word", and every other icon, pdf_icon
                            // included, falls through to "pdf".
                            if(type.equals(String.valueOf(R.drawable.result_icon))){
                                intent.putExtra("other_mode","txt");
                            }else if(type.equals(String.valueOf(R.drawable.excle_icon))){
                                intent.putExtra("other_mode","excle");
                            }else if(type.equals(String.valueOf(R.drawable.word_icon))){
                                intent.putExtra("other_mode","word");
                            }
                            else{
                                intent.putExtra("other_mode","pdf");
                            }
                            intent.putExtra("other_path",itemlists2.get(id).getPath());
                            getActivity().startActivity(intent);
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            //系统打开
                            HandleData.openAndroidFile(itemlists2.get(id).getPath(),getActivity());
                        }
                    });
                }
            }

            @Override
            public void longclick() {
                // Long-press only reveals the select-all and delete buttons; which rows are chosen
                // arrives afterwards through checkclick.
                mHisRecordAll.setVisibility(View.VISIBLE);
                mHisRecordDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void checkclick(boolean check, int id) {
                if(all){
                    all=false;
                }else{
                    if(check){
                        // idlist holds record ids, so ticking is keyed by record and not by grid
                        // position, and unticking removes that same id.
                        FinalData_Utils.idlist.add(itemlists.get(id).getId());
                    }else{
                        FinalData_Utils.idlist.remove(itemlists.get(id).getId());
                    }
                }
            }
        });


        //设置搜索监听事件
        mHisRecordSearchView.setOnQueryTextListener(new YYTitleSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                Log.d("SimpleSearchView", "Text changed:" + newText);
                // switch_mode first reloads the full list for the current mode, so each keystroke
                // filters from scratch rather than narrowing the last result; deleting a character
                // widens the match again.
                switch_mode();
                List<Recyle01> list=new ArrayList<>();
                List<HisData> list2=new ArrayList<>();
                // Example: with titles "a.pdf" and "b.txt", typing "pdf" keeps only "a.pdf", now
                // at position 0 in both lists; an empty query keeps every row, since contains("")
                // is true.
                for (int i = 0; i < itemlists.size(); i++) {
                    Recyle01 test = itemlists.get(i);
                    // Filters the current mode's list by title substring. Both lists are narrowed
                    // to the matches, so the click and check handlers act on the shown records.
                    if(test.getT1().contains(newText)||test.equals(newText)){
                        list.add(test);
                        list2.add(itemlists2.get(i));
                    }
                }
                itemlists=list;
                itemlists2=list2;
                // The filtered list and the query text go to the adapter together; returning false
                // leaves further handling to the search view.
                mAdapter.setData(list,newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextCleared() {
                // Clearing or closing the search reloads the unfiltered list of the current mode,
                // which also restores the parallel lists that filtering had replaced.
                switch_mode();
                mAdapter.setData(HistoryRecord.this.itemlists,"");
                return false;
            }
        });
        //设置搜索框监听事件
        mHisRecordSearchView.setOnSearchViewListener(new YYTitleSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }
            @Override
            public void onSearchViewClosed() {
                switch_mode();
                mAdapter.setData(HistoryRecord.this.itemlists,"");
            }
            @Override
            public void onSearchViewShownAnimation() {
            }
            @Override
            public void onSearchViewClosedAnimation() {

            }
        });

        mHisRecordAll.setOnClickListener(this);
        mHisRecordDelete.setOnClickListener(this);


        //抽屉

        GridLayoutManager gridLayoutManager02 = new GridLayoutManager(getActivity(),1);
        // The drawer is a single column of mode titles; unlike the grid, its spacing is passed as
        // raw 5 rather than converted through HandleData.dp.
        mHisRecordMode.setLayoutManager(gridLayoutManager02);
        DefaultItemDecoration defaultItemDecoration02=new DefaultItemDecoration(getResources().getColor(R.color.ptr_default_bg),
                5,5,99);
        //设置颜色和分割线高度
        mHisRecordMode.addItemDecoration(defaultItemDecoration02);
        // mode was already set by the switch_mode call above, so the drawer adapter is built with
        // the stored mode index.
        mAdapter2 = new Recyle_Adapter02(getActivity(),mTitleList,Color.RED,R.color.colorPrimary,mode);
        mHisRecordMode.setAdapter(mAdapter2);
        //全局的设置
        mAdapter2.setCustomcolor(16,17);
        mAdapter2.setClick(new Recyle_Adapter02.onRecyle02Listner() {
            @Override
            public void click(int id) {
                // The tapped drawer position is saved as the string "Choose_Mode" and read back by
                // switch_mode; e.g. tapping "其它" stores "3" and loads only records whose mode is
                // "其它".
                FreeScannerApplication.getInstance().
                        setStringData("Choose_Mode",id+"");
                switch_mode();
                mAdapter.setData(itemlists,false,false);
                mHisRecordDrawerLayout.closeDrawers();
            }
        });

        mHisReward = getActivity().findViewById(R.id.his_reward);
        mHisReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows an ad from the reward button; the callback ignores its flag, so the
                // thank-you toast appears however the ad ends.
                ADSDK.getInstance().showAD(getActivity(), false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean flag) {
                        //广告结束后
                        ToastUtil.info("感谢支持！");
                    }
                });
            }
        });

        mHomeTips = getActivity().findViewById(R.id.home_tips);
        // The tip view is revealed by this check and dismissed below; tapping text containing
        // "知道了" hides it and stores "1" under tips01, so later checks see a non-empty value.
        if (FreeScannerApplication.getInstance().getStringData("tips01") == "") {
            mHomeTips.setVisibility(View.VISIBLE);
        }
        mHomeTips.setNewclick(new MyTexttview01.OnclickColorTextListner() {
            @Override
            public void newTextClick(String s) {
                if (s.contains("知道了")) {
                    mHomeTips.setVisibility(View.GONE);
                    FreeScannerApplication.getInstance().setStringData("tips01", "1");
                }
            }

            @Override
            public void newTextClick02(String s) {

            }
        });
    }

    /***
     * pdf转图片
     */
    private void topng() {
        //查看存储权限
        if (YYPerUtils.hasSD()) {
            // With storage access already granted the picker opens directly; otherwise a dialog
            // explains the need first, and only its confirm button continues to topng01.
            topng01();
        }else{
            YYSDK.getInstance().showSure(getActivity(), "是否打开文件读写权限？", "为了正常使用pdf转图片PNG，我们需要获取文件的读写权限", "取消", "确定", true,true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    topng01();
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
        }
    }
    private void topng01() {
        // Only the first picked path is used; the trailing "pdf" argument limits the picker to
        // that type.
        YYPickSDK.getInstance(getActivity()).choseFileList(1, true, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean flag, String folderName, List<String> list) {
                if (flag) {
                    LoadingDialog.show(getActivity(), LoadingDialog.DialogType.CENTER , false, "加载中");
                    //输入数据库操作
                    HisData hisData01 = new HisData();
                    // Title is the file name after the last slash plus a suffix, e.g.
                    // "/sdcard/Docs/report.pdf" becomes "report.pdf转图片"; a path with no slash
                    // keeps the whole string, since lastIndexOf returns -1.
                    hisData01.setTitle(list.get(0).substring(list.get(0).lastIndexOf("/") + 1)+"转图片");
                    hisData01.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                    // The mode string equals the drawer title at index 4, so the record lists
                    // under that filter, and img_icon makes a later tap open it in IMG.
                    hisData01.setMode("pdf转图片");
                    hisData01.setPath(list.get(0));
                    hisData01.setData02(String.valueOf(R.drawable.img_icon));
                    // The record is inserted before conversion so its returned id can tie each
                    // page image to it through hisid.
                    Long id = FreeScannerApplication.getInstance().insertData(hisData01);

                    //图片、数据库
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Conversion runs off the UI thread; each non-null path returned
                            // becomes one BitmapEnity row, and fanhuis only counts those rows.
                            List<String> tops = PDFToImage.pdfToBitmap(getActivity(), new File(list.get(0)));
                            List<String> fanhuis = new ArrayList<>();
                            Log.d("测试","测试qqq在此"+tops.size());
                            for (String pathfile : tops) {
                                if(pathfile!=null){
                                    //生成一个数据库数据
                                    BitmapEnity bitmapEnity = new BitmapEnity();
                                    bitmapEnity.setHisid(id);
                                    bitmapEnity.setData01(pathfile);
                                    bitmapEnity.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                                    FreeScannerApplication.getInstance().insertData(bitmapEnity);
                                    fanhuis.add("1");
                                }
                            }
                            // If at least one page was stored, IMG opens with the record id to
                            // show them; if none, the record inserted above is deleted so no empty
                            // entry remains. Both branches hide the loading dialog on the UI
                            // thread.
                            if (fanhuis.size() != 0) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                            //跳转到图片展示页面
                                            LoadingDialog.hidden();
                                            Intent intent = new Intent(getActivity(), IMG.class);
                                            if (!(getActivity() instanceof Activity)) {
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            }
                                            // The grid is not reloaded here; the new record shows
                                            // up when onResume reloads the list on return from
                                            // IMG.
                                            intent.putExtra("imgpathid", id);
                                            getActivity().startActivity(intent);
                                    }
                                });

                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.hidden();
                                        //删除对应的数据库记录
                                        FreeScannerApplication.getInstance().deleteData(hisData01);

                                    }
                                });
                            }
                        }
                    });
                }

            }
        },"pdf");
    }

    /**
     * Reloads both lists for the stored mode: a missing or non-numeric "Choose_Mode" falls back to
     * 0, which loads every HisData row, while any other index queries by its drawer title, e.g.
     * stored "2" queries mode "超级模式".
     */
    private void switch_mode(){
        try {
            mode = Integer.parseInt(FreeScannerApplication.getInstance().getStringData("Choose_Mode"));
        } catch (NumberFormatException e) {
            // 处理字符串不可转换为整数的异常情况
            e.printStackTrace();
            mode=0;
        }
        if(mode==0){
            itemlists2=FreeScannerApplication.getInstance().queryAll(HisData.class);
        }else{
            itemlists2=FreeScannerApplication.getInstance().Query_Mode(mTitleList.get(mode));
        }
        // data02 holds a drawable id as a decimal string, written with String.valueOf when a
        // record is created, and is parsed back here as the grid icon; each row also carries the
        // record id used by selection and deletion.
        itemlists = itemlists2.stream().map((data) -> new Recyle01(data.getTitle(), Integer.parseInt(data.getData02()), data.getId())).collect(Collectors.toList());
    }

    //标题
    @Override
    public void onTitleClick(View v) {

    }

    //返回
    @Override
    public void onBackClick(View v) {
        //打开抽屉
        int choose_mode;
        try {
            // Reads the stored mode again, with the same fallback to 0, so the drawer adapter gets
            // the current mode each time the drawer opens.
            choose_mode = Integer.parseInt(FreeScannerApplication.getInstance().getStringData("Choose_Mode"));
        } catch (NumberFormatException e) {
            choose_mode = 0;
        }
        mAdapter2.setData(mTitleList, Color.RED, choose_mode);
        mHisRecordDrawerLayout.openDrawer(Gravity.START);
    }
    //菜单
    @Override
    public void onMenuClick(View v) {
        // The title bar's menu action opens the search view, whose listeners set up in init do the
        // filtering.
        mHisRecordSearchView.showSearch();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.his_record_all:
                // The button text is the select-all state: "全选" means nothing is bulk-selected,
                // "取消全选" means everything is.
                if (mHisRecordAll.getText().toString().equals("全选")) {
                    all=true;
                    // switch_mode drops any search filter first, so select-all takes every record
                    // of the current mode, and idlist is replaced by a new set of their ids.
                    switch_mode();
                    FinalData_Utils.idlist = itemlists.stream().map(Recyle01::getId).collect(Collectors.toSet());
                    //全选
                    mAdapter.setData(itemlists,true);
                    mHisRecordAll.setText("取消全选");
                }else{
                    // Deselecting empties idlist and resets the flag before unchecking every row.
                    FinalData_Utils.idlist.clear();
                    all=false;
                    //全部不选中
                    mAdapter.setData(itemlists,false);
                    mHisRecordAll.setText("全选");
                }
                break;
            case R.id.his_record_delete:
                //弹出对话框
                YYSDK.getInstance().showSure(getActivity(), "温馨提示", "是否删除选中的文件？", "取消", "确定", true,true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //删除选中的
                        SVProgressHUD.showWithStatus(getActivity(), "正在删除");
                        Log.d("测试","测试在此id"+FinalData_Utils.idlist);
                        // Deletion runs on a background thread and reads idlist throughout: it
                        // removes the selected HisData rows, then finds the BitmapEnity rows whose
                        // hisid points at a selected record. idlist is cleared only in the
                        // UI-thread step at the end, after that matching is done.
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                //删除选中的记录
                                FreeScannerApplication.getInstance().deleteById(FinalData_Utils.idlist);
                                //从图片数据库中查询
                                List<BitmapEnity> bitmapEnitylist = FreeScannerApplication.getInstance().queryAll(BitmapEnity.class);
                                // Two passes over the same filtered rows: one gathers image file
                                // paths to delete from storage, the other the BitmapEnity ids to
                                // delete from the database; e.g. a pdf record with three pages
                                // yields three paths and three ids.
                                List<String> stringlist=bitmapEnitylist.stream()
                                        .filter(enity -> FinalData_Utils.idlist.contains(enity.getHisid()))
                                        .map(enity -> enity.getData01())
                                        .collect(Collectors.toList());
                                Set<Long> id_dele = bitmapEnitylist.stream()
                                        .filter(item -> FinalData_Utils.idlist.contains(item.getHisid()))
                                        .map(item->item.getId())
                                        .collect(Collectors.toSet());
                                //删除
                                for(String path:stringlist){
                                    FileUtils.delete_File(path);
                                }
                                //删除数据库中数据
                                FreeScannerApplication.getInstance().deleteById02(id_dele);

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //刷新list
                                        itemlists2 = FreeScannerApplication.getInstance().queryAll(HisData.class);
                                        Log.d("测试","测试在此数量"+itemlists2.size());
                                        // switch_mode overwrites itemlists2 again with the current
                                        // mode's rows and rebuilds itemlists, here on the UI thread
                                        // with the adapter, so a tap meets matching lists.
                                        switch_mode();
                                        SVProgressHUD.dismiss();
                                        mAdapter.setData(itemlists,false,false);
                                        //恢复原状态
                                        mHisRecordAll.setBackground(null);
                                        // Restores the select-all button to its plain look and
                                        // hides both selection buttons, ending selection mode.
                                        mHisRecordAll.setTextColor(Color.BLACK);
                                        mHisRecordAll.setText("全选");
                                        mHisRecordAll.setVisibility(View.GONE);
                                        mHisRecordDelete.setVisibility(View.GONE);
                                        FinalData_Utils.idlist.clear();
                                    }
                                });
                            }
                        });
                    }

                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        //关闭全选状态
                        mAdapter.setData(itemlists,false);
                        // Cancelling unchecks all rows and clears idlist but keeps selection mode,
                        // with both buttons still shown and the select-all button restyled.
                        mHisRecordAll.setBackgroundResource(R.drawable.bianhua02);
                        mHisRecordAll.setTextColor(Color.WHITE);
                        mHisRecordAll.setText("全选");
                        FinalData_Utils.idlist.clear();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 添加打开文件
     */
    private void add_op01() {
        // Same permission gate as topng, leading to add_op02, where the picker runs.
        if(YYPerUtils.hasSD()){
            add_op02();
        }else{
            YYSDK.getInstance().showSure(getActivity(), "是否打开文件读写权限？", "为了正常使用添加功能，我们需要获取文件的读写权限", "取消", "确定", true,true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    add_op02();
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
        }
    }
    private void add_op02(){
        YYPickSDK.getInstance(getActivity()).choseFileList(1, true, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean flag, String folderName, List<String> list) {
                if (flag) {
                    String filepath = list.get(0);
                    Log.d("测试", "测试在此文件选择:" + filepath);
                    HisData hisData = new HisData();
                    //查询path
                    boolean b = FreeScannerApplication.getInstance().querytxt(filepath);
                    // querytxt reports whether a record with this path is already stored; if so,
                    // the file is not added again and only a warning toast appears.
                    if(b){
                        ToastUtil.warning("已经加载过这个文件了");
                    }else{
                        //查询不到
                        hisData.setTitle(filepath.substring(filepath.lastIndexOf("/") + 1));
                        hisData.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
                        // "其它" equals the drawer title at index 3, so added files list under that
                        // filter as well as under the all view.
                        hisData.setMode("其它");
                        hisData.setPath(filepath);

                        //根据类型加logo
                        if(filepath.endsWith(".txt")){
                            // Icon by extension: ".txt" gets result_icon, ".pdf" pdf_icon, and the
                            // other types the picker allows (.doc, .docx) word_icon; the click
                            // handler later turns these back into a viewer mode.
                            hisData.setData02(String.valueOf(R.drawable.result_icon));
                        }else if (filepath.endsWith(".pdf")) {
                            hisData.setData02(String.valueOf(R.drawable.pdf_icon));
                        }
                        else {
                            hisData.setData02(String.valueOf(R.drawable.word_icon));
                        }
                        FreeScannerApplication.getInstance().insertData(hisData);
                        // Reloads the current mode and passes an empty query, so the new record
                        // appears at once without a search highlight.
                        switch_mode();
                        mAdapter.setData(itemlists,"");
                    }
                }
            }
        },"txt","pdf","docx","doc");
    }
    @Override
    public void onResume() {
        super.onResume();
        // The reward button is hidden when ADSDK.mIsGDT is set or when nowCheckVersion starts with
        // "HW"; otherwise it is shown.
        if (ADSDK.mIsGDT)
            mHisReward.setVisibility(View.GONE);
        else{
            //检测打赏是否关闭
            Log.d("测试","测试在此"+ADSDK.nowCheckVersion);
            if(ADSDK.nowCheckVersion.startsWith("HW")){
                mHisReward.setVisibility(View.GONE);
            }else{
                mHisReward.setVisibility(View.VISIBLE);
            }
        }
        // symbol starts false, so the first resume, right after init has loaded the list, only
        // sets it; every later resume, such as returning from IMG, reloads the list to pick up
        // records changed elsewhere.
        if(symbol==false){
            symbol=true;
        }else{
            switch_mode();
            mAdapter.setData(itemlists,"");
        }
    }

    /**
     * Public reset of selection mode: unchecks rows, restores the select-all button, hides both
     * selection buttons and clears idlist, the same steps the delete path runs after its reload,
     * but without reloading.
     */
    public void bacop(){
        mAdapter.setData(itemlists,false,false);
        //恢复原状态
        mHisRecordAll.setBackground(null);
        mHisRecordAll.setTextColor(Color.BLACK);
        mHisRecordAll.setText("全选");
        mHisRecordAll.setVisibility(View.GONE);
        mHisRecordDelete.setVisibility(View.GONE);
        FinalData_Utils.idlist.clear();
    }

    /**
     * Whether onResume has already run once; it decides whether a resume reloads the list.
     */
    private boolean symbol;
}

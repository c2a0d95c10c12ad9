/*
 * Settings tab fragment showing a one-column list from Set_Adapter and an exit button. Set_Notice
 * events posted to the default EventBus arrive in onGetMessage, which routes each to feedback,
 * sharing, the store page, the policy web pages or the settings activity. Registration happens in
 * onActivityCreated before init wires the views, and is undone in onDestroyView, so events reach
 * the fragment only while its view exists.
 */
package com.selvobex.freescanner.Page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.freescanner.AD.ADSDK;
import com.selvobex.freescanner.Enity.Custom_Enums;
import com.selvobex.freescanner.FreeScannerApplication;
import com.selvobex.freescanner.Handle.HandleFunction01;
import com.selvobex.freescanner.Page.Set_Page.Set_main;
import com.selvobex.freescanner.R;
import com.selvobex.freescanner.Tools.Set_Adapter;
import com.selvobex.freescanner.WebViewActivity;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Set extends Fragment implements View.OnClickListener {
    private RecyclerView mSetItems;
    private GridLayoutManager mLayoutManager;
    private Button mSetB1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set, null);
        return view;
    }

    private void init() {
        // Views are looked up through the activity, which works because init runs from
        // onActivityCreated, after the fragment's view is attached.
        mSetItems = getActivity().findViewById(R.id.set_items);
        mSetB1 = getActivity().findViewById(R.id.set_b1);
        mSetB1.setOnClickListener(this);

        // A span count of 1 lays items out as a vertical list.
        mLayoutManager = new GridLayoutManager(getContext(), 1);

        mSetItems.setLayoutManager(mLayoutManager);
        Set_Adapter mAdapter = new Set_Adapter(getContext());
        mSetItems.setAdapter(mAdapter);
    }


    /**
     * MAIN_ORDERED runs on the main thread and, when posted from it, queues the call instead of
     * running it inside post. Values not in the switch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = false, priority = 0)
    public void onGetMessage(Custom_Enums.Set_Notice enums) {
        switch (enums) {
            case Feedback:
                HandleFunction01.feedback(getActivity());
                break;
            case San:
                YYSDK.getInstance().jumpShareSDK(getActivity());
                break;
            case Version:
                HandleFunction01.go_new(getActivity());
                break;
            case Pri_Poli_Agreen:
                // A nowCheckVersion starting with "OV" or "OOP" picks the _mulin page, e.g.
                // HOST/appFlag/private_mulin.html, else HOST/appFlag/private.html. The service
                // agreement below follows the same rule.
                if (ADSDK.nowCheckVersion.startsWith("OV")||ADSDK.nowCheckVersion.startsWith("OOP")){
                    Jump_web(getActivity(),"《隐私政策》",ADSDK.HOST + "/" + ADSDK.appFlag + "/private_mulin.html");
                }else {
                    Jump_web(getActivity(),"《隐私政策》",ADSDK.HOST + "/" + ADSDK.appFlag + "/private.html");
                }

                break;
            case Sever:
                if (ADSDK.nowCheckVersion.startsWith("OV")||ADSDK.nowCheckVersion.startsWith("OOP")){
                    Jump_web(getActivity(),"《服务协议》",ADSDK.HOST + "/" + ADSDK.appFlag + "/server_mulin.html");
                }else {
                    Jump_web(getActivity(),"《服务协议》",ADSDK.HOST + "/" + ADSDK.appFlag + "/server.html");
                }
                break;
            case Set:
                startActivity(new Intent(getActivity(), Set_main.class));
                break;
            case Person:
                YYSDK.getInstance().jumpShareList(getActivity());
                break;
        }
    }

    @Override
    public void onClick(View view) {
       switch (view.getId()){
            // set_b1 calls the application's exit().
            case R.id.set_b1:
                FreeScannerApplication.getInstance().exit();
                break;
        }
    }

    private void feedback() {
        YYSDK.getInstance().showSure(getContext(), "联系我们", "我们的邮箱：contact@mail.example", "取消", "复制邮箱", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                FreeScannerApplication.getInstance().CopyToClipboard("contact@mail.example");
                ToastUtil.success("复制成功！");
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                YYSDK.toast(YYSDK.YToastEnum.err, "点击取消！");
            }
        });
    }


    private void Jump_web(Context context, String str, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", str);
        intent.putExtra("url", url);
        // The fragment's own startActivity is used, so no NEW_TASK flag is needed.
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops delivery once the views found in init are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if a subscriber registers twice, hence the check before register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // init follows super so the activity and the fragment view exist for findViewById.
        init();
    }
}

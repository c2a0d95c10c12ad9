/*
 * Shows the settings layout and, as a BaseActivity, registers itself as the title bar's listener,
 * so only the back item does anything: it closes this screen.
 */
package com.selvobex.freescanner.Page.Set_Page;

import android.os.Bundle;

import com.selvobex.freescanner.R;
import com.selvobex.freescanner.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * The settings screen: a title bar whose back closes it.
 */
public class Set_main extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_main);
        ((TitleBarView) findViewById(R.id.set_main_titlebar)).setOnItemClickListener(this);
    }
}

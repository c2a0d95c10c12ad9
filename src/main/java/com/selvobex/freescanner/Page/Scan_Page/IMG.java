/*
 * Shows the saved images of one history record as swipeable pages with a counter and indicator.
 * The record id comes from the "imgpathid" intent extra. All BitmapEnity rows are loaded, filtered
 * by hisid, and their data01 values are used as image file paths. path follows the current page,
 * and it is what the title bar's menu button shares. If no rows match, the record is deleted and
 * the activity finishes.
 */
package com.selvobex.freescanner.Page.Scan_Page;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chu.mylibrary.CustomView.YStickIndicator;
import com.selvobex.freescanner.Enity.BitmapEnity;
import com.selvobex.freescanner.FreeScannerApplication;
import com.selvobex.freescanner.R;
import com.selvobex.freescanner.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class IMG extends BaseActivity implements TitleBarView.onItemClickListener {
    private ViewPager viewPager;
    private MyPageAdapter pageAdapter;
    private YStickIndicator indicator;
    private TitleBarView mImgTitlebar;
    private List<String> itemList;
    private TextView mImgText;
    /**
     * File path of the page now shown; it starts at the first item and is updated on every page
     * change.
     */
    private String path;

    @Override
    // 生命周期：创建
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resulr_img);//设置布局文件
        init();//初始化方法
    }

    public void init() {
        mImgTitlebar = findViewById(R.id.img_titlebar);
        // 处理标题栏
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("YStickIndicator");
        }

        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);
        //图册管理回调
        mImgTitlebar.setOnItemClickListener(this);
        mImgText = findViewById(R.id.img_text);
        List<BitmapEnity> all = FreeScannerApplication.getInstance().queryAll(BitmapEnity.class);
        // Falls back to 0 when the extra is missing.
        Long imgpathid = getIntent().getLongExtra("imgpathid", 0L);
        // Long.equals compares values, so each row whose hisid matches the id gives one page, in
        // query order; for example, three matching rows give three pages.
        itemList = all.stream().filter(h -> h.getHisid().equals(imgpathid)).map(o -> o.getData01()).collect(Collectors.toList());
        // finish does not return from this method, so the adapter setup below still runs, on an
        // empty list.
        if (itemList.size() == 0) {
            ToastUtil.warning("没有转换成功！");
            Set<Long> set = new HashSet<>();
            set.add(imgpathid);
            FreeScannerApplication.getInstance().deleteById(set);
            finish();
        } else {
            path = itemList.get(0);
            // The counter is 1-based and always starts on the first image.
            mImgText.setText("共有" + itemList.size() + "张             当前：第1张");
        }
        pageAdapter = new MyPageAdapter(itemList);
        viewPager.setAdapter(pageAdapter);
        indicator.setTotalCount(itemList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so position 2 shows as image 3 of the total.
                indicator.setCurIndex(position);
                path = itemList.get(position);
                mImgText.setText("共有" + itemList.size() + "张             当前：第" + (position + 1) + "张");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onMenuClick(View v) {
        // Shares whichever image is currently shown, taken from path.
        FreeScannerApplication.getInstance().Share_img(this, path);
    }

    /**
     * Each page is a newly built ImageView. instantiateItem returns the view itself, so
     * isViewFromObject can compare by identity, and destroyItem removes that same view.
     */
    public class MyPageAdapter extends PagerAdapter {
        private List<String> itemList = new ArrayList<>();

        public MyPageAdapter(List<String> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView and bitmap are created every time the pager brings a page back, not
            // reused.
            View itemView = generateItem(position, itemList.get(position));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private View generateItem(final int position, String path) {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Decodes the file at about screen size: a larger image is read at a fraction of its size.
        // BitmapFactory.decodeFile returns null for an unreadable file, which leaves the page blank.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth / FreeScannerApplication.mWidth, options.outHeight / FreeScannerApplication.mHeight));
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(dp(5), dp(5), dp(5), dp(5));
        imageView.setBackgroundColor(Color.WHITE);

        imageView.setOnClickListener(view -> {
        });

        return imageView;
    }

    /**
     * Converts dp to pixels and drops the fraction; for example, density 2.75 makes 5dp into
     * 13.75, which becomes 13 px.
     */
    private int dp(int dip) {
        return (int) (getResources().getDisplayMetrics().density * dip);
    }
}

/*
 * On first launch, decided by the stored boolean "first" (default true), shows five full-screen
 * guide images in a ViewPager; otherwise it goes straight to MainActivity and finishes. Tapping
 * the fifth image clears that flag, stores a user with id 0 and an empty token, sets "logining" to
 * true and opens MainActivity. MyPagerAdapter serves the ImageViews that initViews builds in
 * advance into list.
 */
package com.lorlelin.jihuibao.models.baseSurface.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    /**
     * Pages in display order; getCount reads the size of this list, so its length sets the page
     * count.
     */
    List<ImageView> list = new ArrayList<>();
    List<Integer> ids = new ArrayList<>();
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean b = SharedPreferenceUtils.getBoolean(THIS, "first", true);
        if (b) {
            initViews();
        } else {
            startActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_guide);
        ids.add(R.drawable.guide1);
        ids.add(R.drawable.guide2);
        ids.add(R.drawable.guide3);
        ids.add(R.drawable.guide4);
        ids.add(R.drawable.guide5);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The bound of 5 has to match the number of entries in ids; a larger bound would throw on
        // ids.get(i).
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(this);
            ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setAdjustViewBounds(true);
            iv.setLayoutParams(para);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setBackgroundResource(ids.get(i));
            list.add(iv);
            // Only the last page gets the tap handler that ends the guide.
            if (i == 4) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferenceUtils.putBoolean(THIS, "first", false);
                        // Saves a fresh user with id 0 and an empty token as the stored identity
                        // before MainActivity starts.
                        User user = new User();
                        user.setUserId(0);
                        ShareprefessUtill.saveUserId(THIS, 0);
                        ShareprefessUtill.saveUserInfo(user, THIS);
                        ShareprefessUtill.saveToken(THIS, "");
                        SharedPreferenceUtils.putBoolean(THIS, "logining", true);
                        startActivity(MainActivity.class);
                        finish();
                    }
                });
            }
        }
        viewPager.setAdapter(new MyPagerAdapter());
    }

    @Override
    protected void initDatas() {

    }


    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so comparing by identity matches each
            // object to its page.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView iv = list.get(position);
            ((ViewPager) container).addView(iv, 0);
            return iv;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }
}

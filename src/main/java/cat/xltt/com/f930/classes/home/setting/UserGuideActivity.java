/*
 * Shows a paged user guide of twelve images with a page counter. The image set depends on whether
 * the package name contains "cete". initViews hands the images to a UserGuideAdapter on a
 * ViewPager, whose page change listener keeps the counter current.
 */
package cat.xltt.com.f930.classes.home.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cat.xltt.com.f930.BaseActivity;
import cat.xltt.com.f930.R;
import cat.xltt.com.f930.adapter.UserGuideAdapter;

public class UserGuideActivity extends BaseActivity {

    private int[] mImages;
    private ViewPager mViewPager;
    private MyOnPageChangeListener mOnPageChangeListener;
    private TextView mPageNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        // Both branches hold twelve drawables, so the counter total is 12 either way.
        if(getPackageName().contains("cete")){
            mImages = new int[]{R.mipmap.cete_user1, R.mipmap.cete_user2, R.mipmap.cete_user3, R.mipmap.cete_user4,
                    R.mipmap.cete_user5, R.mipmap.cete_user6,R.mipmap.cete_user7, R.mipmap.cete_user8, R.mipmap.cete_user9,
                    R.mipmap.cete_user10,R.mipmap.cete_user11, R.mipmap.cete_user12};
            
        }else{
            mImages = new int[]{R.mipmap.user1, R.mipmap.user2, R.mipmap.user3, R.mipmap.user4,
                    R.mipmap.user5, R.mipmap.user6,R.mipmap.user7, R.mipmap.user8, R.mipmap.user9,
                    R.mipmap.user10,R.mipmap.user11, R.mipmap.user12};
        }
        initViews();
    }

    private void initViews(){
        mOnPageChangeListener = new MyOnPageChangeListener();
        TextView textView = (TextView)findViewById(R.id.title_name);
        textView.setText(getString(R.string.user_guide));
        ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);

        mPageNumber = (TextView)findViewById(R.id.page_number);
        // Starts at "1/12" because the pager opens on the first page.
        mPageNumber.setText("1/"+mImages.length);
        mViewPager = (ViewPager)findViewById(R.id.viewpager);
        mViewPager.setAdapter(new UserGuideAdapter(this,mImages));
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // Keeps up to three pages on each side of the current one built, so nearby images are not
        // recreated on every swipe.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so it stops updating the counter.
        mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        super.onDestroy();
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // position is zero-based; for example, position 4 shows "5/12".
            mPageNumber.setText((position+1) + "/" + mImages.length);
        }
    }
}

/*
 * Serves a fixed list of image pages to a ViewPager. The constructor creates one ImageView per
 * drawable resource id. instantiateItem loads that resource into the page's own ImageView through
 * Glide and attaches it, and destroyItem detaches it again. The ImageView also serves as the page
 * key, so isViewFromObject is a plain identity check.
 */
package cat.xltt.com.f930.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>引导页ViewPager的适配器</p>
 */
public class UserGuideAdapter extends PagerAdapter {

	private static final String TAG = "UserGuideAdapter";
	private List<UserGuideView> mViewArray = new ArrayList<>();

	/**
	 * Pairs a resource id with the single ImageView that is reused each time its page is shown.
	 */
	private class UserGuideView {
		private int resouceId;
		private ImageView view;

		public int getResouceId() {
			return resouceId;
		}

		public void setResouceId(int resouceId) {
			this.resouceId = resouceId;
		}

		public ImageView getView() {
			return view;
		}

		public void setView(ImageView view) {
			this.view = view;
		}
	}

	private Context mContext;

	/**
	 * A null array throws on its length; an empty array gives zero pages.
	 */
	public UserGuideAdapter(Context context, int[] resouceArrays) {
		this.mContext = context;
		for (int i = 0; i < resouceArrays.length; i++) {
			UserGuideView mView = new UserGuideView();
			mView.setResouceId(resouceArrays[i]);
			mView.setView(new ImageView(mContext));
			mViewArray.add(mView);
		}
	}

	@Override
	public int getCount() {
		return mViewArray.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each position owns one ImageView, so destroyItem must remove it before that position is
		// instantiated again, because addView rejects a view that still has a parent.
		UserGuideView mView = mViewArray.get(position);
		ImageView imageView = mView.getView();
		Glide.with(mContext).load(mView.getResouceId()).fitCenter().crossFade()
				.into(imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}

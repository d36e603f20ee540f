/*
 * ViewPager asks getCount for the number of URLs, calls instantiateItem to inflate a page, start
 * an asynchronous Glide load into its TouchImageView and attach it, and calls destroyItem to
 * detach it when it leaves the pager's window. The inflated View itself is the page key, which is
 * why isViewFromObject compares by identity.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.utility.TouchImageView;

/**
 * One zoomable page per e-detailing image URL, for the product detail viewers' ViewPager.
 */
public class ImageAdapter extends PagerAdapter {

    private Context context;
    private List<String> listItems;
    /**
     * The orientation value the viewer had when it built the adapter (0 portrait, 2 landscape).
     */
    private int angle;
    /**
     * Built once and reused for every page: disk caching is left to Glide's automatic choice and
     * the memory cache stays on, so swiping back to a page can reuse its loaded image.
     */
    RequestOptions requestOptions;

    public ImageAdapter(Context context, List<String> listItems, int angle) {
        this.context = context;
        this.listItems = listItems;
        this.angle = angle;
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false);
    }

    @Override
    public int getCount() {
        // The list must be non-null before the pager first asks for its count.
        return listItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false so the view comes back unattached; the explicit addView
        // below attaches it exactly once.
        View view = LayoutInflater.from(context).inflate(R.layout.image_pager_item, container, false);
        TouchImageView iv_image = view.findViewById(R.id.iv_image);
        // Only spaces are escaped, as in EDetailingAdapter.
        String imageUrl = listItems.get(position).replaceAll(" ", "%20");
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(imageUrl).into(iv_image);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the same View that instantiateItem returned keeps the container in step with
        // the pages the pager holds.
        container.removeView((View) object);
    }
}

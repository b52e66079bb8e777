/*
 * Hosts a ViewPager whose adapter is rebuilt by each setImageResources call. Each page is an
 * ImageView that the listener fills, and the listener also receives its clicks along with the
 * page's jump URL. Auto-advance is a Runnable on the main-thread Handler that reposts itself every
 * CYCLE_DELAY ms; startImageCycle starts it, and it is removed when the view leaves the window.
 */
package com.bravarex.base.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** Banner: a pager of images that advances by itself every few seconds; each image reports its clicks. */
public class ImageCycleView extends FrameLayout {

    /**
     * The delay between pages, in milliseconds.
     */
    static final long CYCLE_DELAY = 3000;

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds copies of the caller's lists, so later changes to those lists do not reach the pager.
     */
    private final List<String> imageUrls = new ArrayList<>();
    private final List<String> jumpUrls = new ArrayList<>();
    private ImageCycleViewListener listener;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            // The count is read at each tick, so it follows the latest setImageResources call.
            int count = imageUrls.size();
            if (count > 1) {
                // Wraps back to the first page: with 3 images, page 2 goes to (2 + 1) % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                // Reposting happens only inside the count > 1 branch, so with zero or one image
                // the loop stops and needs startImageCycle to run again.
                handler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // A generated id lets the ViewPager save and restore its state.
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResources(List<String> imageUrls, List<String> jumpUrls, ImageCycleViewListener listener) {
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        this.jumpUrls.clear();
        this.jumpUrls.addAll(jumpUrls);
        this.listener = listener;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ImageCycleView.this.imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A page with no matching jump URL gets "": with 3 images and 2 jump URLs, page 2
                // gets an empty URL.
                final String jump = position < ImageCycleView.this.jumpUrls.size() ? ImageCycleView.this.jumpUrls.get(position) : "";
                imageView.setOnClickListener(v -> {
                    if (ImageCycleView.this.listener != null) {
                        ImageCycleView.this.listener.onImageClick(position, v, jump);
                    }
                });
                container.addView(imageView);
                // Without a listener the page stays blank, because the listener is the only thing
                // that loads images.
                if (ImageCycleView.this.listener != null) {
                    ImageCycleView.this.listener.displayImage(ImageCycleView.this.imageUrls.get(position), imageView);
                }
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Starts (or restarts) the automatic advance. */
    public void startImageCycle() {
        // Removing the Runnable first leaves a single pending tick, so repeated calls do not speed
        // up the cycle.
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting tick once the view is detached; attaching again does not
        // restart it.
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, View imageView, String jumpUrl);
    }
}

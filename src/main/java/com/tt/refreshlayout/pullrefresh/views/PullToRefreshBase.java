/*
 * Stacks a header loading view, a refreshable view built by the subclass and a footer loading
 * view; both loading views start hidden at height 0. onInterceptTouchEvent watches a drag and
 * takes over the gesture once it passes the touch slop toward an end that the mode allows and the
 * subclass reports as reached. onTouchEvent then grows that loading view at half the finger's
 * speed. Releasing at or past the loading height starts a refresh: the view is held at that height
 * and the listener is called, and the caller must call onRefreshComplete to hide it. Touches are
 * ignored until then.
 */
package com.tt.refreshlayout.pullrefresh.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical layout of a header loading view, the refreshable view and a footer loading view.
 * Pulling down at the top (or up at the end) past the loading view's height and releasing
 * starts a refresh, which calls the listener; onRefreshComplete hides the loading view again.
 * setRefreshing starts one from code.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Chooses which ends may start a refresh. BOTH allows either end; DISABLED makes both touch
     * handlers ignore every event.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Called for a refresh from either end.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Called with the end that started the refresh.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * Two pixels of drag move the loading view one pixel, so 112 px of finger travel gives 56 px
     * of height.
     */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    /**
     * 56 dp in pixels. This is both the pull distance that arms a refresh and the height shown
     * while refreshing.
     */
    private final int loadingHeight;
    /**
     * The smallest vertical move, in pixels, that counts as a pull rather than a tap or a small
     * jitter.
     */
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    /**
     * The loading view being pulled or refreshing, null when idle.
     */
    private LoadingLayout active;
    /**
     * While true, touches pass through to the child, and setRefreshing and reset do nothing.
     */
    private boolean refreshing;
    /**
     * The Y of the last ACTION_DOWN; every pull distance is measured from it.
     */
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // On a screen with density 3.0 this is 168 px.
        loadingHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, "下拉刷新");
        footerLayout = new LoadingLayout(context, "上拉加载更多");
        // Called from this constructor, so the subclass's own field initializers have not run yet;
        // the method should rely only on its arguments.
        refreshableView = createRefreshableView(context, attrs);
        // The XML padding belongs to the refreshable view, which got it from attrs.
        setPadding(0, 0, 0, 0);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Height 0 with weight 1 gives the refreshable view all the space the two loading views do
        // not take.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Hidden until a pull or setRefreshing shows them; reset hides them again.
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the view shows its first item at the top (or is empty).
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when the view shows its last item at the bottom (or is empty).
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        // null is stored as DISABLED, so the touch handlers never see a null mode.
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Only one listener form is kept; setting either form clears the other.
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /**
     * Sets the labels of both loading views.
     */
    public final ILoadingLayout getLoadingLayoutProxy() {
        // A new proxy is made on each call and holds no state of its own. Every setter goes to
        // both loading views, so the header and footer always show the same labels.
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                headerLayout.setLoadingDrawable(drawable);
                footerLayout.setLoadingDrawable(drawable);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                headerLayout.setPullLabel(pullLabel);
                footerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                headerLayout.setRefreshingLabel(refreshingLabel);
                footerLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                headerLayout.setReleaseLabel(releaseLabel);
                footerLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setTextTypeface(Typeface tf) {
                headerLayout.setTextTypeface(tf);
                footerLayout.setTextTypeface(tf);
            }
        };
    }

    /**
     * True while a refresh from the start (pull down) runs.
     */
    public final boolean isHeaderShown() {
        return refreshing && active == headerLayout;
    }

    /**
     * True while a refresh from the end (pull up) runs.
     */
    public final boolean isFooterShown() {
        return refreshing && active == footerLayout;
    }

    /**
     * Starts a refresh from the start (true) or the end (false), as a finished pull would, if
     * the mode allows that end and no refresh runs; the listener is called.
     */
    public final void setRefreshing(boolean fromStart) {
        // For example, setRefreshing(false) in PULL_FROM_START mode returns at once, because
        // showFooter is false.
        if (refreshing || !(fromStart ? mode.showHeader() : mode.showFooter())) {
            return;
        }
        // Must be set before startRefreshing, which reads active to show that view and to choose
        // the OnRefreshListener2 callback.
        active = fromStart ? headerLayout : footerLayout;
        startRefreshing();
    }

    /**
     * Ends the refresh and hides the loading view.
     */
    public final void onRefreshComplete() {
        // Cleared first, because reset returns early while refreshing is true.
        refreshing = false;
        reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves every event to the child, so the list keeps scrolling normally
        // while a refresh runs.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point and drops any old pull, but still leaves the gesture
                // with the child.
                initialY = event.getY();
                active = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the child. Later moves arrive
                // in onTouchEvent with active already set.
                return startPull(event.getY() - initialY);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches reach here only where no child took them, e.g. over an empty list.
                initialY = event.getY();
                active = null;
                // Returning true asks for the rest of the gesture, which would otherwise not be
                // delivered here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // If no pull has begun and this move does not start one, the event is consumed and
                // nothing changes.
                if (active == null && !startPull(event.getY() - initialY)) {
                    return true;
                }
                // The distance from the down point, halved. For example, a 150 px drag with a 56
                // px loading height gives 75, which shows RELEASE.
                int distance = (int) (Math.abs(event.getY() - initialY) / FRICTION);
                // The height is capped at three loading heights, so a long drag stops growing the
                // view at 168 px when the loading height is 56.
                active.setHeight(Math.min(distance, loadingHeight * 3));
                active.showState(distance >= loadingHeight ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (active != null) {
                    // Uses the same halved distance as the move branch, so a refresh starts
                    // exactly when the label last showed RELEASE.
                    if (Math.abs(event.getY() - initialY) / FRICTION >= loadingHeight) {
                        startRefreshing();
                    } else {
                        reset();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startPull(float dy) {
        // A move down past the slop may start the header, and a move up past it may start the
        // footer. Each also needs the mode to allow that end and the subclass to report that the
        // view is at it.
        if (dy > touchSlop && mode.showHeader() && isReadyForPullStart()) {
            active = headerLayout;
        } else if (dy < -touchSlop && mode.showFooter() && isReadyForPullEnd()) {
            active = footerLayout;
        } else {
            return false;
        }
        // The view is shown while its height is still 0; the following moves in onTouchEvent give
        // it a size.
        active.setVisibility(VISIBLE);
        return true;
    }

    private void startRefreshing() {
        // Set before the listener runs, so a listener that calls onRefreshComplete at once still
        // ends the refresh and hides the view.
        refreshing = true;
        active.setVisibility(VISIBLE);
        active.setHeight(loadingHeight);
        active.showState(LoadingLayout.REFRESHING);
        // A plain OnRefreshListener is not told which end started the refresh; OnRefreshListener2
        // learns it from which view is active.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (active == headerLayout) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void reset() {
        // Does nothing during a refresh, so only onRefreshComplete, which clears the flag first,
        // can hide a running refresh.
        if (refreshing) {
            return;
        }
        active = null;
        // Both views are reset whichever one was active, so neither keeps a leftover height or
        // label.
        for (LoadingLayout layout : new LoadingLayout[]{headerLayout, footerLayout}) {
            layout.setVisibility(GONE);
            layout.setHeight(0);
            layout.showState(LoadingLayout.PULL);
        }
    }

    /**
     * The loading view: a spinner (or the given drawable) and a label, built in code.
     */
    private static class LoadingLayout extends LinearLayout implements ILoadingLayout {
        /**
         * Display states; showState picks the label from them, and REFRESHING also decides whether
         * the spinner shows.
         */
        static final int PULL = 0;
        static final int RELEASE = 1;
        static final int REFRESHING = 2;

        private final ProgressBar progressBar;
        private final ImageView imageView;
        private final TextView textView;
        private CharSequence pullLabel;
        /**
         * Default labels; the pull label comes from the constructor and differs for the header and
         * the footer.
         */
        private CharSequence releaseLabel = "松开即可刷新";
        private CharSequence refreshingLabel = "正在加载...";
        private CharSequence lastUpdatedLabel;

        LoadingLayout(Context context, CharSequence pullLabel) {
            super(context);
            this.pullLabel = pullLabel;
            setGravity(Gravity.CENTER);
            setOrientation(HORIZONTAL);
            // A 24 dp icon size; half of it is used as padding between the icon and the text.
            int size = (int) (24 * context.getResources().getDisplayMetrics().density);
            progressBar = new ProgressBar(context);
            addView(progressBar, new LayoutParams(size, size));
            imageView = new ImageView(context);
            imageView.setVisibility(GONE);
            addView(imageView, new LayoutParams(size, size));
            textView = new TextView(context);
            textView.setTextColor(Color.DKGRAY);
            textView.setTextSize(14);
            textView.setPadding(size / 2, 0, 0, 0);
            addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Fills in the label at once, so the view never shows empty text.
            showState(PULL);
        }

        void setHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // params is null until the view has a parent, and the change is then skipped. The
            // constructor of the outer view adds both loading views before any setHeight call.
            if (params != null) {
                params.height = height;
                setLayoutParams(params);
            }
        }

        /**
         * The last state shown, kept so the label setters can redraw the current state with new
         * text.
         */
        private int state;

        void showState(int state) {
            this.state = state;
            // The spinner shows only while refreshing and only when no drawable has been set. Once
            // a drawable is set, it shows in every state instead.
            progressBar.setVisibility(state == REFRESHING && imageView.getDrawable() == null ? VISIBLE : GONE);
            imageView.setVisibility(imageView.getDrawable() != null ? VISIBLE : GONE);
            CharSequence label = state == REFRESHING ? refreshingLabel : state == RELEASE ? releaseLabel : pullLabel;
            // Any last-updated text goes on a second line under the state label.
            textView.setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdatedLabel = label;
            showState(state);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            imageView.setImageDrawable(drawable);
            showState(state);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
            showState(state);
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
            showState(state);
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
            showState(state);
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            // Changes only the typeface; the label text is not redrawn.
            textView.setTypeface(tf);
        }
    }
}

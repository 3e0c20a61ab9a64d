/*
 * Builds a LinearLayout around a RecyclerView whose pages come from a presenter. The Builder
 * gathers the presenter, the adapter class and options. The private constructor gets or creates
 * the RecyclerView, instantiates the adapter by reflection, hands itself to the presenter and,
 * unless auto load is off, attaches the adapter at once. Each load request from the adapter stores
 * the module it passes and asks the presenter for new or more data by offset. Answers arrive
 * through setNewData, appendData or finishLoading, which all go to that stored module, so none may
 * come before the first request. Window attach and detach reach the presenter and listener, the
 * optional data observer is unregistered while detached, and vertical drags over 50 pixels are
 * reported to a ScrollListener.
 */
package com.ll.llgame.view.widget.pager;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrofen.utils.log.Logger;

import java.util.List;

public class CommonPagerView<T extends com.chad.library.a.a.c.c_2> extends LinearLayout implements PagerContract.View2 {

    private RecyclerView recyclerView;
    private ScrollListener scrollListener;
    /**
     * Y of the last ACTION_DOWN or of the last reported swipe; each swipe distance is measured
     * from it.
     */
    private float lastTouchY;
    private PagerContract.Presenter presenter;
    private com.chad.library.a.a.c_2 adapter;
    private RecyclerView.AdapterDataObserver dataObserver;
    /**
     * True only between a detach that unregistered the observer and the next attach. It starts
     * false because setupAdapter has already registered the observer.
     */
    private boolean observerDetached = false;
    /**
     * Replaced by each load request callback and null until the first one.
     */
    private com.chad.library.a.a.e<T> loadMoreModule;
    private String title;
    /**
     * Limits setAdapter to one call and tells release whether the adapter was ever attached.
     */
    private boolean adapterSet = false;
    private PagerListener listener;

    private CommonPagerView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    private CommonPagerView(Context context){
        this(context, null);
    }

    private CommonPagerView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    private CommonPagerView(final Builder builder){
        this(builder.context);
        // With a factory, the view added to the layout comes from createView(), while all settings
        // go to the RecyclerView from createRecyclerView(); these are two separate calls.
        if (builder.viewFactory == null) {
            recyclerView = new RecyclerView(builder.context);
            addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            recyclerView = builder.viewFactory.createRecyclerView();
            addView(builder.viewFactory.createView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // -1 marks an unset color, which leaves the RecyclerView background untouched.
        if (builder.backgroundColor != -1) {
            recyclerView.setBackgroundColor(builder.backgroundColor);
        }
        if (builder.itemDecoration != null) {
            recyclerView.addItemDecoration(builder.itemDecoration);
        }
        if (builder.layoutManager != null) {
            recyclerView.setLayoutManager(builder.layoutManager);
        }
        presenter = builder.presenter;
        // The presenter must be non-null; attachView gives it this view so that its results reach
        // setNewData, appendData and finishLoading.
        presenter.attachView(this);
        listener = builder.listener;
        title = builder.title == null ? "" : builder.title;

        // Must come before attachAdapter, which sets the adapter created here.
        setupAdapter(builder);

        scrollListener = builder.scrollListener;

        // With autoLoad off, the RecyclerView has no adapter until attachAdapter or refresh runs.
        if (builder.autoLoad) {
            attachAdapter();
        }
    }

    public void attachAdapter() {
        // Calls after the first do nothing.
        if (!adapterSet) {
            adapterSet = true;
            recyclerView.setAdapter(adapter);
        }
    }

    private void setupAdapter(final Builder builder) {
        try {
            // The adapter class needs a public no-argument constructor. Any failure, a null class
            // included, is printed and rethrown as IllegalArgumentException without the cause
            // attached.
            adapter = (com.chad.library.a.a.c_2) builder.adapterClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Adapter中newInstance()出问题");
        }

        // The Builder's values reach the adapter only here, so changing the Builder after build()
        // does not affect this view.
        adapter.c(builder.loadMoreEnabled);
        adapter.b(builder.footerEnabled);
        adapter.a(builder.loadMoreView);
        if (builder.itemListener != null) {
            adapter.a(builder.itemListener);
        }
        if (builder.loadMoreListener != null) {
            adapter.a(builder.loadMoreListener);
        }
        if (builder.observer != null) {
            // Forwards each RecyclerView change event to the builder's observer, with the adapter
            // as the first argument.
            dataObserver = new RecyclerView.AdapterDataObserver(){
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (builder.observer != null) {
                        builder.observer.onChanged(adapter);
                    }
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    if (builder.observer != null) {
                        builder.observer.onItemRangeChanged(adapter, positionStart, itemCount);
                    }
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    if (builder.observer != null) {
                        builder.observer.onItemRangeChanged(adapter, positionStart, itemCount, payload);
                    }
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    if (builder.observer != null) {
                        builder.observer.onItemRangeInserted(adapter, positionStart, itemCount);
                    }
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    if (builder.observer != null) {
                        builder.observer.onItemRangeRemoved(adapter, positionStart, itemCount);
                    }
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    if (builder.observer != null) {
                        builder.observer.onItemRangeMoved(adapter, fromPosition, toPosition, itemCount);
                    }
                }
            };
            // Registered once here; onDetachedFromWindow and onAttachedToWindow then take it off
            // and put it back.
            adapter.registerAdapterDataObserver(dataObserver);
        }
        adapter.a(new com.chad.library.a.a.f<T>() {
            @Override
            public void a(int offset, int pageSize, com.chad.library.a.a.e<T> module) {
                // Kept so the presenter's later answer goes back through the module of the latest
                // request.
                loadMoreModule = module;
                // An offset below 1 means a fresh load; otherwise the page size and offset go to
                // loadMoreData.
                if (offset < 1) {
                    Logger.log("CommonPagerView", "请求新数据");
                    // Example with a page size of 20: offset 0 calls loadNewData(20); after 20
                    // items, offset 20 calls loadMoreData(20, 20).
                    presenter.loadNewData(pageSize);
                } else {
                    Logger.log("CommonPagerView", "请求更多数据");
                    presenter.loadMoreData(pageSize, offset);
                }
            }
        });
    }

    /**
     * Reloads the list from its first page, attaching the adapter first when auto load left it off.
     */
    public void refresh() {
        attachAdapter();
        adapter.q();
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setNewData(List list) {
        // Uses the same module call as appendData and throws NullPointerException if no load
        // request has arrived yet.
        loadMoreModule.a(list);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.onAttach();
        if (listener != null) {
            listener.onAttached();
        }
        // The flag keeps the observer from being registered twice, which RecyclerView's observable
        // rejects with IllegalStateException. The first attach after construction skips this step
        // because setupAdapter registered the observer.
        if (dataObserver != null && observerDetached) {
            adapter.registerAdapterDataObserver(dataObserver);
            observerDetached = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onDetach();
        if (listener != null) {
            listener.onDetached();
        }
        if (dataObserver != null) {
            // The observer is unregistered on detach and registered again on the next attach.
            adapter.unregisterAdapterDataObserver(dataObserver);
            observerDetached = true;
        }
    }

    @Override
    public void finishLoading() {
        // BasePagerPresenter calls this when a fetch reports an error.
        loadMoreModule.a();
    }

    @Override
    public void appendData(List list) {
        loadMoreModule.a(list);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracking runs only with a ScrollListener, and the event goes to super in every case, so
        // swipe detection never consumes touches.
        if (scrollListener != null) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentY = ev.getY();
                    // Example: with DOWN at y 100, a move to 130 gives 30 and reports nothing. A
                    // move to 160 gives 60, reports direction 2 with currentY 160 and originY 100,
                    // and makes 160 the new baseline. A drag from 300 to 240 reports direction 1.
                    if(Math.abs(currentY - lastTouchY) > 50){
                        //纵向移动超过50时触发滑动回调,判断上下方向
                        if(currentY - lastTouchY > 0){
                            //向下滑
                            scrollListener.onSwipe(adapter, 2, this, currentY, lastTouchY);
                        }else{
                            //向上滑
                            scrollListener.onSwipe(adapter, 1, this, currentY, lastTouchY);
                        }
                        // Resetting the baseline means one long drag reports again only after each
                        // further move of more than 50 pixels.
                        lastTouchY = currentY;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public com.chad.library.a.a.c_2 getAdapter() {
        return adapter;
    }

    public void release(){
        // Does nothing when the adapter was never attached, as with auto load off and no refresh.
        if (adapterSet) {
            adapter.q();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    public interface ScrollListener {
        void onSwipe(com.chad.library.a.a.c_2 adapter, int direction, View view, float currentY, float originY);
    }

    /**
     * By default, load more, the footer and auto load are on and the background color is unset.
     */
    public static class Builder {
        private com.chad.library.a.a.c_2.b_2 itemListener;
        private com.chad.library.a.a.c_2.a_2 loadMoreListener;
        private boolean loadMoreEnabled = true;
        private Class<? extends com.chad.library.a.a.c_2> adapterClass;
        private com.chad.library.a.a.d.e loadMoreView;
        private PagerContract.Presenter presenter;
        private PagerListener listener;
        private boolean footerEnabled = true;
        private boolean autoLoad = true;
        private String title;
        private Context context;
        private RecyclerView.LayoutManager layoutManager;
        private ScrollListener scrollListener;
        private int backgroundColor = -1;
        private RecyclerView.ItemDecoration itemDecoration;
        private ViewFactory viewFactory;
        private AdapterObserver observer;

        public Builder(Context context, PagerContract.Presenter presenter, Class<? extends com.chad.library.a.a.c_2> adapterClass){
            this.context = context;
            this.presenter = presenter;
            this.adapterClass = adapterClass;
            // The default load-more view is created with the context. setLoadMoreText changes only
            // a view of this default type, so after setLoadMoreView with another type it has no
            // effect.
            loadMoreView = new com.chad.library.a.a.d.b_2();
            loadMoreView.b(context);
        }

        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder setLoadMoreListener(com.chad.library.a.a.c_2.a_2 loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
            return this;
        }

        public Builder setLoadMoreEnabled(boolean loadMoreEnabled) {
            this.loadMoreEnabled = loadMoreEnabled;
            return this;
        }

        public Builder setItemDecoration(RecyclerView.ItemDecoration decor) {
            itemDecoration = decor;
            return this;
        }

        public Builder setFooterEnabled(boolean enable) {
            footerEnabled = enable;
            return this;
        }

        public Builder setLoadMoreView(com.chad.library.a.a.d.e loadMoreView) {
            this.loadMoreView = loadMoreView;
            return this;
        }

        public Builder setLoadMoreText(String loadMoreText) {
            if (loadMoreView instanceof com.chad.library.a.a.d.b_2) {
                ((com.chad.library.a.a.d.b_2) loadMoreView).a(loadMoreText);
            }
            return this;
        }

        public Builder setItemListener(com.chad.library.a.a.c_2.b_2 itemListener) {
            this.itemListener = itemListener;
            return this;
        }

        public Builder setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
            return this;
        }

        /**
         * Color.parseColor throws IllegalArgumentException on a string it can't parse, such as one
         * that is neither a "#RRGGBB"-style value nor a known color name.
         */
        public Builder setBackgroundColor(String colorString) {
            backgroundColor = Color.parseColor(colorString);
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setObserver(AdapterObserver observer) {
            this.observer = observer;
            return this;
        }

        public Builder setViewFactory(ViewFactory viewFactory) {
            this.viewFactory = viewFactory;
            return this;
        }

        public CommonPagerView build(){
            // Each build creates a new view and a new adapter, and calls attachView on the same
            // presenter again with that new view.
            CommonPagerView contentView = new CommonPagerView(this);
            return contentView;
        }

    }

    /**
     * Called after the presenter's onAttach and onDetach.
     */
    public interface PagerListener {
        void onAttached();
        void onDetached();
    }

    public interface ViewFactory {

        RecyclerView createRecyclerView();

        View createView();
    }

    /**
     * Every method is empty, so a subclass overrides only the events it needs.
     */
    public abstract static class AdapterObserver {
        public void onChanged(com.chad.library.a.a.c_2 adapter) {
        }

        public void onItemRangeChanged(com.chad.library.a.a.c_2 adapter, int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(com.chad.library.a.a.c_2 adapter, int fromPosition, int toPosition, int itemCount) {
        }

        public void onItemRangeChanged(com.chad.library.a.a.c_2 adapter, int positionStart, int itemCount, Object payload) {
        }

        public void onItemRangeInserted(com.chad.library.a.a.c_2 adapter, int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(com.chad.library.a.a.c_2 adapter, int positionStart, int itemCount) {
        }
    }

}

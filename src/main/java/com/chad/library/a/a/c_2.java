/*
 * Drives a RecyclerView with an optional top container, the items held in f, an optional bottom
 * container and a trailing load-more row. When f.d() is 0 and an empty view exists, a single
 * status view replaces the items. r() asks listener q for a first page through R_2, which replaces
 * the data. g(position), run while binding near the end, asks for the next page through Q, which
 * appends it. Both callbacks post their work to the main-thread handler J, and flag j blocks a
 * second request while one is pending. Items of type c.d_2 can be expanded and collapsed, which
 * splices their children into f.
 */
package com.chad.library.a.a;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garrofen.utils.ToastManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

/**
 * Subclasses supply item holders through b(parent, viewType). K is also found reflectively from
 * the subclass's generic arguments, so that special rows get holders of the same class.
 */
public abstract class c_2<T extends com.chad.library.a.a.c.c_2, K extends com.chad.library.a.a.d_2>
        extends RecyclerView.Adapter {

    protected static final String c = "c";

    private RecyclerView H;
    /**
     * Set to the view type of the most recent onCreateViewHolder call. g() skips its row refresh
     * when this value is -10003.
     */
    private int I = 0;
    protected Context d;
    protected LayoutInflater e;
    protected com.chad.library.a.a.c.b_2<T> f = new com.chad.library.a.a.c.b_2<>();
    private LinearLayout z;
    private LinearLayout A;
    private FrameLayout B;
    /**
     * D and E decide whether the top and bottom containers still take a row while the empty view
     * is shown.
     */
    private boolean D;
    private boolean E;
    private boolean S;
    private boolean T;
    private b_2 n;
    private c_3 o;
    private a_2 p;
    private e O;
    /**
     * Show or hide the load-more row after each full data change, as applied by observer L.
     */
    boolean a = true;
    private boolean g = true;
    /**
     * While b is true, g(position) never starts a page load. h keeps the value set through
     * a(boolean), so that b() in Q can set b again after each page.
     */
    boolean b = false;
    private boolean h = false;
    /**
     * Whether the load-more row is counted. e() also checks k and f before reporting the row.
     */
    private boolean i = false;
    /**
     * True from the moment a page request is sent until its callback runs on the main thread. It
     * blocks overlapping requests.
     */
    private boolean j = false;
    private com.chad.library.a.a.d.e C;
    private f<T> q;
    /**
     * a() is overridable and runs during superclass construction. An override therefore executes
     * before the subclass's own fields are initialized.
     */
    private com.chad.library.a.a.d.c_2 G = a();
    private com.chad.library.a.a.b.a_2 k = new com.chad.library.a.a.b.b_2();
    /**
     * When true, a click on the load-more row while it is in status 4 retries the load.
     */
    private boolean l = false;
    /**
     * When true, onAttachedToRecyclerView requests the first page immediately.
     */
    private boolean m = true;
    /**
     * Page size passed to q.a. It is also compared against the result size to decide whether more
     * pages are expected.
     */
    private int r = 15;
    private d_3 K;
    private boolean M;
    private boolean N;

    private boolean s = true;
    private boolean t = false;
    private Interpolator u = new LinearInterpolator();
    private int v = 300;
    /**
     * Highest layout position already animated. a(List) resets it to -1 so that new data animates
     * again.
     */
    private int w = -1;
    private com.chad.library.a.a.a.b_2 x;
    private com.chad.library.a.a.a.b_2 y = new com.chad.library.a.a.a.a_2();

    /**
     * Message passed to K, or to a toast, when a reload fails while items are already present.
     */
    private String F = "网络异常，请稍后再试";

    /**
     * onChanged fires only for notifyDataSetChanged, not for range notifications. Example with r =
     * 15: f.i() of 30 gives 30 % 15 == 0, so the row follows flag a; f.i() of 22 hides the row.
     */
    private RecyclerView.AdapterDataObserver L = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Reapplies g to G on each full change. x() inside f(boolean) first clears G's active
            // state.
            f(g);
            if (f.c()) {
                C.a(2);
                e(false);
            } else if (f.i() == 0 ||
                    f.i() % r != 0) {
                e(false);
            } else {
                e(a);
            }
        }
    };
    /**
     * Loading starts once a bound position lies within the last U rows. P is the highest position
     * at which e(int) calls O.
     */
    private int U = 1;
    private int P = 1;
    /**
     * Bound to the main looper, so page callbacks may arrive on any thread but still change the
     * adapter on the UI thread.
     */
    private Handler J = new Handler(Looper.getMainLooper());

    protected RecyclerView b() {
        return H;
    }

    public boolean c() {
        return M;
    }

    /**
     * Called on every bind. It notifies O only when M is true, N is false and the bound position
     * is at most P.
     */
    private void e(int position) {
        if (c() && !d() && position <= P) {
            if (O != null)
                O.a();
        }
    }

    public boolean d() {
        return N;
    }

    /**
     * Callbacks for next-page loads started by g(position). Each one posts to J before touching
     * adapter state.
     */
    private com.chad.library.a.a.e<T> Q = new com.chad.library.a.a.e<T>() {
        @Override
        public void a(final List<T> data) {
            J.post(new Runnable() {
                @Override
                public void run() {
                    // append the loaded page to the current list
                    c_2.this.a((Collection<T>) data);
                    b();
                    // Fewer than r items whose e() is true means the last page was reached.
                    // Example with r = 15: a page of 9 calls d(true).
                    if (c_2.this.b(data) < r) {
                        d(true);
                    }
                }
            });
        }

        @Override
        public void a() {
            J.post(new Runnable() {
                @Override
                public void run() {
                    b();
                    k.a(3);
                }
            });
        }

        @Override
        public void a(final int errType) {
            J.post(new Runnable() {
                @Override
                public void run() {
                    b();
                    k.a(errType);
                }
            });
        }

        // Runs only while the load-more row is counted. It clears j, keeps the row, restores the
        // freeze flag from h and rebinds the row in status 1 at index f().
        private void b() {
            if (e() == 0) {
                return;
            }
            j = false;
            i = true;
            if (h) {
                b = true;
            }
            k.a(1);
            notifyItemChanged(f());
        }
    };

    /**
     * Returns 1 only when the row is enabled, k.b() is false and f.c() is false. getItemCount adds
     * this value.
     */
    public int e() {
        if (!i) {
            return 0;
        }
        if (k.b()) {
            return 0;
        }
        if (f.c()) {
            return 0;
        }
        return 1;
    }

    /**
     * Adapter index of the load-more row. Example: 1 top container, 20 items and no bottom
     * container give 21.
     */
    public int f() {
        return k() + f.d() + l();
    }

    /**
     * Removes the load-more row at f(). If this was not the end, the same index is then rebound in
     * status 4.
     */
    private void d(boolean isLoadEnd) {
        if (e() == 0) {
            return;
        }
        i = false;
        k.a(isLoadEnd);
        notifyItemRemoved(f());
        if (!isLoadEnd) {
            k.a(4);
            notifyItemChanged(f());
        }
    }

    /**
     * A null list counts as 0.
     */
    private int b(List<T> dataSource) {
        if (dataSource == null) {
            return 0;
        }
        int count = 0;
        for(T item : dataSource) {
            if (item.e()) {
                count++;
            }
        }
        return count;
    }

    public void a(boolean frozen) {
        b = frozen;
        h = frozen;
    }

    /**
     * Clears the freeze flag and rebinds the load-more row so that its next bind can trigger a
     * load.
     */
    public void g() {
        b = false;
        if (I != -10003) {
            notifyItemChanged(f());
        }
    }

    public boolean h() {
        return j;
    }

    /**
     * Stores the flag and shows or hides the row immediately.
     */
    public void b(boolean autoLoad) {
        a = autoLoad;
        e(autoLoad);
    }

    /**
     * Notifies only when visibility actually changes. f() does not read i, so updating i last
     * leaves the notified index correct.
     */
    private void e(boolean visible) {
        if (visible != i) {
            if (visible) {
                k.a(false);
                k.a(1);
                notifyItemInserted(f());
            } else {
                k.a(true);
                notifyItemRemoved(f());
            }
        }
        i = visible;
    }

    public void c(boolean enableLoadMore) {
        g = enableLoadMore;
        f(enableLoadMore);
    }

    /**
     * x() runs first, so any active state in G is cleared before the new flag is applied.
     */
    private void f(boolean autoLoad) {
        x();
        G.b(autoLoad);
    }

    private void x() {
        if (G != null && G.a()) {
            G.a(false);
        }
    }

    /**
     * Factory for G, run from field initialization.
     */
    public com.chad.library.a.a.d.c_2 a() {
        return new g();
    }

    /**
     * Full replacement. notifyDataSetChanged makes L re-evaluate the load-more row and G.
     */
    public void a(List<T> data) {
        this.f.a(data);
        w = -1;
        notifyDataSetChanged();
    }

    /**
     * position is an index into f, not an adapter position. An expanded item has its children
     * removed first, and the item is then detached from its parent's child list.
     */
    public void b(int position) {
        if (f == null || position < 0 || position >= f.d()) return;

        T removedItem = f.a(position);
        if (removedItem instanceof com.chad.library.a.a.c.d_2) {
            a((com.chad.library.a.a.c.d_2) removedItem, position);
        }

        a(removedItem);

        f.b(position);

        // Converts the data index to an adapter index before notifying.
        position += k();
        notifyItemRemoved(position);
        // Refreshes everything when f.d() reaches 0, so the empty view can take over.
        f(0);
        int itemCount = f.d() - position;
        notifyItemRangeChanged(position, itemCount);
    }

    /**
     * Each child in turn sits right after the parent, so every pass removes position + 1. That
     * call can recurse into the child's own expanded children.
     */
    protected void a(com.chad.library.a.a.c.d_2 expandable, int position) {
        if (expandable.a()) {
            List children = expandable.b();
            if(children == null || children.size() == 0) return;

            int childItemCount = children.size();
            for (int index = 0; index < childItemCount; index++) {
                b(position + 1);
            }
        }
    }

    /**
     * c(item) supplies the index of the nearest item above with a lower d_() level.
     */
    protected void a(T item) {
        int parentPos = c(item);
        if (parentPos >= 0) {
            T parent = f.a(parentPos);
            ((com.chad.library.a.a.c.d_2)parent).b().remove(item);
        }
    }

    /**
     * Example: with 1 top container, appending 10 items makes f.d() 25, so the insert starts at
     * adapter index 16.
     */
    public void a(Collection<T> data) {
        this.f.a(data);
        notifyItemRangeInserted(this.f.d() - data.size() + k(),
                data.size());
        // When f.d() equals the appended size, the list was empty before, so the full refresh
        // removes the empty view.
        f(data.size());
    }

    public void i() {
        f.e();
        notifyDataSetChanged();
    }

    /**
     * A null f counts as 0.
     */
    private void f(int originSize) {
        if ((f == null ? 0 : f.d()) == originSize) {
            notifyDataSetChanged();
        }
    }

    public List<T> j() {
        return f.f();
    }

    /**
     * Positions at or past f.d() give null. Negative positions are not checked.
     */
    public T c(int position) {
        if (position < f.d())
            return f.a(position);
        return null;
    }

    /**
     * Each container counts as at most one row, however many child views it holds.
     */
    public int k() {
        return z == null || z.getChildCount() == 0 ? 0 : 1;
    }

    public int l() {
        return A == null || A.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * 1 only when the empty container holds a view and f.d() is 0.
     */
    public int m() {
        return B == null || B.getChildCount() == 0 ? 0 : f.d() == 0 ? 1 : 0;
    }

    /**
     * Example outside empty mode: 1 top container, 20 items, no bottom container and a visible
     * load-more row give 22.
     */
    @Override
    public int getItemCount() {
        int count;
        if (m() == 1) {
            count = 1;
            boolean header = D && k() != 0;
            boolean footer = E && l() != 0;
            if (header) {
                ++count;
            }
            if (footer) {
                ++count;
            }
        } else {
            count = k() + f.d() + l() + e();
        }
        return count;
    }

    /**
     * In empty mode with a counted top container, positions 0, 1 and 2 map to -10000, -10003 and
     * -10002. Without one, positions 0 and 1 map to -10003 and -10002.
     */
    @Override
    public int getItemViewType(int position) {
        if (m() == 1) {
            boolean header = D && k() != 0;
            switch (position) {
                case 0:
                    if (header) {
                        return -10000;
                    } else {
                        return -10003;
                    }
                case 1:
                    if (header) {
                        return -10003;
                    } else {
                        return -10002;
                    }
                case 2:
                    return -10002;
                default:
                    return -10003;
            }
        }
        // Example: with 1 top container and 5 items, 0 is -10000, 1 to 5 are item types, and 6 is
        // -10002 if a bottom container exists, otherwise -10001.
        int numHeaders = k();
        if (position < numHeaders) {
            return -10000;
        } else {
            int adjPosition = position - numHeaders;
            int adapterCount = f.d();
            if (adjPosition < adapterCount) {
                return a(adjPosition);
            } else {
                adjPosition -= adapterCount;
                int numFooters = l();
                if (adjPosition < numFooters) {
                    return -10002;
                } else {
                    return -10001;
                }
            }
        }
    }

    /**
     * Items whose f() is true get -10004, which is bound to an empty plain View holder.
     */
    protected int a(int position) {
        int defViewType = f.a(position).g();
        return f.a(position).f() ? -10004 : defViewType;
    }

    /**
     * IDs are positions, so they do not stay with an item when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    /**
     * The context and inflater are refreshed here, before anything is inflated, because a(int,
     * ViewGroup) relies on e. Only subclass-created holders get click listeners and entry
     * animation.
     */
    public K a(ViewGroup parent, int viewType) {
        d = parent.getContext();
        e = LayoutInflater.from(d);
        I = viewType;
        K baseViewHolder;
        switch (viewType) {
            case -10000:
                baseViewHolder = a((View) z);
                break;
            case -10002:
                baseViewHolder = a((View) A);
                break;
            case -10003:
                baseViewHolder = a((View) B);
                break;
            case -10001:
                baseViewHolder = a(parent);
                break;
            case -10004:
                baseViewHolder = a(new View(parent.getContext()));
                break;
            default:
                baseViewHolder = this.b(parent, viewType);
                this.b(baseViewHolder);
                break;
        }
        baseViewHolder.a(this);
        return baseViewHolder;
    }

    /**
     * The load-more row inflates k.c(). A click clears the freeze flag and retries from status 3,
     * or from status 4 when l is set.
     */
    private K a(ViewGroup parent) {
        K baseViewHolder = a(a(k.c(), parent));
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b = false;
                if (k.a() == 3) {
                    n();
                }
                if (l && k.a() == 4) {
                    n();
                }
            }
        });
        return baseViewHolder;
    }

    /**
     * Does nothing while status is 2. Otherwise it sets status 1 and rebinds the row, and that
     * bind can start a load through g(position).
     */
    public void n() {
        if (k.a() == 2) {
            return;
        }
        k.a(1);
        notifyItemChanged(f());
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        a((K) holder);
    }

    /**
     * The four special types are stretched across all columns. Only regular item rows get the
     * entry animation.
     */
    public void a(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (type == -10003
                || type == -10000
                || type == -10002
                || type == -10001) {
            a((RecyclerView.ViewHolder) holder);
        } else {
            b((RecyclerView.ViewHolder) holder);
        }
    }

    /**
     * Only StaggeredGridLayoutManager params are changed. Other layout managers rely on the span
     * lookup installed on attach.
     */
    protected void a(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Without a status view, a default one is built from the RecyclerView context. It is also
        // installed as the empty view.
        if (C == null) {
            com.chad.library.a.a.d.d_2 defaultStatusView = new com.chad.library.a.a.d.d_2();
            defaultStatusView.b(recyclerView.getContext());
            a(defaultStatusView);
        }

        H = recyclerView;
        G.c(recyclerView);
        // A swipe refresh reloads the first page unless a request is already pending.
        G.a(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!j) {
                    r();
                }
            }
        });
        // Shows status 1 when the list is empty, then starts the first load if m is set. q must
        // already be assigned.
        if (C != null) {
            s();
            if (m) {
                r();
            }
        }
        registerAdapterDataObserver(L);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            final GridLayoutManager.SpanSizeLookup defaultLookup = gridManager.getSpanSizeLookup();
            // Wraps the existing lookup. Example: -10000 with o() true takes 1 span, -10001 takes
            // all spans, and item types defer to the original lookup.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == -10000 && o()) {
                        return 1;
                    }
                    if (type == -10002 && p()) {
                        return 1;
                    }
                    return d(type) ? gridManager.getSpanCount() : defaultLookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unregisterAdapterDataObserver(L);
    }

    public boolean o() {
        return S;
    }

    public boolean p() {
        return T;
    }
    protected boolean d(int type) {
        return type == -10003 || type == -10000 || type == -10002 || type == -10001;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.a((K)holder, position);
    }

    /**
     * e(position) and g(position) run before binding, so binding one of the last U rows can
     * request the next page.
     */
    public void a(K holder, int position) {
        e(position);
        g(position);
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                a(holder, c(position - k()),
                        position - k());
                break;
            case -10000:
            case -10002:
            case -10003:
                break;
            case -10001:
                k.a(holder);
                break;
            default:
                a(holder, c(position - k()),
                        position - k());
        }
    }

    /**
     * Listeners are attached only if set before the holder is created. The position is read at
     * click time, so it stays correct after inserts above.
     */
    private void b(final com.chad.library.a.a.d_2 baseViewHolder) {
        if (baseViewHolder == null) return;

        View view = baseViewHolder.itemView;
        if (view == null) return;

        if (v() != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    a(v, baseViewHolder.getLayoutPosition() - k());
                }
            });
        }

        if (u() != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return b(v, baseViewHolder.getLayoutPosition() - k());
                }
            });
        }
    }

    public void a(View view, int position) {
        v().a(this, view, position);
    }

    public boolean b(View view, int position) {
        return u().a(this, view, position);
    }

    /**
     * Walks from the runtime class up through its superclasses. The first generic argument
     * assignable to d_2 wins. Example: X extends c_2<Item, MyHolder> yields MyHolder.
     */
    protected K a(View view) {
        Class temp = this.getClass();

        Class z;
        for (z = null; z == null && temp != null; temp = temp.getSuperclass()) {
            z = this.a(temp);
        }

        com.chad.library.a.a.d_2 holder;
        if (z == null) {
            holder = new com.chad.library.a.a.d_2(view);
        } else {
            holder = (K)this.a(z, view);
        }

        // Falls back to a plain d_2 when no class is found or reflection returned null.
        return holder == null ? (K) new com.chad.library.a.a.d_2(view) : (K) holder;
    }

    /**
     * The inner-class lookup uses this.getClass() as the outer type. It matches only a holder
     * declared in the runtime adapter class itself; otherwise null is returned.
     */
    private K a(Class clz, View view) {
        try {
            Constructor constructor;
            if(!Modifier.isStatic(clz.getModifiers()) && clz.isMemberClass()) {
                // 这里是确保view实例, 是this的外部类内部, 所以需要在clz中调用父类new A().new B下的方法: super(A.this, view)
                constructor = clz.getDeclaredConstructor(new Class[]{this.getClass(), View.class});
                constructor.setAccessible(true);
                return (K)constructor.newInstance(new Object[]{this, view});
            } else {
                constructor = clz.getDeclaredConstructor(new Class[]{View.class});
                constructor.setAccessible(true);
                return (K)constructor.newInstance(new Object[]{view});
            }
        } catch (NoSuchMethodException ignored) {
            ;
        } catch (IllegalAccessException ignored) {
            ;
        } catch (InstantiationException ignored) {
            ;
        } catch (InvocationTargetException ignored) {
            ;
        }

        return null;
    }

    private Class a(Class cls) {
        // Only the direct generic superclass of cls is inspected. A parameterized argument matches
        // through its raw type.
        Type type = cls.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            Type[] typeArguments = types;
            int count = types.length;

            for (int index = 0; index < count; ++index) {
                Type temp = typeArguments[index];
                if (temp instanceof Class && com.chad.library.a.a.d_2.class.isAssignableFrom((Class)temp)) {
                    return (Class) temp;
                }

                if (temp instanceof ParameterizedType) {
                    Type rawType = ((ParameterizedType) temp).getRawType();
                    if (rawType instanceof Class && com.chad.library.a.a.d_2.class.isAssignableFrom((Class) rawType)) {
                        return (Class) rawType;
                    }
                }
            }
        }

        return null;
    }

    /**
     * r() and g(position) call q.a directly, so this must be set before the adapter is attached
     * while m is true.
     */
    public void a(f<T> pageLoadListener) {
        this.q = pageLoadListener;
    }

    public int b(View header) {
        return c(header, -1);
    }

    public int c(View header, int index) {
        return a(header, index, LinearLayout.VERTICAL);
    }

    /**
     * The orientation applies only when the container is first created; later calls keep the first
     * one. An out-of-range index appends the view.
     */
    public int a(View header, int index, int orientation) {
        if (z == null) {
            z = new LinearLayout(header.getContext());

            if (orientation == LinearLayout.VERTICAL) {
                z.setOrientation(LinearLayout.VERTICAL);
                z.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                z.setOrientation(LinearLayout.HORIZONTAL);
                z.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        final int childCount = z.getChildCount();
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        z.addView(header, index);
        // Only the first child changes the row count, so only then is an insert notified.
        if (z.getChildCount() == 1) {
            int position = y();
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
        return index;
    }

    /**
     * Returns -1 in empty mode when D is false, because the top container then takes no row.
     */
    private int y() {
        //Return to header view notify position
        if (m() == 1) {
            if (D) {
                return 0;
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }

    public void a(com.chad.library.a.a.d.e statusView) {
        b(statusView);
        c(statusView.k());
    }

    /**
     * Clicking the status view in status 3 or 4 resets it and reloads the first page.
     */
    private void b(com.chad.library.a.a.d.e statusView) {
        C = statusView;
        C.k().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int status = c_2.this.C.j();
                if (status == 3
                        || status == 4) {
                    s();
                    r();
                }
            }
        });
    }


    public void q() {
        s();
        r();
    }

    /**
     * Requests the first page with argument f.g(), page size r and callback R_2. While j is set,
     * calls are ignored.
     */
    protected void r() {
        if (!j) {
            j = true;
            q.a(f.g(), r, R_2);
        }
    }

    /**
     * Callbacks for first-page loads. Each one clears G's active state and j before anything else,
     * so a later refresh is accepted.
     */
    private com.chad.library.a.a.e<T> R_2 = new com.chad.library.a.a.e<T>() {
        @Override
        public void a(final List<T> data) {
            J.post(new Runnable() {
                @Override
                public void run() {
                    G.a(false);
                    j = false;
                    c_2.this.a(data);
                }
            });
        }

        @Override
        public void a() {
            J.post(new Runnable() {
                @Override
                public void run() {
                    G.a(false);
                    j = false;
                    // With no items, the status view shows the result and G is disabled. With
                    // existing items, only F is reported and the data is kept.
                    if (c_2.this.f.d() <= 0) {
                        C.a(3);
                        f(false);
                    } else {
                        if (K != null) {
                            K.a(F);
                        } else {
                            ToastManager.enqueueDefault(F);
                        }
                    }
                }
            });
        }

        @Override
        public void a(final int errType) {
            J.post(new Runnable() {
                @Override
                public void run() {
                    G.a(false);
                    j = false;
                    if (c_2.this.f.d() <= 0) {
                        C.a(errType);
                        f(false);
                    } else {
                        if (K != null) {
                            K.a(F);
                        } else {
                            ToastManager.enqueueDefault(F);
                        }
                    }
                }
            });
        }
    };

    /**
     * Only an empty list switches the status view to 1 and disables G.
     */
    protected void s() {
        if (f.d() <= 0) {
            C.a(1);
            f(false);
        }
    }

    /**
     * The container is built once. It copies the new view's width and height when present,
     * otherwise fills the parent. Later calls only swap its content.
     */
    private void c(View emptyView) {
        boolean insert = false;
        if (B == null) {
            B = new FrameLayout(emptyView.getContext());
            final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            final ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            if (lp != null) {
                layoutParams.width = lp.width;
                layoutParams.height = lp.height;
            }
            B.setLayoutParams(layoutParams);
            insert = true;
        }
        B.removeAllViews();
        B.addView(emptyView);
        if (insert) {
            // In empty mode the status view sits after a counted top container, hence index 1
            // instead of 0.
            if (m() == 1) {
                final int position = 0;
                if (D && k() != 0) {
                    notifyItemInserted(position + 1);
                } else {
                    notifyItemInserted(position);
                }
            }
        }
    }

    public View t() {
        return B;
    }

    /**
     * Each check must pass in order: the row is counted, the position is within the last U rows,
     * status is 1, no freeze, and no pending request. Example with U = 1 and 22 rows: only binding
     * position 21 loads.
     */
    private void g(int position) {
        if (e() == 0) {
            return;
        }
        if (position < getItemCount() - U) {
            return;
        }
        if (k.a() != 1) {
            return;
        }
        if (b) {
            return;
        }
        if (!j && i) {
            j = true;
            // Status 2 makes n() ignore clicks until Q's callback resets it.
            k.a(2);
            // Posting to the RecyclerView defers q.a until the current bind pass finishes.
            if (b() != null) {
                b().post(new Runnable() {
                    @Override
                    public void run() {
                        q.a(f.h(), r, Q);
                    }
                });
            } else {
                q.a(f.h(), r, Q);
            }
        }
    }

    /**
     * When s is true, positions at or below w are skipped, so scrolling back does not replay
     * animations. x, if set, replaces the default y.
     */
    private void b(RecyclerView.ViewHolder holder) {
        if (t) {
            if (s && holder.getLayoutPosition() <= w) {
                return;
            }
            com.chad.library.a.a.a.b_2 animation;
            if (x != null) {
                animation = x;
            } else {
                animation = y;
            }
            for (Animator anim : animation.a(holder.itemView)) {
                a(anim, holder.getLayoutPosition());
            }
            w = holder.getLayoutPosition();
        }
    }

    protected void a(Animator anim, int index) {
        anim.setDuration((long) v).start();
        anim.setInterpolator(u);
    }

    abstract protected K b(ViewGroup parent, int viewType);

    /**
     * Requires e, which is set in a(ViewGroup, int).
     */
    public View a(int layoutResId, ViewGroup parent) {
        return e.inflate(layoutResId, parent, false);
    }

    protected void a(K helper, T item, int position) {
        helper.a(item, position);
    }

    ///////////// extension /////////////

    private int a(int position, List list) {
        // Walks children bottom-up so that inserting a grandchild list does not shift children not
        // yet handled. lastPosition tracks the current child's index. Example: 3 children at 5
        // start with lastPosition 7.
        int allCount = list.size();
        int lastPosition = position + list.size() - 1;
        for (int index = list.size()-1; index >= 0; --index) { // loop per child
            if (list.get(index) instanceof com.chad.library.a.a.c.d_2){
                com.chad.library.a.a.c.d_2 child = (com.chad.library.a.a.c.d_2)list.get(index);
                if (child.a() && a(child)) {
                    List subChildren = child.b();
                    f.a(lastPosition + 1, subChildren);

                    int subItemCount = a(lastPosition + 1, subChildren);
                    allCount += subItemCount;
                }
            }
            // Moves to the next child up.
            lastPosition--; // Point to start of child list, and loop in reverse order
        }
        return allCount;
    }

    /**
     * Takes an adapter position. An item with no children is only marked expanded. An
     * already-expanded item inserts nothing and returns 0.
     */
    public int a(int position, boolean animate, boolean notify) {
        position -= k();
        com.chad.library.a.a.c.d_2 item = i(position);
        if (item == null) return 0;
        if (!a(item)) {
            item.a(true);
            notifyItemChanged(position);
            return 0;
        }

        int itemCount = 0;
        if (!item.a()) {
            List subItems = item.b();
            f.a(position + 1, subItems);
            // Adds nested children that were already expanded, so the count covers every inserted
            // row.
            itemCount += a(position + 1, subItems);

            item.a(true);
        }

        // Converted back to an adapter position for notification.
        position += k();

        if (notify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeInserted(position + 1, itemCount);
            } else {
                notifyDataSetChanged();
            }
        }
        return itemCount;
    }

    public int a(int position, boolean animate) {
        return a(position, animate, true);
    }

    /**
     * Takes a data index. Each child is located by lookup rather than arithmetic, so nested
     * removals cannot misplace it. Children missing from f are skipped.
     */
    private int h(int position) {
        com.chad.library.a.a.c.d_2 item = i(position);
        if (item == null) return 0;
        int subItemCount = 0;
        if (item.a()) {
            List children = item.b();
            if (children == null) return 0;
            // remove children bottom-up, including their own expanded children
            for (int index = children.size() - 1; index >= 0; index--) {
                com.chad.library.a.a.c.c_2 child = (com.chad.library.a.a.c.c_2) children.get(index);
                int childPosition = d((T) child);
                if (childPosition >= 0) {
                    if (child instanceof com.chad.library.a.a.c.d_2) {
                        subItemCount += h(childPosition);
                    }
                    f.b(childPosition);
                    subItemCount++;
                }
            }
        }
        return subItemCount;
    }

    /**
     * Takes an adapter position. The children are removed before the item is marked collapsed, and
     * the returned count covers nested descendants.
     */
    public int b(int position, boolean animate, boolean notify) {
        position -= k();
        com.chad.library.a.a.c.d_2 item = i(position);
        if (item == null) return 0;

        int subItemCount = h(position);
        item.a(false);
        position += k();

        if (notify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeRemoved(position + 1, subItemCount);
            } else {
                notifyDataSetChanged();
            }
        }

        return subItemCount;
    }

    public int b(int position, boolean animate) {
        return b(position, animate, true);
    }

    /**
     * Returns -1 for null or when f.c() is true; otherwise uses f.a(item).
     */
    private int d(T item) {
        if (item == null || f.c())
            return -1;
        return f.a(item);
    }

    private boolean a(com.chad.library.a.a.c.d_2 item) {
        if (item == null)
            return false;
        List list = item.b();
        return list != null && list.size() > 0;
    }

    public boolean b(T item) {
        return item != null && item instanceof com.chad.library.a.a.c.d_2;
    }

    private com.chad.library.a.a.c.d_2 i(int position) {
        T item = c(position);
        if (!b(item)) return null;
        return (com.chad.library.a.a.c.d_2)item;
    }

    /**
     * Items that are not d_2 get level Integer.MAX_VALUE, so any item above with d_() >= 0 can be
     * their parent. Example: an item at level 2 at index 9 with level 1 at index 7 returns 7.
     */
    public int c(T item) {
        int position = d(item);
        if (position == -1)
            return -1;

        // reverse looking for parent
        int level = Integer.MAX_VALUE;
        if (item instanceof com.chad.library.a.a.c.d_2) {
            level = ((com.chad.library.a.a.c.d_2) item).d_();
        }
        // Level 0 returns the item's own index. Level -1 has no parent.
        if (level == 0) return position;
        if (level == -1) return -1;

        // The scan includes the item itself, but its own level is not lower than level, so it is
        // skipped.
        for (int index = position; index >= 0; --index) {
            T temp = f.a(index);
            if (temp instanceof com.chad.library.a.a.c.d_2 &&
                (((com.chad.library.a.a.c.d_2)temp).d_() >= 0 &&
                (((com.chad.library.a.a.c.d_2)temp).d_() < level))){
                return index;
            }
        }
        return -1;
    }

    //////// set Listeners ////////

    public void a(b_2 listener) {
        // Read by b(d_2) only when a holder is created.
        this.n = listener;
    }

    /**
     * @param listener A listener that will be called when a View is clicked.
     */
    public void a(a_2 listener) {
        this.p = listener;
    }

    final public c_3 u() {
        return this.o;
    }

    final public b_2 v() {
        return this.n;
    }

    final public a_2 w() {
        return this.p;
    }

    //////// Listener Interfaces ///////

    public interface b_2 {
        void a(c_2 adapter, View view, int position);
    }

    public interface c_3 {
        /**
         * The return value tells Android whether the long click was consumed.
         */
        boolean a(c_2 adapter, View view, int position);
    }

    public interface a_2 {
        void a(c_2 adapter, View view, int position);
    }

    public interface e {
        /**
         * Called from e(int) when a row at or above P is bound.
         */
        void a();
    }

    public interface d_3 {
        /**
         * Receives F when a first-page load fails while items are already shown.
         */
        void a(String error);
    }
}

/*
 * Shows a large bitmap as a scrolling list of strips at most 1024 pixels long, instead of one
 * ImageView holding the whole image. setImage picks vertical or horizontal scrolling from the
 * aspect ratio. A worker thread then re-encodes the bitmap in memory, opens a BitmapRegionDecoder
 * on those bytes and fills offsets with strip boundaries. notifyTilesInserted posts to the main
 * looper to attach the TileAdapter and fire the load callback, and each bound TileHolder decodes
 * only its own strip.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 加载长图的一种简单方式
 */
public class BigImageView extends FrameLayout {
    private Context context;

    private RecyclerView recyclerView;
    /**
     * Created on the worker thread in setImage and read by showTile on the main thread; tiles
     * render nothing while it is still null.
     */
    private BitmapRegionDecoder regionDecoder;
    private ByteArrayOutputStream outputStream;
    private InputStream inputStream;
    private TileAdapter adapter;

    /**
     * Holds one more entry than there are strips: strip i covers pixels offsets[i] up to offsets[i
     * + 1] along the scroll axis.
     */
    private ArrayList<Integer> offsets; //每个Tile要展示的图片区域
    private OnLoadListener loadListener;

    /**
     * Target length in pixels for the image's cross-axis (width when vertical, height when
     * horizontal); every tile length is scaled by it.
     */
    private int displaySize; //初始显示尺寸
    private int imageWidth; //图的宽度
    private int imageHeight; //图的高度
    private boolean vertical; //图片的展示方向是纵向还是横向

    public BigImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BigImageView(Context context) {
        super(context);
        init(context);
    }

    public void closeStreams() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setImage(final Bitmap bitmap, int displaySize, OnLoadListener listener) {
        // A fresh adapter and an emptied offsets list are prepared before the worker thread
        // refills the boundaries.
        adapter = new TileAdapter();
        offsets.clear();
        loadListener = listener;
        this.displaySize = displaySize;
        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();
        LinearLayoutManager llm = new LinearLayoutManager(context);
        //高度不小于宽度的图纵向展示，否则横向展示
        if (imageHeight >= imageWidth) {
            vertical = true;
            llm.setOrientation(LinearLayoutManager.VERTICAL);
        } else {
            vertical = false;
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        recyclerView.setLayoutManager(llm);
        // Detaching the old adapter keeps the list from binding tiles against offsets while the
        // worker thread rewrites them; the new adapter is attached only after the boundaries are
        // complete.
        recyclerView.setAdapter(null);
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // BitmapRegionDecoder reads an encoded stream rather than a Bitmap, so the
                    // bitmap is re-encoded to lossless PNG in memory; the quality argument has no
                    // effect for PNG.
                    outputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    inputStream = new ByteArrayInputStream(outputStream.toByteArray());
                    //初始化一个图片解码器
                    regionDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (vertical) {
                    int imageCount = 0;
                    // Strip count rounds up: a height of 2500 gives 2500 / 1024 + 1 = 3, while
                    // 2048 gives exactly 2.
                    if (imageHeight % 1024 == 0) {
                        imageCount = imageHeight / 1024;
                    } else {
                        imageCount = imageHeight / 1024 + 1;
                    }
                    for (int i = 0; i <= imageCount; i++) {
                        // The final boundary is clamped to the image edge. For 2500, i = 3 gives
                        // 3072 > 2500, so 2048 + 452 = 2500 is added and offsets become 0, 1024,
                        // 2048, 2500. For 2048, 2048 is not greater, so it is added unchanged.
                        if (i == imageCount && i * 1024 > imageHeight) {
                            offsets.add(1024 * (i - 1) + (imageHeight - 1024 * (i - 1)));
                        } else {
                            offsets.add(1024 * i);
                        }
                    }
                    notifyTilesInserted(imageCount);
                } else {
                    int imageCount = 0;
                    if (imageWidth % 1024 == 0) {
                        imageCount = imageWidth / 1024;
                    } else {
                        imageCount = imageWidth / 1024 + 1;
                    }
                    for (int i = 0; i <= imageCount; i++) {
                        if (i == imageCount && i * 1024 > imageWidth) {
                            offsets.add(1024 * (i - 1) + (imageWidth - 1024 * (i - 1)));
                        } else {
                            offsets.add(1024 * i);
                        }
                    }
                    notifyTilesInserted(imageCount);
                }
            }
        };
        thread.start();
    }

    private void init(Context context) {
        this.context = context;
        recyclerView = new RecyclerView(context);
        offsets = new ArrayList<>();
        addView(recyclerView);
    }

    private void notifyTilesInserted(final int count) {
        // RecyclerView must be changed on the UI thread, so posting to the main looper moves
        // adapter attachment and the load callback off the worker thread.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setAdapter(adapter);
                if (loadListener != null) {
                    loadListener.onLoaded();
                }
            }
        });
    }

    private class TileAdapter extends RecyclerView.Adapter<TileHolder> {
        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTileView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(TileHolder holder, int position) {
            bindTile(holder, position);
        }

        @Override
        public int getItemCount() {
            // Boundaries minus one: offsets 0, 1024, 2048, 2500 yield three tiles.
            return offsets.size() - 1;
        }

        public BigImageView.TileHolder createTileView(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(context);
            if (vertical) {
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TileHolder tileHolder = new TileHolder(imageView);
            return tileHolder;
        }

        public void bindTile(BigImageView.TileHolder holder, int position) {
            holder.showTile(offsets.get(position), offsets.get(position + 1));
        }
    }

    private class TileHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public TileHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
        }

        public void showTile(int top, int bottom) {
            if (regionDecoder != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores 16 bits per pixel with no alpha, half the memory of ARGB_8888 per
                // strip.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                if (vertical) {
                    // Strip length is scaled by displaySize / imageWidth: with displaySize 1080,
                    // imageWidth 720 and a 1024-pixel strip, the tile is 1080 * 1024 / 720 = 1536
                    // pixels tall.
                    imageView.getLayoutParams().height = displaySize * (bottom - top) / imageWidth;
                    imageView.requestLayout();
                    try {
                        // Decodes only rows top to bottom across the full width. The strip becomes
                        // the background drawable, so the ImageView's layout size controls how it
                        // is stretched.
                        imageView.setBackgroundDrawable(new BitmapDrawable(regionDecoder.decodeRegion(new Rect(0, top, imageWidth, bottom), options)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Horizontal counterpart: strip width scales by displaySize / imageHeight, and
                    // the decoded region spans columns top to bottom over the full height.
                    imageView.getLayoutParams().width = displaySize * (bottom - top) / imageHeight;
                    imageView.requestLayout();
                    try {
                        imageView.setBackgroundDrawable(new BitmapDrawable(regionDecoder.decodeRegion(new Rect(top, 0, bottom, imageHeight), options)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public interface OnLoadListener {
        void onLoaded();
    }
}

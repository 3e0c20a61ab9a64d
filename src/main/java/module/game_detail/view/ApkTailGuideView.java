/*
 * Bottom bar variant that pairs with the APK tail-page guide dialog. It picks one of three confirm
 * texts from the game's price and recycle data, and it shows a recycle button labelled with the
 * recycle percentage when the guide applies. It also stores the filter delivered over EventBus as
 * download info. Registration with the default EventBus follows the window attach and detach
 * cycle, so events arrive only while the view is attached. The button state is recomputed on every
 * setSoftData call.
 */
package module.game_detail.view;

import android.content.Context;
import android.text.Spanned;

import com.proto.model.GameProto;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.common.util.PriceFormatter;
import com.ll.llgame.module.game_detail.widget.bottom.BottomBarView;
import com.garrofen.utils.TextHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 与apk尾页引导弹框配合的底部悬浮区域.
 *
 */
public class ApkTailGuideView extends BottomBarView {
    public ApkTailGuideView(Context context) {
        super(context);
    }

    /**
     * When price info is missing or fails isComplete, the price-based text is used. Otherwise a
     * positive recycle ratio gives the recycle text, and anything else gives the name-only text.
     */
    @Override
    protected CharSequence getDownloadConfirmContent() {
        Spanned softNameContent = TextHelper.toHtmlSpanned(getContext().getString(R.string.detail_apk_tail_guide_dialog_content,
                softData.getBase().getAppName(), PriceFormatter.format(softData.getPriceInfo().getPrice())));
        if (softData == null || !softData.hasPriceInfo()
                || !isComplete(softData.getPriceInfo().getPrice())) {
            return softNameContent;
        }
        if (softData.hasRecycleInfo()
                && softData.getRecycleInfo().getRatio() > 0) {
            // The ratio is a fraction shown as a whole percent, and the int cast truncates: 0.35 *
            // 100 gives 35, and 0.355 * 100 (35.5) also shows 35.
            return TextHelper.toHtmlSpanned(getContext().getString(R.string.detail_apk_tail_guide_dialog_content2,
                    softData.getBase().getAppName(), (int) (softData.getRecycleInfo().getRatio() * 100)));
        }
        return TextHelper.toHtmlSpanned(getContext().getString(R.string.detail_apk_tail_guide_dialog_content3,
                softData.getBase().getAppName()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so a detached view does not keep
        // receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. A null holder or filter leaves the previous downloadInfo
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameBoardInfoReadyEvent(CommonData.FilterHolder holder) {
        if (holder == null || holder.getFilter() == null) {
            return;
        }
        downloadInfo = holder.getFilter();
    }

    /**
     * Shows recycleButton with the same truncated percentage as the dialog text only when
     * isGuideNeeded holds, and hides it otherwise.
     */
    private void initListeners() {
        if (isGuideNeeded()) {
            recycleButton.setVisibility(VISIBLE);
            recycleButton.setText(getContext().getString(R.string.game_recycle_percentage,
                    (int) (softData.getRecycleInfo().getRatio() * 100)));
        } else {
            recycleButton.setVisibility(GONE);
        }
    }


    /**
     * 是否apk尾页回收引导.
     */
    private boolean isGuideNeeded() {
        // All five conditions must hold, and short-circuiting stops at a null softData before any
        // field is read.
        return softData != null
                && softData.hasRecycleInfo()
                && softData.getRecycleInfo().getRatio() > 0
                && isComplete(softData.getPriceInfo().getPrice())
                && isComplete(softData.getPriceInfo().getOriginalPrice());
    }

    @Override
    public void setSoftData(GameProto.GameSoftData softData) {
        super.setSoftData(softData);
        // Runs after the super call so that softData is already set when the button state is
        // computed from it.
        initListeners();
    }
}

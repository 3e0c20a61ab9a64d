/*
 * Game detail screen built on BaseGameDetailActivity. It supplies GameDetailWidgetFactory as its
 * tab provider and layers a full-screen price-protection widget over the root layout. Once data
 * loads, that widget is hidden and may be closed. The same close check reruns on each
 * price-protection bus event. A recycle-result bus event shows a success or failure popup on the
 * root layout, and only the popup's button removes it.
 */
package module.game_detail;

import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.proto.model.GameProto.GameSoftData;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.game_detail.helper.GameDetailHelper;
import com.ll.llgame.module.game_detail.tab.TabProvider;
import com.ll.llgame.module.game_detail.view.activity.BaseGameDetailActivity;
import com.ll.llgame.module.game_detail.widget.DetailWidgets;
import com.ll.llgame.module.game_detail.widget.PriceProtectedView;
import com.garrofen.utils.log.Logger;
import com.garrofen.utils.storage.FavoriteUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.ll.llgame.config.AppConfig;

public class GameDetailActivity extends BaseGameDetailActivity {
    /**
     * Created in initAdapter, so it is non-null only after that call. Every other method here
     * assumes initAdapter has already run.
     */
    private DetailWidgets.ClosableWidget detailWidget;

    @Override
    protected TabProvider createPageFactory() {
        return new GameDetailWidgetFactory();
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        detailWidget = new PriceProtectedView(this);
        detailWidget.setHost(this);
        // -1 for both width and height is MATCH_PARENT, so the widget covers the whole root
        // layout. Adding it to mContentViews lets the base activity treat it like the other
        // content views.
        mLayoutRoot.addView(detailWidget.getView(), new RelativeLayout.LayoutParams(-1, -1));
        mContentViews.add(detailWidget);
    }

    @Override
    public void onRequestSuccess(GameSoftData softData) {
        super.onRequestSuccess(softData);
        detailWidget.setSoftData(softData);
        // Hidden right after receiving data whatever happens next. needsWidgetUpdate then only
        // decides whether close() is called as well.
        detailWidget.getView().setVisibility(View.GONE);
        if (needsWidgetUpdate()) {
            detailWidget.close();
        }
    }

    private boolean needsWidgetUpdate() {
        // True only when the apk-tail guide is not pending, game info has loaded, and the
        // price-protection count passes GameDetailHelper.isAtLeastOne.
        return !isApkTailGuideNeeded() && mGameInfo != null
                && GameDetailHelper.isAtLeastOne(mGameInfo.getPriceProtection().getCount());
    }

    private boolean isApkTailGuideNeeded() {
        // Needed only when a configured apk-tail package exists, it matches this page's package,
        // and the stored shown-flag is still false.
        return !TextUtils.isEmpty(AppConfig.apkTailPackageName) && AppConfig.apkTailPackageName.equals(mPkgName)
                && !FavoriteUtils.getBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", false);
    }

    @Override
    public void onRequestFail(){
        super.onRequestFail();
        // Even when the request fails, the guide is marked as shown and the package is recorded.
        // This makes isApkTailGuideNeeded false for that package from then on.
        if (isApkTailGuideNeeded()) {
            Logger.log("LiuLiuGameDetailActivity", "request fail, but also as show the download guide dialog.");
            FavoriteUtils.putBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", true);
            FavoriteUtils.putString("KEY_APK_TAIL_LAST_TIME_PKG_NAME", AppConfig.apkTailPackageName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceProtectionUpdateEvent(CommonData.RecommendItem event) {
        if (event == null) {
            return;
        }
        // Forwards the current game info, which may still be null before loading, to the helper
        // before rechecking whether to close the widget.
        GameDetailHelper.postGameEventIfReady(mGameInfo);
        if (needsWidgetUpdate()) {
            detailWidget.close();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecycleAccountEvent(CommonData.HiddenFlag hiddenFlag) {
        if (hiddenFlag == null) {
            return;
        }

        // A hidden flag of true means the recycle succeeded. Anything else shows the failure
        // popup.
        if (hiddenFlag.isHidden()) {
            showRecycleSuccessPopup();
        } else {
            showRecycleFailPopup();
        }
    }

    private void showRecycleSuccessPopup() {
        // Inflated with no parent, so layout params come from addView at the end. Each event adds
        // a fresh popup, so repeated events stack popups on top of each other.
        final View popupView = LayoutInflater.from(this).inflate(R.layout.view_game_detail_popup, null, false);
        popupView.setVisibility(View.VISIBLE);
        FrameLayout popupLayout = (FrameLayout) popupView.findViewById(R.id.popup_content_view);
        popupLayout.removeAllViews();
        View contentView = LayoutInflater.from(this).inflate(R.layout.common_dialog, null);
        TextView titleTextView = contentView.findViewById(R.id.common_dialog_txt_1);
        titleTextView.setText(R.string.my_rights_game_recycle_success_title);
        TextView textView = contentView.findViewById(R.id.common_dialog_txt_2);
        textView.setText(R.string.my_rights_game_recycle_success_content);
        TextView btnTextView = contentView.findViewById(R.id.common_dialog_btn);
        btnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutRoot.removeView(popupView);
            }
        });

        AppCompatImageView imageView = contentView.findViewById(R.id.common_dialog_icon);
        imageView.setImageResource(R.drawable.icon_pop_recycle_success);
        popupLayout.addView(contentView);
        ImageView closeImageView = popupView.findViewById(R.id.popup_close_view);
        // With the close icon hidden, the content button's click handler is the only way to remove
        // the popup.
        closeImageView.setVisibility(View.GONE);

        mLayoutRoot.addView(popupView, new ViewGroup.LayoutParams(-1, -1));
    }

    private void showRecycleFailPopup() {
        final View popupView = LayoutInflater.from(this).inflate(R.layout.view_game_detail_popup, null, false);
        popupView.setVisibility(View.VISIBLE);
        FrameLayout popupLayout = (FrameLayout) popupView.findViewById(R.id.popup_content_view);
        popupLayout.removeAllViews();
        View contentView = LayoutInflater.from(this).inflate(R.layout.common_dialog, null);
        TextView titleTextView = contentView.findViewById(R.id.common_dialog_txt_1);
        titleTextView.setText(R.string.my_rights_game_recycle_fail_title);
        TextView textView = contentView.findViewById(R.id.common_dialog_txt_2);
        // The failure text is formatted with the customer-service QQ from UserInfoManager.
        textView.setText(getString(R.string.my_rights_game_recycle_fail_content, UserInfoManager.getCustomServiceQq()));
        TextView btnTextView = contentView.findViewById(R.id.common_dialog_btn);
        btnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutRoot.removeView(popupView);
            }
        });

        AppCompatImageView imageView = contentView.findViewById(R.id.common_dialog_icon);
        imageView.setImageResource(R.drawable.icon_pop_recycle_fail);
        popupLayout.addView(contentView);
        ImageView closeImageView = popupView.findViewById(R.id.popup_close_view);
        closeImageView.setVisibility(View.GONE);

        mLayoutRoot.addView(popupView, new ViewGroup.LayoutParams(-1, -1));
    }
}

package com.ll.llgame.module.recharge_welfare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.recharge_welfare.view.RechargeWlefareActivity;
import com.proto.model.AccountGameProto;
import com.proto.model.GameProto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A game's recharge welfare page: its discount, vouchers and activity, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeWelfareTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    private static String openWelfare(String loginKey, long gameId, String name) throws InterruptedException {
        UserInfoManager.updateFromLogin(AccountGameProto.LoginInfo.newBuilder()
                .setUin(10001).setLoginKey(loginKey).build(), "player01");
        GameProto.GameSoftData game = GameProto.GameSoftData.newBuilder().setId(gameId)
                .setBase(GameProto.GameBase.newBuilder().setAppName(name).setPackageName("com.demo.game" + gameId)).build();
        ViewJumpManager.openRechargeWelfare(RuntimeEnvironment.getApplication(), game);
        Activity welfare = Robolectric.buildActivity(RechargeWlefareActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StandIn.settle();
        ViewGroup pager = (ViewGroup) ((ViewGroup) welfare.findViewById(R.id.single_recycler_content)).getChildAt(0);
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        // each row in turn, scrolled to
        StringBuilder shown = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            shown.append(StandIn.texts(list.findViewHolderForAdapterPosition(i).itemView, "|"));
        }
        return shown.toString();
    }

    @Test
    public void theGamesDiscountVouchersAndActivityShow() throws Exception {
        String page = openWelfare("key-10001", 101, "Star Quest");
        assertTrue(page, page.contains("|Star Quest|8 fold off every recharge|"));
        assertTrue(page, page.contains("|Only for Star Quest|8.0折|"));
        assertTrue(page, page.contains("|专属代金券|") && page.contains("|Star Quest welcome voucher|"));
        assertTrue(page, page.contains("|Star Quest launch voucher|") && !page.contains("Dragon Tales"));
        assertTrue(page, page.contains("|独家活动|活动  Star Quest double gems week|"));
    }

    @Test
    public void aGameWithoutDiscountShowsNoneAndAnExpiredLogInAsksToLogIn() throws Exception {
        String page = openWelfare("key-10001", 102, "Dragon Tales");
        assertFalse(page, page.contains("Dragon Tales voucher"));
        assertTrue(page, page.contains("No charge welfare"));

        openWelfare("stale-key", 101, "Star Quest");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(StandIn.texts(dialog.getWindow().getDecorView(), "|").contains("您还没有登录，请先登录"));
        assertFalse(UserInfoManager.getUserInfo().isLogined());
    }
}

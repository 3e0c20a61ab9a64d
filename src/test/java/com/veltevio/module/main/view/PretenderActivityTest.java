package com.veltevio.module.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.view.activity.SplashActivity;
import com.veltevio.module.tool.view.ToolActivity;
import com.veltevio.module.web.view.PretenderWebViewActivity;
import com.veltevio.pretender_lib.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

/** The pretender mode, switched on by the server's cloud switch show_majia. */
@RunWith(RobolectricTestRunner.class)
public class PretenderActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
        StandIn.server.state().seed.setProperty("cloud.show_majia", "1");
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @After
    public void switchOff() {
        CloudSwitchManager.isPretender = false;
    }

    @Test
    public void launcherOpensThePretenderScreenWithTheServersList() throws Exception {
        ViewPager pages = pretenderPages();
        assertEquals("|LL Game|Ten tips for a tidy desk\nDaily Notes|How to brew green tea\nTea Times",
                StandIn.texts(page(pages, 0), "|"));
        // nothing collected yet
        assertEquals("|Collection title|Status no data", StandIn.texts(page(pages, 1), "|"));
    }

    @Test
    public void aCollectedArticleShowsInTheCollectionTab() throws Exception {
        tap(page(pretenderPages(), 0), "Ten tips for a tidy desk\nDaily Notes");
        PretenderWebViewActivity article = AccountSteps.next(PretenderWebViewActivity.class);
        assertEquals("Ten tips for a tidy desk", ((TextView) article.findViewById(R.id.xx_simple_web_top_bar_title)).getText().toString());
        article.findViewById(R.id.xx_simple_web_top_bar_right_icon).performClick();

        assertEquals("|Collection title|Ten tips for a tidy desk\nDaily Notes", StandIn.texts(page(pretenderPages(), 1), "|"));
    }

    @Test
    public void theToolsListAndActOnInstalledPackagesAndPackageFiles() throws Exception {
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String name : new String[]{"com.example.starquest", "com.example.dragontales"}) {
            install(name, 2048);
        }
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.example.starquest";
        archive.versionName = "1.3";
        // as Android's archive parser gives it: the archive's own application info
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = archive.packageName;
        String apk = file(new File(Environment.getExternalStorageDirectory(), "Download"), "starquest.apk", 1024);
        packages.setPackageArchiveInfo(apk, archive);

        ViewPager pages = pretenderPages();
        ToolActivity uninstall = openTool(page(pages, 2), "Tool game uninstall management");
        String shown = StandIn.texts(uninstall.getWindow().getDecorView(), "|");
        assertTrue(shown, shown.contains("|com.example.starquest|Tool package size 2.00KB|卸载|com.example.dragontales|"));
        tap(uninstall.findViewById(R.id.pretender_tool_rv), "卸载");
        Intent started = Shadows.shadowOf(uninstall).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());

        ToolActivity clean = openTool(page(pages, 2), "Tool package management");
        shown = StandIn.texts(clean.getWindow().getDecorView(), "|");
        assertTrue(shown, shown.contains("|com.example.starquest|Tool package version 1.3|Tool package size 1.00KB|清理|"));
        tap(clean.findViewById(R.id.pretender_tool_rv), "清理");
        StandIn.settle();
        assertFalse(new File(apk).exists());
        assertTrue(StandIn.texts(clean.getWindow().getDecorView(), "|").contains("|Status no data|"));
    }

    @Test
    public void aSelectionStaysWithItsPackageWhenTheListScrolls() throws Exception {
        for (int i = 10; i < 40; i++) {
            install("com.example.game" + i, 1024);
        }
        ToolActivity uninstall = openTool(page(pretenderPages(), 2), "Tool game uninstall management");
        uninstall.findViewById(R.id.text_right).performClick();
        RecyclerView list = uninstall.findViewById(R.id.pretender_tool_rv);
        View row = (View) AccountSteps.withText(list, "com.example.game10").getParent();
        row.performClick();
        TextView name = row.findViewById(R.id.tool_text);
        // scrolled until the selected row's view is shown again for another package
        for (int i = 0; i < 100 && (row.getParent() != list || name.getText().toString().equals("com.example.game10")); i++) {
            list.scrollBy(0, 10);
        }
        row.performClick();
        // both packages are selected: 1.00KB each
        assertEquals("Tool bottom game uninstall management edit 2.00KB",
                ((TextView) uninstall.findViewById(R.id.pretender_tool_uninstall)).getText().toString());
    }

    @Test
    public void aPackageTappedTwiceInEditModeIsNotUninstalled() throws Exception {
        install("com.example.starquest", 2048);
        ToolActivity uninstall = openTool(page(pretenderPages(), 2), "Tool game uninstall management");
        uninstall.findViewById(R.id.text_right).performClick();
        tap(uninstall.findViewById(R.id.pretender_tool_rv), "com.example.starquest");
        tap(uninstall.findViewById(R.id.pretender_tool_rv), "com.example.starquest");

        uninstall.findViewById(R.id.pretender_tool_uninstall).performClick();
        assertNull(Shadows.shadowOf(uninstall).getNextStartedActivity());
    }

    /** From the launcher to the pretender screen, its lists loaded. */
    private static ViewPager pretenderPages() throws InterruptedException {
        // the cloud switches arrive in the background after the app starts
        StandIn.settle();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PretenderActivity.class.getName(), next.getComponent().getClassName());
        PretenderActivity pretender = Robolectric.buildActivity(PretenderActivity.class, next).setup().get();
        StandIn.settle();
        return pretender.findViewById(R.id.pretender_view_pager);
    }

    private static ToolActivity openTool(View toolTab, String name) throws InterruptedException {
        tap(toolTab, name);
        ToolActivity tool = AccountSteps.next(ToolActivity.class);
        StandIn.settle();
        return tool;
    }

    /** Taps the nearest clickable view around the text. */
    private static void tap(View root, String text) {
        View view = AccountSteps.withText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Installs the package, its application file (of the given size) in the cache folder. */
    private static void install(String name, int size) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.sourceDir = file(RuntimeEnvironment.getApplication().getCacheDir(), name + ".apk", size);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String file(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file.getAbsolutePath();
    }

    private static View page(ViewPager pages, int position) {
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(position).getView();
    }
}

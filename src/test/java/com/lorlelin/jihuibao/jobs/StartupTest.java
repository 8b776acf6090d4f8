package com.lorlelin.jihuibao.jobs;

import static org.junit.Assert.assertTrue;

import com.lorlelin.jihuibao.JobTest;
import com.lorlelin.jihuibao.models.baseSurface.activity.MainActivity;

import org.junit.Test;

public class StartupTest extends JobTest {

    /** A1: the launcher screen hands on to the main screen, which shows the home tab and the bottom bar. */
    @Test
    public void launchLandsOnHome() {
        MainActivity main = launch();
        String shown = screenTexts(main);
        assertTrue(shown, shown.contains("首页") && shown.contains("我的") && shown.contains("路演调研"));
    }
}

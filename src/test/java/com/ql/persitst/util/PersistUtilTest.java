/*
 * Signs in, records four school picks and writes an in-class draft into the "/DURING_CLASS_FILE"
 * store, then simulates a restart and relaunches the app signed in. The test then checks which
 * state came back. school() builds a bean from the given id and name with a fixed url. newProcess
 * swaps the AccountUtils singleton for a fresh instance and empties PersistUtil's instance map
 * through reflection. It has to run before launchSignedIn, so that the relaunch cannot reuse any
 * object made before the restart.
 */
package com.ql.persitst.util;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.com.melvonex.common.bean.SchoolItemBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.SchoolCacheFactory;
import cn.com.melvonex.host.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PersistUtilTest extends AppTestBase {

    private static SchoolItemBean school(String id, String name) {
        SchoolItemBean school = new SchoolItemBean();
        school.setId(id);
        school.setName(name);
        school.setUrl("http://smartclass.example");
        return school;
    }

    /** What a new process holds: the app's singletons made again, with only the files left. */
    private static void newProcess() throws Exception {
        // The AccountUtils singleton sits in the static INSTANCE field of the nested
        // AccountUtilsHolder class; setting that field to a new object made with the private
        // constructor drops everything the old instance held in memory.
        Field account = Class.forName(AccountUtils.class.getName() + "$AccountUtilsHolder").getDeclaredField("INSTANCE");
        account.setAccessible(true);
        Constructor<AccountUtils> constructor = AccountUtils.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        account.set(null, constructor.newInstance());
        // sInstances is PersistUtil's static map of the instances getInstance has handed out;
        // clearing it means the next getInstance for a path cannot return an instance made before
        // the simulated restart.
        Field instances = PersistUtil.class.getDeclaredField("sInstances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    /**
     * The account, the recent schools (newest first, at most 3, a school picked again moved to the top, only the
     * newest marked selected) outlive the process, and the next launch clears the in-class drafts.
     */
    @Test
    public void savedStateOutlivesTheProcessAndLaunchClearsInClassDrafts() throws Exception {
        PlatformLoginBean signedIn = signIn("s1001", "student01", "123456");
        // With newest first and a limit of three, the picks s1002, s1003, s1009 and then s1001
        // leave 阳光实验中学, 新区实验学校 and Cedar Valley College, and drop 滨江大学, the oldest pick.
        for (SchoolItemBean picked : Arrays.asList(school("s1002", "滨江大学"), school("s1003", "Cedar Valley College"),
                school("s1009", "新区实验学校"), school("s1001", "阳光实验中学"))) {
            SchoolCacheFactory.getInstance().upDateCache(picked);
        }
        PersistUtil.getInstance("/DURING_CLASS_FILE").putString("TEMP_BARRAGE_DURING_CLASS", "没发完的弹幕");

        newProcess();
        launchSignedIn();
        assertEquals(signedIn.getToken(), AccountUtils.getInstance().getLoginToken());
        assertEquals("李明", AccountUtils.getInstance().getLoginAccount().getUserName());
        assertNull(PersistUtil.getInstance("/DURING_CLASS_FILE").getString("TEMP_BARRAGE_DURING_CLASS"));
        List<String> recent = new ArrayList<>();
        // Adding "*" to each selected name lets the single list comparison below check the order,
        // the limit and that only the top entry is marked selected.
        for (SchoolItemBean school : SchoolCacheFactory.getInstance().getCache()) {
            recent.add(school.getName() + (school.isSelected() ? "*" : ""));
        }
        assertEquals(Arrays.asList("阳光实验中学*", "新区实验学校", "Cedar Valley College"), recent);
    }
}

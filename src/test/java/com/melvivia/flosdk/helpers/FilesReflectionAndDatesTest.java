package com.melvivia.flosdk.helpers;

import com.melvivia.flosdk.util.DateUtils;
import com.melvivia.flosdk.util.ReflectionUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FilesReflectionAndDatesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readFileDropsOrKeepsTheHeaderAndGivesEmptyForAMissingFile() throws Exception {
        File file = folder.newFile("stats");
        Files.write(file.toPath(), Arrays.asList("header", "row 1", "row 2"));
        assertEquals("row 1\nrow 2\n", FileUtils.readFile(file, false));
        assertEquals("header\nrow 1\nrow 2\n", FileUtils.readFile(file.getPath(), true));
        assertEquals("", FileUtils.readFile(new File(folder.getRoot(), "missing"), false));
    }

    static class Target {
        String name(int i) {
            return "one:" + i;
        }

        String name() {
            return "none";
        }

        String fail(String s) {
            throw new IllegalStateException(s);
        }
    }

    @Test
    public void reflectionFindsDeclaredMethodsAndInvokeGivesNullOnFailure() {
        Method withOneParam = ReflectionUtils.findMethodWithOneParam(Target.class, new ArrayList<>(Arrays.asList("absent", "name")));
        assertEquals("one:4", ReflectionUtils.invoke(withOneParam, new Target(), 4));
        Method any = ReflectionUtils.findMethod(Target.class, Arrays.asList("name"));
        assertEquals("name", any.getName());
        assertNull(ReflectionUtils.findMethod(Target.class, Arrays.asList("toString")));
        Method fail = ReflectionUtils.findMethod(Target.class, Arrays.asList("fail"));
        assertNull(ReflectionUtils.invoke(fail, new Target(), "boom"));
    }

    @Test
    public void todayAndStartOfDayAreLocalMidnight() {
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(2026, Calendar.MARCH, 14, 15, 26, 53);
        Calendar midnight = Calendar.getInstance();
        midnight.clear();
        midnight.set(2026, Calendar.MARCH, 14);
        assertEquals(midnight.getTime(), DateUtils.startOfDay(afternoon.getTime()));

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        assertEquals(today.getTime(), DateUtils.today());
    }
}

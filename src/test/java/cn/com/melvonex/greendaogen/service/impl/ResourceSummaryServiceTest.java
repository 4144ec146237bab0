/*
 * Tests ResourceSummaryService on the greenDAO database. There is at most one row per user and
 * test id, an insert or insert-or-update with the same keys replaces the content in place, and
 * pages of the subject query are whole days with the newest day first.
 */
package cn.com.melvonex.greendaogen.service.impl;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.greendaogen.TResourceSummary;
import cn.com.melvonex.host.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the kept answers of the question screens rest on (the screens' own round trips: ScreenshotQuestionTest). */
public class ResourceSummaryServiceTest extends AppTestBase {

    /**
     * Rows start with a null id so that the DAO assigns one, and with 0 in the field between
     * content and subject type.
     */
    private static TResourceSummary row(String userId, String testId, String content, int subjectType, String time) {
        return new TResourceSummary(null, userId, testId, content, 0, subjectType, time);
    }

    private static List<String> contents(List<TResourceSummary> rows) {
        List<String> contents = new ArrayList<>();
        for (TResourceSummary row : rows) {
            contents.add(row.getQues_content());
        }
        return contents;
    }

    @Test
    public void oneKeptRowPerUserAndTest() {
        ResourceSummaryService service = ResourceSummaryService.getService();
        service.insertRescource(row("u1", "t1", "first", 0, null));
        service.insertRescource(row("u2", "t1", "other user", 0, null));
        // A second insert for u1/t1 replaces the first, while u2's row for the same test stays
        // separate, so three inserts leave two rows.
        service.insertRescource(row("u1", "t1", "fetched again", 0, null));
        assertEquals("fetched again", service.queryFromDBbyTestId("u1", "t1").getQues_content());
        assertEquals("other user", service.queryFromDBbyTestId("u2", "t1").getQues_content());
        assertNull(service.queryFromDBbyTestId("u1", "t2"));
        assertNull(service.queryFromDBbyTestId("", "t1"));
        assertEquals(2, BaseAppApplication.getDaoSession().getTResourceSummaryDao().count());

        TResourceSummary kept = service.queryFromDBbyTestId("u1", "t1");
        kept.setIsSubmit(1);
        service.updateRescource(kept);
        TResourceSummary replacing = row("u1", "t1", "answered", 0, null);
        // The new object takes the kept row's id instead of adding a row; only the unseen test t3
        // raises the count to 3.
        service.insertOrUpdateRescource(replacing);
        assertEquals(kept.getId(), replacing.getId());
        service.insertOrUpdateRescource(row("u1", "t3", "new", 0, null));
        // Clearing the session drops cached entities, so the next query reads what was written to
        // the database.
        BaseAppApplication.getDaoSession().clear();
        assertEquals("answered", service.queryFromDBbyTestId("u1", "t1").getQues_content());
        assertEquals(3, BaseAppApplication.getDaoSession().getTResourceSummaryDao().count());
    }

    @Test
    public void pagesAreDaysNewestFirstOfAllOrOneSubject() {
        ResourceSummaryService service = ResourceSummaryService.getService();
        service.insertRescource(row("u1", "a", "day1", 1, "2024-05-01 08:00:00"));
        service.insertRescource(row("u1", "b", "day2 early", 1, "2024-05-02 08:00:00"));
        service.insertRescource(row("u1", "c", "day2 late", 2, "2024-05-02 09:00:00"));
        service.insertRescource(row("u1", "d", "day3", 2, "2024-05-03 08:00:00"));
        // With two days per page of all subjects (-1), page 1 holds day3 and both day2 rows,
        // latest first, and page 2 holds day1. Limited to subject 2 with three days per page, only
        // day3 and day2 late remain.
        assertEquals(List.of("day3", "day2 late", "day2 early"), contents(service.queryFromDBbySubjectType(1, 2, -1)));
        assertEquals(List.of("day1"), contents(service.queryFromDBbySubjectType(2, 2, -1)));
        assertEquals(List.of("day3", "day2 late"), contents(service.queryFromDBbySubjectType(1, 3, 2)));
    }
}

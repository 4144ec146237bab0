/*
 * Checks that ProcessSchoolDataTask turns raw schools into display rows: letter headers with their
 * schools, the cached recent school under "#" first, and a header-to-position map filled in the
 * same pass.
 */
package cn.com.melvonex.ebookcollege.login.schoollist.util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.com.melvonex.common.bean.SchoolItemBean;
import cn.com.melvonex.common.util.SchoolCacheFactory;
import cn.com.melvonex.host.AppTestBase;

import static org.junit.Assert.assertEquals;

public class ProcessSchoolDataTaskTest extends AppTestBase {

    private static SchoolItemBean school(String id, String name, String header, String url) {
        SchoolItemBean school = new SchoolItemBean();
        school.setId(id);
        school.setName(name);
        school.setHeaderIndex(header);
        school.setUrl(url);
        return school;
    }

    @Test
    public void groupsByPinyinInitialWithRecentSchoolsFirst() throws Exception {
        // The cached school appears only in the "#" group, since it is not among the raw schools.
        SchoolCacheFactory.getInstance().upDateCache(school("s7", "清华大学", "Q", "http://q.example"));
        List<SchoolItemBean> raw = Arrays.asList(
                school("s1", "阳光中学", null, "http://y.example"),
                school("s2", "Cedar College", "c", "http://c.example"),
                school("s3", "北京大学", null, "http://b.example"),
                school("s4", "滨江大学", "B", ""),
                school("s5", "123学校", null, "http://1.example"),
                school(null, "安徽大学", "A", "http://a.example"),
                school("s6", "", "A", "http://a.example"));
        HashMap<String, Integer> index = new HashMap<>();
        List<SchoolItemBean> rows = new ProcessSchoolDataTask(raw, index).call();

        List<String> shown = new ArrayList<>();
        for (SchoolItemBean row : rows) {
            // Header rows are shown by their letter, and school rows by their name.
            shown.add(row.getContainType() == SchoolItemBean.SCHOOL_TAG_TYPE ? row.getHeaderIndex() : row.getName());
        }
        // 北京大学 and 阳光中学 get their letters from the name, and Cedar's lowercase "c" joins "C". The
        // rows for 123学校, the null id and the empty name do not appear.
        assertEquals(Arrays.asList("#", "清华大学", "B", "北京大学", "滨江大学", "C", "Cedar College", "Y", "阳光中学"), shown);
        HashMap<String, Integer> expected = new HashMap<>();
        expected.put("#", 0);
        expected.put("B", 2);
        expected.put("C", 5);
        expected.put("Y", 7);
        // Each position is the header's row index: "#" at 0, then "#" and 清华大学 push B to 2, and
        // B's three rows push C to 5.
        assertEquals(expected, index);
        // Row 4 is 滨江大学, whose empty url was filled with a default address.
        assertEquals("http://college.dratavo.com", rows.get(4).getUrl());
    }
}

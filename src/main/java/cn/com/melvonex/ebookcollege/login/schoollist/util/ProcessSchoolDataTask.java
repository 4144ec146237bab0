/*
 * Turns a raw school list into the rows of an indexed list. It fills in missing URLs and header
 * letters, and keeps only items with a name, an id and an A–Z header. It then sorts them by
 * letter, puts the recent-school cache in front, and inserts a tag row before each header group.
 * As a side effect, call fills the map handed to the constructor with each header's tag-row
 * position, so that map only holds meaningful data after call returns.
 */
package cn.com.melvonex.ebookcollege.login.schoollist.util;

import android.text.TextUtils;

import cn.com.melvonex.common.bean.SchoolItemBean;
import cn.com.melvonex.common.util.SchoolCacheFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ProcessSchoolDataTask implements Callable<List<SchoolItemBean>> {
    private List<SchoolItemBean> mRawDataList;
    /**
     * Maps a header to the index of its tag row in the list call returns; it is cleared on
     * construction and refilled at the end of call.
     */
    private HashMap<String, Integer> mIndexToTagPosition;

    public ProcessSchoolDataTask(List<SchoolItemBean> mRawDataList, HashMap<String, Integer> mIndexToTagPosition) {
        this.mRawDataList = mRawDataList;
        this.mIndexToTagPosition = mIndexToTagPosition;
        if (mIndexToTagPosition == null) {
            mIndexToTagPosition = new HashMap<>();
        }
        mIndexToTagPosition.clear();
    }

    @Override
    public List<SchoolItemBean> call() throws Exception {
        //排除掉空头，排除名称为空的项
        List<SchoolItemBean> sortList = new ArrayList<>();
        for (SchoolItemBean schoolItem : mRawDataList) {
            // Raw beans are changed in place, so the caller's list also sees the default address
            // and any derived headers.
            if (TextUtils.isEmpty(schoolItem.getUrl())) {
                schoolItem.setUrl("http://college.dratavo.com");
            }
            // A missing header is derived from the name's pinyin initials; for example, a name
            // read Bei Jing Da Xue gives BJDX, which is stored as B.
            if (TextUtils.isEmpty(schoolItem.getHeaderIndex()) && !TextUtils.isEmpty(schoolItem.getName())) {
                String fPinyin = getFirstSpell(schoolItem.getName());
                if (!TextUtils.isEmpty(fPinyin)) {
                    schoolItem.setHeaderIndex(String.valueOf(fPinyin.toUpperCase().charAt(0)));
                }
            }

            // Any header, given or derived, is cut to its first character and uppercased, so
            // isEnglish keeps only A–Z. A name like 1st College gives 1stCollege, then 1, and is
            // dropped, as are items without an id.
            if (!TextUtils.isEmpty(schoolItem.getHeaderIndex()) && !TextUtils.isEmpty(schoolItem.getName())) {
                schoolItem.setHeaderIndex(String.valueOf(schoolItem.getHeaderIndex().toUpperCase().charAt(0)));

                if (isEnglish(schoolItem.getHeaderIndex()) && !TextUtils.isEmpty(schoolItem.getId())) {
                    sortList.add(schoolItem);
                }

            }

        }
        //进行首字母排序
        Collections.sort(sortList, new Comparator<SchoolItemBean>() {
            @Override
            public int compare(SchoolItemBean o1, SchoolItemBean o2) {
                // Only the first letter is compared, and Collections.sort is stable, so schools
                // sharing a letter keep their raw order.
                return o1.getHeaderIndex().charAt(0) - o2.getHeaderIndex().charAt(0);
            }
        });
        /*
         * 从缓存中获取历史记录放在表头
         * */
        List<SchoolItemBean> cacheSchoolList = new ArrayList<>(SchoolCacheFactory.getInstance().getCache());
        cacheSchoolList.addAll(sortList);
        /*
         * 计算每个Index下的内容数量
         * */
        HashMap<String, Integer> indexType = new LinkedHashMap<>();
        for (SchoolItemBean item : cacheSchoolList) {
            // The stored value is the group size minus one: the first hit stores 0 and each
            // further hit adds 1. LinkedHashMap keeps first-seen order, which matches the row
            // order.
            indexType.put(item.getHeaderIndex(), indexType.get(item.getHeaderIndex()) == null ? 0 : indexType.get(item.getHeaderIndex()) + 1);
        }

        /*
         * 重新组合，把标签添加进去
         * */
        List<SchoolItemBean> realShowSchoolList = new ArrayList<>();
        int currentCacheIndex = 0;

        for (Map.Entry<String, Integer> entry : indexType.entrySet()) {
            SchoolItemBean mTitleItem = new SchoolItemBean();
            // containType SCHOOL_TAG_TYPE marks a tag row, which holds only its header letter.
            mTitleItem.setContainType(SchoolItemBean.SCHOOL_TAG_TYPE);
            mTitleItem.setHeaderIndex(entry.getKey().toString());
            realShowSchoolList.add(mTitleItem);
            // Adding 1 turns the stored value back into the group size; three A rows stored as 2
            // give subList(start, start + 3). The slicing is only correct when each header's rows
            // sit next to each other in cacheSchoolList.
            int nextCacheIndex = currentCacheIndex + entry.getValue() + 1;
            realShowSchoolList.addAll(cacheSchoolList.subList(currentCacheIndex, nextCacheIndex));
            currentCacheIndex = nextCacheIndex;
        }

        mIndexToTagPosition.clear();
        // If two cached rows share header # and three A rows follow, the result is # at 0, rows
        // 1–2, A at 3 and rows 4–6, so the map holds # to 0 and A to 3.
        for (int i = 0; i < realShowSchoolList.size(); i++) {
            SchoolItemBean schoolItemBean = realShowSchoolList.get(i);
            if (schoolItemBean.getContainType() == SchoolItemBean.SCHOOL_TAG_TYPE) {
                mIndexToTagPosition.put(schoolItemBean.getHeaderIndex(), i);
            }
        }

        return realShowSchoolList;
    }


    /**
     * 汉字转换为汉语拼音首字母，英文字符不变
     *
     * @param chinese 汉字
     * @return 拼音
     */
    private String getFirstSpell(String chinese) {
        // Characters above 128 take the first letter of their first pinyin reading, and those with
        // no reading are skipped. Other characters are copied unchanged. Non-word characters such
        // as spaces are then stripped, leaving letters, digits and underscores.
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        return pybf.toString().replaceAll("\\W", "").trim();
    }

    private boolean isEnglish(String str) {
        // Matches zero or more ASCII letters; since it only receives one uppercased character
        // here, it effectively tests for A–Z.
        return str.matches("^[a-zA-Z]*");
    }
}

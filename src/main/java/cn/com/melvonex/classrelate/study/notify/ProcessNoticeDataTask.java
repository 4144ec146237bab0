/*
 * Turns a flat list of notices into a grouped list, putting a year-month header notice before each
 * month's notices, and runs as a Callable. It drops any existing header items, parses each
 * createTime with the "yyyy-MM-dd HH:mm:ss" pattern and fills the year-month and "MM-dd HH:mm"
 * display fields. It counts notices per month in the LinkedHashMap passed in, which the
 * constructor clears, and then walks that map in insertion order, slicing consecutive runs from
 * the list. Notices of the same month must therefore be adjacent in the input.
 */
package cn.com.melvonex.classrelate.study.notify;

import android.util.Log;

import cn.com.melvonex.common.bean.SingleNotice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ProcessNoticeDataTask implements Callable<List<SingleNotice>> {

    private List<SingleNotice> mRawDataList;
    /**
     * This map is shared with the caller, and after call it holds the notice count for each
     * year-month in first-seen order.
     */
    private LinkedHashMap<String, Integer> mIndexToTagPosition;

    public ProcessNoticeDataTask(List<SingleNotice> rawDataList, LinkedHashMap<String, Integer> indexToTagPosition) {
        mRawDataList = rawDataList;
        mIndexToTagPosition = indexToTagPosition;
//        年月【yyyy-MM】到分组子项个数的映射，先清空
        if (null == mIndexToTagPosition) {
            mIndexToTagPosition = new LinkedHashMap<>();
        }
        // Clearing the map stops counts from an earlier run from adding to this one.
        mIndexToTagPosition.clear();

    }

    @Override
    public List<SingleNotice> call() throws Exception {

//          循环数据源，将年月及年月对应的分组的子项个数放入Map中
        SimpleDateFormat monthAndDayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat yearAndMonthFormat = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat monthAndDaySubFormat = new SimpleDateFormat("MM-dd HH:mm");
        List<SingleNotice> tempDataList = new ArrayList<>();
        for (SingleNotice data : mRawDataList) {
            // Skipping header items means that reprocessing an already grouped list does not
            // duplicate its headers.
            if (!data.isVoIsGroup()) {
                tempDataList.add(data);
            }
        }
//          循环所有非分组的源数据
        for (int i = 0; i < tempDataList.size(); i++) {
            SingleNotice dataBean = tempDataList.get(i);

            // A createTime that does not match the pattern throws ParseException out of call.
            Date date = monthAndDayFormat.parse(dataBean.getCreateTime());
            String formatedYearAndMonth = yearAndMonthFormat.format(date);
            dataBean.setVoMonthAndDay(monthAndDaySubFormat.format(date));
            dataBean.setVoYearAndMonth(formatedYearAndMonth);

//          判断当前数据的年月在map中是否存在
//          若不存在：计数设为1
            if (mIndexToTagPosition.get(formatedYearAndMonth) == null) {
                mIndexToTagPosition.put(formatedYearAndMonth, 1);
            } else {
//          若存在：则取出增1，并再次放入map中
                mIndexToTagPosition.put(formatedYearAndMonth, mIndexToTagPosition.get(formatedYearAndMonth) + 1);
            }
        }

//        开始构建分组下子项的集合
        List<SingleNotice> newDataList = new ArrayList<>();
        int beginIndexSubWrappedDataList = 0;

//      遍历分组map
        try {
            for (Map.Entry<String, Integer> tag : mIndexToTagPosition.entrySet()) {
                SingleNotice singleNotice = new SingleNotice();
// 生成 YYYY-MM 分组标题项
                singleNotice.setVoIsGroup(true);
                singleNotice.setVoYearAndMonth(tag.getKey().toString());
                newDataList.add(singleNotice);

// 计算该分组子项的结束索引
                int endIndexSubToBeWrappedList = beginIndexSubWrappedDataList + tag.getValue();
// 截取该[创建年月]对应的记录，添加到包装集合中
                newDataList.addAll(tempDataList.subList(beginIndexSubWrappedDataList, endIndexSubToBeWrappedList));
                beginIndexSubWrappedDataList = endIndexSubToBeWrappedList;
            }
        } catch (Exception e) {
            // On an exception the partially built list is returned as it stands.
            Log.e("TAG", "call: ");
        }
        return newDataList;
    }
}
